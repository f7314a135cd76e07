/*
 * Supplies the acceptance-province factor by returning factor.accept.provinceCode from the context
 * JSON; a non-string value there makes the cast throw ClassCastException.
 */
package com.jalbefen.form.processor.build.factor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.form.processor.build.BaseFactorProcessor;

import org.springframework.stereotype.Component;

/**
 * 受理地影响因素
 *
 */
@Component
public class ProvinceFactorProcessor extends BaseFactorProcessor {
    @Override
    public String getFactorValue(JSONObject contextData) {
        return (String) JSONPath.eval(contextData,"$.factor.accept.provinceCode");
    }
}
