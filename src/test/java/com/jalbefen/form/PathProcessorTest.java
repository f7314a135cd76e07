/*
 * Tests each IBuildPathDependClassProcessor by looking up the bean whose name is the config's
 * dependClass. Each call gets the parsed request JSON and an empty data object, and the test
 * inspects what the processor wrote into that object. Paths in dependField select values from the
 * request. The goods processors also read goods detail for SKU PP-SKU. Before each test that
 * detail is reseeded into stub_goods_detail, and its Redis key is removed.
 */
package com.jalbefen.form;

import static com.jalbefen.form.Rows.assertJson;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.IBuildPathDependClassProcessor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Each path processor, picked by bean name, reading a prop's value from the request.
 */
@SpringBootTest
class PathProcessorTest {

    /**
     * Goods detail for PP-SKU with one key attribute, pp_plan, holding value p1 "Plan 1". One
     * product attribute, pp_color, is OPTIONS type with the code "r" named "Red". The goods tests
     * expect these labels.
     */
    static final String GOODS = "{\"success\":true,\"data\":{\"goodsType\":\"single\",\"keyAttrs\":[{\"attrCode\":\"pp_plan\","
            + "\"attrValues\":[{\"valueCode\":\"p1\",\"valueName\":\"Plan 1\"}]}],\"productCategroy\":[{\"products\":[{\"productAttrs\":["
            + "{\"attrCode\":\"pp_color\",\"attrName\":\"Color\",\"valueType\":\"OPTIONS\",\"attrValCodes\":\"r\","
            + "\"attrValues\":[{\"valueCode\":\"r\",\"valueName\":\"Red\"}]}]}]}]}}";

    @Autowired ApplicationContext context;
    @Autowired JdbcTemplate jdbc;
    @Autowired StringRedisTemplate redis;

    @BeforeEach
    void goods() {
        // Deleting the key before reinserting the stub row means each test starts from the GOODS
        // detail and not from a value left by an earlier run.
        redis.delete("GOOD_ATTRS_PP-SKU");
        jdbc.update("delete from stub_goods_detail where goods_key = 'PP-SKU'");
        jdbc.update("insert into stub_goods_detail values ('PP-SKU', ?)", GOODS);
    }

    static FormPropConfig prop(String code, String dependClass, String dependField, String defaultValue) {
        FormPropConfig config = new FormPropConfig();
        config.setPropCode(code);
        config.setDependClass(dependClass);
        config.setDependField(dependField);
        config.setDefaultValue(defaultValue);
        return config;
    }

    /**
     * The bean named by dependClass is cast and called. It writes into data in place, and that
     * same object is returned.
     */
    JSONObject build(FormPropConfig config, String paramJson) {
        JSONObject data = new JSONObject();
        ((IBuildPathDependClassProcessor) context.getBean(config.getDependClass())).build(config, JSONObject.parseObject(paramJson), data);
        return data;
    }

    @Test
    void objectAndArrayPaths() {
        String request = "{\"factor\":{\"i\":1,\"idx\":[0,1]},\"data\":{\"name\":\"Ann\",\"tags\":[\"a\",\"b\"],\"items\":[{\"v\":\"v0\"},{\"v\":\"v1\"}]}}";
        // Paths separated by ",,," are tried in order: $.data.none is missing, so $.data.name
        // gives "Ann".
        assertJson("{\"data\":\"Ann\",\"dataType\":\"object\"}", build(prop("pp", "objectPathProcessor", "$.data.none ,,, $.data.name", null), request));
        // The "+path+" part is replaced by the value at that factor path. With i = 1, the path
        // becomes $.data.items[1].v and yields "v1".
        assertJson("{\"data\":\"v1\",\"dataType\":\"object\"}", build(prop("pp", "objectPathProcessor", "$.data.items[\"+$.factor.i+\"].v", null), request));
        // A missing path with no default yields an empty string, still typed "object".
        assertJson("{\"data\":\"\",\"dataType\":\"object\"}", build(prop("pp", "objectPathProcessor", "$.data.none", null), request));
        assertJson("{\"data\":[\"a\",\"b\"],\"dataType\":\"array\"}", build(prop("pp", "arrayPathProcessor", "$.data.tags", null), request));
        // A factor path resolving to [0,1] expands to both indexes, collecting "v0" and "v1" as an
        // array.
        assertJson("{\"data\":[\"v0\",\"v1\"],\"dataType\":\"array\"}", build(prop("pp", "arrayPathProcessor", "$.data.items[\"+$.factor.idx+\"].v", null), request));
        // When the path misses, the defaultValue is used: it is parsed as JSON when it can be, and
        // otherwise, as on the next line, kept as a plain string. Both are typed "object".
        assertJson("{\"data\":{\"k\":1},\"dataType\":\"object\"}", build(prop("pp", "arrayPathProcessor", "$.data.none", "{\"k\":1}"), request));
        assertJson("{\"data\":\"plain\",\"dataType\":\"object\"}", build(prop("pp", "arrayPathProcessor", "$.data.none", "plain"), request));
    }

