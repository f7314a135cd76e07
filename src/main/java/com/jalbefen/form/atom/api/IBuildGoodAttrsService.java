package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * @description: 根据商品属性分组信息组装出来每一个属性组的属性
 */
public interface IBuildGoodAttrsService
{

    /**
     * 生成所有属性表格信息
     *
     * @param goodsSku 商品编码
     * @return
     */
    JSONObject findAllGoodAttrs(String goodsSku);

    /**
     * 根据类型获得每一个下拉框的值
     *
     * @param goodsSku 商品编码
     * @param attrCode 属性编码
     * @return
     */
    Map<String, String> getValueLabelMapByType(String goodsSku, String attrCode);

    /**
     * 独立成接口，供老页面使用
     *
     * @param goodsSku
     * @return
     */
    JSONObject getGoodInfo(String goodsSku);
}
