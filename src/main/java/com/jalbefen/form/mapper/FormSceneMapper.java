package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormScene;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FormSceneMapper 
{
    /**
     * 查询业务场景
     * 
     * @param formSceneId 业务场景ID
     * @return 业务场景
     */
    public FormScene selectFormSceneById(Long formSceneId);

    /**
     * 查询业务场景列表
     * 
     * @param formScene 业务场景
     * @return 业务场景集合
     */
    public List<FormScene> selectFormSceneList(FormScene formScene);

    /**
     * 新增业务场景
     * 
     * @param formScene 业务场景
     * @return 结果
     */
    public int insertFormScene(FormScene formScene);

    /**
     * 修改业务场景
     * 
     * @param formScene 业务场景
     * @return 结果
     */
    public int updateFormScene(FormScene formScene);

    /**
     * 删除业务场景
     * 
     * @param formSceneId 业务场景ID
     * @return 结果
     */
    public int deleteFormSceneById(Long formSceneId);

    /**
     * 批量删除业务场景
     * 
     * @param formSceneIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormSceneByIds(String[] formSceneIds);

    /**
     * 批量+1
     * @param parentScene
     * @param sceneSequence
     * @return
     */
    public int addFormSceneSequenceBatch(@Param("parentScene") String parentScene,@Param("sceneSequence") Integer sceneSequence );

    /**
     * 批量-1
     * @param parentScene
     * @param sceneSequence
     * @return
     */
    public int reduceFormSceneSequenceBatch(@Param("parentScene") String parentScene,@Param("sceneSequence") Integer sceneSequence );
}
