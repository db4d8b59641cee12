package app.framework.feed.support.util;

import android.text.TextUtils;

import app.common.data.feed.value.FeedItemValueUtils;
import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.DecorateDTO;

/** Reads what a small-video feed card needs from its item value (live, cover, decorate, hidden ui). */
public class FeedItemUtils {

    public static FeedItemValue getFeedItemValue(ComponentItem item) {
        return FeedItemValueUtils.getFeedItemValue(item);
    }

    /** A live item: its liveInfo has a liveId. */
    public static boolean isLive(FeedItemValue value) {
        return FeedUtils.hasLive(value);
    }

    /** Ads bring their own creative and get no blurred background. */
    public static boolean isExcludedFromBlur(FeedItemValue value) {
        return FeedUtils.hasAd(value);
    }

    /** The cover of the poster: its img, else its cover image, else the item's img. */
    public static String getPosterUrl(FeedItemValue value) {
        if (value == null) {
            return null;
        }
        if (value.poster != null) {
            if (!TextUtils.isEmpty(value.poster.img)) {
                return value.poster.img;
            }
            if (value.poster.cover != null && !TextUtils.isEmpty(value.poster.cover.url)) {
                return value.poster.cover.url;
            }
        }
        return value.img;
    }

    /**
     * The item shows a decorate (background image / title): hasDecorate "1" or "2"; without
     * hasDecorate, an image, an image key or a title, or a title type other than "none".
     */
    public static boolean needsDecorateImage(FeedItemValue value) {
        if (value == null || value.decorate == null) {
            return false;
        }
        DecorateDTO decorate = value.decorate;
        if (!TextUtils.isEmpty(decorate.hasDecorate)) {
            return "1".equals(decorate.hasDecorate) || "2".equals(decorate.hasDecorate);
        }
        return !TextUtils.isEmpty(decorate.imgKey) || !TextUtils.isEmpty(decorate.imgUrl)
                || !TextUtils.isEmpty(decorate.title) || !"none".equals(decorate.titleType);
    }

    /**
     * A reduced item whose ui is hidden: its data marks the comments hidden "1" (as
     * ShortVideoUtils.buildHiddenFeedJson writes it).
     */
    public static boolean isUiHiddenItem(FeedItemValue value) {
        if (value == null || value.getData() == null) {
            return false;
        }
        try {
            JSONObject comments = value.getData().getJSONObject("comments");
            return comments != null && "1".equals(comments.getString("hidden"));
        } catch (Exception e) {
            return false;
        }
    }
}
