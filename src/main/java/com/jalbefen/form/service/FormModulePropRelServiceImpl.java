/*
 * Thin CRUD layer over FormModulePropRelMapper for relations between form modules and properties.
 * Its transaction rolls back on any Exception, checked exceptions included. Each method hands its
 * arguments to the mapper and returns the mapper's result unchanged.
 */
package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.mapper.FormModulePropRelMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表单模块属性关联Service业务层处理
 */
@Service("formModulePropRelService")
@Transactional(rollbackFor=Exception.class)
public class FormModulePropRelServiceImpl implements IFormModulePropRelService
{
    @Autowired
    private FormModulePropRelMapper formModulePropRelMapper;

    /**
     * 查询表单模块属性关联
     * 
     * @param id 表单模块属性关联主键
     * @return 表单模块属性关联
     */
    public FormModulePropRel selectFormModulePropRelById(Long id)
    {
        return formModulePropRelMapper.selectFormModulePropRelById(id);
    }

    /**
     * 查询表单模块属性关联列表
     * 
     * @param formModulePropRel 表单模块属性关联
     * @return 表单模块属性关联
     */
    @Override
    public List<FormModulePropRel> selectFormModulePropRelList(FormModulePropRel formModulePropRel)
    {
        // FormCommonServiceImpl calls this with only moduleId set to get all property relations of
        // one module, which it then filters in place.
        return formModulePropRelMapper.selectFormModulePropRelList(formModulePropRel);
    }

    /**
     * 新增表单模块属性关联
     * 
     * @param formModulePropRel 表单模块属性关联
     * @return 结果
     */
    public int insertFormModulePropRel(FormModulePropRel formModulePropRel)
    {
        return formModulePropRelMapper.insertFormModulePropRel(formModulePropRel);
    }

    /**
     * 修改表单模块属性关联
     * 
     * @param formModulePropRel 表单模块属性关联
     * @return 结果
     */
    public int updateFormModulePropRel(FormModulePropRel formModulePropRel)
    {
        return formModulePropRelMapper.updateFormModulePropRel(formModulePropRel);
    }

    public int deleteFormModulePropRelByModuleId(String moduleId, List<String> propIds) {
        // Here the module id is a String, while the other methods take Long ids. Both it and
        // propIds go unchanged to the mapper, and the mapper's count is returned.
        return formModulePropRelMapper.deleteFormModulePropRelByModuleId(moduleId, propIds);
    }

}
