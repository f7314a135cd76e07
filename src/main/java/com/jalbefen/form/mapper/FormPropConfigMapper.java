package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormAtomicComp;
import com.jalbefen.form.atom.domain.FormPropConfig;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Serves prop configs and atomic components. updateFormPropConfigEmpty is a separate update
 * statement from updateFormPropConfig. The two select-table queries return raw rows as maps keyed
 * by column name. getTableBySelect binds its argument under the name atomicSource.
 */
public interface FormPropConfigMapper 
{
    /**
     * 查询原子属性配置
     * 
     * @param id 原子属性配置ID
     * @return 原子属性配置
     */
    public FormPropConfig selectFormPropConfigById(Long id);

    /**
     * 查询原子属性配置列表
     * 
     * @param formPropConfig 原子属性配置
     * @return 原子属性配置集合
     */
    public List<FormPropConfig> selectFormPropConfigList(FormPropConfig formPropConfig);

    /**
     * 新增原子属性配置
     * 
     * @param formPropConfig 原子属性配置
     * @return 结果
     */
    public int insertFormPropConfig(FormPropConfig formPropConfig);

    /**
     * 修改原子属性配置
     * 
     * @param formPropConfig 原子属性配置
     * @return 结果
     */
    public int updateFormPropConfig(FormPropConfig formPropConfig);
    /**
     * Atomic component writes share this mapper with prop configs. Each write returns the affected
     * row count.
     */
    public int insertFormAtomicComp(FormAtomicComp formAtomicComp);
    public int updateFormAtomicComp(FormAtomicComp formAtomicComp);


    /**
     * 删除原子属性配置
     * 
     * @param id 原子属性配置ID
     * @return 结果
     */
    public int deleteFormPropConfigById(Long id);

    /**
     * 批量删除原子属性配置
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormPropConfigByIds(Long[] ids);

    /**
     * 原子组件查询条件
     * @param formAtomicComp
     * @return
     */
    public List<FormAtomicComp> listAtomicComps(FormAtomicComp formAtomicComp);

    /**
     * 更新属性配置
     * @param formPropConfig
     * @return
     */
    public int updateFormPropConfigEmpty(FormPropConfig formPropConfig);

    /**
     * 根据视图编码查询属性配置集合
     * @param viewCode
     * @return
     */
    public List<FormPropConfig> getFormPropConfigListByViewCode(String viewCode);

    /**
     * 查询select属性符合表
     * @return
     */
    public List<Map<String, Object>> getTableBySelectType();

    /**
     * 查询select数据源表
     * @param atomicSource
     * @return
     */
    public List<Map<String, Object>> getTableBySelect(@Param("atomicSource") String atomicSource);
}
