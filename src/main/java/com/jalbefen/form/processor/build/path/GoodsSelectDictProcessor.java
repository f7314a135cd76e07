/*
 * Builds select options for a goods key attribute. It fetches key detail for the request's SKU and
 * takes the key attribute whose attrCode equals the property code. Its attrValues become
 * label/value options, which DicUtil.dealTreeInfo arranges by dictCode and parentCode. Options are
 * stored as dictData only when detail was found; otherwise this method adds nothing to dataJson.
 */
package com.jalbefen.form.processor.build.path;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.bitf.rpc.api.goods.BitfGoodsService;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.common.DicUtil;
import com.jalbefen.form.processor.build.BasePathProcessor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GoodsSelectDictProcessor extends BasePathProcessor{
	/**
	 * Key names handed to DicUtil.dealTreeInfo. Each option sets both dictCode and parentCode to
	 * the property code.
	 */
	private static final String DICT_CODE = "dictCode";
	private static final String PARENT_CODE = "parentCode";
	private static final String DICT_LABEL = "dictLabel";
	private static final String DICT_VALUE = "dictValue";

	@Autowired(required=false)
	private BitfGoodsService bitfGoodsService;

	@Override
	public void build(FormPropConfig formPropConfig, JSONObject paramJson, JSONObject dataJson) {
		JSONArray dictDataArray = new JSONArray();

		String goodsSku = (String) JSONPath.eval(paramJson, "$.factor.goodsSku");

		// Without the optional goods service there is no goods detail.
		JSONObject jsonObject = bitfGoodsService == null ? null : JSONObject.parseObject(bitfGoodsService.getGoodsKeyDetail(goodsSku));

		if(jsonObject != null) {
			Object object = JSONPath.eval(jsonObject,"data.keyAttrs[attrCode='"+ formPropConfig.getPropCode() + "'].attrValues");
			if(object != null) {
				JSONArray jsonArray = JSONArray.parseArray(object.toString());
				// Keyed by valueCode, so a repeated code keeps its first position but takes the
				// last valueName seen. For example, codes A, B, A give options A then B, with A
				// carrying its later name.
				Map<String, Object> map = new LinkedHashMap<>();

				for (Object obj : jsonArray) {
					JSONObject data = JSONObject.parseObject(obj.toString());
					map.put(data.getString("valueCode"), data.getString("valueName"));
				}

				JSONPath.eval(paramJson, formPropConfig.getDependField());

				// Options keep the source attrValues order.
				for (String key : map.keySet()) {
					JSONObject dictData = new JSONObject();
					dictData.put(DICT_CODE, formPropConfig.getPropCode());
					dictData.put(PARENT_CODE, formPropConfig.getPropCode());
					dictData.put("label", map.get(key));
					dictData.put("value", key);

					dictDataArray.add(dictData);
				}

				dictDataArray = DicUtil.dealTreeInfo(dictDataArray, DICT_CODE, PARENT_CODE);
			}

			super.build(formPropConfig, paramJson, dataJson);
			// Set after the base build. An empty array is still written when the attribute had no
			// values.
			dataJson.put("dictData", dictDataArray);
		}
	}

}
