/*
 * Drives one feed ad card: it builds the card model from a component item, binds the item and ad
 * data into the view, and reacts to feed player messages by showing or hiding the play-over panel,
 * starting the next video and reporting play triggers. init binds only when the model reports it
 * needs an update, and it clears that flag first. onMessage is the entry point for player events.
 * For a play_next_video message it turns the message map into a Bundle, starts playback in the
 * view's player container when the model allows autoplay, and then logs the trigger through
 * handlePlayLog.
 */
package com.alibaba.vase.v2.petals.feeducad.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.base.ui.common.feed.ad.AdItemHost;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.feed.player.util.FeedPlayerUtils;
import feed.playback.controller.PlayerHolder;
import app.core.onefeed.report.PowerManager2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.log3.Logger2;
import app.core.frame.task.AdPlayParams;

import com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Model;
import com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$View;
import com.alibaba.vase.v2.petals.feeducad.contract.FeedUCAdContract$Presenter;
import com.alibaba.vase.v2.petals.feeducad.model.FeedUCAdModel;
import com.youku.android.ykadsdk.exposure.ExposureManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the card; mModel and mView are supplied by AbsPresenter, and the model is the
 * FeedUCAdModel built in buildModel.
 */
public class FeedUCAdPresenter extends AbsPresenter<FeedUCAdContract$Model, FeedUCAdContract$View, ComponentItem> implements FeedUCAdContract$Presenter<FeedUCAdContract$Model, ComponentItem> {


    /**
     * Calls DebugConfig.init() after the base constructor so that later DebugConfig.isDebug()
     * checks in init and handlePlayLog have it in place.
     */
    public FeedUCAdPresenter(String realViewType, String styleViewType, View view, IService iService, String sceneId) {
        super(realViewType, styleViewType, view, iService, sceneId);
        mView.getRenderView().getContext();
        DebugConfig.init();
    }

    /**
     * Ignores styleId; every style gets the same FeedUCAdModel parsed from the item.
     */
    public IContract$Model createModel(ComponentItem item, String styleId) {
        return buildModel(item);
    }

    @Override
    public void init(ComponentItem item) {
        // The start time is taken only in debug builds and is used for the elapsed-time log at the
        // end.
        long nanoTime = DebugConfig.isDebug() ? System.nanoTime() : 0;
        super.init(item);
        // When the model says nothing changed, the view keeps its current binding and exposure
        // registration, which avoids rebinding on repeated init calls.
        if (!mModel.needUpdate()) {
            return;
        }
        // The flag is cleared before binding, so a second init with unchanged data returns early
        // at the check above.
        mModel.clearUpdateFlag();
        // Registers the card's root view with the exposure manager on each real rebind.
        ExposureManager.Holder.INSTANCE.register(mView.getRenderView());
        mView.bindItem(item);
        mView.bindAdData(item, (AdItemHost) mModel, null);
        // A fallback of -1 is passed for when the item extend yields no value; the result goes
        // straight to the view.
        int progress = AdStatsReporter.computeProgress(mModel.getItemExtend(), -1);
        mView.updatePlayProgress(progress);
        if (DebugConfig.isDebug()) {
            // Logs the elapsed time in microseconds, for example 2,500,000 ns gives 2500.
            Logger2.logVerbose("FeedUCAdPresenter", "init consumed time : " + (System.nanoTime() - nanoTime) / 1000);
        }
    }

    /**
     * Parses the item into a fresh model on each call; no model is reused.
     */
    public FeedUCAdContract$Model buildModel(ComponentItem item) {
        FeedUCAdModel videoPoster = new FeedUCAdModel();
        videoPoster.parseModel(item);
        return videoPoster;
    }


    /**
     * Task named "uc_ad_bind_data" that repeats init's progress step, reading mModel and mView at
     * run time.
     */
    public AdPlayParams.Task bindDataTask = new AdPlayParams.Task("uc_ad_bind_data") {
        @Override
        public void run() {
            int progress = AdStatsReporter.computeProgress(mModel.getItemExtend(), -1);
            mView.updatePlayProgress(progress);
        }
    };

    /**
     * Empty here; the view forwards its attach and detach callbacks to these methods.
     */
    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {

    }

