package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFormSavePropConfigService（保存设置属性定义表）
 *
 */
public interface IFormSavePropConfigService {

    /**
     * 保存属性配置
     */
    void savePropConfig(JSONObject properties, JSONObject json, AtomicInteger status, String column);

    /**
     * 处理属性配置
     */
    void dealPropConfig(String propKey, JSONObject propProperty, AtomicInteger status, AtomicInteger sequence, JSONObject json);

}
