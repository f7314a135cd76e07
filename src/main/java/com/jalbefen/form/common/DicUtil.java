/*
 * Builds a tree from a flat JSON list by placing each node under the node whose code equals its
 * parent code. It also picks the entry with a given "code" from an array that a JSONPath selects
 * in a JSON document.
 */
package com.jalbefen.form.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.core.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DicUtil {

    private static final Logger log = LoggerFactory.getLogger(DicUtil.class);

    private DicUtil() {
    }

    public static JSONArray dealTreeInfo(JSONArray array, String code, String parentCode) {
        return dealTreeInfo(array, code, parentCode, "elements");
    }

    /**
     * Indexes all nodes before linking, so a child may come before its parent. Example: codes 1,
     * 2, 3 with parent codes 0, 1, 1 give one root, 1, whose list holds 2 and 3. Only roots get an
     * empty list when they have no children.
     */
    public static JSONArray dealTreeInfo(JSONArray array, String code, String parentCode, String childName) {
        List<Map<String, Object>> resultList = new ArrayList<>();

        Map<String, Object> tmpMap = new HashMap<>(16);
        // Zero or one node comes back as is, with no child list added.
        if (array.size() <= 1) {
            return array;
        }
        for (int i = 0; i < array.size(); i++) {
            final JSONObject obj = (JSONObject) array.get(i);
            //支持根节在前的数据
            tmpMap.put(String.valueOf(obj.getString(code)), obj);
        }
        for (int i = 0; i < array.size(); i++) {
            final JSONObject obj = (JSONObject) array.get(i);
            final String pId = String.valueOf(obj.getString(parentCode));
            final String id = String.valueOf(obj.getString(code));
            final JSONObject jsonObj = (JSONObject) tmpMap.get(pId);

            // Roots are nodes whose parent code matches no node or equals their own code; nodes in
            // a longer parent cycle never reach the result.
            if (Objects.nonNull(jsonObj) && !Objects.equals(id, pId)) {
                if (Objects.isNull(jsonObj.get(childName))) {
                    jsonObj.put(childName, new ArrayList<JSONObject>());
                }
                List<JSONObject> tArrayList = (List<JSONObject>) jsonObj.get(childName);
                // Nodes change in place, so the input objects also gain these lists.
                tArrayList.add(obj);
            } else {
                //根节点
                if (Objects.isNull(obj.get(childName))) {
                    obj.put(childName, new ArrayList<JSONObject>());
                }
                resultList.add(obj);
            }
        }
        // Serializing and reparsing turns the nested lists into fastjson types, detached from the
        // changed input objects.
        return JSON.parseArray(JSON.toJSONString(resultList));
    }

    public static JSONObject eval(JSONObject paramJson, String path, String receiptRelCode) {
        // The cast is outside the try, so a path that selects a non-array value throws instead of
        // returning null.
        final JSONArray array = (JSONArray) JSONPath.eval(paramJson, path);
        try {
            if (CommonUtil.isEmpty(array)) {
                return null;
            } else {
                for (int n = 0; n < array.size(); n++) {
                    final JSONObject obj = array.getJSONObject(n);
                    // The first match wins; a null receiptRelCode matches an entry without a code.
                    if (Objects.equals(obj.getString("code"), receiptRelCode)) {
                        return obj;
                    }
                }
            }
        } catch (Exception e) {
            log.error("处理数据失败（eval）：{}", e.getLocalizedMessage(), e);
            return null;
        }
        return null;
    }
}
