package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormPageComp;
import com.jalbefen.form.atom.domain.FormTemplate;

import java.util.List;

/**
 * 表单模板Service接口
 * 
 * 
 * 
 */
public interface IFormTemplateService 
{
    /**
     * 查询表单模板
     * 
     * 
     * @param id 表单模板ID
     * @return 表单模板
     */
    FormTemplate selectFormTemplateById(Long id);

    /**
     * Lookup by template code instead of numeric id.
     */
    FormTemplate selectFormTemplateByTmplCode(String code);
    /**
     * 查询表单模板列表
     * 
     * 
     * @param formTemplate 表单模板
     * @return 表单模板集合
     */
    List<FormTemplate> selectFormTemplateList(FormTemplate formTemplate);

    /**
     * 查询页面注册列表
     *
     * @param formPageComp 页面注册
     * @return 页面注册集合
     */
    List<FormPageComp> listPageComps(FormPageComp formPageComp);

    /**
     * 新增表单模板
     * 
     * 
     * @param formTemplate 表单模板
     * @return 结果
     */
    int insertFormTemplate(FormTemplate formTemplate);

    /**
     * 修改表单模板
     * 
     * 
     * @param formTemplate 表单模板
     * @return 结果
     */
    int updateFormTemplate(FormTemplate formTemplate);

}
