/*
 * Plain holder for one calendar event, built by CalendarHelper.setCalendarEvent and read by
 * CalendarUtil. Times are longs, and action defaults to the delete code "0" until it is set to
 * ACTION_ADD_EVENT.
 */
package com.youku.phone.reservation.manager.calendar;

/**
 * 日历model
 */

public class CalendarsEventEntity {

    public static final String ACTION_ADD_EVENT = "1";
    public static final String ACTION_DELECT_EVENT = "0";
    public static final String ACTION_ADD_EVENT1 = "updata";
    public static final String ACTION_DELECT_EVENT1 = "remove";

    public long startTime;
    public long endTime;
    public long remindTime;
    public String title;
    public String desc;
    public String action = ACTION_DELECT_EVENT;
    public int allday;
    public int calendarId;

    public String url;
    public String showUrl;
    public String reservationId;
    public String type;

}
