package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFormSaveModulePropRelService(保存设置属性定义表单影响关系)
 *
 */
public interface IFormSaveModulePropRelService {

    /**
     * 保存模块属性关系
     * @param properties 属性
     * @param json 组件JSON
     * @param status 保存状态
     */
    void saveModulePropRel(JSONObject properties, JSONObject json, AtomicInteger status);
}
