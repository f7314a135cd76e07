/*
 * Writes form configuration rows for tests. insert turns alternating column and value arguments
 * into one parameterized insert and returns the generated id, and the per-table helpers call it
 * with defaults. Returned ids feed later calls, so a module and its prop come before their rel,
 * and a rel comes before its factor. clean removes a test's rows by code prefix.
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

/**
 * Inserts test rows as column/value pairs and answers the generated id.
 */
class Rows {

    static final String FACTORS = "com.jalbefen.form.processor.build.factor.";

    private final JdbcTemplate jdbc;

    Rows(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    long insert(String table, Object... columnsAndValues) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        // Even indexes are columns and odd ones are values, so (module_code, x, module_name, y)
        // gives "module_code,module_name" and "?,?".
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            columns.append(i == 0 ? "" : ",").append(columnsAndValues[i]);
            marks.append(i == 0 ? "?" : ",?");
        }
        GeneratedKeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(connection -> {
            // Only the values are bound; the table and column names enter the SQL text as given.
            PreparedStatement statement = connection.prepareStatement(
                    "insert into " + table + " (" + columns + ") values (" + marks + ")", Statement.RETURN_GENERATED_KEYS);
            for (int i = 1; i < columnsAndValues.length; i += 2) {
                // The value at index i binds parameter i / 2 + 1, so indexes 1, 3 and 5 fill
                // parameters 1, 2 and 3.
                statement.setObject(i / 2 + 1, columnsAndValues[i]);
            }
            return statement;
        }, keys);
        return keys.getKey().longValue();
    }

    long module(String code) {
        return insert("form_module", "module_code", code, "module_name", code + " name");
    }

    /** A prop read by a path processor from dependField. */
    long prop(String code, String htmlType, String dependClass, String dependField) {
        return insert("form_prop_config", "prop_code", code, "prop_name", code + " label", "html_type", htmlType,
                "depend_class", dependClass, "depend_field", dependField);
    }

    long rel(long moduleId, long propId, int sequence, Object... more) {
        // Pairs in more replace a default, such as the layout 8, or add new columns.
        return insert("form_module_prop_rel", with(more, "module_id", moduleId, "prop_id", propId, "sequence", sequence, "layout", "8"));
    }

    long place(long tmplId, long moduleId, Long parent, String className, int sequence, Object... more) {
        // module_name comes from sequence, so sequence 2 gives "title 2".
        return insert("form_template_module_rel", with(more, "tmpl_id", tmplId, "module_id", moduleId,
                "parent_module", parent == null ? null : parent.toString(), "class_name", className, "sequence", sequence,
                "module_name", "title " + sequence, "view_code", "card"));
    }

    /** The defaults, each replaced by the value that more gives for its column. */
    private static Object[] with(Object[] more, Object... defaults) {
        // Insertion order keeps the defaults' column order, and a later put for a column already
        // present replaces its value in place. Defaults (a, 1, b, 2) with more (b, 9, c, 3) give
        // a, 1, b, 9, c, 3.
        Map<Object, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < defaults.length; i += 2) {
            row.put(defaults[i], defaults[i + 1]);
        }
        for (int i = 0; i < more.length; i += 2) {
            row.put(more[i], more[i + 1]);
        }
        return row.entrySet().stream().flatMap(e -> Stream.of(e.getKey(), e.getValue())).toArray();
    }

    /** A factor of the given processor, configured with values for one module or prop relation. */
    long factor(String processor, long relId, String type, String values) {
        // The factor row holds the processor class, and the reference row ties it to the relation
        // with its type and values.
        long factorId = insert("form_factor", "class_name", FACTORS + processor);
        insert("form_factor_ref", "factor_id", factorId, "rel_id", relId, "factor_type", type, "factor_values", values);
        return factorId;
    }

    /** The two sides as parsed JSON, so key order and null-valued keys do not count. */
    static void assertJson(String expected, Object actual) {
        // fastjson serializes the actual object first, so both sides are compared as parsed
        // structures rather than as text.
        assertEquals(JSON.parse(expected), JSON.parse(JSON.toJSONString(actual)));
    }

    void clean(String prefix) {
        // The escaped underscore makes prefix "t" match "t_x" but not "tx".
        String like = prefix + "\\_%";
        // References are deleted first, found through both relation tables by module code while
        // those relation rows still exist.
        jdbc.update("delete from form_factor_ref where rel_id in (select r.id from form_template_module_rel r join form_module m"
                + " on m.id = r.module_id where m.module_code like ?) or rel_id in (select r.id from form_module_prop_rel r"
                + " join form_module m on m.id = r.module_id where m.module_code like ?)", like, like);
        // This removes every factor left without a reference, not only the ones under this prefix.
        jdbc.update("delete from form_factor where id not in (select factor_id from form_factor_ref)");
        jdbc.update("delete from form_module_prop_rel where module_id in (select id from form_module where module_code like ?)", like);
        jdbc.update("delete from form_template_module_rel where module_id in (select id from form_module where module_code like ?)", like);
        jdbc.update("delete from form_template where tmpl_code like ?", like);
        jdbc.update("delete from form_module where module_code like ?", like);
        jdbc.update("delete from form_prop_config where prop_code like ?", like);
    }
}
