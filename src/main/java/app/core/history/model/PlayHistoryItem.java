package app.core.history.model;

import com.youku.playhistory.data.Source;

/** One play-history entry to save: the video, its show and the point reached (seconds). */
public class PlayHistoryItem {
    public String videoId;
    public String playlistId;
    /** The episode number (an Integer, or as the play request gives it). */
    public Object stage;
    public String interactiveId;
    /** The point reached, in seconds. */
    public long point;
    public String language;
    /** 1 when the video was played to its end. */
    public int finished;
    public int type;
    public String status;
    public Source source;
    public String showId;
    public String showVideoType;
    public int videoType;
    public String category;
    public String showKind;
    public String title;
    public String thumbUrl;
    public String verticalThumbUrl;
}
