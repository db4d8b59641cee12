/*
 * Runs a carousel slot that can play a video ad. On each bind it takes the AdvItem from the item's
 * property data. When that object changes, it destroys any old player and schedules a new
 * BannerCardHost 50 ms later on the page's UI handler. It also sizes the ad container from the
 * component type and applies the saved scroll offset. Carousel, window and visibility messages
 * then play, reset or stop the player through dispatched events, record exposure on selection, and
 * keep isAttached in step.
 */
package com.alibaba.vase.v2.petals.lunbo_adv_video.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import ad.util.AdUtil;
import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;
import app.log3.Logger2;
import app.log3.ViewUtils;
import banner.ad.card.BannerCardHost;
import app.vase.lunboadv.listener.LunboAdPlayerListener;
import app.vase.lunboadv.listener.LunboInterruptChecker;
import base.ui.activity.HostActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.lunbo_adv_video.model.LunboAdvVideoModel;
import com.alibaba.vase.v2.petals.lunbo_adv_video.view.LunboAdvVideoView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.responsive.widget.ResponsiveConstraintLayout;

import java.util.Map;

public class LunboAdvVideoPresenter extends AbsPresenter<LunboAdvVideoModel, LunboAdvVideoView, ComponentItem> {

    /*当前展示的是否是广告*/
    public boolean isAttached = false;
    /*要显示的广告内容*/
    public AdvItem advItem;
    /*播放停留时间*/
    public int playDuration = 4 * 1000;
    /*广告展示的player*/
    public BannerCardHost adPlayer;

    /*调用方的handler*/
    public Handler uiHandler;
    public GenericFragment fragment;
    /*调用方的context*/
    public Context context;
    /*滚动的父容器*/
    public RecyclerView recyclerView;

    public LunboAdvVideoPresenter(String holderClazz, String viewClazz, View view, IService service, String eventFrom) {
        super(holderClazz, viewClazz, view, service, eventFrom);
    }

