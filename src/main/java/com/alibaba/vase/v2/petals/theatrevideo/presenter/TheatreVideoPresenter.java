/*
 * Presents a horizontal list of theatre items with one selected entry whose preview video, cover,
 * title, actor row and reserve controls are shown above the list, and serves as the PlayConfig the
 * player reads. init marks item 0 as selected in the item data and binds the first item's content
 * without starting playback, leaving selectedIndex at -1. Later, selectItem rebinds the header and
 * calls autoPlay, which either stops the player or sends a scroll-idle event with the page data.
 * Play state messages from the component arrive through PlayStateListener and switch the player,
 * header and cover visibility. Clicks arrive as kubus events on the page bus: a tap on a new index
 * selects that item, and a repeat tap on the last clicked index opens its action; attaching the
 * view schedules ScrollCheckTask, which exposes the preview once the page list is idle.
 */
package com.alibaba.vase.v2.petals.theatrevideo.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.context.ContextProvider;
import app.core.arch.item.ComponentItem;
import app.media.arch.event.EventHandler;
import app.log3.Logger2;
import app.core.arch.report.ReportUtils;
import app.core.oneplayer.manager.OnePlayerManager2;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.pip.state.ResponsiveIntelligence;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.config.SwitchUtil;
import app.action.ActionRouter2;
import c.a.a.a.a.theatre.reserve.ReserveHiddenCallback;
import c.a.a.a.a.theatre.reserve.ReserveVisibleCallback;
import app.base.service.api.item.reserve.AdStatsReporter;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoContract$Model;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoContract$Presenter;
import com.alibaba.vase.v2.petals.theatrevideo.contract.TheatreVideoContract$View;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.adapter.ListDefaultAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PlayConfig so the player side can ask it for the container, current index, params and
 * priority; init also stores it as the play_config tag on the render view.
 */
public class TheatreVideoPresenter extends HorizontalBasePresenter<TheatreVideoContract$Model, TheatreVideoContract$View> implements TheatreVideoContract$Presenter<TheatreVideoContract$Model, ComponentItem>, View.OnAttachStateChangeListener, PlayConfig {
    /**
     * Inner adapter of the component, taken in init; selectItem calls notifyDataSetChanged on it,
     * so selectItem needs init to have run first.
     */
    public ListDefaultAdapter adapter;
    /**
     * Property of the item bound to the header; null until init finds an item. getCurrentVideoId,
     * onPlay, onPause and both report methods read it.
     */
    public BasicItemValue currentValue;
    public ComponentItem selectedItem;
    /**
     * -1 means no selection has gone through selectItem yet; init resets it to -1 even though item
     * 0 is marked selected, so the first exposePreview calls selectItem(0, 2).
     */
    public int selectedIndex = -1;
    /**
     * Index of the previous click event; a click on the same index opens the item instead of
     * selecting it. It starts at 0, so after init the first tap on item 0 opens it directly.
     */
    public int lastClickIndex = 0;
    /**
     * Set by play state messages and by init, then passed to setMute and setLoadingState; refresh
     * sends mute "0" when it is true and "1" otherwise.
     */
    public boolean isVolumeOn = true;
    /**
     * A single Runnable instance, so onViewAttachedToWindow can remove a pending run before
     * posting it again.
     */
    public final ScrollCheckTask scrollCheckTask = new ScrollCheckTask();
    /**
     * Reused by onPlay and cleared before each reserve tracker bind.
     */
    public HashMap<String, String> trackParams = new HashMap<>();
    /**
     * Returned by getPlayParams; prepareParams fills it and overwrites the same keys on each call.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * init registers this as the component's event handler.
     */
    public final PlayStateListener messageHandler = new PlayStateListener();

    /**
     * Handles play state messages by type and returns true for every type, known or not.
     */
    public class PlayStateListener implements EventHandler {
        public PlayStateListener() {
        }

