package com.youku.player2.plugin.series.api;

public class ISeriesInfo {
    private CharSequence actionType;
    public CharSequence getActionType() {
        return actionType;
    }
    private java.util.Map<String, Object> extraInfo;
    public java.util.Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
    private Object imgUrl;
    public Object getImgUrl() {
        return imgUrl;
    }
    private String langCode;
    public String getLangCode() {
        return langCode;
    }
    private Object markBgColor;
    public Object getMarkBgColor() {
        return markBgColor;
    }
    private Object markBgId;
    public Object getMarkBgId() {
        return markBgId;
    }
    private java.util.Map<String, Object> markData;
    public java.util.Map<String, Object> getMarkData() {
        return markData;
    }
    private Object markText;
    public Object getMarkText() {
        return markText;
    }
    private Object playTextColor;
    public Object getPlayTextColor() {
        return playTextColor;
    }
    private String sCM;
    public String getSCM() {
        return sCM;
    }
    private Object stage;
    public Object getStage() {
        return stage;
    }
    private Object subtitle;
    public Object getSubtitle() {
        return subtitle;
    }
    private Object subtitleType;
    public Object getSubtitleType() {
        return subtitleType;
    }
    private Object summary;
    public Object getSummary() {
        return summary;
    }
    private Object summaryType;
    public Object getSummaryType() {
        return summaryType;
    }
    private Object title;
    public Object getTitle() {
        return title;
    }
    private String videoId;
    public String getVideoId() {
        return videoId;
    }
    private boolean fvvVideo;
    public boolean isFvvVideo() {
        return fvvVideo;
    }
    private boolean politicsSensitive;
    public boolean isPoliticsSensitive() {
        return politicsSensitive;
    }
}
