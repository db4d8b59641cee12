package com.youku.detail.dto.anthology;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the detail page's episode list card: its title row, layout, the seasons it can
 * switch between, and the calendar entry shown beside the title. Bound from the node's data by
 * fastjson; the margins stay -1 when the data has none.
 */
public class AnthologyComponentData implements Serializable {

    /** One season (show) of the series tabs. */
    public static class SeriesInfo implements Serializable {
        private String title;
        private String showId;
        private boolean current;
        private ActionBean action;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getShowId() { return showId; }
        public void setShowId(String showId) { this.showId = showId; }
        /** Whether this is the season being shown. */
        public boolean getCurrent() { return current; }
        public void setCurrent(boolean current) { this.current = current; }
        public ActionBean getAction() { return action; }
        public void setAction(ActionBean action) { this.action = action; }
    }

    private String title;
    private String subtitle;
    private int topMargin = -1;
    private int bottomMargin = -1;
    public ActionBean action;
    public int layoutMode;
    public int showType;
    public int videoCount = -1;
    public boolean showTrackButton;
    public boolean showReportTitle;
    public String calendarTextDark;
    public String calendarTextLight;
    public ActionBean calendarAction;
    public List<SeriesInfo> seriesInfos;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public ActionBean getAction() { return action; }
    public void setAction(ActionBean action) { this.action = action; }
    public int getTopMargin() { return topMargin; }
    public void setTopMargin(int topMargin) { this.topMargin = topMargin; }
    public int getBottomMargin() { return bottomMargin; }
    public void setBottomMargin(int bottomMargin) { this.bottomMargin = bottomMargin; }
}
