package com.youku.newdetail.data;

import android.text.TextUtils;

/**
 * The atmosphere of the follow (favorite) button ("10082"): its image when followed and when not.
 */
public class FollowAtmoData extends BaseAtmosphereData {
    public String bgUrl;
    public String disableBgUrl;

    /** The image for a followed, or a not-followed button; the followed one when no other is set. */
    public String getBgUrl(boolean followed) {
        if (followed || TextUtils.isEmpty(disableBgUrl)) {
            return bgUrl;
        }
        return disableBgUrl;
    }
}
