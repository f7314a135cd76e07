/*
 * Converts an infix boolean expression over "&", "|", "!" and parentheses into postfix order.
 * splitExpression cuts the text into tokens ending in "#". dealMiddleExpression outputs operands
 * directly and passes operators to stackRule, which weighs the stack top's priority from ISP_MAP
 * against the incoming one from ICP_MAP.
 */
package com.jalbefen.form.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

public class FactorExpressionUtil {

  public static final String AND = "&";//与

  public static final String NOT = "!";//非

  private static final HashMap<String, Integer> ISP_MAP;

  private static final HashMap<String, Integer> ICP_MAP;

  private static final String OR = "|";//或

  private static final String LEFT_BRACKETS = "(";//左括号

  private static final String RIGHT_BRACKETS = ")";//右括号

  private static final String END_TAG = "#";

  static {
    ISP_MAP = new HashMap<>();
    ISP_MAP.put(END_TAG, 0);
    ISP_MAP.put(LEFT_BRACKETS, 1);
    ISP_MAP.put(RIGHT_BRACKETS, 6);
    ISP_MAP.put(NOT, 5);
    // "&" and "|" share one level, and a stacked 3 beats an incoming 2, so they group left to
    // right: "a|b&c" gives a b | c &.
    ISP_MAP.put(AND, 3);
    ISP_MAP.put(OR, 3);

    ICP_MAP = new HashMap<>();
    ICP_MAP.put(END_TAG, 0);
    ICP_MAP.put(LEFT_BRACKETS, 6);
    ICP_MAP.put(RIGHT_BRACKETS, 1);
    ICP_MAP.put(AND, 2);
    ICP_MAP.put(OR, 2);
    // An incoming "!" at 6 outranks a stacked one at 5, so a doubled "!" stacks up until its
    // operand is out.
    ICP_MAP.put(NOT, 6);
  }

  /**
   * 中缀表达式转后缀表达式
   */
  public static List<String> dealMiddleExpression(String middleExpression) {
    // Example: "!a&(b|c)" yields a ! b c | &; parentheses and "#" never reach the output.
    List<String> values = splitExpression(middleExpression);
    List<String> list = new ArrayList<>();
    Deque<String> stackDeque = new ArrayDeque<>();
    // The bottom "#" has priority 0, so the first operator is pushed above it, and the trailing
    // "#" token empties the stack down to it.
    stackDeque.push(END_TAG);
    for (String value : values) {
      if (!isOperator(value) && !END_TAG.equals(value)) {
        list.add(value);
        continue;
      }
      stackRule(list, stackDeque, value);
    }
    return list;
  }

  /**
   * 切割表达式
   */
  public static List<String> splitExpression(String expression) {
    List<String> splitExpression = new ArrayList<>();
    int expressionIndex = 0;
    StringBuilder container = new StringBuilder();
    while (expressionIndex < expression.length()) {
      String value = String.valueOf(expression.charAt(expressionIndex++));
      if (isOperator(value)) {
        if (container.length() > 0) {
          splitExpression.add(container.toString());
          container.delete(0, container.length());
        }
        splitExpression.add(value);
        continue;
      }
      // Any other character, spaces and "#" included, joins the current operand, so "a & b" gives
      // the operands "a " and " b".
      container.append(value);
    }
    if (container.length() > 0) {
      splitExpression.add(container.toString());
    }
    // An empty expression thus gives just the marker, and the postfix list comes out empty.
    splitExpression.add(END_TAG);
    return splitExpression;
  }

  /**
   * 是否是操作符（非除外）
   */
  public static boolean isOperatorExceptNot(String value) {
    return AND.equals(value) || OR.equals(value) || LEFT_BRACKETS.equals(value)
        || RIGHT_BRACKETS.equals(value);
  }

  /**
   * 是否是运算符
   */
  public static boolean isOperator(String value) {
    return isOperatorExceptNot(value) || NOT.equals(value);
  }

  /**
   * 栈规则
   */
  public static void stackRule(List<String> list, Deque<String> stackDeque, String value) {
    // Each recursive call outputs one stronger stacked operator. On equal priority, as when ")"
    // meets "(" or "#" meets "#", the stacked token is dropped and the incoming one is discarded.
    if (ISP_MAP.get(stackDeque.peek()) < ICP_MAP.get(value)) {
      //栈顶元素优先权比最后一个低，当前元素进栈
      stackDeque.push(value);
    } else if (ISP_MAP.get(stackDeque.peek()) > ICP_MAP.get(value)) {
      //栈顶元素优先权比最后一个高，取出栈顶元素
      list.add(stackDeque.pop());
      stackRule(list, stackDeque, value);
    } else {
      //优先权相等，取出栈顶元素
      stackDeque.pop();
    }
  }

}
