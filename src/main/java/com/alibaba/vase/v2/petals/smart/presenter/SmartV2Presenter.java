/*
 * Binds a smart feed card and also serves it as a play config for an inline player. init wires the
 * sub-info click listeners: an Action entry gets SmartV2ActionClickListener, and a reserve-type
 * entry gets ReserveClickListener2. init then chooses between a looping banner built from the
 * component's inner adapter and a gif bottom image, applies an optional border, and hands the
 * pre-render with the main image rect to the view. Last, it fills playParams and tags the view
 * with this presenter. Play messages swap the image layers, and visibility messages start or stop
 * the banner loop. A recycle message releases the pre-render view. updateReserve and the play-stop
 * message reuse mainImageRect from the latest init.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.base.prerender.PreRender;
import app.action.ActionRouter2;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.feed.widget.FeedBubbleView;
import c.a.a.a.a.v1.syraren.ReserveClickListener2;
import app.core.resource.util.DimenUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;
import app.log3.Logger2;
import app.log3.ViewUtils;

import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.smart.model.SmartV2Model;
import com.alibaba.vase.v2.petals.smart.view.PreRenderBannerView;
import com.alibaba.vase.v2.petals.smart.view.SmartV2View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.light.widget.YKPreRenderImageView;

import lib.core.util.ClickEntry;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartV2Presenter extends ZalmeRexBasePresenter<SmartV2Model, SmartV2View, ComponentItem> implements View.OnClickListener, PlayConfig {

    /**
     * Shared by all instances and loaded by the first constructor that finds it still 0.
     */
    public static int roundRadius;

    public GradientDrawable borderDrawable;
    public YKPreRenderImageView foregroundView;
    /**
     * Draw rect of the main image from the latest init, or null; updateReserve and the play-stop
     * message reuse it.
     */
    public Rect mainImageRect = null;
    public HashMap<String, String> stringParams = new HashMap<String, String>();
    /**
     * One map per presenter, returned directly by getPlayParams; each init overwrites the same
     * keys rather than making a new map.
     */
    public HashMap<String, Object> playParams = new HashMap<String, Object>();
    /**
     * Kept from the latest init so the tracker args stay available after binding.
     */
    public Map mTrackerArgs;

    public SmartV2Presenter(String type, String presenterName, View view, IService service, String property) {
        super(type, presenterName, view, service, property);
        foregroundView = view.findViewById(R.id.light_widget_foreground_drawable);
        if (0 == roundRadius) {
            roundRadius = DimenUtils.getDimension(mView.getRenderView().getContext(), R.dimen.yk_img_round_radius);
        }
    }

    // Stores the reserve state on the model and lays the card out again
    public static void updateReserve(SmartV2Presenter presenter, boolean isReserve) {
        // Does nothing when there is no model or no reserve data; resetSize runs before the update
        // so the layout is measured again for the new reserve state.
        if (presenter.mModel != null && presenter.mModel.getReserve() != null) {
            presenter.mModel.getReserve().isReserve = isReserve;
            presenter.mModel.getPreRender().resetSize();
            presenter.mView.updatePreRender(presenter.mModel.getPreRender(), presenter.mainImageRect);
        }
    }

    @Override
    public boolean canPlay() {
        ComponentItem item = mData;
        // False before the first init, when no item is bound yet.
        return item != null && PlayConfigHelper.canPlay(item);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        SmartV2View smartView = mView;
        View container = smartView.getRenderView().findViewById(R.id.light_widget_player_container);
        // The stub is inflated at most once, and the result is cached in playerView; later calls
        // return that cached view, which stays null if the stub was never found.
        if (container != null && container instanceof ViewStub) {
            ViewStub stub = (ViewStub) container;
            if (smartView.playerView == null) {
                View inflated = stub.inflate();
                smartView.playerView = inflated;
                if (inflated != null) {
                    // The tag marks the inflated view as the feed play view, and the whole card
                    // gets rounded corners with the radius_secondary_medium dimension.
                    inflated.setTag("feed_play_view");
                    int radius = DimenUtils.getDimension(smartView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                    ViewUtils.setRoundCorner(smartView.getRenderView(), radius);
                }
            }
        }
        return (ViewGroup) smartView.playerView;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        FeedBubbleView.removeFromParent();
        if (mModel.getPreRender() != null && mModel.getPreRender().subInfoPreRendersHolder != null) {
            mModel.getPreRender().subInfoPreRendersHolder.setSubTitleClickListener(this);
            List<ClickEntry> entryList = mModel.getPreRender().subInfoPreRendersHolder.getItems();
            if (null != entryList && entryList.size() > 0) {
                for (ClickEntry e : entryList) {
                    if (e != null) {
                        // Action entries get their own listener, and continue skips the reserve
                        // check below for them.
                        if (e.first instanceof PreRender && e.second instanceof Action) {
                            ((PreRender) e.first).clickListener = new SmartV2ActionClickListener((Action) e.second);
                            continue;
                        }
                    }
                    if (e != null && e.second instanceof AbstractSubInfoBlock.PreRendersHolder.ClickType) {
                        AbstractSubInfoBlock.PreRendersHolder.ClickType clickType = (AbstractSubInfoBlock.PreRendersHolder.ClickType) e.second;
                        // A ClickType entry with ordinal 1 gets a ReserveClickListener2 bound to
                        // this presenter, which is how updateReserve can later be reached with it.
                        if (clickType.ordinal() == 1) {
                            ((PreRender) e.first).clickListener = new ReserveClickListener2(this);
                        }

                    }
                }
            }
            // Bound only after the listeners are set, so the bound blocks carry them.
            mModel.getPreRender().subInfoPreRendersHolder.bind(mData);
        }

        mainImageRect = null;
        // Banner mode applies only when the component has an inner adapter; without one, neither
        // the banner nor the bottom image is touched, and mainImageRect stays null.
        if (mModel.getPreRender().isNeedHideMainImage()) {
            if (null != mData.getComponent().getInnerAdapter()) {
                PreRenderBannerView bannerView = mView.bannerView;
                if (null == bannerView) {
                    ViewStub viewStub = mView.bannerStub;
                    if (null != viewStub) {
                        // The stub is inflated only on the first banner bind; the view is cached
                        // in mView.bannerView and reused after that.
                        bannerView = (PreRenderBannerView) viewStub.inflate();
                        String scrollInterval = ConfigLookup.getConfigString(mData, "scrollInterval");
                        // the configured interval is in seconds
                        // The interval is configured in seconds: "3" gives 3000 ms. An absent,
                        // empty or non-numeric value gives 2000 ms.
                        bannerView.loopInterval = DebugModule.parseIntOrDefault(scrollInterval, 2) * 1000;
                        mView.bannerView = bannerView;
                    }
                }
                // The banner replaces the bottom image. It receives the main pre-render image and
                // the component's adapter, and starts looping right away.
                if (null != bannerView) {
                    DebugModule.showView(bannerView);
                    DebugModule.hideView(mView.bottomImageView);

                    bannerView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                    bannerView.setAdapter((BannerAdapter) mData.getComponent().getInnerAdapter());
                    bannerView.startLoop();
                    if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                        mainImageRect = mModel.getPreRender().mMainYKPreRenderImage.getDrawRect();
                    }
                }
            }
        } else {
            // In non-banner mode, the banner is hidden and the bottom image shows only a gif main
            // image.
            DebugModule.hideView(mView.bannerView);
            mainImageRect = null;
            if (mModel.getPreRender() != null && mModel.getPreRender().isMainImgGif()) {
                mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                DebugModule.showView(mView.bottomImageView);
                if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                    mainImageRect = mModel.getPreRender().mMainYKPreRenderImage.getDrawRect();
                }
            } else {
                DebugModule.hideView(mView.bottomImageView);
            }
        }
        // The live mark shows when the model reports a live gif.
        showLiveMark(mModel.isLiveImgGif());

        boolean useBorder = false;
        int borderColor = -1;
        if (mData.getProperty() instanceof BasicItemValue) {

            Map<String, Serializable> extraExtend = ((BasicItemValue) mData.getProperty()).extraExtend;
            if (extraExtend != null) {
                // Only a value whose text is "1" turns the border on: the string "1" or the number
                // 1 pass, while "true" does not.
                if(extraExtend.containsKey("useBorder")){
                    String flag = String.valueOf(extraExtend.get("useBorder"));
                    useBorder = "1".equals(flag);
                }
                if(extraExtend.containsKey("borderColor")){
                    try{
                        // The color must be a decimal integer; "#FF0000" fails to parse and keeps
                        // -1.
                        borderColor = Integer.parseInt(String.valueOf(extraExtend.get("borderColor")));
                    }catch (Exception e){
                        // keep the default color
                    }
                }
            }

            if(useBorder){
                if(borderDrawable==null){
                    borderDrawable = new GradientDrawable();
                    borderDrawable.setCornerRadius(DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius));
                }
                // -1 means "not configured", so an explicit -1 also yields the fallback color.
                if(borderColor==-1)
                    borderColor = 0xfffc4273;
                borderDrawable.setStroke(ViewUtils.dpToPx(DebugConfig.getAppContext(),1.5f),borderColor);
                foregroundView.setBackground(borderDrawable);
                foregroundView.setVisibility(View.VISIBLE);
            }else{
                foregroundView.setVisibility(View.GONE);
            }
        }else{
            foregroundView.setVisibility(View.GONE);
        }

        // The view lays out the pre-render with the rect found above, which is null unless a main
        // image was shown.
        mView.updatePreRender(mModel.getPreRender(), mainImageRect);
        mTrackerArgs = mModel.getPreRender() != null ? mModel.getPreRender().args : null;
        bindAutoTracker(mView.preRenderView, mTrackerArgs, "all_tracker");
        // The accessibility description comes from the pre-render.
        mView.preRenderView.setContentDescription(mModel.getPreRender().getContentDescription());

        //播放器相关
        this.mView.getRenderView().setTag(R.id.play_config, this);
        playParams.put("iItem", mData);
        playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
        // The player size is taken from the main pre-render image, so the player matches the image
        // it covers.
        playParams.put("playerWidth", mModel.getPreRender().mMainYKPreRenderImage.width);
        playParams.put("playerHeight", mModel.getPreRender().mMainYKPreRenderImage.height);
        playParams.put("playerViewIndex", 0);
        playParams.put("waterMark", 0);
    }

    @Override
    public void onClick(View view) {
        onItemClick();
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (DebugConfig.isDebug()) {
            // Logged only in debug builds.
            Logger2.debug("SmartV2Presenter", "onMessage type:" + type);
        }
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, map);
        }
        switch (type) {
            case "DETACHED_FROM_WINDOW":
                // A detach is reported to ad statistics; every type, handled or not, then goes to
                // the base handler at the end.
                AdStatsReporter.onDetached(mView.getRenderView());
                break;
            case "kubus://playstate/notify_stop_and_release":
                // When playback stops and is released, the pre-render is restored with the saved
                // main image rect, and the live mark follows the model again.
                mView.preRenderView.setPreRender(mModel.getPreRender(), mainImageRect);
                showLiveMark(mModel.isLiveImgGif());
                break;
            case "kubus://playstate/notify_play_start":
                try {
                    // Posted to the view's queue so the layer swap runs later on the UI thread. It
                    // rebinds with the image's current draw rect, shows the bottom image and hides
                    // the live mark. Errors are printed only in debug builds.
                    mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mView.preRenderView.setPreRender(mModel.getPreRender(),
                                        mModel.getPreRender().mMainYKPreRenderImage.getDrawRect());
                                DebugModule.showView(mView.bottomImageView);
                                mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                                showLiveMark(false);
                            } catch (Throwable t) {
                                if (DebugConfig.isDebug()) {
                                    t.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Throwable t) {
                    if (DebugConfig.isDebug()) {
                        t.printStackTrace();
                    }
                }
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map != null) {
                    try {
                        // A missing or non-Boolean value throws here and is caught below, so the
                        // banner loop is left as it was.
                        boolean isVisibleToUser = (Boolean) map.get("isVisibleToUser");
                        if (DebugConfig.isDebug()) {
                            Logger2.debug("SmartV2Presenter", "isVisibleToUser-->isVisibleToUser=" + isVisibleToUser);
                        }
                        if (isVisibleToUser) {
                            // Banner loops run only while the fragment is visible and the card is
                            // in banner mode.
                            if (mModel.getPreRender().isNeedHideMainImage() && mView.bannerView != null) {
                                mView.bannerView.startLoop();
                            }
                        } else {
                            if (mModel.getPreRender().isNeedHideMainImage() && mView.bannerView != null) {
                                mView.bannerView.stopLoop();
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                break;
            case "onRecycled":
                // Recycling releases the pre-render view and stops any banner loop, so no loop
                // keeps running on a recycled card.
                mView.preRenderView.release();
                try {
                    if (mModel.getPreRender().isNeedHideMainImage() && mView.bannerView != null) {
                        mView.bannerView.stopLoop();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                break;
            default:
                break;
        }
        // All message types reach the base handler after the cases above.
        return super.onMessage(type, map);
    }

    public final void showLiveMark(boolean show) {
        // gifView shows the top-right pre-render image only when the model reports a live gif and
        // show is true; in every other case it is hidden.
        if (mModel.isLiveImgGif()) {
            if (show) {
                mView.gifView.setPreRenderImage(mModel.getPreRender().rTYKPreRenderImage);
                DebugModule.showView(mView.gifView);
            } else {
                DebugModule.hideView(mView.gifView);
            }
        } else {
            DebugModule.hideView(mView.gifView);
        }
    }

    @Override
    public boolean canSetVolume() {
        // Reports that this player config does not allow setting the volume.
        return false;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    /**
     * Built per sub-block in init; it holds the Action to run when that block is tapped.
     */
    public class SmartV2ActionClickListener implements View.OnClickListener {
        public Action clickAction;

        public SmartV2ActionClickListener(Action clickAction) {
            this.clickAction = clickAction;
        }

        @Override
        public void onClick(View view) {
            // Tracker args are built at tap time from the action's report and the item bound now.
            Map<String, String> params = DebugModule.toTrackerArgs(this.clickAction.report,
                    DebugModule.buildEntityParams(SmartV2Presenter.this.mData));
            BasicItemValue itemValue = SmartV2Presenter.this.mModel.item;
            Action action;
            ReportExtend report;
            String pageName;
            // The page name comes from the item's own action report; any missing link in that
            // chain gives "".
            if (itemValue != null && (action = itemValue.action) != null && (report = action.report) != null) {
                pageName = report.pageName;
            } else {
                pageName = "";
            }
            // The custom event with id 2101 is sent before the action is routed.
            ServiceFacade.utCustomEvent(pageName, 2101, "", "", "", params);
            ActionRouter2.doAction(SmartV2Presenter.this.mService, this.clickAction);
        }
    }
}
