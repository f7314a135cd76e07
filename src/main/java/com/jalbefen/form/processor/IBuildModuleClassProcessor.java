package com.jalbefen.form.processor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

/**
 * @description: 构建模块接口
 */
public interface IBuildModuleClassProcessor {
    /**
     * Appends one built module object to components; implementations may recurse into child
     * modules through the same array.
     */
    void build(JSONArray components, FormTemplateModuleRel templateModuleRel, JSONObject paramJson);
}
