package cc.mirifen.framework.common.utils.ids;

import java.security.SecureRandom;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.ids.IDGenerate:
 * unique ids, snowflake style (milliseconds, a node number drawn at start, a sequence), as decimal text.
 * Members are those that csmsapi calls.
 */
public class IDGenerate {

    private static final long EPOCH = 1514736000000L; // 2018-01-01
    private static final long NODE = new SecureRandom().nextInt(1024);
    private static long lastMillis = -1L;
    private static long sequence = 0L;

    public static synchronized String getUniqueIdStr() {
        long now = System.currentTimeMillis();
        if (now < lastMillis) {
            now = lastMillis; // clock moved back: keep counting on the last millisecond
        }
        if (now == lastMillis) {
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while (now <= lastMillis) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastMillis = now;
        return String.valueOf(((now - EPOCH) << 22) | (NODE << 12) | sequence);
    }
}
