package app.main.phone.child.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Ages of children from their birthday ("yyyy-MM-dd", or ms since the epoch). */
public class AgeUtils {

    /** Whole months from the birthday to today; -1 when the birthday is empty, unreadable or in the future. */
    public static int getAgeInMonths(String birthday) {
        if (birthday == null || birthday.trim().isEmpty()) {
            return -1;
        }
        Calendar born = Calendar.getInstance();
        String text = birthday.trim();
        try {
            if (text.matches("\\d{9,}")) {
                born.setTimeInMillis(Long.parseLong(text));
            } else {
                born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text));
            }
        } catch (ParseException | NumberFormatException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - born.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - born.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        return months < 0 ? -1 : months;
    }
}
