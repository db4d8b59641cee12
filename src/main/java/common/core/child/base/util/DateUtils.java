package common.core.child.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the child channel's cards: the shared day format and parsing of server date texts.
 */
public class DateUtils {

    /** The day format ("yyyy-MM-dd") the child cards show and send. */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** The date the text gives in the pattern, or null when it is empty or does not parse. */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.length() == 0 || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Same as parseDate. */
    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /** The date as text in the pattern; "" for no date. */
    public static String format(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Same as {@link #format}: date as text in pattern. */
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }
}
