/*
 * Supplies report data and the like action for whatever feed item the given player context holds.
 * Each method looks the item up again through getIItem, so nothing is cached and results follow
 * the player. getReportParams merges the fragment's tracking parameters with the item's report
 * extension. sendLikeReport builds a like payload from the item's raw JSON and hands it to the
 * fragment's LikeModule.
 */
package feed.playback.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.unic.util.CollectionUtils;
import app.main.feed.common.util.FeedUtils;
import androidx.lifecycle.ViewModelProvider;

import app.core.upgc.common.module.like.LikeModule;
import app.core.playkit.api.service.feed.FeedSpeedService;
import c.q0.g4.util.AppUtils2;

public class ItemReportProvider implements FeedSpeedService {

    public PlayerContext playerContext;
    public ItemReportProvider(PlayerContext context) {
        this.playerContext = context;
    }

    @Override
    public ComponentItem getIItem() {
        return FeedUtils.getFeedItemFromPlayer(playerContext);
    }

    @Override
    public FeedItemValue getFeedItemValue() {
        return FeedUtils.getFeedValue(getIItem());
    }

    @Override
    public Map<String, String> getReportParams() {
        ComponentItem iItem = getIItem();
        if (!FeedUtils.hasFragment(iItem)) {
            // Returns null, not an empty map, when the item has no fragment.
            return null;
        }
        GenericFragment fragment = iItem.getPageContext().getFragment();
        FeedItemValue value = getFeedItemValue();
        // Stays null if either the fragment or the feed value is missing.
        Map<String, String> map = null;
        if (fragment != null && value != null) {
            map = new HashMap<String, String>(9); // 请据情况调整
            // Fragment parameters go in first, so a non-empty spm, spmAB, pageName or track_info
            // from the report extension overwrites a key of the same name.
            AppUtils2.putFragmentTrackParams(fragment, map);
            ReportExtend reportExtend = FeedUtils.getReportExtend(value);
            if (null != reportExtend) {
                if (!TextUtils.isEmpty(reportExtend.spm)) {
                    map.put("spm", reportExtend.spm);
                }
                if (!TextUtils.isEmpty(reportExtend.spmAB)) {
                    map.put("spmAB", reportExtend.spmAB);
                }
                if (!TextUtils.isEmpty(reportExtend.pageName)) {
                    map.put("pageName", reportExtend.pageName);
                }
                if (!TextUtils.isEmpty(reportExtend.trackInfo)) {
                    map.put("track_info", reportExtend.trackInfo);
                }
                if (null != reportExtend.extraArgs && !reportExtend.extraArgs.isEmpty()) {
                    // Extra args are merged last and overwrite any earlier key, spm included.
                    map.putAll(reportExtend.extraArgs);
                }
            }
        }
        return map;
    }

    @Override
    public void sendLikeReport() {
        ComponentItem iItem = getIItem();
        if (!FeedUtils.hasFragment(iItem)) {
            return;
        }
        GenericFragment fragment = iItem.getPageContext().getFragment();

        if (fragment != null && iItem.getProperty() != null && iItem.getProperty().rawJson != null) {
            JSONObject moduleParams = MiscUtils.jsonOf("code", "C02", "key", "like");

            // vid may be null when the raw JSON has no data.preview.vid; it is put as it is.
            Object vid = CollectionUtils.getByPath(iItem.getProperty().getRawJson(), "data.preview.vid");
            moduleParams.put("vid", vid);
            JSONObject likeKey = (JSONObject) CollectionUtils.getByPath(iItem.getProperty().getRawJson(), "data.like");
            BasicItemValue basicItemValue = FeedUtils.getFeedValue(iItem);
            if (likeKey != null && basicItemValue.like != null) {
                // isLike is written as the opposite of the current state, so the payload describes
                // the state after the tap: an item now liked (true) is sent as false.
                likeKey.put("isLike", !basicItemValue.like.isLike);
                likeKey.put("count", basicItemValue.like.count);
                likeKey.put("title", basicItemValue.like.title);
            }
            moduleParams.put("like", likeKey);
            // ViewModelProvider scoped to the fragment returns the same LikeModule instance on
            // repeated calls for that fragment.
            new ViewModelProvider(fragment).get(LikeModule.class).handle(null, moduleParams, null, null);

        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
