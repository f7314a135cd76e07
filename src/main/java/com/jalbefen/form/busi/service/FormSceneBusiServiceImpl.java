/*
 * Turns JSON request strings into FormScene queries and writes, and turns FormScene records back
 * into JSON for callers. Listing builds a filter from optional fields and returns either a flat
 * array or a tree, where a scene is nested under the scene whose id equals its parentScene. Create
 * and delete call the atom service's sibling-sequence batch methods with the scene's parent and
 * sequence before the insert or delete. Create and update reject a scene code that another scene
 * already holds. Each public call runs in one transaction that rolls back on any exception.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.DateUtils;
import com.jalbefen.form.atom.api.IFormSceneService;
import com.jalbefen.form.atom.domain.FormScene;
import com.jalbefen.form.busi.api.IFormSceneBusiService;

import java.util.Date;
import java.util.List;
import org.apache.commons.lang.RandomStringUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表单信息
 */
@Service("formSceneService")
@Transactional(rollbackFor = Exception.class)
public class FormSceneBusiServiceImpl implements IFormSceneBusiService {
    /**
     * Atom-layer service through which every read and write in this class goes.
     */
    @Autowired
    private IFormSceneService formSceneService;

    @Override
    public JSONArray listScenes(String data) {
        // Starts empty and is returned as is when nothing matches, so callers get an empty array
        // rather than null.
        JSONArray array = new JSONArray();
        FormScene formScene = new FormScene();
        // The data must parse to a JSON object, or the getString calls below cannot run.
        JSONObject jsonObject = JSONObject.parseObject(data);
        String sceneName = jsonObject.getString("sceneName");
        // A filter property is set only for a non-empty value, so an absent or empty field leaves
        // that property null on the filter object.
        if (CommonUtil.isNotEmpty(sceneName)) {
            formScene.setSceneName(sceneName);
        }
        String serviceTypeCode = jsonObject.getString("serviceTypeCode");
        if (CommonUtil.isNotEmpty(serviceTypeCode)) {
            formScene.setServiceTypeCode(serviceTypeCode);
        }
        String categoryCode = jsonObject.getString("categoryCode");
        if (CommonUtil.isNotEmpty(categoryCode)) {
            formScene.setCategoryCode(categoryCode);
        }
        List<FormScene> formScenes = formSceneService.selectFormSceneList(formScene);
        if (CommonUtil.isNotEmpty(formScenes)) {
            for(FormScene prop : formScenes) {
                // Each element uses the flat shape from getSceneJson, without sequence, parent or
                // children.
                array.add(getSceneJson(prop));
            }
        }
        return array;
    }

    /**
     * Shared JSON shape for list items and getScene; gmtCreate is added only when the record has
     * one, formatted by DateUtils.dateTime.
     */
    private JSONObject getSceneJson(FormScene prop) {
        JSONObject obj = new JSONObject();
        obj.put("sceneId", prop.getId());
        obj.put("sceneCode", prop.getSceneCode());
        obj.put("sceneName", prop.getSceneName());
        obj.put("sceneLevel", prop.getSceneLevel());
        obj.put("sceneStatus", prop.getSceneStatus());
        Date gmtCreate = prop.getGmtCreate();
        if (!CommonUtil.isEmpty(gmtCreate)) {
            obj.put("gmtCreate", DateUtils.dateTime(gmtCreate));
        }
        return obj;
    }

    @Override
    public JSONArray listScenesLevel(String data) {
        // Same filters as listScenes, but the matches are nested into a tree instead of listed
        // flat.
        FormScene formScene = new FormScene();
        JSONObject jsonObject = JSONObject.parseObject(data);
        String sceneName = jsonObject.getString("sceneName");
        if (CommonUtil.isNotEmpty(sceneName)) {
            formScene.setSceneName(sceneName);
        }
        String serviceTypeCode = jsonObject.getString("serviceTypeCode");
        if (CommonUtil.isNotEmpty(serviceTypeCode)) {
            formScene.setServiceTypeCode(serviceTypeCode);
        }
        String categoryCode = jsonObject.getString("categoryCode");
        if (CommonUtil.isNotEmpty(categoryCode)) {
            formScene.setCategoryCode(categoryCode);
        }
        List<FormScene> formScenes = formSceneService.selectFormSceneList(formScene);
        // A null parent code makes the first pass pick the root scenes, those whose parentScene is
        // null.
        return getChildren(formScenes, null);
    }

    /**
     * Each call rescans the whole list and recurses once per match. Example: a scene with id 5 and
     * no parent is a root, and a scene with parentScene "5" lands in its children array. A scene
     * whose parent is missing from the filtered list is never reached.
     */
    private JSONArray getChildren(List<FormScene> formScenes, String parentCode) {
        JSONArray children = new JSONArray();
        for(FormScene formScene : formScenes) {
            if ((parentCode == null && formScene.getParentScene() == null)
                    || (parentCode != null && formScene.getParentScene() != null && parentCode.equals(formScene.getParentScene()))) {
                JSONObject obj = new JSONObject();
                obj.put("sceneId", formScene.getId());
                obj.put("sceneCode", formScene.getSceneCode());
                obj.put("sceneName", formScene.getSceneName());
                obj.put("sceneSequence", formScene.getSceneSequence());
                obj.put("parentScene", formScene.getParentScene());
                obj.put("sceneLevel", formScene.getSceneLevel());
                obj.put("sceneStatus", formScene.getSceneStatus());
                // Children are keyed by the id as text, so getId must be non-null for every
                // matched scene.
                obj.put("children", getChildren(formScenes, formScene.getId().toString()));
                children.add(obj);
            }
        }
        return children;
    }

