package com.youku.playhistory.data;

public class PlayHistoryInfo {
    public long albumId;
    public Object albumSeq;
    public Object audioOnly;
    public String captionLang;
    public Object category;
    public Object completed;
    public String cornerMark;
    public Object cornerMarkColor;
    public Object deviceName;
    public Object deviceNameReal;
    public String displayTitle;
    public long duration;
    public Object episodeLast;
    public Object episodeTotal;
    public org.json.JSONObject extras;
    public String folderId;
    public Object folderPlace;
    public Object folderVideoCount;
    public Object hasNext;
    public Object hd;
    public String hdImg;
    public Object hwClass;
    public String img;
    public boolean isPlayable;
    public Object isUploaded;
    public int lang;
    public Object langName;
    public Object lastUpdate;
    public Object needPay;
    public int ogcVideo;
    public String playPageSchemeLink;
    public Object playPercent;
    public Object playTime;
    public long point;
    public Object pubDate;
    public String showId;
    public Object showImg;
    public Object showKind;
    public Object showName;
    public String showUpdateStatus;
    public Object showVImg;
    public Object showVideoEp;
    public int showVideoSeq;
    public Object showVideoType;
    public Object showW1H1ThumbUrl;
    public Source source;
    public int stage;
    public Object subtitle;
    public String title;
    public int tp;
    public String videoId;
    private boolean needMergeWithShowId;
    public boolean isNeedMergeWithShowId() {
        return needMergeWithShowId;
    }
    private boolean playEnd;
    public boolean isPlayEnd() {
        return playEnd;
    }
}
