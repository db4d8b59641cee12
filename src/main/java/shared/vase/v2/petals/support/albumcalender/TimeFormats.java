package shared.vase.v2.petals.support.albumcalender;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time formats of the album calendar: times are shown by the hour ("HH", the caller appends
 * ":00"), so items of the same hour share one label.
 */
public class TimeFormats {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH", Locale.getDefault());
}
