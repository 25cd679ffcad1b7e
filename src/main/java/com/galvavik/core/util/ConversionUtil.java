/*
 * Converts between a list of beans or maps and a compact map made of shared field names plus one
 * row of values per bean; both directions go through JsonUtil's shared mapper. listToCompactMap
 * collects every property name in first-seen order and then writes one row per bean in that order.
 * compactedMapToList turns each row back into a map and converts that map to the target class.
 */
package com.galvavik.core.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The compact form of a list of beans: the property names once ("fields") and one row of values
 * per bean ("values"), in the same order.
 */
public class ConversionUtil {

    static final String FIELDS = "fields";
    static final String VALUES = "values";

    @SuppressWarnings("unchecked")
    public static Map<String, Object> listToCompactMap(List<Object> list) {
        List<String> fields = new ArrayList<>();
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Object item : list) {
            // A map is used as it is; any other object goes through the mapper to a property map.
            // A null item converts to null and becomes an empty map, so its row is all nulls.
            Map<String, Object> bean = item instanceof Map
                    ? (Map<String, Object>) item
                    : JsonUtil.defaultObjectMapper.convertValue(item, Map.class);
            if (bean == null) {
                bean = new LinkedHashMap<>();
            }
            // A field first seen in a later bean is still added, so earlier rows hold null there:
            // [{a:1},{a:2,b:3}] gives fields [a,b] and values [[1,null],[2,3]].
            for (String key : bean.keySet()) {
                if (!fields.contains(key)) {
                    fields.add(key);
                }
            }
            beans.add(bean);
        }
        List<List<Object>> values = new ArrayList<>();
        for (Map<String, Object> bean : beans) {
            List<Object> row = new ArrayList<>(fields.size());
            for (String field : fields) {
                row.add(bean.get(field));
            }
            values.add(row);
        }
        Map<String, Object> compact = new LinkedHashMap<>();
        compact.put(FIELDS, fields);
        compact.put(VALUES, values);
        return compact;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> compactedMapToList(Map<String, Object> compact, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // A null map, or one that lacks either part, gives an empty list.
        if (compact == null) {
            return list;
        }
        List<Object> fields = (List<Object>) compact.get(FIELDS);
        List<Object> values = (List<Object>) compact.get(VALUES);
        if (fields == null || values == null) {
            return list;
        }
        for (Object rowObj : values) {
            List<Object> row = (List<Object>) rowObj;
            Map<String, Object> bean = new LinkedHashMap<>();
            // Pairs fields and values by position and stops at the shorter of the two lists, so
            // extra values are dropped and missing fields are left out of the map.
            for (int i = 0; i < fields.size() && i < row.size(); i++) {
                bean.put(String.valueOf(fields.get(i)), row.get(i));
            }
            // Each rebuilt map is converted to cls, and the list keeps the order of the rows.
            list.add(JsonUtil.defaultObjectMapper.convertValue(bean, cls));
        }
        return list;
    }
}
