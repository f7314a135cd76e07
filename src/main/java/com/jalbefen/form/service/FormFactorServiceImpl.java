/*
 * Reads factor definitions through FormFactorMapper, by id or by an example object.
 */
package com.jalbefen.form.service;

import com.jalbefen.form.atom.api.IFormFactorService;
import com.jalbefen.form.atom.domain.FormFactor;
import com.jalbefen.form.mapper.FormFactorMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 属性影响因素Service业务层处理
 */
@Service("formFactorService")
public class FormFactorServiceImpl implements IFormFactorService
{
    @Autowired
    private FormFactorMapper formFactorMapper;

    /**
     * 查询属性影响因素
     * 
     * @param id 属性影响因素主键
     * @return 属性影响因素
     */
    @Override
    public FormFactor selectFormFactorById(Long id)
    {
        // FormFactorExpressionServiceImpl calls this to get the processor class name for a factor
        // id before creating that processor.
        return formFactorMapper.selectFormFactorById(id);
    }

    /**
     * 查询属性影响因素列表
     * 
     * @param formFactor 属性影响因素
     * @return 属性影响因素
     */
    public List<FormFactor> selectFormFactorList(FormFactor formFactor)
    {
        return formFactorMapper.selectFormFactorList(formFactor);
    }
}
