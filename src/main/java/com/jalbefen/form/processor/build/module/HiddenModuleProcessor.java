/*
 * Builds a hidden-type element for one relation: the config supplies code, label and default, and
 * getElementValue supplies realValue. The element is always added once the config exists, whatever
 * its value.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BaseModuleProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HiddenModuleProcessor extends BaseModuleProcessor {
    @Autowired
    IFormPropConfigService propConfigService;

    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        FormPropConfig element = propConfigService.selectFormPropConfigById(moduleElement.getPropId());
        if (element == null) {
            return;
        }
        JSONObject elementJson = new JSONObject();

        elementJson.put("elType", "hidden");
        elementJson.put("code", element.getPropCode());
        elementJson.put("label", element.getPropName());
        // The layout string is stored as is, unlike the other processors, which parse it as an
        // integer, so a non-numeric layout does not throw here.
        elementJson.put("col", moduleElement.getLayout());
        elementJson.put("defaultVal", element.getDefaultValue());

        JSONObject dataJson = new JSONObject();
        super.getElementValue(dataJson, element, paramJson);
        // getString turns any resolved value, including an object, into a string. A missing value
        // gives null.
        elementJson.put("realValue", dataJson.getString("data"));
        elementArray.add(elementJson);
    }
}
