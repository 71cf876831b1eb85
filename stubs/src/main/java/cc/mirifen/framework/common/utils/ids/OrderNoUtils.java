package cc.mirifen.framework.common.utils.ids;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.ids.OrderNoUtils:
 * order numbers of 18 digits: yyMMddHHmmss, a 2-digit node number drawn at start, a 4-digit sequence per second.
 * Members are those that csmsapi calls.
 */
public class OrderNoUtils {

    private static final OrderNoUtils INSTANCE = new OrderNoUtils();

    private final int node = new SecureRandom().nextInt(100);
    private long lastSecond = -1L;
    private int sequence = 0;

    public static OrderNoUtils getInstance() {
        return INSTANCE;
    }

    public synchronized String create() {
        long second = System.currentTimeMillis() / 1000L;
        if (second < lastSecond) {
            second = lastSecond;
        }
        if (second == lastSecond) {
            sequence++;
            if (sequence > 9999) {
                while (System.currentTimeMillis() / 1000L <= lastSecond) {
                    Thread.yield();
                }
                second = System.currentTimeMillis() / 1000L;
                sequence = 0;
            }
        } else {
            sequence = 0;
        }
        lastSecond = second;
        String time = new SimpleDateFormat("yyMMddHHmmss").format(new Date(second * 1000L));
        return time + String.format("%02d%04d", node, sequence);
    }
}
