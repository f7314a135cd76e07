/*
 * States which module a template may use and how: tmplId and moduleId join the two, and the rest
 * holds settings for that use, such as a parent module, a display name, a class name, dependency
 * data, an order and factors.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 模板可使用模块 form_template_module_rel
 */
public class FormTemplateModuleRel extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long tmplId;

    private Long moduleId;

    private String parentModule;

    private String moduleName;

    private String viewCode;

    private String className;

    private String moduleValueDependData;

    private Integer sequence;

    private String factors;

    private String dealType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTmplId() {
        return tmplId;
    }

    public void setTmplId(Long tmplId) {
        this.tmplId = tmplId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * parentModule is a String while moduleId is a Long, so matching a parent to a module id needs
     * conversion.
     */
    public String getParentModule() {
        return parentModule;
    }

    public void setParentModule(String parentModule) {
        this.parentModule = parentModule;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getViewCode() {
        return viewCode;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    /**
     * className is stored as text; nothing here loads or checks the class.
     */
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getModuleValueDependData() {
        return moduleValueDependData;
    }

    public void setModuleValueDependData(String moduleValueDependData) {
        this.moduleValueDependData = moduleValueDependData;
    }

    /**
     * An Integer, so null is allowed, and ordering is left to callers.
     */
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Same String form as factors on FormModulePropRel; neither class parses it.
     */
    public String getFactors() {
        return factors;
    }

    public void setFactors(String factors) {
        this.factors = factors;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }
}
