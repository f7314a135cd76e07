/*
 * Formats a Date as year-to-second text; each call builds its own SimpleDateFormat, so concurrent
 * callers share no formatter state.
 */
package com.jalbefen.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils
{
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    private DateUtils()
    {
    }

    public static String dateTime(Date date)
    {
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS).format(date);
    }
}
