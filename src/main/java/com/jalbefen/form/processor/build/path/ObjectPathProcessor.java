/*
 * Runs the base build for a property, then tags the result's dataType as object without converting
 * data.
 */
package com.jalbefen.form.processor.build.path;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BasePathProcessor;

import org.springframework.stereotype.Component;

@Component
public class ObjectPathProcessor extends BasePathProcessor {
	
	@Override
	public void build(FormPropConfig element, JSONObject paramJson, JSONObject dataJson) {
//		dictData不仅有Array，还有Object那种.
		super.build(element, paramJson, dataJson);
		// Set after the base build so this tag wins.
		dataJson.put("dataType", "object");
	}

}
