/*
 * Plain form_module row with a Long id, code, name, type and status; FormBusinessComp maps the
 * same table for the designer with a String id and extra fields.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 模块配置 form_module
 */
public class FormModule extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String moduleCode;

    private String moduleName;

    private String moduleType;

    private String moduleStatus;

    /**
     * Long here, matching the Long moduleId of FormModulePropRel and FormTemplateModuleRel, so
     * these ids compare without conversion.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    /**
     * Status is a String code, and no value is checked here.
     */
    public String getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(String moduleStatus) {
        this.moduleStatus = moduleStatus;
    }
}
