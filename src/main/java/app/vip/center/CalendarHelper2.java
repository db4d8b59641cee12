/*
 * Writes app reminders into the Android Calendar provider and removes them again by title. A
 * caller fills pendingEvent (or pendingTitle) on the shared instance and then calls addEvent (or
 * deleteActivity). addEvent checks the calendar permissions, makes sure some calendar exists,
 * deletes events with the same title, converts the reminder from seconds to minutes and hands
 * everything to the event accessor. It then clears pendingEvent. getCalendarId2 supplies the
 * calendar id that both the account check and the event insert depend on, with 0 meaning no
 * calendar was found.
 */
package app.vip.center;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.vip.utils.calendars.AbstractCalendarAccessor;
import com.youku.vip.utils.calendars.CalendarsEventEntity;

import java.util.TimeZone;

import app.context.AppContext;
import app.permission.PermissionUtils;
import app.vip.center.calendar.CalendarEventAccessor;
import vip.action.VipActionHelper;

public class CalendarHelper2 {
    public static Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared instance; the pending fields live on it, so the value must be set and acted on
     * through the same object.
     */
    public static CalendarHelper2 INSTANCE = new CalendarHelper2();
    /**
     * Event waiting to be written by addEvent. addEvent sets it back to null when it ends, whether
     * the write succeeded, failed or was skipped for missing permissions.
     */
    public CalendarsEventEntity pendingEvent;
    /**
     * Title used by deleteActivity. Nothing here clears it, so a later deleteActivity repeats the
     * same delete.
     */
    public String pendingTitle = null;
    /**
     * One accessor serves both event creation in addEvent and the instance lookup by title in
     * deleteEvent.
     */
    public CalendarEventAccessor eventAccessor = new CalendarEventAccessor();

    /**
     * 向日历添加账户
     * 当没有用户时，添加一个用户
     */
    public final void addCalendarAccount(Context context) {
        // Any calendar on the device yields a positive id here, so the account is inserted only
        // when the provider lists no calendars at all, or when the query failed and returned 0.
        int calendarId = getCalendarId2(context);
        VipActionHelper.logInfo("CalendarUtil", "===calendarId====" + calendarId);
        if (calendarId <= 0) {  // 注意是 <= 0,
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            long _id = -1;  // new user account
            try {
                TimeZone timeZone = TimeZone.getDefault();

                ContentValues value = new ContentValues();
                value.put(CalendarContract.Calendars.NAME, "视频用户");
                value.put(CalendarContract.Calendars.ACCOUNT_NAME, "VideoApp");
                value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example.vip");
                value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "视频用户");
                value.put(CalendarContract.Calendars.VISIBLE, 1);
                value.put(CalendarContract.Calendars.CALENDAR_COLOR, -9206951);
                value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
                value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
                value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
                value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

                // Calendars can only be inserted by a sync adapter, so the URI claims that role
                // and carries the same account name and type as the values above.
                Uri calendarWithParamsUri = calendarUri.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "VideoApp")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example.vip")
                        .build();

                Uri result = context.getContentResolver().insert(calendarWithParamsUri, value);
                // parseId reads the trailing numeric segment of the returned URI. A null result,
                // like an exception above, leaves _id at -1, which the check below reports as a
                // failure.
                _id = (result == null) ? -1 : ContentUris.parseId(result);    // calendar id
                VipActionHelper.logVerbose("CalendarUtil", "======addCalendars()=======" + _id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (_id > -1) {
                VipActionHelper.logVerbose("CalendarUtil", "=====用户添加成功====" + _id);
            } else {
                VipActionHelper.logVerbose("CalendarUtil", "=====用户添加失败====");
            }
        } else {
            VipActionHelper.logVerbose("CalendarUtil", "=====用户已存在====");
        }
    }

