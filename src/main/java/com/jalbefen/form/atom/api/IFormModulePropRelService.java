package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormModulePropRel;

import java.util.List;

/**
 * 表单-模块-属性对应关系Service接口
 * 
 * 
 * 
 */
public interface IFormModulePropRelService 
{
    /**
     * 查询表单-模块-属性对应关系
     * 
     * 
     * @param id 表单-模块-属性对应关系ID
     * @return 表单-模块-属性对应关系
     */
    FormModulePropRel selectFormModulePropRelById(Long id);

    /**
     * 查询表单-模块-属性对应关系列表
     * 
     * 
     * @param formModulePropRel 表单-模块-属性对应关系
     * @return 表单-模块-属性对应关系集合
     */
    List<FormModulePropRel> selectFormModulePropRelList(FormModulePropRel formModulePropRel);

    /**
     * 新增表单-模块-属性对应关系
     * 
     * 
     * @param formModulePropRel 表单-模块-属性对应关系
     * @return 结果
     */
    int insertFormModulePropRel(FormModulePropRel formModulePropRel);

    /**
     * 修改表单-模块-属性对应关系
     * 
     * 
     * @param formModulePropRel 表单-模块-属性对应关系
     * @return 结果
     */
    int updateFormModulePropRel(FormModulePropRel formModulePropRel);


    /**
     * Deletes the module's property relations whose prop is not in propIds; a null list deletes
     * all of them.
     */
    int deleteFormModulePropRelByModuleId(String moduleId, List<String> propIds);
}
