/*
 * Presents one feed cell and serves as its inline preview player's configuration and event
 * listener. init binds the model to the view: image, title, reason or subtitle badge, mark,
 * watermark, summary and reasons. It also stores this presenter on the render view under the
 * play_config tag and fills playParams for the player. The player side uses canPlay,
 * getPlayerContainer and getPosition, and its onPlayStart and onComplete callbacks hide and then
 * reshow the cover image and watermark. When the model has dynamic reasons, setupTipsView attaches
 * a BarrageLayout whose attach and detach runnables are the tips tasks below, and onMessage reruns
 * them when fragment visibility changes or the cell is recycled.
 */
package com.alibaba.vase.v2.petals.cell.presenter;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.cell.barrage.BarrageLayout;
import c.a.a.a.a.i.cell.CellAlphaCancelListener;
import app.feedback.EaseInOutCubicInterpolator;
import app.action.ActionRouter2;
import common.app.stats.core.item.report.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.feed.common.util.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayerEventListener;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cell.contract.CellContract$Model;
import com.alibaba.vase.v2.petals.cell.contract.CellContract$Presenter;
import com.alibaba.vase.v2.petals.cell.contract.CellContract$View;
import com.alibaba.vase.v2.petals.cell.widget.PhoneBaseWidget;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Long-click preview is wired only when the model enables video preview; otherwise the listener is
 * cleared to null, so a recycled view does not keep a stale listener.
 */
public class CellPresenter extends AbsPresenter<CellContract$Model, CellContract$View, ComponentItem> implements CellContract$Presenter<CellContract$Model, ComponentItem>, View.OnLongClickListener, PlayConfig, PlayerEventListener {

