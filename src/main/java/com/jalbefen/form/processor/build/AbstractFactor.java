/*
 * Base for factor evaluators: subclasses derive one factor value from combined property
 * sub-values, and getRefValues turns a comma-separated reference string into a list.
 */
package com.jalbefen.form.processor.build;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 因子
 */
public abstract class AbstractFactor {
    /**
     * 获取 单个因子值
     *
     * @param propertySubValues 组合值
     */
    public abstract String getFactorValue(JSONObject propertySubValues);

    public List<String> getRefValues(String refValues) {
        List<String> strings = new ArrayList<>();
        // String.split keeps inner empty segments but drops trailing ones, so "a,,b," gives a, "",
        // b.
        String[] values = refValues.split(",");
        for (String value : values) {
            strings.add(value);
        }

        return strings;
    }
}
