/*
 * Builds a per-SKU map of goods attributes from the remote goods service and caches it in Redis as
 * JSON for one day. findAllGoodAttrs fetches the good with getGoodInfo and dispatches on goodsType
 * to one of three builders. All three write into one shared JSONObject keyed by attrCode: option
 * attributes become objects holding defaultVal and dictData via dealAttrs, while input attributes
 * become plain strings. A sale good also fetches each of its single goods and merges them into the
 * same object. getValueLabelMapByType reads one option attribute back as a value-to-label map.
 */
package com.jalbefen.form.service.good;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.bitf.rpc.api.goods.BitfGoodsService;
import com.jalbefen.core.base.redis.RedisCache;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import com.jalbefen.form.atom.domain.FormAtomicComp;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class BuildGoodAttrsServiceImpl implements IBuildGoodAttrsService {

    private static final Logger log = LoggerFactory.getLogger(BuildGoodAttrsServiceImpl.class);

    @Autowired(required = false)
    private BitfGoodsService bitfGoodsService;

    @Autowired
    private RedisCache redisCache;

    @Override
    /**
     * 根据商品id,获取商品信息
     */
    public JSONObject findAllGoodAttrs(String goodsSku){
        JSONObject goodsJsonData = new JSONObject();
        // An empty SKU skips both the cache and the service and returns an empty object.
        if (CommonUtil.isNotEmpty(goodsSku)){
            String redisKey=  "GOOD_ATTRS_"+goodsSku;
            // For SKU 1001 the key is GOOD_ATTRS_1001. A cache hit is parsed and returned as is,
            // without looking at goodsType.
            String goodsData = redisCache.getCacheObject(redisKey);
            if (CommonUtil.isEmpty(goodsData)){
                // An empty info object has no goodsType, so it reaches findOtherGoodAttr, where
                // the missing goodsCategroy array throws. The catch below logs this, and nothing
                // is cached.
                JSONObject goodsInfo =  getGoodInfo(goodsSku);
                try {
                    String goodsType = goodsInfo.getString("goodsType");
                    if ("single".equals(goodsType)){
                        findSingleGoodAttr(goodsInfo,goodsJsonData);
                    }else if ("sale".equals(goodsType)){
                        findSaleGoodAttr(goodsInfo,goodsJsonData);
                    }else {
                        findOtherGoodAttr(goodsInfo,goodsJsonData);
                    }
                    // Caching happens only after a builder finishes. If a builder throws, the
                    // partly filled object is still returned but not stored, so the next call asks
                    // the service again.
                    redisCache.setCacheObject(redisKey, goodsJsonData.toJSONString(), 1, TimeUnit.DAYS);
                }catch (Exception e){
                    log.error("获取商品属性信息失败：{}",e.getLocalizedMessage(),e);
                }
            }else{
                goodsJsonData = JSON.parseObject(goodsData);
            }
        }
        return goodsJsonData;
    }

    @Override
    public  Map<String,String> getValueLabelMapByType(String goodsSku , String attrCode){
        Map<String,String> map = new HashMap<>(16);
        try {
            JSONObject allGoodAttrs = findAllGoodAttrs(goodsSku);
            // Only option attributes are JSONObjects. Input attributes are strings and the array
            // entry is a list, so those codes give an empty map.
            Object object = allGoodAttrs.get(attrCode);
            if (object instanceof JSONObject){
                JSONObject jsonObject = (JSONObject) object;
                JSONArray dictData = jsonObject.getJSONArray("dictData");
                if (CommonUtil.isNotEmpty(dictData)){
                    for (int i = 0; i < dictData.size(); i++) {
                        JSONObject dictJson = dictData.getJSONObject(i);
                        // For example, dictData [{label:Red,value:R}] yields {R=Red}. If a value
                        // repeats, the last label is kept.
                        map.put(dictJson.getString("value"),dictJson.getString("label"));
                    }
                }

            }
        }catch (Exception e){
            log.error("商品下拉框属性 ValueToLabel 失败！{}",e.getLocalizedMessage(),e);
        }
        return map;
    }



    public  JSONObject getGoodInfo(String goodSku){
        String goodStr = "";
        try {
            // bitfGoodsService is optional. If it is absent or the call throws, the error is
            // logged and goodStr stays empty.
            goodStr = bitfGoodsService.getGoodsKeyDetail(goodSku);
        }catch (Exception e){
            log.error("goodSku:{},查询商品服务异常，异常信息：{}{}{}",new Object[]{goodSku ,e.getLocalizedMessage(),e});
        }
        JSONObject jsonObject = JSONObject.parseObject(goodStr);
        JSONObject resultJson = new JSONObject();
        // Only a response with success true and a non-empty data object is used. Every other case
        // returns a new empty object, never null.
        if (jsonObject != null && Boolean.TRUE.equals(jsonObject.getBoolean("success"))) {
            JSONObject data = jsonObject.getJSONObject("data");
            if (CommonUtil.isNotEmpty(data)) {
                resultJson = data;
            }
        }
        return resultJson;
    }

    public void dealAttrs(JSONArray attrValues , String attrCode , JSONObject prodAttrs, JSONObject productAttr   ){
        // Each option maps valueName to label and valueCode to value, in attrValues order.
        JSONArray dictData = new JSONArray();
        for (int n = 0; n < attrValues.size(); n++) {
            JSONObject attrValue = attrValues.getJSONObject(n);
            JSONObject attrEnum = new JSONObject();
            attrEnum.put("label", attrValue.getString("valueName"));
            attrEnum.put("value", attrValue.getString("valueCode"));
            dictData.add(attrEnum);
        }
        // The first entry written for a code wins: later option attributes with the same attrCode
        // are dropped, and the first one's attrValCodes stays as defaultVal.
        boolean containsKey = prodAttrs.containsKey(attrCode);
        if (!containsKey) {
            JSONObject attrsData = new JSONObject();
            attrsData.put("defaultVal",productAttr.getString("attrValCodes"));
            attrsData.put("dictData", dictData);
            prodAttrs.put(attrCode, attrsData);
        }
    }

    // 获取单品的属性
    private void findSingleGoodAttr(JSONObject goodsInfo ,  JSONObject prodAttrs  ) {
        JSONArray productCategroy = goodsInfo.getJSONArray("productCategroy");
        // A sale good's single goods all add to the same array.
        JSONArray array = prodAttrs.get("array")==null?new JSONArray():prodAttrs.getJSONArray("array");
        for (int i = 0; i < productCategroy.size(); i++) {
            JSONObject prod = productCategroy.getJSONObject(i);
            JSONArray products = prod.getJSONArray("products");
            for (int j = 0; j < products.size(); j++) {
                JSONObject product = products.getJSONObject(j);
                JSONArray productAttrs = product.getJSONArray("productAttrs");
                if (CommonUtil.isNotEmpty(productAttrs)) {
                    for (int m = 0; m < productAttrs.size(); m++) {
                        FormAtomicComp atomicComp = new FormAtomicComp();
                        JSONObject productAttr = productAttrs.getJSONObject(m);
                        JSONArray attrValues = productAttr.getJSONArray("attrValues");
                        String attrValCodes = productAttr.getString("attrValCodes");
                        String attrCode = productAttr.getString("attrCode");
                        String attrName = productAttr.getString("attrName");
                        String valueType = productAttr.getString("valueType");
                        // OPTIONS with values becomes a select, and INPUT with a code string
                        // becomes an input whose value is attrValCodes. Anything else, including
                        // OPTIONS with no values, keeps its raw valueType and stores attrValCodes,
                        // which may be null. Unlike dealAttrs, these two puts overwrite an earlier
                        // entry with the same code.
                        if ("OPTIONS".equals(valueType) && CommonUtil.isNotEmpty(attrValues)) {
                            dealAttrs(attrValues, attrCode, prodAttrs,productAttr);
                            atomicComp.setPropType("select");
                        } else if ("INPUT".equals(valueType) && CommonUtil.isNotEmpty(attrValCodes)) {
                            prodAttrs.put(attrCode, attrValCodes);
                            atomicComp.setPropType("input");
                        }else {
                            atomicComp.setPropType(valueType);
                            prodAttrs.put(attrCode, attrValCodes);
                        }
                        //构建表单原子组件
                        atomicComp.setPropCode(attrCode);
                        atomicComp.setPropName(attrName);
                        atomicComp.setPropSource("good");
                        atomicComp.setPropStatus("01");
                        // Each attribute adds one FormAtomicComp with source good and status 01.
                        // After a cache round trip, these come back as plain JSON objects rather
                        // than FormAtomicComp instances.
                        atomicComp.setGmtCreate(new Date());
                        array.add(atomicComp);
                    }
                }
            }
        }
        // The component list is stored under the key array, beside the attribute codes.
        prodAttrs.put("array",array);
    }

    // 获取销售品的属性
    private void findSaleGoodAttr(JSONObject goodsInfo , JSONObject prodAttrs ) {
        JSONArray keyAttrs = goodsInfo.getJSONArray("keyAttrs");
        for (int i = 0; i < keyAttrs.size(); i++) {
            JSONObject keyAttr = keyAttrs.getJSONObject(i);
            JSONArray attrValues = keyAttr.getJSONArray("attrValues");
            String attrCode = keyAttr.getString("attrCode");
            String valueType = keyAttr.getString("valueType");
            // A key attribute with no valueType but with values is treated as OPTIONS.
            if (CommonUtil.isEmpty(valueType) && CommonUtil.isNotEmpty(attrValues)){
                valueType = "OPTIONS";
            }
            if ("OPTIONS".equals(valueType) && CommonUtil.isNotEmpty(attrValues)) {
                dealAttrs(attrValues, attrCode, prodAttrs,keyAttr);
            } else if ("INPUT".equals(valueType) && CommonUtil.isNotEmpty(attrValues)) {
                //input
                String value = attrValues.getString(0);
                prodAttrs.put(attrCode,value);
            }
        }
        // Key attributes are written first, so for option codes they take precedence over the same
        // codes from the single goods merged below.
        JSONArray saleGoods = goodsInfo.getJSONArray("saleGoods");
        for (int i = 0; i < saleGoods.size(); i++) {
            JSONObject goodObj = saleGoods.getJSONObject(i);
            String goodSku = goodObj.getString("goodsSku");
            // This makes one remote call per sale good. Goods that are not single, or whose lookup
            // fails and gives empty info, are skipped.
            JSONObject goodInfo = getGoodInfo(goodSku);
            if ("single".equals(goodInfo.getString("goodsType"))){
                findSingleGoodAttr(goodInfo,prodAttrs);
            }
        }
    }

    // 获取其他商品的属性
    private void findOtherGoodAttr(JSONObject goodsInfo , JSONObject prodAttrs ) {
        // Unlike the single-good path, this path adds no form components and no array key, and it
        // ignores attributes that are neither OPTIONS nor INPUT.
        JSONArray goodsCategroy = goodsInfo.getJSONArray("goodsCategroy");
        for (int i = 0; i < goodsCategroy.size(); i++) {
            JSONObject goodCate = goodsCategroy.getJSONObject(i);
            JSONArray goods = goodCate.getJSONArray("goods");
            for (int j = 0; j < goods.size(); j++) {
                JSONObject good = goods.getJSONObject(j);
                JSONArray goodsAttrs = good.getJSONArray("goodsAttrs");
                if (CommonUtil.isNotEmpty(goodsAttrs) && (!goodsAttrs.isEmpty())) {
                    for (int m = 0; m < goodsAttrs.size(); m++) {
                        JSONObject productAttr = goodsAttrs.getJSONObject(m);
                        JSONArray attrValues = productAttr.getJSONArray("attrValues");
                        String attrValCodes = productAttr.getString("attrValCodes");
                        String attrCode = productAttr.getString("attrCode");
                        String valueType = productAttr.getString("valueType");
                        if ("OPTIONS".equals(valueType) && CommonUtil.isNotEmpty(attrValues)) {
                            dealAttrs(attrValues, attrCode, prodAttrs,productAttr);
                        } else if ("INPUT".equals(valueType) && CommonUtil.isNotEmpty(attrValCodes)) {
                            // Input values overwrite earlier entries for the same code, while
                            // option entries keep the first one written.
                            prodAttrs.put(attrCode, attrValCodes);
                        }
                    }
                }
            }
        }
    }
}
