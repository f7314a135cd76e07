package com.jalbefen.bitf.rpc.api.goods;

/**
 * Remote contract for goods operation parameters; callers receive a JSON string they must parse
 * themselves.
 */
public interface BitfGoodsService {

    /**
     * 获取商品操作的参数详情，json格式的返回结果
     *
     * @param goodsKey 操作的参数名
     * @return json格式的返回结果
     */
    String getGoodsKeyDetail(String goodsKey);
}
