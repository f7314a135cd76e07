package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.ServiceValueConfig;

import java.util.List;

/**
 * 服务参数值配置项Service接口
 * 
 * 
 * 
 */
public interface IServiceValueConfigService 
{
    /**
     * 查询服务参数值配置项
     * 
     * 
     * @param id 服务参数值配置项ID
     * @return 服务参数值配置项
     */
    ServiceValueConfig selectServiceValueConfigById(Long id);

    /**
     * 查询服务参数值配置项列表
     * 
     * 
     * @param serviceValueConfig 服务参数值配置项
     * @return 服务参数值配置项集合
     */
    List<ServiceValueConfig> selectServiceValueConfigList(ServiceValueConfig serviceValueConfig);

    /**
     * 新增服务参数值配置项
     * 
     * 
     * @param serviceValueConfig 服务参数值配置项
     * @return 结果
     */
    int insertServiceValueConfig(ServiceValueConfig serviceValueConfig);

    /**
     * 修改服务参数值配置项
     * 
     * 
     * @param serviceValueConfig 服务参数值配置项
     * @return 结果
     */
    int updateServiceValueConfig(ServiceValueConfig serviceValueConfig);

    /**
     * 批量删除服务参数值配置项
     * 
     * 
     * @param ids 需要删除的服务参数值配置项ID
     * @return 结果
     */
    int deleteServiceValueConfigByIds(Long[] ids);

    /**
     * 删除服务参数值配置项信息
     * 
     * 
     * @param id 服务参数值配置项ID
     * @return 结果
     */
    int deleteServiceValueConfigById(Long id);
}
