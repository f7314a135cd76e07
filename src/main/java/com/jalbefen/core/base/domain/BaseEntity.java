/*
 * Gives every entity subclass a remark and a creation time as plain getter and setter pairs, and
 * makes them Serializable.
 */
package com.jalbefen.core.base.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Entity基类
 */
public class BaseEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 备注 */
    private String remark;

    /** 创建时间 */
    private Date createTime;

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    /**
     * The Date reference is stored as given, with no copy.
     */
    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }
}
