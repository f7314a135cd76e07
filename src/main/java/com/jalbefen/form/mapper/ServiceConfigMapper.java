package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.ServiceConfig;

import java.util.List;

/**
 * MyBatis mapper for ServiceConfig rows, keyed by Long serviceId. Writes return the affected row
 * count, and lookup by id returns null when no row matches.
 */
public interface ServiceConfigMapper 
{
    /**
     * 查询对接服务
     * 
     * @param serviceId 对接服务ID
     * @return 对接服务
     */
    public ServiceConfig selectServiceConfigById(Long serviceId);

    /**
     * 查询对接服务列表
     * 
     * @param serviceConfig 对接服务
     * @return 对接服务集合
     */
    public List<ServiceConfig> selectServiceConfigList(ServiceConfig serviceConfig);

    /**
     * 新增对接服务
     * 
     * @param serviceConfig 对接服务
     * @return 结果
     */
    public int insertServiceConfig(ServiceConfig serviceConfig);

    /**
     * 修改对接服务
     * 
     * @param serviceConfig 对接服务
     * @return 结果
     */
    public int updateServiceConfig(ServiceConfig serviceConfig);

    /**
     * 删除对接服务
     * 
     * @param serviceId 对接服务ID
     * @return 结果
     */
    public int deleteServiceConfigById(Long serviceId);

    /**
     * 批量删除对接服务
     * 
     * @param serviceIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteServiceConfigByIds(Long[] serviceIds);
}
