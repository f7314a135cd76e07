/*
 * Builds one module's JSON node for a form template and appends it to the caller's components
 * array. Base fields come from the module and its template relation. Property rows are read from a
 * Redis cache or, on a miss, from the database, filtered by factor expressions and rendered by the
 * subclass's dealModuleElement. Child modules of the same template are then built by the Spring
 * bean each row names, recursing through this same path, and their nodes follow the properties
 * inside "elements". One paramJson object is shared by the whole subtree, with "pathParams"
 * swapped per child and restored afterwards.
 */
package com.jalbefen.form.processor.build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.RedisUtil;
import com.jalbefen.core.util.spring.SpringUtils;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.common.constant.FormConstant.AttrRwTag;
import com.jalbefen.form.processor.IBuildModuleClassProcessor;
import com.jalbefen.form.processor.IBuildPathDependClassProcessor;
import com.jalbefen.form.processor.IBuildValueDependClassProcessor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: 模块处理基类
 */
public abstract class BaseModuleProcessor implements IBuildModuleClassProcessor {
    @Autowired
    protected IFormCommonService formCommonService;
    @Autowired
    IFormFactorExpressionService factorExpressionService;
    @Autowired
    private IFormModuleService moduleService;
    @Autowired
    private IFormModulePropRelService modulePropService;
    @Autowired
    private IFormTemplateModuleRelService templateModuleService;
    @Autowired
    private RedisUtil redisUtil;

    @Override
    public void build(JSONArray components, FormTemplateModuleRel moduleRel, JSONObject paramJson) {
        // The node for this module, with its whole subtree, is appended to components.
        moduleList(components, moduleRel, paramJson);

    }


    /**
     * 获取组件配置
     */
    protected void moduleList(JSONArray components, FormTemplateModuleRel moduleRel, JSONObject paramJson) {
        // Output shape: base module fields plus an "elements" array that always exists when added
        // to components.
        JSONObject dataJson = new JSONObject();
        //1.组装基础组件
        dealBaseModule(dataJson, moduleRel);
        //2.查询组件属性
        List<FormModulePropRel> elements = JSON.parseArray(redisUtil.getRedis("FormRedis:FormModulePropRel" + moduleRel.getModuleId()), FormModulePropRel.class);
        // A missing key and a cached empty list both count as a miss, so a module with no
        // properties is looked up in the database on every call even though "[]" is cached for it.
        if (elements == null || elements.isEmpty()) {
            FormModulePropRel propCriteria = new FormModulePropRel();
            propCriteria.setModuleId(moduleRel.getModuleId());
            elements = modulePropService.selectFormModulePropRelList(propCriteria);
            // The key is the prefix joined directly to the module id, e.g.
            // "FormRedis:FormModulePropRel42", and the cached list is served unchanged for one
            // hour.
            redisUtil.setRedis("FormRedis:FormModulePropRel" + moduleRel.getModuleId(), JSON.toJSONString(elements), 1L, TimeUnit.HOURS);

        }
        // Sets "elements" only when the list has rows; rows filtered out by factors still leave an
        // empty array there.
        dealModuleElements(dataJson, elements, paramJson);
        //3.查询子模块
        FormTemplateModuleRel moduleCriteria = new FormTemplateModuleRel();
        // Children are the rows of the same template whose parent module equals this module's id.
        moduleCriteria.setParentModule(CommonUtil.killNull(moduleRel.getModuleId()));
        moduleCriteria.setTmplId(moduleRel.getTmplId());
        List<FormTemplateModuleRel> subModules = templateModuleService.selectFormTemplateModuleRelList(moduleCriteria);
        // Child nodes are built into their own array first and then appended after the property
        // elements, so properties always come before child modules in "elements".
        if (CommonUtil.isNotEmpty(subModules)) {
            JSONArray subComponents = new JSONArray();
            dealSubModule(subComponents, paramJson, subModules);
            JSONArray elementArr = dataJson.getJSONArray("elements");
            if (elementArr == null) {
                elementArr = new JSONArray();

            }
            elementArr.addAll(subComponents);

            dataJson.put("elements", elementArr);
        }
        //无属性给一个空list
        if (dataJson.get("elements") == null) {
            // Reached only when the module has no property rows and no children.
            dataJson.put("elements", new JSONArray());
        }

        // Added only after the subtree is complete; children sit inside this node's "elements",
        // not in components.
        components.add(dataJson);
    }

    /**
     * 模块基础信息封装
     */
    protected void dealBaseModule(JSONObject dataJson, FormTemplateModuleRel moduleRel) {
        // "id" is the module id and "parentId" the relation's parent, matching the criteria used
        // to find children; code and name come from the module, while topLabel takes the
        // relation's own name.
        Long moduleId = moduleRel.getModuleId();
        FormModule module = moduleService.selectFormModuleById(moduleId);
        dataJson.put("componentCode", module.getModuleCode());
        dataJson.put("componentName", module.getModuleName());
        dataJson.put("moduleValueDependData", moduleRel.getModuleValueDependData());
        dataJson.put("topLabel", moduleRel.getModuleName());
        dataJson.put("viewCode", moduleRel.getViewCode());
        dataJson.put("id", moduleId);
        dataJson.put("parentId", moduleRel.getParentModule());
        dataJson.put("sequence", moduleRel.getSequence());

    }

