package com.jalbefen.form.atom.api;

import com.alibaba.fastjson.JSONArray;

/**
 * 属性配置Service接口
 *
 */
public interface IFormPropService  {

    /**
     * 查询某个页面的属性配置信息
     * 
     * 
     * @param viewCode 页面编码
     * @return 属性配置
     */
    JSONArray getFormPropConfigListByViewCode(String viewCode) ;


}
