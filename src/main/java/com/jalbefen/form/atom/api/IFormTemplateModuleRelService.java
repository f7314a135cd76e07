package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.List;

/**
 * 表单-模块对应关系Service接口
 * 
 * 
 * 
 */
public interface IFormTemplateModuleRelService 
{
    /**
     * 查询表单-模块对应关系
     * 
     * 
     * @param id 表单-模块对应关系ID
     * @return 表单-模块对应关系
     */
    FormTemplateModuleRel selectFormTemplateModuleRelById(Long id);

    /**
     * 查询表单-模块对应关系列表
     * 
     * 
     * @param formTemplateModuleRel 表单-模块对应关系
     * @return 表单-模块对应关系集合
     */
    List<FormTemplateModuleRel> selectFormTemplateModuleRelList(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * Parent-level relations for a template, the upper of the two levels that
     * getTemplateModuleRels prefers.
     */
    List<FormTemplateModuleRel> selectParentFormTemplateModuleRelByTmplId(Long tmplId);

    /**
     * 新增表单-模块对应关系
     * 
     * 
     * @param formTemplateModuleRel 表单-模块对应关系
     * @return 结果
     */
    int insertFormTemplateModuleRel(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * 修改表单-模块对应关系
     * 
     * 
     * @param formTemplateModuleRel 表单-模块对应关系
     * @return 结果
     */
    int updateFormTemplateModuleRel(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * 批量删除表单-模块对应关系
     * 
     * 
     * @param ids 需要删除的表单-模块对应关系ID
     * @return 结果
     */
    int deleteFormTemplateModuleRelByIds(Long[] ids);

    /**
     * 删除表单-模块对应关系信息
     * 
     * 
     * @param id 表单-模块对应关系ID
     * @return 结果
     */
    int deleteFormTemplateModuleRelById(Long id);

    /**
     * 通过模板和模块查询模板模块关系记录
     *
     * @param formTemplateModuleRel
     * @return
     */
    FormTemplateModuleRel selectFormTemplateModuleRelByTmplAndModule(FormTemplateModuleRel formTemplateModuleRel);

    /**
     *
     * @param tmplId
     * @param moduleIdList
     * @return
     */
    int deleteFormTemplateModuleRelByTmplId(Long tmplId, List<String> moduleIdList);
}
