package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormBusinessComp;
import com.jalbefen.form.atom.domain.FormModule;

import java.util.List;

/**
 * 表单模块Service接口
 * 
 * 
 * 
 */
public interface IFormModuleService 
{
    /**
     * 查询表单模块
     * 
     * 
     * @param id 表单模块ID
     * @return 表单模块
     */
    FormModule selectFormModuleById(Long id);

    /**
     * 查询表单模块列表
     * 
     * 
     * @param formModule 表单模块
     * @return 表单模块集合
     */
    List<FormModule> selectFormModuleList(FormModule formModule);

    /**
     * 新增表单模块
     * 
     * 
     * @param formModule 表单模块
     * @return 结果
     */
    int insertFormModule(FormModule formModule);

    /**
     * 修改表单模块
     * 
     * 
     * @param formModule 表单模块
     * @return 结果
     */
    int updateFormModule(FormModule formModule);

    /**
     * 批量删除表单模块
     * 
     * 
     * @param ids 需要删除的表单模块ID
     * @return 结果
     */
    int deleteFormModuleByIds(Long[] ids);

    /**
     * 删除表单模块信息
     * 
     * 
     * @param id 表单模块ID
     * @return 结果
     */
    int deleteFormModuleById(Long id);


    /**
     * 查询业务组件列表
     *
     * @param formBusinessComp 业务组件
     * @return 业务组件集合
     */
    List<FormBusinessComp> listBusinessComps(FormBusinessComp formBusinessComp);

    /**
     * 查询业务组件信息
     *
     * @param id 业务组件ID
     * @return 业务组件信息
     */
    FormBusinessComp selectFormBusinessCompById(Long id);

    /**
     * 新增业务组件
     *
     * @param formBusinessComp 业务组件信息
     * @return 结果
     */
    int insertFormBusinessComp(FormBusinessComp formBusinessComp);

    /**
     * 修改业务组件信息
     *
     * @param formBusinessComp 业务组件
     * @return 结果
     */
    int updateFormBusinessComp(FormBusinessComp formBusinessComp);
}
