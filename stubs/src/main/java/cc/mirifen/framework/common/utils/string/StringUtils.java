package cc.mirifen.framework.common.utils.string;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.string.StringUtils:
 * empty/blank checks on text. Members are those that csmsapi calls.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
