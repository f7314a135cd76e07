/*
 * Builds the attribute map of a goods item from the JSON detail stored for its key in
 * stub_goods_detail. The test expects the result to be kept in Redis under GOOD_ATTRS_ plus the
 * key: once the stored detail is nulled, the same values still come back. An OPTIONS attribute
 * becomes an object with defaultVal and label/value dictData, and an INPUT attribute becomes its
 * plain value. An array entry lists attributes with a propType of select or input. A sale item
 * combines its key attributes with those of the single goods its saleGoods list names.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IBuildGoodAttrsService;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class GoodsAttrsTest {

    static final String SINGLE = "{\"success\":true,\"data\":{\"goodsType\":\"single\",\"productCategroy\":[{\"products\":[{\"productAttrs\":["
            + "{\"attrCode\":\"gd_color\",\"attrName\":\"Color\",\"valueType\":\"OPTIONS\",\"attrValCodes\":\"red\","
            + "\"attrValues\":[{\"valueCode\":\"red\",\"valueName\":\"Red\"},{\"valueCode\":\"blue\",\"valueName\":\"Blue\"}]},"
            + "{\"attrCode\":\"gd_size\",\"attrName\":\"Size\",\"valueType\":\"INPUT\",\"attrValCodes\":\"XL\"}]}]}]}}";

    /**
     * gd_blank has no values. saleGoods points at the two single goods inserted alongside, so
     * their attributes join the sale's map.
     */
    static final String SALE = "{\"success\":true,\"data\":{\"goodsType\":\"sale\",\"keyAttrs\":[{\"attrCode\":\"gd_plan\","
            + "\"attrValues\":[{\"valueCode\":\"p1\",\"valueName\":\"Plan 1\"}]},{\"attrCode\":\"gd_blank\",\"valueType\":\"OPTIONS\"}],\"saleGoods\":[{\"goodsSku\":\"GD-SKU\"},{\"goodsSku\":\"GD-SKU2\"}]}}";

    static final String SINGLE2 = "{\"success\":true,\"data\":{\"goodsType\":\"single\",\"productCategroy\":[{\"products\":[{\"productAttrs\":["
            + "{\"attrCode\":\"gd_weight\",\"attrName\":\"Weight\",\"valueType\":\"INPUT\",\"attrValCodes\":\"2kg\"}]}]}]}}";

    @Autowired IBuildGoodAttrsService goodAttrsService;
    @Autowired JdbcTemplate jdbc;
    @Autowired StringRedisTemplate redis;

    @BeforeEach
    void goods() {
        // Clears cached entries so each test builds from the stub rows.
        redis.delete(Arrays.asList("GOOD_ATTRS_GD-SKU", "GOOD_ATTRS_GD-SALE"));
        jdbc.update("delete from stub_goods_detail where goods_key like 'GD-%'");
        // The rows are keyed by goods key, with the detail JSON as the second column.
        jdbc.update("insert into stub_goods_detail values ('GD-SKU', ?), ('GD-SALE', ?), ('GD-SKU2', ?)", SINGLE, SALE, SINGLE2);
    }

    @Test
    void singleGoodAttributesAreBuiltThenServedFromCache() {
        JSONObject attrs = goodAttrsService.findAllGoodAttrs("GD-SKU");
        assertEquals("{\"defaultVal\":\"red\",\"dictData\":[{\"label\":\"Red\",\"value\":\"red\"},{\"label\":\"Blue\",\"value\":\"blue\"}]}",
                attrs.getJSONObject("gd_color").toJSONString());
        assertEquals("XL", attrs.getString("gd_size"));
        // The array entries follow attribute order: the OPTIONS attribute gives select and the
        // INPUT attribute gives input.
        assertEquals("select", attrs.getJSONArray("array").getJSONObject(0).getString("propType"));
        assertEquals("input", attrs.getJSONArray("array").getJSONObject(1).getString("propType"));

        // Nulling the stored detail leaves only the cached copy, so the next lookup must come from
        // it.
        jdbc.update("update stub_goods_detail set detail = null where goods_key = 'GD-SKU'");
        assertEquals("XL", goodAttrsService.findAllGoodAttrs("GD-SKU").getString("gd_size"));
        // The value-to-label map is built from the same attribute's dictData.
        assertEquals("{\"red\":\"Red\",\"blue\":\"Blue\"}",
                JSONObject.toJSONString(goodAttrsService.getValueLabelMapByType("GD-SKU", "gd_color")));
    }

    @Test
    void saleGoodTakesItsKeyAttributesAndItsSingleGoods() {
        JSONObject attrs = goodAttrsService.findAllGoodAttrs("GD-SALE");
        assertEquals("Plan 1", attrs.getJSONObject("gd_plan").getJSONArray("dictData").getJSONObject(0).getString("label"));
        // gd_size comes from GD-SKU and gd_weight from GD-SKU2, both reached through saleGoods.
        assertEquals("XL", attrs.getString("gd_size"));
        assertEquals("2kg", attrs.getString("gd_weight"));
        assertEquals(3, attrs.getJSONArray("array").size());
    }

    @Test
    void unknownSkuGivesEmptyInfo() {
        // A key with no stored detail yields an empty object, not null.
        assertTrue(goodAttrsService.getGoodInfo("GD-NONE").isEmpty());
    }
}
