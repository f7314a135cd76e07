/*
 * Holds one configuration row that says how a value is taken from an input object. It names the
 * object to parse and the path within it, the attribute code and name to read, the object's code
 * and its parent object's code, an influencing factor, a special handler class and a type. Every
 * field is a plain value kept exactly as set, so valid paths and class names are left to the code
 * that uses the row. Rows link to a parent only by object code string.
 */
package com.jalbefen.form.atom.domain;

import com.jalbefen.core.annotation.Excel;
import com.jalbefen.core.base.domain.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 入参对象取值配置接口对象 service_value_config
 */
public class ServiceValueConfig extends BaseEntity
{
    /**
     * Constant UID; changing it makes already serialized rows fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 主键id */
    private Long id;

    /** 解析对象 */
    @Excel(name = "解析对象")
    private String analyObj;

    /** 依赖业务下取值路径 */
    @Excel(name = "解析路径")
    private String analyObjPath;

    /** 取值路径 */
    @Excel(name = "对象属性编码")
    private String objAttrCode;

    /** 取值属性名称 */
    @Excel(name = "对象属性名称")
    private String objAttrName;

    /** 取值接口对象标识 */
    @Excel(name = "对象名称")
    private String objCode;

    /**
     * Links to the parent object by code string only; no lookup or existence check is made here,
     * and null is stored as given.
     */
    @Excel(name = "父级对象名称")
    private String parentObjCode;

    /** 业务影响标识 */
    @Excel(name = "影响因素")
    private String factor;

    /** 取值处理类 */
    @Excel(name = "特殊处理类")
    private String dealClass;

    /** 业务类型 */
    @Excel(name = "类型")
    private String serviceType;

    /**
     * Serialized by Jackson as yyyy-MM-dd, so the time of day is dropped. The modification field
     * below is named gmtModify, so its accessors are getGmtModify and setGmtModify, not the
     * gmtModified form used by the other entities in this package.
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    @Excel(name = "创建时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtCreate;

    @JsonFormat(pattern="yyyy-MM-dd")
    @Excel(name = "修改时间", width = 30, dateFormat = "yyyy-MM-dd")
    private Date gmtModify;

    public void setId(Long id) 
    {
        this.id = id;
    }

    public Long getId() 
    {
        return id;
    }
    public void setAnalyObj(String analyObj) 
    {
        this.analyObj = analyObj;
    }

    public String getAnalyObj() 
    {
        return analyObj;
    }
    public void setAnalyObjPath(String analyObjPath) 
    {
        this.analyObjPath = analyObjPath;
    }

    public String getAnalyObjPath() 
    {
        return analyObjPath;
    }
    public void setObjAttrCode(String objAttrCode) 
    {
        this.objAttrCode = objAttrCode;
    }

    public String getObjAttrCode() 
    {
        return objAttrCode;
    }
    public void setObjAttrName(String objAttrName) 
    {
        this.objAttrName = objAttrName;
    }

    public String getObjAttrName() 
    {
        return objAttrName;
    }
    public void setObjCode(String objCode) 
    {
        this.objCode = objCode;
    }

    public String getObjCode() 
    {
        return objCode;
    }
    public void setParentObjCode(String parentObjCode) 
    {
        this.parentObjCode = parentObjCode;
    }

    public String getParentObjCode() 
    {
        return parentObjCode;
    }
    public void setFactor(String factor) 
    {
        this.factor = factor;
    }

    public String getFactor() 
    {
        return factor;
    }
    /**
     * Stores a class name as text only; nothing here loads or checks it, so a misspelled name is
     * accepted without error.
     */
    public void setDealClass(String dealClass) 
    {
        this.dealClass = dealClass;
    }

    public String getDealClass() 
    {
        return dealClass;
    }
    public void setServiceType(String serviceType) 
    {
        this.serviceType = serviceType;
    }

    public String getServiceType() 
    {
        return serviceType;
    }
    public void setGmtCreate(Date gmtCreate) 
    {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Returns the stored Date instance, not a copy, so changes a caller makes to it alter this
     * row.
     */
    public Date getGmtCreate() 
    {
        return gmtCreate;
    }
    public void setGmtModify(Date gmtModify) 
    {
        this.gmtModify = gmtModify;
    }

    /**
     * Same sharing as the creation date: the caller receives and can mutate the very Date held
     * here.
     */
    public Date getGmtModify() 
    {
        return gmtModify;
    }

    @Override
    public String toString() {
        // Prints all twelve fields declared here in multi-line ToStringBuilder form, each under a
        // key equal to its field name; inherited BaseEntity state is left out because only these
        // explicit appends are made.
        return
            new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .append("id", getId())
            .append("analyObj", getAnalyObj())
            .append("analyObjPath", getAnalyObjPath())
            .append("objAttrCode", getObjAttrCode())
            .append("objAttrName", getObjAttrName())
            .append("objCode", getObjCode())
            .append("parentObjCode", getParentObjCode())
            .append("factor", getFactor())
            .append("dealClass", getDealClass())
            .append("serviceType", getServiceType())
            .append("gmtCreate", getGmtCreate())
            .append("gmtModify", getGmtModify())
            .toString();
    }
}
