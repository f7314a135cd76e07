/*
 * Turns a module into dynamic-form components: either one component, or one per entry of a list
 * found in the request data. moduleList looks up the module's child relations in the same
 * template, then builds each component with getProp and appends the children built by
 * dealSubModule. getProp combines the module's base settings with its prop elements resolved
 * against a JSON context. In the list case, that context is a per-entry object holding the entry
 * under "data" and a factor copy under "factor", so prop values, labels and children all resolve
 * against that entry rather than against paramJson.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description:多选列表转动态表单
 */
@Component
public class ManyModulePreviewProcessor extends CommonModuleProcessor {

    @Autowired
    protected IFormCommonService formCommonService;
    @Autowired
    IFormFactorExpressionService factorExpressionService;
    @Autowired
    private IFormModulePropRelService modulePropService;

    @Autowired
    private IFormTemplateModuleRelService templateModuleService;

    @Override
    protected void moduleList(JSONArray components, FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {
        // Child relations are those of the same template whose parent module is this module's id;
        // the list is fetched once and reused for every entry below.
        FormTemplateModuleRel formTemplateModuleRel = new FormTemplateModuleRel();
        formTemplateModuleRel.setParentModule(CommonUtil.killNull(templateModuleRel.getModuleId()));
        formTemplateModuleRel.setTmplId(templateModuleRel.getTmplId());
        List<FormTemplateModuleRel> list = templateModuleService.selectFormTemplateModuleRelList(formTemplateModuleRel);
        // Without a data path the module yields exactly one component, and it is added even when
        // it ends up with no elements.
        if (CommonUtil.isBlank(templateModuleRel.getModuleValueDependData())) {
            JSONArray array = new JSONArray();

            JSONObject componentJson = this.getProp(templateModuleRel, paramJson);
            //添加 组件 子组件关系
            JSONArray elements = componentJson.getJSONArray("elements");
            if (elements == null) {
                elements = new JSONArray();
            }
            if (CommonUtil.isNotEmpty(list)) {
                this.dealSubModule(array, paramJson, list);
            }
            // Child components go after the prop elements that getProp already produced.
            elements.addAll(array);
            componentJson.put("elements", elements);
            components.add(componentJson);
        } else {
            // The path is evaluated against paramJson, and its result must be a JSON array, since
            // it is re-parsed with parseArray; each array entry must in turn be a JSON object.
            Object obj = JSONPath.eval(paramJson, templateModuleRel.getModuleValueDependData());
            if (obj != null) {
                JSONArray objectJsonArray = JSONArray.parseArray(obj.toString());
                for (Object object : objectJsonArray) {

                    // Re-parsing from text gives a fresh object for each entry, so what is put
                    // into data below is built apart from paramJson.
                    JSONObject jsonObject = JSONObject.parseObject(object.toString());
                    JSONObject data = new JSONObject();
                    data.put("data", jsonObject);
                    // Each entry gets its own copy of the request's factor (an empty one when it
                    // has none), so its category does not reach paramJson or the other entries.
                    JSONObject factor = paramJson.getJSONObject("factor");
                    factor = factor == null ? new JSONObject() : (JSONObject) factor.clone();
                    // The catalogue code is read from the first base product of the entry's first
                    // goods item, taking its cataId attribute's first value, and is placed under
                    // factor.category.cataloguesCode.
                    Object cataloguesCode = JSONPath.eval(data, "data.goods[0].products[type='base'][0].attrs[code='cataId'].value[0]");
                    JSONObject category = new JSONObject();
                    category.put("cataloguesCode", cataloguesCode);
                    factor.put("category", category);
                    data.put("factor", factor);
                    JSONObject newElementsInfo = this.getProp(templateModuleRel, data);
                    // A name containing "[[[" is a template. It is split on "&&&", and each piece
                    // contributes its text before "[[[" plus the value of the JSONPath between
                    // "[[[" and "]]]", evaluated on data. For "Goods: &&&[[[data.name]]]" and an
                    // entry whose name is "Pen", the label becomes "Goods: Pen". Text after "]]]"
                    // in a piece is dropped, and a piece with "[[[" but no "]]]" makes substring
                    // throw.
                    if (StringUtils.isNotBlank(templateModuleRel.getModuleName()) && templateModuleRel.getModuleName().indexOf("[[[") != -1) {
                        String[] nameList = templateModuleRel.getModuleName().split("&&&");
                        String commentName = "";
                        for (int j = 0; j < nameList.length; j++) {
                            String name = nameList[j];
                            // A piece without "[[[" is literal text only.
                            if (name.indexOf("[[[") == -1) {
                                commentName += name;
                                continue;
                            }
                            commentName += name.substring(0, name.indexOf("[[["));
                            String node = name.substring(name.indexOf("[[[") + 3, name.indexOf("]]]"));
                            Object nodeObj = JSONPath.eval(data, node);
                            // A null result or an empty match list adds nothing, so a missing
                            // field leaves only the literal text.
                            if (nodeObj != null && !"[]".equals(nodeObj.toString())) {
                                commentName += nodeObj.toString();
                            }
                        }
                        newElementsInfo.put("componentName", commentName);
                        newElementsInfo.put("topLabel", commentName);
                    } else {
                        // Without a template, the entry's own commentName supplies the label.
                        newElementsInfo.put("componentName", jsonObject.getString("commentName"));
                        newElementsInfo.put("topLabel", jsonObject.getString("commentName"));
                    }

                    newElementsInfo.put("moduleValueDependData", templateModuleRel.getModuleValueDependData());
                    newElementsInfo.put("parentId", templateModuleRel.getParentModule());
                    // The entry's viewCode wins, and the module's viewCode is the fallback.
                    newElementsInfo.put("viewCode", jsonObject.getString("viewCode") == null ? templateModuleRel.getViewCode() : jsonObject.getString("viewCode"));

                    JSONArray moduleElements = newElementsInfo.get("elements") == null ? new JSONArray() : newElementsInfo.getJSONArray("elements");
                    if (CommonUtil.isNotEmpty(list)) {
                        JSONArray elementsArray = new JSONArray();
                        // Children are built against data, so they also resolve against this
                        // entry.
                        this.dealSubModule(elementsArray, data, list);

                        if (moduleElements == null) {
                            moduleElements = new JSONArray();
                        }
                        moduleElements.addAll(elementsArray);
                        newElementsInfo.put("elements", moduleElements);
                    }
                    if (newElementsInfo.get("elements") == null) {
                        newElementsInfo.put("elements", new JSONArray());
                    }
                    JSONArray jsonArray = newElementsInfo.getJSONArray("elements");
                    // Unlike the single-component branch, an entry whose component has no elements
                    // is dropped.
                    if (!jsonArray.isEmpty()) {
                        components.add(newElementsInfo);
                    }
                }
            }
        }
    }

    /**
     * 处理模块数据
     *
     * @param templateModuleRel 模板模块关系
     * @param paramJson         参数json
     * @return 组件json对象
     */
    public JSONObject getProp(FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {
        // Builds one component from the module's base settings plus its prop elements resolved
        // against paramJson.
        JSONObject componentJson = new JSONObject();
        //基础模块属性
        this.dealBaseModule(componentJson, templateModuleRel);
        //设置模块属性
        FormModulePropRel moduleElementQuery = new FormModulePropRel();
        // Only the module id is set on the query, so the template id plays no part in which prop
        // relations are found.
        moduleElementQuery.setModuleId(templateModuleRel.getModuleId());
        List<FormModulePropRel> moduleElements = modulePropService.selectFormModulePropRelList(moduleElementQuery);
        /**
         * 处理模块元素
         */
        this.dealModuleElements(componentJson, moduleElements, paramJson);
        return componentJson;
    }
}
