package app.playhistory.local;

import com.youku.playhistory.data.PlayHistoryInfo;

/**
 * One play record as the local store keeps it. It remembers the info it was made from, so a
 * conversion back updates that same object.
 */
public class PlayHistoryItem {
    public final PlayHistoryInfo historyInfo;
    public String userId;
    public Object isUploaded;
    public org.json.JSONObject extras;
    public Object audioOnly;
    public String videoId;
    public long point;
    public String showId;
    public int tp;
    public Object category;
    public int lang;
    public Object langName;
    public Object lastUpdate;
    public Object showKind;
    public int stage;
    public com.youku.playhistory.data.Source source;
    public String folderId;
    public Object folderPlace;
    public String title;
    public long duration;
    public Object hasNext;
    public String img;
    public Object showName;
    public Object showImg;
    public Object showVImg;
    public Object showW1H1ThumbUrl;
    public Object hd;
    public String captionLang;
    public long albumId;
    public Object albumSeq;
    public Object playTime;

    public PlayHistoryItem(PlayHistoryInfo historyInfo) {
        this.historyInfo = historyInfo;
    }
}
