/*
 * Chooses which template modules and which module properties appear on a form, and loads property
 * settings through a Redis cache. Both filtering methods run inside one Spring transaction that
 * rolls back on any Exception. They share one pattern: a relation with a non-empty factors
 * expression is kept only if FormFactorExpressionService evaluates it true. Before each
 * evaluation, the relation id and a type tag ("module" or "prop") are written into the caller's
 * input JSON, because that is where the expression service looks them up.
 */
package com.jalbefen.form.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.redis.RedisCache;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormCommonService;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor=Exception.class)
public class FormCommonServiceImpl implements IFormCommonService{

    /**
     * Keys written into the caller's input before each evaluation.
     * FormFactorRefServiceImpl.getFactorRel reads them back as "$.relId" and "$.factorType" to
     * find the configured values for that relation.
     */
    private final static String REL_ID = "relId";

    private final static String FACTOR_TYPE = "factorType";

    /**
     * Prefix of the Redis key for a property config. The id is appended with no separator, so prop
     * 42 is cached under FormRedis_FormPropConfig42.
     */
    private static final String FORM_PROP_CONFIG = "FormRedis_FormPropConfig";
    @Autowired
    IFormTemplateModuleRelService formTemplateModuleRelService;
    @Autowired
    IFormFactorExpressionService formFactorExpressionService;
    @Autowired
    IFormModulePropRelService formModulePropRelService;
    @Autowired
    IFormPropConfigService formPropConfigService;
    @Autowired
    RedisCache redisCache;

    /**
     * Returns the template's parent module relations that pass two filters in order: dealType
     * first, then the factors expression. Input must carry a "factor" object, since its dealType
     * is read before the loop.
     */
    @Override
    public List<FormTemplateModuleRel> getTemplateModuleRels(Long tmplId,JSONObject input) {
        List<FormTemplateModuleRel> templateModules = new ArrayList<>();
        List<FormTemplateModuleRel> templateModuleRels = formTemplateModuleRelService.selectParentFormTemplateModuleRelByTmplId(tmplId);
        JSONObject factor = input.getJSONObject("factor");
        String dealType = factor.getString("dealType");
        for (FormTemplateModuleRel formTemplateModuleRel : templateModuleRels) {
            // An empty dealType disables this filter. Otherwise, with dealType "A", every relation
            // whose dealType is not "A" is skipped without running its expression.
            if(CommonUtil.isNotEmpty(dealType) && !dealType.equals(formTemplateModuleRel.getDealType())){
                continue;
            }
            String factors = formTemplateModuleRel.getFactors();
            if(CommonUtil.isNotEmpty(factors)){
                Long id = formTemplateModuleRel.getId();
                // Overwritten on the shared input for every relation that has an expression, so
                // evaluation uses this relation's settings; the input keeps the last values after
                // the method returns.
                input.put(REL_ID, id);
                input.put(FACTOR_TYPE, "module");
                if (!formFactorExpressionService.getFactorResultByExpression(factors, input)) {
                    continue;
                }
            }
            templateModules.add(formTemplateModuleRel);
        }
        return templateModules;
    }

    @Override
    public List<FormModulePropRel> getFormModulePropRels(Long moduleId,JSONObject input) {

        // Only moduleId is set, so the query returns every property relation of that module.
        FormModulePropRel formModulePropRelQuery = new FormModulePropRel();
        formModulePropRelQuery.setModuleId(moduleId);
        List<FormModulePropRel> formModulePropRels = formModulePropRelService.selectFormModulePropRelList(formModulePropRelQuery);
        Iterator<FormModulePropRel> iterator = formModulePropRels.iterator();
        while (iterator.hasNext()) {
            FormModulePropRel formModulePropRel = iterator.next();
            String propFactors = formModulePropRel.getFactors();
            if(CommonUtil.isNotEmpty(propFactors)){
                Long id = formModulePropRel.getId();
                input.put(REL_ID, id);
                input.put(FACTOR_TYPE, "prop");
                if (!formFactorExpressionService.getFactorResultByExpression(propFactors, input)) {
                    // Removing through the iterator, not the list, avoids a
                    // ConcurrentModificationException. The returned list is the mapper's list,
                    // trimmed in place and kept in its order.
                    iterator.remove();
                }
            }
        }

        return formModulePropRels;
    }

    @Override
    public FormPropConfig getFormPropConfig(Long propId) {
        String key = FORM_PROP_CONFIG + propId;
        // Read-through cache: the cached JSON is parsed into a FormPropConfig. On a miss,
        // CommonUtil.isEmpty sends the call to the database, and the result is stored under the
        // same key for one day.
        FormPropConfig formPropConfig = JSON.parseObject(redisCache.getCacheObject(key), FormPropConfig.class);
        if (CommonUtil.isEmpty(formPropConfig)) {
            formPropConfig = formPropConfigService.selectFormPropConfigById(propId);
            redisCache.setCacheObject(key, formPropConfig, 1, TimeUnit.DAYS);
        }
        return formPropConfig;
    }
}
