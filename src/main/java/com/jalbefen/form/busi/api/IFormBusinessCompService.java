package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormModule;

/**
 * 业务组件定义管理Service接口
 *
 */
public interface IFormBusinessCompService
{

    /**
     *  聚合组件信息
     *
     * @param  component 查询信息
     */
    public JSONArray list(String component);

    /**
     *  获取组件信息
     */
    public JSONArray getBusinessCompType();

    /**
     * 查询业务组件定义管理列表
     * 
     * @param data 查询条件JSON
     * @return 业务组件定义管理集合
     */
    public JSONArray listBusinessComps(String data);

    /**
     *
     * 查询业务组件定义管理
     * 
     * @param bizCompId 业务组件定义ID
     * @return 业务组件定义管理
     */
    public JSONObject getBusinessComp(Long bizCompId);

    /**
     *
     * 删除业务组件定义管理
     *
     * @param bizCompId 业务组件定义ID
     */
    public JSONObject deleteBusinessComp(Long bizCompId);

    /**
    *
    * 复制业务组件定义管理
    *  @param bizCompId 业务组件定义管理ID
    */
    public JSONObject copyBusinessComp(Long bizCompId);

    /**
     * 发布业务组件
     * 1、表单模板-表单模块引用关系表的更新
     * 2、表单模板JSON数据的更新
     *
     * @param bizCompId 业务组件定义ID
     */
    public JSONObject deployBusinessComp(Long bizCompId);

    /**
     * 业务组件发布时，处理对应的表单模块
     * @param module 模块实体
     * @param jsonObject 业务组件JSON对象
     */
    public void dealBusinessComp(FormModule module, JSONObject jsonObject);
}
