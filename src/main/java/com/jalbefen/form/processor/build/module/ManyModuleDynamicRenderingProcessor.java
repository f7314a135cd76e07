/*
 * Renders a module group in one of two ways. Without a dependency path it yields one component;
 * otherwise it yields one component per entry of the array found at moduleValueDependData, each
 * built by getProp against {"data": entry} with child-module elements appended. Per-entry
 * components with no elements are dropped. Module names containing [[[path]]] markers are filled
 * in per entry to give componentName and topLabel. After either branch, a disabled checkbox
 * listing every entry in components is inserted at the front. Property configs are read through a
 * Redis cache, and elements without a resolved value are omitted.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.RedisUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ManyModuleDynamicRenderingProcessor extends CommonModuleProcessor {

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

        // Child modules are those whose parentModule is this module within the same template.
        FormTemplateModuleRel formTemplateModuleRel = new FormTemplateModuleRel();
        formTemplateModuleRel.setParentModule(CommonUtil.killNull(templateModuleRel.getModuleId()));
        formTemplateModuleRel.setTmplId(templateModuleRel.getTmplId());

        List<FormTemplateModuleRel> list = templateModuleService.selectFormTemplateModuleRelList(formTemplateModuleRel);

        // Without a dependency path, a single component is built from the full paramJson and is
        // always added.
        if (CommonUtil.isBlank(templateModuleRel.getModuleValueDependData())) {//不依赖数据
            JSONArray array = new JSONArray();
            JSONObject componentJson = getProp(templateModuleRel, paramJson);
            JSONArray elements = componentJson.getJSONArray("elements");
            if (elements == null) {
                elements = new JSONArray();
            }

            if (CommonUtil.isNotEmpty(list)) {
                dealSubModule(array, paramJson, list);
            }

            elements.addAll(array);

            componentJson.put("elements", elements);
            components.add(componentJson);
        } else {
            Object obj = JSONPath.eval(paramJson, templateModuleRel.getModuleValueDependData());

            if (obj != null) {
                JSONArray objectJsonArray = JSONArray.parseArray(obj.toString());
                for (Object object : objectJsonArray) {
                    JSONObject jsonObject = JSONObject.parseObject(object.toString());
                    JSONObject data = new JSONObject();
                    data.put("data", jsonObject);

                    // Every entry builds a fresh component from the same template relation, with
                    // property values resolved against {"data": entry}.
                    JSONObject newModuleInfo = getProp(templateModuleRel, data);

                    // Name template example: "Room [[[$.data.no]]]&&& - [[[$.data.type]]]" with
                    // entry {no:3,type:"A"}. Splitting on "&&&" gives two pieces; each piece keeps
                    // its text before "[[[" and appends the value of the path between the markers,
                    // giving "Room 3 - A". Text after "]]]" in a piece is not kept. Each piece
                    // must contain both markers, or substring throws.
                    if (StringUtils.isNotBlank(templateModuleRel.getModuleName()) && templateModuleRel.getModuleName().indexOf("[[[") != -1) {
                        String[] nameList = templateModuleRel.getModuleName().split("&&&");
                        String commentName = "";
                        for (int j = 0; j < nameList.length; j++) {
                            String name = nameList[j];
                            commentName = commentName + name.substring(0, name.indexOf("[[["));
                            String node = name.substring(name.indexOf("[[[") + 3, name.indexOf("]]]"));
                            Object nodeObj = JSONPath.eval(data, node);
                            if (nodeObj != null) {
                                // A null or empty-array result, as a path into a missing
                                // collection can return, adds nothing to the name.
                                if (!"[]".equals(nodeObj.toString())) {
                                    commentName = commentName + nodeObj.toString();
                                }
                            }
                        }
                        newModuleInfo.put("componentName", commentName);
                        newModuleInfo.put("topLabel", commentName);
                    }


                    // The dependency path and parent module are copied onto each generated
                    // component for the client.
                    newModuleInfo.put("moduleValueDependData", templateModuleRel.getModuleValueDependData());
                    newModuleInfo.put("parentId", templateModuleRel.getParentModule());
                    // The elements array built by getProp is reused, so child elements follow the
                    // module's own properties.
                    JSONArray moduleElements = newModuleInfo.get("elements") == null ? new JSONArray() : newModuleInfo.getJSONArray("elements");

                    if (CommonUtil.isNotEmpty(list)) {
                        JSONArray moduleElementsArray = new JSONArray();
                        dealSubModule(moduleElementsArray, data, list);
                        if (moduleElements == null) {
                            moduleElements = new JSONArray();
                        }
                        moduleElements.addAll(moduleElementsArray);
                        newModuleInfo.put("elements", moduleElements);
                    }
                    if (newModuleInfo.get("elements") == null) {
                        newModuleInfo.put("elements", new JSONArray());
                    }
                    JSONArray jsonArray = newModuleInfo.getJSONArray("elements");
                    // An entry whose properties all lacked values and whose child modules produced
                    // nothing adds no component.
                    if (!jsonArray.isEmpty()) {
                        components.add(newModuleInfo);
                    }
                }
            }
        }
        // The checkbox is built from components before it is inserted, so it does not list itself.
        // It does list every component already in the array, including ones added before this
        // call.
        if (components != null && !components.isEmpty()) {
            components.add(0, addProp(components));
        }
    }

    /**
     * Builds a disabled checkbox with one option per component (value componentCode, label
     * componentName), all of them selected. Each component is read through a parsed copy of its
     * string form. For components with codes A and B, realValue is "A,B".
     */
    public JSONObject addProp(JSONArray components) {
        JSONObject elementJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        elementJson.put("elType", "checkbox");
        String realValue = "";
        int i = 1;
        for (Object object : components) {
            JSONObject component = JSONObject.parseObject(object.toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", component.get("componentCode"));
            jsonObject.put("label", component.get("componentName"));
            // i counts from 1 up to the size, so only the last code is written without a trailing
            // comma.
            if (i == components.size()) {
                realValue = realValue + component.get("componentCode");
            } else {
                realValue = realValue + component.get("componentCode") + ",";
            }
            jsonArray.add(jsonObject);
            i++;
        }
        elementJson.put("col", 24);
        elementJson.put("label", null);
        elementJson.put("rules", null);
        elementJson.put("dictData", jsonArray);
        elementJson.put("realValue", realValue);
        elementJson.put("sequence", 1);
        elementJson.put("disabled", true);
        return elementJson;
    }

    /**
     * Builds a component's base fields with dealBaseModule, then adds this module's property
     * relations as elements, resolving their values against paramJson.
     */
    public JSONObject getProp(FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {
        JSONObject componentJson = new JSONObject();
        dealBaseModule(componentJson, templateModuleRel);

        FormModulePropRel moduleElementQuery = new FormModulePropRel();
        moduleElementQuery.setModuleId(templateModuleRel.getModuleId());

        List<FormModulePropRel> moduleElements = modulePropService.selectFormModulePropRelList(moduleElementQuery);
        dealModuleElements(componentJson, moduleElements, paramJson);
        return componentJson;
    }

    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // property config is cached in Redis for one hour
        FormPropConfig element = JSON.parseObject(redisUtil.getRedis("FormRedis:FormPropConfig" + moduleElement.getPropId()), FormPropConfig.class);
        // On a cache miss the config is loaded from the service. Entries are written only on a
        // miss and expire after an hour, so a changed config can still be served from the cache
        // until then.
        if (element == null) {
            element = propConfigService.selectFormPropConfigById(moduleElement.getPropId());
            // A relation whose prop has no config row builds no element and caches nothing.
            if (element == null) {
                return;
            }
            redisUtil.setRedis("FormRedis:FormPropConfig" + moduleElement.getPropId(), JSON.toJSONString(element), 1L, TimeUnit.HOURS);
        }

        JSONObject elementJson = new JSONObject();

        elementJson.put("elType", super.getRelOrConfigProp(moduleElement.getHtmlType(), element.getHtmlType()));
        elementJson.put("code", element.getPropCode());
        // A null or non-numeric layout makes parseInt throw NumberFormatException out of this
        // method.
        elementJson.put("col", Integer.parseInt(moduleElement.getLayout()));
        elementJson.put("label", element.getPropName());
        elementJson.put("htmlDealCode", element.getHtmlDealCode());
        elementJson.put("rules", getCheckRules(element.getCheckRule(), moduleElement.getCheckRule()));
        elementJson.put("relevantData", JSON.parseObject(moduleElement.getLinkageRule()));

        super.dealRwTag(elementJson, getRelOrConfigProp(moduleElement.getRwTag(), element.getRwTag()));

        JSONObject dataJson = new JSONObject();
        super.getElementValue(dataJson, element, paramJson);

        // realValue is set only for non-empty String or JSONObject data.
        Object obj = dataJson.get("data");
        if (!CommonUtil.isEmpty(obj)) {
            if (obj instanceof String) {
                elementJson.put("realValue", dataJson.getString("data"));
            } else if (obj instanceof JSONObject) {
                elementJson.put("realValue", dataJson.getJSONObject("data"));
            }
        }
        elementJson.put("dictData", dataJson.getJSONArray("dictData"));
        elementJson.put("defaultVal", StringUtils.defaultString(dataJson.getString("defaultVal"), element.getDefaultValue()));
        elementJson.put("wrapper", element.getLayOutType());
        elementJson.put("sequence", moduleElement.getSequence());
        elementJson.put("event", moduleElement.getEvent());
        elementJson.put("css", moduleElement.getCss());
        // Elements with no realValue are dropped, which covers empty values and data of any other
        // type. This is what lets moduleList skip entries that end up with no elements.
        if (elementJson.get("realValue") != null) {
            elementArray.add(elementJson);
        }
    }

    /**
     * Concatenates relation rules then config rules, without removing duplicates. When both are
     * null or empty, the result is an empty array.
     */
    private JSONArray getCheckRules(String formPropConfigRule, String formModulePropRelRule) {//得到验证规则
        JSONArray propRelRule = JSON.parseArray(formModulePropRelRule);
        JSONArray propConfigRule = JSON.parseArray(formPropConfigRule);

        if (CommonUtil.isEmpty(propRelRule)) {
            propRelRule = new JSONArray();
        }
        if (CommonUtil.isEmpty(propConfigRule)) {
            propConfigRule = new JSONArray();
        }
        propRelRule.addAll(propConfigRule);
        return propRelRule;
    }
}
