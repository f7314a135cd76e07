/*
 * Exposes template-to-module relation rows by handing each call to FormTemplateModuleRelMapper and
 * returning its result unchanged. The class-level transaction with rollbackFor=Exception.class
 * wraps every public method, so a checked exception rolls a call back just as a runtime one does.
 * The query that includes parent templates' modules is the one the template rendering service
 * reads on a cache miss. The other methods serve lookups, edits and deletes.
 */
package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.mapper.FormTemplateModuleRelMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模板可使用模块Service业务层处理
 */
@Service("formTemplateModuleRelService")
@Transactional(rollbackFor=Exception.class)
public class FormTemplateModuleRelServiceImpl implements IFormTemplateModuleRelService 
{
    /**
     * Only collaborator; each method here is a one-line delegation to it.
     */
    @Autowired
    private FormTemplateModuleRelMapper formTemplateModuleRelMapper;

    /**
     * 查询模板可使用模块
     * 
     * @param id 模板可使用模块主键
     * @return 模板可使用模块
     */
    @Override
    public FormTemplateModuleRel selectFormTemplateModuleRelById(Long id)
    {
        return formTemplateModuleRelMapper.selectFormTemplateModuleRelById(id);
    }

    /**
     * 查询模板可使用模块列表
     * 
     * @param formTemplateModuleRel 模板可使用模块
     * @return 模板可使用模块
     */
    @Override
    public List<FormTemplateModuleRel> selectFormTemplateModuleRelList(FormTemplateModuleRel formTemplateModuleRel)
    {
        return formTemplateModuleRelMapper.selectFormTemplateModuleRelList(formTemplateModuleRel);
    }

    /**
     * 查询模板可使用模块列表(包含父级中的父中父模版的模块)
     * 
     * @param tmplId 模板ID
     * @return 模板可使用模块
     */
    @Override
    public List<FormTemplateModuleRel> selectParentFormTemplateModuleRelByTmplId(Long tmplId)
    {
        // TemplateServiceImpl.dealTemplate caches this result in Redis for an hour, and nothing in
        // this class clears that entry. Edits made here may therefore not show in rendered
        // templates until the entry expires.
        return formTemplateModuleRelMapper.selectParentFormTemplateModuleRelByTmplId(tmplId);
    }
    /**
     * 新增模板可使用模块
     * 
     * @param formTemplateModuleRel 模板可使用模块
     * @return 结果
     */
    @Override
    public int insertFormTemplateModuleRel(FormTemplateModuleRel formTemplateModuleRel)
    {
        return formTemplateModuleRelMapper.insertFormTemplateModuleRel(formTemplateModuleRel);
    }

    /**
     * 修改模板可使用模块
     * 
     * @param formTemplateModuleRel 模板可使用模块
     * @return 结果
     */
    @Override
    public int updateFormTemplateModuleRel(FormTemplateModuleRel formTemplateModuleRel)
    {
        return formTemplateModuleRelMapper.updateFormTemplateModuleRel(formTemplateModuleRel);
    }

    /**
     * 删除模板可使用模块对象
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    @Override
    public int deleteFormTemplateModuleRelByIds(Long[] ids)
    {
        // The ids arrive already as Long[], so no string conversion happens here, unlike the scene
        // service's batch delete.
        return formTemplateModuleRelMapper.deleteFormTemplateModuleRelByIds(ids);
    }

    /**
     * 删除模板可使用模块信息
     * 
     * @param id 模板可使用模块ID
     * @return 结果
     */
    @Override
    public int deleteFormTemplateModuleRelById(Long id)
    {
        return formTemplateModuleRelMapper.deleteFormTemplateModuleRelById(id);
    }

    @Override
    public FormTemplateModuleRel selectFormTemplateModuleRelByTmplAndModule(FormTemplateModuleRel formTemplateModuleRel) {
        // The whole relation object is passed as the query, and a single relation comes back.
        return formTemplateModuleRelMapper.selectFormTemplateModuleRelByTmplAndModule(formTemplateModuleRel);
    }

    @Override
    public int deleteFormTemplateModuleRelByTmplId(Long tmplId, List<String> moduleIds) {
        // The template id and the list of module ids go to the mapper together; how the list
        // narrows the delete is left to the mapper.
        return formTemplateModuleRelMapper.deleteFormTemplateModuleRelByTmplId(tmplId, moduleIds);
    }

}
