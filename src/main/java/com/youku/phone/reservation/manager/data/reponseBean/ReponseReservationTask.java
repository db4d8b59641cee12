package com.youku.phone.reservation.manager.data.reponseBean;

import com.youku.phone.reservation.manager.data.ResponseTask;

import java.util.Map;

/**
 * The answer to adding or cancelling a reservation: the reserved content and, when the server
 * asks for it, the calendar event to write (title, times in ms, remind minutes, jump url).
 */
public class ReponseReservationTask extends ResponseTask {
    public String contentId;
    public String title;
    public String remark;
    public String jumpUrl;
    public long beginDate;
    public long endDate;
    /** How long before the start the calendar reminds. */
    public long forwardMinNum;
    /** Whether the reservation is written to (or deleted from) the system calendar. */
    public boolean writeCalendar;
    /** Per content id: "true" when its calendar event may be deleted. */
    public Map<String, String> writeCalendarMap;
    /** Per content id: the title of its calendar event. */
    public Map<String, String> contentTitleMap;
    public Map<String, String> extraInfo;
    public RightInfo rightInfo;
}
