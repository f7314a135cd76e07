package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;

/**
 * 场景信息管理Service接口
 *
 */
public interface IFormSceneBusiService
{
    /**
     * 查询场景信息列表
     *
     * @param data 查询条件JSON
     * @return 场景信息集合
     */
    public JSONArray listScenes(String data);

    /**
     * 查询目录列表
     *
     * @param data 查询条件JSON
     * @return 目录集合
     */
    public JSONArray listScenesLevel(String data);

    /**
    *
    * 查询场景信息
    * 
    * @param sceneId 场景主键
    * @return 场景信息
    */
    public JSONObject getScene(Long sceneId);

    /**
     * 添加场景信息
     *
     * @param data 场景信息
     */
    public AjaxResult saveScene(String data);

    /**
     * 修改场景信息
     *
     * @param reqData 场景信息
     */
    public AjaxResult updateScene(String reqData);

    /**
    *
    * 删除场景信息
    *
    * @param sceneId 场景主键
    */
    public AjaxResult deleteScene(Long sceneId);

    /**
     *
     * 复制场景信息
     *
     * @param sceneId 场景主键
     */
    public JSONObject copyScene(Long sceneId);

    /**
     * 发布、注册场景信息
     *
     * @param sceneId 场景主键
     */
    public JSONObject deployScene(Long sceneId);
}
