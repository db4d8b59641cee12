/*
 * Holds one feed card's data parsed from a ComponentItem and derives display and tracking values
 * from it. parseModel compares the new video id and title with the previous call's. Only on a
 * change does it replace the item, feed value, action and fake flag, and drop the cached tracking
 * map; needUpdateFlag keeps that outcome until resetNeedUpdate. Owner id, rank index and sort
 * position read the map that ensureExtras caches, then fall back to parameters fetched with false.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.model;

import android.content.Context;
import android.text.TextUtils;

import app.abtest.stats.report.track.helper.AdStatsReporter;
import app.logging.core.Logger2;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.main.feed.common.util.FeedUtils;
import app.feed.interaction.FeedConfigs;
import core.feed.player.cover.MaterialResult;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.RecInfoStyleDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.phone.phenix.PhenixUtil;

import java.util.Map;

public class DiscoverFocusVideoModel extends AbsModel<ComponentItem> implements DiscoverFocusVideoContract$Model<ComponentItem> {


    public String title;
    public ComponentItem item;
    public Action action;
    public FeedItemValue itemValue;
    /**
     * lastVideoId and title keep the values from the latest parseModel call so the next call can
     * detect a change.
     */
    public String lastVideoId;
    /**
     * 是否假数据
     */
    public boolean isFakeFlag;
    /**
     * 标志位,标志组件是否需要更新
     */
    public boolean needUpdateFlag;

    /**
     * Cached result of AdStatsReporter.getUtParams(item, true); it is null until ensureExtras
     * fills it and reset whenever parseModel takes new data.
     */
    public Map<String, String> extras;

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public void resetNeedUpdate() {
        needUpdateFlag = false;
    }

    @Override
    public String getMaskColor(){
        String alphaStr = FeedConfigs.getConfigValue(item, "maskAlpha");
        // An empty value or "0" means no mask, returned as an empty string.
        if(TextUtils.isEmpty(alphaStr) || TextUtils.equals("0", alphaStr)){
            return "";
        }
        float alpha = -1;
        try{
            alpha = Float.parseFloat(alphaStr);
        }catch (NumberFormatException e){
            if(DebugConfig.isDebug()){
                Logger2.log("Feedcardstyle", "unknown alpha str");
            }
        }
        // Unparseable text leaves alpha at -1 and, like values above 1, yields "". Example: "0.5"
        // gives 127.5, truncated to 127, hex "7f", result "#7f000000". "0.02" gives 5, hex "5",
        // padded to "05".
        if(alpha <= 1 && alpha >= 0){
            String alphaHex = Integer.toHexString((int)(255 * alpha));
            if(alphaHex.length() < 2){
                alphaHex = "0" + alphaHex;
            }
            if(alphaHex.length() > 2){
                alphaHex = alphaHex.substring(0, 2);
            }
            return "#" + alphaHex + "000000";
        }else{
            return "";
        }
    }

    @Override
    public boolean isFake() { return this.isFakeFlag;}

    @Override
    public String getItemKey() {
        return FeedUtils.getRecReason(itemValue);
    }

    @Override
    public String getRecReasonColor() {
        FeedItemValue data = itemValue;
        // Looks up the style keyed by the card's recommendation reason; it returns null when the
        // value, extra info, style map or matching entry is missing.
        String recReason = FeedUtils.getRecReason(data);
        if(data == null || data.recInfo_extra == null || data.recInfo_extra.rec_reasons_styles == null){
            return null;
        }
        RecInfoStyleDTO recInfoStyleDTO = data.recInfo_extra.rec_reasons_styles.get(recReason);
        if(recInfoStyleDTO == null){
            return null;
        }
        return recInfoStyleDTO.backgroundColor;
    }

    @Override
    public String getOwnerId() {
        ensureExtras();
        String recTraceId = null;
        if (item != null) {
            // Tries the cached map first, calling getUtParams(item, true) again if the cache is
            // still null. An empty result falls back to getUtParams(item, false); with no item the
            // result is null.
            String currentArgs = AdStatsReporter.getOwnerId(extras != null ? extras : AdStatsReporter.getUtParams(item, true), null);
            if (!TextUtils.isEmpty(currentArgs)) {
                recTraceId = currentArgs;
            } else {
                String utArgsOri = AdStatsReporter.getOwnerId(AdStatsReporter.getUtParams(item, false), null);
                if (!TextUtils.isEmpty(utArgsOri)) {
                    recTraceId = utArgsOri;
                }
            }
        }
        return recTraceId;
    }

    @Override
    public void setFollow(boolean follow) {
        // Silently does nothing when there is no feed value or follow object.
        if (itemValue != null && itemValue.follow != null) {
            itemValue.follow.isFollow = follow;
        }
    }

    @Override
    public ComponentItem getIItem() {
        return item;
    }

    @Override
    public int getItemPosition() {
        return DebugModule.getCoordinatePosition(item);
    }

    @Override
    public FeedItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getVideoId() {
        String videoId = "";
        if (item != null) {
            videoId = FeedUtils.getItemVidValue(item);
        }
        return videoId;
    }

    @Override
    public Action getGoShowAction() {
        Action goShowAction = null;
        if(itemValue != null && itemValue.goShow != null){
            goShowAction = itemValue.goShow.action;
        }
        return goShowAction;
    }

    @Override
    public int getRankIndex() {
        ensureExtras();
        // -1 marks "not found": a -1 from the cached map triggers the second lookup, and -1 is
        // returned if both fail or there is no item.
        int rankIndex = -1;
        if (item != null) {
            rankIndex = AdStatsReporter.getRankIndex(extras != null ? extras : AdStatsReporter.getUtParams(item, true), -1);
            if(rankIndex == -1){
                rankIndex = AdStatsReporter.getRankIndex(AdStatsReporter.getUtParams(item, false), -1);
            }
        }
        return rankIndex;
    }

    @Override
    public boolean needUpdate() {
        return needUpdateFlag;
    }

    @Override
    public String getResizedCoverUrl(){

        FeedItemValue data = itemValue;
        Context context = DebugConfig.getAppContext();
        try {
            String originalUrl = FeedUtils.getOriginalUrl(data);
            if (TextUtils.isEmpty(originalUrl)) {
                originalUrl = FeedUtils.getImageUrl(data);
            }
            // URLs that are empty or already carry an x-oss-process parameter, and posters that
            // are absent, are returned as they are without resizing.
            if (TextUtils.isEmpty(originalUrl) || originalUrl.contains("x-oss-process") || data.poster == null) {
                return FeedUtils.getOriginalUrl(itemValue);
            }

            int screenW = ViewUtils.getScreenWidth(context);
            // The 16:9 cover height is static and computed only once, e.g. width 1080 gives 607,
            // or 405 with the 720 default.
            if (MaterialResult.coverHeight <= 0) {
                if (screenW <= 0) {
                    // default as 720P
                    screenW = 720;
                }
                MaterialResult.coverHeight = (int) (screenW * 9 / 16.0f);
            }
            String currentUrl = null;
            // Prefers poster.originalUrl, then cover.url, then img. The resized URL is written
            // back into the field it came from, so the poster itself is changed. Any exception is
            // swallowed and falls through to the final return.
            if(TextUtils.isEmpty(data.poster.originalUrl)){
                if(data.poster.cover != null && !TextUtils.isEmpty(data.poster.cover.url)){
                    currentUrl = PhenixUtil.getInstance.getFinalImageUrl(data.poster.cover.url, screenW, MaterialResult.coverHeight);
                    data.poster.cover.url = currentUrl;
                }else{
                    if(!TextUtils.isEmpty(data.poster.img)){
                        currentUrl = PhenixUtil.getInstance.getFinalImageUrl(data.poster.img, screenW, MaterialResult.coverHeight);
                        data.poster.img = currentUrl;
                    }
                }
            }else{
                currentUrl = PhenixUtil.getInstance.getFinalImageUrl(data.poster.originalUrl, screenW, MaterialResult.coverHeight);
                data.poster.originalUrl = currentUrl;
            }

        } catch (Exception e) {
        }
        // Returns what getOriginalUrl reads after the rewrite, not currentUrl.
        return FeedUtils.getOriginalUrl(itemValue);
    }

    @Override
    public void parseModel(ComponentItem data) {
        FeedItemValue value = FeedUtils.getItemFeedValue(data);
        String videoId = FeedUtils.getVid(value);
        String title = FeedUtils.getTitle(value);
        // Treats data as changed when there was no previous value, the new value is null, the
        // previous data was fake, or the previous id or title is empty or differs. Example: a
        // non-fake card re-parsed with the same id and title keeps its old item and action.
        boolean dataChanged = itemValue == null || value == null
                || isFakeFlag
                || TextUtils.isEmpty(lastVideoId)
                || !lastVideoId.equals(videoId)
                || TextUtils.isEmpty(this.title)
                || !this.title.equals(title);//这个判断只能过滤一些明显变化


        // These are overwritten on every call, even when nothing else is updated.
        this.lastVideoId = videoId;
        this.title = title;
        needUpdateFlag = dataChanged;

        if (dataChanged) {
            this.item = data;
            itemValue = FeedUtils.getItemFeedValue(data);
            // If the new feed value is null, action and isFakeFlag keep their previous values.
            if(itemValue != null){
                action = itemValue.action;
                isFakeFlag = "1".equalsIgnoreCase(FeedConfigs.getConfigValue(data, "isFake"));
            }

            extras = null;

        }

    }

    /**
     * Fills the cache lazily; if getUtParams returns null, the next call tries again.
     */
    public final void ensureExtras() {
        if (extras != null) {
            return;
        }
        extras = AdStatsReporter.getUtParams(item, true);
    }

    @Override
    public String getImageUrl() {
        return FeedUtils.getImageUrl(itemValue);
    }

    @Override
    public String getPlayCountText() {

        // The count is parsed with parseLongOrZero, formatted by ViewUtils.formatCount and
        // suffixed with "播放".
        if(itemValue == null || TextUtils.isEmpty(itemValue.playCount)){
            return "";
        }

        return new StringBuilder()
                .append(!TextUtils.isEmpty(itemValue.playCount) ? ViewUtils.formatCount(DebugModule.parseLongOrZero(itemValue.playCount)) : "")
                .append("播放")
                .toString();
    }

    @Override
    public String getBottomHintTitle() {
        String title = null;
        if(itemValue != null){
            title = itemValue.poster != null && itemValue.poster.rBottom != null
                    ? itemValue.poster.rBottom.title
                    : null;
        }
        return title;
    }


    @Override
    public int getSortPosition() {
        ensureExtras();
        int sortPosition = -1;
        if (item != null) {
            // Same two-step lookup as getRankIndex, with -1 as the "not found" value.
            sortPosition = AdStatsReporter.getSortPosition(extras != null ? extras : AdStatsReporter.getUtParams(item, true), -1);
            if(sortPosition == -1){
                sortPosition = AdStatsReporter.getSortPosition(AdStatsReporter.getUtParams(item, false), -1);
            }
        }
        return sortPosition;
    }

    @Override
    public Action getRecommendAction() {
        Action recommendAction = null;
        if(itemValue != null && itemValue.showRecommend != null){
            recommendAction = itemValue.showRecommend.action;
        }
        return recommendAction;
    }
}
