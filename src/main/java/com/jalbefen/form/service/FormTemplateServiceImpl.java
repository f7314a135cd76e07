/*
 * Wraps FormTemplateMapper for view templates and adds nothing beyond delegation; every public
 * method runs in a transaction that rolls back on any Exception. TemplateServiceImpl uses the
 * lookup by code and the list query to render templates and build template options.
 */
package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IFormTemplateService;
import com.jalbefen.form.atom.domain.FormPageComp;
import com.jalbefen.form.atom.domain.FormTemplate;
import com.jalbefen.form.mapper.FormTemplateMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 视图模板Service业务层处理
 */
@Service
@Transactional(rollbackFor= Exception.class)
public class FormTemplateServiceImpl implements IFormTemplateService
{
    @Autowired
    private FormTemplateMapper formTemplateMapper;

    /**
     * 查询视图模板
     * 
     * @param id 视图模板主键
     * @return 视图模板
     */
    @Override
    public FormTemplate selectFormTemplateById(Long id)
    {
        return formTemplateMapper.selectFormTemplateById(id);
    }

    /**
     * Looks a template up by its code rather than its id; TemplateServiceImpl treats a null result
     * as an unknown code and returns an empty result.
     */
    @Override
    public FormTemplate selectFormTemplateByTmplCode(String templateCode) {
        return formTemplateMapper.selectFormTemplateByTmplCode(templateCode);
    }

    /**
     * 查询视图模板列表
     * 
     * @param formTemplate 视图模板
     * @return 视图模板
     */
    @Override
    public List<FormTemplate> selectFormTemplateList(FormTemplate formTemplate)
    {
        return formTemplateMapper.selectFormTemplateList(formTemplate);
    }

    /**
     * 查询视图模板的组件
     * @param formPageComp
     * @return
     */
    @Override
    public List<FormPageComp> listPageComps(FormPageComp formPageComp) {
        // Page components are read through the template mapper, as this class has no other mapper.
        return formTemplateMapper.listPageComps(formPageComp);
    }

    /**
     * 新增视图模板
     * 
     * @param formTemplate 视图模板
     * @return 结果
     */
    @Override
    public int insertFormTemplate(FormTemplate formTemplate)
    {
        return formTemplateMapper.insertFormTemplate(formTemplate);
    }

    /**
     * 修改视图模板
     * 
     * @param formTemplate 视图模板
     * @return 结果
     */
    @Override
    public int updateFormTemplate(FormTemplate formTemplate)
    {
        return formTemplateMapper.updateFormTemplate(formTemplate);
    }

}
