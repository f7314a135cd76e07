package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFormSaveTemplateModuleRelService(保存模板模块关联)
 *
 */
public interface IFormSaveTemplateModuleRelService {

    /**
     * 保存模块关系数据
     * @param properties 模块
     * @param json 组件JSON
     * @param status 保存状态
     */
    void saveTemplateModuleRel(JSONObject properties, JSONObject json, AtomicInteger status);
}
