/*
 * Takes complete SQL strings from callers: three methods read rows, a count or one column value,
 * and three return int results for writes.
 */
package com.jalbefen.form.mapper;

import java.util.LinkedHashMap;
import java.util.List;

public interface SqlMapper
{
    public List<LinkedHashMap<String, Object>> select(String sql);

    public Long selectCount(String sql);

    public String selectColumn(String sql);

    public int insert(String sql);

    public int update(String sql);

    public int delete(String sql);

}
