/*
 * Turns dataJson.realValue into its label from the value-to-label map that IBuildGoodAttrsService
 * gives for dataJson.goodsCode and the dictionary type in format, writing the label to both data
 * and realValue.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 字典值转换标签
 */
@Component
public class GoodsDictValueToLabelProcessor extends BaseFormatProcessor {

    @Autowired
    private IBuildGoodAttrsService buildGoodAttrsService;

    @Override
    public void build(String format, JSONObject dataJson) {
        String realValue = dataJson.getString("realValue");
        // 数据存在才转换
        if(CommonUtil.isNotEmpty(realValue) && CommonUtil.isNotEmpty(format)){
            // Reached only when both realValue and format are non-empty; a value with no entry in
            // the map becomes null in data and realValue.
            Map<String,String> valueLabelMapByType = buildGoodAttrsService.getValueLabelMapByType(dataJson.getString("goodsCode"),format);
            realValue = valueLabelMapByType.get(realValue);
            // The module processors show the value from data.
            dataJson.put("data",realValue);
        }

        // When no lookup ran, realValue is written back unchanged.
        dataJson.put("realValue",realValue);
    }



}
