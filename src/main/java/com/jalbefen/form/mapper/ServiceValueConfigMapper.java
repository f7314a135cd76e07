package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.ServiceValueConfig;

import java.util.List;

/**
 * MyBatis mapper for ServiceValueConfig rows, keyed by Long valueId. Writes return the affected
 * row count, so 0 from an update or delete means no row matched the given id.
 */
public interface ServiceValueConfigMapper 
{
    /**
     * 查询对接服务配置数据
     * 
     * @param valueId 对接服务配置数据ID
     * @return 对接服务配置数据
     */
    public ServiceValueConfig selectServiceValueConfigById(Long valueId);

    /**
     * 查询对接服务配置数据列表
     * 
     * @param serviceValueConfig 对接服务配置数据
     * @return 对接服务配置数据集合
     */
    public List<ServiceValueConfig> selectServiceValueConfigList(ServiceValueConfig serviceValueConfig);

    /**
     * 新增对接服务配置数据
     * 
     * @param serviceValueConfig 对接服务配置数据
     * @return 结果
     */
    public int insertServiceValueConfig(ServiceValueConfig serviceValueConfig);

    /**
     * 修改对接服务配置数据
     * 
     * @param serviceValueConfig 对接服务配置数据
     * @return 结果
     */
    public int updateServiceValueConfig(ServiceValueConfig serviceValueConfig);

    /**
     * 删除对接服务配置数据
     * 
     * @param valueId 对接服务配置数据ID
     * @return 结果
     */
    public int deleteServiceValueConfigById(Long valueId);

    /**
     * 批量删除对接服务配置数据
     * 
     * @param valueIds 需要删除的数据ID
     * @return 结果
     */
    public int deleteServiceValueConfigByIds(Long[] valueIds);
}
