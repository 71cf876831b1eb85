package cc.mirifen.framework.common.utils.object;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.object.BeanUtils:
 * copies the properties of one bean into another by name, converting the value when the types differ
 * (e.g. a Long id into a String id). Members are those that csmsapi calls.
 */
public class BeanUtils {

    private static final DefaultConversionService CONVERSION = new DefaultConversionService();

    /** Copies every non-null readable property of source onto the writable property of the same name of target. */
    public static void beanCopy(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        BeanWrapper from = new BeanWrapperImpl(source);
        BeanWrapper to = new BeanWrapperImpl(target);
        to.setConversionService(CONVERSION);
        for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
            String name = pd.getName();
            if ("class".equals(name) || !from.isReadableProperty(name) || !to.isWritableProperty(name)) {
                continue;
            }
            Object value = from.getPropertyValue(name);
            if (value == null) {
                continue;
            }
            try {
                to.setPropertyValue(name, value);
            } catch (RuntimeException e) {
                // the value does not fit the target's type: that property stays as it is
            }
        }
    }
}
