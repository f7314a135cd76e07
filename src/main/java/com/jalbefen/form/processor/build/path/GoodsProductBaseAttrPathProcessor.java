/*
 * Reads the property's raw value from the request at its depend field. When goods key detail for
 * the key-attrs SKU is available, it swaps that value code for its display name from the matching
 * product attribute. The value, translated or not, is always written to data at the end.
 */
package com.jalbefen.form.processor.build.path;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.bitf.rpc.api.goods.BitfGoodsService;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BasePathProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoodsProductBaseAttrPathProcessor extends BasePathProcessor {

	@Autowired(required=false)
	private BitfGoodsService bitfGoodsService;

	@Override
	public void build(FormPropConfig formPropConfig, JSONObject paramJson, JSONObject dataJson) {
		Object obj = JSONPath.eval(paramJson, formPropConfig.getDependField());

		String goodsSku = (String )JSONPath.eval(paramJson, "$.factor.keyAttrsGoodsSku");
		// Without the optional goods service there is no goods detail.
		JSONObject jsonObject = bitfGoodsService == null ? null : JSONObject.parseObject(bitfGoodsService.getGoodsKeyDetail(goodsSku));
		if(jsonObject != null) {
			// Takes attrValues of the first product attribute whose attrCode equals the property
			// code.
			Object object = JSONPath.eval(jsonObject,"data.productCategroy.products.productAttrs[attrCode='"+ formPropConfig.getPropCode() + "'][0].attrValues");
			if(object != null) {
				JSONArray jsonArray = JSONArray.parseArray(object.toString());

				if(obj != null){
					// 将属性值编码替换为对应的名称
					for (Object obj1 : jsonArray) {
						JSONObject data = JSONObject.parseObject(obj1.toString());
						// Codes are compared as strings. With no match, the raw value is kept.
						if(obj.toString().equals(data.getString("valueCode"))){
							obj = data.get("valueName");
							break;
						}
					}
				}
			}

			super.build(formPropConfig, paramJson, dataJson);
		}
		// Written after the base build, so this value replaces any data that build set.
		dataJson.put("data", obj);
	}

}
