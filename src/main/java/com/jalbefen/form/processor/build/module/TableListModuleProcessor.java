/*
 * Builds a table component in which each visible prop becomes a column and the values produced for
 * the props are laid out into rows. dealModuleElements first collects, per prop code, the column
 * config, the value type and the value. It then derives the row count from the array-typed values
 * and builds one row object per index. The result replaces the component's elements with a single
 * multipleTable element holding colData and tableData.
 */
package com.jalbefen.form.processor.build.module;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.form.atom.api.IFormFactorExpressionService;
import com.jalbefen.form.atom.api.IFormPropConfigService;
import com.jalbefen.form.atom.domain.FormModulePropRel;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.processor.build.BaseModuleProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 表格模块
 */
@Component
public class TableListModuleProcessor extends BaseModuleProcessor {


    @Autowired
    IFormPropConfigService formPropConfigService;
    @Autowired
    IFormFactorExpressionService factorExpressionService;

    /**
     * 处理模块属性集合
     *
     * @param componentJson  组件json对象
     * @param moduleElements 组件属性列表
     * @param paramJson      模块的参数列表
     */
    @Override
    protected void dealModuleElements(JSONObject componentJson, List<FormModulePropRel> moduleElements, JSONObject paramJson) {
        // The row count is the size of the last array whose column has htmlType "selection", if
        // there is one, and otherwise the largest array size. With arrays of 3 and 5 items and no
        // selection there are 5 rows; adding a selection array of 2 items gives 2 rows, even when
        // it comes last.
        int tableDataSize = 0; //表格行数
        boolean hasSelection = false; //有多选
        JSONObject valJson = new JSONObject();  //列数据
        Map<String, String> labelMap = new HashMap<>(16);//列数据类型
        JSONArray colDataArray = new JSONArray();//列配置属性
        for (FormModulePropRel moduleElement : moduleElements) {
            String elementFactors = moduleElement.getFactors();
            Long id = moduleElement.getId();
            // Props whose factor expression hides them for this request get neither a column nor a
            // value.
            boolean flag = factorExpressionService.isShowCurrentElement(elementFactors, paramJson, id, "prop");
            if (flag) {
                JSONObject colElementJson = new JSONObject();

                FormPropConfig element = formPropConfigService.selectFormPropConfigById(moduleElement.getPropId());

                // A relation whose prop config is missing is skipped without a column.
                if (element != null) {
                    JSONObject dataJson = new JSONObject();
                    super.getElementValue(dataJson, element, paramJson);
                    String jsonType = dataJson.getString("dataType");
                    // A later prop with the same code overwrites the earlier type and value, while
                    // both still add a column.
                    labelMap.put(element.getPropCode(), jsonType);
                    if (StringUtils.equals("array", jsonType)) {//表格数据
                        JSONArray array = dataJson.getJSONArray("data");
                        if (array != null) {
                            if (StringUtils.equals(element.getHtmlType(), "selection")) {
                                hasSelection = true;
                                tableDataSize = array.size();
                            } else if (!hasSelection) {
                                //获取表格长度与数据最大长度
                                tableDataSize = Math.max(tableDataSize, array.size());
                            }
                        }
                        valJson.put(element.getPropCode(), array);
                    } else if (StringUtils.equals("object", jsonType)) {
                        // Object data is kept as text and parsed back into JSON for each row.
                        valJson.put(element.getPropCode(), dataJson.getString("data"));
                    } else if (StringUtils.isNotBlank(element.getDefaultValue())) {
                        try {
                            valJson.put(element.getPropCode(), JSONObject.parseObject(element.getDefaultValue()));
                        } catch (Exception e) {
                            valJson.put(element.getPropCode(), element.getDefaultValue());
                        }
                    }

                    // The column config is added for every found prop, whatever its data type.
                    colElementJson.put("type", element.getHtmlType());
                    colElementJson.put("value", element.getPropCode());
                    colElementJson.put("label", element.getPropName());
                    colDataArray.add(colElementJson);
                }
            }
        }
        JSONArray rowDataArray = new JSONArray();
        // With no array column, or only empty or null arrays, no rows are built and the table has
        // columns only.
        for (int k = 0; k < tableDataSize; k++) {
            JSONObject rowData = new JSONObject();
            for (String key : labelMap.keySet()) {
                if (StringUtils.equals("array", labelMap.get(key))) {
                    JSONArray array = valJson.getJSONArray(key);
                    if (array == null) {
                        rowData.put(key, "");
                    } else {
                        // A shorter array, or a null one above, yields "" for the rows past its
                        // end.
                        if (k > array.size() - 1) {
                            rowData.put(key, "");
                        } else {
                            rowData.put(key, array.get(k));
                        }
                    }
                } else if (StringUtils.equals("object", labelMap.get(key))) {
                    // A value that does not parse as a JSON object is put as it is, so plain
                    // strings pass through.
                    try {
                        rowData.put(key, JSONObject.parseObject(valJson.get(key).toString()));
                    } catch (Exception e) {
                        rowData.put(key, valJson.get(key));
                    }
                } else {
                    // Non-array values are the same in every row, and a missing default becomes
                    // "".
                    if (valJson.get(key) == null) {
                        rowData.put(key, "");
                    } else {
                        try {
                            rowData.put(key, JSONObject.parseObject(valJson.get(key).toString()));
                        } catch (Exception e) {
                            rowData.put(key, valJson.get(key));
                        }
                    }

                }
            }
            rowDataArray.add(rowData);
        }
        JSONObject elementJson = new JSONObject();
        elementJson.put("colData", colDataArray);
        elementJson.put("elType", "multipleTable");
        elementJson.put("tableData", rowDataArray);

        JSONArray elementArray = new JSONArray();
        elementArray.add(elementJson);
        // Any elements already on the component are replaced.
        componentJson.put("elements", elementArray);
    }

    /**
     * 处理属性项
     *
     * @param elementArray  解析后的模块输出json
     * @param moduleElement 模块
     * @param paramJson     模块的参数列表
     */
    @Override
    protected void dealModuleElement(JSONArray elementArray, FormModulePropRel moduleElement, JSONObject paramJson) {
        // Per-prop handling is not used here, because dealModuleElements builds the whole table
        // itself.
        throw new UnsupportedOperationException();
    }
}
