/*
 * Supplies the goods-category factor value by reading the first entry of
 * factor.category.cataloguesCode from the context JSON and logging it at debug level.
 */
package com.jalbefen.form.processor.build.factor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.form.processor.build.BaseFactorProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 获取商品分类影响因素
 *
 */
@Component
public class CataloguesFactorProcessor extends BaseFactorProcessor {
    private static final Logger log = LoggerFactory.getLogger(CataloguesFactorProcessor.class);

	@Override
    public String getFactorValue(JSONObject contextData) {
        // Index 0 is taken even when several catalogue codes are present, and the element must be
        // a string or the cast throws ClassCastException.
        String factorValue = (String) JSONPath.eval(contextData, "$.factor.category.cataloguesCode[0]");//暂只拿第一个
        log.debug("商品分类影响因素 (CataloguesFactor)解析之后值：{}", factorValue);
        return factorValue;
    }
}