    @Test
    void goodsPaths() {
        // "[n]" is filled from goodsSeq "1", so goods[1].color gives "r". The dictionary for
        // pp_color comes from the stub goods detail, which maps "r" to "Red".
        JSONObject goods = build(prop("pp_color", "goodsPathProcessor", "$.data.goods[n].color", null),
                "{\"factor\":{\"goodsSku\":\"PP-SKU\",\"goodsSeq\":\"1\"},\"data\":{\"goods\":[{\"color\":\"b\"},{\"color\":\"r\"}]}}");
        assertEquals("r", goods.getString("realValue"));
        assertEquals("PP-SKU", goods.getString("goodsCode"));
        assertEquals("Red", goods.getJSONObject("goodsDictData").getJSONObject("pp_color").getJSONArray("dictData").getJSONObject(0).getString("label"));

        // The receipt whose code equals receiptRelCode r2 is chosen, and its pp_fee value "2" wins
        // over factor.attrs. The pp_color default "r" comes from attrValCodes.
        JSONObject fees = build(prop("pp_fee", "feesPathProcessor", "$.data.receipts", null), "{\"factor\":{\"goodsSku\":\"PP-SKU\","
                + "\"receiptRelCode\":\"r2\",\"attrs\":{\"pp_fee\":\"9\"}},\"data\":{\"receipts\":[{\"code\":\"r1\",\"attrs\":[{\"code\":\"pp_fee\","
                + "\"value\":[\"1\"]}]},{\"code\":\"r2\",\"attrs\":[{\"code\":\"pp_fee\",\"value\":[\"2\"]}]}]}}");
        assertEquals("2", fees.getString("data"));
        assertEquals("r", fees.getJSONObject("goodsAttributesData").getJSONObject("pp_color").getString("defaultVal"));
        // No receipt has code r3, so the value falls back to factor.attrs.pp_fee, which is "9".
        assertEquals("9", build(prop("pp_fee", "feesPathProcessor", "$.data.receipts", null),
                "{\"factor\":{\"receiptRelCode\":\"r3\",\"attrs\":{\"pp_fee\":\"9\"}},\"data\":{\"receipts\":[]}}").getString("data"));

        // The value code "r" is turned into its name "Red" using goods found through
        // keyAttrsGoodsSku.
        assertEquals("Red", build(prop("pp_color", "goodsProductBaseAttrPathProcessor", "$.data.color", null),
                "{\"factor\":{\"keyAttrsGoodsSku\":\"PP-SKU\"},\"data\":{\"color\":\"r\"}}").getString("data"));
        // The dictionary is built from the key attribute pp_plan: each entry carries the attribute
        // code as both dictCode and parentCode.
        assertJson("[{\"dictCode\":\"pp_plan\",\"parentCode\":\"pp_plan\",\"label\":\"Plan 1\",\"value\":\"p1\"}]",
                build(prop("pp_plan", "goodsSelectDictProcessor", "$.data.plan", null),
                        "{\"factor\":{\"goodsSku\":\"PP-SKU\"},\"data\":{\"plan\":\"p1\"}}").get("dictData"));
    }

    @Test
    void goodsView() {
        // Each goodsList entry becomes one statistical attr and one product. The second entry has
        // only saleGoodsInfo, so it gives an empty attr and a product with an empty goodDesc.
        JSONObject view = build(prop("pp_view", "goodsViewProcessor", null, null), "{\"data\":{\"goodsList\":[{\"singleKey\":\"k1\","
                + "\"simpleGoodsInfo\":{\"goodsSku\":\"S1\",\"goodsName\":\"G1\",\"goodsNum\":2,\"cataloguesCode\":\"c1\"}},{\"saleGoodsInfo\":{\"goodsSku\":\"S2\"}}]}}");
        assertJson("{\"statistical\":{\"title\":\"商品说明\",\"attrs\":[{\"label\":\"G1\",\"num\":2},{}]},\"products\":[{\"goodSku\":\"S1\","
                + "\"goodName\":\"G1\",\"singleKey\":\"k1\",\"cataloguesCode\":\"c1\"},{\"goodDesc\":\"\"}]}", view.get("data"));
        // Without a goodsList, data is an empty string.
        assertEquals("", build(prop("pp_view", "goodsViewProcessor", null, null), "{\"data\":{}}").get("data"));
    }
}
