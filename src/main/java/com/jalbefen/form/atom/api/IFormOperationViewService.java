package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormOperationView;

import java.util.List;

/**
 * 操作页面Service接口
 * 
 * 
 * 
 */
public interface IFormOperationViewService 
{
    /**
     * 查询操作页面
     * 
     * 
     * @param id 操作页面ID
     * @return 操作页面
     */
    FormOperationView selectFormOperationViewById(Long id);

    /**
     * 查询操作页面列表
     * 
     * 
     * @param formOperationView 操作页面
     * @return 操作页面集合
     */
    List<FormOperationView> selectFormOperationViewList(FormOperationView formOperationView);

    /**
     * 新增操作页面
     * 
     * 
     * @param formOperationView 操作页面
     * @return 结果
     */
    int insertFormOperationView(FormOperationView formOperationView);

    /**
     * 修改操作页面
     * 
     * 
     * @param formOperationView 操作页面
     * @return 结果
     */
    int updateFormOperationView(FormOperationView formOperationView);

    /**
     * 批量删除操作页面
     * 
     * 
     * @param ids 需要删除的操作页面ID
     * @return 结果
     */
    int deleteFormOperationViewByIds(String ids);

    /**
     * 删除操作页面信息
     * 
     * 
     * @param id 操作页面ID
     * @return 结果
     */
    int deleteFormOperationViewById(Long id);
}
