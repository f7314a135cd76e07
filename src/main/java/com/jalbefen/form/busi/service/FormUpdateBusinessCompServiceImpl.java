/*
 * Saves a business component from a form-designer JSON schema: each top-level entry of
 * schema.properties becomes a FormModule, and its nested properties become either child modules,
 * handled recursively, or FormPropConfig rows linked to the module. updateBusinessComp first
 * checks every module code against other modules, then walks the schema through dealModule and
 * dealPropConfig. Those methods share one AtomicInteger status that the update and insert calls
 * overwrite with their row counts. Any exception is logged, reported with status 0 and marks the
 * transaction rollback-only.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.busi.api.IFormSaveModulePropRelService;
import com.jalbefen.form.busi.api.IFormUpdateBusinessCompService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 业务组件
 */
@Service("formUpdateBusinessCompService")
@Transactional(rollbackFor = Exception.class)
public class FormUpdateBusinessCompServiceImpl implements IFormUpdateBusinessCompService {

    private static final Logger log = LoggerFactory.getLogger(FormUpdateBusinessCompServiceImpl.class);

    @Autowired
    private IFormPropConfigService formPropConfigService;

    @Autowired
    private IFormModuleService formModuleService;

    @Autowired
    private IFormModulePropRelService formModulePropRelService;

    /**
     * Saves the module-property link for each property handled in dealPropConfig.
     */
    @Autowired
    private IFormSaveModulePropRelService formSaveModulePropRelService;

