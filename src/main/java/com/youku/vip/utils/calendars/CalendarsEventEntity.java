package com.youku.vip.utils.calendars;

/**
 * A calendar reminder the VIP pages ask for (parsed from the page's or the push's JSON): action
 * "1" (or "updata") adds it, anything else removes the events with this title. startTime and
 * endTime are in ms, remindTime how long before the start to remind, in seconds (CalendarHelper2
 * turns it into minutes), allday 1 for an all-day event.
 */
public class CalendarsEventEntity {
    public String action;
    public String title;
    public String desc;
    public String url;
    public long startTime;
    public long endTime;
    public long remindTime;
    public int allday;
    public int calendarId;
}
