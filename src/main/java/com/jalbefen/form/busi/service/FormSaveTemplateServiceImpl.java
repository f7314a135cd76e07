/*
 * Saves a whole form template. It checks that the code is not held by another template, then
 * updates or inserts the template row. It clears the template's module relations, passing the ids
 * of the modules still found in the schema, and passes the schema's module map to the module
 * service. Last, it links the template to a scene when a sceneId is given. The module map is read
 * at schema.properties.<code>.properties, where code is the request's name field, and templateId
 * is written into json so that every later step finds it there.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormOperationViewService;
import com.jalbefen.form.atom.api.IFormScenePageRelService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.api.IFormTemplateService;
import com.jalbefen.form.atom.domain.FormScenePageRel;
import com.jalbefen.form.atom.domain.FormTemplate;
import com.jalbefen.form.busi.api.IFormSaveModuleService;
import com.jalbefen.form.busi.api.IFormSaveTemplateService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("formSaveTemplateService")
@Transactional(rollbackFor = Exception.class)
public class FormSaveTemplateServiceImpl implements IFormSaveTemplateService {
	private static final Logger log = LoggerFactory.getLogger(FormSaveTemplateServiceImpl.class);
	@Autowired
	private IFormTemplateService formTemplateService;
	@Autowired 
	private IFormSaveModuleService formSaveModuleService;
	@Autowired 
	private IFormOperationViewService formOperationViewService;
	@Autowired 
	private IFormTemplateModuleRelService formTemplateModuleRelService;
	@Autowired
	private IFormScenePageRelService formScenePageRelService;
	
	@Override
	public void saveTemplate(JSONObject properties,JSONObject json,AtomicInteger status) throws Exception {
		FormTemplate template = new FormTemplate();
		// The request may name the template as templateId or as id; a blank value means a new
		// template.
		String templateId = properties.getString("templateId")==null?properties.getString("id"):properties.getString("templateId");
		String title = properties.getString("text");
		String code = properties.getString("name");
		FormTemplate paramFormTemplate = new FormTemplate();
        paramFormTemplate.setTmplCode(code);
        List<FormTemplate> formTemplateList = formTemplateService.selectFormTemplateList(paramFormTemplate);
        // A new template may not reuse an existing code, and an existing one fails only if another
        // template holds the code; e.g. editing template 5 with code held only by 5 passes.
        if(formTemplateList!=null && !formTemplateList.isEmpty()){
            if(StringUtils.isBlank(templateId)){
                // This check runs before the try block, so its exception is not logged here.
                throw new ValidationException("视图code已存在，不允许重复");
            }else{
                for (FormTemplate formTemplate : formTemplateList){
                    if(!formTemplate.getId().toString().equals(templateId)){
                        throw new ValidationException("视图code已存在，不允许重复");
                    }
                }
            }
        }
		template.setTmplName(title);
		template.setTmplCode(code);
		// Errors after the uniqueness check are logged and thrown on, so the transaction is rolled
		// back and the caller sees them.
		try {
			// status takes the update or insert row count, and templateId goes into json only when
			// a row was written.
			if(CommonUtil.isNotEmpty(templateId)) {
				template.setId(Long.valueOf(templateId));
				//保存模板
				int i = formTemplateService.updateFormTemplate(template);
				status.set(i);
				if(i>0) {
					json.put("templateId", templateId);
				}
			}else {
				// New templates start with status 01 and a create time.
				template.setGmtCreate(new Date());
				template.setTmplStatus("01");
				int i = formTemplateService.insertFormTemplate(template);
				status.set(i);
				if(i>0) {
					templateId = String.valueOf(template.getId());
					json.put("templateId", templateId);
				}
			}
			// A schema without this nesting throws NullPointerException here, after the template
			// row was written; the rethrow below rolls it back.
			JSONObject schema = properties.getJSONObject("schema");
			JSONObject schemaProperties = schema.getJSONObject("properties");
			JSONObject codeSchema=schemaProperties.getJSONObject(code);
			JSONObject moduleProperties= codeSchema.getJSONObject("properties");
			// With no module map, relations, modules and the scene link are all left untouched.
			if(CommonUtil.isNotEmpty(moduleProperties)) {
				List<String> moduleIds = new ArrayList<>();
				//递归赋值
				getModuleId(moduleProperties,moduleIds);
				// The collected ids go with the template id to the relation delete, passed as null
				// when none were found.
				formTemplateModuleRelService.deleteFormTemplateModuleRelByTmplId(Long.valueOf(templateId),moduleIds.isEmpty()?null:moduleIds);
				// insertModuleIds is copied into json only when the request sets isInsert to 1;
				// saveModule reads it from there to mark copied modules.
				if(properties.get("isInsert") != null && properties.getInteger("isInsert") == 1){
					//重复引用组件时，需放入insertModuleIds中
					JSONArray insertModuleIds = properties.getJSONArray("insertModuleIds");
					json.put("insertModuleIds",insertModuleIds);
				}
				//保存模块信息
				formSaveModuleService.saveModule(moduleProperties, json, status);
				// The scene link is added only if none exists for this scene and template, so
				// saving twice leaves one row.
				if(properties.get("sceneId") != null){
					FormScenePageRel paramFormScenePageRel = new FormScenePageRel();
					paramFormScenePageRel.setSceneId(properties.getLong("sceneId"));
					paramFormScenePageRel.setTmplId(Long.valueOf(templateId));
					List<FormScenePageRel> relList = formScenePageRelService.selectFormScenePageRelList(paramFormScenePageRel);
					if(relList == null || relList.isEmpty()){
						paramFormScenePageRel.setGmtCreate(new Date());
						formScenePageRelService.insertFormScenePageRel(paramFormScenePageRel);
					}
				}
			}
			
		} catch (Exception e) {
			log.warn("保存数据失败：{}",e.getLocalizedMessage(), e);
			throw e;
		}
		
	}
	
	//递归赋值
	private void getModuleId(JSONObject moduleProperties,List<String> moduleIds) {
		// Only entries with a moduleId are collected and descended into; an entry without one is
		// skipped along with everything under it, so new modules and their children add nothing.
		if(moduleProperties!=null) {
			moduleProperties.forEach((moduleKey,moduleValue)->{
				JSONObject moduleProperty= JSONObject.parseObject(moduleValue.toString());
				if(moduleProperty.get("moduleId") != null) {
					String moduleId = moduleProperty.getString("moduleId");
					moduleIds.add(moduleId);
					//递归赋值
					JSONObject propProperties = moduleProperty.getJSONObject("properties");
					getModuleId(propProperties,moduleIds);
				}
			});
		}
	}
	
	
	

}
