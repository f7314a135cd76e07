/*
 * CRUD over FormOperationViewMapper for links between scene information and page information. Each
 * method delegates directly to the mapper and returns its result, with no caching or transaction
 * annotation on this class.
 */
package com.jalbefen.form.service;

import com.jalbefen.core.base.text.Convert;
import com.jalbefen.form.atom.api.IFormOperationViewService;
import com.jalbefen.form.atom.domain.FormOperationView;
import com.jalbefen.form.mapper.FormOperationViewMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 场景信息-页面信息关联Service业务层处理
 * 
 */
@Service
public class FormOperationViewServiceImpl implements IFormOperationViewService {
    @Autowired
    private FormOperationViewMapper formOperationViewMapper;

    /**
     * 查询场景信息-页面信息关联
     *
     * @param id 场景信息-页面信息关联主键
     * @return 场景信息-页面信息关联
     */
    public FormOperationView selectFormOperationViewById(Long id) {
        // Returns whatever the mapper finds for this id.
        return formOperationViewMapper.selectFormOperationViewById(id);
    }

    /**
     * 查询场景信息-页面信息关联列表
     *
     * @param formOperationView 场景信息-页面信息关联
     * @return 场景信息-页面信息关联
     */
    public List<FormOperationView> selectFormOperationViewList(FormOperationView formOperationView) {
        return formOperationViewMapper.selectFormOperationViewList(formOperationView);
    }

    /**
     * 新增场景信息-页面信息关联
     *
     * @param formOperationView 场景信息-页面信息关联
     * @return 结果
     */
    public int insertFormOperationView(FormOperationView formOperationView) {
        return formOperationViewMapper.insertFormOperationView(formOperationView);
    }

    /**
     * 修改场景信息-页面信息关联
     *
     * @param formOperationView 场景信息-页面信息关联
     * @return 结果
     */
    public int updateFormOperationView(FormOperationView formOperationView) {
        return formOperationViewMapper.updateFormOperationView(formOperationView);
    }

    /**
     * 批量删除场景信息-页面信息关联
     *
     * @param ids 需要删除的场景信息-页面信息关联主键
     * @return 结果
     */
    public int deleteFormOperationViewByIds(String ids) {
        // Unlike the single delete, the ids arrive as one String. Convert.toStrArray turns it into
        // the String array the mapper takes.
        return formOperationViewMapper.deleteFormOperationViewByIds(Convert.toStrArray(ids));
    }

    /**
     * 删除场景信息-页面信息关联信息
     *
     * @param id 场景信息-页面信息关联主键
     * @return 结果
     */
    public int deleteFormOperationViewById(Long id) {
        // The mapper's count of affected rows is returned unchanged.
        return formOperationViewMapper.deleteFormOperationViewById(id);
    }

}
