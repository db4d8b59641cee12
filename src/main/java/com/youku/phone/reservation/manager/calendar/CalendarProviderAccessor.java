/*
 * Implements the calendar accessor contract from AbstractCalendarAccessor with results that carry
 * no data. The key map is empty, every query returns a null cursor, createEvent returns a null id
 * and deleteEvent returns false. CalendarUtil's calls through this accessor therefore neither read
 * nor change any calendar.
 */
package com.youku.phone.reservation.manager.calendar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.EnumMap;

import com.youku.vip.utils.calendars.AbstractCalendarAccessor;

public class CalendarProviderAccessor extends AbstractCalendarAccessor {
    @Override
    public EnumMap<KeyIndex, String> initContentProviderKeys() {
        // The map is typed by KeyIndex but left empty, so a lookup by any key gives null.
        return new EnumMap<AbstractCalendarAccessor.KeyIndex, String>(AbstractCalendarAccessor.KeyIndex.class);
    }

    @Override
    public Cursor queryCalendars(final Context context, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    @Override
    public Cursor queryEvents(final Context context, final String[] projection, final String selection, final String[] selectionArgs,
                              final String sortOrder) {
        return null;
    }

    @Override
    public Cursor queryEventInstances(final Context context, final long begin, final long end, final String[] projection, final String selectionIn,
                                      final String[] selectionInArgs, final String sortOrder) {
        return null;
    }

    @Override
    public Cursor queryAttendees(final Context context, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    @Override
    public String createEvent(final Context context, final Uri uri, final String title, final long eventLocation, final long end, final String hasAlarm, final String description, final Long location, final Long calendarId, final String status, final int duration,
                              final String availability, final String rdate, final String rrule, final Long original_id, final Long lastDate, final String allDay, final Integer localCalendarId, String jumpUrl, String showUrl) {
        return null;
    }

    @Override
    public boolean deleteEvent(final Context con, final Uri uri, long _version, long begin, final String title, final String deleteSelection) {
        return false;
    }
}
