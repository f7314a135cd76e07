/*
 * Replaces each dictionary value in dataJson.data with its label from the map SysDictDataMapper
 * returns for the type given as format. It handles a single object value or an array of values,
 * and other dataType values leave data unchanged.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;
import com.jalbefen.form.mapper.SysDictDataMapper;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DictValueToLabelProcessor extends BaseFormatProcessor {

	@Autowired
	private SysDictDataMapper sysDictDataMapper;


	@Override
	public void build(String format, JSONObject dataJson) {
		AjaxResult result = AjaxResult.success(sysDictDataMapper.selectDictLabelByType(format));
		// Conversion runs only when the result's code entry parses to 200.
		if(Integer.parseInt(result.get("code").toString())== 200){
			JSONObject dictJson =(JSONObject) result.get("data");
			switch (dataJson.getString("dataType")){
			case "object":
				String val = dataJson.getString("data");
				// The whole string is one key, so unlike BatchDictValueToLabelProcessor a value
				// such as 1,2 is not split; a key absent from the map yields null.
				dataJson.put("data", dictJson.getString(val));
				break;
			case "array":
				JSONArray array = dataJson.getJSONArray("data");
				if(array!=null && !array.isEmpty()) {
					JSONArray valArray =new JSONArray();
					int j = array.size();
					for (int i = 0; i < j; i ++) {
						valArray.add(dictJson.getString(array.getString(i)));
					}
					dataJson.put("data", valArray);
				}
				break;
			  default:
				  break;
				
			}
		}

	}



}
