/*
 * Inserts or updates one module–prop relation from a prop's posted schema. It looks up any
 * existing relation for the module and prop ids held in json, then overwrites that relation's
 * event and CSS JSON, read/write tag, sequence, layout and custom HTML. The insert or update
 * result is handed back through status.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormModulePropRelService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.busi.api.IFormSaveModulePropRelService;
import com.jalbefen.form.common.constant.FormConstant.AttrRwTag;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 模块组件属性关联信息表 服务实现类
 */
@Service("formSaveModulePropRelService")
@Transactional(rollbackFor = Exception.class)
public class FormSaveModulePropRelServiceImpl implements IFormSaveModulePropRelService {

	private static final Logger log = LoggerFactory.getLogger(FormSaveModulePropRelServiceImpl.class);

	@Autowired
	private IFormModulePropRelService formModulePropRelService;

	@Override
	public void saveModulePropRel(JSONObject properties, JSONObject json, AtomicInteger status){
		FormModulePropRel rel = new FormModulePropRel();
		String moduleId = json.getString("moduleId");
		String propId = json.getString("propId");
		// The prop's own sequence wins; otherwise json's propSequence is used, which getIntValue
		// returns as 0 when absent.
		int propSequence = properties.get("sequence") != null ? properties.getInteger("sequence") : json.getIntValue("propSequence");

		// Both ids must be numeric strings; a missing one makes Long.valueOf throw
		// NumberFormatException.
		rel.setModuleId(Long.valueOf(moduleId));
		rel.setPropId(Long.valueOf(propId));
		List<FormModulePropRel> formModulePropRelList = formModulePropRelService.selectFormModulePropRelList(rel);
		if(formModulePropRelList != null && !formModulePropRelList.isEmpty()) {
			// Reusing the first stored match keeps its id, so the save below becomes an update
			// instead of a second insert.
			rel = formModulePropRelList.get(0);
		}

		JSONObject eventJson = new JSONObject();
		eventJson.put("onChange", properties.get("onChange"));
		eventJson.put("onClick", properties.get("onClick"));
		eventJson.put("onfocus", properties.get("onfocus"));
		eventJson.put("onblur", properties.get("onblur"));
		// Event and CSS are rebuilt from these keys on every save, replacing what the stored
		// relation held.
		rel.setEvent(eventJson.toString());

		JSONObject cssJson = new JSONObject();
        cssJson.put("ui:labelWidth", properties.get("ui:labelWidth"));
        cssJson.put("placeholder", properties.get("placeholder"));
        cssJson.put("required", properties.get("required"));
        cssJson.put("ui:disabled", properties.get("ui:disabled"));
		rel.setCss(cssJson.toString());

		// A hidden prop gets "05" as the read part of its tag ("read&button"); the button part of
		// an existing tag is kept.
		if(properties.get("isShow") != null && !properties.getBoolean("isShow")) {
			if(StringUtils.isNotBlank(rel.getRwTag()) && rel.getRwTag().indexOf("&") != -1) {
				rel.setRwTag(AttrRwTag.RW_TAG_HIDE + rel.getRwTag().substring(rel.getRwTag().indexOf("&")));
			} else {
				// With a blank stored tag or one without "&", the tag becomes RW_TAG_HIDE alone.
				rel.setRwTag(AttrRwTag.RW_TAG_HIDE);
			}
		}
		rel.setSequence(propSequence);
		// A posted ui:width overrides the layout; otherwise the stored layout is kept, which is
		// empty for a new relation.
		rel.setLayout(properties.get("ui:width") == null ? rel.getLayout() : properties.getString("ui:width"));
		rel.setCustomHtml(properties.getString("customHtml"));

		// The column fallback applies only while the layout is still blank: 1, 2 and 3 columns
		// give 24, 12 and 8 (24 divided by the column count); any other value leaves the layout
		// blank.
		if(StringUtils.isBlank(rel.getLayout()) && StringUtils.isNotBlank(properties.getString("ui:column"))) {
			if("1".equals(properties.getString("ui:column"))) {
				rel.setLayout("24");
			} else if("2".equals(properties.getString("ui:column"))) {
				rel.setLayout("12");
			} else if("3".equals(properties.getString("ui:column"))) {
				rel.setLayout("8");
			}
		}

		// A null id means no stored relation was found, so an insert is made; status receives the
		// count returned by the insert or update.
		if(rel.getId() == null) {
			status.set(formModulePropRelService.insertFormModulePropRel(rel));
		} else {
			status.set(formModulePropRelService.updateFormModulePropRel(rel));
		}
	}
}
