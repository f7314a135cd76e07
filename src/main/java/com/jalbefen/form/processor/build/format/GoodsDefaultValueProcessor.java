/*
 * Sets dataJson.defaultVal to the attribute named by code, taken from all attributes that
 * IBuildGoodAttrsService returns for dataJson.goodsCode.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 商品表单字段默认值
 */
@Component
public class GoodsDefaultValueProcessor extends BaseFormatProcessor {

    @Autowired
    private IBuildGoodAttrsService buildGoodAttrsService;

    @Override
    public void build(String code, JSONObject dataJson) {
        JSONObject goodsDictData = buildGoodAttrsService.findAllGoodAttrs(dataJson.getString("goodsCode"));
        String defaultValue = "";
        // When no attributes come back the default stays an empty string; when they exist but lack
        // code, getString yields null and null is stored.
        if(CommonUtil.isNotEmpty(goodsDictData)){
            defaultValue = goodsDictData.getString(code);
        }
        dataJson.put("defaultVal", defaultValue);
    }



}
