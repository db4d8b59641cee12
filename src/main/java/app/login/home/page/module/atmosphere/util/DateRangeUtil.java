/*
 * Tells whether the current time falls strictly between two "yyyy-MM-dd HH:mm:ss" timestamps,
 * parsed with the shared formatter in the device's default time zone.
 */
package app.login.home.page.module.atmosphere.util;

import app.log3.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangeUtil {
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public static boolean isInRange(String startT, String endT) {
    try {
      Date startDate = dateFormat.parse(startT);
      Calendar startCal = Calendar.getInstance();
      startCal.setTime(startDate);
      Date endDate = dateFormat.parse(endT);
      Calendar endCal = Calendar.getInstance();
      endCal.setTime(endDate);

      Calendar currentCal = Calendar.getInstance();
      // Both bounds are exclusive, so exactly at the start or end time the result is false; an end
      // earlier than the start also gives false.
      if (currentCal.after(startCal) && currentCal.before(endCal)) {
        return true;
      }
      return false;
    } catch (Exception e) {
      Logger2.logErrorWithTag("DateRangeUtil", e);
      return false;
    }
  }
}
