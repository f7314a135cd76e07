/*
 * Places one atomic component inside one module: moduleId and propId join the two, and the other
 * fields hold settings for that placement as text, plus an Integer sequence.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 表单模块属性关联 form_module_prop_rel
 */
public class FormModulePropRel extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long moduleId;

    private Long propId;

    private String htmlType;

    private String layout;

    private Integer sequence;

    private String customHtml;

    private String event;

    private String css;

    private String rwTag;

    private String checkRule;

    private String linkageRule;

    private String factors;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The list test links a component to a module through this pair, then filters by that module
     * id and gets the module's name back as businessComps.
     */
    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getPropId() {
        return propId;
    }

    public void setPropId(Long propId) {
        this.propId = propId;
    }

    /**
     * Same names as the component's own html type and checkRule; this class keeps separate copies
     * that nothing here keeps in step.
     */
    public String getHtmlType() {
        return htmlType;
    }

    public void setHtmlType(String htmlType) {
        this.htmlType = htmlType;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * An Integer, so null is allowed; any ordering by it is left to callers.
     */
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getCustomHtml() {
        return customHtml;
    }

    public void setCustomHtml(String customHtml) {
        this.customHtml = customHtml;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getRwTag() {
        return rwTag;
    }

    public void setRwTag(String rwTag) {
        this.rwTag = rwTag;
    }

    public String getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }

    public String getLinkageRule() {
        return linkageRule;
    }

    public void setLinkageRule(String linkageRule) {
        this.linkageRule = linkageRule;
    }

    /**
     * factors is one String, while FormFactorRef stores factor links as separate rows; this class
     * does not parse it.
     */
    public String getFactors() {
        return factors;
    }

    public void setFactors(String factors) {
        this.factors = factors;
    }
}