    @Override
    public JSONObject updateBusinessComp(String data) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = JSONObject.parseObject(data);
        JSONObject schema = jsonObject.getJSONObject("schema");
        // An AtomicInteger lets the lambdas below change it. It starts at 1, so a walk that writes
        // nothing still reports success.
        AtomicInteger status = new AtomicInteger(1);
        // This value is copied now; a later change reaches the reply only through the put after
        // the walk.
        json.put("status", status.get());
        try {
            JSONObject moduleProperties = schema.getJSONObject("properties");
            // A missing or empty properties object returns status 1 with nothing saved; a missing
            // schema throws inside the try and ends as status 0.
            if (!CommonUtil.isNotEmpty(moduleProperties)) {
                return json;
            }

            // 模块code判重
            moduleProperties.forEach((moduleKey, moduleValue) -> {
                FormModule paramFormModule = new FormModule();
                paramFormModule.setModuleCode(moduleKey);
                List<FormModule> formModuleList = formModuleService.selectFormModuleList(paramFormModule);
                if (null != formModuleList && !formModuleList.isEmpty()) {
                    for (FormModule formModule : formModuleList) {
                        // getIntValue gives 0 when id is absent, so any existing module with the
                        // code then counts as a clash. Example: code held by module 12 and request
                        // id 12 is allowed.
                        if (formModule.getId().longValue() != jsonObject.getIntValue("id")) {
                           json.put("error", "业务组件code已存在，不允许重复");
                        }
                    }
                }
            });
            // All codes are checked before the loop below writes, so a single clash leaves every
            // module untouched.
            if (null != json.get("error")) {
                return json;
            }
            moduleProperties.forEach((moduleKey, moduleValue) -> {
                // The round trip through a JSON string yields a JSONObject, so later puts change
                // this object and not moduleValue.
                JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(moduleValue));
                if (object.get("ui:column") == null) {
                    // A module without its own column setting inherits the schema-level ui:column.
                    object.put("ui:column", schema.getString("ui:column"));
                }
                // dealModule reads this id back as text to choose between update and insert.
                object.put("moduleId", jsonObject.getIntValue("id"));
                // 解析业务组件
                dealModule(moduleKey, object, status);
            });
            // A last write of no row is a failure, and the status in the reply is updated.
            if (status.get() > 0) {
                return json;
            }
            json.put("status", status.get());
        } catch (Exception e) {
            // The reply reports the failure and the transaction is rolled back.
            log.error("保存业务组件数据失败", e.getLocalizedMessage(), e);
            json.put("status", 0);
            json.put("error", "保存业务组件数据失败");
            // The rollback is marked without rethrowing, so the caller still receives the JSON
            // reply.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return json;
    }

    /**
     * 业务组件
     */
    public void dealModule(String moduleKey, JSONObject moduleProperty, AtomicInteger status) {
        String moduleTitle = moduleProperty.getString("title");
        String moduleId = moduleProperty.getString("moduleId");
        // ui:wrapper-orinige takes precedence over ui:wrapper, and a blank result falls back to
        // "card".
        String viewCode = moduleProperty.get("ui:wrapper-orinige") == null ? moduleProperty.getString("ui:wrapper"):moduleProperty.getString("ui:wrapper-orinige");
        // 保存模块信息
        FormModule module = new FormModule();
        module.setModuleCode(moduleKey);
        module.setModuleName(moduleTitle);
        module.setModuleType(StringUtils.isBlank(viewCode) ?"card":viewCode);
        module.setRemark(moduleProperty.getString("description"));
        // 判断新增还是修改
        if (CommonUtil.isNotEmpty(moduleId)) { // update
            module.setId(Long.valueOf(moduleId));
            // Only the update branch stores its row count in status; the insert branch leaves
            // status as it was.
            status.set(formModuleService.updateFormModule(module));
        } else { // save
            // When the insert reports a row, the id read back from the module becomes moduleId for
            // the property links; otherwise moduleId keeps its earlier value.
            int i = formModuleService.insertFormModule(module);
            if (i > 0) {
                moduleId = String.valueOf(module.getId());
            }
        }
        // 操作属性
        JSONObject propProperties = moduleProperty.getJSONObject("properties");
        if (CommonUtil.isNotEmpty(propProperties)) {
            // 公共数据
            String finalModuleId = moduleId;
            // 排序号
            AtomicInteger sequence = new AtomicInteger();
            // 批量删除
            List<String> propIds = new ArrayList<>();
            propProperties.forEach((propKey, propValue) -> {
                JSONObject propProperty = JSONObject.parseObject(JSONObject.toJSONString(propValue));
                // New properties have no propId, so the list can hold nulls.
                propIds.add(propProperty.getString("propId"));
            });
            // Runs once per module, before any property of it is saved, with null instead of an
            // empty id list.
            formModulePropRelService.deleteFormModulePropRelByModuleId(moduleId, propIds.isEmpty()?null:propIds);
            propProperties.forEach((propKey, propValue) -> {
                JSONObject propProperty = JSONObject.parseObject(JSONObject.toJSONString(propValue));
                // Every property takes the module's ui:column, replacing any value it had.
                propProperty.put("ui:column", moduleProperty.getString("ui:column"));
                // 判断是否为模块对象
                String compType = propProperty.getString("compType");
                // 如果不存在compType，则默认认为是属性
                if (!CommonUtil.isEmpty(compType) && !"prop".equals(compType)) { // 递归模块
                    // A nested module reuses the shared status but starts its own sequence counter
                    // and link set.
                    dealModule(propKey, propProperty, status);
                } else { // 解析属性
                    // 属性
                    dealPropConfig(propKey, propProperty, status, sequence, finalModuleId);
                }
            });
        }
    }

    /**
     * 属性
     */
    public void dealPropConfig(String propKey, JSONObject propProperty,
                            AtomicInteger status, AtomicInteger sequence,
                            String finalModuleId) {
        // 排序号加1
        sequence.getAndIncrement();
        // 根据是否存在propId，判定为新增还是修改
        String propId = propProperty.getString("propId");
        // 属性名称
        String propTitle = propProperty.getString("title");
        // 页面展现方式
        String htmlType = propProperty.getString("ui:widget");
        // Example: propId "45" updates row 45; no propId inserts a new row, and on success its id
        // fills propId.
        FormPropConfig config = new FormPropConfig();
        config.setPropCode(propKey);
        config.setPropName(propTitle);
        config.setDefaultValue(propProperty.getString("defaultValue"));
        // 判定为新增还是修改
        if (CommonUtil.isNotEmpty(propId)) { //update
            config.setId(Long.valueOf(propId));
            int i = formPropConfigService.updateFormPropConfig(config);
            if (i > 0) {
                propId = String.valueOf(config.getId());
            }
            status.set(i);
        } else { // save
            // The widget type is set only on insert, so an update never changes htmlType.
            config.setHtmlType(htmlType);
            int i = formPropConfigService.insertFormPropConfig(config);
            if (i > 0) {// 如果添加成功，则回调数据id
                propId = String.valueOf(config.getId());
            }
            status.set(i);
        }
        // Link payload of property id, owning module id and position, passed on with the shared
        // status.
        JSONObject json = new JSONObject();
        json.put("propId", propId);
        json.put("moduleId", finalModuleId);
        json.put("propSequence", sequence.get());
        formSaveModulePropRelService.saveModulePropRel(propProperty, json, status);
    }
}
