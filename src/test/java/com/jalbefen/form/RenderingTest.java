/*
 * Builds the template described below directly in the database, then renders it through the local
 * and RPC template services and the page-component service. The checks cover module and prop
 * order, nested children, table rows, and the two factors that hide rd_secret and rd_hidden. The
 * setup empties the current Redis database and rebuilds the rd rows before each test. Every test
 * then reuses DATA with factor(), which always sets task t2 and takes the service type as its
 * argument.
 */
package com.jalbefen.form;

import static com.jalbefen.form.Rows.assertJson;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;
import com.jalbefen.form.atom.api.IFormPropService;
import com.jalbefen.form.atom.api.ITemplateService;
import com.jalbefen.form.busi.api.IFormPageCompService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A template rd_view: module rd_main (a child rd_child inside), a table-list module rd_table, and rd_hidden,
 * which a service-type factor shows only for A or B. The main module's rd_secret prop shows only for task t1.
 */
@SpringBootTest
class RenderingTest {

    /**
     * Values for the rd props: name feeds rd_name, rd_secret and rd_note; age feeds rd_age; colA
     * gives one table row per entry.
     */
    static final JSONObject DATA = JSONObject.parseObject("{\"name\":\"Ann\",\"age\":7,\"colA\":[\"x\",\"y\"]}");

    @Autowired ITemplateService templateService;
    @Autowired com.jalbefen.form.rpc.api.ITemplateService remoteTemplateService;
    @Autowired IFormPropService propService;
    @Autowired IFormPageCompService pageCompService;
    @Autowired JdbcTemplate jdbc;
    @Autowired StringRedisTemplate redis;

    Rows rows;
    long main;

    @BeforeEach
    void template() {
        // Flushes every key in the connected Redis database, not only rd ones.
        redis.getConnectionFactory().getConnection().flushDb();
        rows = new Rows(jdbc);
        rows.clean("rd");
        long tmpl = rows.insert("form_template", "tmpl_code", "rd_view", "tmpl_name", "RD View");
        main = rows.module("rd_main");
        rows.rel(main, rows.prop("rd_name", "input", "objectPathProcessor", "$.data.name"), 1,
                "layout", "12", "rw_tag", "02&10", "check_rule", "[{\"max\":5}]");
        jdbc.update("update form_prop_config set check_rule = '[{\"required\":true}]' where prop_code = 'rd_name'");
        long secret = rows.rel(main, rows.prop("rd_secret", "input", "objectPathProcessor", "$.data.name"), 2);
        // The factor is stored on the secret prop's rel row and names task t1, so under factor()'s
        // t2 the main module shows only rd_name and the child.
        jdbc.update("update form_module_prop_rel set factors = ? where id = ?", rows.factor("TaskCodeFactorProcessor", secret, "prop", "t1"), secret);
        rows.place(tmpl, main, null, "commonModuleProcessor", 1, "deal_type", "edit");
        long child = rows.module("rd_child");
        rows.rel(child, rows.prop("rd_age", "input", "objectPathProcessor", "$.data.age"), 1);
        // main is passed here, and rd_child then renders as the second element inside rd_main
        // rather than as a top-level component.
        rows.place(tmpl, child, main, "commonModuleProcessor", 1);
        long table = rows.module("rd_table");
        rows.rel(table, rows.prop("rd_col", "input", "arrayPathProcessor", "$.data.colA"), 1);
        rows.place(tmpl, table, null, "tableListModuleProcessor", 2, "view_code", "table-list");
        long hidden = rows.module("rd_hidden");
        rows.rel(hidden, rows.prop("rd_note", "input", "objectPathProcessor", "$.data.name"), 1);
        long place = rows.place(tmpl, hidden, null, "commonModuleProcessor", 3, "deal_type", "view");
        // The hidden module's placement carries the service-type factor "A,B", so factor("C")
        // renders two components and factor("A") three.
        jdbc.update("update form_template_module_rel set factors = ? where id = ?",
                rows.factor("ServiceTypeCodeFactorProcessor", place, "module", "A,B"), place);
    }

    JSONObject factor(String serviceType) {
        return JSONObject.parseObject("{\"serviceTypeCode\":\"" + serviceType + "\",\"taskCode\":\"t2\"}");
    }

