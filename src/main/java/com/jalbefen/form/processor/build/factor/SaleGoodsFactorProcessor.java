/*
 * Supplies the saleable-goods factor by returning factor.cataloguesCode from the context JSON as a
 * string, the same field GoodSizeFactorProcessor filters goods by.
 */
package com.jalbefen.form.processor.build.factor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.form.processor.build.BaseFactorProcessor;

import org.springframework.stereotype.Component;

/**
 *  获取可售商品影响因素
 *
 */
@Component
public class SaleGoodsFactorProcessor extends BaseFactorProcessor{
    @Override
    public String getFactorValue(JSONObject contextData) {
        return (String) JSONPath.eval(contextData,"$.factor.cataloguesCode");
    }
}
