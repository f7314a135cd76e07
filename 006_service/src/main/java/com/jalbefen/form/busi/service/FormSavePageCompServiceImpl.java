package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.busi.api.IFormSavePageCompService;
import com.jalbefen.form.busi.api.IFormSaveTemplateService;

import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Entry point for saving a page; the returned json carries "status" and, once saved, "templateId".
 */
@Service("formSavePageCompService")
@Transactional(rollbackFor = Exception.class)
public class FormSavePageCompServiceImpl implements IFormSavePageCompService {
	private static final Logger log = LoggerFactory.getLogger(FormSavePageCompServiceImpl.class);
	@Autowired
	private IFormSaveTemplateService formSaveTemplateService;

	public JSONObject savePageComp(String data) throws Exception {
		JSONObject json = new JSONObject();
		JSONObject jsonObject = JSONObject.parseObject(data);
        AtomicInteger status = new AtomicInteger(1);
        // status is read once here, so the value in json is always the starting 1, whatever the
        // save sets later.
        json.put("status", status.get());
        try {
        	//保存模板
            formSaveTemplateService.saveTemplate(jsonObject,json,status); 

            if(status.get()>=0)
            {
            	return json;
            }
        } catch (Exception e) {
        	// Exceptions are logged and swallowed, so callers receive json without an error flag.
        	log.error("保存页面组件数据失败",e.getLocalizedMessage(), e);
        }
		return json;
	}
	

	

}
