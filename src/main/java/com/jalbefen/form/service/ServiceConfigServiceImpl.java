package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IServiceConfigService;
import com.jalbefen.form.atom.domain.ServiceConfig;
import com.jalbefen.form.mapper.ServiceConfigMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 服务配置Service业务层处理
 */
@Service("serviceConfigService")
public class ServiceConfigServiceImpl implements IServiceConfigService 
{
    /**
     * This service declares no transaction, so each mapper call commits on its own unless a caller
     * supplies one.
     */
    @Autowired
    private ServiceConfigMapper serviceConfigMapper;

    /**
     * 查询服务配置
     * 
     * @param id 服务配置主键
     * @return 服务配置
     */
    @Override
    public ServiceConfig selectServiceConfigById(Long id)
    {
        return serviceConfigMapper.selectServiceConfigById(id);
    }

    /**
     * 查询服务配置列表
     * 
     * @param serviceConfig 服务配置
     * @return 服务配置
     */
    @Override
    public List<ServiceConfig> selectServiceConfigList(ServiceConfig serviceConfig)
    {
        return serviceConfigMapper.selectServiceConfigList(serviceConfig);
    }

    /**
     * 新增服务配置
     * 
     * @param serviceConfig 服务配置
     * @return 结果
     */
    @Override
    public int insertServiceConfig(ServiceConfig serviceConfig)
    {
        return serviceConfigMapper.insertServiceConfig(serviceConfig);
    }

    /**
     * 修改服务配置
     * 
     * @param serviceConfig 服务配置
     * @return 结果
     */
    @Override
    public int updateServiceConfig(ServiceConfig serviceConfig)
    {
        return serviceConfigMapper.updateServiceConfig(serviceConfig);
    }

    /**
     * 删除服务配置对象
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    @Override
    public int deleteServiceConfigByIds(Long[] ids)
    {
        // Deletes every id in the array in one mapper call; the count returned is the number of
        // rows removed.
        return serviceConfigMapper.deleteServiceConfigByIds(ids);
    }

    /**
     * 删除服务配置信息
     * 
     * @param id 服务配置ID
     * @return 结果
     */
    @Override
    public int deleteServiceConfigById(Long id)
    {
        return serviceConfigMapper.deleteServiceConfigById(id);
    }
}
