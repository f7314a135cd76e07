/*
 * Integration tests for the atomic component service against the configured database and Redis:
 * each test seeds rows through JdbcTemplate, calls the service, then checks both the returned JSON
 * and the stored columns. Before each test every row tagged with the ac_ prefix or the ac_module
 * code is removed and one atomic_source dictionary entry is put back, so tests do not depend on
 * run order.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.busi.api.IFormAtomicCompService;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class AtomicCompTest {

    @Autowired IFormAtomicCompService atomicCompService;
    @Autowired JdbcTemplate jdbc;
    @Autowired StringRedisTemplate redis;

    @BeforeEach
    void clean() {
        // Relation rows go first, while the module they point to can still be found by its code.
        jdbc.update("delete from form_module_prop_rel where module_id in (select id from form_module where module_code = 'ac_module')");
        jdbc.update("delete from form_module where module_code = 'ac_module'");
        // The Java literal yields ac\_%; with backslash as the LIKE escape, the underscore is
        // literal, so "acme" does not match but "ac_name" does.
        jdbc.update("delete from form_prop_config where prop_code like 'ac\\_%'");
        // Deleting before inserting leaves exactly one ac_src entry, whose label the list test
        // expects as "AC Source".
        jdbc.update("delete from sys_dict_data where dict_type = 'atomic_source' and dict_value = 'ac_src'");
        jdbc.update("insert into sys_dict_data (dict_sort, dict_label, dict_value, dict_type) values (99, 'AC Source', 'ac_src', 'atomic_source')");
    }

    /**
     * The service's return value is ignored; the id is read back by code, and queryForObject
     * throws unless exactly one row matches.
     */
    Long save(String code, String json) {
        atomicCompService.saveAtomicComp(json);
        return jdbc.queryForObject("select id from form_prop_config where prop_code = ?", Long.class, code);
    }

    /**
     * Returns the first element whose key equals value, or null; equals is called on the expected
     * value, so elements lacking the key are skipped.
     */
    JSONObject find(JSONArray array, String key, Object value) {
        return array.stream().map(o -> (JSONObject) o).filter(o -> value.equals(o.get(key))).findFirst().orElse(null);
    }

    @Test
    void saveGetUpdateDeleteDeploy() {
        Long id = save("ac_name", "{\"propCode\":\"ac_name\",\"propName\":\"AC Name\",\"propType\":\"input\",\"propSource\":\"ac_src\",\"dependField\":\"$.name\"}");
        JSONObject comp = atomicCompService.getAtomicComp(id);
        // The request sent "$.name" and no dependClass, yet both come back transformed or filled
        // in.
        assertEquals("data.name", comp.getString("dependField"));
        assertEquals("objectPathProcessor", comp.getString("dependClass"));
        assertEquals("input", comp.getString("propType"));
        assertEquals("01", jdbc.queryForObject("select prop_status from form_prop_config where id = ?", String.class, id));

        // Backdating gmt_create shows whether the update overwrites it.
        jdbc.update("update form_prop_config set gmt_create = '2020-01-02 03:04:05' where id = ?", id);
        atomicCompService.updateAtomicComp("{\"propId\":" + id + ",\"propCode\":\"ac_name\",\"propName\":\"AC Name 2\",\"propType\":\"select\",\"dependClass\":\"arrayPathProcessor\"}");
        comp = atomicCompService.getAtomicComp(id);
        assertEquals("AC Name 2", comp.getString("propName"));
        assertEquals("select", comp.getString("propType"));
        assertEquals("arrayPathProcessor", comp.getString("dependClass"));
        // The update request omits dependField and it reads back null, so update replaces the
        // saved fields instead of merging them.
        assertNull(comp.getString("dependField"));
        assertEquals("2020-01-02 03:04:05", jdbc.queryForObject("select gmt_create from form_prop_config where id = ?", String.class, id));

        // Deploy and delete each answer status 1; the row outlives delete, since its status is
        // still read afterwards.
        assertEquals(1, atomicCompService.deployAtomicComp(id).getIntValue("status"));
        assertEquals("02", jdbc.queryForObject("select prop_status from form_prop_config where id = ?", String.class, id));
        assertEquals(1, atomicCompService.deleteAtomicComp(id).getIntValue("status"));
        assertEquals("03", jdbc.queryForObject("select prop_status from form_prop_config where id = ?", String.class, id));
    }

    @Test
    void listsTranslateSourcesAndFilter() {
        Long id = save("ac_name", "{\"propCode\":\"ac_name\",\"propName\":\"AC Name\",\"propType\":\"input\",\"propSource\":\"ac_src\"}");
        save("ac_cell", "{\"propCode\":\"ac_cell\",\"propName\":\"AC Cell\",\"propType\":\"td\"}");
        // A null argument gives the full palette, with the ac_src component under its label and
        // the td-type one left out.
        JSONArray palette = atomicCompService.list(null);
        assertEquals("AC Source", find(palette, "name", "ac_name").getString("propSource"));
        assertNull(find(palette, "name", "ac_cell"));

        jdbc.update("insert into form_module (module_code, module_name) values ('ac_module', 'AC Module')");
        jdbc.update("insert into form_module_prop_rel (module_id, prop_id) select id, ? from form_module where module_code = 'ac_module'", id);
        Long moduleId = jdbc.queryForObject("select id from form_module where module_code = 'ac_module'", Long.class);
        // Both components match "AC ", but only ac_name is linked to the module, so one row
        // remains.
        JSONArray rows = atomicCompService.listAtomicComps("{\"atomicCompName\":\"AC \",\"businessCompType\":\"" + moduleId + "\"}");
        assertEquals(1, rows.size());
        assertEquals("AC Module", rows.getJSONObject(0).getString("businessComps"));
        assertEquals("ac_name", rows.getJSONObject(0).getString("propCode"));
        assertEquals(1, atomicCompService.listAtomicComps("{\"atomicCompCode\":\"ac_cell\",\"atomicCompType\":\"td\"}").size());

        // Components with no source land in the last group, "other".
        List<Map<String, Object>> groups = atomicCompService.getTableBySelect(null);
        Map<String, Object> group = groups.stream().filter(g -> "ac_src".equals(g.get("atomicSource"))).findFirst().get();
        assertEquals("AC Source", group.get("atomicSourceName"));
        assertEquals("ac_name", ((List<Map<String, Object>>) group.get("prop")).get(0).get("propCode"));
        Map<String, Object> other = groups.get(groups.size() - 1);
        assertEquals("other", other.get("atomicSource"));
        assertTrue(((List<?>) other.get("prop")).stream().anyMatch(p -> "ac_cell".equals(((Map<?, ?>) p).get("propCode"))));
    }

    @Test
    void initFromGoodsInsertsOnlyNewProps() throws Exception {
        redis.delete("GOOD_ATTRS_AC-SKU");
        jdbc.update("delete from stub_goods_detail where goods_key = 'AC-SKU'");
        jdbc.update("insert into stub_goods_detail values ('AC-SKU', ?)", "{\"success\":true,\"data\":{\"goodsType\":\"single\","
                + "\"productCategroy\":[{\"products\":[{\"productAttrs\":[{\"attrCode\":\"ac_a\",\"attrName\":\"A\",\"valueType\":\"INPUT\",\"attrValCodes\":\"1\"},"
                + "{\"attrCode\":\"ac_b\",\"attrName\":\"B\",\"valueType\":\"INPUT\",\"attrValCodes\":\"2\"}]}]}]}}");
        // ac_a already exists, so only ac_b of the two goods attributes is new and is stored with
        // html_type "input" from value type INPUT.
        jdbc.update("insert into form_prop_config (prop_code, prop_name) values ('ac_a', 'A')");
        assertEquals(1, atomicCompService.initAtomicComp("{\"goodsSku\":\"AC-SKU\"}").getIntValue("status"));
        assertEquals("input", jdbc.queryForObject("select html_type from form_prop_config where prop_code = 'ac_b'", String.class));
        // A second run finds nothing new and answers status 0.
        assertEquals(0, atomicCompService.initAtomicComp("{\"goodsSku\":\"AC-SKU\"}").getIntValue("status"));
    }
}
