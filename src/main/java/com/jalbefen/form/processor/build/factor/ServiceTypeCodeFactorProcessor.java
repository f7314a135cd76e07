/*
 * Supplies the service-type factor by returning factor.serviceTypeCode from the context JSON; a
 * non-string value there makes the cast throw ClassCastException.
 */
package com.jalbefen.form.processor.build.factor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.form.processor.build.BaseFactorProcessor;

import org.springframework.stereotype.Component;

/**
 *  服务类型影响因素
 *
 */
@Component
public class ServiceTypeCodeFactorProcessor extends BaseFactorProcessor{
    @Override
    public String getFactorValue(JSONObject contextData) {
        return (String) JSONPath.eval(contextData,"$.factor.serviceTypeCode");
    }
}
