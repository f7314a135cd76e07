/*
 * Builds the JSON view of a form template for a caller that gives a template code, a factor object
 * and business data. dealTemplate finds the template and loads its module relations from Redis, or
 * from the database on a miss. It keeps the modules whose factor expression passes and lets the
 * Spring bean named by each module append components to one shared array. getReturnProp walks the
 * same template's modules and properties through the common service to list property metadata.
 * getTemplateComp lists the templates as label/value options. One bean serves both service
 * interfaces, with read-only transactions.
 */
package com.jalbefen.form.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.RedisUtil;
import com.jalbefen.core.util.spring.SpringUtils;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.api.IFormTemplateService;
import com.jalbefen.form.atom.api.ITemplateService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.atom.domain.FormTemplate;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.processor.IBuildModuleClassProcessor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("templateService")
@Transactional(readOnly = true)
public class TemplateServiceImpl implements ITemplateService, com.jalbefen.form.rpc.api.ITemplateService {
    private static final Logger log = LoggerFactory.getLogger(TemplateServiceImpl.class);

    /**
     * Supplies the factor-filtered modules, their property links and the property configs for
     * getReturnProp.
     */
    @Autowired
    IFormCommonService commonService;
    @Autowired
    IFormTemplateService templateService;
    @Autowired
    IFormTemplateModuleRelService templateModuleService;
    @Autowired
    IFormFactorExpressionService factorExpressionService;
    /**
     * Caches each template's module list under FormRedis:FormTemplateModuleRel followed by the
     * template id with no separator; for example, id 12 gives FormRedis:FormTemplateModuleRel12.
     */
    @Autowired
    private RedisUtil redisUtil;

    @Override
    public JSONObject getTemplate(String viewCode, JSONObject factor, JSONObject data) {
        log.info("进入---getTemplate-------viewCode : {}", viewCode);
        log.info("进入---getTemplate-------factor : {}", factor);
        log.info("进入---getTemplate-------data : {}", data);
        return dealTemplate(viewCode, factor, data);
    }

    public JSONObject dealTemplate(String viewCode, JSONObject factor, JSONObject data) {
        FormTemplate template = templateService.selectFormTemplateByTmplCode(viewCode);
        // A null factor ends the call the same way as an unknown code, with an empty object. A
        // null data is allowed and ends up under dataInfo.MainOrder.
        if (template == null || factor == null) {
            log.error("未知模板编码或影响因素为空对象!");
            return new JSONObject();
        }
        // One paramJson is shared by all modules: factorType and relId are overwritten before each
        // expression check, and the same object is passed to each processor.
        JSONObject paramJson = new JSONObject();
        paramJson.put("data", data);
        paramJson.put("factor", factor);
        JSONObject templateJson = new JSONObject();
        List<FormTemplateModuleRel> templateModules = JSON.parseArray(
                redisUtil.getRedis("FormRedis:FormTemplateModuleRel" + template.getId()), FormTemplateModuleRel.class);
        // A missing key and a cached empty list both count as a miss, so a template with no
        // modules goes to the database on every call.
        if(templateModules==null || templateModules.isEmpty()) {
            /** 缓存中没有时查询数据库并缓存一小时 **/
            templateModules =
                    templateModuleService.selectParentFormTemplateModuleRelByTmplId(template.getId());
            redisUtil.setRedis("FormRedis:FormTemplateModuleRel" + template.getId(),
                    JSON.toJSONString(templateModules), 1L, TimeUnit.HOURS);
        }
        if (templateModules != null && !templateModules.isEmpty()) {
            try {
                JSONArray componentArray = new JSONArray();
                for (FormTemplateModuleRel templateModule : templateModules) {
                    String factors = templateModule.getFactors();
                    if (CommonUtil.isNotEmpty(factors)) {
                        paramJson.put("factorType", "module");
                        paramJson.put("relId", templateModule.getId());
                        // A false result drops the module, so it adds no components.
                        if (!factorExpressionService.getFactorResultByExpression(factors, paramJson))
                            continue;
                    }
                    String className = templateModule.getClassName();
                    if (CommonUtil.isNotEmpty(className)) {
                        // className is a Spring bean name; the processor appends to
                        // componentArray, so component order follows module order.
                        IBuildModuleClassProcessor processor = SpringUtils.getBean(className);
                        processor.build(componentArray, templateModule, paramJson);
                    }
                }
                templateJson.put("components", componentArray);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("处理视图信息失败:{}", e.getLocalizedMessage(), e);
            }
        }
        templateJson.put("viewCode", viewCode);
        // viewName and tmplName both take the template name.
        templateJson.put("viewName", template.getTmplName());
        templateJson.put("tmplCode", template.getTmplCode());
        templateJson.put("tmplName", template.getTmplName());
        JSONObject mainOrderJsons = new JSONObject();
        mainOrderJsons.put("MainOrder", data);
        templateJson.put("dataInfo", mainOrderJsons);
        return templateJson;
    }

    @Override
    public JSONArray getReturnProp(String tmplCode, JSONObject factor, JSONObject data) {
        JSONObject input = new JSONObject();
        input.put("factor", factor);
        input.put("data", data);
        JSONArray propertyArray = new JSONArray();
        FormTemplate formTemplate = templateService.selectFormTemplateByTmplCode(tmplCode);
        // An unknown code gives an empty result.
        if (formTemplate == null) {
            return propertyArray;
        }
        // The common service decides which modules apply, given the factor and data in input; the
        // loop expects a non-null list back.
        List<FormTemplateModuleRel> templateModules = commonService
                .getTemplateModuleRels(formTemplate.getId(), input);
        for (FormTemplateModuleRel templateModule : templateModules) {
            List<FormModulePropRel> moduleProperties = commonService
                    .getFormModulePropRels(templateModule.getModuleId(), input);
            for (FormModulePropRel moduleProperty : moduleProperties) {
                FormPropConfig property = commonService
                        .getFormPropConfig(moduleProperty.getPropId());
                if (property == null) {
                    continue;
                }
                JSONObject propertyJson = new JSONObject();
                propertyJson.put("propCode", property.getPropCode());
                propertyJson.put("propName", property.getPropName());
                // propType carries the property's HTML type, and rwTag comes from the
                // module-property link rather than the property config.
                propertyJson.put("propType", property.getHtmlType());
                propertyJson.put("rwTag", moduleProperty.getRwTag());
                propertyArray.add(propertyJson);
            }
        }
        return propertyArray;
    }

    @Override
    public JSONArray getTemplateComp(JSONObject data) {
        // An empty FormTemplate is the list filter, so the query gets no field values to narrow
        // by.
        FormTemplate formTemplate = new FormTemplate();
        try {
            JSONArray array = new JSONArray();
            List<FormTemplate> formTemplates = templateService.selectFormTemplateList(formTemplate);
            if (CommonUtil.isNotEmpty(formTemplates)) {
                for (FormTemplate i : formTemplates) {
                    JSONObject json = new JSONObject();
                    json.put("label", i.getTmplName());
                    json.put("value", i.getTmplCode());
                    array.add(json);
                }
                return array;
            }
        } catch (Exception e) {
            log.error("获取视图组件失败:{}{}", e, e.getLocalizedMessage());
        }
        // Reached when the list is empty or the query throws, so callers get null rather than an
        // empty array.
        return null;
    }

}
