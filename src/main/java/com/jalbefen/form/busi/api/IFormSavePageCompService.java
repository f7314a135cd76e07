package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

/**
 * IFormSavePageCompService
 *
 */
public interface IFormSavePageCompService {

    /**
     * 保存组合组件
     * @param json 组合组件JSON
     * @throws Exception
     */
    JSONObject savePageComp(String json) throws Exception;
}
