/*
 * Builds a single table element from all of a module's prop relations. Each relation with a config
 * row becomes a column described by its HTML type, name and code. A prop that names a dependency
 * path supplies the table rows by evaluating that path against the request parameters. The
 * list-level hook is overridden so the whole module collapses into one element.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BaseModuleProcessor;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DirectTableListModuleProcessor extends BaseModuleProcessor {

    @Autowired
    private IFormPropConfigService propConfigService;

    @Override
    protected void dealModuleElements(JSONObject componentJson, List<FormModulePropRel> moduleElements,JSONObject paramJson) {
        // The rows start as an empty array and stay empty when no column has a dependency path.
        Object tableData = new JSONArray();
        JSONArray colData = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONArray elements = new JSONArray();
        //拼接列表colData
        for (FormModulePropRel formModulePropRel : moduleElements) {
            // A relation whose prop has no config row adds no column.
            FormPropConfig formPropConfig = propConfigService.selectFormPropConfigById(formModulePropRel.getPropId());
            if (formPropConfig == null) {
                continue;
            }
            JSONObject colEle = new JSONObject();
            colEle.put("type", formPropConfig.getHtmlType());
            colEle.put("label", formPropConfig.getPropName());
            colEle.put("value", formPropConfig.getPropCode());
            colData.add(colEle);
            //增加数据绑定
            if (CommonUtil.isNotEmpty(formPropConfig.getDependField())){
                // Each column with a dependency path replaces tableData, so when several columns
                // have one, the last column in relation order decides the rows.
                tableData = JSONPath.eval(paramJson,formPropConfig.getDependField());
            }
        }
        jsonObject.put("elType","multipleTable");
        jsonObject.put("colData",colData);
        jsonObject.put("tableData",tableData);
        elements.add(jsonObject);
        // The elements key is overwritten with a one-item array holding the table.
        componentJson.put("elements",elements);
    }

    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // Per-element building is not supported here, because all of this processor's output is
        // produced in dealModuleElements.
        throw new UnsupportedOperationException();
    }
}
