package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormAtomicComp;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.mapper.FormPropConfigMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单属性配置Service业务层处理
 * 
 */
@Service("formPropConfigService")
public class FormPropConfigServiceImpl implements IFormPropConfigService
{
    @Autowired
    private FormPropConfigMapper formPropConfigMapper;

    /**
     * 查询表单属性配置
     * 
     * @param propId 表单属性配置主键
     * @return 表单属性配置
     */
    @Override
    public FormPropConfig selectFormPropConfigById(Long propId)
    {
        // This is the uncached lookup. FormCommonServiceImpl caches its result in Redis for one
        // day, so updates through this class may not show until that entry expires.
        return formPropConfigMapper.selectFormPropConfigById(propId);
    }

    /**
     * 查询表单属性配置列表
     * 
     * @param formPropConfig 表单属性配置
     * @return 表单属性配置
     */
    public List<FormPropConfig> selectFormPropConfigList(FormPropConfig formPropConfig)
    {
        return formPropConfigMapper.selectFormPropConfigList(formPropConfig);
    }

    /**
     * 新增表单属性配置
     * 
     * @param formPropConfig 表单属性配置
     * @return 结果
     */
    public int insertFormPropConfig(FormPropConfig formPropConfig)
    {
        return formPropConfigMapper.insertFormPropConfig(formPropConfig);
    }

    /**
     * 修改表单属性配置
     * 
     * @param formPropConfig 表单属性配置
     * @return 结果
     */
    public int updateFormPropConfig(FormPropConfig formPropConfig)
    {
        // Updating here does not clear the Redis entry that FormCommonServiceImpl keeps.
        return formPropConfigMapper.updateFormPropConfig(formPropConfig);
    }

    /**
     * 批量删除表单属性配置
     * 
     * @param propIds 需要删除的表单属性配置主键
     * @return 结果
     */
    public int deleteFormPropConfigByIds(Long[] propIds)
    {
        return formPropConfigMapper.deleteFormPropConfigByIds(propIds);
    }

    /**
     * 删除表单属性配置信息
     * 
     * @param propId 表单属性配置主键
     * @return 结果
     */
    public int deleteFormPropConfigById(Long propId)
    {
        return formPropConfigMapper.deleteFormPropConfigById(propId);
    }

    /**
     * 获取原子组件列表
     * 
     * @param formAtomicComp 表单属性配置
     * @return 表单属性配置
     */
    public List<FormAtomicComp> listAtomicComps(FormAtomicComp formAtomicComp)
    {
        return formPropConfigMapper.listAtomicComps(formAtomicComp);
    }

    /**
     * 新增表单属性
     *
     * @param formAtomicComp 表单属性
     * @return 结果
     */
    public int insertFormAtomicComp(FormAtomicComp formAtomicComp) {

        return formPropConfigMapper.insertFormAtomicComp(formAtomicComp);
    }

    /**
     * 新增属性校验规则
     * @param formPropConfig 表单属性配置
     * @return
     */
    public int updateFormPropConfigEmpty(FormPropConfig formPropConfig) {
        // This is a separate mapper statement from updateFormPropConfig.
        return formPropConfigMapper.updateFormPropConfigEmpty(formPropConfig);
    }

    /**
     * 获取下拉类型
     *
     * @return 结果
     */
    public List<Map<String, Object>> getTableBySelectType() {
        return formPropConfigMapper.getTableBySelectType();
    }

    /**
     * 获取该类型下的表及字段
     *
     * @param atomicSource 原子组件
     * @return 结果
     */
    public List<Map<String, Object>> getTableBySelect(String atomicSource) {
        // The atomicSource value is passed straight to the mapper as the lookup key.
        return formPropConfigMapper.getTableBySelect(atomicSource);
    }
}
