package app.detail.data;

import com.alibaba.fastjson.JSONObject;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.player.goplay.Language;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the detail page's data says about the video it shows: ids, title and cover, type and
 * categories, languages, favourite state, the tab config and the cache (download) settings. The
 * page data parser fills it from the page response.
 */
public class DetailVideoInfo implements Serializable {

    public String videoId;
    public String showId;
    public String albumId;
    public String playListId;
    public String pageId;
    public String videoKey;
    public String title;
    public String imgUrl;
    public String cats;
    public int type;
    public String trackId;
    public String reportUrl;
    /** The page of the video's feedback (意见反馈) form. */
    public String feedbackUrl;
    public boolean favorite;
    public boolean fullScreen;
    public ArrayList<Language> languageList;
    public JSONObject tabConfig;
    public VideoCacheConfig cacheConfig;

    public String getVideoId() {
        return videoId;
    }

    public String getShowId() {
        return showId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getPlayListId() {
        return playListId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCats() {
        return cats;
    }

    public int getType() {
        return type;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isFavorited() {
        return favorite;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public ArrayList<Language> getLanguageList() {
        return languageList;
    }

    public JSONObject getTabConfig() {
        return tabConfig;
    }

    public VideoCacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(VideoCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public ArrayList<Language> getLanguages() {
        return languageList;
    }

    // The player-side data below is set by the subclass that parses the player JSON (DetailInfo).
    public JSONObject playerJson;
    public String spm;
    public String scm;
    public String trackInfo;
    public boolean playEnabled;
    public String langCode;
    public String desc;
    public String coverUrl;
    public boolean preloadEnabled;
    public boolean vertical;
    public String playType;
    public boolean autoPlay;
    public boolean newPage;

    public JSONObject getPlayerJson() {
        return playerJson;
    }

    public String getSpm() {
        return spm;
    }

    public String getScm() {
        return scm;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public boolean isPlayEnabled() {
        return playEnabled;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public boolean isVertical() {
        return vertical;
    }

    public String getPlayType() {
        return playType;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isNewPage() {
        return newPage;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }
    /** Ids of the source (e.g. the feed or card) the video was opened from, its program and series. */
    public String sourceId;
    public String programId;
    public String seriesId;
    public String subtitle;
    /** The language the video plays in (its code), null when it has no language choice. */
    public String language;
    public boolean downloadable = true;
    public boolean live;
    /** Extra page data of the video, kept as it came. */
    public JSONObject jsonExtra;

    public String getSourceId() {
        return sourceId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public boolean isLive() {
        return live;
    }

    /** Same as isFavorite(). */
    public boolean isFavor() {
        return isFavorite();
    }

    public VideoCacheConfig getVideoCacheConfig() {
        return cacheConfig;
    }

    public void setVideoCacheConfig(VideoCacheConfig config) {
        this.cacheConfig = config;
    }

    public JSONObject getJsonExtra() {
        return jsonExtra;
    }
}
