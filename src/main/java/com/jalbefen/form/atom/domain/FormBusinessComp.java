/*
 * Carries one business component as plain properties for the designer; compared with FormModule it
 * has a String id and adds level, template, source and gmtCreate and gmtModified fields, next to
 * the createTime inherited from BaseEntity.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;
import java.util.Date;

/**
 * 业务组件：设计器使用的 form_module 行
 */
public class FormBusinessComp extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * A String here but a Long in FormModule and in the moduleId of the relation classes, so ids
     * passed between them need converting.
     */
    private String id;

    private String moduleCode;

    private String moduleName;

    private String moduleType;

    private String moduleStatus;

    private String moduleLevel;

    /**
     * templateId and templateName are set separately; nothing here keeps the name in step with the
     * id.
     */
    private String templateId;

    private String templateName;

    /**
     * Same field name as the dictionary-backed source of FormAtomicComp; this class only stores
     * the text.
     */
    private String propSource;

    /**
     * Independent of the inherited createTime; each has its own getter and setter.
     */
    private Date gmtCreate;

    private Date gmtModified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(String moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public String getModuleLevel() {
        return moduleLevel;
    }

    public void setModuleLevel(String moduleLevel) {
        this.moduleLevel = moduleLevel;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getPropSource() {
        return propSource;
    }

    public void setPropSource(String propSource) {
        this.propSource = propSource;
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
