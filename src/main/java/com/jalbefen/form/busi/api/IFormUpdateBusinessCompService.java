package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改业务组件定义管理Service接口
 *
 */
public interface IFormUpdateBusinessCompService
{

    /**
     *  修改业务组件定义管理
     * 
     * @param info 业务组件定义
     */
    public JSONObject updateBusinessComp(String info);
}
