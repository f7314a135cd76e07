package com.jalbefen.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导出Excel的列信息
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Excel
{
    /** 列名 */
    String name() default "";

    /** 列宽 */
    double width() default 16;

    /** 日期格式，如 yyyy-MM-dd */
    String dateFormat() default "";

    /** 读取内容转换表达式，如 0=男,1=女 */
    String readConverterExp() default "";
}
