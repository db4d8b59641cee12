package com.youku.phone.reservation.manager.data.reponseBean;

/**
 * The media a reward hands out (a picture or a video): what the reward popup shows, saves to the
 * gallery and shares.
 */
public class MediaInfo implements java.io.Serializable {
    /** The file name (without extension) the media is saved under. */
    public String name;
    /** "image" or "video". */
    public String type;
    /** The media file itself. */
    public String url;
    /** The picture the popup shows. */
    public String cover;
    /** The poster handed to a share. */
    public String shareImg;
    /** The link a share carries. */
    public String shareUrl;

    public boolean isVideo() {
        return "video".equalsIgnoreCase(type);
    }
}
