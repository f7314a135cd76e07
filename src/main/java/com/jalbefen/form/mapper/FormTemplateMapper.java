package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormPageComp;
import com.jalbefen.form.atom.domain.FormTemplate;

import java.util.List;

/**
 * Templates are keyed by Long tmplId. This mapper also lists page components through
 * listPageComps. Writes return the affected row count.
 */
public interface FormTemplateMapper 
{
    /**
     * 查询表单模板总类
     * 
     * @param tmplId 表单模板总类ID
     * @return 表单模板总类
     */
    public FormTemplate selectFormTemplateById(Long tmplId);

    /**
     * Returns one template or null. If more than one row matches the code, MyBatis throws instead
     * of picking a row.
     */
    public FormTemplate selectFormTemplateByTmplCode(String tmplCode);

    /**
     * 查询表单模板总类列表
     * 
     * @param formTemplate 表单模板总类
     * @return 表单模板总类集合
     */
    public List<FormTemplate> selectFormTemplateList(FormTemplate formTemplate);

    /**
     * 新增表单模板总类
     * 
     * @param formTemplate 表单模板总类
     * @return 结果
     */
    public int insertFormTemplate(FormTemplate formTemplate);

    /**
     * 修改表单模板总类
     * 
     * @param formTemplate 表单模板总类
     * @return 结果
     */
    public int updateFormTemplate(FormTemplate formTemplate);

    /**
     * 删除表单模板总类
     * 
     * @param tmplId 表单模板总类ID
     * @return 结果
     */
    public int deleteFormTemplateById(Long tmplId);

    /**
     * 批量删除表单模板总类
     * 
     * @param tmplIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormTemplateByIds(Long[] tmplIds);

    /**
     * 查询页面组件集合
     * @param formPageComp
     * @return
     */
    public List<FormPageComp> listPageComps(FormPageComp formPageComp);
}
