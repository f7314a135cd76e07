/*
 * Join row tying a scene id to a template id, both Long, with its own creation time; the class
 * does not check that either side exists.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.base.domain.BaseEntity;
import java.util.Date;

/**
 * 业务页面-页面关联 form_scene_page_rel
 */
public class FormScenePageRel extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long sceneId;

    private Long tmplId;

    private Date gmtCreate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSceneId() {
        return sceneId;
    }

    public void setSceneId(Long sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Same Long type as FormTemplate's id, while FormPageComp uses a String id for that table.
     */
    public Long getTmplId() {
        return tmplId;
    }

    public void setTmplId(Long tmplId) {
        this.tmplId = tmplId;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
