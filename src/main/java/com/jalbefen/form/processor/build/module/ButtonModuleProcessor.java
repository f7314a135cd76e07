/*
 * Turns each module-to-prop relation into a button entry for the form's element list. The prop
 * config is fetched by the relation's prop id, and its code, name and htmlDealCode become the
 * button's id, text and click handler. A relation whose prop has no config row adds nothing.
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
public class ButtonModuleProcessor extends BaseModuleProcessor {

    @Autowired
    IFormPropConfigService propConfigService;

    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // The config is read directly from the service on every call, with no cache in between.
        FormPropConfig element = propConfigService.selectFormPropConfigById(moduleElement.getPropId());
        if (element != null) {
            JSONObject elementJson = new JSONObject();
            elementJson.put("id",element.getPropCode());
            elementJson.put("buttonText",element.getPropName());
            elementJson.put("buttonFun", element.getHtmlDealCode());
            elementArray.add(elementJson);
        }
    }
}
