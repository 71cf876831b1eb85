package cc.mirifen.framework.common.utils.json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.json.JsonUtils:
 * converts objects to JSON text and back with fastjson. Untyped targets (Map, List, Object) come back as plain
 * LinkedHashMap / ArrayList trees. Members are those that csmsapi calls.
 */
public class JsonUtils {

    /** json-lib's JSONNull (values of net.sf.json.JSONObject) is written as null, not as a bean. */
    private static final SerializeFilter JSON_LIB_NULL = (ValueFilter) (object, name, value) ->
            value != null && "net.sf.json.JSONNull".equals(value.getClass().getName()) ? null : value;

    /** @param prettyFormat true: indented output; false: compact */
    public static String toJson(Object obj, boolean prettyFormat) {
        return prettyFormat
                ? JSON.toJSONString(obj, JSON_LIB_NULL, SerializerFeature.PrettyFormat)
                : JSON.toJSONString(obj, JSON_LIB_NULL);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            Object plain = toPlain(JSON.parse(json, Feature.OrderedField));
            if (plain == null || clazz.isInstance(plain)) {
                return (T) plain;
            }
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            throw new IOException("cannot read JSON as " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    public static <T> List<T> getListByArray(Class<T> clazz, String json) throws IOException {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (JSONException e) {
            throw new IOException("cannot read JSON as a list of " + clazz.getName() + ": " + e.getMessage(), e);
        }
    }

    /** fastjson's JSONObject / JSONArray tree to LinkedHashMap / ArrayList. */
    private static Object toPlain(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toPlain(item));
            }
            return list;
        }
        return value;
    }
}
