/*
 * Formats millisecond timestamps in dataJson.data with the SimpleDateFormat pattern passed as
 * format. It converts one long for dataType object, or each element into a new array for array,
 * and leaves other types untouched.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * long的时间转化为指定格式的字符串
 *
 */
@Component
public class LongDateToStringProcessor extends BaseFormatProcessor {
	
	@Override
	 public void build(String format, JSONObject dataJson) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		switch (dataJson.getString("dataType")){
		case "object":
			// The Long is unboxed by new Date, so a missing data value throws
			// NullPointerException.
			Long val = dataJson.getLong("data");
			dataJson.put("data", dateFormat.format(new Date(val)));
			break;
		case "array":
			JSONArray array = dataJson.getJSONArray("data");
			// A null or empty array is left as it was.
			if(array!=null && !array.isEmpty()) {
				JSONArray valArray =new JSONArray();
				int j = array.size();
				for (int i = 0; i < j; i ++) {
					valArray.add(dateFormat.format(new Date(array.getLong(i))));
				}
				dataJson.put("data", valArray);
			}
			break; 	
		  default:
		     break;
				
		}
		

	}
}
