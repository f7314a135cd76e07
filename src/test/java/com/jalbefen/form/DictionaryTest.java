/*
 * Checks dictionary lookups by type and by type plus value on rows written before each test. The
 * two test_color rows are inserted with sort 2 before sort 1, so the expected order shows the
 * service sorts by dict_sort and not by insertion.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.jalbefen.form.atom.api.common.ICommonService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class DictionaryTest {

    @Autowired
    ICommonService commonService;

    @Autowired
    JdbcTemplate jdbc;

    @BeforeEach
    void rows() {
        jdbc.update("delete from sys_dict_data where dict_type like 'test_%'");
        jdbc.update("insert into sys_dict_data (dict_sort, dict_label, dict_value, dict_type) values (2, 'Beta', 'b', 'test_color'), (1, 'Alpha', 'a', 'test_color')");
    }

    @Test
    void typeGivesLabelValuePairsInSortOrder() {
        JSONArray dict = commonService.getDictDataByType("test_color");
        assertEquals("[{\"label\":\"Alpha\",\"value\":\"a\"},{\"label\":\"Beta\",\"value\":\"b\"}]", dict.toJSONString());
        // A type with no rows yields null, not an empty array.
        assertNull(commonService.getDictDataByType("test_none"));
    }

    @Test
    void valueGivesItsLabel() {
        assertEquals("Beta", commonService.getDictDataByTypeAndValue("test_color", "b"));
        assertNull(commonService.getDictDataByTypeAndValue("test_color", "z"));
        // A type containing a quote must simply miss and return null.
        assertNull(commonService.getDictDataByTypeAndValue("test_it's", "a"));
    }
}
