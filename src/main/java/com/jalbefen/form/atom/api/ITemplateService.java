package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 销售前台配置Service接口
 * 
 * 
 * 
 */
public interface ITemplateService
{

    /**
     * 查询多组组装的对象
     *
     * @param viewCode   页面编码
     * @param searchForm 查询参数
     * @return 对象
     */
    JSONObject getTemplate(String viewCode, JSONObject searchForm, JSONObject saveData);


    /**
     * 根据需要处理数据
     *
     * @param viewCode   页面编码
     * @param searchForm 查询参数
     * @return
     */
    JSONObject dealTemplate(String viewCode, JSONObject searchForm, JSONObject jsonObject);


    /**
     * 组件属性处理
     *
     * @param viewCode   页面编码
     * @param searchForm 查询参数
     * @return 对象
     */
    JSONArray getReturnProp(String viewCode, JSONObject searchForm, JSONObject saveData);


    /**
     * 根据页面配置，页面选择依据获取组件。
     *
     * @param searchForm 查询参数
     * @return 组件信息
     */
    JSONArray getTemplateComp(JSONObject searchForm);

}
