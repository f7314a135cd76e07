/*
 * Renders a module group as a single component. The group's own properties become elements,
 * filtered by factor expressions. Child modules, found as template–module relations whose
 * parentModule is this module within the same template, are rendered through dealSubModule and
 * appended after them. When moduleValueDependData is set, it is evaluated as a JSONPath on
 * paramJson. The child modules are rendered once per entry of the resulting array, each against
 * {"data": entry}, and all their elements pile into the same component.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.RedisUtil;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InModuleManyPropProcessor extends CommonModuleProcessor {

    @Autowired
    protected IFormCommonService formCommonService;

    @Autowired
    IFormFactorExpressionService factorExpressionService;

    @Autowired
    private IFormModuleService moduleService;

    @Autowired
    private IFormModulePropRelService modulePropService;

    @Autowired
    private IFormTemplateModuleRelService templateModuleService;

    @Autowired
    private IFormPropConfigService propConfigService;

    @Autowired
    private RedisUtil redisUtil;

    @Override
    protected void moduleList(JSONArray components, FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {//处理模块组管理

        // Query for child modules: parentModule equals this module's id and tmplId is the same
        // template.
        FormTemplateModuleRel formTemplateModuleRel = new FormTemplateModuleRel();
        formTemplateModuleRel.setParentModule(CommonUtil.killNull(templateModuleRel.getModuleId()));
        formTemplateModuleRel.setTmplId(templateModuleRel.getTmplId());

        // Fetched once and reused for the blank-path branch or for every array entry.
        List<FormTemplateModuleRel> list = templateModuleService.selectFormTemplateModuleRelList(formTemplateModuleRel);

        JSONObject componentJson = new JSONObject();
        JSONArray moduleElements = new JSONArray();
        // Fills componentJson's base fields and the group's own "elements", which sub-module
        // elements are appended to.
        dealBaseModule(componentJson, templateModuleRel);
        FormModulePropRel moduleElementQuery = new FormModulePropRel();
        moduleElementQuery.setModuleId(templateModuleRel.getModuleId());
        dealModuleElements(componentJson, modulePropService.selectFormModulePropRelList(moduleElementQuery), paramJson);

        // Without a dependency path the component is always added, even with no elements at all.
        if (CommonUtil.isBlank(templateModuleRel.getModuleValueDependData())) {//不依赖数据
            JSONArray elements = componentJson.getJSONArray("elements");
            if (elements == null) {
                elements = new JSONArray();
            }

            // With no child modules, the component carries only the group's own elements.
            if (CommonUtil.isNotEmpty(list)) {
                dealSubModule(moduleElements, paramJson, list);
            }

            elements.addAll(moduleElements);

            componentJson.put("elements", elements);
            components.add(componentJson);
        } else {
            // A null result drops the whole component, including the group's own elements.
            Object obj = JSONPath.eval(paramJson, templateModuleRel.getModuleValueDependData());

            if (obj != null) {
                // The group's own elements come first, as without a dependency path.
                if (componentJson.get("elements") != null) {
                    moduleElements.addAll(componentJson.getJSONArray("elements"));
                }
                // The value at the path must serialize to a JSON array, and each entry must
                // serialize to a JSON object.
                JSONArray objectJsonArray = JSONArray.parseArray(obj.toString());
                for (Object object : objectJsonArray) {
                    JSONObject jsonObject = JSONObject.parseObject(object.toString());
                    JSONObject data = new JSONObject();
                    // Child modules see only {"data": entry}, so their value paths must start
                    // under data; the rest of paramJson is not visible to them.
                    data.put("data", jsonObject);

                    if (CommonUtil.isNotEmpty(list)) {
                        JSONArray moduleElementsArray = new JSONArray();
                        dealSubModule(moduleElementsArray, data, list);

                        // moduleElements accumulates across items, so elements from every array
                        // entry end up in one list.
                        moduleElements.addAll(moduleElementsArray);
                        componentJson.put("elements", moduleElements);
                    }
                    // The elements key is guaranteed only when at least one entry is iterated. For
                    // an empty array with no own elements, the component is added without it.
                    if (componentJson.get("elements") == null) {
                        componentJson.put("elements", new JSONArray());
                    }
                }
                components.add(componentJson);
            }
        }
    }

    /**
     * Each relation is passed to the factor expression service with its factors, its id and the
     * type "prop", and only the visible ones are built. A null or empty list leaves componentJson
     * untouched.
     */
    @Override
    protected void dealModuleElements(JSONObject componentJson, List<FormModulePropRel> moduleElements, JSONObject paramJson) {
        if (moduleElements != null && !moduleElements.isEmpty()) {
            JSONArray elementArray = new JSONArray();
            for (FormModulePropRel moduleElement : moduleElements) {
                String elementFactors = moduleElement.getFactors();
                Long id = moduleElement.getId();
                if (factorExpressionService.isShowCurrentElement(elementFactors, paramJson, id, "prop")) {
                    this.dealModuleElement(elementArray, moduleElement, paramJson);
                }
            }
            // Appends to elements already present instead of replacing them, so the order of
            // earlier calls is kept.
            if (componentJson.get("elements") != null) {
                JSONArray jsonArray = componentJson.getJSONArray("elements");
                jsonArray.addAll(elementArray);
                componentJson.put("elements", jsonArray);
            } else {
                componentJson.put("elements", elementArray);
            }
        }
    }
}
