package cc.mirifen.framework.common.utils.object;

import java.beans.PropertyDescriptor;
import java.util.SortedMap;
import java.util.TreeMap;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.object.ObjectConvert:
 * a bean as a name-sorted map of its property values as text (for signing). Members are those that csmsapi calls.
 */
public class ObjectConvert {

    /** The non-null, non-empty readable properties of the bean, sorted by name, values as text. */
    public static SortedMap<String, String> objectConvertToSortedMap(Object bean) {
        SortedMap<String, String> map = new TreeMap<>();
        if (bean == null) {
            return map;
        }
        BeanWrapper wrapper = new BeanWrapperImpl(bean);
        for (PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            String name = pd.getName();
            if ("class".equals(name) || !wrapper.isReadableProperty(name)) {
                continue;
            }
            Object value = wrapper.getPropertyValue(name);
            if (value != null && !String.valueOf(value).isEmpty()) {
                map.put(name, String.valueOf(value));
            }
        }
        return map;
    }
}
