package com.youku.newdetail.data;

import android.text.TextUtils;

/**
 * The atmosphere of the bottom bar's comment button ("10081"): the background image it shows
 * while commenting is open, and the one while it is closed.
 */
public class CommentAtmoData extends BaseAtmosphereData {
    public String bgUrl;
    public String disableBgUrl;

    /** The background for an open (active) or a closed comment button; the open one when no closed one is set. */
    public String getBgUrl(boolean active) {
        if (active || TextUtils.isEmpty(disableBgUrl)) {
            return bgUrl;
        }
        return disableBgUrl;
    }
}
