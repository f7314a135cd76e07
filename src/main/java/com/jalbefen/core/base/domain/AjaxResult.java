/*
 * Builds reply maps: each instance is a HashMap holding a status code, a message and a payload
 * under three fixed keys, so callers read it as an ordinary map.
 */
package com.jalbefen.core.base.domain;

import java.util.HashMap;

/**
 * 操作消息提醒：code 状态码，msg 返回内容，data 数据对象
 */
public class AjaxResult extends HashMap<String, Object>
{
    private static final long serialVersionUID = 1L;

    public static final String CODE_TAG = "code";

    public static final String MSG_TAG = "msg";

    public static final String DATA_TAG = "data";

    public AjaxResult()
    {
    }

    public AjaxResult(int code, String msg, Object data)
    {
        put(CODE_TAG, code);
        put(MSG_TAG, msg);
        put(DATA_TAG, data);
    }

    public static AjaxResult success(Object data)
    {
        return new AjaxResult(200, "操作成功", data);
    }

    /**
     * Error replies carry code 500 and a null payload, so the data key is still present but empty.
     */
    public static AjaxResult error(String msg)
    {
        return new AjaxResult(500, msg, null);
    }
}
