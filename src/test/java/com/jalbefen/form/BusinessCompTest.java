/*
 * Drives the business-component services against the database: it saves a JSON schema of a module
 * with its props and a child module, then updates, lists, reads, copies, deletes and deploys it.
 * Each test first removes every module, relation and prop whose code starts with bc_, and the
 * bc_tmpl template, so leftovers from earlier runs cannot change the counts. The assertions read
 * the tables directly through JdbcTemplate instead of trusting only the status each service
 * returns.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.busi.api.IFormBusinessCompService;
import com.jalbefen.form.busi.api.IFormSaveBusinessCompService;
import com.jalbefen.form.busi.api.IFormUpdateBusinessCompService;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class BusinessCompTest {

    /**
     * The schema has one top-level module, bc_mod, with two props and a nested module, bc_child,
     * that holds bc_age. bc_drop has no compType and is still stored as a prop of bc_mod.
     */
    static final String SAVE = "{\"schema\":{\"ui:column\":\"2\",\"properties\":{\"bc_mod\":{\"title\":\"BC Module\",\"ui:wrapper\":\"card\","
            + "\"description\":\"about\",\"properties\":{\"bc_name\":{\"title\":\"Name\",\"ui:widget\":\"input\",\"compType\":\"prop\"},"
            + "\"bc_drop\":{\"title\":\"Drop\",\"ui:widget\":\"input\"},"
            + "\"bc_child\":{\"title\":\"Child\",\"ui:wrapper\":\"card\",\"compType\":\"module\",\"properties\":{\"bc_age\":{\"title\":\"Age\",\"ui:widget\":\"input\"}}}}}}}}";

    @Autowired IFormSaveBusinessCompService saveService;
    @Autowired IFormUpdateBusinessCompService updateService;
    @Autowired IFormBusinessCompService businessCompService;
    @Autowired JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        // Relation rows go first because their subqueries find module ids through form_module. If
        // the modules were deleted first, those relation rows could no longer be matched. The
        // escaped underscore makes LIKE match a literal bc_ rather than any single character.
        jdbc.update("delete from form_module_prop_rel where module_id in (select id from form_module where module_code like 'bc\\_%')");
        jdbc.update("delete from form_template_module_rel where module_id in (select id from form_module where module_code like 'bc\\_%')");
        jdbc.update("delete from form_module where module_code like 'bc\\_%'");
        jdbc.update("delete from form_prop_config where prop_code like 'bc\\_%'");
        // This template is inserted by readCopyDeleteDeploy.
        jdbc.update("delete from form_template where tmpl_code = 'bc_tmpl'");
    }

    /**
     * max(id) returns the newest row with the code. That matters after a copy, which reuses the
     * code bc_mod. When no row matches, the aggregate yields null.
     */
    Long id(String table, String codeColumn, String code) {
        return jdbc.queryForObject("select max(id) from " + table + " where " + codeColumn + " = ?", Long.class, code);
    }

    /**
     * Sorted by prop_code so that list comparisons do not depend on insert order.
     */
    List<String> relatedProps(Long moduleId) {
        return jdbc.queryForList("select p.prop_code from form_module_prop_rel r join form_prop_config p on p.id = r.prop_id"
                + " where r.module_id = ? order by p.prop_code", String.class, moduleId);
    }

    @Test
    void saveRefusesAnExistingCodeAndUpdateRenamesAddsAndDrops() {
        assertEquals(1, saveService.saveBusinessComp(SAVE).getIntValue("status"));
        Long moduleId = id("form_module", "module_code", "bc_mod");
        // bc_age belongs to the child module, so bc_mod's list holds only its own two props.
        assertEquals(List.of("bc_drop", "bc_name"), relatedProps(moduleId));
        assertEquals(List.of("bc_age"), relatedProps(id("form_module", "module_code", "bc_child")));
        // After saving with ui:column 2, the test expects layout 12 on bc_mod's relations.
        assertEquals("12", jdbc.queryForObject("select max(layout) from form_module_prop_rel where module_id = ?", String.class, moduleId));
        // A second save with a code that already exists is expected to return an error entry.
        assertNotNull(saveService.saveBusinessComp(SAVE).getString("error"));
        // A save that fails or writes no row reports status 0.
        assertEquals(0, saveService.saveBusinessComp("{}").getIntValue("status"));
        // A schema that points at moduleId -1 matches no module row, so the save reports 0.
        assertEquals(0, saveService.saveBusinessComp("{\"schema\":{\"properties\":{\"bc_ghost\":{\"moduleId\":\"-1\",\"title\":\"G\"}}}}").getIntValue("status"));
        // An update that carries an id but no schema reports 0.
        assertEquals(0, updateService.updateBusinessComp("{\"id\":" + moduleId + "}").getIntValue("status"));

        Long nameId = id("form_prop_config", "prop_code", "bc_name");
        // bc_name carries its propId, so it is renamed in place. bc_new has no propId and is
        // created. bc_drop is left out and loses its relation.
        updateService.updateBusinessComp("{\"id\":" + moduleId + ",\"schema\":{\"ui:column\":\"1\",\"properties\":{\"bc_mod\":{\"title\":\"BC Module 2\","
                + "\"properties\":{\"bc_name\":{\"propId\":" + nameId + ",\"title\":\"Name 2\",\"compType\":\"prop\"},"
                + "\"bc_new\":{\"title\":\"New\",\"ui:widget\":\"input\"}}}}}}");
        assertEquals(List.of("bc_name", "bc_new"), relatedProps(moduleId));
        assertEquals("BC Module 2", jdbc.queryForObject("select module_name from form_module where id = ?", String.class, moduleId));
        assertEquals("Name 2", jdbc.queryForObject("select prop_name from form_prop_config where id = ?", String.class, nameId));
        // Sequences are expected to be renumbered 1 and 2 in schema order, following the relation
        // changes above.
        assertEquals(List.of(1, 2), jdbc.queryForList("select sequence from form_module_prop_rel where module_id = ? order by sequence", Integer.class, moduleId));

        // Hiding a prop makes "05" the read part of its tag, keeping the button part, however often it is saved.
        jdbc.update("update form_module_prop_rel set rw_tag = '02&10' where prop_id = ?", nameId);
        String hide = "{\"id\":" + moduleId + ",\"schema\":{\"properties\":{\"bc_mod\":{\"title\":\"BC Module 2\",\"properties\":{"
                + "\"bc_name\":{\"propId\":" + nameId + ",\"title\":\"Name 2\",\"compType\":\"prop\",\"isShow\":false}}}}}}";
        updateService.updateBusinessComp(hide);
        // The second identical update checks that the read part is replaced, not stacked.
        updateService.updateBusinessComp(hide);
        assertEquals("05&10", jdbc.queryForObject("select rw_tag from form_module_prop_rel where prop_id = ?", String.class, nameId));

        // Giving an existing moduleId makes the save rewrite that module's code, name, type and
        // remark. No new module is inserted.
        saveService.saveBusinessComp("{\"schema\":{\"properties\":{\"bc_mod_3\":{\"moduleId\":\"" + moduleId
                + "\",\"title\":\"BC Module 3\",\"ui:wrapper\":\"tabs\",\"description\":\"retitled\"}}}}");
        assertEquals("bc_mod_3 BC Module 3 tabs retitled", jdbc.queryForObject(
                "select concat_ws(' ', module_code, module_name, module_type, remark) from form_module where id = ?", String.class, moduleId));
    }

    @Test
    void readCopyDeleteDeploy() {
        saveService.saveBusinessComp(SAVE);
        Long moduleId = id("form_module", "module_code", "bc_mod");

        // list(null) returns entries that carry a name and a parsed schema.
        JSONObject entry = (JSONObject) businessCompService.list(null).stream()
                .filter(o -> "bc_mod".equals(((JSONObject) o).getString("name"))).findFirst().get();
        assertEquals("Name", entry.getJSONObject("schema").getJSONObject("properties").getJSONObject("bc_name").getString("title"));
        // The module must appear exactly once among the type options, matched on value.
        assertEquals(1, businessCompService.getBusinessCompType().stream()
                .filter(o -> moduleId.equals(((JSONObject) o).getLong("value"))).count());

        JSONObject comp = businessCompService.getBusinessComp(moduleId);
        // ui:column comes back as the number 2, and each prop's setting carries ui:width.
        assertEquals(2, comp.getJSONObject("schema").getIntValue("ui:column"));
        assertEquals("12", comp.getJSONObject("setting").getJSONObject("properties").getJSONObject("bc_drop").getString("ui:width"));

        jdbc.update("insert into form_template (tmpl_code, tmpl_name) values ('bc_tmpl', 'BC Page')");
        Long tmplId = id("form_template", "tmpl_code", "bc_tmpl");
        jdbc.update("insert into form_template_module_rel (tmpl_id, module_id) values (?, ?)", tmplId, moduleId);
        // "BC Mod" is a part of the name "BC Module". pageComps filters by template id, and in the
        // returned row it is replaced by the template name.
        JSONArray rows = businessCompService.listBusinessComps("{\"moduleName\":\"BC Mod\",\"pageComps\":\"" + tmplId + "\"}");
        assertEquals(1, rows.size());
        assertEquals("BC Page", rows.getJSONObject(0).getString("pageComps"));
        assertNotNull(rows.getJSONObject(0).getString("gmtCreate"));

        assertEquals(1, businessCompService.copyBusinessComp(moduleId).getIntValue("status"));
        // The copy keeps the code bc_mod, so max(id) now finds the copy and not the original.
        Long copyId = id("form_module", "module_code", "bc_mod");
        assertEquals(relatedProps(moduleId), relatedProps(copyId));
        // The copy does not inherit the original's template relation, so the template filter
        // misses it.
        assertNull(businessCompService.listBusinessComps("{\"pageComps\":\"" + tmplId + "\"}").stream()
                .filter(o -> copyId.equals(((JSONObject) o).getLong("moduleId"))).findFirst().orElse(null));

        assertEquals(1, businessCompService.deleteBusinessComp(moduleId).getIntValue("status"));
        // Deleting keeps the row and sets module_status to 03.
        assertEquals("03", jdbc.queryForObject("select module_status from form_module where id = ?", String.class, moduleId));
        assertEquals(1, businessCompService.deployBusinessComp(copyId).getIntValue("status"));
        assertEquals("02", jdbc.queryForObject("select module_status from form_module where id = ?", String.class, copyId));
    }
}
