/*
 * Creates or updates the row linking a template to a module. The row is looked up by template id,
 * module id and parent module taken from json, which the module service fills before each call. An
 * insert takes class name and value-dependency data from the module's own properties, while an
 * update refreshes only name, parent, view code and sequence.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.busi.api.IFormSaveTemplateModuleRelService;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("formSaveTemplateModuleRelService")

@Transactional(rollbackFor = Exception.class)
public class FormSaveTemplateModuleRelServiceImpl  implements IFormSaveTemplateModuleRelService {
	private static final Logger log = LoggerFactory.getLogger(FormSaveTemplateModuleRelServiceImpl.class);
	@Autowired
	private IFormTemplateModuleRelService formTemplateModuleRelService;
	
	@Override
	public void saveTemplateModuleRel(JSONObject properties, JSONObject json, AtomicInteger status) {
		FormTemplateModuleRel paramRel = new FormTemplateModuleRel();
		String templateId = json.getString("templateId")==null?json.getString("id"):json.getString("templateId");
		String moduleId = json.getString("moduleId");
		// Long.valueOf throws on a null or non-numeric templateId or moduleId, which rolls the
		// transaction back.
		paramRel.setTmplId(Long.valueOf(templateId));
		paramRel.setModuleId(Long.valueOf(moduleId));
		paramRel.setParentModule(json.getString("parentModuleId"));
		FormTemplateModuleRel rel = formTemplateModuleRelService.selectFormTemplateModuleRelByTmplAndModule(paramRel);
		// getIntValue gives 0 when tmplSequence is absent.
		int tmplSequence = json.getIntValue("tmplSequence");
		if(rel==null) {//不存在关系数据
			rel = new FormTemplateModuleRel();
			rel.setTmplId(Long.valueOf(templateId));
			rel.setModuleId(Long.valueOf(moduleId));
			rel.setSequence(tmplSequence);
			rel.setModuleName(json.getString("moduleTitle"));
			rel.setViewCode(json.getString("viewCode"));
			if(json.get("parentModuleId")!=null) {
				rel.setParentModule(json.getString("parentModuleId"));
			}
			rel.setClassName(properties.getString("formModuleClass"));
			rel.setModuleValueDependData(properties.getString("moduleValueDependData"));
			// Without a configured class name, table-list and unRowSelection-table-list views get
			// tableListModuleProcessor and every other view gets commonModuleProcessor.
			if(StringUtils.isBlank(rel.getClassName())){
				if("table-list".equals(json.getString("viewCode"))
						||"unRowSelection-table-list".equals(json.getString("viewCode"))){
					rel.setClassName("tableListModuleProcessor");
				}else{
					rel.setClassName("commonModuleProcessor");
				}
			}
			// status takes the row count the insert reports.
			status.set(formTemplateModuleRelService.insertFormTemplateModuleRel(rel));
		}else {//存在数据，编辑
			rel.setModuleName(json.getString("moduleTitle"));
			// A null parent leaves the stored parent in place.
			if(json.get("parentModuleId")!=null) {
				rel.setParentModule(json.getString("parentModuleId"));
			}
			rel.setViewCode(json.getString("viewCode"));
			rel.setSequence(tmplSequence);
			status.set(formTemplateModuleRelService.updateFormTemplateModuleRel(rel));
		}
		
	}

}
