/*
 * Supplies a goods-count factor from the context JSON. It is either the number of data.goods
 * entries whose categoryId matches factor.cataloguesCode or, when no catalogue code is given,
 * factor.goodsSize, falling back to the total length of data.goods.
 */
package com.jalbefen.form.processor.build.factor;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.processor.build.BaseFactorProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 获取商品数量影响因素
 *
 */
@Component
public class GoodSizeFactorProcessor extends BaseFactorProcessor {
    private static final Logger log = LoggerFactory.getLogger(GoodSizeFactorProcessor.class);

    @Override
    public String getFactorValue(JSONObject contextData) {
        String cataloguesCode = (String) JSONPath.eval(contextData, "$.factor.cataloguesCode");
        // With cataloguesCode C1 and goods whose categoryId values are C1, C1 and C2, the filter
        // keeps two entries and size is 2.
        Integer size = (Integer) JSONPath.eval(contextData, "$.data.goods[categoryId='" + cataloguesCode + "'].length()");
        if(cataloguesCode == null){
            if(JSONPath.eval(contextData, "$.factor.goodsSize")!= null){
                size = (Integer) JSONPath.eval(contextData, "$.factor.goodsSize");
            }else{
                size = (Integer) JSONPath.eval(contextData, "$.data.goods.length()");
            }
        }
        log.debug("商品数量影响因素 (GoodSizeFactor)解析之后值：{}", size);
    	// The Integer count becomes the returned string through CommonUtil.killNull.
    	return CommonUtil.killNull(size);
    }

}
