/*
 * Decides which detail-page bubble may appear, tracking one showing type at a time. canShowTips
 * admits a candidate only if its tipsLevel beats the type stored by setTipsShowing and a per-type
 * page-state check passes. That check reads screen mode, focused-ad state, the half-screen card,
 * pop ads, the current tab and list scroll through objects looked up by mPageCode. setTipsShowing
 * records the type, posts a tips_showing event to the page and player buses, and persists a
 * once-only flag for the film gift bubble. setTipsHasShown clears the slot back to INVALID.
 */
package com.youku.newdetail.pageservice.tips;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.scenes.viewholder.ViewHolder;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.detail.tab.TabEventListener;
import app.detail.tab.TabLayoutPresenter;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.PresenterProvider;
import app.platform.log.reporter.TLogReporter;
import app.player.util3.PlayerUtils;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

/**
 * 详情页气泡服务：同一时间只显示一个气泡，
 * 新气泡优先级需高于当前气泡，且满足页面状态时才可显示
 */
public class DetailTipsServiceImpl implements DetailTipsService {
    /**
     * Set only in onServiceAttached; until then the favorite/follow and film gift checks return
     * false because it is empty.
     */
    private String mPageCode;

    //本地配置 KEY
    public final String TIPS_LOCAL_CONFIG = "detail_base_tips";
    /**
     * Read in canShowFilmFriendGiftWithStatusCheck and set true in setTipsShowing, so once stored
     * the film gift bubble is refused on every later check.
     */
    public final String KEY_FILM_FRIEND_GIFT = "key_film_friend_gift"; // 电影赠礼，只显示1次

    @Override
    public String getServiceName() {
        // Registers under the interface's fully qualified name, not the impl class name.
        return DetailTipsService.class.getName();
    }

    @Override
    public void onServiceAttached(ServiceHost host, ServiceAttachParams params) {
        // Must run before any check, since every page-context, half-screen and presenter lookup
        // below is keyed by this code.
        this.mPageCode = host.getPageCode();
    }

    @Override
    public void onServiceWillDetach() {

    }

    @Override
    public void setTipsHasShown(DetailTipsConfig.TipsType tipsType) {
        StringBuilder sb = new StringBuilder();
        sb.append("setTipsHasShown,");
        sb.append(tipsType);
        sb.append("  mCurrShowingType:");
        sb.append(mCurrShowingType);
        TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", sb.toString());

        // Clears the slot whatever tipsType was passed, so the next candidate only needs a level
        // above INVALID's.
        mCurrShowingType = DetailTipsConfig.TipsType.INVALID;
    }

    @Override
    public void setTipsShowing(DetailTipsConfig.TipsType tipsType) {
        TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "setTipsShowing," + tipsType);

        // The type is stored before the event is posted, so the slot counts as taken even when
        // neither event bus exists.
        mCurrShowingType = tipsType;
        notifyTipsShowing(tipsType);

