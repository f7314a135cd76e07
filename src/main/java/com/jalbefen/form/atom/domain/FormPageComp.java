/*
 * Page component as the designer sees a template row: like FormTemplate it has code, name, status
 * and creation time, but with a String id plus level, scene, service type and category fields.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;
import java.util.Date;

/**
 * 页面组件：设计器使用的 form_template 行
 */
public class FormPageComp extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String id;

    private String tmplCode;

    private String tmplName;

    private String tmplLevel;

    private String tmplStatus;

    private String sceneName;

    private String sceneId;

    private String serviceTypeCode;

    private String categoryCode;

    private Date gmtCreate;

    /**
     * A String here, but a Long in FormTemplate and in FormScenePageRel.tmplId, so ids crossing
     * between them need converting.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getTmplLevel() {
        return tmplLevel;
    }

    public void setTmplLevel(String tmplLevel) {
        this.tmplLevel = tmplLevel;
    }

    public String getTmplStatus() {
        return tmplStatus;
    }

    public void setTmplStatus(String tmplStatus) {
        this.tmplStatus = tmplStatus;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * sceneId is a String here, while FormScenePageRel keeps sceneId as a Long.
     */
    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(String serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Separate from the inherited createTime; the two are never synced here.
     */
    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
