/*
 * Maps logical column keys to Android CalendarContract column names and declares the provider
 * operations that subclasses implement: querying calendars, events, instances and attendees, and
 * creating and deleting events. queryInstances is the one concrete query. It builds a LIKE filter
 * from the optional text arguments, queries the Instances URI over a time range, and copies each
 * row into an Instance. Column names for the projection and sort order come from columnNames
 * through getColumnName, so a subclass that changes entries changes those queries too.
 */
package com.youku.vip.utils.calendars;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import app.common.helpers.MiscUtils;

import java.util.ArrayList;
import java.util.EnumMap;

public abstract class AbstractCalendarAccessor {
    /**
     * Filled in the constructor with the standard CalendarContract names; every key in KeyIndex
     * gets an entry.
     */
    public EnumMap<KeyIndex, String> columnNames = new EnumMap<>(KeyIndex.class);

    /**
     * Keys are grouped by provider table: calendars, events, instances and attendees.
     */
    public enum KeyIndex {
        CALENDARS_ID,
        CALENDARS_NAME,
        CALENDARS_VISIBLE,
        CALENDARS_DISPLAY_NAME,

        EVENTS_ID,
        EVENTS_CALENDAR_ID,
        EVENTS_DESCRIPTION,
        EVENTS_LOCATION,
        EVENTS_SUMMARY,
        EVENTS_START,
        EVENTS_END,
        EVENTS_RRULE,
        EVENTS_ALL_DAY,

        INSTANCES_ID,
        INSTANCES_EVENT_ID,
        INSTANCES_BEGIN,
        INSTANCES_END,

        ATTENDEES_ID,
        ATTENDEES_EVENT_ID,
        ATTENDEES_NAME,
        ATTENDEES_EMAIL,
        ATTENDEES_STATUS
    }

    public AbstractCalendarAccessor() {
        columnNames.put(KeyIndex.CALENDARS_ID, Calendars._ID);
        columnNames.put(KeyIndex.CALENDARS_NAME, Calendars.NAME);
        columnNames.put(KeyIndex.CALENDARS_DISPLAY_NAME, Calendars.CALENDAR_DISPLAY_NAME);
        columnNames.put(KeyIndex.CALENDARS_VISIBLE, Calendars.VISIBLE);

        columnNames.put(KeyIndex.EVENTS_ID, Events._ID);
        columnNames.put(KeyIndex.EVENTS_CALENDAR_ID, Events.CALENDAR_ID);
        columnNames.put(KeyIndex.EVENTS_DESCRIPTION, Events.DESCRIPTION);
        columnNames.put(KeyIndex.EVENTS_LOCATION, Events.EVENT_LOCATION);
        columnNames.put(KeyIndex.EVENTS_SUMMARY, Events.TITLE);
        columnNames.put(KeyIndex.EVENTS_START, Events.DTSTART);
        columnNames.put(KeyIndex.EVENTS_END, Events.DTEND);
        columnNames.put(KeyIndex.EVENTS_RRULE, Events.RRULE);
        columnNames.put(KeyIndex.EVENTS_ALL_DAY, Events.ALL_DAY);

        columnNames.put(KeyIndex.INSTANCES_ID, Instances._ID);
        columnNames.put(KeyIndex.INSTANCES_EVENT_ID, Instances.EVENT_ID);
        columnNames.put(KeyIndex.INSTANCES_BEGIN, Instances.BEGIN);
        columnNames.put(KeyIndex.INSTANCES_END, Instances.END);

        columnNames.put(KeyIndex.ATTENDEES_ID, Attendees._ID);
        columnNames.put(KeyIndex.ATTENDEES_EVENT_ID, Attendees.EVENT_ID);
        columnNames.put(KeyIndex.ATTENDEES_NAME, Attendees.ATTENDEE_NAME);
        columnNames.put(KeyIndex.ATTENDEES_EMAIL, Attendees.ATTENDEE_EMAIL);
        columnNames.put(KeyIndex.ATTENDEES_STATUS, Attendees.ATTENDEE_STATUS);
    }

    /**
     * Returns null for a key with no entry.
     */
    public String getColumnName(KeyIndex table) {
        return columnNames.get(table);
    }

    /** The provider's column names by key, for a calendar provider whose names differ. */
    public abstract EnumMap<KeyIndex, String> initContentProviderKeys();

