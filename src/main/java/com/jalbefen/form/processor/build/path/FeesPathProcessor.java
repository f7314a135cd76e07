/*
 * Attaches the attributes found for the request's goods SKU as goodsAttributesData. When the
 * property has a depend field, it also resolves the property's value from the object DicUtil.eval
 * returns for that path and receipt code, falling back to the request's flat attrs map.
 */
package com.jalbefen.form.processor.build.path;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.common.DicUtil;
import com.jalbefen.form.processor.build.BasePathProcessor;
import com.jalbefen.form.service.good.BuildGoodAttrsServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FeesPathProcessor extends BasePathProcessor {

	@Autowired
	private BuildGoodAttrsServiceImpl buildGoodAttrsService;

	@Override
	public void build(FormPropConfig formPropConfig, JSONObject paramJson, JSONObject dataJson) {
		String goodsSku = (String) JSONPath.eval(paramJson, "$.factor.goodsSku");
		dataJson.put("goodsAttributesData", buildGoodAttrsService.findAllGoodAttrs(goodsSku));
		
		String path = formPropConfig.getDependField();
		if (CommonUtil.isNotEmpty(path)) {
			String receiptRelCode = (String) JSONPath.eval(paramJson, "$.factor.receiptRelCode");
			JSONObject attrs = (JSONObject) JSONPath.eval(paramJson, "$.factor.attrs");
			String propCode = formPropConfig.getPropCode();
			Object realValue = "";

			JSONObject obj = DicUtil.eval(paramJson, path, receiptRelCode);
			// Takes the first value of the attrs entry whose code equals the property code, e.g.
			// code fee reads attrs[code='fee'].value[0].
			realValue = JSONPath.eval(obj, "$.attrs[code='" + propCode + "'].value[0]");
			// The factor attrs map is read only when the lookup gave nothing, keyed directly by
			// the property code.
			if (CommonUtil.isNotEmpty(attrs) && CommonUtil.isEmpty(realValue)) {
				realValue = attrs.getString(propCode);
			}

			dataJson.put("data", realValue);
		}
	}
	
}
