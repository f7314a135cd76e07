/*
 * Carries one atomic component as plain properties with no logic of its own; it inherits a remark
 * and createTime from BaseEntity alongside its own gmtCreate and gmtModified, and the service
 * tests show which of these fields the service fills in or rewrites.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;
import java.util.Date;

/**
 * 原子组件：设计器使用的 form_prop_config 行，propType 即 html_type
 */
public class FormAtomicComp extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Row id; the tests read it back by propCode after a save and send it as propId to get,
     * update, deploy and delete.
     */
    private Long propId;

    /**
     * The tests treat it as unique, and an attribute code from goods data that is already present
     * here is not inserted again.
     */
    private String propCode;

    private String propName;

    /**
     * The tests save one of type "td" that the palette list leaves out but the filtered list still
     * finds.
     */
    private String propType;

    /**
     * A sys_dict_data value of type atomic_source; lists show its label, turning "ac_src" into "AC
     * Source", and components without one are grouped as "other".
     */
    private String propSource;

    private String propLevel;

    /**
     * The tests expect "01" after save, "02" after deploy and "03" after delete, which keeps the
     * row.
     */
    private String propStatus;

    private String checkRule;

    private String htmlDealCode;

    /**
     * Saved as "$.name", it reads back as "data.name" with dependClass set to objectPathProcessor;
     * an update that omits it reads back null.
     */
    private String dependField;

    private String dependClass;

    private String valueDependClass;

    private String valueDependField;

    private String defaultValue;

    private String moduleName;

    private String moduleId;

    private String templateId;

    /**
     * An update leaves it unchanged: the test backdates the column and still finds that value
     * afterwards.
     */
    private Date gmtCreate;

    private Date gmtModified;

    public Long getPropId() {
        return propId;
    }

    public void setPropId(Long propId) {
        this.propId = propId;
    }

    public String getPropCode() {
        return propCode;
    }

    public void setPropCode(String propCode) {
        this.propCode = propCode;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getPropSource() {
        return propSource;
    }

    public void setPropSource(String propSource) {
        this.propSource = propSource;
    }

    public String getPropLevel() {
        return propLevel;
    }

    public void setPropLevel(String propLevel) {
        this.propLevel = propLevel;
    }

    public String getPropStatus() {
        return propStatus;
    }

    public void setPropStatus(String propStatus) {
        this.propStatus = propStatus;
    }

    public String getCheckRule() {
        return checkRule;
    }

    public void setCheckRule(String checkRule) {
        this.checkRule = checkRule;
    }

    public String getHtmlDealCode() {
        return htmlDealCode;
    }

    public void setHtmlDealCode(String htmlDealCode) {
        this.htmlDealCode = htmlDealCode;
    }

    public String getDependField() {
        return dependField;
    }

    public void setDependField(String dependField) {
        this.dependField = dependField;
    }

    public String getDependClass() {
        return dependClass;
    }

    public void setDependClass(String dependClass) {
        this.dependClass = dependClass;
    }

    public String getValueDependClass() {
        return valueDependClass;
    }

    public void setValueDependClass(String valueDependClass) {
        this.valueDependClass = valueDependClass;
    }

    public String getValueDependField() {
        return valueDependField;
    }

    public void setValueDependField(String valueDependField) {
        this.valueDependField = valueDependField;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }
}
