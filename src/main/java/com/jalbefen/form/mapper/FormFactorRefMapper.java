package com.jalbefen.form.mapper;

import com.jalbefen.form.atom.domain.FormFactorRef;

import java.util.List;

/**
 * MyBatis mapper for FormFactorRef rows, keyed by Long ids. Writes return the affected row count,
 * so 0 from an update or delete means no row matched the given id.
 */
public interface FormFactorRefMapper
{
    /**
     * 查询参数符合关联
     * 
     * @param id 参数符合关联ID
     * @return 参数符合关联
     */
    public FormFactorRef selectFormFactorRefById(Long id);

    /**
     * 查询参数符合关联列表
     * 
     * @param formFactorRef 参数符合关联
     * @return 参数符合关联集合
     */
    public List<FormFactorRef> selectFormFactorRefList(FormFactorRef formFactorRef);

    /**
     * 新增参数符合关联
     * 
     * @param formFactorRef 参数符合关联
     * @return 结果
     */
    public int insertFormFactorRef(FormFactorRef formFactorRef);

    /**
     * 修改参数符合关联
     * 
     * @param formFactorRef 参数符合关联
     * @return 结果
     */
    public int updateFormFactorRef(FormFactorRef formFactorRef);

    /**
     * 删除参数符合关联
     * 
     * @param id 参数符合关联ID
     * @return 结果
     */
    public int deleteFormFactorRefById(Long id);

    /**
     * 批量删除参数符合关联
     * 
     * @param ids 需要删除的数据ID
     * @return 结果
     */
    public int deleteFormFactorRefByIds(Long[] ids);
}
