/*
 * Serves template scenes by passing each call to FormSceneMapper and returning its result. Two
 * methods do more: the batch delete turns a single id string into an array first, and
 * getFormSceneChildrenIds walks the scene tree with one list query per scene. The mapper field is
 * the only state.
 */
package com.jalbefen.form.service;

import com.jalbefen.core.base.text.Convert;
import com.jalbefen.form.atom.api.IFormSceneService;
import com.jalbefen.form.atom.domain.FormScene;
import com.jalbefen.form.mapper.FormSceneMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模板场景管理Service业务层处理
 */
@Service
public class FormSceneServiceImpl implements IFormSceneService 
{
    /**
     * Injected by Spring, so these methods work only on the managed bean; an instance made with
     * new has a null mapper.
     */
    @Autowired
    private FormSceneMapper formSceneMapper;

    /**
     * 查询模板场景管理
     * 
     * @param id 模板场景管理主键
     * @return 模板场景管理
     */
    @Override
    public FormScene selectFormSceneById(Long id)
    {
        return formSceneMapper.selectFormSceneById(id);
    }

    /**
     * 查询模板场景管理列表
     * 
     * @param formScene 模板场景管理
     * @return 模板场景管理
     */
    @Override
    public List<FormScene> selectFormSceneList(FormScene formScene)
    {
        return formSceneMapper.selectFormSceneList(formScene);
    }

    /**
     * 新增模板场景管理
     * 
     * @param formScene 模板场景管理
     * @return 结果
     */
    @Override
    public int insertFormScene(FormScene formScene)
    {
        return formSceneMapper.insertFormScene(formScene);
    }

    /**
     * 修改模板场景管理
     * 
     * @param formScene 模板场景管理
     * @return 结果
     */
    @Override
    public int updateFormScene(FormScene formScene)
    {
        return formSceneMapper.updateFormScene(formScene);
    }

    /**
     * 删除模板场景管理对象
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    @Override
    public int deleteFormSceneByIds(String ids)
    {
        // Convert.toStrArray turns the incoming ids string into the String[] that the mapper's
        // batch delete takes.
        return formSceneMapper.deleteFormSceneByIds(Convert.toStrArray(ids));
    }

    /**
     * 删除模板场景管理信息
     * 
     * @param id 模板场景管理ID
     * @return 结果
     */
    @Override
    public int deleteFormSceneById(Long id)
    {
        return formSceneMapper.deleteFormSceneById(id);
    }
    /**
     * 行号加1
     * @param parentScene
     * @param sceneSequence
     */
    public int addFormSceneSequenceBatch(String parentScene, Integer sceneSequence) {
        return formSceneMapper.addFormSceneSequenceBatch(parentScene, sceneSequence);
    }
    /**
     * 行号减1
     * @param parentScene
     * @param sceneSequence
     */
    public int reduceFormSceneSequenceBatch(String parentScene, Integer sceneSequence) {
        return formSceneMapper.reduceFormSceneSequenceBatch(parentScene, sceneSequence);
    }
    /**
     * 循环遍历获取父场景下的所有子场景
     * @param sceneId
     * @param list
     */
    @Override
    public void getFormSceneChildrenIds(String sceneId, List<String> list) {
        // The scene is added before its children, so the list fills depth-first in pre-order. For
        // example, scene 1 with children 2 and 3, and 4 under 2, gives 1, 2, 4, 3, with siblings
        // in the order the mapper returns them.
        list.add(sceneId);
        FormScene entity = new FormScene();
        entity.setParentScene(sceneId);
        // The filter carries only parentScene = sceneId, so the list query asks for scenes under
        // this one; a null or empty result ends this branch.
        List<FormScene> formSceneList = formSceneMapper.selectFormSceneList(entity);
        if (formSceneList == null || formSceneList.isEmpty()) return;
        for (FormScene children : formSceneList) {
            // Each child id goes back in as a string, the same type as parentScene.
            getFormSceneChildrenIds(children.getId().toString(), list);
        }
    }
}
