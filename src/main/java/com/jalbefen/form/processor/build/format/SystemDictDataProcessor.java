/*
 * Loads the system dictionary entries for dictType through SysDictDataMapper and reshapes each
 * into an object with dictCode, parentCode, label and value keys. It then passes the list to
 * DicUtil.dealTreeInfo, keyed on the code and parent-code fields, and stores the returned array as
 * dataJson.dictData.
 */
package com.jalbefen.form.processor.build.format;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.AjaxResult;
import com.jalbefen.core.base.domain.entity.SysDictData;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.common.DicUtil;
import com.jalbefen.form.mapper.SysDictDataMapper;
import com.jalbefen.form.processor.build.BaseFormatProcessor;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SystemDictDataProcessor extends BaseFormatProcessor {

    @Autowired
    private SysDictDataMapper sysDictDataMapper;

    /**
     * 字典code
     **/
    private static final String DICT_CODE = "dictCode";

    /**
     * 父字典code
     **/
    private static final String PARENT_CODE = "parentCode";

    /**
     * 字典名称
     **/
    private static final String DICT_LABEL = "dictLabel";

    /**
     * 字典值
     **/
    private static final String DICT_VALUE = "dictValue";


    @Override
    public void build(String dictType, JSONObject dataJson) {

        JSONArray dictDataArray = new JSONArray();
        // An empty dictType skips the lookup, so dictData is set to an empty array.
        if (CommonUtil.isNotEmpty(dictType)) {
            AjaxResult dictResult = AjaxResult.success(sysDictDataMapper.selectDictDataByType(dictType));
            // Objects.equals compares against the Integer 200, so the code entry must be an
            // Integer of that value; any other value leaves the array empty.
            if (Objects.equals(dictResult.get("code"), 200)) {
                @SuppressWarnings("unchecked")
                List<SysDictData> array = (List<SysDictData>) dictResult.get("data");
                for (int i = 0; i < array.size(); i++) {
                    SysDictData dict = array.get(i);
                    // Labels and values go under the generic keys label and value rather than
                    // dictLabel and dictValue.
                    JSONObject dictData = new JSONObject();//变更为统一结构
                    dictData.put(DICT_CODE, dict.getDictCode());
                    dictData.put(PARENT_CODE, dict.getParentCode());
                    dictData.put("label", dict.getDictLabel());
                    dictData.put("value", dict.getDictValue());

                    dictDataArray.add(dictData);
                }
                dictDataArray= DicUtil.dealTreeInfo(dictDataArray,DICT_CODE,PARENT_CODE);
            }
        }


        // dictData is written in every case, and it is empty when nothing was loaded.
        dataJson.put("dictData", dictDataArray);
    }
}
