/*
 * Plain form_template row with a Long id, code, name, status and creation time; FormPageComp maps
 * the same table for the designer with a String id and more fields.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;
import java.util.Date;

/**
 * 视图模板 form_template
 */
public class FormTemplate extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String tmplCode;

    private String tmplName;

    private String tmplStatus;

    private Date gmtCreate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTmplCode() {
        return tmplCode;
    }

    public void setTmplCode(String tmplCode) {
        this.tmplCode = tmplCode;
    }

    public String getTmplName() {
        return tmplName;
    }

    public void setTmplName(String tmplName) {
        this.tmplName = tmplName;
    }

    /**
     * Status is free text and is not checked here.
     */
    public String getTmplStatus() {
        return tmplStatus;
    }

    public void setTmplStatus(String tmplStatus) {
        this.tmplStatus = tmplStatus;
    }

    /**
     * Kept apart from the inherited createTime, so a template can carry both values.
     */
    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
