package com.youku.onepage.service.favorite;

/** The outcome of adding, removing or checking a favorite (a video, show or playlist). */
public class FavoriteResultInfo {
    public static final String TYPE_ADD = "add";
    public static final String TYPE_REMOVE = "remove";
    public static final String TYPE_CHECK = "check";

    /** One of TYPE_ADD, TYPE_REMOVE, TYPE_CHECK. */
    public String type;
    /** Whether the request succeeded. */
    public boolean result;
    public boolean isFavorite;
    public String videoId;
    public String showId;
    public String playlistId;
    public String subCode;
    public String errorMsg;
    /** The entry (source) the request came from. */
    public String src;

    /** Request codes of the int constructor: 1 check, 2 add, 3 remove. */
    public static final int ACTION_CHECK = 1;
    public static final int ACTION_ADD = 2;
    public static final int ACTION_REMOVE = 3;

    public FavoriteResultInfo() {
    }

    /** The outcome of a request (ACTION_*) about the show, video or playlist, from the entry src. */
    public FavoriteResultInfo(int action, String showId, String videoId, String playlistId, String src) {
        this.type = action == ACTION_ADD ? TYPE_ADD : action == ACTION_REMOVE ? TYPE_REMOVE : TYPE_CHECK;
        this.showId = showId;
        this.videoId = videoId;
        this.playlistId = playlistId;
        this.src = src;
    }

    public boolean isAdd() {
        return TYPE_ADD.equals(type);
    }

    public boolean isCheck() {
        return TYPE_CHECK.equals(type);
    }
}
