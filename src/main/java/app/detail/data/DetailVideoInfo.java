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
}
