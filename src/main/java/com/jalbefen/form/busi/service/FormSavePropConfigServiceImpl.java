/*
 * Saves the properties of one module. Each entry is either a plain property, saved as a prop
 * config row and linked to the module, or a nested module, handed back to the module service,
 * which saves it and its own properties in turn. The two services call each other, so a schema can
 * nest to any depth. After the loop, property relations of the module are cleared by the module id
 * in json together with the ids of the plain properties just saved.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.busi.api.IFormSaveModulePropRelService;
import com.jalbefen.form.busi.api.IFormSaveModuleService;
import com.jalbefen.form.busi.api.IFormSavePropConfigService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("formSavePropConfigService")
@Transactional(rollbackFor = Exception.class)
public class FormSavePropConfigServiceImpl implements IFormSavePropConfigService {
	private static final Logger log = LoggerFactory.getLogger(FormSavePropConfigServiceImpl.class);
	@Autowired
	private IFormPropConfigService formPropConfigService;
	@Autowired
	private IFormSaveModuleService formSaveModuleService;
	@Autowired
	private IFormSaveModulePropRelService formSaveModulePropRelService;
	@Autowired
	private IFormModulePropRelService formModulePropRelService;
	
	@Override
	public void savePropConfig(JSONObject properties,JSONObject json,AtomicInteger status,String column) {
		//属性排序
        AtomicInteger sequence=new AtomicInteger();
        // A null or empty map changes nothing, so no relations are removed for that module.
        if (properties!= null&&!properties.isEmpty()) {
        	List<String> propIds = new ArrayList<>();
        	properties.forEach((propKey,propValue)->{
        		JSONObject propProperty = JSONObject.parseObject(propValue.toString());
        		// Every entry takes the column passed in, overwriting any ui:column of its own.
        		propProperty.put("ui:column", column);
        		String compType = propProperty.getString("compType");
        		// An entry counts as a plain property only with no moduleId, no ui:wrapper and an
        		// empty or prop compType; anything else is treated as a nested module.
        		if(propProperty.get("moduleId")==null&&propProperty.get("ui:wrapper")==null&&(CommonUtil.isEmpty(compType)||"prop".equals(compType))) {  //无子属性 //格栅化属性组
        			dealPropConfig(propKey,propProperty,status,sequence,json);
	        		// propId is read back from json, where dealPropConfig has just put it; if the
	        		// insert wrote no row it may be null and is still added.
	        		propIds.add(json.getString("propId"));
        		}else {//有子属性
        			// The nested module gets this module as parent and the same template id, both
        			// taken from the parent's json.
        			propProperty.put("parentModuleId", json.get("moduleId"));
        			propProperty.put("templateId", json.get("templateId"));
        			// Passing propProperty as json means the nested module's ids and sequence are
        			// written into the entry, not the parent's json.
        			formSaveModuleService.dealModule(propKey, propProperty.toJSONString(), status, sequence, propProperty);
        			// An entry with no properties of its own has all its property relations
        			// removed, using the module id dealModule wrote back into it.
        			if(propProperty.getJSONObject("properties")==null && propProperty.get("moduleId")!= null) {//没有子组件,则清除所有子组件引用关系
        				formModulePropRelService.deleteFormModulePropRelByModuleId(propProperty.getString("moduleId"), null);
        			}
        		}
         	});
        	//移除被删除属性参数配置
        	formModulePropRelService.deleteFormModulePropRelByModuleId(json.getString("moduleId"), propIds.isEmpty()?null:propIds);
        }
         
	}
	
	/**
	 * Code, name and default value are set for both update and insert, while htmlType is set only
	 * on insert.
	 */
	public void dealPropConfig(String propKey,JSONObject propProperty,AtomicInteger status,AtomicInteger sequence,JSONObject json) {
		// The counter is shared with nested modules in the same map, so both draw positions from
		// one sequence; e.g. a property after one nested module gets 2.
		sequence.getAndIncrement();
		String propId = propProperty.getString("propId");
		String propTitle = propProperty.getString("title");
		String htmlType = propProperty.getString("ui:widget");
		String defaultValue = propProperty.getString("defaultValue");
		FormPropConfig config = new FormPropConfig();
		config.setPropCode(propKey);
		config.setPropName(propTitle);
		config.setDefaultValue(defaultValue);
		if(CommonUtil.isNotEmpty(propId)) {//不为空，则修改
			config.setId(Long.valueOf(propId));
			int i = formPropConfigService.updateFormPropConfig(config);
			status.set(i);
		}else{
			//设置属性类型存放到模板化对象的htmlType字段
			config.setHtmlType(htmlType);
			//新增属性配置
			int i = formPropConfigService.insertFormPropConfig(config);
			status.set(i);
			if(i>0) {
				propId = String.valueOf(config.getId());
			}
		}
		json.put("propId",propId);
		json.put("propSequence", sequence.get());
		// The relation is saved from json, which now carries both the module id and this
		// property's id.
		formSaveModulePropRelService.saveModulePropRel(propProperty,json,status);
	}

}
