package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormAtomicComp;
import com.jalbefen.form.atom.domain.FormPropConfig;

import java.util.List;
import java.util.Map;

/**
 * 属性配置Service接口
 * 
 * 
 * 
 */
public interface IFormPropConfigService 
{

    /**
     * 查询属性配置
     * 
     * 
     * @param id 属性配置ID
     * @return 属性配置
     */
    FormPropConfig selectFormPropConfigById(Long id);

    /**
     * 查询属性配置列表
     * 
     * 
     * @param formPropConfig 属性配置
     * @return 属性配置集合
     */
    List<FormPropConfig> selectFormPropConfigList(FormPropConfig formPropConfig);

    /**
     * 新增属性配置
     * 
     * 
     * @param formPropConfig 属性配置
     * @return 结果
     */
    int insertFormPropConfig(FormPropConfig formPropConfig);

    /**
     * 修改属性配置
     * 
     * 
     * @param formPropConfig 属性配置
     * @return 结果
     */
    int updateFormPropConfig(FormPropConfig formPropConfig);

    /**
     * 批量删除属性配置
     * 
     * 
     * @param ids 需要删除的属性配置ID
     * @return 结果
     */
    int deleteFormPropConfigByIds(Long[] ids);

    /**
     * 删除属性配置信息
     * 
     * 
     * @param id 属性配置ID
     * @return 结果
     */
    int deleteFormPropConfigById(Long id);

    /**
     * 查询原子组件列表
     *
     * @param formAtomicComp 原子组件
     * @return 原子组件集合
     */
    List<FormAtomicComp> listAtomicComps(FormAtomicComp formAtomicComp);

    /**
     * 新增原子组件
     *
     * @param formAtomicComp 原子组件
     * @return 结果
     */
    int insertFormAtomicComp(FormAtomicComp formAtomicComp);

    /**
     * Update variant kept apart from updateFormPropConfig, so callers can choose which one applies
     * to a given change.
     */
    int updateFormPropConfigEmpty(FormPropConfig formPropConfig);

    /**
     * Returns rows as column-name maps rather than typed entities, so callers read values by key.
     */
    List<Map<String, Object>> getTableBySelectType();

    /**
     * Props of one atomic source (null: props with no source), returned as column-name maps like
     * getTableBySelectType.
     */
    List<Map<String, Object>> getTableBySelect(String atomicSource);
}
