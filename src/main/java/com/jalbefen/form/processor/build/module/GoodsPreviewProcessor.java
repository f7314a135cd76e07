/*
 * Builds the JSON component for a template module in preview mode. It combines the module's own
 * attributes, an element for each visible prop relation whose value was resolved, and its child
 * modules. Child modules are built by looking up each child's processor bean by class name, and
 * this recursion passes one paramJson through every level. When the module has a value dependency
 * path, the children are repeated once per item of the array found at that path. Each repetition
 * is wrapped as a productCommon component, and any repetition that produces no elements is
 * dropped. The pathParams key in paramJson is set for each child and restored afterwards.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.core.util.spring.SpringUtils;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.common.constant.FormConstant.AttrRwTag;
import com.jalbefen.form.processor.IBuildModuleClassProcessor;
import com.jalbefen.form.processor.IBuildPathDependClassProcessor;
import com.jalbefen.form.processor.IBuildValueDependClassProcessor;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoodsPreviewProcessor implements IBuildModuleClassProcessor {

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

    @Override
    public void build(JSONArray components, FormTemplateModuleRel templateModule, JSONObject paramJson) {
        moduleList(components, templateModule, paramJson);
    }


    /**
     * The steps run in a fixed order: base attributes, then prop elements, then children. This
     * order matters because the children are appended to the same elements array that the prop
     * elements have already filled.
     */
    protected void moduleList(JSONArray components, FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {
        JSONObject componentJson = new JSONObject();
        // 处理模块自身属性
        dealBaseModule(componentJson, templateModuleRel);
        // 查询模块关联的属性配置
        FormModulePropRel moduleElementQuery = new FormModulePropRel();
        moduleElementQuery.setModuleId(templateModuleRel.getModuleId());
        // The relations are selected by module id only.
        List<FormModulePropRel> moduleElements = modulePropService.selectFormModulePropRelList(moduleElementQuery);
        // 关联的属性，单独放置在 elements字段内
        dealModuleElements(componentJson, moduleElements, paramJson);
        //查询子级模块
        FormTemplateModuleRel formTemplateModuleRel = new FormTemplateModuleRel();
        // Children are rows in the same template whose parent module equals this module's id.
        formTemplateModuleRel.setParentModule(CommonUtil.killNull(templateModuleRel.getModuleId()));
        formTemplateModuleRel.setTmplId(templateModuleRel.getTmplId());
        List<FormTemplateModuleRel> list = templateModuleService.selectFormTemplateModuleRelList(formTemplateModuleRel);
        // The elements key is absent when the module has no prop relations, because
        // dealModuleElements sets it only for a non-empty list.
        JSONArray elements = componentJson.getJSONArray("elements");
        if(elements == null ){
            elements = new JSONArray();
        }

        if (CommonUtil.isNotEmpty(list)) {
            JSONArray array = new JSONArray();
            // With no dependency path, the child modules are built once and appended after the
            // prop elements.
            if (CommonUtil.isBlank(templateModuleRel.getModuleValueDependData())) {
                dealSubModule(array, paramJson, list);
                elements.addAll(array);
                componentJson.put("elements", elements);
            }else {
               //特殊处理：批量商品
                Object obj = JSONPath.eval(paramJson, templateModuleRel.getModuleValueDependData());
                if (obj != null) {
                    JSONObject jsonObject1 ;
                    JSONArray goodJsonArray = JSONArray.parseArray(obj.toString());
                    // The sequence counter starts at 1 and also advances for items that are
                    // dropped. For three items where the second builds no elements, the kept
                    // wrappers get sequences 1 and 3.
                    int i = 1;
                    for(Object good : goodJsonArray) {
                        jsonObject1 = JSONObject.parseObject(good.toString());
                        JSONObject simpleGoodsInfo = jsonObject1.getJSONObject("simpleGoodsInfo");
                        JSONObject newGoodsInfo = new JSONObject();
                        // The wrapper's code comes from singleKey, its id from goodsSku, and its
                        // label from goodsName. Its parent is this module's parent, so the wrapper
                        // sits beside the module rather than under it.
                        newGoodsInfo.put("componentCode",jsonObject1.getString("singleKey"));
                        newGoodsInfo.put("componentName", simpleGoodsInfo.getString("goodsName"));
                        newGoodsInfo.put("moduleValueDependData", templateModuleRel.getModuleValueDependData());
                        newGoodsInfo.put("topLabel", simpleGoodsInfo.getString("goodsName"));
                        newGoodsInfo.put("viewCode", "productCommon");
                        newGoodsInfo.put("id", simpleGoodsInfo.getString("goodsSku"));
                        newGoodsInfo.put("parentId", templateModuleRel.getParentModule());
                        newGoodsInfo.put("sequence", i);
                        JSONArray goodElements = new JSONArray();
                        if(CommonUtil.isNotEmpty(list)){
                            JSONArray goodsArray = new JSONArray();
                            // Each item rebuilds the full child list from the same paramJson.
                            dealSubModule(goodsArray,paramJson, list);
                            if(goodElements== null){
                                goodElements = new JSONArray();
                            }
                            goodElements.addAll(goodsArray);
                            newGoodsInfo.put("elements",goodElements);
                        }
                        if(newGoodsInfo.get("elements") == null){
                            newGoodsInfo.put("elements",new JSONArray());
                        }

                        JSONArray jsonArray = newGoodsInfo.getJSONArray("elements");
                        //对于elements为空的，不显示
                        if (!jsonArray.isEmpty()){
                            elements.add(newGoodsInfo);
                        }
                        i += 1;

                    }
                    componentJson.put( "elements", elements);
                }
            }
        }
        // This ensures that every component carries an elements array, even when it is empty.
        if (componentJson.get("elements") == null) {
            componentJson.put("elements", new JSONArray());
        }
        components.add(componentJson);
    }

    /**
     * The code and name come from the module record looked up by id, while the label, view code,
     * parent and sequence come from the template relation.
     */
    protected void dealBaseModule(JSONObject componentJson, FormTemplateModuleRel templateModuleRel) {
        Long moduleId = templateModuleRel.getModuleId();
        FormModule formModule = moduleService.selectFormModuleById(moduleId);
        componentJson.put("componentCode", formModule.getModuleCode());
        componentJson.put("componentName", formModule.getModuleName());
        componentJson.put("moduleValueDependData", templateModuleRel.getModuleValueDependData());
        componentJson.put("topLabel", templateModuleRel.getModuleName());
        componentJson.put("viewCode", templateModuleRel.getViewCode());
        componentJson.put("id", moduleId);
        componentJson.put("parentId", templateModuleRel.getParentModule());
        componentJson.put("sequence", templateModuleRel.getSequence());
    }

    /**
     * Each relation is shown only if its factor expression, checked with its own id and the "prop"
     * kind, passes against paramJson. An empty or null list leaves the elements key unset.
     */
    protected void dealModuleElements(JSONObject componentJson, List<FormModulePropRel> moduleElements, JSONObject paramJson) {
        if (moduleElements != null && !moduleElements.isEmpty()) {
            JSONArray elementArray = new JSONArray();
            for (FormModulePropRel moduleElement : moduleElements) {
                String elementFactors = moduleElement.getFactors();
                Long id = moduleElement.getId();
                if (factorExpressionService.isShowCurrentElement(elementFactors, paramJson, id, "prop")) {
                    dealModuleElement(elementArray, moduleElement, paramJson);
                }
            }
            componentJson.put("elements", elementArray);
        }
    }

    /**
     * A field is added only when its resolved realValue is not null. Relations without a config
     * row, or without a resolved String or JSONObject value, produce no element. The layout must
     * be a parsable integer here.
     */
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        FormPropConfig element = propConfigService.selectFormPropConfigById(moduleElement.getPropId());
        if (element == null) {
            return;
        }
        JSONObject elementJson = new JSONObject();
        elementJson.put("elType", getRelOrConfigProp(moduleElement.getHtmlType(), element.getHtmlType()));
        elementJson.put("code", element.getPropCode());
        elementJson.put("col", Integer.parseInt(moduleElement.getLayout()));
        elementJson.put("label", element.getPropName());
        elementJson.put("htmlDealCode", element.getHtmlDealCode());
        // The rules are merged with the relation's rules first and the config's rules after them.
        elementJson.put("rules", getCheckRules(element.getCheckRule(), moduleElement.getCheckRule()));
        elementJson.put("relevantData", JSON.parseObject(moduleElement.getLinkageRule()));
        dealRwTag(elementJson, getRelOrConfigProp(moduleElement.getRwTag(), element.getRwTag()));
        JSONObject dataJson = new JSONObject();
        // 获取字段值 ， 数据字典 ， 以及 默认值
        getElementValue(dataJson, element, paramJson);
        // Data of any type other than String or JSONObject leaves realValue unset, so the check at
        // the end drops the element.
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
        // 模块布局规则
        elementJson.put("wrapper",element.getLayOutType());
        elementJson.put("sequence", moduleElement.getSequence());

        if (elementJson.get("realValue") != null) {
            elementArray.add(elementJson);
        }
    }

    /**
     * 将 原表单属性配置规则 和  功能配置规则  拿出来进行组装
     *
     * @param formPropConfigRule   原表单属性配置规则
     * @param formModulePropRelRule 功能配置规则
     */
    private JSONArray getCheckRules(String formPropConfigRule, String formModulePropRelRule) {
        // Each input is parsed as a JSON array, and one that parses to nothing becomes an empty
        // array. For example, rel "[A]" and config "[B]" give [A, B].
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

    /**
     * pathParams is read once, before the loop. Every child is then given that same starting
     * value, not a value left behind by an earlier sibling.
     */
    protected void dealSubModule(JSONArray components, JSONObject paramJson, List<FormTemplateModuleRel> list) {
        Object pathParams = paramJson.get("pathParams");
        for (FormTemplateModuleRel templateModule : list) {
            String moduleFactors = templateModule.getFactors();
            Long id = templateModule.getId();
            if (factorExpressionService.isShowCurrentElement(moduleFactors, paramJson, id, "module")) {
                String moduleValueDependData = templateModule.getModuleValueDependData();
                if(CommonUtil.isNotEmpty(moduleValueDependData)){
                    // pathParams is overwritten rather than appended. After each child build it is
                    // put back to the value this level was given, or removed when it had none.
                    paramJson.put("pathParams", moduleValueDependData);
                }
                // The child's class name is used as a Spring bean name, and that bean must
                // implement IBuildModuleClassProcessor. All children append their output into the
                // components array passed in.
                IBuildModuleClassProcessor processor = SpringUtils.getBean(templateModule.getClassName());
                processor.build(components, templateModule, paramJson);
                paramJson.remove("pathParams");
                if (pathParams != null) {
                    paramJson.put("pathParams", pathParams);
                }
            }
        }
    }

    /**
     * The tag has the form "type" or "type&buttonFlag". The first part sets disabled, isShow or
     * disType, and an optional second part sets isBtnBarEl. For example, a read-only type followed
     * by "&" and the button-hide constant sets disabled true and isBtnBarEl true. Parts that match
     * no constant add nothing.
     */
    protected void dealRwTag(JSONObject element, String rwTag) {
        if (CommonUtil.isNotEmpty(rwTag)) {
            String[] split = rwTag.split("&");
            String type = split[0];
            if (AttrRwTag.RW_TAG_READONLY.equals(type) || AttrRwTag.RW_TAG_DYNAMIC_MUST_WRITE.equals(type)) {
                element.put("disabled", true);
            } else if (AttrRwTag.RW_TAG_HIDE.equals(type)) {
                element.put("isShow", false);
            } else if (AttrRwTag.RW_TAG_PREVIEW.equals(type)) {
                element.put("disType", "text");
            }
            if (split.length > 1) {
                if (AttrRwTag.RW_TAG_BUTTON_HIDE.equals(split[1])) {
                    element.put("isBtnBarEl", true);
                } else if (AttrRwTag.RW_TAG_BUTTON_SHOW.equals(split[1])) {
                    element.put("isBtnBarEl", false);
                }
            }
        }
    }

    /**
     * The relation-level value overrides the config value whenever it is not empty.
     */
    protected String getRelOrConfigProp(String propRel,String propConfig){
        return CommonUtil.isNotEmpty(propRel) ? propRel : propConfig;
    }

    /**
     * 获取属性的值
     *
     * @param dataJson
     * @param element   属性配置
     * @param paramJson
     */
    protected void getElementValue(JSONObject dataJson, FormPropConfig element, JSONObject paramJson) {
        // 目前只有 路径依赖 和 值依赖
        String dependClass = element.getDependClass();
        // The path-dependency processor runs first and the value-dependency processor runs second,
        // and both write into the same dataJson. Each runs only when both its class name and its
        // field are set, and each class name is resolved as a Spring bean name.
        if (CommonUtil.isNotEmpty(dependClass) && CommonUtil.isNotEmpty(element.getDependField())) {
            IBuildPathDependClassProcessor processor = SpringUtils.getBean(dependClass);
            processor.build(element, paramJson, dataJson);
        }
        String valueDependClass = element.getValueDependClass();
        if (CommonUtil.isNotEmpty(valueDependClass) && CommonUtil.isNotEmpty(element.getValueDependField())) {
            IBuildValueDependClassProcessor valueProcessor = SpringUtils.getBean(valueDependClass);
            valueProcessor.build(element.getValueDependField(), dataJson);
        }
    }
}
