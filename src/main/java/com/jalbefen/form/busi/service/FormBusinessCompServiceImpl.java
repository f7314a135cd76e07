/*
 * Builds JSON for "business components", which are modules grouping atomic property
 * configurations, and changes their status. A module's own fields come from IFormModuleService.
 * Its properties come from IFormModulePropRelService link rows, each resolved to its
 * FormPropConfig. dealBusinessComp is the shared step that turns those links into a
 * vue-json-schema "properties" object, and both list and getBusinessComp call it.
 * deployBusinessComp sets status "02" and deleteBusinessComp sets "03".
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.DateUtils;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.api.common.ICommonService;
import com.jalbefen.form.atom.domain.FormBusinessComp;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.busi.api.IFormBusinessCompService;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("formBusinessCompService")
@Transactional(rollbackFor = Exception.class)
public class FormBusinessCompServiceImpl implements IFormBusinessCompService {
    private static final Logger log = LoggerFactory.getLogger(FormBusinessCompServiceImpl.class);

    @Autowired
    private IFormPropConfigService formPropConfigService;
    @Autowired
    private IFormModuleService formModuleService;

    @Autowired
    private IFormModulePropRelService formModulePropRelService;
    @Autowired
    private IFormTemplateModuleRelService formTemplateModuleRelService;
    @Autowired
    private ICommonService commonService;

    @Override
    public JSONArray list(String data) {
        JSONArray array = new JSONArray();
        FormModule module = new FormModule();
        List<FormModule> formModules = formModuleService.selectFormModuleList(module);
        if(CommonUtil.isNotEmpty(formModules)){
            for(FormModule formModule: formModules){
                JSONObject obj = new JSONObject();
                Long id = formModule.getId();
                obj.put("moduleId", id);
                String moduleName = formModule.getModuleName();
                obj.put("text", moduleName);
                String moduleCode = formModule.getModuleCode();
                obj.put("name", moduleCode);
                obj.put("description", formModule.getRemark());
                obj.put("compType", "module");
                obj.put("type", "object");
                obj.put("ui:wrapper", formModule.getModuleType());

                JSONObject schema = new JSONObject();
                schema.put("title", moduleName);
                schema.put("type", "object");
                schema.put("moduleId", id);
                dealBusinessComp(formModule, schema);

                // propSource is read after dealBusinessComp has set it on the schema from the
                // module's properties, so it is null when no linked property has a source.
                obj.put("propSource", schema.getString("propSource"));
                obj.put("schema", schema);
                obj.put("setting", schema);//表单属性页面使用setting
                array.add(obj);
            }
        }
        return array;
    }

    /**
     * 处理业务组件
     * @param formModule
     * @param properties
     */
    public void dealBusinessComp(FormModule formModule, JSONObject properties){
        JSONObject json = new JSONObject();
        Long id = formModule.getId();
        FormModulePropRel formModulePropRel = new FormModulePropRel();
        formModulePropRel.setModuleId(id);
        List<FormModulePropRel> formModulePropRels = formModulePropRelService.selectFormModulePropRelList(formModulePropRel);
        if(CommonUtil.isNotEmpty(formModulePropRels)){
            for(FormModulePropRel rel: formModulePropRels) {
                Long propId = rel.getPropId();
                if(CommonUtil.isNotEmpty(propId)){
                    FormPropConfig config = formPropConfigService.selectFormPropConfigById(propId);
                    if(CommonUtil.isNotEmpty(config)) {
                        JSONObject obj = new JSONObject();
                        obj.put("propId", propId);
                        obj.put("title", config.getPropName());
                        obj.put("ui:widget", StringUtils.isBlank(rel.getHtmlType()) ? config.getHtmlType(): rel.getHtmlType());
                        // 该属性对应的seq，也是在vue-json-schema进行排序
                        obj.put("sequence", rel.getSequence());
                        // vue-json-schema自定义的属性，来源，翻译后的中文描述
                        String propSource = config.getPropSource();
                        if(CommonUtil.isNotEmpty(propSource)){
                            obj.put("propSource", commonService.getDictDataByTypeAndValue("atomic_source", propSource));
                            properties.put("propSource", commonService.getDictDataByTypeAndValue("atomic_source", propSource));
                        }
                        obj.put("type", "string");
                        obj.put("compType", "prop");
                        obj.put("name", config.getPropCode());
                        obj.put("description", config.getRemark());
                        //配置栅格布局宽度
                        obj.put("ui:width", rel.getLayout());
                        obj.put("defaultValue", config.getDefaultValue());
                        obj.put("customHtml", rel.getCustomHtml());

                        if(StringUtils.isNotBlank(rel.getEvent()))
                            obj.putAll(JSONObject.parseObject(rel.getEvent()));
                        if(StringUtils.isNotBlank(rel.getCss()))
                            obj.putAll(JSONObject.parseObject(rel.getCss()));
                        String propCode = config.getPropCode();
                        if(CommonUtil.isNotEmpty(propCode)){
                            json.put(propCode, obj);
                        }
                    }
                }

            }
        }
        properties.put("properties", json);
    }

    @Override
    public JSONArray getBusinessCompType(){
        JSONArray array = new JSONArray();
        FormModule module = new FormModule();
        List<FormModule> formModules = formModuleService.selectFormModuleList(module);
        if(CommonUtil.isNotEmpty(formModules)){
            for(FormModule formModule: formModules){
                JSONObject obj = new JSONObject();
                obj.put("value", formModule.getId());
                obj.put("label", formModule.getModuleName());
                array.add(obj);
            }
        }
        return array;
    }

    @Override
    public JSONArray listBusinessComps(String data) {
        JSONArray array = new JSONArray();
        FormBusinessComp formBusinessComp = new FormBusinessComp();
        JSONObject jsonObject = JSONObject.parseObject(data);
        String businessCompName = jsonObject.getString("moduleName");
        if(CommonUtil.isNotEmpty(businessCompName))
            formBusinessComp.setModuleName(businessCompName);
        String pageCompType = jsonObject.getString("pageComps");
        if(CommonUtil.isNotEmpty(pageCompType))
            formBusinessComp.setTemplateId(pageCompType);
        formBusinessComp.setModuleType(jsonObject.getString("moduleType"));
        formBusinessComp.setPropSource(jsonObject.getString("propSource"));

        List<FormBusinessComp> formBusinessComps = formModuleService.listBusinessComps(formBusinessComp);
        if(CommonUtil.isNotEmpty(formBusinessComps)){
            for(FormBusinessComp prop : formBusinessComps){
                JSONObject obj = new JSONObject();
                obj.put("moduleId", prop.getId());
                obj.put("moduleCode", prop.getModuleCode());
                obj.put("moduleName", prop.getModuleName());
                obj.put("pageComps", prop.getTemplateName());
                obj.put("moduleLevel", prop.getModuleLevel());
                obj.put("moduleStatus", prop.getModuleStatus());
                Date gmtCreate = prop.getGmtCreate();
                // The creation date is formatted only when present; otherwise the key is left out,
                // unlike listAtomicComps, which sends null.
                if(!CommonUtil.isEmpty(gmtCreate))
                    obj.put("gmtCreate", DateUtils.dateTime(prop.getGmtCreate()));
                array.add(obj);
            }
        }
        return array;
    }

    @Override
    public JSONObject getBusinessComp(Long id) {
        JSONObject obj = new JSONObject();

        FormModule formModule = formModuleService.selectFormModuleById(id);
        obj.put("id", id);
        String moduleName = formModule.getModuleName();
        obj.put("text", moduleName);
        String moduleCode = formModule.getModuleCode();
        obj.put("name", moduleCode);
        obj.put("compType", "module");

        JSONObject jsonObject = new JSONObject();

        JSONObject moduleObj = new JSONObject();

        JSONObject schema = new JSONObject();
        //vue-json-schema自定义的属性，业务组件的标题
        schema.put("title", moduleName);
        schema.put("type", "object");
        //vue-json-schema自定义的属性业务组件上
        schema.put("moduleId", formModule.getId());
        schema.put("ui:wrapper", formModule.getModuleType());
        schema.put("description", formModule.getRemark());

        FormModulePropRel paramModulePropRel = new FormModulePropRel();
        paramModulePropRel.setModuleId(id);
        List<FormModulePropRel> formModulePropRelList = formModulePropRelService.selectFormModulePropRelList(paramModulePropRel);
        if (formModulePropRelList!=null && !formModulePropRelList.isEmpty()) {
            for (FormModulePropRel formModulePropRel : formModulePropRelList) {
                // ui:column comes from the first link whose layout is "24", "12" or "8", and
                // equals 24 divided by that width, so "12" yields 2 columns. Links with other or
                // blank layouts are passed over, and if none match, the key is left out.
                if (formModulePropRel!=null && StringUtils.isNotBlank(formModulePropRel.getLayout())) {
                    if ("24".equals(formModulePropRel.getLayout())) {
                        jsonObject.put("ui:column", 1);
                        break;
                    }
                    if ("12".equals(formModulePropRel.getLayout())) {
                        jsonObject.put("ui:column", 2);
                        break;
                    }
                    if ("8".equals(formModulePropRel.getLayout())) {
                        jsonObject.put("ui:column", 3);
                        break;
                    }
                }
            }
        }

        dealBusinessComp(formModule, schema);

        moduleObj.put(moduleCode, schema);

        jsonObject.put("properties", moduleObj);
        jsonObject.put("type", "object");

        obj.put("schema", jsonObject);
        obj.put("setting", schema); //第一个表单显示的时候使用的是setting进行渲染

        return obj;
    }

    @Override
    public JSONObject deleteBusinessComp(Long id) {
        JSONObject obj = new JSONObject();
        FormBusinessComp module = formModuleService.selectFormBusinessCompById(id);
        // Soft-deletes by setting the module status to "03". The update's return value is sent
        // back unchanged as the status, unlike the atomic service, which reports 1 unless the
        // count is negative.
        module.setModuleStatus("03");
        int status = formModuleService.updateFormBusinessComp(module);
        obj.put("status", status);
        return obj;
    }

    @Override
    public JSONObject copyBusinessComp(Long id) {
        JSONObject obj = new JSONObject();
        int status = 0;
        FormBusinessComp module = formModuleService.selectFormBusinessCompById(id);
        module.setId(null);
        module.setGmtCreate(new Date());
        module.setGmtModified(new Date());
        status = formModuleService.insertFormBusinessComp(module);
        String moduleId = module.getId();
        FormModulePropRel rel = new FormModulePropRel();
        rel.setModuleId(id);
        List<FormModulePropRel> formModulePropRels = formModulePropRelService.selectFormModulePropRelList(rel);
        for (FormModulePropRel formModulePropRel: formModulePropRels){
            formModulePropRel.setModuleId(Long.valueOf(moduleId));
            status = formModulePropRelService.insertFormModulePropRel(formModulePropRel);
        }
        obj.put("status", status);
        return obj;
    }

    @Override
    public JSONObject deployBusinessComp(Long id) {
        JSONObject obj = new JSONObject();
        FormBusinessComp module = formModuleService.selectFormBusinessCompById(id);
        module.setModuleStatus("02");
        int status = formModuleService.updateFormBusinessComp(module);
        obj.put("status", status);
        return obj;
    }
}
