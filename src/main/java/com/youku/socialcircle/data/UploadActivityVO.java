package com.youku.socialcircle.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A publish campaign shown on the publish button: its icon (a PNG or a Lottie file), a tip image
 * shown once per user, and the publish page it opens.
 */
public class UploadActivityVO implements Serializable {
    /** The publish page; callers append their query (source, circle, token). */
    public static final String PUBLISH_URL = "youku://community/publish";

    public static final String TYPE_PNG = "png";
    public static final String TYPE_LOTTIE = "lottie";

    public int id;
    /** TYPE_PNG or TYPE_LOTTIE: the kind of publishFileUrl. */
    public String type;
    public String publishFileUrl;
    public String tipsUrl;
    /** The campaign's own publish page; empty for the plain one. */
    public String publishUrl;
    /** The topic (event) and circle the campaign posts into. */
    public long topicId;
    public long circleId;

    /** A campaign with an id and an icon to show. */
    public boolean isValidActivity() {
        return id > 0 && !TextUtils.isEmpty(publishFileUrl);
    }

    public boolean isPngType() {
        return TYPE_PNG.equalsIgnoreCase(type);
    }

    public boolean isLottieType() {
        return TYPE_LOTTIE.equalsIgnoreCase(type);
    }

    public static String getPublishUrlBase() {
        return PUBLISH_URL;
    }

    /** The campaign's publish page, or the plain one without a campaign. */
    public static String getPublishUrl(UploadActivityVO activity) {
        if (activity != null && !TextUtils.isEmpty(activity.publishUrl)) {
            return activity.publishUrl;
        }
        return activity == null ? PUBLISH_URL : PUBLISH_URL + "?activityId=" + activity.id;
    }
}