    /**
     * Colors parsed from the sceneTitleColor and sceneSubTitleColor styles; 0 when a style is
     * missing. They keep their earlier values when a bind has no style visitor.
     */
    public int titleColor = 0;
    public int subtitleColor = 0;
    /**
     * Created lazily by setupTipsView and reused by later binds of this presenter.
     */
    public BarrageLayout barrageLayout;
    public ObjectAnimator alphaAnimator;
    /**
     * Cached span from getPosition; stays -1 until all of that method's checks pass once.
     */
    public int layoutId = -1;
    /**
     * Shared with the player through getPlayParams. init fills it, and getPlayerContainer
     * overwrites the width and height with the container's final size.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Runs 2000 ms after showTipsTask. It hides the image's bottom area, redraws it, and then
     * shows the barrage on the page UI handler.
     */
    public final Runnable hideBottomTask = new Runnable() {
        @Override
        public void run() {
            CellPresenter.this.mView.getRootView().getImageView().hideBottom();
            CellPresenter.this.mView.getRootView().getImageView().invalidate();
            if (CellPresenter.this.mView.getBarrageLayout() != null) {
                CellPresenter.this.mView.getBarrageLayout().show(CellPresenter.this.mData.getPageContext().getUIHandler());
            }
        }
    };
    public View playerContainer = null;
    /**
     * Attach runnable of the barrage layout; it only schedules hideBottomTask, so the image bottom
     * stays visible for two seconds after attach.
     */
    public final Runnable showTipsTask = new Runnable() {
        @Override
        public void run() {
            CellPresenter.this.mData.getPageContext().getUIHandler().postDelayed(CellPresenter.this.hideBottomTask, 2000);
        }
    };
    /**
     * Undoes what the attach side did: resets and hides the barrage children, restores the image
     * bottom, redraws it and drops any pending hide-bottom task and any pending run of this task. It
     * does nothing when the view has no barrage layout.
     */
    public final Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            if (CellPresenter.this.mView.getBarrageLayout() != null) {
                if (CellPresenter.this.mView.getBarrageLayout().getContainer() != null) {
                    CellPresenter.this.mView.getBarrageLayout().resetAnimation();
                    CellPresenter.this.mView.getBarrageLayout().hideChildren();
                }
                IContract$View iContract$View = CellPresenter.this.mView;
                ((CellContract$View) iContract$View).getRootView().getImageView().recoverBottom();
                IContract$View iContract$View2 = CellPresenter.this.mView;
                ((CellContract$View) iContract$View2).getRootView().getImageView().invalidate();
                CellPresenter.this.mData.getPageContext().getUIHandler().removeCallbacks(CellPresenter.this.hideBottomTask);
                CellPresenter.this.mData.getPageContext().getUIHandler().removeCallbacks(this);
            }
        }
    };

    @Override // feed.playback.controller.PlayConfig
    public boolean canSetVolume() {
        // Volume changes are declined for this cell.
        return false;
    }

    @Override // feed.playback.controller.PlayConfig
    public void updateConfig(Map map) {
    }

    public CellPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // mModel may still be null here; the long-click listener is installed only when a model
        // exists and enables video preview.
        this.mView.setOnLongClickListener(this.mModel != null && this.mModel.enableVideoPreview() ? this : null);
    }

    public CellPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
        // presenters created in advance skip the listener setup here
        if (map == null || !Boolean.TRUE.equals(map.get("IPresenterCreator.inAdvance"))) {
            this.mView.setOnLongClickListener(this.mModel != null && this.mModel.enableVideoPreview() ? this : null);
        }
    }

    /** Runs the reason's action (the contract's updateView; the view calls it for reason clicks). */
    @Override
    public void updateView() {
        // Does nothing when there is no model or no reason action.
        if (this.mModel != null && this.mModel.getReasonAction() != null) {
            ActionRouter2.dispatch(this.mService, this.mModel.getReasonAction());
        }
    }

    @Override // feed.playback.controller.PlayerEventListener
    public void onVoiceStatusChange(boolean soundStatus) {
    }

    @Override // feed.playback.controller.PlayerEventListener
    public void onPositionChanged(int currentPosition, int duration) {
    }

    @Override // feed.playback.controller.PlayConfig
    public String getPlayPriority() {
        // Fixed priority string, the same for every cell of this presenter.
        return "6";
    }

    @Override // feed.playback.controller.PlayConfig
    public boolean canPlay() {
        // Items of type 14091 never preview, even when PlayConfigHelper reports them playable.
        return PlayConfigHelper.isPlayable(this.mData) && this.mData.getType() != 14091;
    }

    @Override // feed.playback.controller.PlayConfig
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    @Override // feed.playback.controller.PlayConfig
    public ViewGroup getPlayerContainer() {
        // Any failure is swallowed, including the cast of the render view to PhoneBaseWidget. The
        // method then returns whatever playerContainer holds, which may be null or only partly
        // sized.
        try {
            this.playerContainer = ((PhoneBaseWidget) this.mView.getRenderView()).getmPlayerContainerLayout();
            if (this.playerContainer != null) {
                // Tags the container so it can be found as the feed play view.
                this.playerContainer.setTag("feed_play_view");
                ViewGroup.LayoutParams layoutParams = this.playerContainer.getLayoutParams();
                if (layoutParams != null) {
                    // Sizes the container to the cover image's measured size. For example, a
                    // 300×170 image gives a 300×170 container and the same numbers in playParams.
                    // Before layout, both values are 0.
                    layoutParams.width = this.mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredWidth();
                    layoutParams.height = this.mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredHeight();
                    this.playParams.put("playerWidth", Integer.valueOf(layoutParams.width));
                    this.playParams.put("playerHeight", Integer.valueOf(layoutParams.height));
                    this.playerContainer.setLayoutParams(layoutParams);
                }
                // Rounds the container's corners with the secondary medium radius.
                ViewUtils.setCornerRadius(this.playerContainer, DimenUtils.getDimensionPixel(this.mView.getRenderView().getContext(), R.dimen.radius_secondary_medium));
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
        return (ViewGroup) this.playerContainer;
    }

    @Override // feed.playback.controller.PlayConfig
    public int getPosition() {
        // Each link is checked before it is used; if any is missing, the cached layoutId is
        // returned instead, which is -1 if no earlier call succeeded.
        if (!(this.mData == null || this.mData.getPageContext() == null || this.mData.getComponent() == null || this.mView == null || this.mView.getRootView() == null || this.mView.getRootView().getContext() == null)) {
            this.layoutId = ResponsiveLayout.scaleInt(this.mView.getRootView().getContext(), DebugModule.getComponentSpan(this.mData.getPageContext(), this.mData.getComponent().getType()));
        }
        return this.layoutId;
    }

    @Override
    public void doAction() {
        if (this.mModel != null && this.mModel.getAction() != null) {
            try {
                // Reads the "scheme" bundle from the hosting activity. The cast and the lookups
                // may throw; that is caught, and the click is still dispatched below.
                Bundle schemeBundle = ((GenericActivity) this.mData.getPageContext().getActivity()).getActivityContext().getBundle().getBundle("scheme");
                // For item type 14169, a scheme flag isChecked of "1" rewrites the model's action
                // type to CUSTOM_CLICK. The change stays on the action object for later clicks.
                if (schemeBundle != null && "1".equals(schemeBundle.getString("isChecked")) && this.mData != null && this.mData.getType() == 14169) {
                    this.mModel.getAction().type = "CUSTOM_CLICK";
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
            // Dispatches the click and then reports it; neither runs without a model action.
            ActionRouter2.dispatch(this.mService, this.mModel.getAction());
            AdStatsReporter.reportClick(this.mData);
        }
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        CellContract$Model cellContract$Model = this.mModel;
        CellContract$View cellContract$View = this.mView;
        // Clears the recycled view's earlier state before anything is bound.
        cellContract$View.reuse();
        cellContract$View.setImageUrl(cellContract$Model.getImageUrl());
        // With no title, only the mark is reset, and the label, reason and badge are skipped.
        if (TextUtils.isEmpty(cellContract$Model.getTitle())) {
            cellContract$View.resetMark();
        } else {
            cellContract$View.resetReason();
            StyleVisitor styleVisitor = cellContract$View.getStyleVisitor();
            Css css = null;
            if (styleVisitor != null) {
                Css findStyle = styleVisitor.findStyle("sceneTitleColor");
                this.titleColor = findStyle == null ? 0 : ColorParser.parseColor(findStyle.color);
                Css findStyle2 = styleVisitor.findStyle("sceneSubTitleColor");
                this.subtitleColor = findStyle2 == null ? 0 : ColorParser.parseColor(findStyle2.color);
                // The Reason style is passed to setReason; it stays null without a style visitor.
                css = styleVisitor.findStyle("Reason");
            }
            cellContract$View.setLabel(cellContract$Model.getTitle(), this.titleColor);
            // When setReason returns false, the subtitle badge is shown instead. Types 13997,
            // 13998 and 13999 always get a badge without newline, and other types follow the
            // model's newline flag.
            if (!cellContract$View.setReason(cellContract$Model.getReason(), css)) {
                if (iItem.getType() == 13998 || iItem.getType() == 13997 || iItem.getType() == 13999) {
                    cellContract$View.updateBadge(false, cellContract$Model.getSubtitle(), this.subtitleColor);
                } else {
                    cellContract$View.updateBadge(cellContract$Model.isEnableNewline(), cellContract$Model.getSubtitle(), this.subtitleColor);
                }
            }
        }
        // Only types 14308 and 14309 reset the barrage here.
        if (iItem.getType() == 14308 || iItem.getType() == 14309) {
            cellContract$View.resetBarrage();
        }
        if (DebugModule.hasMarkColor(cellContract$Model.getMark())) {
            cellContract$View.setMarkView(cellContract$Model.getMark());
        }
        cellContract$View.setWaterMark(cellContract$Model.getWaterMark());
        Map<String, String> trackArgs = DebugModule.buildEntityParams(this.mData);
        AbsPresenter.bindAutoTracker(cellContract$View.getRenderView(), trackArgs, "all_tracker");
        // Stores this presenter as the play config on the render view, and seeds playParams with
        // the item, player type, cover size, view index 0 and this presenter as the listener.
        this.mView.getRenderView().setTag(R.id.play_config, this);
        this.playParams.put("iItem", this.mData);
        this.playParams.put("playerType", PlayConfigHelper.getPlayerType(this.mData));
        // The measured size may still be 0 if the cell has not been laid out; getPlayerContainer
        // refreshes it later.
        this.playParams.put("playerWidth", Integer.valueOf(this.mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredWidth()));
        this.playParams.put("playerHeight", Integer.valueOf(this.mView.getRenderView().findViewById(R.id.yk_item_img).getMeasuredHeight()));
        this.playParams.put("playerViewIndex", 0);
        this.playParams.put("playerListener", this);
        cellContract$View.setSummary(this.mModel.getSummary(), cellContract$Model.getSummaryType(), cellContract$Model.getExtraExtend());
        cellContract$View.setReasons(cellContract$Model.getReasons());
        // Clears the barrage reference first. setupTipsView sets it again only when dynamic
        // reasons exist, so cells without them carry no barrage from an earlier bind.
        this.mView.setBarrageLayout(null);
        setupTipsView();
        // Builds the spoken description from the image and titles descriptions. Each one is
        // followed by a comma, for example "cover,title,". The result is empty when both are
        // missing.
        if (DeviceUtils.isAccessibilityEnabled()) {
            PhoneBaseWidget phoneBaseWidget = cellContract$View.getRootView();
            StringBuilder sb = new StringBuilder();
            if (!(phoneBaseWidget.itemImageView == null || TextUtils.isEmpty(phoneBaseWidget.itemImageView.getContentDescription()))) {
                sb.append(phoneBaseWidget.itemImageView.getContentDescription());
                sb.append(",");
            }
            if (!(phoneBaseWidget.titlesWidget == null || TextUtils.isEmpty(phoneBaseWidget.titlesWidget.getContentDescription()))) {
                sb.append(phoneBaseWidget.titlesWidget.getContentDescription());
                sb.append(",");
            }
            phoneBaseWidget.setContentDescription(sb.toString());
        }
        if (this.mView.getRenderView() != null) {
            // Property data may be absent; then the view is forced fully opaque, so an earlier
            // fade left midway does not persist. When data exists without the replace flag, alpha
            // is left as it is.
            JSONObject data = (this.mData == null || this.mData.getProperty() == null) ? null : this.mData.getProperty().getData();
            if (data != null) {
                // a replaced item fades in once
                if (data.getIntValue("replace") == 1) {
                    // Removing the flag before animating makes later binds of the same data skip
                    // the fade.
                    data.remove("replace");
                    // Cancels a still-running fade before starting a new 500 ms fade from 0 to 1
                    // with ease-in-out cubic timing.
                    if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
                        this.alphaAnimator.cancel();
                    }
                    this.alphaAnimator = ObjectAnimator.ofFloat(this.mView.getRenderView(), "alpha", 0.0f, 1.0f).setDuration(500L);
                    this.alphaAnimator.setInterpolator(new EaseInOutCubicInterpolator());
                    this.alphaAnimator.addListener(new CellAlphaCancelListener(this));
                    this.alphaAnimator.start();
                }
            } else {
                this.mView.getRenderView().setAlpha(1.0f);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Without data, false is returned so the long click is not consumed; otherwise preview
        // handling takes over and the event is consumed.
        if (this.mData == null || this.mData.getProperty() == null) {
            return false;
        }
        FeedUtils.handleLongTouchPreview(this.mData, this.mData.getPageContext().getBaseContext().getActivity());
        return true;
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // On a visibility notification, becoming visible runs detach and then attach, restarting
        // the tips cycle; becoming hidden runs only detach. On onRecycled, detach runs. Every
        // message is then passed to super.
        if (!type.equals("kubus://fragment/notification/on_fragment_user_visible_hint")) {
            if (type.equals("onRecycled") && this.mView.getBarrageLayout() != null) {
                this.mView.getBarrageLayout().runDetachRunnable();
            }
        } else {
            // Reads the visibility flag from the message map.
            boolean isVisibleToUser = (Boolean) map.get("isVisibleToUser");
            if (this.mView.getBarrageLayout() != null) {
                if (isVisibleToUser) {
                    this.mView.getBarrageLayout().runDetachRunnable();
                    this.mView.getBarrageLayout().runAttachRunnable();
                } else {
                    this.mView.getBarrageLayout().runDetachRunnable();
                }
            }
        }
        return super.onMessage(type, map);
    }

    @Override // feed.playback.controller.PlayerEventListener
    public void onComplete() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CellPresenterV2", String.format("preview onComplete %s", ((BasicItemValue) this.mData.getProperty()).title));
        }
        // Playback ended, so the cover image and watermark are shown again.
        View findViewById = this.mView.getRenderView().findViewById(R.id.yk_item_img);
        View findViewById2 = this.mView.getRenderView().findViewById(R.id.yk_item_water_mark);
        DebugModule.showView(findViewById);
        DebugModule.showView(findViewById2);
    }

    @Override // feed.playback.controller.PlayerEventListener
    public void onPlayStart() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("CellPresenterV2", String.format("preview onPlayStart %s", ((BasicItemValue) this.mData.getProperty()).title));
        }
        if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getUIHandler() != null) {
            // Hides the cover and watermark 200 ms after play start. Nothing is scheduled when
            // there is no UI handler.
            this.mData.getPageContext().getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View findViewById = CellPresenter.this.mView.getRenderView().findViewById(R.id.yk_item_img);
                    View findViewById2 = CellPresenter.this.mView.getRenderView().findViewById(R.id.yk_item_water_mark);
                    DebugModule.hideView(findViewById);
                    DebugModule.hideView(findViewById2);
                }
            }, 200);
        }
    }

    @Override
    public void updateView(String itemId, View view) {
        // Re-evaluates the long-click listener after the base rebind, because the model's preview
        // flag may differ for the new item.
        super.updateView(itemId, view);
        if (this.mView != null) {
            this.mView.setOnLongClickListener(this.mModel != null && this.mModel.enableVideoPreview() ? this : null);
        }
    }

    /**
     * Does nothing for a null or empty dynamic-reasons list. Otherwise it adds the barrage over
     * the whole root view, gives it the texts and the image it overlays, and registers the tips
     * tasks as its attach and detach runnables.
     */
    public final void setupTipsView() {
        List list = this.mModel.getDynamicReasons();
        if (list != null && list.size() != 0) {
            if (this.barrageLayout == null) {
                this.barrageLayout = new BarrageLayout(this.mView.getRootView().getContext());
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.mView.getRootView().addView(this.barrageLayout, layoutParams);
            this.mView.setBarrageLayout(this.barrageLayout);
            this.barrageLayout.setTexts(list);
            this.barrageLayout.setRelativeImgView(this.mView.getRootView().getImageView());
            this.barrageLayout.setAttachRunable(this.showTipsTask);
            this.barrageLayout.setDetachRunable(this.hideTipsTask);
            // Detach runs before attach, the same order onMessage uses when the cell becomes
            // visible.
            this.barrageLayout.runDetachRunnable();
            this.barrageLayout.runAttachRunnable();
        }
    }
}
