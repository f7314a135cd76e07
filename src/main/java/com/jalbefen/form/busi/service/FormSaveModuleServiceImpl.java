/*
 * Saves each module of a form schema: saveModule walks the top-level module map, marks the modules
 * listed in insertModuleIds, and hands each one to dealModule. dealModule updates or inserts the
 * module row, then writes the module's id, title, sequence, parent and view code into the shared
 * json. When a template id is known, it saves the template-module relation. Last, it passes the
 * module's nested properties to the prop config service. The json object and the status counter
 * are shared across all these calls, so each call overwrites the keys the previous one left, and
 * status ends up holding the result of the last write made along the path.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.busi.api.IFormSaveModuleService;
import com.jalbefen.form.busi.api.IFormSavePropConfigService;
import com.jalbefen.form.busi.api.IFormSaveTemplateModuleRelService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that rolls back on any Exception, checked ones
 * included.
 */
@Service("formSaveModuleService")
@Transactional(rollbackFor = Exception.class)
public class FormSaveModuleServiceImpl implements IFormSaveModuleService {
	private static final Logger log = LoggerFactory.getLogger(FormSaveModuleServiceImpl.class);
	@Autowired
	private IFormModuleService formModuleService;
	@Autowired
	private IFormSavePropConfigService formSavePropConfigService;
	@Autowired
	private IFormSaveTemplateModuleRelService formSaveTemplateModuleRelService;
	@Autowired 
	private IFormTemplateModuleRelService iFormTemplateModuleRelService;
	@Override
	public void saveModule(JSONObject properties,JSONObject json,AtomicInteger status) {
		//模块排序
        AtomicInteger sequence=new AtomicInteger();
		//新增的模块id
        JSONArray insertModuleIds = json.get("insertModuleIds")==null?new JSONArray():json.getJSONArray("insertModuleIds");
		// Entries are handled in the iteration order of properties, and sequence counts each
		// handled module, so that order decides each module's default tmplSequence.
		properties.forEach((moduleKey,moduleValue)->{
			// The ui:column entry holds the grid column setting shared by the siblings rather than
			// a module, so it is not saved as one.
			if(!"ui:column".equals(moduleKey)){//跳过列key
				JSONObject jsonObject= JSONObject.parseObject(moduleValue.toString());
				if(jsonObject.get("ui:column")==null) {//针对栅格布局的列信息设置存放到多子children值，优先满足
					jsonObject.put("ui:column",properties.getString("ui:column"));
				}
				// Elements are compared with equals against the moduleId string, so an id held in
				// the array as a number will not match.
				for (Object insertModuleId: insertModuleIds) {
					if(insertModuleId.equals(jsonObject.getString("moduleId"))){
						jsonObject.put("isInsert",1);
						break;
					}
				}
				// The module is turned back into text because dealModule takes its value as a
				// string and parses it again.
				dealModule(moduleKey,JSONObject.toJSONString(jsonObject),status,sequence,json);
				// This return only ends the current lambda call; the forEach goes on with the next
				// entry.
				return;
			}
		});
	}