        @Override
        public boolean onMessage(String type, final Map<String, Object> map) {
            switch (type) {
                case "kubus://playstate/notify_voice_status_changed":
                    if (map != null && map.containsKey("kubus://playstate/notify_voice_status_changed")) {
                        // The value "0" for this key gives volumeOn true; any other value,
                        // including null, gives false.
                        final boolean volumeOn = "0".equals(map.get("kubus://playstate/notify_voice_status_changed"));
                        // Posted to the render view, so the field and view updates run on that
                        // view's message queue rather than on the thread that delivered the
                        // message.
                        TheatreVideoPresenter.this.mView.getRenderView().post(new Runnable() {
                            @Override
                            public void run() {
                                TheatreVideoPresenter theatreVideoPresenter = TheatreVideoPresenter.this;
                                theatreVideoPresenter.isVolumeOn = volumeOn;
                                theatreVideoPresenter.mModel.setLoadingState(TheatreVideoPresenter.this.isVolumeOn);
                                TheatreVideoPresenter presenter = TheatreVideoPresenter.this;
                                presenter.mView.setMute(presenter.isVolumeOn);
                            }
                        });
                    }
                    break;
                case "kubus://playstate/notify_stop_and_release":
                    // After stop and release, the player is hidden and the cover shown again; the
                    // header is shown only when the bound item has a preview vid.
                    TheatreVideoPresenter.this.mView.setPlayerVisible(false);
                    if (!TextUtils.isEmpty(TheatreVideoPresenter.this.getCurrentVideoId())) {
                        DebugModule.showView(TheatreVideoPresenter.this.mView.getHeaderView());
                    }
                    DebugModule.showView(TheatreVideoPresenter.this.mView.getCoverImage());
                    break;
                case "kubus://playstate/notify_play_start":
                    // On play start the player becomes visible, the mute tracker is bound again,
                    // and the header and cover are hidden.
                    TheatreVideoPresenter.this.mView.setPlayerVisible(true);
                    TheatreVideoPresenter.this.reportMuteChange();
                    DebugModule.hideView(TheatreVideoPresenter.this.mView.getHeaderView());
                    DebugModule.hideView(TheatreVideoPresenter.this.mView.getCoverImage());
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Used by ScrollCheckTask. The first call after init selects index 0 with source 2, which
     * binds the header and calls autoPlay; later calls only call autoPlay(2). It then sends a
     * preview click report for currentValue when the model is loaded, with eff_click set to N.
     * Exceptions from reporting are caught and printed.
     */
    public static void exposePreview(TheatreVideoPresenter theatreVideoPresenter) {
        if (theatreVideoPresenter.selectedIndex == -1) {
            theatreVideoPresenter.selectItem(0, 2);
        } else {
            theatreVideoPresenter.autoPlay(2);
        }
        try {
            IContract$Model model = theatreVideoPresenter.mModel;
            if (model != null && ((TheatreVideoContract$Model) model).isLoaded()) {
                BasicItemValue basicItemValue = theatreVideoPresenter.currentValue;
                if (basicItemValue != null) {
                    ReportExtend reportExtend = DebugModule.getActionReportExtend(basicItemValue);
                    HashMap clickParams = new HashMap();
                    // Example: an item spm of a.b.c.d is sent as a.b.c.d_preview.
                    clickParams.put("spm", reportExtend.spm + "_preview");
                    clickParams.put("scm", reportExtend.scm);
                    clickParams.put("track_info", reportExtend.trackInfo);
                    clickParams.put("utparam", reportExtend.utParam);
                    clickParams.put("eff_click", "N");
                    // spmD is concatenated with an empty string, so a null spmD is passed as the
                    // text "null" rather than as null.
                    ServiceFacade.utControlClick(reportExtend.pageName, reportExtend.spmD + "", clickParams);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void applyPaddingLeft(ComponentItem componentItem) {
    }

    @Override
    public boolean canPlay() {
        // The result depends on selectedItem, which init sets to the first item and selectItem
        // changes.
        return !TextUtils.isEmpty(PlayConfigHelper.getPreviewVid(this.selectedItem));
    }

    @Override
    public boolean canSetVolume() {
        return true;
    }

    @Override
    public int getCurrentIndex() {
        return this.selectedIndex;
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.mView.getPlayerContainer();
    }

    @Override
    public String getPlayPriority() {
        // A fixed priority string returned to the player side; it does not vary by item.
        return "6";
    }

    /**
     * Returns "" when nothing is bound, but getVideoId returns null when the bound item has no
     * preview vid; callers test with TextUtils.isEmpty, which treats both the same.
     */
    public String getCurrentVideoId() {
        BasicItemValue basicItemValue = this.currentValue;
        if (basicItemValue == null) {
            return "";
        }
        return getVideoId(basicItemValue);
    }

    /**
     * Reads preview.vid and logs it with the title only in debug builds; returns null for a null
     * item, a missing preview or an empty vid.
     */
    public final String getVideoId(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            PreviewDTO previewDTO = basicItemValue.preview;
            if (previewDTO != null && !TextUtils.isEmpty(previewDTO.vid)) {
                String vid = basicItemValue.preview.vid;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("TheatreVideoPresenter", MiscUtils.builderOf("getVideoId,vid:", vid, " ,title:").append(basicItemValue.title).toString());
                }
                return vid;
            }
        }
        return null;
    }

    /**
     * Does nothing unless the model reports hasNext. Otherwise it forwards source to setProgress
     * and takes one of three paths: stop the player when responsive layout is supported, stop and
     * log when the bound item has no vid, or send PLAYER_SUB_RECYCLER_VIEW_SCROLL_IDLE with mData.
     * Clicks pass source 1 and preview exposure passes 2.
     */
    public final void autoPlay(int source) {
        boolean hasNext;
        IContract$Model model = this.mModel;
        if (model != null && ((TheatreVideoContract$Model) model).hasNext()) {
            hasNext = true;
        } else {
            hasNext = false;
        }
        if (hasNext) {
            this.mView.setProgress(source);
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                OnePlayerManager2.getInstance().stopPlayer(null);
            } else if (TextUtils.isEmpty(getCurrentVideoId())) {
                OnePlayerManager2.getInstance().stopPlayer(null);
                Logger2.logVerbose("TheatreVideoPresenter", "vid is empty, will not play");
            } else {
                Event event = new Event("PLAYER_SUB_RECYCLER_VIEW_SCROLL_IDLE");
                DebugModule.sendEvent(this.mData, event);
            }
        }
    }

    /**
     * Posted 300 ms after attach. It acts only when the page has a fragment and
     * DebugModule.isItemPlayable accepts mData, and it calls exposePreview only when the view
     * reports isMuted. It does not reschedule itself, so a run skipped during scrolling is not
     * repeated until the view is attached again.
     */
    public class ScrollCheckTask implements Runnable {
        public ScrollCheckTask() {
        }

        @Override
        public void run() {
            ComponentItem pageData = TheatreVideoPresenter.this.mData;
            if (pageData != null && pageData.getPageContext() != null && TheatreVideoPresenter.this.mData.getPageContext().getFragment() != null && DebugModule.isItemPlayable(TheatreVideoPresenter.this.mData)) {
                // only start the preview once the page list has stopped scrolling
                if (TheatreVideoPresenter.this.mData.getPageContext().getFragment().getRecyclerView().getScrollState() != 0) {
                    return;
                }
                // Failures from the view or from exposePreview are printed and swallowed, so the
                // posted task does not throw on the UI handler.
                try {
                    if (TheatreVideoPresenter.this.mView.isMuted()) {
                        TheatreVideoPresenter.exposePreview(TheatreVideoPresenter.this);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Called from init and on each new selection. It puts selectedItem under iItem, null included,
     * and sets the fixed values playerType 1, waterMark 0 and keepVolumeMode "1". It also writes
     * scrollAutoPlay and mobileScrollAutoPlay "1" into the item's own extend map, creating that
     * map when absent, so the item data itself is changed.
     */
    public final void prepareParams() {
        this.playParams.put("iItem", this.selectedItem);
        ComponentItem componentItem = this.selectedItem;
        if (componentItem != null && componentItem.getProperty() instanceof BasicItemValue) {
            BasicItemValue basicItemValue = (BasicItemValue) this.selectedItem.getProperty();
            if (basicItemValue.extend == null) {
                basicItemValue.extend = new HashMap<>();
            }
            basicItemValue.extend.put("scrollAutoPlay", "1");
            basicItemValue.extend.put("mobileScrollAutoPlay", "1");
        }
        this.playParams.put("playerType", 1);
        this.playParams.put("waterMark", 0);
        this.playParams.put("keepVolumeMode", "1");
    }

    /**
     * Routes the item's action with preview.hotPoint and the value of getCurrentPosition(this),
     * only when hotPoint is positive. A null item or preview gives 0 and nothing is routed, which
     * is why action is read only inside the positive branch.
     */
    public final void reportHotPoint(BasicItemValue basicItemValue) {
        int hotPoint;
        PreviewDTO previewDTO;
        if (basicItemValue != null && (previewDTO = basicItemValue.preview) != null) {
            hotPoint = previewDTO.hotPoint;
        } else {
            hotPoint = 0;
        }
        if (hotPoint > 0) {
            int playerId = OnePlayerManager2.getInstance().getCurrentPosition(this);
            ActionRouter2.route(basicItemValue.action, hotPoint, playerId);
        }
    }

    /**
     * Marks only index as selected in every item's data and shows the cover. If the same index is
     * already bound to the same value, it just replays autoPlay and refreshes the adapter.
     * Otherwise it rebinds currentValue, selectedItem and play params, reloads the cover, actors,
     * hint, title, tip, header and reserve controls, rebinds the click tracker, records the index
     * and then calls autoPlay. A null list or an index at or past the list size only logs.
     */
    public void selectItem(int index, int source) {
        boolean sameIndex;
        List<ComponentItem> items = this.mModel.getItems();
        if (items != null) {
            if (index < items.size()) {
                BasicItemValue basicItemValue = (BasicItemValue) items.get(index).getProperty();
                int position = 0;
                while (position < items.size()) {
                    // Every item's property is cast to BasicItemValue, and its data map receives
                    // selected 1 or 0.
                    Node node = (BasicItemValue) items.get(position).getProperty();
                    if (position == index) {
                        node.data.put("selected", Integer.valueOf(1));
                    } else {
                        node.data.put("selected", Integer.valueOf(0));
                    }
                    position++;
                }
                DebugModule.showView(this.mView.getCoverImage());
                if (this.selectedIndex == index) {
                    sameIndex = true;
                } else {
                    sameIndex = false;
                }
                // Example: calling selectItem twice for index 2 on the same list keeps
                // currentValue, so only autoPlay and the adapter refresh run; a refreshed list
                // holding a different object at index 2 falls through and rebinds everything.
                if (sameIndex) {
                    BasicItemValue previousValue = this.currentValue;
                    if (basicItemValue == previousValue) {
                        autoPlay(source);
                        this.adapter.notifyDataSetChanged();
                        return;
                    }
                }
                this.currentValue = basicItemValue;
                this.selectedItem = items.get(index);
                prepareParams();
                String imageUrl = null;
                if (basicItemValue != null) {
                    Poster poster = basicItemValue.poster;
                    if (poster != null) {
                        imageUrl = poster.img;
                    }
                }
                // An empty or missing poster URL clears the cover with setImageUrl(null) instead
                // of keeping the previous item's image.
                if (!TextUtils.isEmpty(imageUrl)) {
                    DebugModule.loadImageSimple(imageUrl, this.mView.getCoverImage(), R.drawable.img_standard_grey_default, null);
                } else {
                    this.mView.getCoverImage().setImageUrl(null);
                }
                // A non-empty itemData map goes to the actor adapter and shows the actor row with
                // no hint; otherwise the row is hidden and desc is shown as the hint.
                Map<Integer, BasicItemValue> actorData = basicItemValue.itemData;
                if (actorData != null && actorData.size() > 0) {
                    this.mView.getActorAdapter().data = basicItemValue.itemData;
                    this.mView.getActorAdapter().notifyDataSetChanged();
                    this.mView.getActorList().setVisibility(View.VISIBLE);
                    this.mView.showHint(null);
                } else {
                    this.mView.getActorList().setVisibility(View.GONE);
                    this.mView.showHint(basicItemValue.desc);
                }
                this.mView.setTitle(basicItemValue.title);
                this.mView.showTip(basicItemValue.subtitle);
                // The header is visible only when the newly bound item has a preview vid.
                if (TextUtils.isEmpty(getCurrentVideoId())) {
                    DebugModule.hideView(this.mView.getHeaderView());
                } else {
                    DebugModule.showView(this.mView.getHeaderView());
                }
                // setControlsState receives whether a reserve block exists and its current
                // isReserve flag; with no block, both are false.
                ReserveDTO reserveDTO = basicItemValue.reserve;
                if (reserveDTO != null) {
                    this.mView.setControlsState(true, reserveDTO.isReserve);
                } else {
                    this.mView.setControlsState(false, false);
                }
                this.mView.getActorList().scrollToPosition(0);
                AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildItemStatParams(basicItemValue), "only_click_tracker");
                // selectedIndex changes after the view is rebound and before autoPlay, so autoPlay
                // and getCurrentIndex already see the new index.
                this.selectedIndex = index;
                autoPlay(source);
                this.adapter.notifyDataSetChanged();
                return;
            }
        }
        Logger2.logVerbose("TheatreVideoPresenter", "值还未创建");
    }

    /**
     * Listens for attach and detach of the root view so that attaching can schedule
     * ScrollCheckTask; a null view skips this.
     */
    public TheatreVideoPresenter(String mClassName, String vClassName, View view, IService iService, String config) {
        super(mClassName, vClassName, view, iService, config);
        if (view != null) {
            view.addOnAttachStateChangeListener(this);
        }
    }

    /**
     * Opens the bound item: it binds a default click tracker on the player container with the
     * completed report extend, routes the hot point, then opens currentValue.action through the
     * service. onPlay also ends here when the item has no reserve block. Nothing happens when no
     * item is bound.
     */
    @Override
    public void onPause() {
        if (this.currentValue == null) {
            return;
        }
        ReportExtend itemReportExtend = DebugModule.getActionReportExtend(this.currentValue);
        ReportExtend completeReportExtend = DebugModule.completeReportExtend(itemReportExtend);
        ServiceFacade.bindTracker(this.mView.getPlayerContainer(), DebugModule.buildItemParams(completeReportExtend, null), "default_click_only");
        reportHotPoint(this.currentValue);
        ActionRouter2.open(this.mService, this.currentValue.action);
    }

    @Override
    public void refresh() {
        try {
            Event event = new Event("kubus://playstate/mute");
            HashMap eventData = new HashMap();
            eventData.put("play_config", this);
            eventData.put("mute", this.isVolumeOn ? "0" : "1");
            event.data = eventData;
            this.mData.getPageContext().getEventBus().post(event);
            reportMuteChange();
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag("TheatreVideoPresenter", MiscUtils.appendThrowable(th, MiscUtils.newBuilder("doMute: ")));
            }
        }
    }

    /**
     * Sets the mute control spm on the object returned by clone(), built from spmAB and spmC.
     * Example: spmAB a.b, spmC c and isVolumeOn true give a.b.c.volumeoff. Any failure is printed.
     */
    public final void reportMuteChange() {
        try {
            ReportExtend itemReportExtend = DebugModule.getActionReportExtend(this.currentValue);
            ReportExtend clonedExtend = (ReportExtend) itemReportExtend.clone();
            clonedExtend.spm = itemReportExtend.spmAB + "." + itemReportExtend.spmC + "." + (this.isVolumeOn ? "volumeoff" : "volumeon");
            ServiceFacade.bindTracker(this.mView.getMaskView(), ReportUtils.buildTrackParams(clonedExtend, null), "all_tracker");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * With a reserve block, this toggles the reservation after binding a tracker, or only shows a
     * toast when there is no network; without a reserve block it calls onPause, which opens the
     * item. Nothing happens when no item is bound.
     */
    @Override
    public void onPlay() {
        BasicItemValue basicItemValue = this.currentValue;
        if (basicItemValue == null) {
            return;
        }
        if (basicItemValue.reserve != null) {
            if (!DeviceUtils.isNetworkConnected()) {
                ToastUtil2.showToast(R.string.tips_no_network);
            } else {
                BasicItemValue reserveItem = this.currentValue;
                if (reserveItem != null && reserveItem.reserve != null) {
                    ReportExtend itemReportExtend = DebugModule.getActionReportExtend(reserveItem);
                    ReportExtend completeReportExtend = DebugModule.completeReportExtend(itemReportExtend);
                    // The tracker spm gets "_unreserve" when the item is already reserved and
                    // "_reserve" otherwise. The reserve param is the state after the toggle: "0"
                    // when cancelling, "1" when adding.
                    if (this.currentValue != null && this.currentValue.reserve != null) {
                        boolean isReserve = this.currentValue.reserve.isReserve;
                        try {
                            ReportExtend clonedExtend = (ReportExtend) completeReportExtend.clone();
                            clonedExtend.spm = completeReportExtend.spm + (isReserve ? "_unreserve" : "_reserve");
                            this.trackParams.clear();
                            this.trackParams.put("reserve", isReserve ? "0" : "1");
                            ServiceFacade.bindTracker(this.mView.getBottomBar(), ReportUtils.buildTrackParams(clonedExtend, this.trackParams), "all_tracker");
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                    boolean reserved = this.currentValue.reserve.isReserve;
                    // A ContextProvider context is replaced by its host context before
                    // AdStatsReporter is called; a null context skips the toggle, though the
                    // tracker has already been bound.
                    Context context = this.mView.getRenderView().getContext();
                    if (context instanceof ContextProvider) {
                        context = ((ContextProvider) context).getHostContext();
                    }
                    if (context != null) {
                        // Cancelling passes a ReserveVisibleCallback and adding passes a
                        // ReserveHiddenCallback, each built with this presenter.
                        if (reserved) {
                            AdStatsReporter.cancelReserve(context, this.currentValue, new ReserveVisibleCallback(this));
                        } else {
                            AdStatsReporter.addReserve(context, this.currentValue, new ReserveHiddenCallback(this));
                        }
                    }
                }
            }
        } else {
            onPause();
        }
    }

    /**
     * Runs with new component data. It hooks the message handler, stores the play_config tag,
     * takes the inner adapter and marks item 0 selected in the data, but leaves selectedIndex at
     * -1. It binds the first item's header content without starting playback, keeps the player
     * hidden, picks the initial volume flag, registers on the page bus, binds the exposure tracker
     * and fills play params. An empty list leaves currentValue and selectedItem null and hides the
     * actor row.
     */
    @Override
    public void init(ComponentItem componentItem) {
        String imageUrl;
        super.init(componentItem);
        this.mData.getComponent().setEventHandler(this.messageHandler);
        this.mView.getRenderView().setTag(R.id.play_config, this);
        this.adapter = (ListDefaultAdapter) componentItem.getComponent().getInnerAdapter();
        this.mView.hideLoading();
        List<ComponentItem> items = this.mModel.getItems();
        for (int position = 0; position < items.size(); position++) {
            JSONObject itemData = null;
            // Null items and null properties are skipped when marking the selection.
            Node property = items.get(position) == null ? null : items.get(position).getProperty();
            if (property != null) {
                itemData = property.data;
            }
            if (itemData != null) {
                itemData.put("selected", Integer.valueOf(position == 0 ? 1 : 0));
            }
        }
        this.selectedIndex = -1;
        this.lastClickIndex = 0;
        if (this.mView.getRecyclerView() != null) {
            this.mView.getRecyclerView().scrollToPosition(0);
        }
        DebugModule.hideView(this.mView.getHeaderView());
        DebugModule.showView(this.mView.getCoverImage());
        ComponentItem firstItem;
        if (items.size() > 0) {
            firstItem = items.get(0);
        } else {
            firstItem = null;
        }
        this.selectedItem = firstItem;
        if (firstItem != null) {
            this.currentValue = (BasicItemValue) firstItem.getProperty();
        } else {
            this.currentValue = null;
        }
        BasicItemValue basicItemValue = this.currentValue;
        if (basicItemValue != null) {
            Poster poster = basicItemValue.poster;
            if (poster == null) {
                imageUrl = null;
            } else {
                imageUrl = poster.img;
            }
            // Unlike selectItem, the cover URL goes straight to setImageUrl, null included, with
            // no placeholder image.
            this.mView.getCoverImage().setImageUrl(imageUrl);
            this.mView.setTitle(this.currentValue.title);
            this.mView.showTip(this.currentValue.subtitle);
            Map<Integer, BasicItemValue> actorData = this.currentValue.itemData;
            if (actorData != null && actorData.size() > 0) {
                this.mView.getActorAdapter().data = this.currentValue.itemData;
                this.mView.getActorAdapter().notifyDataSetChanged();
                this.mView.getActorList().setVisibility(View.VISIBLE);
                this.mView.showHint(null);
            } else {
                this.mView.getActorList().setVisibility(View.GONE);
                this.mView.showHint(this.currentValue.desc);
            }
            ReserveDTO reserveDTO = this.currentValue.reserve;
            if (reserveDTO != null) {
                this.mView.setControlsState(true, reserveDTO.isReserve);
            } else {
                this.mView.setControlsState(false, false);
            }
            if (TextUtils.isEmpty(getVideoId(this.currentValue))) {
                DebugModule.hideView(this.mView.getHeaderView());
            } else {
                DebugModule.showView(this.mView.getHeaderView());
            }
        } else {
            this.mView.getActorList().setVisibility(View.GONE);
        }
        this.mView.getActorAdapter().pageContext = (PageContext) this.mData.getPageContext();
        // An empty model takes the flag from isFullscreen; otherwise DebugModule.isMutePlay
        // decides it for selectedItem with true as the second argument.
        if (this.mModel.isEmpty()) {
            this.isVolumeOn = this.mModel.isFullscreen();
        } else {
            this.isVolumeOn = DebugModule.isMutePlay(this.selectedItem, true);
        }
        this.mView.setMute(this.isVolumeOn);
        this.mView.setPlayerVisible(false);
        ComponentItem pageData = this.mData;
        // The isRegistered check means repeated init calls register this subscriber on the bus
        // only once.
        if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null && !this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
        if (this.selectedItem != null) {
            AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.selectedItem), "only_exp_tracker");
        }
        prepareParams();
    }

    /**
     * Receives click events on the main thread. event.data holds the index and is parsed from its
     * string form, so a non-numeric value throws NumberFormatException. The same index as the
     * previous click opens that item's action with hot point routing; a different index selects it
     * with source 1. lastClickIndex is updated in every case that returns normally, including a
     * null list.
     */
    @Subscribe(eventType = {"kubus://theatrevideo/onclick"}, threadMode = ThreadMode.MAIN)
    public void onTheatreVideoItemClick(Event event) {
        boolean sameIndex;
        int clickIndex = Integer.parseInt(String.valueOf(event.data));
        if (this.lastClickIndex == clickIndex) {
            sameIndex = true;
        } else {
            sameIndex = false;
        }
        List<ComponentItem> items = this.mModel.getItems();
        if (items == null) {
            Logger2.logVerbose("TheatreVideoPresenter", "值还未创建");
        } else {
            ComponentItem componentItem = items.get(clickIndex);
            if (!sameIndex) {
                selectItem(clickIndex, 1);
            } else {
                BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
                if (basicItemValue != null && basicItemValue.action != null) {
                    reportHotPoint(basicItemValue);
                    ActionRouter2.open(this.mService, basicItemValue.action);
                }
            }
        }
        this.lastClickIndex = clickIndex;
    }

    /**
     * Posts to the page UI handler. The posted run removes any pending ScrollCheckTask and posts
     * it again 300 ms later, unless SwitchUtil.isEnabled() is true or the page context or handler
     * is gone. Removing first keeps repeated attaches from stacking several runs.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        ComponentItem pageData = this.mData;
        if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getUIHandler() != null) {
            this.mData.getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    TheatreVideoPresenter theatreVideoPresenter = TheatreVideoPresenter.this;
                    try {
                        if (theatreVideoPresenter.mData.getPageContext() != null && theatreVideoPresenter.mData.getPageContext().getUIHandler() != null) {
                            theatreVideoPresenter.mData.getPageContext().getUIHandler().removeCallbacks(theatreVideoPresenter.scrollCheckTask);
                        }
                    } catch (Throwable ignored) {
                    }
                    if (SwitchUtil.isEnabled() || theatreVideoPresenter.mData == null || theatreVideoPresenter.mData.getPageContext() == null || theatreVideoPresenter.mData.getPageContext().getUIHandler() == null) {
                        return;
                    }
                    theatreVideoPresenter.mData.getPageContext().getUIHandler().postDelayed(theatreVideoPresenter.scrollCheckTask, 300L);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        DebugModule.showView(this.mView.getCoverImage());
    }
}
