/*
 * Replaces comma-separated dictionary values in dataJson.data with their labels, using the map
 * SysDictDataMapper returns for the dictionary type passed as format. A dataType of object treats
 * data as one string and array converts each element, while any other dataType leaves data
 * unchanged.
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
public class BatchDictValueToLabelProcessor extends BaseFormatProcessor {

	@Autowired
	private SysDictDataMapper sysDictDataMapper;


	@Override
	public void build(String format, JSONObject dataJson) {
		AjaxResult result = AjaxResult.success(sysDictDataMapper.selectDictLabelByType(format));
		// Conversion runs only when the result's code entry parses to 200; otherwise dataJson is
		// left as it was.
		if(Integer.parseInt(result.get("code").toString())== 200){
			JSONObject dictJson =(JSONObject) result.get("data");
			switch (dataJson.getString("dataType")){
			case "object":
				String val = dataJson.getString("data");
				// For data 1,2 and a map of 1 to A and 2 to B, the loop builds A then A,B; the
				// first value starts the string, so no leading comma appears.
				String[] vals = val.split(",");
				String value = null;
				for(int i=0;i<vals.length;i++){
					if(i==0){
						value=dictJson.getString(vals[i]);
					}else{
						value=value+","+dictJson.getString(vals[i]);
					}

				}
				dataJson.put("data", value);
				break;
			case "array":
				JSONArray array = dataJson.getJSONArray("data");
				// A null or empty array is left in place rather than replaced.
				if(array!=null && !array.isEmpty()) {
					JSONArray valArray =new JSONArray();
					int j = array.size();
					for (int i = 0; i < j; i ++) {
						// Each element is split on its own commas, like the object case.
						String val1 = array.getString(i);
						String[] vals1 = val1.split(",");
						String value1 = null;
						for(int k=0;k<vals1.length;k++){
							if(k==0){
								value1=dictJson.getString(vals1[k]);
							}else{
								value1=value1+","+dictJson.getString(vals1[k]);
							}

						}
						valArray.add(value1);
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