	/**
	 * Called for top-level modules, and by the prop config service for nested entries; in that
	 * case json is the nested entry itself.
	 */
	@Override
	public void dealModule(String moduleKey, String moduleValue, AtomicInteger status,AtomicInteger sequence, JSONObject json) {
		// The counter is bumped before any check, so a module's default position is its 1-based
		// count among entries sharing this counter; e.g. the third module handled gets 3.
		sequence.getAndIncrement();
		JSONObject moduleProperty= JSONObject.parseObject(moduleValue);
		String moduleTitle = moduleProperty.getString("title");
		String moduleId = moduleProperty.getString("moduleId");
		FormModule module = new FormModule();
		//关联模板，部分模块有子模块存在，需要重新添加后续模块
		String templateId = json.getString("templateId")==null?json.getString("id"):json.getString("templateId");
		if(CommonUtil.isEmpty(templateId)||CommonUtil.isEmpty(moduleId)) {//为空，则新增
			module.setModuleCode(moduleKey);
			module.setModuleName(moduleTitle);
			// ui:wrapper-orinige, when present, takes priority over ui:wrapper; the same choice
			// gives viewCode below.
			module.setModuleType(moduleProperty.get("ui:wrapper-orinige")==null?moduleProperty.getString("ui:wrapper"):moduleProperty.getString("ui:wrapper-orinige"));
			module.setRemark(moduleProperty.getString("description"));
		}
		// When moduleId is set and a template id exists, the module object holds only its id,
		// because the fields above are only set for new modules.
		if(CommonUtil.isNotEmpty(moduleId)&&(moduleProperty.get("isInsert")==null||moduleProperty.getInteger("isInsert")!=1)) {//不为空，则修改
			// Long.valueOf throws NumberFormatException on a non-numeric moduleId, and that rolls
			// the transaction back.
			module.setId(Long.valueOf(moduleId));
			int i= formModuleService.updateFormModule(module);
			status.set(i);
		}else{
			// A module flagged isInsert takes this branch even when it has a moduleId, so it is
			// stored as a new row with a fresh random code, and the new id replaces the old one.
			module.setModuleStatus("01");
			if(moduleProperty.get("isInsert") != null && moduleProperty.getInteger("isInsert") == 1){
				//组件重复引用时，需要生成新组件时
				module.setModuleCode("module_"+ RandomStringUtils.randomAlphanumeric(7));
			}
			//新增模块
			int i = formModuleService.insertFormModule(module);
			status.set(i);
			// If the insert reports no row, moduleId keeps its incoming value, which may be null.
			if(i>0) {
				moduleId=String.valueOf(module.getId());
			}
		}
		//模板化表单提供值
		json.put("tmplSequence", moduleProperty.get("sequence")==null?sequence.get():moduleProperty.get("sequence"));
		json.put("moduleId",moduleId);
		json.put("moduleTitle", moduleTitle);
		// parentModuleId is put even when null, which clears a parent left in json by an earlier
		// module.
		json.put("parentModuleId", moduleProperty.get("parentModuleId"));
		json.put("viewCode", moduleProperty.get("ui:wrapper-orinige")==null?moduleProperty.get("ui:wrapper"):moduleProperty.get("ui:wrapper-orinige"));
		//模板配置模块关系配置
		if(CommonUtil.isNotEmpty(templateId)) {
			// The relation is saved with the moduleId just written into json, so for an isInsert
			// module it links the new row.
			formSaveTemplateModuleRelService.saveTemplateModuleRel(moduleProperty, json, status);
			// moduleProperty still holds the old moduleId here, so the rows removed are the old
			// module's relation and the relations naming it as parent in this template.
			if(moduleProperty.get("isInsert") != null && moduleProperty.getInteger("isInsert") == 1){
				//新增的组件，删除原组件在当前模板中的关系
				//获取当前组件关系
				FormTemplateModuleRel deleteParamRel = new FormTemplateModuleRel();
				deleteParamRel.setTmplId(Long.valueOf(templateId));
				deleteParamRel.setModuleId(moduleProperty.getLong("moduleId"));
				List<FormTemplateModuleRel> formTemplateModuleRels = iFormTemplateModuleRelService.selectFormTemplateModuleRelList(deleteParamRel);
				//获取以当前组件为父组件的关系
				FormTemplateModuleRel deleteParamRel2 = new FormTemplateModuleRel();
				deleteParamRel2.setTmplId(Long.valueOf(templateId));
				deleteParamRel2.setParentModule(moduleProperty.getString("moduleId"));
				formTemplateModuleRels.addAll(iFormTemplateModuleRelService.selectFormTemplateModuleRelList(deleteParamRel2));
				for(FormTemplateModuleRel formTemplateModuleRel:formTemplateModuleRels){
					iFormTemplateModuleRelService.deleteFormTemplateModuleRelById(formTemplateModuleRel.getId());
				}
			}
		}
		//保存参数配置
		JSONObject propProperties =moduleProperty.getJSONObject("properties");
		// Nested properties are saved last, once json holds this module's id, because the prop
		// config service reads moduleId and templateId from json.
		formSavePropConfigService.savePropConfig(propProperties,json,status,moduleProperty.getString("ui:column"));	
	}

}
