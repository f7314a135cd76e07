/*
 * Remote lookup contract: one query takes scene and category strings and returns rows as
 * string-keyed maps; the other returns a fastjson array with no input.
 */
package com.jalbefen.form.rpc.api;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public interface FormScenePageRelRpcService {
    public List<Map<String, Object>> selectViewBySceneCodeAndCategoryCode(String scene, String category);
    public JSONArray getPageCompAssemblySelect();
}
