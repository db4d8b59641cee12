package com.youku.newdetail.data;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * What to start playing on the detail page: the video, show and play list, the quality and
 * language, where to start (seconds), and whether the page must be rebuilt. Made with Builder.
 */
public class DetailStartPlayInfo {
    private String showId;
    private String videoId;
    private String playListId;
    private int quality;
    private String langCode;
    private boolean needBigRefresh;
    private int autoPlay;
    private boolean external;
    private boolean local;
    private boolean forceRefresh;
    private int point;
    private boolean needAccStart;
    private boolean previewMode;
    private Integer highlightPoint;
    private ActionBean actionBean;
    private boolean fromMulInstanceReplay;

    private DetailStartPlayInfo() {
    }

    public String getShowId() {
        return showId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayListId() {
        return playListId;
    }

    public int getQuality() {
        return quality;
    }

    public String getLangCode() {
        return langCode;
    }

    public boolean isNeedBigRefresh() {
        return needBigRefresh;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public int getPoint() {
        return point;
    }

    public boolean isNeedAccStart() {
        return needAccStart;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public Integer getHighlightPoint() {
        return highlightPoint;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public boolean isFromMulInstanceReplay() {
        return fromMulInstanceReplay;
    }

    /** Builds a DetailStartPlayInfo; the setters chain. */
    public static class Builder {
        private final DetailStartPlayInfo info = new DetailStartPlayInfo();

        public Builder setShowId(String showId) {
            info.showId = showId;
            return this;
        }

        public Builder setVideoId(String videoId) {
            info.videoId = videoId;
            return this;
        }

        public Builder setPlayListId(String playListId) {
            info.playListId = playListId;
            return this;
        }

        public Builder setQuality(int quality) {
            info.quality = quality;
            return this;
        }

        public Builder setLangCode(String langCode) {
            info.langCode = langCode;
            return this;
        }

        public Builder setNeedBigRefresh(boolean needBigRefresh) {
            info.needBigRefresh = needBigRefresh;
            return this;
        }

        public Builder setAutoPlay(int autoPlay) {
            info.autoPlay = autoPlay;
            return this;
        }

        public Builder setExternal(boolean external) {
            info.external = external;
            return this;
        }

        public Builder setLocal(boolean local) {
            info.local = local;
            return this;
        }

        public Builder setForceRefresh(boolean forceRefresh) {
            info.forceRefresh = forceRefresh;
            return this;
        }

        public Builder setPoint(int point) {
            info.point = point;
            return this;
        }

        public Builder setNeedAccStart(boolean needAccStart) {
            info.needAccStart = needAccStart;
            return this;
        }

        public Builder setPreviewMode(boolean previewMode) {
            info.previewMode = previewMode;
            return this;
        }

        public Builder setHighlightPoint(Integer highlightPoint) {
            info.highlightPoint = highlightPoint;
            return this;
        }

        public Builder setActionBean(ActionBean actionBean) {
            info.actionBean = actionBean;
            return this;
        }

        public Builder setFromMulInstanceReplay(boolean fromMulInstanceReplay) {
            info.fromMulInstanceReplay = fromMulInstanceReplay;
            return this;
        }

        public DetailStartPlayInfo build() {
            return info;
        }
    }
}
