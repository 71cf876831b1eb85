package cc.mirifen.framework.common.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.date.DateUtils:
 * formats, parses and shifts dates. Members are those that csmsapi calls.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Date now() {
        return new Date();
    }

    /** The date in the given pattern, null for a null date. */
    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** The text read with the given pattern; null when it is empty or does not match. */
    public static Date getDateFromString(String text, String pattern) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date StrToDate(String text, String pattern) {
        return getDateFromString(text, pattern);
    }

    public static Date getAddDateByDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date getAddDateBySecond(Date date, long seconds) {
        return date == null ? null : new Date(date.getTime() + seconds * 1000L);
    }

    /** A day ("yyyy-MM-dd") for display: 今天/明天/后天 or M月d日, then the week day, e.g. "明天(周四)". */
    public static String getDateName(String day) {
        Date date = getDateFromString(day, "yyyy-MM-dd");
        if (date == null) {
            return day;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTime(getDateFromString(formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd"));
        long diff = Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / 86400000d);
        String name;
        if (diff == 0) {
            name = "今天";
        } else if (diff == 1) {
            name = "明天";
        } else if (diff == 2) {
            name = "后天";
        } else {
            name = formatDate(date, "M月d日");
        }
        return name + "(" + WEEK_DAYS[target.get(Calendar.DAY_OF_WEEK) - 1] + ")";
    }

    private static Date add(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
