/*
 * Handles service dynamic-value configuration rows as a thin layer over ServiceValueConfigMapper,
 * with each method returning the mapper's result as it is. Unlike the template services beside it,
 * the class carries no @Transactional annotation of its own.
 */
package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IServiceValueConfigService;
import com.jalbefen.form.atom.domain.ServiceValueConfig;
import com.jalbefen.form.mapper.ServiceValueConfigMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务动态数据配置Service业务层处理
 */
@Service("serviceValueConfigService")
public class ServiceValueConfigServiceImpl implements IServiceValueConfigService 
{
    /**
     * The bean's only state; the bean is registered as serviceValueConfigService, so other beans
     * can look it up by that name.
     */
    @Autowired
    private ServiceValueConfigMapper serviceValueConfigMapper;

    /**
     * 查询服务动态数据配置
     * 
     * @param id 服务动态数据配置主键
     * @return 服务动态数据配置
     */
    @Override
    public ServiceValueConfig selectServiceValueConfigById(Long id)
    {
        return serviceValueConfigMapper.selectServiceValueConfigById(id);
    }

    /**
     * 查询服务动态数据配置列表
     * 
     * @param serviceValueConfig 服务动态数据配置
     * @return 服务动态数据配置
     */
    @Override
    public List<ServiceValueConfig> selectServiceValueConfigList(ServiceValueConfig serviceValueConfig)
    {
        return serviceValueConfigMapper.selectServiceValueConfigList(serviceValueConfig);
    }

    /**
     * 新增服务动态数据配置
     * 
     * @param serviceValueConfig 服务动态数据配置
     * @return 结果
     */
    @Override
    public int insertServiceValueConfig(ServiceValueConfig serviceValueConfig)
    {
        // Returns whatever int the mapper gives back, without checking it.
        return serviceValueConfigMapper.insertServiceValueConfig(serviceValueConfig);
    }

    /**
     * 修改服务动态数据配置
     * 
     * @param serviceValueConfig 服务动态数据配置
     * @return 结果
     */
    @Override
    public int updateServiceValueConfig(ServiceValueConfig serviceValueConfig)
    {
        return serviceValueConfigMapper.updateServiceValueConfig(serviceValueConfig);
    }

    /**
     * 删除服务动态数据配置对象
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    @Override
    public int deleteServiceValueConfigByIds(Long[] ids)
    {
        // The ids go to the mapper unchanged; an empty or null array is not checked here.
        return serviceValueConfigMapper.deleteServiceValueConfigByIds(ids);
    }

    /**
     * 删除服务动态数据配置信息
     * 
     * @param id 服务动态数据配置ID
     * @return 结果
     */
    @Override
    public int deleteServiceValueConfigById(Long id)
    {
        return serviceValueConfigMapper.deleteServiceValueConfigById(id);
    }
}