    /**
     * Each handled message returns false, so the result never reports a message as consumed;
     * unknown messages fall through without effect.
     */
    @Override
    public boolean onMessage(String s, Map map) {
        switch (s) {
            // A map whose "params" value is Boolean true shows the play-over panel; a missing map,
            // a missing value or any non-Boolean value hides it.
            case "kubus://feed/stop_and_release":
                if (map != null) {
                    Object o = map.get("params");
                    this.setPlayOverShown(o instanceof Boolean ? ((Boolean) o).booleanValue() : false);
                } else {
                    this.setPlayOverShown(false);
                }
                return false;
            case "kubus://feed/hide_play_over_panel":
                // Only a message without a map hides the panel; a message with a map leaves it as
                // it is.
                if (null == map) {
                    setPlayOverShown(false);
                }
                break;
            // A finished play always shows the play-over panel.
            case "kubus://feed/updatePlayCompleteFeedPlayView":
                setPlayOverShown(true);
                break;
            case "kubus://feed/play_next_video": {
                Bundle bundle;
                // With no map, the bundle comes from FeedPlayerUtils.buildPlayBundle with fixed
                // arguments, including "2" in the second position.
                if (map == null) {
                    bundle = FeedPlayerUtils.buildPlayBundle("", "2", "1", false);
                } else {
                    bundle = new Bundle();
                    // Copies the map into the bundle, skipping null keys and null values; the
                    // value is looked up by the key's string form.
                    for (Object o : map.keySet()) {
                        if (o == null) {
                            continue;
                        }
                        String key = String.valueOf(o);
                        Object value;
                        value = map.get(key);
                        if (value == null) {
                            continue;
                        }
                        // Boolean, Integer and Long values keep their types; any other value is
                        // stored as its String.valueOf text, so a Double 1.5 becomes "1.5".
                        if (value instanceof Boolean) {
                            bundle.putBoolean(key, (boolean) value);
                        } else if (value instanceof Integer) {
                            bundle.putInt(key, (int) value);
                        } else if (value instanceof Long) {
                            bundle.putLong(key, (long) value);
                        } else {
                            bundle.putString(key, String.valueOf(value));
                        }
                    }
                }
                // Playback starts only for autoplay cards; otherwise the built bundle is dropped.
                if (mModel.isAutoPlay()) {
                    ViewGroup pc = mView.getPlayerContainer();
                    bundle.putInt("pos", DebugModule.getCoordinatePosition(mModel.getIItem()));
                    // playTrigger "4" sets needPlayNext to "0"; any other value, including a
                    // missing one, sets it to "1".
                    mModel.getItemExtend().put("needPlayNext", "4".equals(bundle.getString("playTrigger")) ? "0" : "1");
                    PlayerHolder.getInstance().play(12, pc, mModel.getIItem(), bundle, null, null);
                    // Logging runs after play is requested and reuses the trigger read from the
                    // same bundle.
                    handlePlayLog(bundle.getString("playTrigger"));
                }
                break;
            }

            case "kubus://feed/notify_play_start": {
                mView.removeAdView();
                break;
            }
        }
        return false;
    }

    /**
     * Sends a click-style report only for triggers that are not empty and not "1" or "2", so "4"
     * is reported and "2" is not.
     */
    private void handlePlayLog(String playTrigger) {
        boolean isTriggerHit = false;
        if (!TextUtils.isEmpty(playTrigger) && !"1".equals(playTrigger) && !"2".equals(playTrigger)) {
            isTriggerHit = true;
        }
        if (isTriggerHit) {
            FeedItemValue value = AdStatsReporter.getFeedItemValue(mModel.getIItem());
            // Without a FeedItemValue for the item, nothing is reported.
            if (value != null) {
                // Builds the report data with module name "card" in both module slots and the
                // card's coordinate position.
                ReportExtend reportExtend = PowerManager2.buildReportExtend(value, DebugModule.getCoordinatePosition(mModel.getIItem()), "card", null, "card");
                HashMap<String, String> properties = new HashMap<>();
                properties.put("spm", reportExtend.spm);
                // nullToEmpty keeps the report free of null values; spm is put without this guard.
                properties.put("scm", ReportUtils.nullToEmpty(reportExtend.scm));
                properties.put("track_info", ReportUtils.nullToEmpty(reportExtend.trackInfo));
                properties.put("utparam", ReportUtils.nullToEmpty(reportExtend.utParam));
                properties.put("feedid", ReportUtils.nullToEmpty(reportExtend.feedId));
                properties.put("nobelKey1", ReportUtils.nullToEmpty(reportExtend.tag));
                // column is sent only when it has text, while the other keys are always present.
                if (!TextUtils.isEmpty(reportExtend.column)) {
                    properties.put("column", ReportUtils.nullToEmpty(reportExtend.column));
                }
                // Every report from this path is marked with eff_click "N".
                properties.put("eff_click", "N");
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("StatisticsUtil", "onClick spm:" + reportExtend.spm
                            + " scm:" + reportExtend.scm + " track_info:" + reportExtend.trackInfo + " utparam:"
                            + reportExtend.utParam + " pvid:" + reportExtend.pvid + " feedid:" + reportExtend.feedId);
                }
                ServiceFacade.utControlClick(reportExtend.pageName, TextUtils.isEmpty(null) ? reportExtend.arg1 : null, ReportUtils.buildReportParams(reportExtend, properties));
            }
        }
    }


    @Subscribe(eventType = "kubus://feed/notify_play_start")
    public void onFeedPlayStart(Event event) {
    }

    /**
     * Routes to the view's setMuted, where true shows the play-over panel and shade and false
     * hides them and shows the cover again.
     */
    public final void setPlayOverShown(boolean shown) {
        mView.setMuted(shown);
    }

}
