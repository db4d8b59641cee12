/*
 * Presents a feed item as the detail video info type, so code that expects detail info can read a
 * feed entry. The video id, title and favorite state come from the component item. The type,
 * image, cover and description come from the feed item value. Every other property returns a fixed
 * constant or null.
 */
package app.player.control3;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.detail.data.DetailVideoInfo;
import app.feed.util2.FeedUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.player.goplay.Language;

import java.util.ArrayList;

public final class VideoInfoAdapter extends DetailVideoInfo {

    public final FeedItemValue feedItem;

    public final ComponentItem dataSource;

    public VideoInfoAdapter(final ComponentItem dataSource, final FeedItemValue feedItem) {
        this.dataSource = dataSource;
        this.feedItem = feedItem;
    }

    @Override
    public int getType() {
        // With no feed item, the type falls back to 0.
        return feedItem != null ? feedItem.getType() : 0;
    }

    @Override
    public String getShowId() {
        // The show, source, program, playlist and series ids, the subtitle and the language all
        // return null for feed entries.
        return null;
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public String getProgramId() {
        return null;
    }

    @Override
    public String getPlayListId() {
        return null;
    }

    @Override
    public String getSeriesId() {
        return null;
    }

    @Override
    public String getVideoId() {
        return FeedUtils.getItemVidValue(dataSource);
    }

    @Override
    public String getImgUrl() {
        return FeedUtils.getImageUrl(feedItem);
    }

    @Override
    public String getTitle() {
        return FeedUtils.getItemTitle(dataSource);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getDesc() {
        // Prefers the share subtitle and falls back to the item's own description. For example, a
        // null or empty share subtitle with desc "abc" returns "abc". With no feed item, the
        // result is the empty string.
        String desc = "";
        if (feedItem != null) {
            ShareInfoDTO shareInfo = feedItem.shareInfo;
            if (shareInfo != null) {
                desc = shareInfo.subtitle;
            }
            if (TextUtils.isEmpty(desc)) {
                desc = feedItem.desc;
            }
        }
        return desc;
    }

    @Override
    public boolean isFavorite() {
        // Reads the same value as isFavor below, so both methods always agree.
        return FeedUtils.isFavor(dataSource);
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public boolean isDownloadable() {
        // The item is always reported as downloadable, never vertical and never live.
        return true;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    @Override
    public VideoCacheConfig getVideoCacheConfig() {
        return null;
    }

    /**
     * The config passed in is dropped, so getVideoCacheConfig keeps returning null.
     */
    @Override
    public void setVideoCacheConfig(final VideoCacheConfig config) {

    }

    @Override
    public ArrayList<Language> getLanguages() {
        return null;
    }

    @Override
    public String getCoverUrl() {
        return FeedUtils.getImageUrl(feedItem);
    }

    @Override
    public boolean isFavor() {
        return FeedUtils.isFavor(dataSource);
    }

    @Override
    public JSONObject getJsonExtra() {
        return null;
    }
}
