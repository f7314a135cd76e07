package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.spring.SpringUtils;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.processor.IBuildModuleClassProcessor;
import com.jalbefen.form.processor.build.BaseModuleProcessor;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description:无属性模块构建转换器
 */
@Component
public class NoElementModuleProcessor extends BaseModuleProcessor {

    @Autowired
    IFormFactorExpressionService factorExpressionService;
    @Autowired
    private IFormTemplateModuleRelService templateModuleService;

    /**
     * 解析构建模块属性元素
     * @param components 模块列表
     * @param templateModuleRel 模板模块关系
     * @param paramJson 参数内容
     */
    @Override
    public void build(JSONArray components, FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {
        // Builds a container component that has no props of its own; its elements are just the
        // visible child modules.
        JSONArray moduleArray = new JSONArray();
        JSONObject componentJson = new JSONObject();
        super.dealBaseModule(componentJson, templateModuleRel);
        this.dealSubModule(moduleArray, paramJson, templateModuleRel.getModuleId(), templateModuleRel.getTmplId());
        componentJson.put("elements", moduleArray);
        //添加 组件 子组件关系
        components.add(componentJson);
    }
    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // This processor never handles single props, because build skips prop processing
        // altogether.
        throw new UnsupportedOperationException();
    }

    /**
     * Loads the child modules of moduleId within tmplId and lets each child's configured bean
     * build into components, in list order.
     */
    protected void dealSubModule(JSONArray components,JSONObject paramJson,Long moduleId, Long tmplId){
        FormTemplateModuleRel formTemplateModuleRel = new FormTemplateModuleRel();
        formTemplateModuleRel.setParentModule(CommonUtil.killNull(moduleId));
        formTemplateModuleRel.setTmplId(tmplId);
        List<FormTemplateModuleRel> list = templateModuleService.selectFormTemplateModuleRelList(formTemplateModuleRel);

        /*
         * 处理子集合
         */
        if(CommonUtil.isNotEmpty(list)) {
            Object pathParams = paramJson.get("pathParams");
            for (FormTemplateModuleRel templateModule : list) {
                String moduleFactors = templateModule.getFactors();
                Long id = templateModule.getId();
                //判断模块是否显示
                boolean flag = factorExpressionService.isShowCurrentElement(moduleFactors, paramJson, id, "module");
                if (flag) {
                    String moduleValueDependData = templateModule.getModuleValueDependData();
                    if(CommonUtil.isNotEmpty(moduleValueDependData)){
                        // pathParams is a shared key on paramJson that is set only for the
                        // duration of one child's build. It is put back to the value this level
                        // was given afterwards (removed when it had none), so it does not leak
                        // into siblings and the parent's value survives a nested build.
                        paramJson.put("pathParams",moduleValueDependData);
                    }
                    // The class name stored on the relation is used as a Spring bean name. The
                    // bean must implement IBuildModuleClassProcessor, or a ClassCastException is
                    // thrown.
                    IBuildModuleClassProcessor processor = SpringUtils.getBean(templateModule.getClassName());
                    processor.build(components, templateModule, paramJson);
                    paramJson.remove("pathParams");
                    if (pathParams != null) {
                        paramJson.put("pathParams", pathParams);
                    }
                }
            }
        }
    }
}
