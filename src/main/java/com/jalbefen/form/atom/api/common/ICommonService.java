/*
 * Declares two lookups keyed by a dictionary type: one returns a JSONArray, the other a String for
 * a given value.
 */
package com.jalbefen.form.atom.api.common;

import com.alibaba.fastjson.JSONArray;

/**
 * @Description: 数据字典Service接口
 */
public interface ICommonService
{
    JSONArray getDictDataByType(String dictType);

    String getDictDataByTypeAndValue(String dictType, String dictValue);
}
