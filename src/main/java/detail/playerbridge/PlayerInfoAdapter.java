/*
 * Exposes playback data of a detail page through PlayInfo2 by reading the host's property
 * provider, and returns null whenever the host or provider is missing. getLanguages merges the
 * player's language list with the detail data's list and converts the result with
 * toCacheLanguages.
 */
package detail.playerbridge;

import app.detail.activity.ActivityData2;
import app.detail.data.DetailVideoInfo;
import core.app.feature.language.data.PlayInfo2;
import detail.util.DetailUtil;
import app.detail.playend.PlayEndInfoAccessor;

import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.detail.data.CacheVideoLanguage;
import com.youku.player.goplay.Language;

import java.util.ArrayList;

public class PlayerInfoAdapter implements PlayInfo2 {
    /**
     * Nullable; every getter checks it before use.
     */
    public ActivityData2 detailPage;

    public PlayerInfoAdapter(ActivityData2 detailPageHost) {
        this.detailPage = detailPageHost;
    }

    @Override
    public String getPlayListId() {
        // Null when the host, its property provider or its intent data is missing.
        if (detailPage == null || detailPage.getPropertyProvider() == null || detailPage.getPropertyProvider().getPlayerIntentData() == null) {
            return null;
        }
        return detailPage.getPropertyProvider().getPlayerIntentData().playListId;
    }

    /**
     * 获取语言列表，优先使用播放器上已经加载好的语言列表，
     * 播放器语言异常时以详情页返回的语言列表为准
     */
    @Override
    public ArrayList<CacheVideoLanguage> getLanguages() {

        if (detailPage == null) {
            return null;
        }

        IPropertyProvider propertyProvider = detailPage.getPropertyProvider();
        if (propertyProvider == null) {
            return null;
        }


        ArrayList<Language> languages = null;
        //优先读取播放器上已有的语言列表
        if (propertyProvider.getPlayer() != null && propertyProvider.getPlayer().getVideoInfo() != null) {
            // Read through the player context only when the player already has video info;
            // otherwise languages stays null.
            languages = DetailUtil.requestVideoInfo(propertyProvider.getPlayerContext()).languageList;
        }

        DetailVideoInfo detailVideoInfo = propertyProvider.getDetailVideoInfo();

        //无详情页信息, 以播放器为准
        if (detailVideoInfo == null) {
            // With no detail info, the player's list is used even when it is null, which
            // toCacheLanguages turns into null.
            return toCacheLanguages(languages);
        }

        //无播放器信息，以详情为准
        if (languages == null) {
            // No player list: the detail list is used, and it may also be null.
            languages = detailVideoInfo.getLanguageList();
            //如果播放器返回的语言异常，同时详情接口返回了多语言，则以详情接口为准
        } else {
            //播放器语言异常的判断条件： 播放器最多返回一种语言，而详情返回了多种语言
            if (languages.size() <= 1 && detailVideoInfo.getLanguageList() != null && detailVideoInfo.getLanguageList().size() > 1) {
                languages = detailVideoInfo.getLanguageList();
            }
        }
        return toCacheLanguages(languages);
    }


    @Override
    public String getNowPlayingShowId() {

        if (detailPage == null || detailPage.getPropertyProvider() == null) {
            return null;
        }

        // The show id, like the video id and title below, is null when the provider has no
        // now-playing video.
        PlayEndInfoAccessor playEndInfo = detailPage.getPropertyProvider().getNowPlayingVideo();

        return playEndInfo != null ? playEndInfo.getShowId() : null;
    }

    @Override
    public String getNowPlayingVideoId() {

        if (detailPage == null || detailPage.getPropertyProvider() == null) {
            return null;
        }

        PlayEndInfoAccessor playEndInfo = detailPage.getPropertyProvider().getNowPlayingVideo();

        return playEndInfo != null ? playEndInfo.getVideoId() : null;
    }

    @Override
    public String getDetailShowId() {

        if (detailPage == null || detailPage.getPropertyProvider() == null) {
            return null;
        }

        DetailVideoInfo detailVideoInfo = detailPage.getPropertyProvider().getDetailVideoInfo();

        return detailVideoInfo != null ? detailVideoInfo.getShowId() : null;
    }

    @Override
    public String getNowPlayingName() {
        if (detailPage == null || detailPage.getPropertyProvider() == null) {
            return null;
        }

        PlayEndInfoAccessor playEndInfo = detailPage.getPropertyProvider().getNowPlayingVideo();

        return playEndInfo != null ? playEndInfo.getTitle() : null;
    }


    /**
     * Null or empty input gives null rather than an empty list. Null entries are skipped, so a
     * list of only nulls gives an empty list. Each entry copies vid, lang, isDisplay and langCode
     * into a new CacheVideoLanguage.
     */
    public final ArrayList<CacheVideoLanguage> toCacheLanguages(ArrayList<Language> languages) {
        if (languages == null || languages.isEmpty()) {
            return null;
        }

        ArrayList<CacheVideoLanguage> cacheLanguages = new ArrayList<>();

        for (Language l : languages) {
            if (l == null) {
                continue;
            }
            CacheVideoLanguage cacheLanguage = new CacheVideoLanguage();

            cacheLanguage.vid = l.vid;
            cacheLanguage.lang = l.lang;
            cacheLanguage.isDisplay = l.isDisplay;
            cacheLanguage.langCode = l.langCode;
            cacheLanguages.add(cacheLanguage);
        }

        return cacheLanguages;
    }

    @Override
    public PlayerContext getPlayerContext() {
        if (detailPage == null || detailPage.getPropertyProvider() == null) {
            return null;
        }
        return detailPage.getPropertyProvider().getPlayerContext();
    }
}