    /**
     * Caches the first non-null result; while no fragment is available it returns null, and the
     * lookup is tried again on the next call.
     */
    public final RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null) {
            recyclerView = MiscUtils.findRecyclerView(mData);
        }
        return recyclerView;
    }

    public Runnable initAdRunnable = new Runnable() {
        @Override
        public void run() {
            // Because adPlayer must be null, a player is built at most once per ad item; init
            // nulls it on an item change so the next run rebuilds it. A context that is not a
            // HostActivity or a missing RecyclerView skip creation entirely.
            if (advItem != null && adPlayer == null  && context instanceof HostActivity && mView != null && mView.adContent != null && getRecyclerView() != null) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("LunboAdvVideoPresenter","initAd()");
                }
                int type = advItem.getType();
                // An item type of 0 is sent to the player as type 25.
                if (type == 0) {
                    type = 25;
                }

                AdvInfo advInfo = AdUtils.wrapSingleItem(type, advItem);
                adPlayer = new BannerCardHost((HostActivity)context, type, JSON.toJSONString(advInfo), getRecyclerView(), mView.adContent);
                // The checker and listener both hold this presenter, so the player's callbacks can
                // reach its state.
                adPlayer.presenter.interrupter = new LunboInterruptChecker(LunboAdvVideoPresenter.this);
                adPlayer.presenter.messageListener = new LunboAdPlayerListener(LunboAdvVideoPresenter.this);
                adPlayer.requestAd();
            }
        }
    };

    @Override
    public void init(ComponentItem data) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("LunboAdvVideoPresenter","init()");
        }
        super.init(data);

        if (data != null && data.getPageContext() != null) {
            context = data.getPageContext().getActivity();
        }

        if (data != null && data.getProperty() != null && data.getProperty().getData() != null) {
            Object value = data.getProperty().getData().get("advItem");
            if (value instanceof AdvItem) {
                // Compares by identity, not equals: binding the same object again skips the reset,
                // so the existing player and its wait time stay in place.
                boolean isEquals = advItem != null && value != null && advItem == value;
                if (!isEquals) {
                    advItem = (AdvItem) value;
                    if (adPlayer != null) {
                        adPlayer.destroy();
                        adPlayer = null;
                    }
                    if (data.getPageContext() != null) {
                        uiHandler = data.getPageContext().getUIHandler();
                    }
                    if (data.getPageContext() != null) {
                        fragment = data.getPageContext().getFragment();
                    }
                    if (data.getPageContext() != null && data.getPageContext().getFragment() != null) {
                        recyclerView = MiscUtils.findRecyclerView(data);
                    }
                    if (uiHandler != null) {
                        // Removing any pending run first means binds within 50 ms of each other
                        // create only one player.
                        uiHandler.removeCallbacks(initAdRunnable);
                        uiHandler.postDelayed(initAdRunnable, 50);
                    }
                    playDuration = AdUtil.getMaxWaitDuration(advItem);
                }
            }
        }
        // With no data or component the type is 0, which matches neither sizing branch, so the
        // container keeps its size.
        int type = data != null && data.getComponent() != null ? data.getComponent().getType() : 0;
        mView.adEnabled = type == 14204;
        if (mView.adEnabled) {
            ((ResponsiveConstraintLayout) mView.renderView).setLayoutRatio(0);
            /*广告View更新宽/高*/
            ViewUtils.setRoundCorner(mView.adContent, mView.sizeConfig.radius);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.adContent.getLayoutParams();
            layoutParams.width = mView.sizeConfig.contentWidth;
            // For 14204 the content is contentWidth wide and halfWidth tall, with rounded corners
            // and a bottom margin of padding.
            layoutParams.height = mView.sizeConfig.halfWidth;
            layoutParams.bottomMargin = mView.sizeConfig.padding;
            mView.adContent.setLayoutParams(layoutParams);
        } else if (type == 14076){
            ((ResponsiveConstraintLayout) mView.renderView).setLayoutRatio(0);
            /*广告View更新宽/高*/
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mView.adContent.getLayoutParams();
            layoutParams.width = mView.sizeConfig.screenWidth;
            // For 14076 the content spans the screen at a 2:1 ratio, e.g. 1080 px wide gives 540
            // px tall.
            layoutParams.height = layoutParams.width / 2;
            mView.adContent.setLayoutParams(layoutParams);
        }
        if (data != null && data.getPageContext() != null && data.getPageContext().getBundle() != null) {
            // Without a stored offset, 1.0 is used.
            float offset = data.getPageContext().getBundle().getFloat("vertical_scroll_offset", 1.0f);
            mView.updateHeight(offset);
        }

        //添加曝光
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }


    /**
     * Sends the immediate-start event to the carousel through dispatchKubusEvent; view detach
     * cancels any pending post of it.
     */
    public Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
           dispatchKubusEvent("kubus://home/lunbo/start_immediately");
        }
    };

    @Override
    public boolean onMessage(String s, Map<String, Object> map) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("LunboAdvVideoPresenter","onMessage: " + s);
        }

        if ("HOME_LUNBO_ITEM_SELECTED".equals(s)) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("LunboAdvVideoPresenter","坑2广告被滚到屏幕中");
            }
            //尝试播放
            if (adPlayer != null) {
                // The player may not exist yet, because it is built 50 ms after a bind. Exposure
                // below is recorded whenever an ad item is present.
                adPlayer.dispatchEvent("lunboTryPlayVideo", null);
            }
            //曝光
            if (advItem != null) {
                // The spm-cnt for the current context is stamped onto the item before the exposure
                // call so the report carries it.
                advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(context));
                ExposeWrapper.h().f(advItem, null, true, false);
            }

            isAttached = true;


        } else if ("onViewAttachedToWindow".equals(s)) {

            if (adPlayer != null) {
                // On reattach the view is reset before play is tried, so playback starts from a
                // fresh view state.
                adPlayer.dispatchEvent("lunboResetView", null);
                adPlayer.dispatchEvent("lunboTryPlayVideo", null);
            }
            isAttached = true;
        } else if ("DETACHED_FROM_WINDOW".equals(s)) {
            isAttached = false;
        } else if ("onViewDetachedFromWindow".equals(s)) {
            isAttached = false;
            if (uiHandler != null) {
                uiHandler.removeCallbacks(startRunnable);
            }
        } else  if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(s)) {
            // This notification stops the video whatever its payload says.
            if (adPlayer != null) {
                adPlayer.dispatchEvent("lunboTryStopVideo", null);
            }
        } else if ("VERTICAL_SCROLL_OFFSET".equalsIgnoreCase(s)) {//滚动监听
            // The map must hold a Float under "offset"; a null map or a missing key throws here.
            float offset = (Float) map.get("offset");
            mView.updateHeight(offset);
        } else if ("FRAGMENT_VISIBLE_CHANGE".equals(s)) {//页面在前后台变化监听逻辑
            boolean visible = true;
            if(map != null){
                // Only an explicit Boolean false counts as hidden; a null map, a missing key or a
                // non-Boolean value leaves the video running.
                if (map.get("isVisibleToUser") instanceof Boolean && !((Boolean) map.get("isVisibleToUser"))) {
                    visible = false;
                }
            }
            if (adPlayer != null && !visible) {
                adPlayer.dispatchEvent("lunboTryStopVideo", null);
            }

        } else if ("HOME_LUNBO_ITEM_UNSELECTED".equals(s)) {
            isAttached = false;
        } else if ("kubus://refresh/notification/on_refresh".equals(s)) {
            isAttached = false;
        }
        // Every message, handled or not, is also passed to the base presenter.
        return super.onMessage(s, map);
    }


    public final void dispatchKubusEvent(String event) {
        try {
            // The event goes to the first entry in the component's adapter data; any failure, such
            // as a missing component, an empty list or a wrong type, is caught and dropped.
            GenericItem banneritem = (GenericItem) mData.getComponent().getAdapter().getData().get(0);
            banneritem.getEventHandler().onMessage(event, null);
        } catch (Throwable e) {
            // 分发失败时忽略
        }
    }

}
