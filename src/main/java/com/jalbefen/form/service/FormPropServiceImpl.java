/*
 * Returns the property configs attached to a view code as a fastjson JSONArray rather than as
 * entities.
 */
package com.jalbefen.form.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.form.atom.api.IFormPropService;
import com.jalbefen.form.atom.domain.FormPropConfig;
import com.jalbefen.form.mapper.FormPropConfigMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("formPropService")
public class FormPropServiceImpl implements IFormPropService{

    @Autowired
    private FormPropConfigMapper formPropConfigMapper;

    /**
     * 根据场景信息-页面信息ID查询配置的属性列表
     *
     * @param viewCode 场景信息-页面信息ID
     * @return
     */
    public JSONArray getFormPropConfigListByViewCode(String viewCode) {

        List<FormPropConfig> list = formPropConfigMapper.getFormPropConfigListByViewCode(viewCode);
        if (CommonUtil.isNotEmpty(list)) {
            // Writing the list to a JSON string and parsing it back yields a JSONArray of
            // JSONObjects holding each config's serialised properties.
            return JSON.parseArray(JSON.toJSONString(list));
        } else {
            // When the list is empty, a new empty array is returned rather than null.
            return new JSONArray();
        }
    }

}
