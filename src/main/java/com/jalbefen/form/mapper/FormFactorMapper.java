package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormFactor;

import java.util.List;

/**
 * MyBatis mapper for FormFactor rows, keyed by Long ids. Insert, update and delete return the
 * affected row count, so 0 from an update or delete means no row matched.
 */
public interface FormFactorMapper
{
    /**
     * 查询参数符合数据
     * 
     * @param id 参数符合数据ID
     * @return 参数符合数据
     */
    public FormFactor selectFormFactorById(Long id);

    /**
     * 查询参数符合数据列表
     * 
     * @param formFactor 参数符合数据
     * @return 参数符合数据集合
     */
    public List<FormFactor> selectFormFactorList(FormFactor formFactor);

    /**
     * 新增参数符合数据
     * 
     * @param formFactor 参数符合数据
     * @return 结果
     */
    public int insertFormFactor(FormFactor formFactor);

    /**
     * 修改参数符合数据
     * 
     * @param formFactor 参数符合数据
     * @return 结果
     */
    public int updateFormFactor(FormFactor formFactor);

    /**
     * 删除参数符合数据
     * 
     * @param id 参数符合数据ID
     * @return 结果
     */
    public int deleteFormFactorById(Long id);

    /**
     * 批量删除参数符合数据
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormFactorByIds(Long[] ids);
}
