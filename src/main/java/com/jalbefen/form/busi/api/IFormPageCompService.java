package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;

import java.util.List;

/**
 * 表单组合管理Service接口
 *
 */
public interface IFormPageCompService
{
    /**
     * 根据页面组件ID获取关联的业务组件ID
     *
     * @param pageCompId 页面组件ID
     * @return businessCompID
     */
    String getBusinessCompId(Long pageCompId);

    /**
     * 查询组合组件列表
     *
     * @param requestStr 组合组件
     * @return 表单组合管理集合
     */
    JSONArray list(String requestStr);

    /**
     *  获取页面组件信息
     */
    JSONArray getPageCompType();

    /**
     *  获取页面组件装配场景
     */
    JSONArray getPageCompAssemblySelect();

    /**
     * 查询表单组合管理列表
     *
     * @param formCombination 表单组合管理
     * @return 表单组合管理集合
     */
    JSONArray listPageComps(String formCombination);

    /**
     * 获取表单组合管理
     *
     * @param compId 表单组合ID
     * @return 表单组合
     */
    JSONObject getPageComp(Long compId);

    /**
     * 修改表单组合管理
     *
     * @param compInfo 表单组合管理
     * @return 结果
     */
    JSONObject updatePageComp(String compInfo);

    /**
     * 获取表单组合页面触发更新的模块
     *
     * @param pages 页面信息数组
     */
    List<String> getUpdateModule(String pages);

    /**
     *删除表单组合
     * @param compId 表单组合ID
     * @return 结果
     */
     JSONObject deletePageComp(Long compId) throws Exception;

    /**
     *复制表单组合
     *
     * @param compId 表单组合ID
     * @return 结果
     */
    JSONObject copyPageComp(Long compId);

    /**
     *发布表单组合
     * 1、表单模板-表单模块引用关系表的更新
     * 2、表单模板JSON数据的更新
     *
     * @param compId 表单组合管理ID
     * @return 结果
     * @throws Exception
     */
    JSONObject deployPageComp(Long compId) throws Exception;

    /**
     * 发布并注册表单组合
     *
     * @param compId 表单组合ID
     * @return 结果
     */
    JSONObject publishAndRegisterPageComp(Long compId) throws Exception;

    /**
     *获取组合组件渲染数据
     *
     * @param viewCode 模板编码
     * @param factor 影响因素
     * @param data 数据
     * @return 结果
     */
    AjaxResult getPageCompDataRendering(String viewCode, JSONObject factor, JSONObject data);
}
