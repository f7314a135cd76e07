/*
 * Supplies the task-code factor by returning factor.taskCode from the context JSON; a non-string
 * value there makes the cast throw ClassCastException.
 */
package com.jalbefen.form.processor.build.factor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.form.processor.build.BaseFactorProcessor;

import org.springframework.stereotype.Component;

/**
 * 任务code影响因素
 *
 */
@Component
public class TaskCodeFactorProcessor extends BaseFactorProcessor {

    @Override
    public String getFactorValue(JSONObject contextData) {
        return (String) JSONPath.eval(contextData,"$.factor.taskCode");
    }
}
