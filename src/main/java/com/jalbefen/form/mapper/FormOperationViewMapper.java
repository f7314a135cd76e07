package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormOperationView;

import java.util.List;

/**
 * Lookup and single delete take a Long id, but batch delete takes String ids. Callers must convert
 * ids before a bulk delete. Writes return the affected row count.
 */
public interface FormOperationViewMapper
{
    /**
     * 查询页面视图操作集合
     * 
     * @param id 页面视图操作集合ID
     * @return 页面视图操作集合
     */
    public FormOperationView selectFormOperationViewById(Long id);

    /**
     * 查询页面视图操作集合列表
     * 
     * @param formOperationView 页面视图操作集合
     * @return 页面视图操作集合集合
     */
    public List<FormOperationView> selectFormOperationViewList(FormOperationView formOperationView);

    /**
     * 新增页面视图操作集合
     * 
     * @param formOperationView 页面视图操作集合
     * @return 结果
     */
    public int insertFormOperationView(FormOperationView formOperationView);

    /**
     * 修改页面视图操作集合
     * 
     * @param formOperationView 页面视图操作集合
     * @return 结果
     */
    public int updateFormOperationView(FormOperationView formOperationView);

    /**
     * 删除页面视图操作集合
     * 
     * @param id 页面视图操作集合ID
     * @return 结果
     */
    public int deleteFormOperationViewById(Long id);

    /**
     * 批量删除页面视图操作集合
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormOperationViewByIds(String[] ids);
}
