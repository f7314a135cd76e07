package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

/**
 * IFormSaveBusinessCompService（保存业务组件）
 *
 */
public interface IFormSaveBusinessCompService {

    /**
     * 保存业务组件
     * @param json 业务组件JSON
     */
    JSONObject saveBusinessComp(String json);
}
