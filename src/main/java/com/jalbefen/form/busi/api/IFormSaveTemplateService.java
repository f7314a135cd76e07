package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * IFormSaveTemplateService（表单模板）
 *
 */
public interface IFormSaveTemplateService {

    /**
     * 保存模板
     * @throws Exception
     */
    void saveTemplate(JSONObject properties, JSONObject json, AtomicInteger status) throws Exception;
}
