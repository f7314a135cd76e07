/*
 * Static-only helper that splits comma-separated text into its parts; it cannot be instantiated.
 */
package com.jalbefen.core.base.text;

/**
 * 类型转换器
 */
public class Convert
{
    private Convert()
    {
    }

    /**
     * 按逗号分隔为字符串数组，如 "3,7,9" 得到三个id
     */
    public static String[] toStrArray(String str)
    {
        return str.split(",");
    }
}
