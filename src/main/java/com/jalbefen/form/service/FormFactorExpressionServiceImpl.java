/*
 * Evaluates boolean factor expressions that decide whether a module or property is shown.
 * FactorExpressionUtil turns an infix expression of factor ids into a postfix token list, which is
 * then evaluated on a stack. Each id token is resolved by comparing the values configured for the
 * current relation, from FormFactorRefService.getFactorRel, with the actual value produced by the
 * factor's processor class. The JSON passed through every method is shared state: callers put
 * relId and factorType in it, and this class adds factorId before each lookup.
 */
package com.jalbefen.form.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormFactorRefService;
import com.jalbefen.form.atom.api.IFormFactorService;
import com.jalbefen.form.atom.domain.FormFactor;
import com.jalbefen.form.common.FactorExpressionUtil;
import com.jalbefen.form.processor.build.AbstractFactor;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FormFactorExpressionServiceImpl implements IFormFactorExpressionService{

    private static final Logger log = LoggerFactory.getLogger(FormFactorExpressionServiceImpl.class);

    @Autowired
    private IFormFactorRefService formFactorRefService;
    @Autowired
    private IFormFactorService formFactorService;

    /**
     * With no expression the element is shown (true). Otherwise relId and factorType are written
     * into paramJson first, because getFactorRel reads them from there.
     */
    @Override
    public boolean isShowCurrentElement(String factors, JSONObject paramJson, Long relId, String factorType) {
        // 因素表达式
        if (CommonUtil.isNotEmpty(factors)) {
            paramJson.put("relId", relId);
            paramJson.put("factorType", factorType);
            if (!this.getFactorResultByExpression(factors, paramJson)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据表达式获取因素结果
     * 1.处理中缀表达式； 2.将中缀表达式转换为后缀表达式； 3.处理后缀表达式
     *
     * @param factorsExpression
     * @return
     */
    @Override
    public boolean getFactorResultByExpression(String factorsExpression, JSONObject json) {

        // 中缀表达式转换后缀表达式
        List<String> list = FactorExpressionUtil.dealMiddleExpression(factorsExpression);
        // The postfix tokens are evaluated against the same json, so the relation keys already
        // placed in it apply to every factor id in the expression.
        return dealSuffixExpression(list, json);
    }

    /**
     * 处理后缀表达式
     *
     * @param suffixExpressionList
     * @param json
     * @return
     */
    private boolean dealSuffixExpression(List<String> suffixExpressionList, JSONObject json) {

        // 声明一个栈，用于存储元素
        Deque<Object> stackDeque = new ArrayDeque();

        // The stack mixes String id tokens and Boolean results. For the tokens "1","2","&": "1"
        // and "2" are pushed, then & pops both and pushes one Boolean. An operator token without
        // enough operands falls to the else branch and is pushed as a plain token.
        for (String suffixExpression : suffixExpressionList) {
            // 判断字符是运算符。排除"!"
            if (FactorExpressionUtil.isOperatorExceptNot(suffixExpression) && stackDeque.size() >= 2) {
                // Java evaluates arguments left to right, so the first pop becomes the right
                // operand. Because & and | are symmetric, this order does not change the result.
                stackDeque.push(this.calculationExpression(stackDeque.pop(), stackDeque.pop(), suffixExpression, json));
            } else {
                if ("!".equals(suffixExpression) && !stackDeque.isEmpty()) {
                    stackDeque.push(this.calculationExpression(stackDeque.pop(), suffixExpression, json));
                } else {
                    // 直接入栈
                    stackDeque.push(suffixExpression);
                }
            }
        }
        // 如果栈不为空，弹出最后一项
        if (!stackDeque.isEmpty()) {
            // Only the top item is resolved: a Boolean is returned as is, and a lone id token such
            // as "5" is looked up as a factor. An empty token list yields false.
            Object pop = stackDeque.pop();
            return this.calculationExpression(pop, json);
        }
        return false;
    }

    /**
     * 计算表达式的结果
     *
     * @param objectOne  比较数据一
     * @param objectTwo  比较数据二
     * @param operator      运算符
     * @param factorInfo    数据信息
     * @return 返回boolean
     */
    private boolean calculationExpression(Object objectOne, Object objectTwo, String operator, JSONObject factorInfo) {

        // An operand that is neither Boolean nor String stays false.
        boolean dataOne = false;
        boolean dataTwo = false;
        // 如果是Boolean，直接获取值
        if (objectOne instanceof Boolean) {
            dataOne = Boolean.parseBoolean(objectOne.toString());
        }
        // 如果是Boolean，直接获取值
        if (objectTwo instanceof Boolean) {
            dataTwo = Boolean.parseBoolean(objectTwo.toString());
        }
        // 如果是String，获取属影响因素数据得到boolean
        if (objectOne instanceof String) {
            dataOne = this.getFactorResultStatus(objectOne.toString(), factorInfo);
        }
        // 如果是String，获取属影响因素数据得到boolean
        if (objectTwo instanceof String) {
            dataTwo = this.getFactorResultStatus(objectTwo.toString(), factorInfo);
        }
        // 执行运算
        if ("&".equals(operator)) {
            // Only "&" means AND; every other operator that reaches here is treated as OR.
            return dataOne && dataTwo;
        } else {
            return dataOne || dataTwo;
        }
    }

    /**
     * 计算表达式的结果
     *
     * @param objectOne     比较数据一
     * @param factorInfo    数据信息
     * @return 返回结果
     */
    private boolean calculationExpression(Object objectOne, JSONObject factorInfo) {
        // A null operator makes the unary overload return the operand's value without negation.
        return this.calculationExpression(objectOne, null, factorInfo);
    }

    /**
     * 计算表达式的结果
     *
     * @param objectOne  比较数据一
     * @param operator      运算符
     * @param factorInfo    数据信息
     * @return 返回结果
     */
    private boolean calculationExpression(Object objectOne, String operator, JSONObject factorInfo) {
        boolean dataOne = false;
        // 如果是Boolean，直接获取值
        if (objectOne instanceof Boolean) {
            dataOne = Boolean.parseBoolean(objectOne.toString());
        }
        // 如果是String，获取属影响因素数据得到boolean
        if (objectOne instanceof String) {
            dataOne = this.getFactorResultStatus(objectOne.toString(), factorInfo);
        }
        // 执行运算
        if ("!".equals(operator)) {
            return !dataOne;
        } else {
            return dataOne;
        }
    }

    /**
     * 获取影响因素结果状态
     *
     * @param element    因素ID
     * @param json          数据信息
     * @return 返回true/false
     */
    private boolean getFactorResultStatus(String element, JSONObject json) {
        // 因变量是否隐藏
        boolean result = true;
        // Tokens must be numeric factor ids, otherwise Long.parseLong throws
        // NumberFormatException.
        Long factorId = Long.parseLong(element);
        // Stored so getFactorRel can select rows for this factor. The value stays in json and is
        // overwritten by the next lookup.
        json.put("factorId", factorId);
        // 配置的影响因素值
        JSONObject factorRel = formFactorRefService.getFactorRel(json);
        String factorConfigValue = factorRel.getString(CommonUtil.killNull(factorId));
        // 实际的影响因素值contain
        JSONObject factorRealValue = this.getFactorValue(factorId, json);
        // 如果可以根据id和实际值可以都取到，否则为显示
        if (CommonUtil.isNotEmpty(factorConfigValue) && CommonUtil.isNotEmpty(factorRealValue)) {
            // Configured values are comma separated and matched as exact strings. With config
            // "1,3", an actual value "3" gives true and "2" gives false; spaces are not trimmed.
            String[] factorConfigValues = factorConfigValue.split(",");
            result = factorConfigValues != null ? Arrays.asList(factorConfigValues).contains(CommonUtil.killNull(factorRealValue.getString(CommonUtil.killNull(factorId)))) : false;
        }
        return result;
    }

    /**
     * 获取属性影响因素值
     *
     * @param factorId      属性ID
     * @param factorInfo    影响因素信息
     * @return 返回影响因素值
     */
    private JSONObject getFactorValue(Long factorId, JSONObject factorInfo) {
        JSONObject info = new JSONObject();
        // 获取因素信息
        FormFactor formFactor = formFactorService.selectFormFactorById(factorId);
        // The stored class name selects the processor; a new instance is created for every lookup.
        String className = formFactor.getClassName();
        try {
            // className must name an AbstractFactor subclass with an accessible no-arg
            // constructor.
            AbstractFactor processor = (AbstractFactor) Class.forName(className).getDeclaredConstructor().newInstance();
            // The value is keyed by the factor id as a string, the same key getFactorResultStatus
            // reads back.
            info.put(CommonUtil.killNull(factorId), processor.getFactorValue(factorInfo));
        } catch (Exception e) {
            // Any failure is logged and the empty object is returned, which getFactorResultStatus
            // treats as missing and therefore shows the element.
            log.error("获取影响因素信息失败" + className + "：{}", e.getLocalizedMessage(), e);
        }

        return info;
    }
}
