package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFormSaveModuleService(保存表单模块表、原子组件数据传输)
 *
 */
public interface IFormSaveModuleService {

    /**
     * 保存模块
     * @param properties 业务组件
     * @param json 组件JSON
     * @param status 保存状态
     */
    void saveModule(JSONObject properties, JSONObject json, AtomicInteger status);

    /**
     * 处理模块数据
     */
    void dealModule(String moduleKey, String moduleValue, AtomicInteger status, AtomicInteger sequence, JSONObject json);
}
