/*
 * Presenter for the grand-theatre card, which shows a cover, backgrounds, a logo and three title
 * pairs, and plays a preview video inline. init fills the views from the model, sizes the ratio
 * layout and the foldable backgrounds, tags the render view with itself as play config and builds
 * the play parameters. updatePlayParams picks the item to play, attaches a preview vid chosen by
 * device shape and sets an existing module quality value to hd2. The player side reads these
 * values through the PlayConfig methods. onMessage reacts to player state and configuration
 * changes by showing or hiding the player container and re-posting playRunnable.
 */
package com.alibaba.vase.v2.petals.grandtheatre;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.lib.ad.stats.internal.helper.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.oneplayer.manager.OnePlayerManager2;
import app.core.util.common.JsonHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

public class GrandTheatrePresenter extends AbsPresenter<GrandTheatreModel, GrandTheatreView, ComponentItem> implements GrandTheatreContract$Presenter<GrandTheatreModel, ComponentItem>, PlayConfig {

    /**
     * Item chosen by the last updatePlayParams call; it is null when the model has no item at the
     * chosen index, which also makes canPlay return false.
     */
    public ComponentItem<?> currentItem;
    /**
     * Final map reused across updates: updatePlayParams clears and refills it, so anyone holding
     * the map from getPlayParams sees the new values.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Cached from the view only when getPlayerContainer is called, so onMessage skips showing or
     * hiding it until the player has asked for it.
     */
    public ViewGroup playerContainer;
    /**
     * Rebuilds the play params first, then, if an item was found, sends a play_video event
     * carrying that item and this presenter as its play config. onMessage posts it with a delay
     * after a configuration change.
     */
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            updatePlayParams();
            if (currentItem != null) {
                if (DebugConfig.isDebugEnabled()) Logger2.logVerbose("GrandTheatrePresenter", "startCurrentPlayer");
                Event event = new Event("kubus://playstate/play_video");
                HashMap<String, Object> map = new HashMap<>();
                map.put("iItem", currentItem);
                map.put("play_config", GrandTheatrePresenter.this);
                event.data = map;
                DebugModule.sendEvent(currentItem, event);
            }
        }
    };

    public GrandTheatrePresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public boolean canPlay() {
        // Auto play needs both a picked item and approval from PlayConfigHelper.
        return currentItem != null && PlayConfigHelper.canAutoPlay(currentItem);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public String getPlayPriority() {
        // Fixed priority string handed to the player side.
        return "6";
    }

    @Override
    public boolean canSetVolume() {
        // Volume control is refused; the play params also set isMutePlay.
        return false;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Copies the view's container into the field so that onMessage can later show or hide it.
        playerContainer = mView.playerContainer;
        return playerContainer;
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        // All three image fields go through getLogoUrl, so each one picks its dark or light, 16_6
        // or 16_9 variant.
        mView.topBackground.setImageUrl(mModel.getLogoUrl("bgTopImg"));
        mView.bottomBackground.setImageUrl(mModel.getLogoUrl("bgBottomImg"));
        mView.logo.setImageUrl(mModel.getLogoUrl("logoImg"));
        GrandTheatreModel model = mModel;
        String coverUrl;
        // The cover key follows device shape: img_pad on pads, img_flodScreen on unfolded
        // foldables, and img elsewhere, including folded foldables.
        if (DeviceUtils.isPad()) {
            coverUrl = JsonHelper.getString(model.data, "img_pad");
        } else if (DeviceUtils.isFoldable() && AdStatsReporter.isUnfolded(model.activity)) {//折叠屏打开
            coverUrl = JsonHelper.getString(model.data, "img_flodScreen");
        } else {
            coverUrl = JsonHelper.getString(model.data, "img");
        }
        DebugModule.showView(mView.cover);
        mView.cover.setImageUrl(coverUrl);
        GrandTheatreView view = mView;
        // Titles and subtitles for the first three items; a missing item yields null, so with
        // fewer than three items the extra slots get no text.
        view.title1.setText(model.getItemTitle(0));
        view.title2.setText(model.getItemTitle(1));
        view.title3.setText(model.getItemTitle(2));
        view.subtitle1.setText(model.getItemSubtitle(0));
        view.subtitle2.setText(model.getItemSubtitle(1));
        view.subtitle3.setText(model.getItemSubtitle(2));
        // pads and unfolded foldables use the wider 16:6 ratio
        String ratio;
        // && binds tighter than ||, so this reads as pad, or foldable and unfolded.
        if (DeviceUtils.isPad() || DeviceUtils.isFoldable() && AdStatsReporter.isUnfolded(view.activity)) {
            ratio = "16:6";
        } else {
            ratio = "16:9";
        }
        if (view.ratioLayout != null && !TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.ratioLayout.getLayoutParams();
            // The params are set again only when the ratio string changes, which avoids requesting
            // a new layout on every rebind.
            if (!ratio.equals(layoutParams.dimensionRatio)) {
                layoutParams.dimensionRatio = ratio;
                view.ratioLayout.setLayoutParams(layoutParams);
            }
        }
        // Only foldables resize the backgrounds. Unfolded ones use the view's fold sizes; folded
        // ones use topHeight, bottomHeight and backgroundWidth cast to int, which truncates, so
        // 180.6 becomes 180. Pads and phones keep the layout's own sizes.
        if (DeviceUtils.isFoldable()) {
            if (AdStatsReporter.isUnfolded(view.activity)) {
                // This cast requires the background's parent to be a ConstraintLayout.
                ViewGroup.MarginLayoutParams topParams = (ConstraintLayout.LayoutParams) view.topBackground.getLayoutParams();
                topParams.height = view.foldTopHeight;
                topParams.width = view.foldTopWidth;
                view.topBackground.setLayoutParams(topParams);
                ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) view.bottomBackground.getLayoutParams();
                bottomParams.height = view.foldBottomHeight;
                bottomParams.width = view.foldBottomWidth;
                view.bottomBackground.setLayoutParams(bottomParams);
            } else {
                ViewGroup.MarginLayoutParams topParams = (ConstraintLayout.LayoutParams) view.topBackground.getLayoutParams();
                topParams.height = (int) view.topHeight;
                topParams.width = (int) view.backgroundWidth;
                view.topBackground.setLayoutParams(topParams);
                ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) view.bottomBackground.getLayoutParams();
                bottomParams.height = (int) view.bottomHeight;
                bottomParams.width = (int) view.backgroundWidth;
                view.bottomBackground.setLayoutParams(bottomParams);
            }
        }
        // The play_config tag lets code that holds only the render view reach this presenter as
        // its PlayConfig.
        mView.getRenderView().setTag(R.id.play_config, this);
        if (DebugConfig.isDebugEnabled()) Logger2.logVerbose("GrandTheatrePresenter", "init");
        // Builds currentItem and playParams now, so canPlay and getPlayParams have values before
        // any play event arrives.
        updatePlayParams();
        // Exposure tracking uses the first item's params, whichever item ends up playing.
        bindAutoTracker(mView.trackerView, DebugModule.buildEntityParams(mModel.getItem(0)), "all_tracker");
    }


    @Override
    public boolean onMessage(String s, Map map) {
        // An empty message name goes straight to the base handler. Every handled case below also
        // ends in super.onMessage, so the base class sees each message.
        if(TextUtils.isEmpty(s)){
            return super.onMessage(s, map);
        }
        switch (s) {
            case "kubus://playstate/notify_play_start":
                Log.e("GrandTheatrePresenter", "NOTIFY_PLAY_START");
                // Shows the container only if the player has already fetched it through
                // getPlayerContainer.
                if (playerContainer != null) {
                    DebugModule.showView(playerContainer);
                }
                break;
            case "kubus://playstate/notify_complete":
                Log.e("GrandTheatrePresenter", "NOTIFY_STOP_AND_RELEASE");
                break;
            case "kubus://playstate/notify_stop_and_release":
                Log.e("GrandTheatrePresenter", "NOTIFY_STOP_AND_RELEASE");
                if (playerContainer != null) {
                    // INVISIBLE hides the player but keeps its space in the layout.
                    playerContainer.setVisibility(View.INVISIBLE);
                }
                break;
            case "kubus://activity/notification/on_configuration_changed":
                if (DebugConfig.isDebugEnabled()) Logger2.logVerbose("GrandTheatrePresenter", "ON_PAGE_CONFIGURATION_CHANGED");
                // Drops any pending play, then re-posts playback 50 ms later only if this card is
                // playing. The params are rebuilt right away, and the posted runnable rebuilds
                // them once more before sending its event.
                mView.getRenderView().removeCallbacks(playRunnable);
                if (OnePlayerManager2.getInstance().isPlaying(this)) {
                    mView.getRenderView().postDelayed(playRunnable, 50);
                }
                updatePlayParams();
                break;
            case "kubus://playstate/notify_voice_status_changed":
                Log.e("GrandTheatrePresenter", "NOTIFY_VOICE_STATUS_CHANGED");
                break;
        }
        return super.onMessage(s, map);
    }

    public final void updatePlayParams() {
        // Unfolded foldables and non-foldables play item 0, and folded foldables play item 1. With
        // a single item, a folded foldable gets null and nothing plays.
        if (DebugConfig.isDebugEnabled()) Logger2.logVerbose("GrandTheatrePresenter", "updatePlayParams");
        GrandTheatreModel model = mModel;
        ComponentItem item;
        if (DeviceUtils.isFoldable()) {
            if (AdStatsReporter.isUnfolded(model.activity)) {//折叠屏打开
                item = model.getItem(0);
                if (DebugConfig.isDebugEnabled())
                    Logger2.logVerbose("GrandTheatreModel", "FoldOpen");
            } else {
                item = model.getItem(1);
                if (DebugConfig.isDebugEnabled())
                    Logger2.logVerbose("GrandTheatreModel", "FoldClose");
            }
        } else {
            item = model.getItem(0);
            if (DebugConfig.isDebugEnabled())
                Logger2.logVerbose("GrandTheatreModel", "phone");
        }
        // Only a BasicItemValue property gets a preview. Its vid comes from preview_pad.vid on
        // pads, preview_flodScreen.vid on unfolded foldables and preview.vid otherwise, replacing
        // any preview the item had.
        if(item != null && item.getProperty() instanceof BasicItemValue){
            BasicItemValue itemValue = (BasicItemValue) item.getProperty();
            PreviewDTO preview = new PreviewDTO();
            if (DeviceUtils.isPad()) {
                preview.vid = JsonHelper.getString(mModel.data,"preview_pad.vid");
                if (DebugConfig.isDebugEnabled())
                    Logger2.logVerbose("GrandTheatreModel", "getPreView,pad");
            } else if (DeviceUtils.isFoldable()) {
                if (AdStatsReporter.isUnfolded(mModel.activity)) {//折叠屏打开
                    preview.vid = JsonHelper.getString(mModel.data,"preview_flodScreen.vid");
                    if (DebugConfig.isDebugEnabled())
                        Logger2.logVerbose("GrandTheatreModel", "FoldOpen");
                } else {
                    preview.vid = JsonHelper.getString(mModel.data,"preview.vid");
                    if (DebugConfig.isDebugEnabled())
                        Logger2.logVerbose("GrandTheatreModel", "FoldClose");
                }
            } else {
                preview.vid = JsonHelper.getString(mModel.data,"preview.vid");
                if (DebugConfig.isDebugEnabled())
                    Logger2.logVerbose("GrandTheatreModel", "phone");
            }
            itemValue.preview = preview;
            //extend属性quality参数值改为hd2
            IModule module = item.getModule();
            if(module != null && module.getProperty() instanceof BasicModuleValue){
                BasicModuleValue moduleValue = (BasicModuleValue) module.getProperty();
                Map<String, String> extend = moduleValue.extend;
                // Only an existing quality key is overwritten, and the module's extend map itself
                // becomes the item's extend, so both refer to the same map.
                if(extend != null && extend.containsKey("quality")){
                    extend.put("quality","hd2");
                    ((BasicItemValue)item.getProperty()).extend = extend;
                }
            }
        }
        // currentItem is set even when null, which clears the previous pick; playParams is cleared
        // before refilling so that no stale key survives.
        this.currentItem = item;
        this.playParams.clear();
        this.playParams.put("iItem", currentItem);
        // Fixed flags for the player, including isMutePlay alongside canSetVolume returning false.
        this.playParams.put("playerType", "1");
        this.playParams.put("waterMark", 0);
        this.playParams.put("keepVolumeMode", "1");
        this.playParams.put("replayMode", "1");
        this.playParams.put("playerViewIndex", 0);
        this.playParams.put("alphaVideo", "1");
        this.playParams.put("isMutePlay", "1");
    }



}