        // The once-only flag is written when the bubble starts showing, not when it is dismissed.
        if (DetailTipsConfig.TipsType.FILM_FRIEND_GIFT == tipsType) {
            //电影赠礼气泡 只显示1次
            LoginHelper.getPrefs().putBoolean(TIPS_LOCAL_CONFIG, KEY_FILM_FRIEND_GIFT, true);
        }
    }

    /**
     * 当前正在显示的气泡类型，没有气泡显示时为 INVALID
     * 规则：气泡显示的时候，优先级别大于当前，才可以显示
     */
    private DetailTipsConfig.TipsType mCurrShowingType = DetailTipsConfig.TipsType.INVALID;

    @Override
    public boolean canShowTips(DetailTipsConfig.TipsType newTipsType) {
        // A null candidate is refused before logging or touching the showing state.
        if (newTipsType == null) {
            return false;
        }

        // Levels must be strictly greater, so an equal level is refused; e.g. with level 3
        // showing, a level-3 candidate fails. Because of &&, the status check runs only after the
        // level test passes.
        TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "canShowTips," + newTipsType);

        //1. 判断优先级
        //新气泡 优先级 > 当前气泡时，可以取代
        boolean needByPriority = newTipsType.tipsLevel > mCurrShowingType.tipsLevel
                && canShowWithStatusCheck(newTipsType);

        return needByPriority;
    }

    /**
     * Posts one Event instance, carrying both the type and its level, to the page CMS bus and to
     * the player bus; each bus is skipped when absent.
     */
    private void notifyTipsShowing(DetailTipsConfig.TipsType tipsType) {
        if (tipsType == null) {
            return;
        }

        //1.页面事件总线
        EventBus pageEventBus = TLogReporter.getPageContext(mPageCode).getCmsEventBus();

        //2.播放器事件总线
        PlayerContext playerContext = TLogReporter.getPageContext(mPageCode).getPlayerContext();
        // Without a player context only the page bus receives the event.
        EventBus playerContextEventBus = playerContext == null ? null : playerContext.getEventBus();

        Event event = new Event("kubus://detail/notify/tips_showing");
        HashMap<String, Object> data = new HashMap<>();
        data.put("TIPS_TYPE", tipsType);
        data.put("TIPS_LEVEL", tipsType.tipsLevel);
        event.data = data;

        if (pageEventBus != null) {
            pageEventBus.post(event);
        }

        if (playerContextEventBus != null) {
            playerContextEventBus.post(event);
        }
    }

    /**
     * The two favorite types share one check that differs only by the flag; every other type needs
     * just the priority test.
     */
    private boolean canShowWithStatusCheck(DetailTipsConfig.TipsType tipsType) {
        switch (tipsType) {
            case ADD_FAVORITE_TO_FILM:
                return canShowFavoriteAndFollowStatusCheck(true);

            case ADD_FAVORITE_TO_USER:
                return canShowFavoriteAndFollowStatusCheck(false);

            case FILM_FRIEND_GIFT:
                return canShowFilmFriendGiftWithStatusCheck();

        }
        return true;
    }


    /**
     * 电影赠礼气泡走单独的逻辑判断
     */
    private boolean canShowFilmFriendGiftWithStatusCheck() {
        //电影赠礼气泡 只显示1次
        boolean has_shown = LoginHelper.getPrefs().getBoolean(TIPS_LOCAL_CONFIG, KEY_FILM_FRIEND_GIFT, false);
        // Checked first, so a gift already shown is refused without any page lookups.
        if (has_shown) {
            TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，已经显示过1次");
            return false;
        }

        // Guards the lookups below, which are all keyed by the page code.
        if (TextUtils.isEmpty(mPageCode)) return false;

        //1. 非竖屏小屏不显示
        PlayerContext playerContext = TLogReporter.getPageContext(mPageCode).getPlayerContext();
        // Only the small portrait player mode passes; every other mode is refused here.
        boolean isSmallScreen = ModeManager.isSmallScreen(playerContext);
        if (!isSmallScreen) {
            TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，非竖屏不显示");
            return false;
        }

        //2. 非 聚焦广告中 才可以展示
        boolean isFocusedIdle = true;
        if (playerContext != null) {
            Object result = PlayerUtils.requestEventWithData(playerContext,
                    new Event("kubus://detailbase/request/get_player_on_focused_status"), null);

            // Only a State reply other than ZOOMED_SMALL blocks; a null or non-State reply leaves
            // isFocusedIdle true.
            if( (result instanceof DetailOrientationPlugin.State) &&
                ( ((DetailOrientationPlugin.State) result) != DetailOrientationPlugin.State.ZOOMED_SMALL) ){
                isFocusedIdle = false;
            }
        }
        if (!isFocusedIdle) {
            TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，聚焦广告中，不显示");
            return false;
        }

        //3. 曾进入过全屏，返回竖屏后不显示
        boolean isOrientationLandscape = false;
        if (playerContext != null) {
            Object result = PlayerUtils.requestByName(playerContext,
                    "kubus://detailbase/request/get_has_been_in_full_screen");
            try {
                // A non-Boolean reply throws ClassCastException on the cast; the catch treats it,
                // like null, as never having been full screen.
                isOrientationLandscape = result != null && (boolean) result;
            } catch (Throwable ignore) {
                isOrientationLandscape = false;
            }
        }
        if (isOrientationLandscape) {
            TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，从全屏返回到竖屏，不展示引导气泡");
            return false;
        }
        //4. 半屏打开时不显示
        if (DetailIntentParser.getHalfScreenServiceByName(mPageCode).isHalfScreenCardShowing()) {
            TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，半屏打开，不显示");
            return false;
        }

        //5. 仅视频 tab 显示
        PresenterProvider presenterProvider = DetailIntentParser.getDetailPageContextServiceByName(mPageCode).getPresenterProvider();
        // Casts the provider to DetailPageComponents and, on the next line, the controller to
        // TabLayoutPresenter; the tab URL decides whether this is the play-mode tab.
        TabEventListener tabController = presenterProvider==null ? null : ((DetailPageComponents)presenterProvider).getNetworkController();
        if(tabController!=null && DetailIntentParser.isDetailPlayMode(((TabLayoutPresenter) tabController).getCurrentTabUrl())){
            //6. pop 广告显示中，不显示
            ViewHolder viewHolder = presenterProvider==null ? null : ((DetailPageComponents)presenterProvider).getViewHolder();
            // The pop-ad and first-item checks run only inside the play-mode tab branch; any other
            // tab falls through to the rejection at the end.
            if (viewHolder!=null && viewHolder.isPopAdShowing()) {
                TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，正在显示POP广告，不显示");
                return false;
            }

            //7. 第1个item未完全展示，不显示
            boolean isFirstItemComplete = false;
            // If any link from provider to nestedScrollingView is null, isFirstItemComplete stays
            // false and the bubble is refused.
            if (presenterProvider != null) {
                DetailMainPresenter detailMainPresenter = (DetailMainPresenter) ((DetailPageComponents) presenterProvider).getDetailStateHolder();
                if (detailMainPresenter != null &&
                        detailMainPresenter.viewHolder != null &&
                        detailMainPresenter.viewHolder.nestedScrollingView != null) {
                    //是否第1个item完全展示
                    isFirstItemComplete = detailMainPresenter.viewHolder.nestedScrollingView.isListAtTop();
                }
            }
            if (!isFirstItemComplete) {
                TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，第1个未完全显示，不显示");
                return false;
            }

            // Reached only after all seven conditions pass.
            return true;
        }

        // Also reached when there is no provider or tab controller, since the branch above needs
        // both.
        TLogReporter.getReporter().reportTLog("播放页业务", "播放页气泡", "电影赠礼，不是视频tab，不显示");
        return false;
    }

    /**
     * 关注+收藏气泡在合法的状态
     */
    private boolean canShowFavoriteAndFollowStatusCheck(boolean isBingeGuide) {
        // Unlike the film gift check, this one has no once-only flag and no full-screen-history or
        // tab check.
        if (TextUtils.isEmpty(mPageCode)) return false;

        //OneConfig 开关，默认 "1"
        String actionName = "关注";
        // The switch is read once into a static field and reused by later calls; the follow switch
        // is read and cached even when the binge switch decides below.
        if (DetailFeatureSwitches.newFollowGuideEnabled == null) {
            DetailFeatureSwitches.newFollowGuideEnabled = MiscUtils.getSwitch("ns_detail_guide_new_follow", "is_show_guide", "1");
        }
        boolean isShowGuide = DetailFeatureSwitches.newFollowGuideEnabled;

        // The binge-watch variant replaces both the switch value and the action name used in the
        // log lines.
        if (isBingeGuide) {
            if (DetailFeatureSwitches.bingeWatchingGuideEnabled == null) {
                DetailFeatureSwitches.bingeWatchingGuideEnabled = MiscUtils.getSwitch("ns_detail_guide_binge_watching", "is_show_guide", "1");
            }
            isShowGuide = DetailFeatureSwitches.bingeWatchingGuideEnabled;
            actionName = "加追";
        }

        //查看是否需要气泡展示配置
        if (!isShowGuide) {
            MiscUtils.reportTLog(actionName, "引导，OneConfig 配置关闭，不显示", TLogReporter.getReporter(),
                    "播放页业务", "播放页气泡");
            return false;
        }
        //1.pad、TV 不显示
        boolean isTvOrPad = DeviceUtils.isTv() || DeviceUtils.isPadDevice();
        // TV and pad are refused silently, unlike every other rejection here, which is logged.
        if (isTvOrPad) {
            return false;
        }

        //2. 非竖屏小屏不显示
        PlayerContext playerContext = TLogReporter.getPageContext(mPageCode).getPlayerContext();
        // Same small-screen rule as the film gift check.
        boolean isSmallScreen = ModeManager.isSmallScreen(playerContext);
        if (!isSmallScreen) {
            MiscUtils.reportTLog(actionName, "引导，非竖屏不显示", TLogReporter.getReporter(),
                    "播放页业务", "播放页气泡");
            return false;
        }

        //3. 非 聚焦广告中 才可以展示
        boolean isFocusedIdle = true;
        if (playerContext != null) {
            Object result = PlayerUtils.requestEventWithData(playerContext,
                    new Event("kubus://detailbase/request/get_player_on_focused_status"), null);

            // As in the film gift check, a missing or non-State reply does not block.
            if( (result instanceof DetailOrientationPlugin.State) &&
                ( ((DetailOrientationPlugin.State) result) != DetailOrientationPlugin.State.ZOOMED_SMALL) ){
                isFocusedIdle = false;
            }
        }
        if (!isFocusedIdle) {
            MiscUtils.reportTLog(actionName, "引导，聚焦广告中，不显示", TLogReporter.getReporter(),
                    "播放页业务", "播放页气泡");
            return false;
        }

        //4. 半屏打开时不显示
        if (DetailIntentParser.getHalfScreenServiceByName(mPageCode).isHalfScreenCardShowing()) {
            MiscUtils.reportTLog(actionName, "引导，半屏打开，不显示", TLogReporter.getReporter(),
                    "播放页业务", "播放页气泡");
            return false;
        }

        //5. 正在显示pop广告，不显示
        PresenterProvider presenterProvider = DetailIntentParser.getDetailPageContextServiceByName(mPageCode).getPresenterProvider();
        // This pop-ad check applies on any tab, while the film gift check applies it only on the
        // play-mode tab.
        ViewHolder viewHolder = presenterProvider==null ? null : ((DetailPageComponents)presenterProvider).getViewHolder();
        if (viewHolder!=null && viewHolder.isPopAdShowing()) {
            MiscUtils.reportTLog(actionName, "引导，正在显示POP广告，不显示", TLogReporter.getReporter(),
                    "播放页业务", "播放页气泡");
            return false;
        }

        //6. 第1个item未完全展示，不显示
        boolean isFirstItemComplete ;
        // A missing provider, presenter, view holder or scroll view counts as the first item not
        // being fully shown.
        if (presenterProvider !=null) {
            DetailMainPresenter detailMainPresenter = (DetailMainPresenter)((DetailPageComponents)presenterProvider).getDetailStateHolder();
            if(detailMainPresenter!=null && detailMainPresenter.viewHolder!=null && detailMainPresenter.viewHolder.nestedScrollingView!=null){
                //是否第1个item完全展示
                isFirstItemComplete =  detailMainPresenter.viewHolder.nestedScrollingView.isListAtTop();
            }else{
                isFirstItemComplete = false;
            }
        }else{
            isFirstItemComplete = false;
        }
        if (!isFirstItemComplete) {
            MiscUtils.reportTLog(actionName, "引导，第1个item未完全显示，不显示", TLogReporter.getReporter(),
                    "播放页业务", "播放页气泡");
            return false;
        }

        // Reached only when the switch is on, the device is not TV or pad, and all five page-state
        // checks pass.
        return true;
    }
}
