package com.jalbefen.form.atom.api;

import com.jalbefen.form.atom.domain.FormFactor;

import java.util.List;

/**
 * 表格要素Service接口
 * 
 * 
 * 
 */
public interface IFormFactorService 
{
    /**
     * 查询表格要素
     * 
     * 
     * @param id 表格要素ID
     * @return 表格要素
     */
    FormFactor selectFormFactorById(Long id);

    /**
     * 查询表格要素列表
     * 
     * 
     * @param formFactor 表格要素
     * @return 表格要素集合
     */
    List<FormFactor> selectFormFactorList(FormFactor formFactor);
}
