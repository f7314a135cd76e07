/*
 * Reformats date strings in dataJson.data, where format holds a parse pattern and an output
 * pattern joined by an ampersand, such as yyyyMMdd&yyyy-MM-dd. An object value is parsed with the
 * first pattern and written back with the second, and an array has each element converted into a
 * new array that then replaces data.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.springframework.stereotype.Component;

/**
 * 将时间格式转为字符串
 *
 */
@Component
public class DateToStringProcessor extends BaseFormatProcessor {


	@Override
	public void build(String format, JSONObject dataJson) {

			String[] date = format.split("&");
			DateFormat df = new SimpleDateFormat(date[0]);
			// Any failure inside the try, including a parse error or a missing second pattern, is
			// caught and leaves data as it was, because the new array is stored only after every
			// element converts.
			try {
				switch (dataJson.getString("dataType")){
					case "object":
						String val = dataJson.getString("data");
						dataJson.put("data", new SimpleDateFormat(date[1]).format(df.parse(val)));
						break;
					case "array":
						JSONArray array = dataJson.getJSONArray("data");
						if(array!=null && !array.isEmpty()) {
							JSONArray valArray =new JSONArray();
							int j = array.size();
							for (int i = 0; i < j; i ++) {
								valArray.add(new SimpleDateFormat(date[1]).format(df.parse(array.getString(i))));
							}
							dataJson.put("data", valArray);
						}
						break;
					  default:
						  break;
						
				}

			}catch (Exception e){

			}



	}



}
