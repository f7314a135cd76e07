/*
 * Creates modules, props and placements on a fresh template, builds each placement with a module
 * processor bean and inspects the component JSON appended to a list. Before each test the whole
 * Redis database is flushed and mp-prefixed rows are cleared, then the mp_view template is created
 * to hold every placement. build loads the placement row by id through the template-module
 * relation service and hands it, with the parsed request, to the processor. child places a
 * one-prop module under a parent module, so container processors are checked through their nested
 * elements. Each prop reads its value from the request by JSON path through the path processor
 * named on it.
 */
package com.jalbefen.form;

import static com.jalbefen.form.Rows.assertJson;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.processor.IBuildModuleClassProcessor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Each module processor, picked by bean name as the renderer does, building a module of template 0.
 */
@SpringBootTest
class ModuleProcessorTest {

    @Autowired ApplicationContext context;
    @Autowired IFormTemplateModuleRelService templateModuleRelService;
    @Autowired JdbcTemplate jdbc;
    @Autowired StringRedisTemplate redis;

    Rows rows;
    long tmpl;

    @BeforeEach
    void clean() {
        // Removes every key in the selected Redis database, so nothing cached by earlier tests
        // reaches the builds.
        redis.getConnectionFactory().getConnection().flushDb();
        rows = new Rows(jdbc);
        rows.clean("mp");
        // Every placement below is made on this template id.
        tmpl = rows.insert("form_template", "tmpl_code", "mp_view", "tmpl_name", "MP View");
    }

    /** Runs the processor on the placement of the module, with the request in paramJson. */
    JSONArray build(String processor, long placement, String paramJson) {
        JSONArray components = new JSONArray();
        IBuildModuleClassProcessor bean = (IBuildModuleClassProcessor) context.getBean(processor);
        // The processor appends its components to the list rather than returning them.
        bean.build(components, templateModuleRelService.selectFormTemplateModuleRelById(placement), JSONObject.parseObject(paramJson));
        return components;
    }

    /** A module with one object-path prop reading path, placed under parent. */
    long child(String code, Long parent, String path) {
        long module = rows.module(code);
        // The single prop's code is the module code plus _p, and it sits at sequence 1.
        rows.rel(module, rows.prop(code + "_p", "input", "objectPathProcessor", path), 1);
        // parent is a module id, not a placement id, so callers convert with moduleOf.
        return rows.place(tmpl, module, parent, "commonModuleProcessor", 1);
    }

    long moduleOf(long placement) {
        // Converts a placement id into the module id that parent links and prop relations expect.
        return templateModuleRelService.selectFormTemplateModuleRelById(placement).getModuleId();
    }

