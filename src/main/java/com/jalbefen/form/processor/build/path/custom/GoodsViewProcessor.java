/*
 * Builds a goods detail view from the request's data.goodsList. Each entry yields a product record
 * (SKU, name, singleKey, catalogue code) and a summary attribute (name as label, goodsNum as num).
 * These are stored under data as products and statistical.attrs, next to a fixed title. When the
 * list is empty, data is set to an empty string instead.
 */
package com.jalbefen.form.processor.build.path.custom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BasePathProcessor;

import org.springframework.stereotype.Component;

@Component
/**
 * 商品详情显示
 *
 */
public class GoodsViewProcessor extends BasePathProcessor{

	@Override
	public void build(FormPropConfig formPropConfig, JSONObject paramJson, JSONObject dataJson) {
		JSONObject goodsView = new JSONObject();

		//统计
		JSONObject statistical = new JSONObject();
		statistical.put("title", "商品说明");

		//分组的商品信息
		JSONArray goods = new JSONArray();
		//概述里面的商品属性
		JSONArray attrs = new JSONArray();

		
		JSONObject data = paramJson.getJSONObject("data");
		
		JSONArray goodsList = data.getJSONArray("goodsList");
		if(CommonUtil.isNotEmpty(goodsList)){
			// Each entry adds exactly one product and one summary attribute, so both arrays stay
			// index-aligned with goodsList. An entry without simpleGoodsInfo adds empty objects to
			// both.
			for(int i=0;i<goodsList.size();i++){
				JSONObject good = new JSONObject();
				JSONObject attr = new JSONObject();
				
				JSONObject jsonObject = goodsList.getJSONObject(i);
				JSONObject simpleGoodsInfo = jsonObject.getJSONObject("simpleGoodsInfo");
				JSONObject saleGoodsInfo = jsonObject.getJSONObject("saleGoodsInfo");
				
				if(CommonUtil.isNotEmpty(simpleGoodsInfo)){
					good.put("goodSku", simpleGoodsInfo.getString("goodsSku"));
					good.put("goodName", simpleGoodsInfo.getString("goodsName"));
					good.put("singleKey", jsonObject.getString("singleKey"));
					good.put("cataloguesCode", simpleGoodsInfo.getString("cataloguesCode"));
					
					attr.put("label", simpleGoodsInfo.getString("goodsName"));
					attr.put("num", simpleGoodsInfo.get("goodsNum"));
				}
				
				if(CommonUtil.isNotEmpty(saleGoodsInfo)){
					// Sale info only adds an empty description.
					good.put("goodDesc", "");
				}
				
				goods.add(good);
				attrs.add(attr);
			}
			
			statistical.put("attrs", attrs);
			
			goodsView.put("statistical", statistical);
			goodsView.put("products", goods);
			
			dataJson.put("data", goodsView);
		}else{
			dataJson.put("data", "");
		}

	}

}
