/*
 * Contract for reworking reData according to a property's value-dependency field.
 */
package com.jalbefen.form.processor;

import com.alibaba.fastjson.JSONObject;

/**
 * @description: 属性值依赖接口
 */
public interface IBuildValueDependClassProcessor {
    void build(String valueDependField, JSONObject reData);
}
