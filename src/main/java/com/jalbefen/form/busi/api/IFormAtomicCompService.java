package com.jalbefen.form.busi.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 表单原子组件管理Service接口
 *
 */
public interface IFormAtomicCompService
{

    /**
     *  聚合组件信息
     *
     * @param  component 查询信息
     */
    public JSONArray list(String component);

    /**
     *  原子组件列表
     *
     * @param  atomicComp 查询信息
     */
    public JSONArray listAtomicComps(String atomicComp);

    /**
     * 查询表单原子组件管理
     *
     * @param id 表单原子组件管理ID
     * @return 表单原子组件管理
     */
    public JSONObject getAtomicComp(Long id);

    /**
     * 新增表单原子组件管理
     *
     * @param json 表单原子组件管理
     * @return 表单原子组件管理
     */
    public JSONObject saveAtomicComp(String json);

    /**
     * 修改表单原子组件管理
     *
     * @param info 表单原子组件管理
     * @return 表单原子组件管理
     */
    public JSONObject updateAtomicComp(String info);


    /**
     * 初始化表单原子组件管理
     *
     * @param info 表单原子组件管理
     * @return 表单原子组件管理
     */
    public JSONObject initAtomicComp(String info) throws Exception;

    /**
     * 删除表单原子组件管理信息
     *
     * @param id 表单原子组件管理ID
     * @return 结果
     */
    public JSONObject deleteAtomicComp(Long id);

    /**
     * 发布表单原子组件管理信息
     *
     * @param id 表单原子组件管理ID
     * @return 结果
     */
    public JSONObject deployAtomicComp(Long id);

    /**
     * 获取对应的表
     *
     * @param dicCode 字典编码
     * @return 结果
     */
    public List<Map<String,Object>> getTableBySelect(String dicCode);
}
