/*
 * Reads the goodsDictData object already on dataJson and, from its entry keyed by dictCode, copies
 * the dictData array and the first default value into dataJson.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 商品表单字典值转换
 */
@Component
public class GoodsDictDataProcessor extends BaseFormatProcessor {

    @Autowired
    private IBuildGoodAttrsService buildGoodAttrsService;

    @Override
    public void build(String dictCode, JSONObject dataJson) {

        JSONObject goodsDictData = dataJson.getJSONObject("goodsDictData");
        JSONArray dictData = null;
        if(CommonUtil.isNotEmpty(goodsDictData)){
            JSONObject goodsData =  goodsDictData.getJSONObject(dictCode);
            if(CommonUtil.isNotEmpty(goodsData)){
                dictData = goodsData.getJSONArray("dictData");
                String defaultValue = goodsData.getString("defaultVal");
                if(CommonUtil.isNotEmpty(defaultValue)){
                	// Only the first of comma-separated defaults is kept, so A,B gives A.
                	dataJson.put("defaultVal", defaultValue.split(",")[0]);
                }
            }
        }

        // A missing or empty list becomes a new empty array, so dictData is always set to an
        // array.
        if(CommonUtil.isEmpty(dictData)){
            dictData = new JSONArray();
        }
        dataJson.put("dictData",dictData);
    }



}
