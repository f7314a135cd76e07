/*
 * Holds one form property definition as a plain mutable bean. It carries the property's code and
 * name, default HTML input type, source, version and status strings, and an rwTag display mode. It
 * also records where dropdown or default values and the page value are taken from, a
 * validation-rule JSON string, a front-end event code with its parameter handler class, a default
 * value, a layout type, and audit dates and user ids. Each field is reached only through its own
 * getter and setter, with no checks, so any value, null included, is stored as given. Fields
 * carrying @Excel are labeled with the Chinese column titles shown.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.annotation.Excel;
import com.jalbefen.core.base.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class FormPropConfig extends BaseEntity {

    /**
     * Kept constant so already serialized instances stay readable after compatible field changes;
     * changing it makes them fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    @Excel(name = "属性编码")
    private String propCode;

    @Excel(name = "属性名称")
    private String propName;

    @Excel(name = "默认html类型")
    private String htmlType;

    @Excel(name = "属性来源")
    private String propSource;

    @Excel(name = "属性版本")
    private String propLevel;

    @Excel(name = "属性状态")
    private String propStatus;

    /**
     * Per its label, holds a two-digit mode code: 01 required, 02 read-only, 03 dynamically
     * required, 04 display, 05 hidden; the setter does not check that the value is one of these.
     */
    @Excel(name = "01必填02只读03动态必填04展示05隐藏")
    private String rwTag;
    /**
     * 默认值的获取类   下拉列表的数据源
     */
    @Excel(name = "源值获取方式", readConverterExp ="c=lass处理" )
    private String dependClass;
    /**
     * 下拉列表：code：name 取的那个字段，tree：code，select获得树
     */
    @Excel(name = "依赖的列/路径等")
    private String dependField;
    /**
     * 页面取值的class：form直接拿，class，tree树形获取
     */
    @Excel(name = "页面值获取",readConverterExp ="c=lass")
    private String valueDependClass;
    @Excel(name = "获取来源code")
    private String valueDependField;
    /**
     * Stored as a raw JSON string for rules such as phone number, email or field length; nothing
     * in this class parses it, so malformed JSON is accepted here.
     */
    @Excel(name = "校验规则json--电话号码、邮箱、字段长度等" )
    private String checkRule;

    /**
     * 前端动态响应事件编码
     */
    @Excel(name = "前端动态响应事件编码(由前端提供码表)")
    private String htmlDealCode;

    /**
     * Per its label, names the class that handles the parameter set for the front-end event code,
     * in a format given by front-end samples.
     */
    @Excel(name = "前端动态响应事件编码参数集合处理类(格式前端提供样例)")
    private String htmlDealCodeClass;

    @Excel(name = "默认值(select)")
    private String defaultValue;

    /**
     * html展示方式：多行/单行、步骤、边框样式等
     */
    @Excel(name = "元素特殊展示类型")
    private String layOutType;

    /**
     * Jackson writes this Date as yyyy-MM-dd only, so the time of day is dropped on JSON output,
     * and JSON input in that pattern yields the start of that day.
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "创建时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtCreate;
    @JsonFormat(pattern = "yyyy-MM-dd")
    @Excel(name = "修改时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtModified;

    /**
     * Creator and modifier are kept as Long ids, and like the two dates they are plain fields set
     * by callers, never filled in by this class.
     */
    @Excel(name = "创建人ID" )
    private Long creatorId;

    @Excel(name = "修改人ID" )
    private Long modifiedId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getHtmlType() {
        return htmlType;
    }

    public void setHtmlType(String htmlType) {
        this.htmlType = htmlType;
    }

    public String getRwTag() {
        return rwTag;
    }

    public void setRwTag(String rwTag) {
        this.rwTag = rwTag;
    }

    public String getDependClass() {
        return dependClass;
    }

    public void setDependClass(String dependClass) {
        this.dependClass = dependClass;
    }

    public String getDependField() {
        return dependField;
    }

    public void setDependField(String dependField) {
        this.dependField = dependField;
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

    public String getHtmlDealCodeClass() {
        return htmlDealCodeClass;
    }

    public void setHtmlDealCodeClass(String htmlDealCodeClass) {
        this.htmlDealCodeClass = htmlDealCodeClass;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this
     * object's creation time; the setter likewise keeps the caller's instance.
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

    public String getLayOutType() {
        return layOutType;
    }

    public void setLayOutType(String layOutType) {
        this.layOutType = layOutType;
    }

    public String getPropSource() {
        return propSource;
    }

    public void setPropSource(String propSource) {
        this.propSource = propSource;
    }

    public String getPropStatus() {
        return propStatus;
    }

    public void setPropStatus(String propStatus) {
        this.propStatus = propStatus;
    }

    public String getPropLevel() {
        return propLevel;
    }

    public void setPropLevel(String propLevel) {
        this.propLevel = propLevel;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Long getModifiedId() {
        return modifiedId;
    }

    public void setModifiedId(Long modifiedId) {
        this.modifiedId = modifiedId;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as null; string fields are wrapped
        // in single quotes, numbers and dates are not, and dates use Date.toString rather than the
        // yyyy-MM-dd pattern. All 21 fields declared here appear, but inherited BaseEntity state
        // does not, since super.toString is never called.
        return "FormPropConfig{" +
                "id=" + id +
                ", propCode='" + propCode + '\'' +
                ", propName='" + propName + '\'' +
                ", htmlType='" + htmlType + '\'' +
                ", propSource='" + propSource + '\'' +
                ", propLevel='" + propLevel + '\'' +
                ", propStatus='" + propStatus + '\'' +
                ", rwTag='" + rwTag + '\'' +
                ", dependClass='" + dependClass + '\'' +
                ", dependField='" + dependField + '\'' +
                ", valueDependClass='" + valueDependClass + '\'' +
                ", valueDependField='" + valueDependField + '\'' +
                ", checkRule='" + checkRule + '\'' +
                ", htmlDealCode='" + htmlDealCode + '\'' +
                ", htmlDealCodeClass='" + htmlDealCodeClass + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                ", layOutType='" + layOutType + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", creatorId=" + creatorId +
                ", modifiedId=" + modifiedId +
                '}';
    }
}
