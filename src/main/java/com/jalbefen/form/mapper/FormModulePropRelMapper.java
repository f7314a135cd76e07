package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormModulePropRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FormModulePropRelMapper 
{
    /**
     * 查询业务模块属性关联
     * 
     * @param id 业务模块属性关联ID
     * @return 业务模块属性关联
     */
    public FormModulePropRel selectFormModulePropRelById(Long id);

    /**
     * 查询业务模块属性关联列表
     * 
     * @param formModulePropRel 业务模块属性关联
     * @return 业务模块属性关联集合
     */
    public List<FormModulePropRel> selectFormModulePropRelList(FormModulePropRel formModulePropRel);

    /**
     * 新增业务模块属性关联
     * 
     * @param formModulePropRel 业务模块属性关联
     * @return 结果
     */
    public int insertFormModulePropRel(FormModulePropRel formModulePropRel);

    /**
     * 修改业务模块属性关联
     * 
     * @param formModulePropRel 业务模块属性关联
     * @return 结果
     */
    public int updateFormModulePropRel(FormModulePropRel formModulePropRel);

    /**
     * 删除业务模块属性关联
     * 
     * @param id 业务模块属性关联ID
     * @return 结果
     */
    public int deleteFormModulePropRelById(Long id);

    /**
     * 批量删除业务模块属性关联
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormModulePropRelByIds(Long[] ids);

    /**
     * 根据modelId删除
     * @param moduleId
     * @param propIds
     * @return
     */
    public int deleteFormModulePropRelByModuleId(@Param("moduleId") String moduleId,@Param("propIds") List<String> propIds);

    /**
     * 根据moduleId和属性ID集合统计关联数量
     * @param moduleId
     * @param propIds
     * @return
     */
    public int selectRelCountListByModuleId(@Param("moduleId") String moduleId,@Param("propIds") List<String> propIds);
}
