/*
 * Turns stored property configurations ("atomic components") into JSON for a form designer and
 * manages their lifecycle. Read methods query IFormPropConfigService and reshape each record into
 * JSON objects with vue-json-schema style keys. Write methods copy request JSON fields onto a
 * FormAtomicComp or FormPropConfig and persist it. A record's status is set to "01" on save,
 * update and import, "02" on deploy and "03" on delete, each time by loading or building the
 * record and then writing it. Source codes are translated through ICommonService's "atomic_source"
 * dictionary.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.DateUtils;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.api.common.ICommonService;
import com.jalbefen.form.atom.domain.FormAtomicComp;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.busi.api.IFormAtomicCompService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class FormAtomicCompServiceImpl implements IFormAtomicCompService {
    private static final Logger log = LoggerFactory.getLogger(FormAtomicCompServiceImpl.class);

    @Autowired
    private IFormPropConfigService formPropConfigService;
    @Autowired
    private IBuildGoodAttrsService buildGoodAttrsService;
    @Autowired
    private ICommonService commonService;
    @Autowired
    private IFormModuleService formModuleService;

    @Override
    public JSONArray list(String data) {
        JSONArray array = new JSONArray();
        FormPropConfig config = new FormPropConfig();
        try {
        	// 查询所有的原子组件
            List<FormPropConfig> formPropConfigs = formPropConfigService.selectFormPropConfigList(config);
            if(CommonUtil.isNotEmpty(formPropConfigs)){
                for(FormPropConfig prop : formPropConfigs){
                    // Records whose html type is "td" are left out of the palette.
                    if(!"td".equals(prop.getHtmlType())) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", prop.getId());
                        //原子组件名称
                        String propName = prop.getPropName();
                        obj.put("text", propName);
                        //原子组件编码
                        String propCode = prop.getPropCode();
                        obj.put("name", propCode);
                        //节点类型，原子组件的为prop
                        obj.put("compType", "prop");
                        obj.put("type", "string");
                        JSONObject schema = new JSONObject();
                        //vue-json-schema自定义的属性
                        schema.put("title", propName);
                        schema.put("name", propCode);
                        // vue-json-schema自定义的属性，来源，翻译后的中文描述
                        String propSource = prop.getPropSource();
                        // Only non-empty sources are translated, and the translated text goes on
                        // the outer object, not on the schema.
                        if(CommonUtil.isNotEmpty(propSource)) {
                            obj.put("propSource", commonService.getDictDataByTypeAndValue("atomic_source", propSource));
                        }
                        // vue-json-schema自定义的属性，获取原子组件类型
                        String htmlType = prop.getHtmlType();
                        schema.put("id", prop.getId());
                        schema.put("ui:widget", htmlType);
                        schema.put("type", "string");
                        // The same schema instance is stored under both "schema" and "setting", so
                        // a later change made through either key shows in both.
                        obj.put("schema", schema);
                        obj.put("setting", schema);
                        array.add(obj);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and the items built so far are returned, so callers get a
            // partial or empty array instead of an exception.
            log.error("获取原子组件规则失败：{}{}", e.getLocalizedMessage(), e);
        }
        return array;
    }

    @Override
    public JSONArray listAtomicComps(String data) {
        JSONArray array = new JSONArray();
        FormAtomicComp formAtomicComp = new FormAtomicComp();
        JSONObject jsonObject = JSONObject.parseObject(data);
        String atomicCompName = jsonObject.getString("atomicCompName");
        if(CommonUtil.isNotEmpty(atomicCompName))
            formAtomicComp.setPropName(atomicCompName);
        String atomicCompCode = jsonObject.getString("atomicCompCode");
        if(CommonUtil.isNotEmpty(atomicCompCode))
            formAtomicComp.setPropCode(atomicCompCode);
        String atomicCompType = jsonObject.getString("atomicCompType");
        if(CommonUtil.isNotEmpty(atomicCompType))
            formAtomicComp.setPropType(atomicCompType);
        String atomicCompSource = jsonObject.getString("atomicCompSource");
        if(CommonUtil.isNotEmpty(atomicCompSource))
            formAtomicComp.setPropSource(atomicCompSource);
        String businessCompType = jsonObject.getString("businessCompType");
        if(CommonUtil.isNotEmpty(businessCompType))
            formAtomicComp.setModuleId(businessCompType);
        String pageCompType = jsonObject.getString("pageCompType");
        if(CommonUtil.isNotEmpty(pageCompType))
            formAtomicComp.setTemplateId(pageCompType);

        List<FormAtomicComp> formAtomicComps = formPropConfigService.listAtomicComps(formAtomicComp);
        if(CommonUtil.isNotEmpty(formAtomicComps)){
            for(FormAtomicComp prop : formAtomicComps){
                JSONObject obj = new JSONObject();
                obj.put("propId", prop.getPropId());
                obj.put("propCode", prop.getPropCode());
                obj.put("propName", prop.getPropName());
                // The joined module name is exposed under the key "businessComps".
                obj.put("businessComps", prop.getModuleName());
                obj.put("propLevel", prop.getPropLevel());
                obj.put("propStatus", prop.getPropStatus());
                // A missing creation date is sent as an explicit null rather than being formatted.
                obj.put("gmtCreate", prop.getGmtCreate() != null ? DateUtils.dateTime(prop.getGmtCreate()): null);
                array.add(obj);
            }
        }
        return array;
    }

    @Override
    public JSONObject getAtomicComp(Long id) {
        JSONObject obj = new JSONObject();
        FormPropConfig config = formPropConfigService.selectFormPropConfigById(id);
        obj.put("propId", config.getId());
        obj.put("propCode", config.getPropCode());
        obj.put("propName", config.getPropName());

        obj.put("propSource", config.getPropSource());
        obj.put("remark", config.getRemark());

        obj.put("dependClass", config.getDependClass());
        obj.put("dependField", config.getDependField());
        obj.put("valueDependClass", config.getValueDependClass());
        obj.put("valueDependField", config.getValueDependField());

        obj.put("propPath", null);
        obj.put("propMax", null);
        obj.put("propType", config.getHtmlType());
        obj.put("checkRule", config.getCheckRule());
        obj.put("htmlDealCode", config.getHtmlDealCode());
        obj.put("defaultValue", config.getDefaultValue());
        obj.put("title", config.getPropName());
        obj.put("type", "string");
        obj.put("compType", "prop");

        return obj;
    }

    @Override
    public JSONObject saveAtomicComp(String data) {
        JSONObject json = new JSONObject();
        json.put("status", 1);
        JSONObject jsonObject = JSONObject.parseObject(data);
        FormAtomicComp config = new FormAtomicComp();
        config.setPropCode(jsonObject.getString("propCode"));
        config.setPropName(jsonObject.getString("propName"));
        config.setCheckRule(jsonObject.getString("checkRule"));
        config.setPropSource(jsonObject.getString("propSource"));
        config.setPropType(jsonObject.getString("propType"));
        config.setHtmlDealCode(jsonObject.getString("htmlDealCode"));
        config.setRemark(jsonObject.getString("remark"));
        // Every "$" in dependField is replaced by "data", so "$.user.name" becomes
        // "data.user.name". An absent key stores null.
        config.setDependField(jsonObject.get("dependField") != null ? jsonObject.getString("dependField").replace("$", "data") : null);

        config.setDependClass(jsonObject.getString("dependClass"));
        config.setValueDependClass(jsonObject.getString("valueDependClass"));
        config.setValueDependField(jsonObject.getString("valueDependField"));

        config.setDefaultValue(jsonObject.getString("defaultValue"));
        // A blank dependClass, including an absent one, defaults to "objectPathProcessor".
        if(StringUtils.isBlank(config.getDependClass())) {
            config.setDependClass("objectPathProcessor");
        }

        config.setPropStatus("01");
        config.setGmtCreate(new Date());
        config.setGmtModified(new Date());
        int i = formPropConfigService.insertFormAtomicComp(config);
        if (i < 0) {
            json.put("status", i);
            return json;
        }
        return json;
    }

    @Override
    public JSONObject updateAtomicComp(String data) {
        JSONObject json = new JSONObject();
        json.put("status", 1);
        JSONObject jsonObject = JSONObject.parseObject(data);
        long id = jsonObject.getLongValue("propId");
        FormPropConfig config = formPropConfigService.selectFormPropConfigById(id);
        config.setPropCode(jsonObject.getString("propCode"));
        config.setPropName(jsonObject.getString("propName"));
        config.setCheckRule(jsonObject.getString("checkRule"));
        config.setPropSource(jsonObject.getString("propSource"));
        config.setRemark(jsonObject.getString("remark"));
        config.setDependField(jsonObject.get("dependField") != null ? jsonObject.getString("dependField").replace("$", "data") : null);
        config.setHtmlDealCode(jsonObject.getString("htmlDealCode"));

        // The request's "propType" maps back onto htmlType, mirroring the key used by
        // getAtomicComp.
        config.setHtmlType(jsonObject.getString("propType"));
        config.setDependClass(jsonObject.getString("dependClass"));
        config.setValueDependClass(jsonObject.getString("valueDependClass"));
        config.setValueDependField(jsonObject.getString("valueDependField"));

        config.setDefaultValue(jsonObject.getString("defaultValue"));
        if(StringUtils.isBlank(config.getDependClass())) {
            config.setDependClass("objectPathProcessor");
        }

        // An update resets the status to "01", even for a record that was deployed with "02".
        config.setPropStatus("01");
        // The stored gmtCreate is kept; only gmtModified is set to now.
        config.setGmtModified(new Date());

        int i = formPropConfigService.updateFormPropConfigEmpty(config);
        if (i < 0) {
            json.put("status", i);
            return json;
        }
        return json;
    }

    @Override
    public JSONObject initAtomicComp(String data) throws Exception {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = JSONObject.parseObject(data);
        String goodsSku = jsonObject.getString("goodsSku");
        // 调用生成原子组件的服务
        JSONObject allGoodAttrs = buildGoodAttrsService.findAllGoodAttrs(goodsSku);
        // 解析生成的原子组件
        JSONArray array = allGoodAttrs.getJSONArray("array");
        // 生成原子组件的个数
        int i=0;
        for(int index=0;index<array.size();index++){
            String atomicCompJson = JSONObject.toJSONString(array.get(index));
            // 解析字符串转为原子组件对象
            FormAtomicComp atomicComp = JSONObject.parseObject(atomicCompJson, FormAtomicComp.class);
            FormPropConfig config = new FormPropConfig();
            // 看是否存在了重复的原子组件，不存在再进行插入
            config.setPropCode(atomicComp.getPropCode());
            config.setPropName(atomicComp.getPropName());
            List<FormPropConfig> selectFormPropConfigList = formPropConfigService.selectFormPropConfigList(config);
            if(selectFormPropConfigList==null || selectFormPropConfigList.isEmpty()){
                config.setPropSource(atomicComp.getPropSource());
                config.setPropStatus(atomicComp.getPropStatus());
                config.setHtmlType(atomicComp.getPropType());
                config.setPropStatus("01");
                // Imported rows set createTime, whereas saveAtomicComp sets gmtCreate and
                // gmtModified.
                config.setCreateTime(new Date());
                // 插入设计到的属性表
                i += formPropConfigService.insertFormPropConfig(config);
            }
        }
        json.put("status", i);
        return json;
    }

    @Override
    public JSONObject deleteAtomicComp(Long id) {
        JSONObject json = new JSONObject();
        json.put("status", 1);
        FormPropConfig config = formPropConfigService.selectFormPropConfigById(id);
        config.setPropStatus("03");
        int i = formPropConfigService.updateFormPropConfig(config);
        if (i < 0) {
            json.put("status", i);
            return json;
        }
        return json;
    }

    @Override
    public JSONObject deployAtomicComp(Long id) {
        JSONObject json = new JSONObject();
        json.put("status", 1);
        FormPropConfig config = formPropConfigService.selectFormPropConfigById(id);
        config.setPropStatus("02");
        int i = formPropConfigService.updateFormPropConfig(config);
        if (i < 0) {
            json.put("status", i);
            return json;
        }
        return json;
    }

    @Override
    public List<Map<String, Object>> getTableBySelect(String data) {
        List<Map<String, Object>> tableTypeList = formPropConfigService.getTableBySelectType();
        for(Map<String, Object> map: tableTypeList){
            List<Map<String, Object>> prop = formPropConfigService.getTableBySelect(map.get("atomicSource").toString());
            if(prop != null && !prop.isEmpty()){
                map.put("prop",prop);
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("atomicSource","other");
        map.put("atomicSourceName","未分类");
        map.put("prop",formPropConfigService.getTableBySelect(null));
        // The returned list is extended in place, so getTableBySelectType must return a mutable
        // list.
        tableTypeList.add(map);
        return tableTypeList;
    }
}
