/*
 * Finds the video id behind the PUGV header on the detail page and pairs it with PageMode.PUGV,
 * returning null whenever the page or data does not allow it.
 */
package app.detail.pip;

import android.app.Activity;
import android.util.Pair;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import detail.util.DetailUtil;
import app.detail.activity.ActivityData2;
import app.core.onepage.service.init.PageInitHelper;
import app.player.detail.DetailDataProxy;
import app.core.service.lookup.TLogReporter;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.detail.constant.PageMode;
import com.youku.oneplayer.PlayerContext;

/**
 * 解析PUGV信息
 */
public class PugvVideoResolver {

    public ActivityData2 host;
    public PlayerContext playerContext;

    public PugvVideoResolver(ActivityData2 host, PlayerContext playerContext) {
        this.host = host;
        this.playerContext = playerContext;
    }

    /**
     * 获取PUGV视频id
     *
     * @return id
     */
    public final Pair<String, PageMode> getPugvVideoPair() {
        // Returns null when the session reports a next video, and for pages that are neither PUGV
        // nor push.
        if (TLogReporter.getSession(playerContext.getActivity()).hasNextVideo())
            return null;

        if (!DetailUtil.isPugvOrPushPage(host))
            return null;

        Pair<String, PageMode> pugvPair = null;
        ModuleComponent headerModule;
        // After page init the header component comes from the activity's module, otherwise from a
        // DetailDataProxy over the player context; a null player context or activity leaves
        // headerModule null.
        if (PageInitHelper.isInitialized()) {
            PlayerContext playerCtx = playerContext;
            Activity ctx = playerCtx == null ? null : playerCtx.getActivity();
            headerModule = ctx == null ? null : (ModuleComponent) TLogReporter.getModule(ctx).getComponentByType(10170);
        } else {
            headerModule = ((new DetailDataProxy(playerContext)).getComponentByType(10170));
        }

        // Only the first item is read; its data must hold an action object with an extra key,
        // otherwise the result stays null.
        if (headerModule != null && headerModule.getItems() != null && headerModule.getItems().size() > 0) {
            ComponentItem headerComponent = (ComponentItem) headerModule.getItems().get(0);
            if (headerComponent == null || headerComponent.getProperty() == null || headerComponent.getProperty().getData() == null)
                return null;
            JSONObject action = headerComponent.getProperty().getData().getJSONObject("action");
            if (action != null) {
                String videoId = "";
                if (action.containsKey("extra")) {
                    JSONObject extra = action.getJSONObject("extra");
                    // The pair carries whatever extra.videoId holds, which may itself be null.
                    videoId = extra.getString("videoId");
                    pugvPair = new Pair<>(videoId, PageMode.PUGV);
                }
            }
        }
        return pugvPair;
    }
}
