/*
 * Normalises a property's data after the base build. Blank or "[]" data with a configured default
 * becomes that default, tagged object. Any other data is parsed into a JSON array, tagged array.
 */
package com.jalbefen.form.processor.build.path;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BasePathProcessor;

import org.springframework.stereotype.Component;

/**
 * 将数据解析为JsonArray，数据为空时使用默认值
 */
@Component
public class ArrayPathProcessor extends BasePathProcessor {

	@Override
	public void build(FormPropConfig element, JSONObject paramJson, JSONObject dataJson) {
//		dictData不仅有Array，还有Object那种.
		super.build(element, paramJson, dataJson);
		String data = dataJson.getString("data");
		// "[]" counts as empty, so a configured default replaces an empty list.
		if((StringUtils.isBlank(data) || "[]".equals(data)) && StringUtils.isNotBlank(element.getDefaultValue())){
			try{
				dataJson.put("dataType", "object");
				dataJson.put("data", JSONObject.parseObject(element.getDefaultValue()));
			}catch(Exception e){
				// A default that is not a JSON object is stored as the raw string, still tagged
				// object.
				dataJson.put("dataType", "object");
				dataJson.put("data", element.getDefaultValue());
			}
		}else{
			try{
				dataJson.put("dataType", "array");
				dataJson.put("data", JSON.parseArray(data));
			}catch(Exception e){
				// Unparseable data becomes an empty array instead of failing the build.
				dataJson.put("dataType", "array");
				dataJson.put("data", JSON.parseArray("[]"));
			}
		}
	}

}