    public abstract Cursor queryCalendars(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract Cursor queryEvents(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public abstract Cursor queryEventInstances(Context context, long begin, long end, String[] projection, String selection,
                                               String[] selectionArgs, String sortOrder);

    public abstract Cursor queryAttendees(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /** Adds an event to the calendar; the new event's id, or null when none was added. */
    public abstract String createEvent(Context context, Uri uri, String title, long start, long end, String hasAlarm, String description,
                                       Long location, Long calendarId, String status, int duration, String availability, String rdate,
                                       String rrule, Long originalId, Long lastDate, String allDay, Integer localCalendarId, String jumpUrl,
                                       String showUrl);

    /** Deletes the matching event; whether one was deleted. */
    public abstract boolean deleteEvent(Context context, Uri uri, long version, long begin, String title, String deleteSelection);

    /**
     * One instance row, with every value kept as the cursor's string form; begin and end are the
     * provider's millisecond times as text.
     */
    public static class Instance {

        public String mId;
        public String eventId;
        public String mBegin;
        public String mEnd;
    }


    public final Instance[] queryInstances(Context context, String calendars, String summary, String location, String description, long timeBegin, long timeEnd){
        String[] INSTANCE_PROJECTION=new String[]{
                getColumnName(KeyIndex.INSTANCES_ID),
                getColumnName(KeyIndex.INSTANCES_EVENT_ID),
                getColumnName(KeyIndex.INSTANCES_BEGIN),
                getColumnName(KeyIndex.INSTANCES_END)
        };
        // Earliest start first; ties are broken by the earlier end.
        String sortBy = getColumnName(KeyIndex.INSTANCES_BEGIN) + " ASC" + ", " + getColumnName(KeyIndex.INSTANCES_END) + " ASC";
        String selection = "";
        ArrayList<String> selectionArgs = new ArrayList<>();
        // A non-null summary is filtered even when empty; "" gives "%%", which matches any
        // non-null title. Example: summary "A" and location "B" give "title LIKE ? AND
        // eventLocation LIKE ?" with args ["%A%", "%B%"].
        if(summary != null){
            selection += "title LIKE ?";
            selectionArgs.add("%" + summary + "%");
        }
        if (location != null && !location.equals("")) {
            // AND is added only after an earlier clause, so the selection never starts with it;
            // with no filters at all it stays an empty string.
            if (!selection.equals("")) {
                selection = MiscUtils.concat(selection, " AND ");
            }
            selection = MiscUtils.concat(selection, "eventLocation LIKE ?");
            selectionArgs.add("%" + location + "%");
        }
        if (description != null && !description.equals("")) {
            if (!selection.equals("")) {
                selection = MiscUtils.concat(selection, " AND ");
            }
            selection = MiscUtils.concat(selection, "description LIKE ?");
            selectionArgs.add("%" + description + "%");
        }
        // The args stay in the same order as the ? placeholders, because each is added together
        // with its clause.
        String[] selArray = selectionArgs.toArray(new String[selectionArgs.size()]);

        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the range as two path segments, begin then end, in milliseconds.
        ContentUris.appendId(builder, timeBegin);
        ContentUris.appendId(builder, timeEnd);
        Cursor cursor = context.getContentResolver().query(builder.build(), INSTANCE_PROJECTION, selection, selArray, sortBy);
        // A null cursor gives null, not an empty array.
        if (cursor == null) {
            return null;
        }
        Instance[] calendarInstancesList = null;
        try {
            // When there are no rows the array stays null, so the caller sees null both for a null
            // cursor and for an empty result.
            if (cursor.moveToFirst()) {
                int columnId = cursor.getColumnIndex(getColumnName(KeyIndex.INSTANCES_ID ));
                int columnEventId = cursor.getColumnIndex(getColumnName(KeyIndex.INSTANCES_EVENT_ID));
                int columnBegin = cursor.getColumnIndex(getColumnName(KeyIndex.INSTANCES_BEGIN ));
                int columnEnd = cursor.getColumnIndex(getColumnName(KeyIndex.INSTANCES_END ));
                // Sized from getCount, one slot per row, filled in order by the do-while.
                calendarInstancesList = new Instance[cursor.getCount()];
                int i = 0;
                do {
                    calendarInstancesList[i] = new Instance();
                    calendarInstancesList[i].mId = cursor.getString(columnId);
                    calendarInstancesList[i].eventId = cursor.getString(columnEventId);
                    calendarInstancesList[i].mBegin = cursor.getString(columnBegin);
                    calendarInstancesList[i].mEnd = cursor.getString(columnEnd);
                    i++;
                } while (cursor.moveToNext());
            }
            if (calendarInstancesList!= null && calendarInstancesList.length >0){
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path after the cursor is opened; if an exception stops the copy, it is
            // swallowed and the array built so far is returned with its unfilled slots null.
            cursor.close();
        }
        return calendarInstancesList;

    }

}
