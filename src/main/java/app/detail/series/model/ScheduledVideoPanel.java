package app.detail.series.model;

import java.util.ArrayList;

/**
 * The upcoming episodes of a show that the cache panel offers for booking, with the panel's
 * title (html) and notice.
 */
public class ScheduledVideoPanel {

    /** The header title, as html. */
    public String preDownFlagTitle;
    /** The line under the title. */
    public String updateNotice;
    public ArrayList<HeaderItem> headerItems = new ArrayList<HeaderItem>();
}
