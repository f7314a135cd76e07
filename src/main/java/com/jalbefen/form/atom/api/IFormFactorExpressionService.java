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
     * @param factors    表达式
     * @param params     参数
     * @param relId      模块或属性关联id
     * @param factorType 因素类型（module、prop）
     * @return
     */
    public boolean isShowCurrentElement(String factors, JSONObject params, Long relId, String factorType);
}
