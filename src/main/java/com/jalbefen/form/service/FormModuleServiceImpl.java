package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.domain.FormBusinessComp;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.mapper.FormModuleMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模块配置Service业务层处理
 * 
 */
@Service("formModuleService")
public class FormModuleServiceImpl implements IFormModuleService
{
    @Autowired
    private FormModuleMapper formModuleMapper;

    /**
     * 查询模块配置
     * 
     * @param moduleId 模块配置主键
     * @return 模块配置
     */
    @Override
    public FormModule selectFormModuleById(Long moduleId)
    {
        return formModuleMapper.selectFormModuleById(moduleId);
    }

    /**
     * 查询模块配置列表
     * 
     * @param formModule 模块配置
     * @return 模块配置
     */
    public List<FormModule> selectFormModuleList(FormModule formModule)
    {
        return formModuleMapper.selectFormModuleList(formModule);
    }

    /**
     * 新增模块配置
     * 
     * @param formModule 模块配置
     * @return 结果
     */
    public int insertFormModule(FormModule formModule)
    {
        return formModuleMapper.insertFormModule(formModule);
    }

    /**
     * 修改模块配置
     * 
     * @param formModule 模块配置
     * @return 结果
     */
    public int updateFormModule(FormModule formModule)
    {
        return formModuleMapper.updateFormModule(formModule);
    }

    /**
     * 批量删除模块配置
     * 
     * @param moduleIds 需要删除的模块配置主键
     * @return 结果
     */
    public int deleteFormModuleByIds(Long[] moduleIds)
    {
        // The whole id array goes to the mapper in one call.
        return formModuleMapper.deleteFormModuleByIds(moduleIds);
    }

    /**
     * 删除模块配置信息
     * 
     * @param moduleId 模块配置主键
     * @return 结果
     */
    public int deleteFormModuleById(Long moduleId)
    {
        return formModuleMapper.deleteFormModuleById(moduleId);
    }

    /**
     * 获取业务组件列表
     *
     * @param formBusinessComp
     * @return
     */
    public List<FormBusinessComp> listBusinessComps(FormBusinessComp formBusinessComp) {

        // Business components are stored through the module mapper, not a separate one.
        return formModuleMapper.listBusinessComps(formBusinessComp);
    }

    /**
     * 查询主数据配置
     *
     * @param moduleId 主数据配置主键
     * @return 主数据配置
     */
    public FormBusinessComp selectFormBusinessCompById(Long moduleId) {

        // The id passed here is a moduleId, and it is used to look up a business component.
        return formModuleMapper.selectFormBusinessCompById(moduleId);
    }

    /**
     * 新增主数据配置
     *
     * @param formBusinessComp 主数据配置
     * @return 结果
     */
    public int insertFormBusinessComp(FormBusinessComp formBusinessComp) {

        return formModuleMapper.insertFormBusinessComp(formBusinessComp);
    }

    /**
     * 修改主数据配置
     *
     * @param formBusinessComp 主数据配置
     * @return 结果
     */
    public int updateFormBusinessComp(FormBusinessComp formBusinessComp) {

        return formModuleMapper.updateFormBusinessComp(formBusinessComp);
    }
}