    @Override
    public JSONObject getScene(Long id) {
        return getSceneJson(formSceneService.selectFormSceneById(id));
    }

    @Override
    public AjaxResult saveScene(String data) {
        JSONObject obj = JSONObject.parseObject(data);
        FormScene paramScene = new FormScene();
        paramScene.setSceneCode(obj.getString("sceneCode"));
        // The filter holds only the code, so any existing scene with that code counts as a clash.
        List<FormScene> formSceneList = formSceneService.selectFormSceneList(paramScene);
        if (null != formSceneList && !formSceneList.isEmpty()) {
            return AjaxResult.error("当前code已经存在");
        }

        FormScene formScene = new FormScene();
        formScene.setSceneCode(obj.getString("sceneCode"));
        formScene.setSceneName(obj.getString("sceneName"));
        formScene.setSceneSequence(obj.getInteger("sceneSequence"));
        formScene.setParentScene(obj.getString("parentScene"));
        // Runs before the insert with the new scene's parent and sequence, the same pair
        // deleteScene passes to reduceFormSceneSequenceBatch.
        formSceneService.addFormSceneSequenceBatch(obj.getString("parentScene"), obj.getInteger("sceneSequence"));
        return AjaxResult.success(formSceneService.insertFormScene(formScene));
    }

    @Override
    public AjaxResult updateScene(String data) {
        JSONObject obj = JSONObject.parseObject(data);
        FormScene paramScene = new FormScene();
        paramScene.setSceneCode(obj.getString("sceneCode"));
        List<FormScene> formSceneList = formSceneService.selectFormSceneList(paramScene);
        // codeUnique stays true when no scene uses this code, or when every scene using it is the
        // one being updated.
        boolean codeUnique = true;
        for (FormScene formScene : formSceneList) {
            // Example: code held only by scene 7 and request sceneId 7 means the code is unique;
            // request sceneId 8 means it clashes. If sceneId is absent, getLong yields null and
            // any holder counts as a clash.
            if (!formScene.getId().equals(obj.getLong("sceneId"))) {
                codeUnique = false;
                break;
            }
        }
        if (codeUnique) {
            // Unlike saveScene, no sequence batch call happens here, so a new sequence or parent
            // is written as sent.
            FormScene formScene = new FormScene();
            formScene.setId(obj.getLong("sceneId"));
            formScene.setSceneCode(obj.getString("sceneCode"));
            formScene.setSceneName(obj.getString("sceneName"));
            formScene.setSceneSequence(obj.getInteger("sceneSequence"));
            formScene.setParentScene(obj.getString("parentScene"));
            return AjaxResult.success(formSceneService.updateFormScene(formScene));
        }
        return AjaxResult.error("当前code已经存在");
    }

    @Override
    public AjaxResult deleteScene(Long id) {
        FormScene formScene = formSceneService.selectFormSceneById(id);
        if (formScene == null) {
            return AjaxResult.error("场景不存在");
        }

        FormScene paramScene = new FormScene();
        // A scene with children cannot be deleted.
        paramScene.setParentScene(formScene.getId().toString());
        // Children are found by parentScene equal to this scene's id as text, the same link
        // getChildren follows.
        List<FormScene> formSceneList = formSceneService.selectFormSceneList(paramScene);
        if (null != formSceneList && !formSceneList.isEmpty()) {
            return AjaxResult.error("当前场景还有子场景，不允许删除");
        }
        // Runs before the delete, with the removed scene's parent and sequence.
        formSceneService.reduceFormSceneSequenceBatch(formScene.getParentScene(), formScene.getSceneSequence());
        return AjaxResult.success(formSceneService.deleteFormSceneById(formScene.getId()));
    }

    @Override
    public JSONObject copyScene(Long id) {
        JSONObject obj = new JSONObject();
        FormScene formScene = formSceneService.selectFormSceneById(id);
        // The id is cleared so the insert creates a new row; the copy gets a random code.
        formScene.setId(null);
        formScene.setSceneCode("scene_"+ RandomStringUtils.randomAlphanumeric(7));
        formSceneService.insertFormScene(formScene);
        // Status is 1 whatever the insert returns.
        obj.put("status", 1);
        return obj;
    }

    @Override
    public JSONObject deployScene(Long id) {
        JSONObject obj = new JSONObject();
        FormScene formScene = formSceneService.selectFormSceneById(id);
        // Writes the code "02" into the loaded record and saves the whole record back.
        formScene.setSceneStatus("02");
        // The status in the reply is the row count returned by the update.
        obj.put("status", formSceneService.updateFormScene(formScene));
        return obj;
    }

}
