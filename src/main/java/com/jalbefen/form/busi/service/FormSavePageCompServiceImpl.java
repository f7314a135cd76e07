/*
 * Saves a page component: parses the request text, lets the template service save the template
 * with all its modules and properties, and returns a reply holding the final status and, when a
 * template row was written, its templateId.
 */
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

@Service("formSavePageCompService")
@Transactional(rollbackFor = Exception.class)
public class FormSavePageCompServiceImpl implements IFormSavePageCompService {
	private static final Logger log = LoggerFactory.getLogger(FormSavePageCompServiceImpl.class);
	@Autowired
	private IFormSaveTemplateService formSaveTemplateService;

	/**
	 * A malformed data string makes parseObject throw before the try block, so that error is not
	 * logged here.
	 */
	public JSONObject savePageComp(String data) throws Exception {
		JSONObject json = new JSONObject();
		JSONObject jsonObject = JSONObject.parseObject(data);
        // status starts at 1 and is overwritten by each write along the save path.
        AtomicInteger status = new AtomicInteger(1);
        json.put("status", status.get());
        try {
        	//保存模板
            formSaveTemplateService.saveTemplate(jsonObject,json,status); 
            // The reply carries the status the save left.
            json.put("status", status.get());

            // Negative or not, the same json comes back; the caller reads the outcome from its
            // status key.
            if(status.get()>=0)
            {
            	return json;
            }
        } catch (Exception e) {
        	// Exceptions are logged and thrown on, so the transaction is rolled back.
        	log.error("保存页面组件数据失败",e.getLocalizedMessage(), e);
        	throw e;
        }
		return json;
	}
	

	

}
