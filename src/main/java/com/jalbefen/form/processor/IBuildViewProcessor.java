/*
 * Contract for building view information from rvcd, systemConfig and paramJson objects.
 */
package com.jalbefen.form.processor;

import com.alibaba.fastjson.JSONObject;

/**
 * @description: 构建视图信息
 */
public interface IBuildViewProcessor {
    void build(JSONObject rvcd, JSONObject systemConfig, JSONObject paramJson);
}
