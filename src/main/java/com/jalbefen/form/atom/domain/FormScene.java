/*
 * Holds one form scene as a mutable bean: its code and name, the code of a parent scene, an
 * ordering number, status and version strings, a business operation type, a product category, and
 * creation and modification dates. A scene refers to its parent by scene code string, not by
 * object reference, so any tree of scenes exists only through matching codes. Accessors store and
 * return values unchanged and unchecked, and toString lists every field declared here.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.annotation.Excel;
import com.jalbefen.core.base.domain.BaseEntity;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FormScene extends BaseEntity {

    /**
     * Constant UID; changing it makes already serialized scenes fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 场景业务编码
     */
    @Excel(name = "场景编码")
    private String sceneCode;
    /**
     * 场景名称
     */
    @Excel(name = "场景名称")
    private String sceneName;
    /**
     * 父级场景
     */
    @Excel(name = "父级场景")
    private String parentScene;
    /**
     * 场景顺序
     */
    @Excel(name = "场景顺序")
    private Integer sceneSequence;
    /**
     * 场景状态
     */
    @Excel(name = "场景状态")
    private String sceneStatus;
    /**
     * 版本号
     */
    @Excel(name = "场景版本")
    private String sceneLevel;
    /**
     * 业务操作类型
     */
    @Excel(name = "业务操作类型")
    private String serviceTypeCode;
    /**
     * 商品分类
     */
    @Excel(name = "商品分类")
    private String categoryCode;
    @Excel(name = "创建时间")
    private Date gmtCreate;
    @Excel(name = "修改时间")
    private Date gmtModified;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Returns the parent's scene code as stored, possibly null; nothing here checks that such a
     * scene exists or that following parents never loops back.
     */
    public String getParentScene() {
        return parentScene;
    }

    public void setParentScene(String parentScene) {
        this.parentScene = parentScene;
    }

    /**
     * Returns an Integer that may be null, so unboxing it to int, for example when sorting scenes,
     * throws NullPointerException for a scene whose order was never set.
     */
    public Integer getSceneSequence() {
        return sceneSequence;
    }

    public void setSceneSequence(Integer sceneSequence) {
        this.sceneSequence = sceneSequence;
    }

    public String getSceneStatus() {
        return sceneStatus;
    }

    public void setSceneStatus(String sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public String getSceneLevel() {
        return sceneLevel;
    }

    public void setSceneLevel(String sceneLevel) {
        this.sceneLevel = sceneLevel;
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
     * Hands out the stored Date instance itself, so a caller that mutates it changes this scene's
     * creation time.
     */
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

    @Override
    public String toString() {
        // Uses commons-lang ToStringBuilder in multi-line style, one key=value per line after the
        // class header. The keys are literal strings, so sceneLevel appears under muneLevel and
        // three keys start uppercase, and renaming a field never changes them.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("id", getId())
                .append("SceneCode", getSceneCode())
                .append("SceneName", getSceneName())
                .append("parentScene", getParentScene())
                .append("sceneSequence", getSceneSequence())
                .append("SceneStatus", getSceneStatus())
                .append("muneLevel", getSceneLevel())
                .append("serviceTypeCode", getServiceTypeCode())
                .append("categoryCode", getCategoryCode())
                .append("gmtCreate", getGmtCreate())
                .append("gmtModified", getGmtModified())
                .toString();
    }
}
