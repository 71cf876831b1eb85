package cc.mirifen.framework.common.utils.math;

import java.math.BigDecimal;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.math.PriceUtils:
 * exact money arithmetic on BigDecimal. Members are those that csmsapi calls.
 */
public class PriceUtils {

    /** a x b, exactly (e.g. yuan x 100 = fen). */
    public static BigDecimal multiply(Number a, Number b) {
        if (a == null || b == null) {
            throw new IllegalArgumentException("multiply: amount missing (" + a + " x " + b + ")");
        }
        return toDecimal(a).multiply(toDecimal(b));
    }

    private static BigDecimal toDecimal(Number n) {
        return n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
    }
}
