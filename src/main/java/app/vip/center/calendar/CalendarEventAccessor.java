package app.vip.center.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.youku.phone.reservation.manager.calendar.CalendarProviderAccessor;

/**
 * Writes VIP reminders into the system calendar (CalendarHelper2): an event with its reminders
 * and, when asked, a recurrence rule.
 */
public class CalendarEventAccessor extends CalendarProviderAccessor {

    /**
     * Adds an event to calendar calendarId through eventsUri and returns its id (null when the
     * provider added none). Reminders are given in minutes before the start; -1 (or any negative
     * value) means none, as do negative recurrence values and null texts. recurrence is a
     * frequency such as "daily" or "weekly"; allday is "true" for an all-day event; url, when
     * given, is added to the description.
     */
    public String createEvent(Context context, Uri eventsUri, String title, long startTime, long endTime,
                              String description, String location, long firstReminderMinutes,
                              long secondReminderMinutes, String recurrence, int recurrenceInterval,
                              String recurrenceWeekstart, String recurrenceByDay, String recurrenceByMonthDay,
                              long recurrenceEndTime, long recurrenceCount, String allday, int calendarId,
                              String url) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        boolean allDayEvent = "true".equals(allday);
        values.put(Events.EVENT_TIMEZONE, allDayEvent ? "UTC" : TimeZone.getDefault().getID());
        values.put(Events.ALL_DAY, allDayEvent ? 1 : 0);
        values.put(Events.DTSTART, startTime);
        values.put(Events.DTEND, endTime);
        values.put(Events.TITLE, title);
        String text = description;
        if (!TextUtils.isEmpty(url)) {
            text = TextUtils.isEmpty(text) ? url : text + "\n" + url;
        }
        values.put(Events.DESCRIPTION, text);
        values.put(Events.HAS_ALARM, firstReminderMinutes >= 0 || secondReminderMinutes >= 0 ? 1 : 0);
        values.put(Events.CALENDAR_ID, calendarId);
        if (location != null) {
            values.put(Events.EVENT_LOCATION, location);
        }
        if (!TextUtils.isEmpty(recurrence)) {
            StringBuilder rule = new StringBuilder("FREQ=").append(recurrence.toUpperCase(Locale.US));
            if (recurrenceInterval >= 0) {
                rule.append(";INTERVAL=").append(recurrenceInterval);
            }
            if (!TextUtils.isEmpty(recurrenceWeekstart)) {
                rule.append(";WKST=").append(recurrenceWeekstart);
            }
            if (!TextUtils.isEmpty(recurrenceByDay)) {
                rule.append(";BYDAY=").append(recurrenceByDay);
            }
            if (!TextUtils.isEmpty(recurrenceByMonthDay)) {
                rule.append(";BYMONTHDAY=").append(recurrenceByMonthDay);
            }
            if (recurrenceEndTime >= 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                rule.append(";UNTIL=").append(format.format(new Date(recurrenceEndTime)));
            } else if (recurrenceCount >= 0) {
                rule.append(";COUNT=").append(recurrenceCount);
            }
            values.put(Events.RRULE, rule.toString());
        }
        Uri created = resolver.insert(eventsUri, values);
        if (created == null) {
            return null;
        }
        long eventId = ContentUris.parseId(created);
        addReminder(resolver, eventId, firstReminderMinutes);
        addReminder(resolver, eventId, secondReminderMinutes);
        return String.valueOf(eventId);
    }

    private static void addReminder(ContentResolver resolver, long eventId, long minutes) {
        if (minutes < 0) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, eventId);
        reminder.put(Reminders.MINUTES, minutes);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }
}
