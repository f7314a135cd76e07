package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormScene;

import java.util.List;

/**
 * 表单场景Service接口
 * 
 * 
 * 
 */
public interface IFormSceneService 
{
    /**
     * 查询表单场景
     * 
     * 
     * @param id 表单场景ID
     * @return 表单场景
     */
    FormScene selectFormSceneById(Long id);

    /**
     * 查询表单场景列表
     * 
     * 
     * @param formScene 表单场景
     * @return 表单场景集合
     */
    List<FormScene> selectFormSceneList(FormScene formScene);

    /**
     * 新增表单场景
     * 
     * 
     * @param formScene 表单场景
     * @return 结果
     */
    int insertFormScene(FormScene formScene);

    /**
     * 修改表单场景
     * 
     * 
     * @param formScene 表单场景
     * @return 结果
     */
    int updateFormScene(FormScene formScene);

    /**
     * 批量删除表单场景
     * 
     * 
     * @param ids 需要删除的表单场景ID
     * @return 结果
     */
    int deleteFormSceneByIds(String ids);

    /**
     * 删除表单场景信息
     * 
     * 
     * @param id 表单场景ID
     * @return 结果
     */
    int deleteFormSceneById(Long id);

    /**
     * Batch sequence shift among the scenes under one parent, counterpart of
     * reduceFormSceneSequenceBatch; call the two as a pair so positions stay consistent.
     */
    int addFormSceneSequenceBatch(String parentScene,Integer sceneSequence);

    /**
     * Batch counterpart of addFormSceneSequenceBatch for the opposite shift under the same parent.
     */
    int reduceFormSceneSequenceBatch(String parentScene,Integer sceneSequence);

    /**
     * Returns nothing; results are collected into the caller-supplied list, so pass a mutable
     * list.
     */
    void getFormSceneChildrenIds(String sceneId, List<String> list);
}
