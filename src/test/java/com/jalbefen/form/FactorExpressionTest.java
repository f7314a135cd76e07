/*
 * Evaluates factor expressions: factor ids joined by &, | and !, with brackets, checked against
 * the factor block of a request. Three factors are configured on one module placement. Service
 * type allows A1 and A2 and the request has A2 (true). Task code allows t1 and the request has t2
 * (false). Province allows p1 and the request has p1 under accept (true).
 */
package com.jalbefen.form;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class FactorExpressionTest {

    @Autowired IFormFactorExpressionService expressionService;
    @Autowired JdbcTemplate jdbc;

    @Test
    void operatorsBracketsAndConfiguredValues() {
        Rows rows = new Rows(jdbc);
        rows.clean("fx");
        long relId = rows.place(0, rows.module("fx_module"), null, "commonModuleProcessor", 1);
        String service = String.valueOf(rows.factor("ServiceTypeCodeFactorProcessor", relId, "module", "A1,A2"));
        String task = String.valueOf(rows.factor("TaskCodeFactorProcessor", relId, "module", "t1"));
        String province = String.valueOf(rows.factor("ProvinceFactorProcessor", relId, "module", "p1"));
        // A factor with no configured values for this relation is expected to count as true.
        String unconfigured = String.valueOf(rows.insert("form_factor", "class_name", Rows.FACTORS + "TaskCodeFactorProcessor"));
        JSONObject json = JSONObject.parseObject("{\"factor\":{\"serviceTypeCode\":\"A2\",\"taskCode\":\"t2\","
                + "\"accept\":{\"provinceCode\":\"p1\"}},\"factorType\":\"module\"}");
        json.put("relId", relId);
        // Worked cases: !(service&province) is !(true&true), which is false. (service|task)&!task
        // is true&true, which is true. service&task|province is true whether & or | binds first,
        // so these cases do not fix precedence.
        String[][] cases = {
            {service, "true"}, {task, "false"}, {unconfigured, "true"},
            {service + "&" + province, "true"}, {service + "&" + task, "false"},
            {task + "|" + province, "true"}, {task + "|" + task, "false"},
            {"!" + task, "true"}, {"!" + service, "false"},
            {"!(" + service + "&" + province + ")", "false"}, {"(" + service + "|" + task + ")&!" + task, "true"},
            {service + "&" + task + "|" + province, "true"}, {service + "&(" + task + "|" + province + ")", "true"},
        };
        for (String[] c : cases) {
            // The expression is the failure message, which identifies the failing case.
            assertEquals(Boolean.parseBoolean(c[1]), expressionService.getFactorResultByExpression(c[0], json), c[0]);
        }
        // The same request object, changed to a code outside A1,A2, turns the service factor
        // false.
        json.getJSONObject("factor").put("serviceTypeCode", "Z");
        assertEquals(false, expressionService.getFactorResultByExpression(service, json));
    }
}
