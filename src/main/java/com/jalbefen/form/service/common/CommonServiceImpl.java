/*
 * Looks up rows of sys_dict_data by dict_type through SqlMapper. The SQL text is built by
 * concatenation, with the type passed through escapeSqlValue first. One method turns all matching
 * rows into label/value pairs in dict_sort order. The other returns the label of the row whose
 * dict_value equals the given value. Both return null when the query yields nothing or the
 * conversion throws.
 */
package com.jalbefen.form.service.common;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.common.ICommonService;
import com.jalbefen.form.mapper.SqlMapper;

import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonServiceImpl implements ICommonService {

    private static final Logger log = LoggerFactory.getLogger(CommonServiceImpl.class);

    @Autowired
    SqlMapper sqlMapper;

    @Override
    public JSONArray getDictDataByType(String dicType) {

        // escapeSqlValue doubles each quote, so a type of O'Brien is sent as 'O''Brien'. A null
        // type stays null and is concatenated as the literal text null.
        String sql = "select * from sys_dict_data where dict_type = '"+escapeSqlValue(dicType)+"' order by dict_sort";
        List<LinkedHashMap<String, Object>> select = sqlMapper.select(sql);
        JSONArray dicArray = new JSONArray();
        try {
            // An empty or missing result returns null rather than an empty array, so callers must
            // check for null.
            if (!CommonUtil.isNotEmpty(select)){
                return null;
            }
            //select转array(list<linkedHashMap>-> jsonArray)
            JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(select));
            JSONObject jsonObject = null;
            for (int i = 0; i < array.size(); i++) {
                jsonObject = array.getJSONObject(i);
                JSONObject dicObj = new JSONObject();
                // Only dict_label and dict_value are kept from each row, renamed to label and
                // value; every other column is dropped.
                dicObj.put("label",jsonObject.getString("dict_label"));
                dicObj.put("value",jsonObject.getString("dict_value"));
                dicArray.add(dicObj);
            }
        }catch (Exception e){
            log.error("获取字典服务失败:{}{}",e.getLocalizedMessage(),e);
            return null;
        }
        return dicArray;
    }

    @Override
    public String getDictDataByTypeAndValue(String dicType, String dicValue) {

        String sql = "select * from sys_dict_data where dict_type = '"+escapeSqlValue(dicType)+"'";
        List<LinkedHashMap<String, Object>> select = sqlMapper.select(sql);
        try {
            if (!CommonUtil.isNotEmpty(select)){
                return null;
            }
            //select转array(list<linkedHashMap>-> jsonArray)
            JSONArray array = JSONArray.parseArray(JSONObject.toJSONString(select));
            JSONObject jsonObject = null;
            for (int i = 0; i < array.size(); i++) {
                jsonObject = array.getJSONObject(i);
                // This query has no ORDER BY, so if several rows share a dict_value, the first one
                // the database returns wins. When no row matches, the loop ends and the method
                // returns null.
                if (jsonObject.getString("dict_value").equals(dicValue)){
                    return jsonObject.getString("dict_label");
                }
            }
        }catch (Exception e){
            log.error("获取字典服务失败:{}{}",e.getLocalizedMessage(),e);
            return null;
        }
        return null;
    }

    // 转义字符串字面量中的反斜杠和单引号，防止SQL注入
    private static String escapeSqlValue(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled and each single quote becomes two, so a\b'c becomes a\\b''c.
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
