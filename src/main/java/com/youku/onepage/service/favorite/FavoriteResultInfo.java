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

    public boolean isAdd() {
        return TYPE_ADD.equals(type);
    }

    public boolean isCheck() {
        return TYPE_CHECK.equals(type);
    }
}
