/*
 * Drives a horizontally snapping card carousel whose selected card fills a shared header (title,
 * subtitle, poster, corner mark, reserve button) and feeds an inline preview player. init binds
 * the component item, registers the inner MessageHandler, selects the first item and fills the
 * views; setupRecyclerView then attaches the adapter and scrolls to its initial, possibly virtual,
 * index. When the snap helper settles on another card, onMessage receives "on_scroll_snap" and
 * calls selectPosition, which maps the position to a real item index, rebinds the views and
 * playParams, and calls playCurrentIfVisible. The PlayConfig overrides give the player the shared
 * playParams map, the container view and a preview-vid check.
 */
package com.alibaba.vasecommon.petals.timelinec.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.action.ActionRouter2;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.arch.report.ReportUtils;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.media.arch.event.EventHandler;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.oneplayer.manager.OnePlayerManager2;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalAddMoreBasePresenter;
import com.alibaba.vasecommon.petals.timelinec.adapter.TimelineCAdapter;
import com.alibaba.vasecommon.petals.timelinec.model.TimelineCModel;
import com.alibaba.vasecommon.petals.timelinec.view.TimelineCView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.phone.reservation.manager.utils.ReservationUtils;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimelineCPresenter extends HorizontalAddMoreBasePresenter<TimelineCModel, TimelineCView> implements PlayConfig {


    /**
     * Starts true and is overwritten from the item in init and from voice-status events;
     * reportVolumeToggle reads it to pick the "volumeoff" or "volumeon" spm suffix.
     */
    public boolean muted = true;

    /**
     * Property of the selected item; every bind, reserve and subtitle helper tolerates it being
     * null and then clears its views.
     */
    public BasicItemValue currentItemValue;
    public ComponentItem currentItem;
    /**
     * 当前显示的位置, 可能是虚拟位置
     */
    public int currentPosition = 0;

    /**
     * Set in setupRecyclerView; selectPosition relies on its getRealPosition, so setupRecyclerView
     * must run before any selection.
     */
    public TimelineCAdapter adapter;
    /**
     * Refilled in place by bindItemViews on each selection, and getPlayParams returns this same
     * instance.
     */
    public HashMap<String, Object> playParams = new HashMap<>();

    /**
     * Receives component events; onMessage returns true for every event type, including unknown
     * ones.
     */
    public class MessageHandler implements EventHandler {
        @Override
        public boolean onMessage(String eventType, Map<String, Object> message) {
            switch (eventType) {
                case "kubus://timelinec/onclick":
                    View view = (View) message.get("view");
                    ViewGroup innerRecyclerView = mView.recyclerView;
                    View selectedItem = null;
                    // The selected card is the first child whose left edge is strictly positive.
                    // For example, with child lefts -40, 20 and 300, the child at 20 is taken.
                    if (innerRecyclerView != null && innerRecyclerView.getChildCount() != 0) {
                        int size = innerRecyclerView.getChildCount();
                        for (int i = 0; i < size; i++) {
                            View child = innerRecyclerView.getChildAt(i);
                            if (child == null) {
                                continue;
                            }
                            if (child.getLeft() > 0) {
                                selectedItem = child;
                                break;
                            }
                        }
                    }
                    // A click on the selected card calls selectPosition with the unchanged
                    // position, which runs the item's action. A click on any other card only
                    // animates it into place; the selection changes later through
                    // "on_scroll_snap".
                    if (view == selectedItem) {
                        selectPosition(currentPosition);
                    } else if (view != null) {
                        mView.snapHelper.animateToView(view);
                    }
                    break;
                case "kubus://timelinec/palette":
                    // Palette colors arrive per item, so a color is applied only when its item is
                    // the current one, compared by reference.
                    if (currentItem == message.get("item")) {
                        mView.setBottomBgColor((Integer) message.get("color"));
                    }
                    break;
                case "kubus://playstate/notify_voice_status_changed":
                    if (message != null && message.containsKey("kubus://playstate/notify_voice_status_changed")) {
                        // Only the string "0" means muted; any other value unmutes. The field and
                        // the icon are updated together in a posted runnable.
                        final boolean muted = "0".equals(message.get("kubus://playstate/notify_voice_status_changed"));
                        mView.getRenderView().post(new Runnable() {
                            @Override
                            public void run() {
                                TimelineCPresenter.this.muted = muted;
                                mView.setMute(muted);
                            }
                        });
                    }
                    break;
                case "kubus://playstate/notify_stop_and_release":
                    if (message != null) {
                        Object complete = message.get("complete");
                        // Only a completed stop ("1") moves the carousel; other stop or release
                        // notifications leave it where it is.
                        if ("1".equals(complete)) {
                            // 播放完成时，找到当前可视范围内第二个完整显示的 VH，切换到它上面
                            ViewGroup recycler = mView.recyclerView;
                            if (recycler == null || recycler.getChildCount() == 0) {
                                break;
                            }
                            int count = recycler.getChildCount();
                            int index = 0;
                            int newCurrentPosition = 0;
                            // Counts children whose left edge is zero or more and animates to the
                            // second one. For example, with lefts -30, 0 and 250, the child at 0
                            // is counted first and the child at 250 is chosen. Fewer than two such
                            // children means no move.
                            for (; index < count; ++index) {
                                View child = recycler.getChildAt(index);
                                if (child == null) {
                                    continue;
                                }
                                int leftAbs = child.getLeft();
                                if (leftAbs < 0) {
                                    continue;
                                }
                                newCurrentPosition += 1;
                                if (newCurrentPosition == 2) {
                                    mView.snapHelper.animateToView(child);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case "kubus://playstate/notify_play_start":
                    // Rebinds the mute icon's tracker each time playback starts, so its report
                    // reflects the current muted value.
                    reportVolumeToggle();
                    break;
                default:
            }
            return true;
        }
    }

    public final MessageHandler messageHandler = new MessageHandler();

    public TimelineCPresenter(String model, String view, View moduleView, IService service, String spmKey) {
        super(model, view, moduleView, service, spmKey);
    }

    @Override
    public void setupRecyclerView() {
        RecyclerView innerRecyclerView = mView.recyclerView;
        if (innerRecyclerView == null) {
            return;
        }
        // The component's inner adapter must be a TimelineCAdapter. swapAdapter with true also
        // removes and recycles the views already attached.
        adapter = (TimelineCAdapter) mData.getComponent().getInnerAdapter();
        adapter.setData(mData.getComponent().getItems());
        innerRecyclerView.swapAdapter(adapter, true);
        adapter.notifyDataSetChanged();

        int initialPosition = adapter.getInitialIndex();

        innerRecyclerView.scrollToPosition(initialPosition);
        // Kept equal to the scrolled-to index, so a snap onto this initial card is not treated as
        // a selection change.
        currentPosition = initialPosition;
        // Posted so it runs after the scroll is laid out. It feeds the view an idle state and a
        // zero scroll so the view computes its state for the initial position.
        innerRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mView.onRecyclerScrollStateChanged(innerRecyclerView, RecyclerView.SCROLL_STATE_IDLE);
                mView.onRecyclerScrolled(innerRecyclerView, 0, 0);
            }
        });


    }

    public final void playCurrentIfVisible() {
        // Previews start only on Wi-Fi and only when the model's component, page context and
        // fragment are all non-null and the fragment reports itself visible.
        boolean isTrigger = DeviceUtils.isWifi();
        boolean canVisible = false;
        if (mModel != null) {
            TimelineCModel model = mModel;
            canVisible = model.component != null
                    && model.component.getPageContext() != null
                    && model.component.getPageContext().getFragment() != null
                    && model.component.getPageContext().getFragment().isFragmentVisible();
        }

        if (isTrigger && canVisible) {
            // When responsive mode is supported, any playback is stopped instead of previewing.
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                OnePlayerManager2.getInstance().stopPlay(null);
                return;
            }
            String videoId;
            // No current value gives "", and a missing preview or empty vid gives null; both fail
            // the emptiness check below and stop playback.
            if (currentItemValue == null) {
                videoId = "";
            } else {
                PreviewDTO preview = currentItemValue.preview;
                if (preview != null && !TextUtils.isEmpty(preview.vid)) {
                    videoId = preview.vid;
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("TimelineCPresenter",
                                "getVideoId,vid:" + videoId + " ,title:" + currentItemValue.title);
                    }
                } else {
                    videoId = null;
                }
            }
            if (TextUtils.isEmpty(videoId)) {
                OnePlayerManager2.getInstance().stopPlay(null);
                Logger2.logVerbose("TimelineCPresenter", "vid is empty, will not play");
                return;
            }
            // Playback is requested by posting an event on the component item, not by calling the
            // player directly.
            Event event = new Event("PLAYER_SUB_RECYCLER_VIEW_SCROLL_IDLE");
            MiscUtils.postEvent(mData, event);
        }
    }

    public final void selectPosition(int newPosition) {
        List<ComponentItem> items = mModel.items;
        if (items == null) {
            Logger2.logVerbose("TimelineCPresenter", "值还未创建");
            return;
        }
        boolean needProcessVid = false;
        if (this.currentPosition != newPosition) {
            needProcessVid = true;
        }

        // Same position means a tap on the centered card, so the item's action runs and nothing is
        // rebound. The index here is mapped without the size check applied further down.
        if (!needProcessVid) {
            // 显示在中间位置的 VH
            int realPosition = adapter.getRealPosition(newPosition);
            BasicItemValue itemValue = (BasicItemValue) items.get(realPosition).getProperty();
            if (itemValue != null
                    && itemValue.action != null) {
                ActionRouter2.doAction(mService, itemValue.action);
            }
            return;
        }
        List<ComponentItem> data = items;
        // 取真实的position
        int realPosition = adapter.getRealPosition(newPosition);
        // A real index at or past the list size ends the call with only a log line.
        if (data == null || realPosition >= data.size()) {
            Logger2.logVerbose("TimelineCPresenter", "值还未创建");
            return;
        }

        BasicItemValue realItemValue = (BasicItemValue) data.get(realPosition).getProperty();

        // Stores the new item, rebinds the header, hides the mute icon, then records the new
        // position before trying to play.
        if (this.currentPosition != newPosition || realItemValue != currentItemValue) {
            this.currentItemValue = realItemValue;
            currentItem = data.get(realPosition);
            bindItemViews();

            mView.setMuteIconVisible(false);
            this.currentPosition = newPosition;
        }

        playCurrentIfVisible();
    }

    public final void bindItemViews() {

        // With no current value, the title clears, the subtitle clears and the bottom color
        // becomes 0.
        mView.titleView.setText(currentItemValue == null ? null : currentItemValue.title);
        updateDescriptionText();
        mView.setBottomBgColor(currentItemValue == null ? 0 : currentItemValue.paletteColor);

        String imgUrl = null;
        if (currentItemValue != null && currentItemValue.poster != null) {
            imgUrl = currentItemValue.poster.img;
        }
        mView.imageView.hideAll();
        // The poster loads only for a non-empty URL; otherwise the image URL is set to null.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadImage(mView.imageView, imgUrl, false);
        } else {
            mView.imageView.setImageUrl(null);
        }

        Mark mark = currentItemValue == null ? null : currentItemValue.mark;
        YKImageView imageView = mView.imageView;
        if (imageView != null) {
            imageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }

        updateReserveView();

        playParams.clear();
        playParams.put("iItem", currentItem);
        // "playtrigger" is added only when the item's "notSendVV" config is "0"; the default "1"
        // leaves it out.
        if ("0".equals(ConfigLookup.getConfigStringOrDefault(mModel.item, "notSendVV", "1"))) {
            playParams.put("playtrigger", "2");
        }
        playParams.put("playerType", 1);
        playParams.put("waterMark", 0);
        playParams.put("cutMode", "fitCenter");
        playParams.put("keepVolumeMode", "1");
        playParams.put("replayMode", "0");
    }


    /**
     * 更新预约状态。
     */
    public void updateReserveStatus(String vid, boolean isInReserverList) {
        // Every item whose reserve id equals vid is updated, but the count changes by one only
        // when the flag actually flips. For example, count 10 with the flag false becomes 11 with
        // true, and a repeated true notification leaves it at 11. The current card's button and
        // subtitle are then refreshed.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        List<ComponentItem> items = mModel.items;
        if (items == null) {
            Logger2.logVerbose("TimelineCPresenter", "值还未创建");
            return;
        }
        for (ComponentItem item : items) {
            BasicItemValue itemValue = (BasicItemValue) item.getProperty();
            if (itemValue.reserve == null
                    || !vid.equals(itemValue.reserve.id)) {
                continue;
            }
            if (itemValue.reserve.isReserve != isInReserverList) {
                itemValue.reserve.isReserve = isInReserverList;
                itemValue.reserve.count += isInReserverList ? 1 : -1;
            }
        }
        updateReserveView();
        updateDescriptionText();
    }

    public final void updateReserveView() {
        ReserveDTO reserveValue = currentItemValue != null ? currentItemValue.reserve : null;
        // The button is shown, with its state, text and icon, only when the current item has
        // reserve data; otherwise it is hidden with empty values.
        if (reserveValue != null) {
            mView.updateReserveButton(true, reserveValue.isReserve, reserveValue.text, reserveValue.icon);
        } else {
            mView.updateReserveButton(false, false, null, null);
        }
    }

    public final void updateDescriptionText() {
        if (currentItemValue == null) {
            mView.subtitleView.setText(null);
            return;
        }
        String defaultText = currentItemValue.desc;
        if (currentItemValue.reserve == null) {
            mView.subtitleView.setText(defaultText);
            return;
        }
        // With reserve data and a non-empty number text, the subtitle becomes desc + " | " + text
        // + "人已预约", or just text + "人已预约" when desc is empty. For example, desc "A" and text "R"
        // give "A | R人已预约".
        String reserveText = ReservationUtils.getNumberDescription(currentItemValue.reserve.count, currentItemValue.reserve.floor);
        if (!TextUtils.isEmpty(reserveText)) {
            if (!TextUtils.isEmpty(defaultText)) {
                mView.subtitleView.setText(defaultText + " | " + reserveText + "人已预约");
            } else {
                mView.subtitleView.setText(reserveText + "人已预约");
            }
        } else {
            mView.subtitleView.setText(defaultText);
        }
    }

    public final void reportVolumeToggle() {

        try {
            // The report extend is cloned before spm is rewritten to spmAB.spmC.volumeoff or
            // spmAB.spmC.volumeon. Any failure, such as a null lookup result, is caught and only
            // printed.
            ReportExtend reportExtend = (ReportExtend) DebugModule.getActionReportExtend(currentItemValue).clone();
            reportExtend.spm = reportExtend.spmAB + '.' + reportExtend.spmC + '.' + (muted ? "volumeoff" : "volumeon");
            Map<String, String> reportMap = ReportUtils.buildReportParams(reportExtend, null);
            ServiceFacade.bindTracker(mView.muteIcon, reportMap, "all_tracker");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean canPlay() {
        // Playable only when the current item yields a non-empty preview vid.
        return !TextUtils.isEmpty(PlayConfigHelper.getPreviewVid(currentItem));
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return mView.playerContainer;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public void applyPaddingLeft(ComponentItem item) {

    }

    @Override
    public void init(ComponentItem item) {

        // The reserve button is refreshed on every call. The full setup runs only when a different
        // item is bound, so rebinding the same item keeps the current selection.
        boolean shouldInitData = mData != item;
        updateReserveView();
        if (!shouldInitData) {
            return;
        }
        // 调用父类的防止 mData == null
        super.init(item);

        // The handler receives this component's events, and the render view is tagged with this
        // presenter under R.id.play_config.
        mData.getComponent().setEventHandler(messageHandler);
        mView.getRenderView().setTag(R.id.play_config, this);
        // 显示数据
        List<ComponentItem> items = mModel.items;
        // An empty list leaves currentItem null, and bindItemViews then clears the header.
        currentItem = items.size() > 0 ? items.get(0) : null;
        currentItemValue = DebugModule.getBasicItemValue(currentItem);
        bindItemViews();

        // 播放器相关
        muted = DebugModule.isMutePlay(currentItem, true);
        mView.setMute(muted);
        mView.setMuteIconVisible(false);
        boolean isWifi = DeviceUtils.isWifi();
        // The play icon is hidden when the item autoplays on the current network type (Wi-Fi or
        // mobile) and shown otherwise.
        if ((isWifi && PlayConfigHelper.isAutoPlayItem(currentItem)) || (!isWifi && PlayConfigHelper.isMobileAutoPlay(currentItem))) {
            DebugModule.hideView(mView.playIcon);
        } else {
            DebugModule.showView(mView.playIcon);
        }

        // A null item or a property that is not a BasicItemValue throws here; the exception is
        // swallowed and no content description is set.
        try {
            String title = ((BasicItemValue) currentItem.getProperty()).title;
            if (TextUtils.isEmpty(title)) {
                mView.playerContainer.setContentDescription("视频播放器");
            } else {
                mView.playerContainer.setContentDescription("视频播放器, " + title);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public ComponentItem createMoreData(IContext context) {
        // Returning null and false below means this carousel never shows an add-more card.
        return null;
    }

    @Override
    public boolean canDisplayMore() {
        return false;
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint": {
                // isVisibleToUser is unboxed directly, so a visible fragment re-runs the play
                // check.
                if (data != null && (Boolean) data.get("isVisibleToUser")) {
                    playCurrentIfVisible();
                }
                break;
            }
            case "on_scroll_snap": {
                View view = (View) data.get("targetView");
                RecyclerView innerRecyclerView = mView.recyclerView;
                // Takes the layout position of the snapped view's holder. selectPosition runs only
                // when it differs, so settling back on the same card neither rebinds nor runs its
                // action.
                int newPosition = ((DefaultViewHolder) innerRecyclerView.findContainingViewHolder(view)).getLayoutPosition();
                if (this.currentPosition != newPosition) {
                    selectPosition(newPosition);
                }
                break;
            }
            default:
                break;
        }
        // Every event, handled here or not, is also passed to the superclass.
        return super.onMessage(eventType, data);
    }

}
