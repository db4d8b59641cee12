package com.youku.comment.postcard.po;

import android.text.TextUtils;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * The notice shown on top of the comment page (global config "noticeInfo"): its text and where a
 * tap leads.
 */
public class NoticeItem implements Serializable {
    public String title;
    public Action action;

    /** A notice can be shown only with a title and an action to open. */
    public static boolean isValid(NoticeItem item) {
        return item != null && !TextUtils.isEmpty(item.title) && item.action != null
                && !TextUtils.isEmpty(item.action.getValue());
    }
}
