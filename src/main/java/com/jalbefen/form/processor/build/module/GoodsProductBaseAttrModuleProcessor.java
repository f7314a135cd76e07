/*
 * Builds a form element for one module–property relation from the base product attributes of a
 * goods item. It loads the property config by id and reads the SKU at $.factor.keyAttrsGoodsSku in
 * paramJson. It then asks the goods service for that SKU's key detail and emits an element only
 * when the detail has a base-category attribute whose attrCode equals the config's propCode. The
 * element merges relation-level settings (html type, rwTag, check rules, layout, linkage) with the
 * config's own. The base class's getElementValue resolves the value, and select-type properties
 * get their options from the attribute's value list.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.bitf.rpc.api.goods.BitfGoodsService;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.common.DicUtil;
import com.jalbefen.form.processor.build.BaseModuleProcessor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoodsProductBaseAttrModuleProcessor extends BaseModuleProcessor {

    /**
     * Keys used in each dictionary entry. The code and parent-code key names are also passed to
     * DicUtil.dealTreeInfo, which reads those fields from every entry.
     */
    private static final String DICT_CODE = "dictCode";
    private static final String PARENT_CODE = "parentCode";
    private static final String DICT_LABEL = "dictLabel";
    private static final String DICT_VALUE = "dictValue";


    @Autowired(required = false)
    private BitfGoodsService bitfGoodsService;

    @Autowired
    private IFormPropConfigService propConfigService;

    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // The property config is loaded fresh on every call; an unknown propId builds no element.
        FormPropConfig element = propConfigService.selectFormPropConfigById(moduleElement.getPropId());
        if (element == null) {
            return;
        }
        JSONArray dictDataArray = new JSONArray();

        // The value is cast to String, so a non-string at that path throws ClassCastException. A
        // missing path gives null, which is passed on to the goods service as is.
        String goodsSku = (String) JSONPath.eval(paramJson, "$.factor.keyAttrsGoodsSku");
        // bitfGoodsService is optional (required = false). Without it there is no goods detail and
        // no element.
        JSONObject jsonObject = bitfGoodsService == null ? null : JSONObject.parseObject(bitfGoodsService.getGoodsKeyDetail(goodsSku));
        if (jsonObject != null) {
            // Picks the first productAttrs entry under the base product category whose attrCode
            // equals the propCode. For propCode "color" the filter reads [attrCode='color'][0]. A
            // null result means the goods have no such attribute, and no element is added.
            Object object = JSONPath.eval(jsonObject, "data.productCategroy[productType='base'].products.productAttrs[attrCode='" + element.getPropCode() + "'][0]");
            if (object != null) {
                JSONObject elementJson = new JSONObject();

                elementJson.put("elType", super.getRelOrConfigProp(moduleElement.getHtmlType(), element.getHtmlType()));
                elementJson.put("code", element.getPropCode());
                // A null or non-numeric layout makes parseInt throw NumberFormatException out of
                // this method.
                elementJson.put("col", Integer.parseInt(moduleElement.getLayout()));
                elementJson.put("label", element.getPropName());
                elementJson.put("htmlDealCode", element.getHtmlDealCode());
                // The config rule is passed first and the relation rule second; getCheckRules then
                // puts the relation's rules ahead of the config's.
                elementJson.put("rules", getCheckRules(element.getCheckRule(), moduleElement.getCheckRule()));
                elementJson.put("relevantData", JSON.parseObject(moduleElement.getLinkageRule()));

                // The relation's rwTag wins; the property config's own rwTag is used when it is
                // empty.
                super.dealRwTag(elementJson, getRelOrConfigProp(moduleElement.getRwTag(), element.getRwTag()));

                JSONObject dataJson = new JSONObject();
                super.getElementValue(dataJson, element, paramJson);
                // The check uses the config's htmlType, not the relation override used for elType,
                // so only a config typed select gets options from the goods attribute.
                if ("select".equals(element.getHtmlType())) {
                    // Reads the value list of the same attribute matched above.
                    Object attrValues = JSONPath.eval(jsonObject, "data.productCategroy[productType='base'].products.productAttrs[attrCode='" + element.getPropCode() + "'][0].attrValues");
                    if (attrValues != null) {
                        // Re-parsed from its string form. Each entry must be a JSON object
                        // carrying valueCode and valueName.
                        JSONArray jsonArray = JSONArray.parseArray(attrValues.toString());
                        // The map drops duplicate valueCodes (the last valueName wins) and keeps
                        // the source order of the options.
                        Map<String, Object> map = new LinkedHashMap<>();
                        for (Object attrValue : jsonArray) {
                            JSONObject attrValueJson = JSONObject.parseObject(attrValue.toString());
                            map.put(attrValueJson.getString("valueCode"), attrValueJson.getString("valueName"));
                        }
                        for (String key : map.keySet()) {
                            JSONObject dictData = new JSONObject();
                            dictData.put(DICT_CODE, element.getPropCode()); //字典项code
                            dictData.put(PARENT_CODE, element.getPropCode()); //父级字典项code
                            dictData.put("label", map.get(key));  //字典项显示名称
                            dictData.put("value", key);  //字典项实际名称
                            dictDataArray.add(dictData);
                        }
                        // The tree-processed array replaces any dictData that getElementValue put
                        // into dataJson.
                        dictDataArray = DicUtil.dealTreeInfo(dictDataArray, DICT_CODE, PARENT_CODE);
                        dataJson.put("dictData", dictDataArray);
                    }
                }


                // realValue is set only when the resolved data is a non-empty String or
                // JSONObject. Any other type leaves the element without a realValue.
                Object obj = dataJson.get("data");
                if (!CommonUtil.isEmpty(obj)) {
                    if (obj instanceof String) {
                        elementJson.put("realValue", dataJson.getString("data"));
                    } else if (obj instanceof JSONObject) {
                        elementJson.put("realValue", dataJson.getJSONObject("data"));
                    }
                }
                elementJson.put("dictData", dataJson.getJSONArray("dictData"));
                // A defaultVal resolved by getElementValue takes priority; the config's default
                // value is the fallback.
                elementJson.put("defaultVal", StringUtils.defaultString(dataJson.getString("defaultVal"), element.getDefaultValue()));
                elementJson.put("wrapper", element.getLayOutType());
                elementJson.put("sequence", moduleElement.getSequence());
                elementJson.put("event", moduleElement.getEvent());
                elementJson.put("css", moduleElement.getCss());

                // Unlike the dynamic-rendering processor, the element is added even when it has no
                // realValue.
                elementArray.add(elementJson);
            }
        }
    }

    /**
     * Concatenates the relation's rule array and the config's rule array, relation first, without
     * removing duplicates. For a relation "[{r1}]" and a config "[{c1}]" the result is
     * [{r1},{c1}]. When both are null or empty, the result is an empty array.
     */
    private JSONArray getCheckRules(String formPropConfigRule, String formModulePropRelRule) {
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
