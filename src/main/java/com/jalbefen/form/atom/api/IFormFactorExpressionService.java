package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Evaluates factor expressions against a JSON parameter object and reduces each result to a
 * boolean.
 */
public interface IFormFactorExpressionService
{

    /**
     * 根据传入的表达式
     *
     * @param factorExpression
     * @param params
     * @return
     */
    public boolean getFactorResultByExpression(String factorExpression, JSONObject params);

    /**
     * 判断某个元素是否需要展示
     *
     * @param expression          表达式
     * @param params              参数
     * @param moduleId            模块id
     * @param templateModuleRelId 模板模块关联id
     * @return
     */
    public boolean isShowCurrentElement(String expression, JSONObject params, Long moduleId, String templateModuleRelId);
}
