/*
 * Saves a new business component from a posted JSON schema. It rejects the schema when any
 * top-level property key matches an existing module code; otherwise it passes the properties, with
 * the schema's column count added, to the module save service. The reply object and status counter
 * are shared with that service, and any exception turns into a status-0 reply with the transaction
 * marked for rollback.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.busi.api.IFormSaveBusinessCompService;
import com.jalbefen.form.busi.api.IFormSaveModuleService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 业务组件信息表 服务实现类
 */
@Service("formSaveBusinessCompService")
@Transactional(rollbackFor = Exception.class)
public class FormSaveBusinessCompServiceImpl implements IFormSaveBusinessCompService {

	private static final Logger log = LoggerFactory.getLogger(FormSaveBusinessCompServiceImpl.class);

	@Autowired
	private IFormSaveModuleService formSaveModuleService;
	@Autowired
	private IFormModuleService formModuleService;

	@Override
	public JSONObject saveBusinessComp(String data){
        JSONObject json = new JSONObject();
		JSONObject jsonObject = JSONObject.parseObject(data);
    	final AtomicInteger status = new AtomicInteger(1);
		json.put("status", status.get());

        // 保存业务组件数据
        try {
        	JSONObject schema = jsonObject.getJSONObject("schema");
        	JSONObject moduleProperties = schema.getJSONObject("properties");
        	// Missing or empty properties save nothing and return status 1; a missing schema
        	// throws inside the try and is reported as a failure.
        	if (CommonUtil.isNotEmpty(moduleProperties)) {
        		// 校验code是否存在
        		moduleProperties.forEach((moduleKey, moduleValue) -> {
        			FormModule paramFormModule = new FormModule();
        			paramFormModule.setModuleCode(moduleKey);
        			List<FormModule> formModuleList = formModuleService.selectFormModuleList(paramFormModule);
        			// Every clashing code writes the same error message, so a single clash is
        			// enough to stop the save.
        			if(formModuleList != null && !formModuleList.isEmpty()) {
        				json.put("error", "业务组件code已存在，不允许重复");
        			}
        		});

        		if(json.get("error") != null) {
        			// Returns before any write, so no rollback is needed for a rejected code.
        			return json;
        		}

        		// The column count travels to saveModule inside the properties object, under the
        		// key "ui:column", alongside the module entries.
        		moduleProperties.put("ui:column", schema.getString("ui:column"));
        		// A positive status leaves the reply at the 1 put earlier, so a status of 3 set by
        		// saveModule is still reported as 1.
        		formSaveModuleService.saveModule(moduleProperties, json, status);
        		// A save that wrote no row is a failure.
        		if (status.get() <= 0) {
        			json.put("status", status.get());
        		}
        	}
		} catch (Exception e) {
            // The reply reports the failure and the transaction is rolled back.
            log.error("保存业务组件数据失败", e.getLocalizedMessage(), e);
            json.put("status", 0);
            json.put("error", "保存业务组件数据失败");
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }

		return json;
	}
}
