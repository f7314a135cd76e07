/*
 * CRUD over FormScenePageRelMapper for links between business pages and pages, plus one lookup
 * driven by a JSON parameter. Every method forwards its arguments to the mapper and returns the
 * result unchanged, so query semantics are set entirely by the mapper.
 */
package com.jalbefen.form.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.text.Convert;
import com.jalbefen.form.atom.api.IFormScenePageRelService;
import com.jalbefen.form.atom.domain.FormScenePageRel;
import com.jalbefen.form.mapper.FormScenePageRelMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 业务页面-页面关联Service业务层处理
 * 
 */
@Service("formScenePageRelService")
public class FormScenePageRelServiceImpl implements IFormScenePageRelService {
    @Autowired
    private FormScenePageRelMapper formScenePageRelMapper;

    /**
     * 查询业务页面-页面关联
     *
     * @param id 业务页面-页面关联主键
     * @return 业务页面-页面关联
     */
    public FormScenePageRel selectFormScenePageRelById(Long id) {
        // Returns whatever the mapper finds for this id.
        return formScenePageRelMapper.selectFormScenePageRelById(id);
    }

    /**
     * 查询业务页面-页面关联列表
     *
     * @param formScenePageRel 业务页面-页面关联
     * @return 业务页面-页面关联
     */
    public List<FormScenePageRel> selectFormScenePageRelList(FormScenePageRel formScenePageRel) {
        // The argument acts as an example object for the mapper's list query.
        return formScenePageRelMapper.selectFormScenePageRelList(formScenePageRel);
    }

    /**
     * 新增业务页面-页面关联
     *
     * @param formScenePageRel 业务页面-页面关联
     * @return 结果
     */
    public int insertFormScenePageRel(FormScenePageRel formScenePageRel) {
        return formScenePageRelMapper.insertFormScenePageRel(formScenePageRel);
    }

    /**
     * 修改业务页面-页面关联
     *
     * @param formScenePageRel 业务页面-页面关联
     * @return 结果
     */
    public int updateFormScenePageRel(FormScenePageRel formScenePageRel) {
        return formScenePageRelMapper.updateFormScenePageRel(formScenePageRel);
    }

    /**
     * 批量删除业务页面-页面关联
     *
     * @param ids 需要删除的业务页面-页面关联主键
     * @return 结果
     */
    public int deleteFormScenePageRelByIds(String ids) {
        // As in FormOperationViewServiceImpl, the ids come as one String and are converted with
        // Convert.toStrArray before the batch delete.
        return formScenePageRelMapper.deleteFormScenePageRelByIds(Convert.toStrArray(ids));
    }

    /**
     * 删除业务页面-页面关联信息
     *
     * @param id 业务页面-页面关联主键
     * @return 结果
     */
    public int deleteFormScenePageRelById(Long id) {
        return formScenePageRelMapper.deleteFormScenePageRelById(id);
    }

    /**
     * 通过业务场景code和类型code查询页面信息
     *
     * @param paramJson
     */
    public List<Map<String, Object>> selectViewBySceneCodeAndCategoryCode(JSONObject paramJson) {
        // The whole paramJson is the mapper parameter, so the mapper's SQL decides which keys it
        // must carry. Each result row comes back as a Map rather than an entity.
        return formScenePageRelMapper.selectViewBySceneCodeAndCategoryCode(paramJson);
    }
}