    @Test
    void tables() {
        long table = rows.module("mp_table");
        rows.rel(table, rows.prop("mp_sel", "selection", "arrayPathProcessor", "$.data.sel"), 1);
        rows.rel(table, rows.prop("mp_col", "input", "arrayPathProcessor", "$.data.col"), 2);
        rows.rel(table, rows.prop("mp_name", "input", "objectPathProcessor", "$.data.name"), 3);
        long placement = rows.place(tmpl, table, null, "tableListModuleProcessor", 1);
        // The three props are the selection, array and object columns checked in the next
        // assertions.
        JSONObject element = build("tableListModuleProcessor", placement,
                "{\"data\":{\"sel\":[1,2],\"col\":[\"a\",\"b\",\"c\"],\"name\":\"Ann\"}}").getJSONObject(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("multipleTable", element.getString("elType"));
        // The test expects two rows, matching sel's length even though col holds three values.
        // Ann, the single object-path value, is repeated on every row.
        assertJson("[{\"mp_sel\":1,\"mp_col\":\"a\",\"mp_name\":\"Ann\"},{\"mp_sel\":2,\"mp_col\":\"b\",\"mp_name\":\"Ann\"}]", element.get("tableData"));
        assertJson("{\"type\":\"selection\",\"value\":\"mp_sel\",\"label\":\"mp_sel label\"}", element.getJSONArray("colData").get(0));

        long direct = rows.module("mp_direct");
        // The direct table takes its rows from $.data.rows unchanged. A prop with no path still
        // adds a column, which gives colData two entries.
        rows.rel(direct, rows.prop("mp_row", "input", null, "$.data.rows"), 1);
        rows.rel(direct, rows.prop("mp_plain", "input", null, null), 2);
        JSONObject directElement = build("directTableListModuleProcessor", rows.place(tmpl, direct, null, "directTableListModuleProcessor", 2),
                "{\"data\":{\"rows\":[{\"mp_row\":\"r1\"}]}}").getJSONObject(0).getJSONArray("elements").getJSONObject(0);
        assertJson("[{\"mp_row\":\"r1\"}]", directElement.get("tableData"));
        assertEquals(2, directElement.getJSONArray("colData").size());
    }

    @Test
    void buttonsAndHiddenFields() {
        long buttons = rows.module("mp_buttons");
        long save = rows.prop("mp_save", "button", null, null);
        jdbc.update("update form_prop_config set html_deal_code = 'doSave' where id = ?", save);
        rows.rel(buttons, save, 1);
        // A relation to prop -1 finds no prop, so only the save button is built.
        rows.rel(buttons, -1, 2);
        // The button's buttonFun is the prop's html_deal_code.
        assertJson("[{\"id\":\"mp_save\",\"buttonText\":\"mp_save label\",\"buttonFun\":\"doSave\"}]",
                build("buttonModuleProcessor", rows.place(tmpl, buttons, null, "buttonModuleProcessor", 1), "{}")
                        .getJSONObject(0).get("elements"));

        long hidden = rows.module("mp_hidden");
        rows.rel(hidden, rows.prop("mp_key", "input", "objectPathProcessor", "$.data.key"), 1);
        // A hidden element carries col 8 and the value read through its path.
        assertJson("[{\"elType\":\"hidden\",\"code\":\"mp_key\",\"label\":\"mp_key label\",\"col\":\"8\",\"realValue\":\"k9\"}]",
                build("hiddenModuleProcessor", rows.place(tmpl, hidden, null, "hiddenModuleProcessor", 2), "{\"data\":{\"key\":\"k9\"}}")
                        .getJSONObject(0).get("elements"));
    }

    @Test
    void containers() {
        long box = rows.place(tmpl, rows.module("mp_box"), null, "noElementModuleProcessor", 1);
        child("mp_inbox", moduleOf(box), "$.data.name");
        // The container adds no elements of its own; the child module's prop value is two levels
        // down.
        JSONObject boxComponent = build("noElementModuleProcessor", box, "{\"data\":{\"name\":\"Ann\"}}").getJSONObject(0);
        assertEquals("mp_box", boxComponent.getString("componentCode"));
        assertEquals("Ann", boxComponent.getJSONArray("elements").getJSONObject(0).getJSONArray("elements").getJSONObject(0).getString("realValue"));

        long goods = rows.place(tmpl, rows.module("mp_goods"), null, "goodsModuleProcessor", 2);
        child("mp_good", moduleOf(goods), "$.factor.goodsIndex");
        JSONArray goodsComponents = build("goodsModuleProcessor", goods,
                "{\"factor\":{},\"data\":{\"goods\":[{\"goodFlag\":\"00\"},{\"goodFlag\":\"01\"},{\"goodFlag\":\"00\"}]}}");
        assertEquals(2, goodsComponents.size());
        // The second component's child reads 2 from $.factor.goodsIndex.
        assertEquals("2", goodsComponents.getJSONObject(1).getJSONArray("elements").getJSONObject(0)
                .getJSONArray("elements").getJSONObject(0).getString("realValue"));

        long fees = rows.module("mp_fees");
        rows.rel(fees, rows.prop("mp_path", "input", "objectPathProcessor", "$.pathParams"), 1);
        // The placement's depend data fee is expected to be appended to the request's pathParams,
        // giving base,fee.
        long feesPlacement = rows.place(tmpl, fees, null, "feesModuleProcessor", 3, "module_value_depend_data", "fee");
        assertEquals("base,fee", build("feesModuleProcessor", feesPlacement, "{\"pathParams\":\"base\"}").getJSONObject(0)
                .getJSONArray("elements").getJSONObject(0).getString("realValue"));

        // Every child sees the pathParams its parent was given; a prop's own rwTag applies when the
        // relation has none; a relation whose prop is gone builds no element.
        long parent = rows.place(tmpl, rows.module("mp_parent"), null, "commonModuleProcessor", 4);
        child("mp_first", moduleOf(parent), "$.pathParams");
        long second = child("mp_second", moduleOf(parent), "$.pathParams");
        rows.rel(moduleOf(second), -1, 2);
        jdbc.update("update form_prop_config set rw_tag = '05' where prop_code = 'mp_first_p'");
        JSONArray children = build("commonModuleProcessor", parent, "{\"pathParams\":\"base\"}").getJSONObject(0).getJSONArray("elements");
        assertEquals(false, children.getJSONObject(0).getJSONArray("elements").getJSONObject(0).get("isShow"));
        assertEquals(1, children.getJSONObject(1).getJSONArray("elements").size());
        assertEquals("base", children.getJSONObject(1).getJSONArray("elements").getJSONObject(0).getString("realValue"));
    }

    @Test
    void manyPropsAndManyModules() {
        // The group lists its own prop first, then one entry per child module.
        long group = rows.place(tmpl, rows.module("mp_group"), null, "inModuleManyPropProcessor", 1);
        rows.rel(moduleOf(group), rows.prop("mp_own", "input", "objectPathProcessor", "$.data.own"), 1);
        child("mp_item", moduleOf(group), "$.data.n");
        JSONObject single = build("inModuleManyPropProcessor", group, "{\"data\":{\"n\":\"only\",\"own\":\"mine\"}}").getJSONObject(0);
        assertEquals("mine", single.getJSONArray("elements").getJSONObject(0).getString("realValue"));
        assertEquals("only", single.getJSONArray("elements").getJSONObject(1).getJSONArray("elements").getJSONObject(0).getString("realValue"));
        // With an array path set on the placement, the group still yields one component. Its own
        // prop comes first, followed by one child per item, so item b sits third.
        jdbc.update("update form_template_module_rel set module_value_depend_data = '$.data.items' where id = ?", group);
        JSONArray grouped = build("inModuleManyPropProcessor", group, "{\"data\":{\"own\":\"mine\",\"items\":[{\"n\":\"a\"},{\"n\":\"b\"}]}}");
        assertEquals(1, grouped.size());
        assertEquals("mine", grouped.getJSONObject(0).getJSONArray("elements").getJSONObject(0).getString("realValue"));
        assertEquals("b", grouped.getJSONObject(0).getJSONArray("elements").getJSONObject(2).getJSONArray("elements").getJSONObject(0).getString("realValue"));

        long order = rows.module("mp_order");
        rows.rel(order, rows.prop("mp_no", "input", "objectPathProcessor", "$.data.no"), 1);
        String orders = "{\"factor\":{},\"data\":{\"orders\":[{\"no\":\"17\"},{\"no\":\"18\"},{}]}}";
        // The name pattern fills [[[data.no]]] from each entry. The entry without no leaves Order
        // followed by a space.
        long preview = rows.place(tmpl, order, null, "manyModulePreviewProcessor", 2,
                "module_value_depend_data", "$.data.orders", "module_name", "Order [[[data.no]]]");
        JSONArray previews = build("manyModulePreviewProcessor", preview, orders);
        assertEquals(3, previews.size());
        assertEquals("Order 18", previews.getJSONObject(1).getString("componentName"));
        assertEquals("Order ", previews.getJSONObject(2).getString("componentName"));
        assertEquals("18", previews.getJSONObject(1).getJSONArray("elements").getJSONObject(0).getString("realValue"));
        // The entries' categories stay off the request's factor, and a request without one builds.
        JSONObject request = JSONObject.parseObject(orders);
        ((IBuildModuleClassProcessor) context.getBean("manyModulePreviewProcessor"))
                .build(new JSONArray(), templateModuleRelService.selectFormTemplateModuleRelById(preview), request);
        // The factor must come back as the empty object it went in as.
        assertEquals("{}", request.getString("factor"));
        // A request without a factor block still builds one component per entry.
        assertEquals(1, build("manyModulePreviewProcessor", preview, "{\"data\":{\"orders\":[{\"no\":\"17\"}]}}").size());

        // The relation's class_name is switched as well, alongside the bean name passed to build.
        jdbc.update("update form_template_module_rel set class_name = 'manyModuleDynamicRenderingProcessor' where id = ?", preview);
        JSONArray dynamic = build("manyModuleDynamicRenderingProcessor", preview, orders);
        assertEquals(3, dynamic.size());
        // The first item is a disabled checkbox. Its dictData is expected to hold only entries 17
        // and 18, both valued with the module code.
        assertJson("{\"elType\":\"checkbox\",\"col\":24,\"sequence\":1,\"disabled\":true,\"realValue\":\"mp_order,mp_order\","
                + "\"dictData\":[{\"value\":\"mp_order\",\"label\":\"Order 17\"},{\"value\":\"mp_order\",\"label\":\"Order 18\"}]}", dynamic.get(0));
    }

    @Test
    void goodsPreviewAndBaseAttributes() {
        // Each goodsList entry becomes an element keyed by singleKey, named and top-labelled by
        // goodsName, with goodsSku as id.
        long preview = rows.place(tmpl, rows.module("mp_preview"), null, "goodsPreviewProcessor", 1,
                "module_value_depend_data", "$.data.goodsList");
        child("mp_detail", moduleOf(preview), "$.data.name");
        JSONObject component = build("goodsPreviewProcessor", preview, "{\"data\":{\"name\":\"Ann\",\"goodsList\":"
                + "[{\"singleKey\":\"k1\",\"simpleGoodsInfo\":{\"goodsName\":\"G1\",\"goodsSku\":\"S1\"}}]}}").getJSONObject(0);
        JSONObject good = component.getJSONArray("elements").getJSONObject(0);
        // Nested elements are removed before comparing, so only the entry's own fields are
        // checked.
        assertJson("{\"componentCode\":\"k1\",\"componentName\":\"G1\",\"topLabel\":\"G1\",\"viewCode\":\"productCommon\",\"id\":\"S1\","
                + "\"sequence\":1,\"moduleValueDependData\":\"$.data.goodsList\"}", good.fluentRemove("elements"));

        jdbc.update("delete from stub_goods_detail where goods_key = 'MP-SKU'");
        // The stub has one base product whose attribute mp_color offers r as Red.
        jdbc.update("insert into stub_goods_detail values ('MP-SKU', ?)", "{\"data\":{\"productCategroy\":[{\"productType\":\"base\","
                + "\"products\":[{\"productAttrs\":[{\"attrCode\":\"mp_color\",\"attrValues\":[{\"valueCode\":\"r\",\"valueName\":\"Red\"}]}]}]}]}}");
        long base = rows.module("mp_base");
        rows.rel(base, rows.prop("mp_color", "select", "objectPathProcessor", "$.data.color"), 1);
        // With rw_tag 02 on this prop the test expects the element to be disabled.
        jdbc.update("update form_prop_config set rw_tag = '02' where prop_code = 'mp_color'");
        // mp_absent has no matching goods attribute, so no element is built for it.
        rows.rel(base, rows.prop("mp_absent", "input", "objectPathProcessor", "$.data.color"), 2);
        JSONArray elements = build("goodsProductBaseAttrModuleProcessor", rows.place(tmpl, base, null, "goodsProductBaseAttrModuleProcessor", 2),
                "{\"factor\":{\"keyAttrsGoodsSku\":\"MP-SKU\"},\"data\":{\"color\":\"r\"}}").getJSONObject(0).getJSONArray("elements");
        assertEquals(1, elements.size());
        assertEquals("r", elements.getJSONObject(0).getString("realValue"));
        assertEquals(true, elements.getJSONObject(0).get("disabled"));
        // dictData comes from the attribute's values, with both dictCode and parentCode set to the
        // attribute code.
        assertJson("[{\"dictCode\":\"mp_color\",\"parentCode\":\"mp_color\",\"label\":\"Red\",\"value\":\"r\"}]", elements.getJSONObject(0).get("dictData"));
    }
}
