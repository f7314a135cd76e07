/*
 * Repeats one template module once for each single-goods entry found at $.data.goods in the
 * parameters. Before each copy is built, the goods index is written into the shared factor object,
 * so sub-module building can read which goods entry is current.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;

import org.springframework.stereotype.Component;

@Component
public class GoodsModuleProcessor extends NoElementModuleProcessor {
    @Override
    public void build(JSONArray components, FormTemplateModuleRel templateModuleRel, JSONObject paramJson) {
        JSONArray goods = (JSONArray) JSONPath.eval(paramJson, "$.data.goods");
        // This loop expects $.data.goods to evaluate to an array.
        for (int n = 0; n < goods.size(); n++) {
            // 表示单品
            if (StringUtils.equals(goods.getJSONObject(n).getString("goodFlag"), "00")) {
                JSONObject factor = paramJson.getJSONObject("factor");
                // 表示第n个 商品
                factor.put("goodsIndex", CommonUtil.killNull(n));
                paramJson.put("factor",factor);
                JSONArray goodArray = new JSONArray();
                JSONObject componentJson = new JSONObject();
                // Each copy gets the same base attributes. Only its sub-module elements can
                // differ, through the updated goodsIndex.
                super.dealBaseModule(componentJson, templateModuleRel);
                dealSubModule(goodArray, paramJson, templateModuleRel.getModuleId(),templateModuleRel.getTmplId());
                componentJson.put("elements", goodArray);
                components.add(componentJson);
            }
        }
    }
}
