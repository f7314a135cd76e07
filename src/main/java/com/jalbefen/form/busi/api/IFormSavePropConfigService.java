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
    void savePropConfig(JSONObject ConnConfig, JSONObject json, AtomicInteger pid, String sourceElement_pid);

    /**
     * 处理属性配置
     */
    void dealPropCondig(String nodeName, JSONObject configField, AtomicInteger pid, AtomicInteger pid2, JSONObject json);

}
