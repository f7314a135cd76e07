package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.List;

/**
 * Form-rendering lookups keyed by template or module and a JSON parameter bag; callers pass the
 * factor values the rules match against.
 */
public interface IFormCommonService {

    /**
     * 根据参数,查询出来对应的表单模版关联数据[可能是两级,优先两级]
     * @param tmplId
     * @param params
     * @return
     */
    List<FormTemplateModuleRel> getTemplateModuleRels(Long tmplId,JSONObject params);

    /**
     * 根据要素信息，规则，查出表单-模块-属性对应数据
     * @param moduleId
     * @param params
     * @return
     */
    List<FormModulePropRel> getFormModulePropRels(Long moduleId,JSONObject params);
    
    /**
     * 根据参数,和判断条件,查询出来属性配置信息
     * @param propId
     * @return
     */
    FormPropConfig getFormPropConfig(Long propId);
}
