package com.jalbefen.form.mapper;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormScenePageRel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Lookup and single delete take a Long id, but batch delete takes String ids. Writes return the
 * affected row count.
 */
public interface FormScenePageRelMapper 
{
    /**
     * 查询场景页面关联
     * 
     * @param scenePageRelId 场景页面关联ID
     * @return 场景页面关联
     */
    public FormScenePageRel selectFormScenePageRelById(Long scenePageRelId);

    /**
     * 查询场景页面关联列表
     * 
     * @param formScenePageRel 场景页面关联
     * @return 场景页面关联集合
     */
    public List<FormScenePageRel> selectFormScenePageRelList(FormScenePageRel formScenePageRel);

    /**
     * 新增场景页面关联
     * 
     * @param formScenePageRel 场景页面关联
     * @return 结果
     */
    public int insertFormScenePageRel(FormScenePageRel formScenePageRel);

    /**
     * 修改场景页面关联
     * 
     * @param formScenePageRel 场景页面关联
     * @return 结果
     */
    public int updateFormScenePageRel(FormScenePageRel formScenePageRel);

    /**
     * 删除场景页面关联
     * 
     * @param scenePageRelId 场景页面关联ID
     * @return 结果
     */
    public int deleteFormScenePageRelById(Long scenePageRelId);

    /**
     * 批量删除场景页面关联
     * 
     * @param scenePageRelIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormScenePageRelByIds(String[] scenePageRelIds);

    /**
     * The whole JSONObject is bound under the name paramJson, and the SQL reads its keys through
     * that name. Each row comes back as a map keyed by column name.
     */
    public List<Map<String,Object>> selectViewBySceneCodeAndCategoryCode(@Param("paramJson") JSONObject paramJson);
}
