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
     * @param templateid 模板
     * @param json 组件JSON
     * @param formtempmod 统一用于ID自增
     */
    void saveTemplateModuleRel(JSONObject templateid, JSONObject json, AtomicInteger formtempmod);
}
