/*
 * Writes one row through each plain table service, reads it back by id and by example, changes it
 * and removes it. Each insert is expected to set the generated id on the object it was given, and
 * later calls rely on that id. Fixed marker values (factor 9001, class x.TestFactor, object code
 * order, scene 9101) let the cleanup delete rows left by earlier runs before the test.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IFormFactorRefService;
import com.jalbefen.form.atom.api.IFormFactorService;
import com.jalbefen.form.atom.api.IFormOperationViewService;
import com.jalbefen.form.atom.api.IFormScenePageRelService;
import com.jalbefen.form.atom.api.IServiceConfigService;
import com.jalbefen.form.atom.api.IServiceValueConfigService;
import com.jalbefen.form.atom.domain.FormFactor;
import com.jalbefen.form.atom.domain.FormFactorRef;
import com.jalbefen.form.atom.domain.FormOperationView;
import com.jalbefen.form.atom.domain.FormScenePageRel;
import com.jalbefen.form.atom.domain.ServiceConfig;
import com.jalbefen.form.atom.domain.ServiceValueConfig;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Round trips through the plain CRUD services: insert, select by id and by example, update, delete.
 */
@SpringBootTest
class CrudServicesTest {

    @Autowired IFormFactorRefService factorRefService;
    @Autowired IFormFactorService factorService;
    @Autowired IServiceConfigService serviceConfigService;
    @Autowired IServiceValueConfigService valueConfigService;
    @Autowired IFormOperationViewService operationViewService;
    @Autowired IFormScenePageRelService scenePageRelService;
    @Autowired JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        jdbc.update("delete from form_factor_ref where factor_id = 9001");
        jdbc.update("delete from form_factor where class_name = 'x.TestFactor'");
        jdbc.update("delete from service_value_config where obj_code = 'order'");
        jdbc.update("delete from form_scene_page_rel where scene_id = 9101");
    }

    @Test
    void roundTrips() {
        FormFactorRef ref = new FormFactorRef();
        ref.setFactorId(9001L);
        ref.setRelId(9002L);
        ref.setFactorType("module");
        ref.setFactorValues("1,3");
        // Insert returns the affected row count and fills ref's id.
        assertEquals(1, factorRefService.insertFormFactorRef(ref));
        assertNotNull(ref.getId());
        JSONObject query = new JSONObject();
        query.put("factorType", "module");
        query.put("factorId", 9001L);
        query.put("relId", 9002L);
        // getFactorRel is expected to map the factor id, as a string key, to that factor's stored
        // factorValues.
        assertEquals("{\"9001\":\"1,3\"}", factorRefService.getFactorRel(query).toJSONString());
        ref.setFactorValues("2");
        assertEquals(1, factorRefService.updateFormFactorRef(ref));
        assertEquals("2", factorRefService.selectFormFactorRefById(ref.getId()).getFactorValues());
        // Delete by ids takes an array and returns how many rows it removed.
        assertEquals(1, factorRefService.deleteFormFactorRefByIds(new Long[] {ref.getId()}));
        // ref still holds the deleted row's id, so the example search finds nothing.
        assertEquals(0, factorRefService.selectFormFactorRefList(ref).size());

        // Factors are written with plain SQL here and only read back through the service.
        jdbc.update("insert into form_factor (class_name) values ('x.TestFactor')");
        // The largest id is taken as the row just inserted.
        Long factorId = jdbc.queryForObject("select max(id) from form_factor", Long.class);
        assertEquals("x.TestFactor", factorService.selectFormFactorById(factorId).getClassName());
        FormFactor factor = new FormFactor();
        factor.setClassName("x.TestFactor");
        // An example with only className set selects by that column.
        assertEquals(factorId, factorService.selectFormFactorList(factor).get(0).getId());

        ServiceValueConfig value = new ServiceValueConfig();
        value.setObjCode("order");
        value.setObjAttrCode("price");
        assertEquals(1, valueConfigService.insertServiceValueConfig(value));
        value.setObjAttrName("Price");
        assertEquals(1, valueConfigService.updateServiceValueConfig(value));
        ServiceValueConfig example = new ServiceValueConfig();
        example.setId(value.getId());
        example.setObjAttrCode("price");
        // The example matches on id and attribute code. The name it returns shows that the earlier
        // update persisted.
        assertEquals("Price", valueConfigService.selectServiceValueConfigList(example).get(0).getObjAttrName());
        assertEquals(1, valueConfigService.deleteServiceValueConfigById(value.getId()));
        // Selecting a deleted id returns null rather than throwing.
        assertNull(valueConfigService.selectServiceValueConfigById(value.getId()));

        ServiceConfig config = new ServiceConfig();
        // A config with no fields set still inserts and updates one row each.
        assertEquals(1, serviceConfigService.insertServiceConfig(config));
        assertEquals(1, serviceConfigService.updateServiceConfig(config));
        assertEquals(config.getId(), serviceConfigService.selectServiceConfigById(config.getId()).getId());
        // After insert the example carries only its new id, so exactly one row matches.
        assertEquals(1, serviceConfigService.selectServiceConfigList(config).size());
        assertEquals(1, serviceConfigService.deleteServiceConfigById(config.getId()));

        FormOperationView first = new FormOperationView();
        FormOperationView second = new FormOperationView();
        operationViewService.insertFormOperationView(first);
        operationViewService.insertFormOperationView(second);
        // first carries only its own id, so one of the two inserted rows matches.
        assertEquals(1, operationViewService.selectFormOperationViewList(first).size());
        // This delete takes the ids as one comma-joined string and reports 2.
        assertEquals(2, operationViewService.deleteFormOperationViewByIds(first.getId() + "," + second.getId()));
        assertNull(operationViewService.selectFormOperationViewById(first.getId()));

        FormScenePageRel rel = new FormScenePageRel();
        rel.setSceneId(9101L);
        rel.setTmplId(9102L);
        assertEquals(1, scenePageRelService.insertFormScenePageRel(rel));
        rel.setTmplId(9103L);
        assertEquals(1, scenePageRelService.updateFormScenePageRel(rel));
        // The update changed the template id in place on the same relation row.
        assertEquals(9103L, scenePageRelService.selectFormScenePageRelById(rel.getId()).getTmplId());
        FormScenePageRel byScene = new FormScenePageRel();
        byScene.setSceneId(9101L);
        // The id is looked up through a scene-only example and passed as a string.
        assertEquals(1, scenePageRelService.deleteFormScenePageRelByIds(
                String.valueOf(scenePageRelService.selectFormScenePageRelList(byScene).get(0).getId())));
    }
}
