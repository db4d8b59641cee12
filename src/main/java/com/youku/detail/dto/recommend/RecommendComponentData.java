package com.youku.detail.dto.recommend;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The data of the detail page's "recommended for you" card as far as its tabs go: each tab has a
 * title, the session its next request sends, whether it is the current tab, and its action.
 */
public class RecommendComponentData implements Serializable {

    /** One tab of the recommend card. */
    public static class TabInfo implements Serializable {
        public String title;
        public String session;
        public boolean isCurrent;
        public ActionBean action;

        public String getTitle() {
            return title;
        }

        public String getSession() {
            return session;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public ActionBean getAction() {
            return action;
        }

        /** The tab as the recommend card's log lines show it. */
        public String getLogString() {
            return "title=" + title + ",session=" + session + ",isCurrent=" + isCurrent;
        }
    }
}
