/*
 * Integration tests for the page-component services, run in a Spring Boot context against a real
 * database reached through JdbcTemplate. Before each test, every row tied to "pc_" codes or "PC "
 * template names is deleted. Then a parent and a child scene are inserted, and one nested page is
 * saved through savePageComp. The tests share parentScene and tmplId from that setup. They read
 * the page back through the page and RPC services, and they check the stored rows directly with
 * SQL.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.busi.api.IFormPageCompService;
import com.jalbefen.form.busi.api.IFormSavePageCompService;
import com.jalbefen.form.rpc.api.FormScenePageRelRpcService;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.bind.ValidationException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class PageCompTest {

    /**
     * Saves new pages; the update, list, copy, delete, deploy and publish calls go through
     * pageCompService instead.
     */
    @Autowired IFormSavePageCompService savePageCompService;
    @Autowired IFormPageCompService pageCompService;
    @Autowired FormScenePageRelRpcService scenePageRelRpcService;
    @Autowired JdbcTemplate jdbc;

    /**
     * Id of the pc_parent scene; the saved page hangs off its child scene, which lets the list
     * test search by parent.
     */
    Long parentScene;
    Long tmplId;

    @BeforeEach
    void savePage() throws Exception {
        // The link tables are cleared before form_template and form_module, because their
        // subselects still need those rows to find the ids. The backslash escapes the LIKE
        // underscore, so only codes that literally begin with "pc_" match.
        jdbc.update("delete from form_module_prop_rel where module_id in (select id from form_module where module_code like 'pc\\_%')");
        jdbc.update("delete from form_template_module_rel where tmpl_id in (select id from form_template where tmpl_name like 'PC %')");
        jdbc.update("delete from form_scene_page_rel where tmpl_id in (select id from form_template where tmpl_name like 'PC %')");
        // Rows in this table mark a template as registered, keyed by the template id; the delete
        // test inserts one and expects the delete to be refused.
        jdbc.update("delete from stub_assembly_public_detail where assembly_rel_id in (select id from form_template where tmpl_name like 'PC %')");
        jdbc.update("delete from form_template where tmpl_name like 'PC %'");
        jdbc.update("delete from form_module where module_code like 'pc\\_%'");
        jdbc.update("delete from form_prop_config where prop_code like 'pc\\_%'");
        jdbc.update("delete from form_scene where scene_code like 'pc\\_%'");
        // The parent is inserted and its id read first, so the child can carry it in parent_scene;
        // both share category pc_cat, which the view and list lookups filter on.
        jdbc.update("insert into form_scene (scene_code, scene_name, category_code) values ('pc_parent', 'PC Parent', 'pc_cat')");
        parentScene = id("form_scene", "scene_code", "pc_parent");
        jdbc.update("insert into form_scene (scene_code, scene_name, parent_scene, category_code) values ('pc_child', 'PC Child', ?, 'pc_cat')", parentScene);
        // Page pc_view holds two top modules. pc_top is a card with field pc_name and a nested
        // card pc_inner holding pc_age. pc_other is a table-list with pc_col. That gives three
        // modules and three props, all with pc_ codes.
        JSONObject saved = savePageCompService.savePageComp("{\"text\":\"PC Page\",\"name\":\"pc_view\",\"sceneId\":"
                + id("form_scene", "scene_code", "pc_child") + ",\"schema\":{\"properties\":{\"pc_view\":{\"properties\":{"
                + "\"pc_top\":{\"title\":\"Top\",\"ui:wrapper\":\"card\",\"properties\":{\"pc_name\":{\"title\":\"Name\",\"ui:widget\":\"input\"},"
                + "\"pc_inner\":{\"title\":\"Inner\",\"ui:wrapper\":\"card\",\"properties\":{\"pc_age\":{\"title\":\"Age\",\"ui:widget\":\"input\"}}}}},"
                + "\"pc_other\":{\"title\":\"Other\",\"ui:wrapper\":\"table-list\",\"properties\":{\"pc_col\":{\"title\":\"Col\",\"ui:widget\":\"input\"}}}}}}}}");
        tmplId = saved.getLong("templateId");
    }

    /**
     * Table and column names are spliced into the SQL and only the code is bound. max(id) returns
     * the newest row when a code repeats, and null when none matches.
     */
    Long id(String table, String codeColumn, String code) {
        return jdbc.queryForObject("select max(id) from " + table + " where " + codeColumn + " = ?", Long.class, code);
    }

    /**
     * Matches with equals, so the value's type must match the stored one: a Long tmplId does not
     * equal a string "12". Returns null when no element matches.
     */
    JSONObject find(JSONArray array, String key, Object value) {
        return array.stream().map(o -> (JSONObject) o).filter(o -> value.equals(o.get(key))).findFirst().orElse(null);
    }

    @Test
    void savedPageReadsBackAsNestedSchema() {
        JSONObject modules = pageCompService.getPageComp(tmplId).getJSONObject("schema")
                .getJSONObject("properties").getJSONObject("pc_view").getJSONObject("properties");
        JSONObject top = modules.getJSONObject("pc_top");
        assertEquals("Top", top.getString("title"));
        assertEquals("commonModuleProcessor", top.getString("formModuleClass"));
        assertNotNull(top.getJSONObject("properties").getJSONObject("pc_name"));
        assertEquals("Age", top.getJSONObject("properties").getJSONObject("pc_inner")
                .getJSONObject("properties").getJSONObject("pc_age").getString("title"));
        assertEquals("tableListModuleProcessor", modules.getJSONObject("pc_other").getString("formModuleClass"));

        // Returns the module ids joined with a trailing comma, including the nested pc_inner. For
        // example "5,6,7," splits into three ids. They are compared as a set, so their order is
        // not fixed.
        String moduleIds = pageCompService.getBusinessCompId(tmplId);
        assertTrue(moduleIds.endsWith(","));
        assertEquals(Set.of(id("form_module", "module_code", "pc_top") + "", id("form_module", "module_code", "pc_other") + "",
                id("form_module", "module_code", "pc_inner") + ""), Set.of(moduleIds.split(",")));
        assertEquals("template", find(pageCompService.list(null), "templateId", tmplId).getString("compType"));
        assertEquals("PC Page", find(pageCompService.getPageCompType(), "value", tmplId).getString("label"));
        assertEquals("pc_view", find(scenePageRelRpcService.getPageCompAssemblySelect(), "id", tmplId).getString("code"));
        List<Map<String, Object>> views = scenePageRelRpcService.selectViewBySceneCodeAndCategoryCode("pc_child", "pc_cat");
        // The child scene's code plus its category find exactly one view. The result is reduced to
        // a code and name pair.
        assertEquals("[{\"viewCode\":\"pc_view\",\"viewName\":\"PC Page\"}]", JSONObject.toJSONString(views));
    }

    @Test
    void duplicateViewCodeIsRefusedAndUpdateRenamesAndDropsModules() throws Exception {
        // The name pc_view is already taken by the setup page, so the save throws and the template
        // count for that code stays at one.
        assertThrows(ValidationException.class, () -> savePageCompService.savePageComp("{\"text\":\"PC Again\",\"name\":\"pc_view\"}"));
        assertEquals(1, jdbc.queryForObject("select count(*) from form_template where tmpl_code = 'pc_view'", Integer.class));
        // A failed save is thrown and leaves no template; a save that writes no row says so.
        assertThrows(Exception.class, () -> savePageCompService.savePageComp("{\"text\":\"PC New\",\"name\":\"pc_new\"}"));
        assertEquals(0, jdbc.queryForObject("select count(*) from form_template where tmpl_code = 'pc_new'", Integer.class));
        // A templateId of -1 matches no row, so the save reports status 0 instead of throwing.
        assertEquals(0, savePageCompService.savePageComp("{\"templateId\":\"-1\",\"text\":\"PC Ghost\",\"name\":\"pc_ghost\","
                + "\"schema\":{\"properties\":{\"pc_ghost\":{}}}}").getIntValue("status"));
        // An update without a schema returns status 0, and the stored name is still "PC Page"
        // afterwards.
        JSONObject failed = pageCompService.updatePageComp("{\"templateId\":" + tmplId + ",\"text\":\"PC Broken\",\"name\":\"pc_view\"}");
        assertEquals(0, failed.getIntValue("status"));
        assertEquals("PC Page", jdbc.queryForObject("select tmpl_name from form_template where id = ?", String.class, tmplId));

        Long top = id("form_module", "module_code", "pc_top");
        pageCompService.updatePageComp("{\"templateId\":" + tmplId + ",\"text\":\"PC Page 2\",\"name\":\"pc_view\",\"schema\":{\"properties\":{\"pc_view\":{"
                + "\"properties\":{\"pc_top\":{\"moduleId\":" + top + ",\"title\":\"Top 2\",\"ui:wrapper\":\"card\",\"properties\":{\"pc_name\":{\"propId\":"
                + id("form_prop_config", "prop_code", "pc_name") + ",\"title\":\"Name\"}}}}}}}}");
        assertEquals("PC Page 2", jdbc.queryForObject("select tmpl_name from form_template where id = ?", String.class, tmplId));
        assertEquals(top + ",", pageCompService.getBusinessCompId(tmplId));
        // queryForObject needs exactly one row here, which also confirms a single module link
        // remains; its name follows the new title.
        assertEquals("Top 2", jdbc.queryForObject("select module_name from form_template_module_rel where tmpl_id = ?", String.class, tmplId));
    }

    @Test
    void listFindsChildScenesTemplatesAndUpdatedModulesAreFlagged() {
        // Searching by the parent scene returns the child scene's page; list rows carry templateId
        // as a string, hence String.valueOf.
        JSONObject row = find(pageCompService.listPageComps("{\"sceneId\":\"" + parentScene + "\"}"), "templateId", String.valueOf(tmplId));
        assertEquals("PC Child", row.getString("sceneNames"));
        // "PC Pa" matches part of the template name, and the category filter decides whether the
        // row is kept: one hit for pc_cat, none for pc_none.
        assertEquals(1, pageCompService.listPageComps("{\"tmplName\":\"PC Pa\",\"categoryCode\":\"pc_cat\"}").size());
        assertEquals(0, pageCompService.listPageComps("{\"tmplName\":\"PC Pa\",\"categoryCode\":\"pc_none\"}").size());

        Long top = id("form_module", "module_code", "pc_top");
        Long other = id("form_module", "module_code", "pc_other");
        // pc_top comes back with the same prop, while pc_other gains pc_new, which has no propId.
        // pc_inner is omitted. Only pc_other is returned as changed.
        List<String> changed = pageCompService.getUpdateModule("{\"name\":\"pc_view\",\"schema\":{\"properties\":{\"pc_view\":{\"properties\":{"
                + "\"pc_top\":{\"moduleId\":" + top + ",\"properties\":{\"pc_name\":{\"propId\":" + id("form_prop_config", "prop_code", "pc_name") + "}}},"
                + "\"pc_other\":{\"moduleId\":" + other + ",\"properties\":{\"pc_col\":{\"propId\":" + id("form_prop_config", "prop_code", "pc_col")
                + "},\"pc_new\":{\"title\":\"New\"}}}}}}}}");
        assertEquals(List.of(String.valueOf(other)), changed);
    }

    @Test
    void registeredPageIsNotDeletedCopyDeployPublish() throws Exception {
        // assembly_rel_id is stored as a string of the template id; while this row exists,
        // deletePageComp throws.
        jdbc.update("insert into stub_assembly_public_detail (assembly_rel_id) values (?)", String.valueOf(tmplId));
        assertThrows(ValidationException.class, () -> pageCompService.deletePageComp(tmplId));
        jdbc.update("delete from stub_assembly_public_detail where assembly_rel_id = ?", String.valueOf(tmplId));
        assertEquals(1, pageCompService.deletePageComp(tmplId).getIntValue("status"));
        // The deleted template's row remains, with tmpl_status "03".
        assertEquals("03", jdbc.queryForObject("select tmpl_status from form_template where id = ?", String.class, tmplId));

        assertEquals(1, pageCompService.copyPageComp(tmplId).getIntValue("status"));
        // The copy keeps the name "PC Page", so max(id) picks it over the original; it gets a new
        // code beginning "view_" and all three module links.
        Long copy = jdbc.queryForObject("select max(id) from form_template where tmpl_name = 'PC Page'", Long.class);
        assertTrue(jdbc.queryForObject("select tmpl_code from form_template where id = ?", String.class, copy).startsWith("view_"));
        assertEquals(3, jdbc.queryForObject("select count(*) from form_template_module_rel where tmpl_id = ?", Integer.class, copy));

        assertEquals(1, pageCompService.deployPageComp(copy).getIntValue("status"));
        assertEquals("02", jdbc.queryForObject("select tmpl_status from form_template where id = ?", String.class, copy));
        // Publishing works on the original even after its delete, moving its status from "03" to
        // "02".
        assertEquals(1, pageCompService.publishAndRegisterPageComp(tmplId).getIntValue("status"));
        assertEquals("02", jdbc.queryForObject("select tmpl_status from form_template where id = ?", String.class, tmplId));
    }
}
