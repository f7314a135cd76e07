/*
 * Adds the SKU's goods attributes as goodsDictData and the SKU itself as goodsCode. With a depend
 * field, it resolves the value through the base build using a path indexed by the goods sequence,
 * then copies the resulting data string to realValue.
 */
package com.jalbefen.form.processor.build.path;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BasePathProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoodsPathProcessor extends BasePathProcessor{

	@Autowired
	private IBuildGoodAttrsService buildGoodAttrsService;

	@Override
	public void build(FormPropConfig formPropConfig, JSONObject paramJson, JSONObject dataJson) {
		String goodsSku = (String) JSONPath.eval(paramJson, "$.factor.goodsSku");
		dataJson.put("goodsDictData", buildGoodAttrsService.findAllGoodAttrs(goodsSku));
		// Handed on for the goods format processors, which read the SKU as goodsCode.
		dataJson.put("goodsCode", goodsSku);
		
		String path = formPropConfig.getDependField();
		if (CommonUtil.isNotEmpty(path)) {
			String goodSeq = (String) JSONPath.eval(paramJson, "$.factor.goodsSeq");
			if(CommonUtil.isNotEmpty(goodSeq)){
				// Fills the [n] placeholder, e.g. "$.goods[n].price" with goodsSeq "2" becomes
				// "$.goods[2].price". With no sequence the path is left unchanged.
				path = path.replace("[n]", "[".concat(goodSeq).concat("]"));
			}

			// The base build reads the path from the config, so it must be stored before that
			// call; the config object keeps the concrete index afterwards.
			formPropConfig.setDependField(path);
			super.build(formPropConfig, paramJson, dataJson);

			dataJson.put("realValue", dataJson.getString("data"));
		}
	}

}
