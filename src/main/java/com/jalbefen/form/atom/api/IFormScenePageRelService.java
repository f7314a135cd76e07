package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormScenePageRel;

import java.util.List;
import java.util.Map;

/**
 * 场景配置-页面对应关系Service接口
 *
 *
 */
public interface IFormScenePageRelService {
    /**
     * 查询场景配置-页面对应关系
     *
     *
     * @param id 场景配置-页面对应关系ID
     * @return 场景配置-页面对应关系
     */
    public FormScenePageRel selectFormScenePageRelById(Long id);

    /**
     * 查询场景配置-页面对应关系列表
     *
     *
     * @param formScenePageRel 场景配置-页面对应关系
     * @return 场景配置-页面对应关系集合
     */
    public List<FormScenePageRel> selectFormScenePageRelList(FormScenePageRel formScenePageRel);

    /**
     * 新增场景配置-页面对应关系
     *
     *
     * @param formScenePageRel 场景配置-页面对应关系
     * @return 结果
     */
    public int insertFormScenePageRel(FormScenePageRel formScenePageRel);

    /**
     * 修改场景配置-页面对应关系
     *
     *
     * @param formScenePageRel 场景配置-页面对应关系
     * @return 结果
     */
    public int updateFormScenePageRel(FormScenePageRel formScenePageRel);

    /**
     * 批量删除场景配置-页面对应关系
     *
     *
     * @param ids 需要删除的场景配置-页面对应关系ID
     * @return 结果
     */
    public int deleteFormScenePageRelByIds(String ids);

    /**
     * 删除场景配置-页面对应关系信息
     *
     *
     * @param id 场景配置-页面对应关系ID
     * @return 结果
     */
    public  int deleteFormScenePageRelById(Long id);

    /**
     * 查询某个场景下，某个大类对应的页面
     *
     * @param params
     * @return
     */
    public  List<Map<String, Object>> selectViewBySceneCodeAndCategoryCode(JSONObject  params);

}
