/*
 * Emptiness checks: isEmpty decides for text, collections, maps and arrays, and the other checks
 * reuse it.
 */
package com.jalbefen.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 通用判空工具
 */
public class CommonUtil
{
    private CommonUtil()
    {
    }

    /**
     * null、空白字符串、空集合、空Map、空数组均为空
     */
    public static boolean isEmpty(Object obj)
    {
        if (obj == null)
        {
            return true;
        }
        if (obj instanceof CharSequence)
        {
            // Trimming first means text of only spaces, such as "  ", counts as empty.
            return obj.toString().trim().isEmpty();
        }
        if (obj instanceof Collection)
        {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map)
        {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other non-null object, such as a number or an entity, is never empty; only arrays of
        // length zero are, whatever their element type.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    public static boolean isNotEmpty(Object obj)
    {
        return !isEmpty(obj);
    }

    public static boolean isBlank(String str)
    {
        return isEmpty(str);
    }

    /**
     * null 转为 ""，其余取其文本
     */
    public static String killNull(Object obj)
    {
        return obj == null ? "" : obj.toString();
    }
}
