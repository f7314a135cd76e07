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
     * @param biz_component 业务组件
     * @param json 组件JSON
     * @param atomicReferent 自增ID
     */
    void saveModule(JSONObject biz_component, JSONObject json, AtomicInteger atomicReferent);

    /**
     * 处理模块数据
     */
    void dealModule(String p_bus_component_id, String p_tarid, AtomicInteger tarmatom, AtomicInteger atomicReferent, JSONObject json);
}
