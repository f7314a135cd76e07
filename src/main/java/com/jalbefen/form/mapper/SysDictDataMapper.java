package com.jalbefen.form.mapper;

import com.alibaba.fastjson.JSONObject;
import com.jalbefen.core.base.domain.entity.SysDictData;
import java.util.List;

/**
 * 字典数据Mapper接口
 */
public interface SysDictDataMapper
{
    /**
     * 按字典类型查询字典数据，按 dict_sort 排序
     *
     * @param dictType 字典类型
     * @return 字典数据
     */
    public List<SysDictData> selectDictDataByType(String dictType);

    /**
     * 字典类型的 值→标签 对象
     *
     * @param dictType 字典类型
     * @return 以字典值为键、标签为值
     */
    public default JSONObject selectDictLabelByType(String dictType)
    {
        // An empty result gives an empty object, never null.
        JSONObject dict = new JSONObject();
        for (SysDictData data : selectDictDataByType(dictType))
        {
            // When a dict value repeats, the later row replaces the earlier one, so the last row
            // in dict_sort order wins.
            dict.put(data.getDictValue(), data.getDictLabel());
        }
        return dict;
    }
}
