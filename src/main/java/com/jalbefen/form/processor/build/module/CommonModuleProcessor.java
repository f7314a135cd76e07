/*
 * Builds one form field description for each module-to-prop relation. The prop config is read from
 * Redis first and from the config service when the cache misses. Display attributes are then
 * merged from the relation and the config, and the relation's value wins where both are set.
 * Validation rules from both sources are combined, and field values are resolved through the
 * inherited value lookup. Every relation with a config row yields an element, whether or not a
 * value was resolved.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.RedisUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BaseModuleProcessor;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CommonModuleProcessor extends BaseModuleProcessor {

    @Autowired
    private IFormPropConfigService propConfigService;
    @Autowired
    private RedisUtil redisUtil;

    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // The cache key is the prefix with the prop id appended and no separator, so prop 42 is
        // read from "FormRedis:FormPropConfig42". A miss makes the parse yield null and falls
        // through to the service.
        FormPropConfig element = JSON.parseObject(redisUtil.getRedis("FormRedis:FormPropConfig" + moduleElement.getPropId()), FormPropConfig.class);
        if (element == null) {
            element = propConfigService.selectFormPropConfigById(moduleElement.getPropId());
            // A relation whose prop has no config row builds no element and caches nothing.
            if (element == null) {
                return;
            }
            // A config fetched from the service is cached for one hour, so later edits to that
            // config row show up only after the entry expires.
            redisUtil.setRedis("FormRedis:FormPropConfig" + moduleElement.getPropId(), JSON.toJSONString(element), 1L, TimeUnit.HOURS);
        }
        JSONObject elementJson = new JSONObject();
        elementJson.put("elType", super.getRelOrConfigProp(moduleElement.getHtmlType(), element.getHtmlType()));
        elementJson.put("code", element.getPropCode());
        // The relation's layout string must be an integer when it is non-blank. For example, "12"
        // gives col 12, and a blank or null layout gives col 8.
        elementJson.put("col", StringUtils.isNotBlank(moduleElement.getLayout()) ? Integer.parseInt(moduleElement.getLayout()) : 8);
        elementJson.put("label", element.getPropName());
        elementJson.put("htmlDealCode", element.getHtmlDealCode());
        // The relation's rules come first and the config's rules are appended after them.
        elementJson.put("rules", getCheckRules(element.getCheckRule(), moduleElement.getCheckRule()));
        elementJson.put("relevantData", JSON.parseObject(moduleElement.getLinkageRule()));
        // The relation's own rwTag wins; the config value is used when it is empty.
        super.dealRwTag(elementJson, getRelOrConfigProp(moduleElement.getRwTag(), element.getRwTag()));
        JSONObject dataJson = new JSONObject();
        // 获取字段值 ， 数据字典 ， 以及 默认值
        super.getElementValue(dataJson, element, paramJson);
        // Only String and JSONObject data set realValue. A value of any other type is left out.
        Object obj = dataJson.get("data");
        if (!CommonUtil.isEmpty(obj)) {
            if (obj instanceof String) {
                elementJson.put("realValue", dataJson.getString("data"));
            } else if (obj instanceof JSONObject) {
                elementJson.put("realValue", dataJson.getJSONObject("data"));
            }
        }
        elementJson.put("dictData", dataJson.getJSONArray("dictData"));
        // A defaultVal produced by the value lookup takes precedence over the config's own default
        // value.
        elementJson.put("defaultVal", StringUtils.defaultString(dataJson.getString("defaultVal"), element.getDefaultValue()));
        //对应页面规则 wrapper
        elementJson.put("wrapper", element.getLayOutType());
        elementJson.put("sequence", moduleElement.getSequence());

        elementJson.put("event", moduleElement.getEvent());

        elementJson.put("css", moduleElement.getCss());
        elementArray.add(elementJson);
    }


    /**
     * 将 原表单属性配置规则 和  功能配置规则  拿出来进行组装
     *
     * @param formPropConfigRule   原表单属性配置规则
     * @param formModulePropRelRule 功能配置规则
     */
    private JSONArray getCheckRules(String formPropConfigRule, String formModulePropRelRule) {
        // Both strings are parsed as JSON arrays, and one that parses to nothing becomes an empty
        // array. For example, rel "[A]" and config "[B]" give [A, B], and a null rel with config
        // "[B]" gives [B].
        JSONArray propRelRule = JSON.parseArray(formModulePropRelRule);
        JSONArray propConfigRule = JSON.parseArray(formPropConfigRule);
        if (CommonUtil.isEmpty(propRelRule)) {
            propRelRule = new JSONArray();
        }
        if (CommonUtil.isEmpty(propConfigRule)) {
            propConfigRule = new JSONArray();
        }
        // The config rules are appended onto the relation's parsed array, which is then returned.
        propRelRule.addAll(propConfigRule);

        return propRelRule;
    }
}
