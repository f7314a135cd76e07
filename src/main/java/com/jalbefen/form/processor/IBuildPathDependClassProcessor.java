/*
 * Contract for fetching a property's dependent value from paramJson and writing the result into
 * reData.
 */
package com.jalbefen.form.processor;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormPropConfig;

/**
 * @description: 属性依赖取数接口
 */
public interface IBuildPathDependClassProcessor {
    void build(FormPropConfig currentElement, JSONObject paramJson, JSONObject reData);
}
