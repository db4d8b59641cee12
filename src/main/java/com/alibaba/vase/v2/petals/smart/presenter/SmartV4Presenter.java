/*
 * Binds a SmartV4 feed card and also serves as its PlayConfig, so the feed player can ask whether
 * the card may play, where to attach the player and which parameters to use. init sets the shadow
 * from an item extend flag and wires click listeners onto sub-info prerender parts. It then picks
 * the main visual: a looping banner built from the component's inner adapter, a GIF bottom image,
 * or neither. It records the drawn image rect in mainImageRect, which setReserveState and the
 * stop-and-release message reuse to redraw the prerender. onMessage handles recycle, playback and
 * page-visibility events, mostly by swapping the prerender or starting and stopping the banner
 * loop.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.arch.item.ComponentItem;
import app.base.util.Logger;
import app.log3.ViewUtils;
import app.action.ActionRouter2;
import app.base.prerender.PreRender;
import app.feedback.SelectionCallback;
import c.a.a.a.a.v1.syraren.ReserveV4ClickListener;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;
import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.smart.model.SmartV4Model;
import com.alibaba.vase.v2.petals.smart.prerender.SmartV4PreRender;
import com.alibaba.vase.v2.petals.smart.view.PreRenderBannerView;
import com.alibaba.vase.v2.petals.smart.view.SmartV4View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import lib.core.util.ClickEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartV4Presenter extends ZalmeRexBasePresenter<SmartV4Model, SmartV4View, ComponentItem> implements View.OnClickListener, PlayConfig {

    /**
     * Shared by every instance. The first constructor that finds it still 0 fills it from the
     * image round-radius dimension.
     */
    public static int roundRadius = 0;
    /**
     * 主图的显示区域
     */
    public Rect mainImageRect;
    public Map args;

    public SmartV4Presenter(String pageName, String statPageName, View view, IService service, String from) {
        super(pageName, statPageName, view, service, from);
        this.mainImageRect = null;
        this.extraStrings = new HashMap<>();
        this.playParamMap = new HashMap<String, Object>();
        if (roundRadius == 0) {
            roundRadius = DimenUtils.getDimensionPixelSize(mView.getRenderView().getContext(), R.dimen.yk_img_round_radius);
            DimenUtils.getDimensionPixelSize(mView.getRenderView().getContext(), R.dimen.resource_size_8);
        }
    }

    public HashMap<String, String> extraStrings;


    /**
     * 设置当前状态是否已预约
     *
     * @param presenter
     * @param isReserve
     */
    public static void setReserveState(SmartV4Presenter presenter, boolean isReserve) {
        // Does nothing unless the bound model carries reserve data. Otherwise it sets isReserve,
        // resets the prerender size and redraws with the rect saved by the last init, so the new
        // state shows without calling init again.
        if (presenter.mModel == null || presenter.mModel.getReserve() == null) {
            return;
        }
        SmartV4Model model = presenter.mModel;
        model.getReserve().isReserve = isReserve;
        model.getPreRender().resetSize();
        presenter.mView.updatePreRender(model.getPreRender(), presenter.mainImageRect);

    }


    /**
     * 发送停止播放事件
     */
    public void sendStopEvent() {
        // The event carries both the item and this presenter as its play config and is sent along
        // with the item.
        Event event = new Event("kubus://playstate/stop_player");
        HashMap<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("iItem", mData);
        eventInfo.put("iPlayConfig", this);
        event.data = eventInfo;
        DebugModule.sendEvent(mData, event);
    }


    @Override
    public boolean canPlay() {
        // True for a non-null item that is either an auto-play item or a live preview whose live
        // state equals 1; any other live state blocks play.
        return mData != null && (PlayConfigHelper.isAutoPlayItem(mData) ||
                (PlayConfigHelper.isLivePreview(mData)
                        && PlayConfigHelper.getLiveState(mData) == 1));
    }

    public HashMap<String, Object> playParamMap;

    @Override
    public HashMap<String, Object> getPlayParams() {
        // Returns the same map that init refills on each bind.
        return playParamMap;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public ViewGroup getPlayerContainer() {
        SmartV4View smartV4View = mView;
        View view = smartV4View.getRenderView().findViewById(R.id.light_widget_player_container);
        // The stub is inflated at most once, and the result is cached in placeholderView, tagged
        // and given rounded corners; later calls return the cached view. If there is no stub and
        // nothing is cached, the result is null. The inflated root must be a ViewGroup for the
        // cast to hold.
        if (null != view && view instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) view;
            if (smartV4View.placeholderView == null) {
                smartV4View.placeholderView = viewStub.inflate();
                if (smartV4View.placeholderView != null) {
                    smartV4View.placeholderView.setTag("feed_play_view");
                    int roundRadius = DimenUtils.getDimensionPixelSize(smartV4View.getRenderView().getContext(), R.dimen.radius_secondary_medium);
                    ViewUtils.setRoundCorner(smartV4View.placeholderView, roundRadius);
                }
            }
        }

        return (ViewGroup) smartV4View.placeholderView;
    }


    @Override
    public void setMoreVisible(boolean visible) {
        //该参数不在此处处理
    }

    @Override
    public void init(ComponentItem data) {

        super.init(data);

        // The shadow is shown only when the item's extend map has double_feed_shadow_show set to
        // exactly "true". A missing map, a property that is not a BasicItemValue, or any other
        // value hides it.
        boolean isShadowSuper = false;
        if (data.getProperty() != null && data.getProperty() instanceof BasicItemValue && ((BasicItemValue) data.getProperty()).extend != null) {
            Map<String, String> extendMap = ((BasicItemValue) data.getProperty()).extend;
            if (extendMap != null) {
                isShadowSuper = "true".equals(extendMap.get("double_feed_shadow_show"));
            }
        }


        if (isShadowSuper) {
            mView.setShadowVisible(data, true);
        } else {
            mView.setShadowVisible(data, false);
        }

        if (mModel.getPreRender() != null && mModel.getPreRender().subInfoPreRendersHolder != null) {
            mModel.getPreRender().subInfoPreRendersHolder.setSubTitleClickListener(this);
            List<ClickEntry> clickEntries = mModel.getPreRender().subInfoPreRendersHolder.getComponents();
            if (clickEntries != null && clickEntries.size() > 0) {
                // An entry whose second element is an Action gets an ActionClickListener, which
                // reports and routes it. A ClickType with ordinal 1 gets the reserve listener, and
                // that branch assumes the first element is a PreRender. Other entries keep
                // whatever listener they had.
                for (ClickEntry entry : clickEntries) {
                    //==== 普通的Action
                    if (entry != null && entry.first instanceof PreRender && entry.second instanceof Action) {
                        ((PreRender) entry.first).clickListener = new ActionClickListener((Action) entry.second);
                    }
                    else if (entry != null && entry.second instanceof AbstractSubInfoBlock.PreRendersHolder.ClickType && ((AbstractSubInfoBlock.PreRendersHolder.ClickType) entry.second).ordinal() == 1) {
                        // ==== 预约点击
                        ((PreRender) entry.first).clickListener = new ReserveV4ClickListener(this);
                    }
                }
            }

            // The holder is bound only after its listeners are set.
            mModel.getPreRender().subInfoPreRendersHolder.bindData(mData);

        }

        // The rect is cleared on every bind and set again only when a main image is shown below,
        // so a reused presenter does not carry the previous item's rect.
        mainImageRect = null;

        if (mModel.getPreRender().isNeedHideMainImage()) {
            if (mData.getComponent()
                    .getInnerAdapter() != null) {
                PreRenderBannerView bannerView = mView.bannerView;
                // The banner is inflated from its stub only on first use. Its loop interval is
                // read at that point and kept for later binds.
                if (bannerView == null && mView.bannerStub != null) {
                    bannerView = (PreRenderBannerView) mView.bannerStub.inflate();
                    String scrollIntervalValue = PlayConfigHelper.getExtendValue(mData, "scrollInterval");
                    // The extra is in seconds and becomes milliseconds, e.g. "3" gives 3000.
                    // Without it, or when it is not a number, the interval is 2000 ms.
                    bannerView.loopInterval = DebugModule.parseIntOrDefault(scrollIntervalValue, 2) * 1000;
                    mView.bannerView = bannerView;
                }
                if (bannerView != null) {
                    // The banner takes the place of the bottom image. It gets the main prerender
                    // image and the component's inner adapter, and starts looping before the rect
                    // is taken from the main image.
                    DebugModule.showView(bannerView);
                    DebugModule.hideView(mView.bottomImageView);
                    bannerView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                    bannerView.setAdapter((BannerAdapter) mData.getComponent()
                            .getInnerAdapter());

                    bannerView.startLoop();
                    if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                        mainImageRect = mModel.getPreRender().mMainYKPreRenderImage.getDrawRect();
                    }
                }
            }
        } else {
            DebugModule.hideView(mView.bannerView);
            // With no banner, the bottom image shows the main image only when it is a GIF.
            // Otherwise the bottom image is hidden and no rect is kept.
            if (mModel.getPreRender() != null && mModel.getPreRender().isMainImgGif) {
                mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                DebugModule.showView(mView.bottomImageView);
                mainImageRect = null;
                if (mModel.getPreRender().mMainYKPreRenderImage != null) {
                    mainImageRect = mModel.getPreRender().mMainYKPreRenderImage.getDrawRect();
                }
            } else {
                DebugModule.hideView(mView.bottomImageView);
                mainImageRect = null;
            }
        }

        // showLiveMark checks isLiveImgGif again, so this shows the mark exactly when the model
        // flags a live GIF.
        showLiveMark(mModel.isLiveImgGif());

        SmartV4View smartV4View = mView;
        smartV4View.updatePreRender(mModel.getPreRender(), mainImageRect);
        /**
         * 绑定曝光跟踪
         */
        args = mModel.getPreRender() != null ? mModel.getPreRender().args : null;
        AbsPresenter.bindAutoTracker(mView.preRenderView, args, "all_tracker");

        mView.preRenderView.setContentDescription(mModel.getPreRender().getContentDescription());


        /** 视频控件以下代码就是为播放视频准备的。*/

        View renderView = mView.getRenderView();
        // Exposes this presenter as the card's play config on its render view.
        renderView.setTag(R.id.play_config, this);


        playParamMap.put("iItem", mData);
        playParamMap.put("playerType", PlayConfigHelper.getPlayerType(mData));
        // playParamMap lives across binds, so the size keys are removed when there is no main
        // image instead of keeping the previous item's values.
        if (mModel.getPreRender().mMainYKPreRenderImage != null) {
            playParamMap.put("playerWidth", mModel.getPreRender().mMainYKPreRenderImage.width);
            playParamMap.put("playerHeight", mModel.getPreRender().mMainYKPreRenderImage.height);
        } else {
            playParamMap.remove("playerWidth");
            playParamMap.remove("playerHeight");
        }
        playParamMap.put("playerViewIndex", 0);
        playParamMap.put("waterMark", 0);


    }

    @Override
    public void onClick(View v) {
        // The callback first sends the stop event for this item. It then inflates the shadow view
        // from its stub if needed, shows it and binds it with the item and the prerender view.
        // Failures are caught and printed only in debug builds.
        handleMoreClick(new SelectionCallback() {
            @Override
            public void callback() {
                try {
                    sendStopEvent();
                    SmartV4View smartV4View = mView;
                    ComponentItem itemData = mData;
                    try {
                        if (smartV4View.shadowView == null && smartV4View.shadowStub != null) {
                            smartV4View.shadowView = (ZalmeRexShadowView) smartV4View.shadowStub.inflate();
                        }
                        ZalmeRexShadowView shadowView = smartV4View.shadowView;
                        if (shadowView != null) {
                            DebugModule.showView(shadowView);
                            smartV4View.shadowView.bindData(itemData, null, smartV4View.preRenderView);
                        }
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public boolean onMessage(String eventType, Map data) {
        if (DebugConfig.isDebug()) {
            Logger.d("SmartV4Presenter", "onMessage type:" + eventType);
        }
        // An empty type skips the switch. Every other type also reaches the parent once its case
        // is done.
        if (TextUtils.isEmpty(eventType)) {
            return super.onMessage(eventType, data);
        }
        switch (eventType) {
            case "onRecycled":
                // On recycle the prerender view is released, and a running banner loop is stopped.
                mView.preRenderView.release();
                try {
                    //主图为Banner轮播时停止轮播
                    if (mModel.getPreRender().isNeedHideMainImage()) {
                        if (mView.bannerView != null) {
                            mView.bannerView.stopLoop();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                break;
            case "kubus://playstate/notify_stop_and_release": {
                SmartV4View smartV3View = mView;
                // Redraws the idle prerender with the rect saved by init and restores the live
                // mark.
                smartV3View.preRenderView.setPreRender(mModel.getPreRender(), mainImageRect);
                showLiveMark(mModel.isLiveImgGif());
                break;
            }
            case "kubus://playstate/notify_play_start": {

                try {
                    SmartV4View smartV4View = mView;
                    // Posted to the render view so the swap runs later on its queue. It redraws
                    // the prerender with the main image's draw rect, shows the bottom image and
                    // hides the live mark. If there is no main image, the call throws inside the
                    // runnable and is caught there.
                    smartV4View.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mView.preRenderView.setPreRender(mModel.getPreRender(), mModel.getPreRender().mMainYKPreRenderImage.getDrawRect());
                                DebugModule.showView(mView.bottomImageView);
                                mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
                                showLiveMark(false);
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                } catch (Throwable e) {
                    if (DebugConfig.isDebug())
                        e.printStackTrace();
                }
                break;
            }

            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (data == null)
                    break;
                try {
                    // A missing or non-boolean value fails on the cast or unboxing and is caught
                    // below, which leaves the banner as it was. Visible starts the loop and hidden
                    // stops it, only while a banner is in use.
                    boolean isVisibleToUser = (boolean) data.get("isVisibleToUser");
                    if (DebugConfig.isDebug()) {
                        Logger.d("SmartV4Presenter", "isVisibleToUser-->" + "isVisibleToUser=" + isVisibleToUser);
                    }
                    if (isVisibleToUser) {
                        if (mModel.getPreRender().isNeedHideMainImage() &&
                                mView.bannerView != null) {
                            mView.bannerView.startLoop();
                        }
                    } else {
                        if (mModel.getPreRender().isNeedHideMainImage() &&
                                mView.bannerView != null) {
                            mView.bannerView.stopLoop();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onMessage(eventType, data);
    }


    /**
     * Shows the live mark with rTYKPreRenderImage only when visible is true and the model flags a
     * live GIF; every other call hides it.
     */
    public final void showLiveMark(boolean visible) {
        if (visible && mModel.isLiveImgGif()) {
            mView.gifView.setPreRenderImage(mModel.getPreRender().rTYKPreRenderImage);
            DebugModule.showView(mView.gifView);
        } else {
            DebugModule.hideView(mView.gifView);
        }
    }

    /**
     * 用于实现指定区域文案点击
     */
    public class ActionClickListener implements View.OnClickListener {
        public Action action;

        public ActionClickListener(Action action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            /**
             * action点击时上报
             */
            Map<String, String> finalTrackInfo = DebugModule.toTrackerArgs(action.report, DebugModule.buildEntityParams(mData));
            // The page name comes from the model item's own action report and falls back to an
            // empty string when any link in that chain is null. The tracking args combine the
            // clicked action's report with the item's entity params.
            String pageName = "";
            if (mModel.item != null && mModel.item.action != null && mModel.item.action.report != null) {
                pageName = mModel.item.action.report.pageName;
            }
            ServiceFacade.utCustomEvent(pageName, 2101, "", "", "", finalTrackInfo);
            // Reporting happens before the action is routed.
            ActionRouter2.doAction(mService, action, mData);
        }

    }

}
