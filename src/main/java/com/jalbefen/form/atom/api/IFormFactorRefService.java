package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormFactorRef;

import java.util.List;

/**
 * 表格要素关系Service接口
 * 
 * 
 * 
 */
public interface IFormFactorRefService 
{
    /**
     * 查询表格要素关系
     * 
     * 
     * @param id 表格要素关系ID
     * @return 表格要素关系
     */
    FormFactorRef selectFormFactorRefById(Long id);

    /**
     * 查询表格要素关系列表
     * 
     * 
     * @param formFactorRef 表格要素关系
     * @return 表格要素关系集合
     */
    List<FormFactorRef> selectFormFactorRefList(FormFactorRef formFactorRef);

    /**
     * 新增表格要素关系
     * 
     * 
     * @param formFactorRef 表格要素关系
     * @return 结果
     */
    int insertFormFactorRef(FormFactorRef formFactorRef);

    /**
     * 修改表格要素关系
     * 
     * 
     * @param formFactorRef 表格要素关系
     * @return 结果
     */
    int updateFormFactorRef(FormFactorRef formFactorRef);

    /**
     * 批量删除表格要素关系
     * 
     * 
     * @param ids 需要删除的表格要素关系ID
     * @return 结果
     */
    int deleteFormFactorRefByIds(Long[] ids);

    /**
     * 删除表格要素关系信息
     * 
     * 
     * @param id 表格要素关系ID
     * @return 结果
     */
    int deleteFormFactorRefById(Long id);

    /**
     * Looks up factor relations from the given JSON parameters and returns them as one JSON
     * object.
     */
    JSONObject getFactorRel(JSONObject factorRefParam);
}
