package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONObject;

/**
 * Product detail lookup by product code, returned as a JSON object.
 */
public interface IProjectGoodsDataService {

    /**
     * 根据商品编码获取详细信息
     *
     * @param productCode
     * @return 商品详细信息
     */
    JSONObject productSearchInfo(String productCode);

}
