/*
 * Dictionary entry row with a numeric code, an optional parent code and a value and label pair;
 * the dictionary mapper builds its lookup from the value and the label.
 */
package com.jalbefen.core.base.domain.entity;

import com.jalbefen.core.base.domain.BaseEntity;

/**
 * 字典数据表 sys_dict_data
 */
public class SysDictData extends BaseEntity
{
    private static final long serialVersionUID = 1L;

    /** 字典编码 */
    private Long dictCode;

    /** 父级字典编码 */
    private String parentCode;

    /** 字典标签 */
    private String dictLabel;

    /** 字典键值 */
    private String dictValue;

    public Long getDictCode()
    {
        return dictCode;
    }

    public void setDictCode(Long dictCode)
    {
        this.dictCode = dictCode;
    }

    public String getParentCode()
    {
        return parentCode;
    }

    public void setParentCode(String parentCode)
    {
        this.parentCode = parentCode;
    }

    public String getDictLabel()
    {
        return dictLabel;
    }

    public void setDictLabel(String dictLabel)
    {
        this.dictLabel = dictLabel;
    }

    /**
     * The mapper uses this value as the key of its lookup object, so two entries of one type with
     * equal values leave only the later label.
     */
    public String getDictValue()
    {
        return dictValue;
    }

    public void setDictValue(String dictValue)
    {
        this.dictValue = dictValue;
    }
}