    /**
     * 添加日历事件
     *
     * @param context
     */
    public void addEvent(Context context) {
        // Without a pending event nothing happens. With one, it is cleared at the end even when
        // the permissions are missing, so the caller must set it again to retry.
        if (pendingEvent != null) {
            if (PermissionUtils.areAllGranted(context, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                // 用户不存在的话，可以先添加用户
                addCalendarAccount(context);

                // 先删除，再添加
                deleteEvent(context, pendingEvent.title);

                // Read after addCalendarAccount so that a calendar inserted just now is found. The
                // same id is stored on the event for the insert.
                int calendarId = getCalendarId2(context);
                pendingEvent.calendarId = calendarId;

                // 有用户的情况下，才能添加日历事件
                if (calendarId > 0) {
                    String eventId = null;

                    // 提醒时间拿不到值或过短时，取自 orange 配置
                    long remindTime = pendingEvent.remindTime;   // unit: seconds
                    // Any value under 60 seconds, including zero and negatives, is replaced by the
                    // configured value. That value defaults to "300", and 300 is also used when
                    // the lookup or parsing throws.
                    if (remindTime <= 0 || remindTime < 1*60) {
                        try {
                            AppContext.checkContext();
                            remindTime = Long.parseLong(OrangeConfigImpl.a.a("yk_vip_common_config", "vip_remindTime", "300"));
                        } catch (Exception e) {
                            VipActionHelper.logError("VipOrangeHelper", e.getMessage());
                            remindTime = 300;
                        }
                    }

                    // Integer division: 300 seconds gives 5 minutes and 90 gives 1. From here on
                    // the field holds minutes, so it must not be divided again.
                    pendingEvent.remindTime = remindTime / 60;    // 把时间改成"多少分钟"

                    // 有日历用户
                    try {
                        // Arguments passed as null or -1 are left unset. An allday value of 0
                        // becomes the string "false" and any other value becomes "true". A failure
                        // here is only logged, and pendingEvent is still cleared below.
                        eventId = eventAccessor.createEvent(
                                context,
                                Uri.parse("content://com.android.calendar/events"),
                                pendingEvent.title,
                                pendingEvent.startTime,
                                pendingEvent.endTime,
                                pendingEvent.desc,
                                null,
                                -1,
                                pendingEvent.remindTime,
                                null,
                                -1,
                                null,
                                null,
                                null,
                                -1,
                                -1,
                                pendingEvent.allday == 0 ? "false" : "true",
                                pendingEvent.calendarId,  // calendar id
                                pendingEvent.url
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("CalendarUtil", "Error creating event. Invoking error callback.", e);
                    }

                    TextUtils.isEmpty(eventId);
                } else {
                    VipActionHelper.logVerbose("CalendarUtil", "===你必须先添加用户，才能添加日历事件===");
                    // When no calendar exists yet, one insert is tried, and addEvent is re-entered
                    // only if an id now appears. pendingEvent is still set at this point, and the
                    // inner call clears it.
                    addCalendarAccount(context);  // 递归一次，添加
                    if (getCalendarId2(context) > 0) {
                        addEvent(context);
                    }
                }
            }
            pendingEvent = null;
        }
    }

    /**
     * 取消预约
     *
     * @param context
     */
    public boolean deleteActivity(Context context) {
        boolean result;

        // A null or empty pendingTitle means there is nothing to cancel, so false is returned
        // without touching the provider.
        if (!TextUtils.isEmpty(pendingTitle)) {
            // 用户不存在的话，可以先添加用户
            addCalendarAccount(context);

            // The result is whatever deleteEvent reports, and pendingTitle is left as it is.
            result = deleteEvent(context, pendingTitle);
            if (result) {
                VipActionHelper.logVerbose("CalendarUtil", "=====日历删除成功====");
            } else {
                VipActionHelper.logVerbose("CalendarUtil", "=====日历事件删除失败====");
            }
        } else {
            VipActionHelper.logVerbose("CalendarUtil", "=====没有该活动，无法删除====");
            result = false;
        }

        return result;
    }

    /**
     * 删除日历事件
     *
     * @param context
     * @param title
     */
    public boolean deleteEvent(Context context, String title) {
        boolean result = false;

        // Null or empty titles return false before any provider access.
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Exceptions from the lookup, the id parsing or the delete are caught and logged, leaving
        // result false.
        try {
            AbstractCalendarAccessor accessor = eventAccessor;
            Uri uri = Uri.parse("content://com.android.calendar/events");
            if (uri == null) {
                uri = Uri.parse("content://com.android.calendar/events");
            }

            // A null context skips all work and returns false.
            if (context != null) {
                try {
                    Context appContext = context.getApplicationContext();
                    ContentResolver cr = appContext.getContentResolver();

                    int delResult = 0;

                    // 查询活动是否存在，不存在就不删除了
                    AbstractCalendarAccessor.Instance[] instances = accessor.queryInstances(
                            context, null, title, null, "",
                            Long.MIN_VALUE, Long.MAX_VALUE);
                    // The lookup spans all time, from Long.MIN_VALUE to Long.MAX_VALUE, and
                    // filters only by title. Each instance found has its event id parsed as an int
                    // and its event row deleted through the events URI.
                    if (instances != null) {
                        for (AbstractCalendarAccessor.Instance instance : instances) {
                            delResult = cr.delete(ContentUris.withAppendedId(uri, Integer.parseInt(instance.eventId)), null, null);
                        }
                    }

                    result = delResult > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        VipActionHelper.logVerbose("CalendarUtil", "======deleteEvent=======" + result);
        return result;
    }

    /**
     * 查询第一个日历账户的 id，没有时返回 0
     */
    public int getCalendarId2(Context context) {
        // 0 stays the result for a null cursor, for no rows and for any exception, and callers
        // read that as "no calendar".
        int result = 0;
        Cursor userCursor = null;
        try {
            // No projection, selection or sort is given, so every calendar is read and only the
            // first row's _id is used. That is whichever calendar the provider lists first, not
            // necessarily the one addCalendarAccount inserted.
            userCursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                    null,
                    null,
                    null,
                    null);
            if (userCursor != null) {
                if (userCursor.getCount() > 0) {
                    userCursor.moveToFirst();
                    int calIdCol = userCursor.getColumnIndex("_id"); // CalendarContract.Calendars._ID
                    result = userCursor.getInt(calIdCol);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when the query or the read throws.
            if (userCursor != null)
                userCursor.close();
        }


        VipActionHelper.logVerbose("CalendarUtil", "======getCalendarId()=======" + result);
        return result;
    }
}
