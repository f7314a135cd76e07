/*
 * Looks up value-format processors as beans in the Spring context and runs each on a small JSON of
 * dataType and data, then compares the rewritten JSON. The field argument carries each processor's
 * setting: a source and a target date pattern joined by &, a single pattern, a dictionary type, or
 * a goods attribute code. Dictionary cases read sys_dict_data rows inserted in the test. Goods
 * cases read a stub goods detail row and take as input the JSON that goodsPathProcessor produced.
 */
package com.jalbefen.form;

import static com.jalbefen.form.Rows.assertJson;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.IBuildPathDependClassProcessor;
import com.jalbefen.form.processor.IBuildValueDependClassProcessor;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Each format processor, picked by bean name, rewriting the value a path processor found.
 */
@SpringBootTest
class FormatProcessorTest {

    @Autowired ApplicationContext context;
    @Autowired JdbcTemplate jdbc;
    @Autowired StringRedisTemplate redis;

    /**
     * The processor rewrites data in place; the helper returns its text. Some assertions compare
     * that text exactly, so they rely on the key order it is serialized with.
     */
    String format(String processor, String field, String dataJson) {
        JSONObject data = JSONObject.parseObject(dataJson);
        ((IBuildValueDependClassProcessor) context.getBean(processor)).build(field, data);
        return data.toJSONString();
    }

    @Test
    void dates() {
        // The pattern before & parses the input and the one after formats the output. An array is
        // converted element by element.
        assertJson("{\"dataType\":\"object\",\"data\":\"2024-01-05\"}",
                JSONObject.parse(format("dateToStringProcessor", "yyyyMMdd&yyyy-MM-dd", "{\"dataType\":\"object\",\"data\":\"20240105\"}")));
        assertJson("{\"dataType\":\"array\",\"data\":[\"05/01/2024\",\"06/01/2024\"]}", JSONObject.parse(format("dateToStringProcessor",
                "yyyyMMdd&dd/MM/yyyy", "{\"dataType\":\"array\",\"data\":[\"20240105\",\"20240106\"]}")));
        // A value that does not parse is left unchanged.
        assertJson("{\"dataType\":\"object\",\"data\":\"bad\"}",
                JSONObject.parse(format("dateToStringProcessor", "yyyyMMdd&yyyy-MM-dd", "{\"dataType\":\"object\",\"data\":\"bad\"}")));
        // This processor takes epoch milliseconds and only one output pattern.
        assertJson("{\"dataType\":\"array\",\"data\":[\"2024-01-05\"]}", JSONObject.parse(format("longDateToStringProcessor",
                "yyyy-MM-dd", "{\"dataType\":\"array\",\"data\":[1704456000000]}")));
        assertJson("{\"dataType\":\"object\",\"data\":\"2024\"}", JSONObject.parse(format("longDateToStringProcessor",
                "yyyy", "{\"dataType\":\"object\",\"data\":1704456000000}")));
    }

