package com.youku.service.push;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One push message as the receivers pass it around (as an intent extra, or stored in the push
 * preferences): its message id and its type.
 */
public class PushMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The message id; the notification shown for the message uses mid.hashCode() as its id. */
    public String mid;

    public int type;

    /** The push id the server gave the message, and the push channel's (agoo) message id. */
    public String pushId;
    public String agooID;

    /** What the notification shows: title, description, body text and image url. */
    public String title;
    public String desc;
    public String content;
    public String img;

    /** The page the message opens, and the video / show it is about. */
    public String url;
    public String videoid;
    public String showId;

    /** The notification's layout style (1 and 2 are the large-image styles). */
    public int msgStyle;

    /** The app icon's badge number, and when the server sent it (ms). */
    public int badge;
    public long timestamp;

    /** After this time (ms) the message is no longer shown. */
    public long clientExpireTime;

    /** The trumpet (in-app) style of the message, and the push channel it came over. */
    public String style;
    public String channel;

    /** 1: a click opens url directly; removePlayAd 1: the detail page plays without the pre-roll ad. */
    public int direct_landing;
    public int removePlayAd;

    /** The sound name, and the notification channel the message is posted on. */
    public String sound;
    public String channelId;
    public String channelName;

    /** Messages with the same summary are grouped under one summary notification (id alertSummaryID). */
    public String alertSummaryDesc;
    public String alertSummaryID;

    /** "1": the notification is shown on the lock screen too. */
    public String lockScreenDisplay;

    /** The action buttons of the notification, and the two halves of the double-content style (msgStyle 2). */
    public List<SchemeActionItem> actionItems = new ArrayList<>();
    public List<PushMsg> multiContents;

    /** Reads the message from the push json (keys are the field names); null when it is not valid json. */
    public static PushMsg parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            PushMsg msg = JSON.parseObject(json, PushMsg.class);
            if (msg != null && msg.actionItems == null) {
                msg.actionItems = new ArrayList<>();
            }
            return msg;
        } catch (Exception e) {
            return null;
        }
    }

    /** One action button: its label and the action (a scheme url or a known action name) it runs. */
    public static class SchemeActionItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public String desc;
        public String action;

        public static SchemeActionItem newInstance(String action) {
            SchemeActionItem item = new SchemeActionItem();
            item.action = action;
            return item;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SchemeActionItem && TextUtils.equals(action, ((SchemeActionItem) o).action);
        }

        @Override
        public int hashCode() {
            return action == null ? 0 : action.hashCode();
        }
    }
}
