/*
 * Holds one pending calendar action: an event to add, set through setCurrentCalendarsEvent, or a
 * title to delete, set through setDeleteTitle. handler carries out whichever is present and
 * prefers the add. Adding only clears the pending event. Deleting first makes sure the app's own
 * calendar exists, through getCalendarId and addUserCalendars, then asks CalendarProviderAccessor
 * to delete by title. The instance is a lazily built singleton; onDestroy drops it, so the next
 * getInstance builds one with no pending state.
 */
package com.youku.phone.reservation.manager.calendar;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.log3.Logger2;

import java.util.TimeZone;

/*
 * Manages Calendar Wrapper
 */
public class CalendarUtil {

    public static String LOG_TAG = "CalendarUtil";

    private static CalendarUtil instance;
    /**
     * A zero-length array used only as the lock object for getInstance.
     */
    private static Object[] mLock = new Object[0];

    private CalendarsEventEntity currentCalendarsEvent;
    private String deleteTitle = null;
    private CalendarProviderAccessor providerAccessor = new CalendarProviderAccessor();

    /**
     * Account name, account type and display name used when building the app's own calendar in
     * addUserCalendars.
     */
    public static String VIP_ACCOUNT_NAME = "Vidora";
    public static String VIP_ACCOUNT_TYPE = "com.vidora.vip";
    public static String VIP_NAME = "Vidora用户";
    public static final String KEY = "title";
    public static String calanderURL = "content://com.android.calendar/calendars";
    public static String calanderEventURL = "content://com.android.calendar/events";
    public static String calanderRemiderURL = "content://com.android.calendar/reminders";

    private CalendarUtil(){

    }

    public static CalendarUtil getInstance(){
        if(instance==null){
            synchronized (mLock) {
                if(instance == null){
                    instance =new CalendarUtil();
                }
            }
        }
        return instance;
    }

    public void onDestroy(){
        instance = null;
    }

    /**
     * 设置日历
     *
     * @param m
     */
    public void setCurrentCalendarsEvent(CalendarsEventEntity m) {
        currentCalendarsEvent = m;
    }

    /**
     * 需要删除的日历event
     */
    public void setDeleteTitle(String title) {
        deleteTitle = title;
    }

    public void handler(Context context){
        // An event set by setCurrentCalendarsEvent wins; the delete title is acted on only when no
        // event is pending.
        if(currentCalendarsEvent != null) {
            addEvent(context);
        } else if(!TextUtils.isEmpty(deleteTitle)) {
            deleteEvent(context);
        }
    }

    /**
     * 添加事件Event
     *
     * @param context
     */
    public void addEvent(Context context) {
        if (null != currentCalendarsEvent) {
            // Clears the pending event, so a later handler call falls through to the delete title,
            // if one is set.
            currentCalendarsEvent = null;
        }
    }

    public long addUserCalendars(Context context) {
        // -1 is the not-created value, and addCalendars counts anything above -1 as created. The
        // ContentValues below are filled but no insert is made with them, so -1 is what returns.
        long calendarId = -1L;

        try {
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, VIP_NAME);

            value.put(CalendarContract.Calendars.ACCOUNT_NAME, VIP_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, VIP_ACCOUNT_TYPE);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, VIP_NAME);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS,1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
            boolean debug = Logger2.DEBUG;
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return calendarId;

    }

    public int getCalendarId(Context context) {
        boolean debug = Logger2.DEBUG;
        return 0;
    }

    private boolean isContainUser(Activity activity, final String userId) {
        return false;
    }

    /**
     * 删除日历
     *
     * @param context
     * @return
     */
    public boolean deleteEvent(Context context) {
        boolean result = false;
        // deleteTitle is not cleared after a delete, so a later handler call with no pending event
        // deletes by the same title again.
        if (!TextUtils.isEmpty(deleteTitle)) {
            addCalendars(context);
            result = deleteEvent(context, deleteTitle);
            if (result) {
                boolean debug = Logger2.DEBUG;
            } else {
                boolean debug = Logger2.DEBUG;
            }
        } else {
            boolean debug = Logger2.DEBUG;
        }
        return result;
    }

    private void addCalendars(Context context) {
        int supportVipCalendar = getCalendarId(context);
        boolean debug = Logger2.DEBUG;
        // A getCalendarId result of 0 or below means no app calendar was found, which triggers
        // addUserCalendars.
        if (supportVipCalendar <= 0) {
            if (addUserCalendars(context) > -1L) {
                boolean created = Logger2.DEBUG;
            } else {
                boolean created = Logger2.DEBUG;
            }
        }
    }

    /**
     * 删除系统日历
     *
     * @param context
     * @param title
     * @return
     */
    public boolean deleteEvent(Context context, final String title) {

        if (TextUtils.isEmpty(title)) {
            return false;
        }

        boolean result = false;
        try {
            // Long.MIN_VALUE to Long.MAX_VALUE covers every possible time, and deleteSelection is
            // null, so only the title narrows the match. A thrown exception is printed and leaves
            // the result false.
            result = providerAccessor.deleteEvent(context, Uri.parse(calanderEventURL), Long.MIN_VALUE, Long.MAX_VALUE, title, null);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        boolean debug = Logger2.DEBUG;
        return result;
    }

    private String createEvent(Context con, CalendarsEventEntity model) {
        try {
            // An allday of 0 becomes "false" and any other value "true". If the call throws, the
            // exception is printed and null is returned as the event id.
            return providerAccessor.createEvent(con, Uri.parse(calanderEventURL), model.title, model.startTime, model.endTime, model.desc, null, -1L, model.remindTime, null, -1, null, null, null, -1L, -1L, model.allday == 0 ? "false" : "true", model.calendarId, model.url, model.showUrl);
        } catch (Exception exp) {
            exp.printStackTrace();
            boolean debug = Logger2.DEBUG;
            return null;
        }
    }
}
