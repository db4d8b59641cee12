package com.youku.player2.plugin.series.api;

public class ISeriesInfo {
    private String actionType;
    public String getActionType() {
        return actionType;
    }
    private java.util.Map<String, Object> extraInfo;
    public java.util.Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
    private String imgUrl;
    public String getImgUrl() {
        return imgUrl;
    }
    private String langCode;
    public String getLangCode() {
        return langCode;
    }
    private int markBgColor;
    public int getMarkBgColor() {
        return markBgColor;
    }
    private int markBgId;
    public int getMarkBgId() {
        return markBgId;
    }
    private java.util.Map<String, Object> markData;
    public java.util.Map<String, Object> getMarkData() {
        return markData;
    }
    private String markText;
    public String getMarkText() {
        return markText;
    }
    private String playTextColor;
    public String getPlayTextColor() {
        return playTextColor;
    }
    private String sCM;
    public String getSCM() {
        return sCM;
    }
    private String stage;
    public String getStage() {
        return stage;
    }
    private String subtitle;
    public String getSubtitle() {
        return subtitle;
    }
    private String subtitleType;
    public String getSubtitleType() {
        return subtitleType;
    }
    private String summary;
    public String getSummary() {
        return summary;
    }
    private String summaryType;
    public String getSummaryType() {
        return summaryType;
    }
    private String title;
    public String getTitle() {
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
