package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormBusinessComp;
import com.jalbefen.form.atom.domain.FormModule;

import java.util.List;

/**
 * Serves two entities: modules and business components. Modules get full Long-id CRUD. Business
 * components declare list, lookup by id, insert and update only. A single-object lookup returns
 * null when no row matches, and each write returns the affected row count.
 */
public interface FormModuleMapper 
{
    /**
     * 查询业务模块
     * 
     * @param moduleId 业务模块ID
     * @return 业务模块
     */
    public FormModule selectFormModuleById(Long moduleId);

    /**
     * 查询业务模块列表
     * 
     * @param formModule 业务模块
     * @return 业务模块集合
     */
    public List<FormModule> selectFormModuleList(FormModule formModule);

    /**
     * 新增业务模块
     * 
     * @param formModule 业务模块
     * @return 结果
     */
    public int insertFormModule(FormModule formModule);

    /**
     * 修改业务模块
     * 
     * @param formModule 业务模块
     * @return 结果
     */
    public int updateFormModule(FormModule formModule);

    /**
     * 删除业务模块
     * 
     * @param moduleId 业务模块ID
     * @return 结果
     */
    public int deleteFormModuleById(Long moduleId);

    /**
     * 批量删除业务模块
     * 
     * @param moduleIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormModuleByIds(Long[] moduleIds);

    /**
     * 查询业务组件集合
     * @param formBusinessComp
     * @return
     */
    public List<FormBusinessComp> listBusinessComps(FormBusinessComp formBusinessComp);

    /**
     * 查询业务组件
     * @param businessCompId
     * @return
     */
    public FormBusinessComp selectFormBusinessCompById(Long businessCompId);

    /**
     * 新增业务组件
     * @param formBusinessComp
     * @return
     */
    public int insertFormBusinessComp(FormBusinessComp formBusinessComp);

    /**
     * 更新业务组件
     * @param formBusinessComp
     * @return
     */
    public int updateFormBusinessComp(FormBusinessComp formBusinessComp);
}