    /**
     * 处理第五层属性
     */
    protected void dealModuleElements(JSONObject dataJson, List<FormModulePropRel> elements, JSONObject paramJson) {
        // With no rows, "elements" is left unset here and filled with an empty array by
        // moduleList.
        if (elements != null && !elements.isEmpty()) {
            JSONArray elementsArr = new JSONArray();

            for (FormModulePropRel element : elements) {
                String factors = element.getFactors();
                Long id = element.getId();
                // Each property's factors are checked against paramJson using the relation id and
                // the kind "prop"; only properties that pass reach the subclass.
                if (factorExpressionService.isShowCurrentElement(factors, paramJson, id, "prop")) {
                    dealModuleElement(elementsArr, element, paramJson);
                }
            }
            dataJson.put("elements", elementsArr);

        }
    }

    /**
     * 处理第六层属性，不同的子模块有不同的处理
     */
    protected abstract void dealModuleElement(JSONArray elementsArr, FormModulePropRel element, JSONObject paramJson);

    /**
     * 处理子模块
     */
    protected void dealSubModule(JSONArray components, JSONObject paramJson, List<FormTemplateModuleRel> subModules) {
        // paramJson is shared across siblings and their whole subtree; the pathParams this level
        // was given is put back after each child.
        Object pathParams = paramJson.get("pathParams");
        // Children are built in the order the service returns them.
        for (FormTemplateModuleRel subModule : subModules) {
            // 判断模块是否显示
            String factors = subModule.getFactors();
            Long id = subModule.getId();
            // Hidden children are skipped entirely, including their own subtree.
            if (factorExpressionService.isShowCurrentElement(factors, paramJson, id, "module")) {
                //存在模块级依赖值，需进行处理
                String moduleValueDependData = subModule.getModuleValueDependData();
                // A child without dependency data inherits the current pathParams. Example: the
                // parent holds "x"; child B with no data sees "x"; child C with "y" sees "y", and
                // after C the value is back to "x" for the next sibling.
                if (CommonUtil.isNotEmpty(moduleValueDependData)) {
                    paramJson.put("pathParams", moduleValueDependData);
                }
                // The processor is chosen per row by the bean name in className, so each child
                // module type can use its own subclass.
                IBuildModuleClassProcessor processor = SpringUtils.getBean(subModule.getClassName());
                // Writes into the components array passed in, which for a nested call is the
                // parent's subComponents.
                processor.build(components, subModule, paramJson);
                // Restored to the value this level was given, removed when it had none.
                paramJson.remove("pathParams");
                if (pathParams != null) {
                    paramJson.put("pathParams", pathParams);
                }
            }

        }
    }

    /**
     * 处理前台读写标签
     */
    protected void dealRwTag(JSONObject dataJson, String rwTag) {
        if (CommonUtil.isNotEmpty(rwTag)) {
            // The tag is split on "&": the first part picks disabled, hidden or text display, the
            // optional second part sets isBtnBarEl; unrecognised parts add nothing.
            String[] split = rwTag.split("&");
            String rwProp = split[0];
            // Read-only and dynamic must-write both render as disabled.
            if (AttrRwTag.RW_TAG_READONLY.equals(rwProp) || AttrRwTag.RW_TAG_DYNAMIC_MUST_WRITE.equals(rwProp)) {
                dataJson.put("disabled", true);
            } else if (AttrRwTag.RW_TAG_HIDE.equals(rwProp)) {
                //隐藏组件
                dataJson.put("isShow", false);
            } else if (AttrRwTag.RW_TAG_PREVIEW.equals(rwProp)) {
                // 文本展示
                dataJson.put("disType", "text");
            }
            // A tag without "&" leaves isBtnBarEl unset.
            if (split.length > 1) {
                String elementBtSplit = split[1];
                if (AttrRwTag.RW_TAG_BUTTON_HIDE.equals(elementBtSplit)) {
                    dataJson.put("isBtnBarEl", true);
                } else if (AttrRwTag.RW_TAG_BUTTON_SHOW.equals(elementBtSplit)) {
                    dataJson.put("isBtnBarEl", false);
                }


            }

        }
    }

    /**
     * 获取模块或属性中的某个值
     */
    protected String getRelOrConfigProp(String propRel, String propConfig) {
        // The relation's value wins when non-empty; otherwise the shared property config value is
        // used.
        return CommonUtil.isNotEmpty(propRel) ? propRel : propConfig;
    }

    /**
     * 属性取数（用于属性配置的依赖取数和属性值的依赖取数）
     * dependClass:属性依赖取数配置，不为空取该值
     * valueDependClass:属性值依赖取数配置，不为空取该值
     */
    protected void getElementValue(JSONObject dataJson, FormPropConfig element, JSONObject paramJson) {
        // Path dependency runs first and value dependency second, both writing into dataJson, so
        // the value processor can read what the path step stored, such as "data".
        String dependClass = element.getDependClass();
        // Both the bean name and its field must be non-empty, or the step is skipped.
        if (CommonUtil.isNotEmpty(dependClass) && CommonUtil.isNotEmpty(element.getDependField())) {
            IBuildPathDependClassProcessor processor = SpringUtils.getBean(dependClass);
            processor.build(element, paramJson, dataJson);
        }
        String valueDependClass = element.getValueDependClass();
        if (CommonUtil.isNotEmpty(valueDependClass) && CommonUtil.isNotEmpty(element.getValueDependField())) {
            IBuildValueDependClassProcessor processor = SpringUtils.getBean(valueDependClass);
            processor.build(element.getValueDependField(), dataJson);
        }
    }

}