    @Test
    void systemDictionary() {
        jdbc.update("delete from sys_dict_data where dict_type = 'fp_color'");
        Rows rows = new Rows(jdbc);
        // Warm's generated id becomes Red's parent_code, so Red nests under Warm. The expected
        // dictCodes warm+1 and warm+2 assume ids are assigned consecutively.
        long warm = rows.insert("sys_dict_data", "dict_sort", 1, "dict_label", "Warm", "dict_value", "w", "dict_type", "fp_color");
        rows.insert("sys_dict_data", "dict_sort", 2, "dict_label", "Red", "dict_value", "r", "dict_type", "fp_color", "parent_code", String.valueOf(warm));
        rows.insert("sys_dict_data", "dict_sort", 3, "dict_label", "Blue", "dict_value", "b", "dict_type", "fp_color");

        assertEquals("{\"data\":\"Red\",\"dataType\":\"object\"}", format("dictValueToLabelProcessor", "fp_color", "{\"data\":\"r\",\"dataType\":\"object\"}"));
        assertEquals("{\"data\":[\"Red\",\"Blue\"],\"dataType\":\"array\"}", format("dictValueToLabelProcessor", "fp_color", "{\"data\":[\"r\",\"b\"],\"dataType\":\"array\"}"));
        // The batch variant splits a comma list, maps each value and joins the labels with commas.
        assertEquals("{\"data\":\"Red,Blue\",\"dataType\":\"object\"}", format("batchDictValueToLabelProcessor", "fp_color", "{\"data\":\"r,b\",\"dataType\":\"object\"}"));
        assertEquals("{\"data\":[\"Red,Blue\",\"Warm\"],\"dataType\":\"array\"}", format("batchDictValueToLabelProcessor", "fp_color", "{\"data\":[\"r,b\",\"w\"],\"dataType\":\"array\"}"));

        // The tree processor ignores data and writes the type's tree under dictData. Roots get an
        // elements list, which is empty for Blue.
        JSONObject tree = JSONObject.parseObject(format("systemDictDataProcessor", "fp_color", "{}"));
        assertJson("[{\"dictCode\":" + warm + ",\"label\":\"Warm\",\"value\":\"w\",\"elements\":[{\"dictCode\":" + (warm + 1) + ",\"parentCode\":\""
                + warm + "\",\"label\":\"Red\",\"value\":\"r\"}]},{\"dictCode\":" + (warm + 2) + ",\"label\":\"Blue\",\"value\":\"b\",\"elements\":[]}]",
                tree.get("dictData"));
        // An unknown type gives an empty dictData array.
        assertEquals("{\"dictData\":[]}", format("systemDictDataProcessor", "fp_none", "{}"));
    }

    @Test
    void goodsValues() {
        // The cached attributes for this SKU are dropped, so the build reads the fresh stub row.
        redis.delete("GOOD_ATTRS_FP-SKU");
        jdbc.update("delete from stub_goods_detail where goods_key = 'FP-SKU'");
        jdbc.update("insert into stub_goods_detail values ('FP-SKU', ?)", "{\"success\":true,\"data\":{\"goodsType\":\"single\","
                + "\"productCategroy\":[{\"products\":[{\"productAttrs\":[{\"attrCode\":\"fp_color\",\"valueType\":\"OPTIONS\",\"attrValCodes\":\"r,b\","
                + "\"attrValues\":[{\"valueCode\":\"r\",\"valueName\":\"Red\"},{\"valueCode\":\"b\",\"valueName\":\"Blue\"}]},"
                + "{\"attrCode\":\"fp_size\",\"valueType\":\"INPUT\",\"attrValCodes\":\"XL\"}]}]}]}}");
        FormPropConfig color = new FormPropConfig();
        color.setPropCode("fp_color");
        // The path processor reads $.data.color from the request and picks the goods by the
        // factor's goodsSku.
        color.setDependField("$.data.color");
        JSONObject data = new JSONObject();
        ((IBuildPathDependClassProcessor) context.getBean("goodsPathProcessor")).build(color,
                JSONObject.parseObject("{\"factor\":{\"goodsSku\":\"FP-SKU\"},\"data\":{\"color\":\"b\"}}"), data);

        // b maps to Blue through that goods attribute's value list.
        JSONObject label = JSONObject.parseObject(format("goodsDictValueToLabelProcessor", "fp_color", data.toJSONString()));
        assertEquals("Blue", label.getString("data"));
        // An INPUT attribute's attrValCodes, XL, becomes defaultVal.
        assertEquals("XL", JSONObject.parseObject(format("goodsDefaultValueProcessor", "fp_size", data.toJSONString())).getString("defaultVal"));
        JSONObject dict = JSONObject.parseObject(format("goodsDictDataProcessor", "fp_color", data.toJSONString()));
        // With attrValCodes r,b the expected defaultVal is r, and dictData lists both options.
        assertEquals("r", dict.getString("defaultVal"));
        assertEquals(2, dict.getJSONArray("dictData").size());
        assertEquals("[]", JSONObject.parseObject(format("goodsDictDataProcessor", "fp_none", data.toJSONString())).getString("dictData"));
    }
}
