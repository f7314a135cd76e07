package com.jalbefen.form.rpc.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Remote template contract; every call takes the template code together with its props and context
 * as JSON objects.
 */
public interface ITemplateService {
    /**
     * 获取指定模版code+props所需要的模版数据
     *
     * @param templateCode 模版code
     * @param props        模版属性
     * @param context      模版上下文
     */
    public JSONObject getTemplate(String templateCode, JSONObject props, JSONObject context);

    /**
     * 处理模板属性
     *
     * @param code    模版code
     * @param props   模版属性
     * @param context 模版上下文
     */
    public JSONObject dealTemplate(String code, JSONObject props, JSONObject context);

    /**
     * 获取指定模版code要返回的property
     *
     * @param templateCode 模版code
     * @param props        模版属性
     * @param context      模版上下文
     */
    public JSONArray getReturnProp(String templateCode, JSONObject props, JSONObject context);

    /**
     * 根据模版属性获取对应的模版组件
     *
     * @param tempCompCode 模版属性
     */
    public JSONArray getTemplateComp(JSONObject tempCompCode);
}
