/*
 * Runs the scene service against a real database. save posts scene JSON to saveScene and reads the
 * new id back by code, and the tests check the service's results and also query the table
 * directly.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;
import com.jalbefen.form.busi.api.IFormSceneBusiService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class SceneTest {

    @Autowired IFormSceneBusiService sceneService;
    @Autowired JdbcTemplate jdbc;

    @BeforeEach
    void clean() {
        // Every scene the tests create, rename or copy has a name starting with "SC ", so this
        // clears them before each test.
        jdbc.update("delete from form_scene where scene_name like 'SC %'");
    }

    Long save(String code, Object parent, int sequence) {
        // A null parent becomes JSON null, and any other parent id is sent as a quoted string.
        AjaxResult result = sceneService.saveScene("{\"sceneCode\":\"" + code + "\",\"sceneName\":\"SC " + code + "\",\"parentScene\":"
                + (parent == null ? "null" : "\"" + parent + "\"") + ",\"sceneSequence\":" + sequence + "}");
        assertEquals(200, result.get("code"));
        // queryForObject fails unless exactly one scene has this code.
        return jdbc.queryForObject("select id from form_scene where scene_code = ?", Long.class, code);
    }

    Integer sequence(Long id) {
        return jdbc.queryForObject("select scene_sequence from form_scene where id = ?", Integer.class, id);
    }

    @Test
    void saveShiftsSiblingsAndDeleteShiftsThemBack() {
        Long root = save("sc_root", null, 1);
        Long a = save("sc_a", root, 1);
        // b takes sequence 1 under root, so a, which already holds it, is expected to move to 2.
        Long b = save("sc_b", root, 1);
        assertEquals(2, sequence(a));
        // Reusing an existing code is expected to answer 500.
        assertEquals(500, sceneService.saveScene("{\"sceneCode\":\"sc_a\",\"sceneName\":\"SC again\"}").get("code"));

        JSONObject rootNode = (JSONObject) sceneService.listScenesLevel("{}").stream()
                .filter(o -> root.equals(((JSONObject) o).getLong("sceneId"))).findFirst().get();
        JSONArray children = rootNode.getJSONArray("children");
        // Children come back in sequence order: b at 1, then a at 2.
        assertEquals("sc_b", children.getJSONObject(0).getString("sceneCode"));
        assertEquals("sc_a", children.getJSONObject(1).getString("sceneCode"));

        // Deleting root is expected to fail while it still has children, and deleting b should
        // move a back to 1.
        assertEquals(500, sceneService.deleteScene(root).get("code"));
        assertEquals(200, sceneService.deleteScene(b).get("code"));
        assertEquals(1, sequence(a));
    }

    @Test
    void listGetUpdateCopyDeploy() {
        Long a = save("sc_a", null, 1);
        save("sc_b", null, 1);
        JSONArray rows = sceneService.listScenes("{\"sceneName\":\"SC sc_a\"}");
        assertEquals(1, rows.size());
        // A length of 19 characters matches a "yyyy-MM-dd HH:mm:ss" formatted creation time.
        assertEquals(19, rows.getJSONObject(0).getString("gmtCreate").length());

        // Changing a's code to sc_b, which b already holds, is expected to fail.
        assertEquals(500, sceneService.updateScene("{\"sceneId\":" + a + ",\"sceneCode\":\"sc_b\"}").get("code"));
        assertEquals(1, sceneService.updateScene("{\"sceneId\":" + a + ",\"sceneCode\":\"sc_a\",\"sceneName\":\"SC renamed\"}").get("data"));
        JSONObject scene = sceneService.getScene(a);
        assertEquals("sc_a", scene.getString("sceneCode"));
        assertEquals("SC renamed", scene.getString("sceneName"));

        assertEquals(1, sceneService.copyScene(a).getIntValue("status"));
        // Two rows with the renamed name show that the copy keeps the scene name.
        assertEquals(2, jdbc.queryForObject("select count(*) from form_scene where scene_name = 'SC renamed'", Integer.class));
        assertEquals(1, sceneService.deployScene(a).getIntValue("status"));
        assertEquals("02", sceneService.getScene(a).getString("sceneStatus"));
    }
}
