/*
 * Adds a module's dependency path to the shared pathParams in paramJson, then builds the module
 * the same way as a common module.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import org.springframework.stereotype.Component;

@Component
public class FeesModuleProcessor extends CommonModuleProcessor {

    @Override
    protected void moduleList(JSONArray components, FormTemplateModuleRel templateModule, JSONObject paramJson) {
        String moduleValueDependData = templateModule.getModuleValueDependData();
        // 将依赖数据转入paramJson,跟随层层对象传递
        if (CommonUtil.isNotEmpty(moduleValueDependData)){
            String pathParams = paramJson.getString("pathParams");
            // A new path is joined to any existing one with a comma, so "a" plus "b" gives "a,b".
            // The value stays in paramJson after this call returns.
            paramJson.put("pathParams",CommonUtil.isNotEmpty(pathParams) ? pathParams.concat(",").concat(moduleValueDependData) : moduleValueDependData);
        }
        super.moduleList(components, templateModule, paramJson);
    }
}
