/*
 * Provides mapper-backed CRUD for factor reference rows and builds the configured-values object
 * used when factor expressions are evaluated. getFactorRel reads factorType, factorId and relId
 * from the shared evaluation JSON, queries matching rows, and returns them keyed by factor id.
 */
package com.jalbefen.form.service;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormFactorRefService;
import com.jalbefen.form.atom.domain.FormFactorRef;
import com.jalbefen.form.mapper.FormFactorRefMapper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 属性影响因素关联Service业务层处理
 */
@Service("formFactorRefService")
public class FormFactorRefServiceImpl implements IFormFactorRefService
{
    private static final Logger log = LoggerFactory.getLogger(FormFactorRefServiceImpl.class);
    @Autowired
    private FormFactorRefMapper formFactorRefMapper;

    /**
     * 查询属性影响因素关联
     * 
     * @param id 属性影响因素关联主键
     * @return 属性影响因素关联
     */
    public FormFactorRef selectFormFactorRefById(Long id)
    {
        // Each CRUD method returns the mapper's result unchanged; the int methods return the
        // mapper's count.
        return formFactorRefMapper.selectFormFactorRefById(id);
    }

    /**
     * 查询属性影响因素关联列表
     * 
     * @param formFactorRef 属性影响因素关联
     * @return 属性影响因素关联
     */
    public List<FormFactorRef> selectFormFactorRefList(FormFactorRef formFactorRef)
    {
        return formFactorRefMapper.selectFormFactorRefList(formFactorRef);
    }

    /**
     * 新增属性影响因素关联
     * 
     * @param formFactorRef 属性影响因素关联
     * @return 结果
     */
    public int insertFormFactorRef(FormFactorRef formFactorRef)
    {
        return formFactorRefMapper.insertFormFactorRef(formFactorRef);
    }

    /**
     * 修改属性影响因素关联
     * 
     * @param formFactorRef 属性影响因素关联
     * @return 结果
     */
    public int updateFormFactorRef(FormFactorRef formFactorRef)
    {
        return formFactorRefMapper.updateFormFactorRef(formFactorRef);
    }

    /**
     * 批量删除属性影响因素关联
     * 
     * @param ids 需要删除的属性影响因素关联主键
     * @return 结果
     */
    public int deleteFormFactorRefByIds(Long[] ids)
    {
        return formFactorRefMapper.deleteFormFactorRefByIds(ids);
    }

    /**
     * 删除属性影响因素关联信息
     * 
     * @param id 属性影响因素关联主键
     * @return 结果
     */
    public int deleteFormFactorRefById(Long id)
    {
        return formFactorRefMapper.deleteFormFactorRefById(id);
    }

    /**
     * 获取属性影响因素相关信息
     *
     * @param json json
     * @return
     */
    @Override
    public JSONObject getFactorRel(JSONObject json) {
        // 需要处理的影响因素规则
        JSONObject factorRel = new JSONObject();
        // Read by JSONPath and cast directly, so factorId and relId must have been stored as Long
        // values, as the callers do, or a ClassCastException follows.
        String factorType = (String) JSONPath.eval(json, "$.factorType");
        Long factorId = (Long) JSONPath.eval(json, "$.factorId");
        Long relId = (Long) JSONPath.eval(json, "$.relId");
        // The three values fill an example object that is handed to the list query.
        FormFactorRef formFactorRef = new FormFactorRef();
        formFactorRef.setFactorId(factorId);
        formFactorRef.setRelId(relId);
        formFactorRef.setFactorType(factorType);
        try{
            List<FormFactorRef> refList = selectFormFactorRefList(formFactorRef);
            for(FormFactorRef rel : refList){
                // Every row is written under the same key, the factor id as a string, so when
                // several rows match, the last row's factorValues wins. For example, factorId 7
                // gives {"7": "1,3"}.
                factorRel.put(CommonUtil.killNull(factorId), rel.getFactorValues());
            }
        }catch (Exception e){
            // A query failure is logged and an empty object is returned, which the caller treats
            // as an unconfigured factor.
            log.error("获取影响因素信息失败：{}", e.getLocalizedMessage(), e);
        }
        return factorRel;
    }
}