    @Test
    void templateRendersModulesPropsAndChildren() {
        JSONObject view = templateService.getTemplate("rd_view", factor("C"), DATA);
        assertEquals("RD View", view.getString("viewName"));
        // The data passed in is returned unchanged under dataInfo.MainOrder.
        assertEquals(DATA, view.getJSONObject("dataInfo").getJSONObject("MainOrder"));
        JSONArray components = view.getJSONArray("components");
        assertEquals(2, components.size());
        JSONObject mainComponent = components.getJSONObject(0);
        assertEquals("rd_main", mainComponent.getString("componentCode"));
        JSONArray elements = mainComponent.getJSONArray("elements");
        assertEquals(2, elements.size());
        assertJson("{\"code\":\"rd_name\",\"col\":12,\"disabled\":true,\"elType\":\"input\",\"isBtnBarEl\":true,"
                + "\"label\":\"rd_name label\",\"realValue\":\"Ann\",\"rules\":[{\"max\":5},{\"required\":true}],\"sequence\":1}",
                elements.getJSONObject(0));
        JSONObject childComponent = elements.getJSONObject(1);
        assertEquals("rd_child", childComponent.getString("componentCode"));
        // The numeric age 7 comes back as the string "7".
        assertEquals("7", childComponent.getJSONArray("elements").getJSONObject(0).getString("realValue"));
        // colA's two values become two table rows keyed by the column prop's code.
        assertEquals("[{\"rd_col\":\"x\"},{\"rd_col\":\"y\"}]", components.getJSONObject(1).getJSONArray("elements")
                .getJSONObject(0).getJSONArray("tableData").toJSONString());

        assertEquals(3, remoteTemplateService.dealTemplate("rd_view", factor("A"), DATA).getJSONArray("components").size());
        // An unknown view code returns an empty object instead of throwing.
        assertTrue(templateService.getTemplate("rd_none", factor("A"), DATA).isEmpty());
    }

    @Test
    void returnPropsFollowDealTypeAndPropFactors() {
        JSONObject edit = factor("A");
        edit.put("dealType", "edit");
        // With dealType "edit", only rd_name is returned: rd_secret is still limited to task t1.
        assertJson("[{\"propCode\":\"rd_name\",\"propName\":\"rd_name label\",\"propType\":\"input\",\"rwTag\":\"02&10\"}]",
                templateService.getReturnProp("rd_view", edit, DATA));
        assertTrue(templateService.getReturnProp("rd_none", edit, DATA).isEmpty());
        JSONObject all = factor("A");
        all.put("taskCode", "t1");
        // No dealType is set, the task is t1 and the service type is A, so four of the five props
        // come back.
        assertEquals(4, remoteTemplateService.getReturnProp("rd_view", all, DATA).size());
    }

    @Test
    void templateListPropsAndPageDataRendering() {
        assertTrue(templateService.getTemplateComp(null).contains(JSONObject.parseObject("{\"label\":\"RD View\",\"value\":\"rd_view\"}")));
        JSONArray props = propService.getFormPropConfigListByViewCode("rd_view");
        // Lists all five rd props regardless of factors, with rd_name first.
        assertEquals(5, props.size());
        assertEquals("rd_name", props.getJSONObject(0).getString("propCode"));

        AjaxResult result = pageCompService.getPageCompDataRendering("rd_view", factor("C"), DATA);
        JSONObject page = (JSONObject) result.get("data");
        // Values are keyed by module code and then prop code. rd_secret is hidden under t2,
        // rd_hidden under "C", and the table's column is absent here.
        assertJson("{\"rd_main\":{\"rd_name\":\"Ann\"},\"rd_child\":{\"rd_age\":\"7\"}}", page.getJSONObject("value"));
        JSONObject table = page.getJSONObject("schema").getJSONObject("properties").getJSONObject("rd_view")
                .getJSONObject("properties").getJSONObject("rd_table");
        // The table's rows sit under ui:options.tableData, two for colA, while rd_main has no
        // ui:options at all.
        assertEquals(2, table.getJSONObject("ui:options").getJSONArray("tableData").size());
        assertNull(page.getJSONObject("schema").getJSONObject("properties").getJSONObject("rd_view")
                .getJSONObject("properties").getJSONObject("rd_main").get("ui:options"));
    }
}
