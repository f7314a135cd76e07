/*
 * Resolves a property's dependField against paramJson with fastjson JSONPath and stores the
 * result's string form under "data" in reData, or "" when nothing is found. Three formats are
 * handled: several paths separated by " ,,, " where the first hit wins, a path with an embedded
 * "+childPath+" segment resolved from paramJson first, and a plain single path.
 */
package com.jalbefen.form.processor.build;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.IBuildPathDependClassProcessor;

/**
 * @description: 属性取数基类
 */
public abstract class BasePathProcessor implements IBuildPathDependClassProcessor {
    @Override
    public void build(FormPropConfig currentElement, JSONObject paramJson, JSONObject reData) {
        Object prop = null;
        //字段可能配置多个
        if (currentElement.getDependField().indexOf(" ,,, ") != -1) {
            String[] columns = currentElement.getDependField().split(" ,,, ");
            for (int i = 0; i < columns.length; i++) {

                prop = JSONPath.eval(paramJson, columns[i]);
                //如果找到值直接退出
                if (prop != null && !"[]".equals(prop.toString())) {
                    break;
                }
            }

        } else {

            // Both the "+ and +" markers must be present; otherwise the field is evaluated as a
            // plain path.
            if (currentElement.getDependField().indexOf("\"+") != -1 && currentElement.getDependField().indexOf("+\"") != -1) {
                String dependField = currentElement.getDependField();
                //字段可能含路径  url+"wdllsj[0].wdnr"+
                //暂定配置子级路径格式子级路径为""+xxx+"格式
                String childPath = dependField.substring(dependField.indexOf("\"+") + 2, dependField.indexOf("+\""));
                //判断是否为动态路径
                Object childProp = JSONPath.eval(paramJson, childPath);
                // When the child path resolves to null, prop stays null and data becomes "".
                if (childProp != null) {
                    // Here the child path must yield a JSON array; each non-null entry is
                    // substituted and evaluated in turn. Example: dependField "+paths+".name with
                    // paths ["a","b"] evaluates a.name and b.name and collects both results, null
                    // results included, in order.
                    if ("arrayPathProcessor".equals(currentElement.getDependClass())) {
                        JSONArray andViews = new JSONArray();
                        //获取之前取得子路径数组
                        JSONArray paths = JSONArray.parseArray(childProp.toString());
                        for (Object path : paths
                                ) {

                            if (path != null) {

                                // The replaced text includes the quote and plus markers, so the
                                // whole "+childPath+" segment becomes the entry's string.
                                String field = dependField.replace("\"+" + childPath + "+\"", path.toString());
                                andViews.add(JSONPath.eval(paramJson, field));
                            }

                        }
                        prop = andViews;

                    } else {
                        // Other classes substitute the child value's string form once and evaluate
                        // the single resulting path.
                        prop = JSONPath.eval(paramJson, dependField.replace("\"+" + childPath + "+\"", childProp.toString()));
                    }
                }


            } else {

                prop = JSONPath.eval(paramJson, currentElement.getDependField());
            }
        }
        // Arrays and objects are stored as their string form, not as JSON structures.
        if (prop != null) {
            reData.put("data", prop.toString());
        } else {
            reData.put("data", "");

        }
    }


}
