package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FormTemplateModuleRelMapper 
{
    /**
     * 查询模板模块关联
     * 
     * @param tmplModuleId 模板模块关联ID
     * @return 模板模块关联
     */
    public FormTemplateModuleRel selectFormTemplateModuleRelById(Long tmplModuleId);

    /**
     * 查询模板模块关联列表
     * 
     * @param formTemplateModuleRel 模板模块关联
     * @return 模板模块关联集合
     */
    public List<FormTemplateModuleRel> selectFormTemplateModuleRelList(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * 根据tmplId查询父关联集合
     * @param tmplId
     * @return
     */
    public List<FormTemplateModuleRel> selectParentFormTemplateModuleRelByTmplId(Long tmplId);

    /**
     * 新增模板模块关联
     * 
     * @param formTemplateModuleRel 模板模块关联
     * @return 结果
     */
    public int insertFormTemplateModuleRel(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * 修改模板模块关联
     * 
     * @param formTemplateModuleRel 模板模块关联
     * @return 结果
     */
    public int updateFormTemplateModuleRel(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * 删除模板模块关联
     * 
     * @param tmplModuleId 模板模块关联ID
     * @return 结果
     */
    public int deleteFormTemplateModuleRelById(Long tmplModuleId);

    /**
     * 批量删除模板模块关联
     * 
     * @param tmplModuleIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormTemplateModuleRelByIds(Long[] tmplModuleIds);

    /**
     * 模板模块查询条件
     * @param formTemplateModuleRel
     * @return
     */
    public FormTemplateModuleRel selectFormTemplateModuleRelByTmplAndModule(FormTemplateModuleRel formTemplateModuleRel);

    /**
     * 根据tmplId和moduleId集合删除关联
     * @param tmplId
     * @param moduleIds
     * @return
     */
    public int deleteFormTemplateModuleRelByTmplId(@Param("tmplId") Long tmplId,@Param("moduleIds") List<String> moduleIds);
}
