/*
 * Sets up Laifeng live rooms through one lazily created instance. isLaifeng and parseParams read a
 * launch Uri or Bundle to decide whether it targets a Laifeng room and which room id to open.
 * registerAll stores the Application, registers screen plugins and Weex components and modules,
 * and initialises AppContext. It then loads PK animation resources from a bundled JSON asset into
 * Gifts and starts the level, medal and expression fetches. The pre-play hooks do nothing.
 */
package com.youku.live.dsl.pages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import shared.youku.live.dago.screen.plugin.ScreenPlugin;
import app.live.chat.widget.LiveChatWidget;
import app.live.util.LiveUtils;
import shared.youku.laifeng.base.service.image.ImageLoaders;
import shared.youku.laifeng.base.storage.prefs.ContextHolder;
import shared.youku.laifeng.base.app.AppContext;
import shared.youku.laifeng.base.app.HttpUtils;
import shared.youku.laifeng.utils.network.NetworkUtil;
import shared.youku.laifeng.utils.log.Logger2;
import shared.youku.laifeng.gift.resource.download.manager.ErrorTracker;
import shared.youku.live.laifeng.room.plugin.AudioCtrlPlugin;
import shared.youku.live.laifeng.room.plugin.LiveChannelPlugin;
import shared.youku.live.laifeng.room.plugin.LiveGiftPlugin;
import shared.youku.live.laifeng.room.plugin.ToastPlugin;
import c.q0.j2.f.b.h.atmosphere.AtmospherePresenter;
import shared.youku.live.laifeng.room.widget.gift.NativeGiftPlayWidget;
import shared.youku.live.laifeng.room.widget.play.control.request.PlayControlRequestPlugin;
import shared.youku.live.laifeng.room.interact.chat.expression.ExpressionManager;
import shared.youku.live.laifeng.room.interact.chat.expression.ExpressionStore;
import expression.download.ExpressionDownloadCallback;
import live.room.resource.LiveResourceUtils;
import shared.youku.live.plugin.ScreenState;
import shared.youku.live.laifeng.room.interact.level.guard.GuardLevelManager;
import chat.list.noble.NobleLevelManager;

import com.hihonor.youku.video.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.laifeng.lib.gift.common.model.Gifts;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals.MedalLoader;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.modules.LevelProxy;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.laifengcontainer.LaifengLiveActivity;
import com.youku.live.laifengcontainer.wkit.component.Follow;
import com.youku.live.laifengcontainer.wkit.component.OnlineList;
import com.youku.live.laifengcontainer.wkit.component.dig.DgLikeButton;
import com.youku.live.laifengcontainer.wkit.component.dig.DigLike;
import com.youku.live.laifengcontainer.wkit.component.dynamic.ad.DgActivity;
import com.youku.live.laifengcontainer.wkit.component.dynamic.guard.DgGuardAnimView;
import com.youku.live.laifengcontainer.wkit.component.dynamic.luckygod.DgLuckyGod;
import com.youku.live.laifengcontainer.wkit.component.entertracker.DgNotice;
import com.youku.live.laifengcontainer.wkit.component.entertracker.EnterTracker;
import com.youku.live.laifengcontainer.wkit.component.finish.DgLiveFinish;
import com.youku.live.laifengcontainer.wkit.component.guard.LFGuardBtnComponent;
import com.youku.live.laifengcontainer.wkit.component.pk.PKStatusBar;
import com.youku.live.laifengcontainer.wkit.component.quicksend.CircleProgressBar;
import com.youku.live.laifengcontainer.wkit.component.rankentry.RankListEntry;
import com.youku.live.laifengcontainer.wkit.component.star.StarEffect;
import com.youku.live.laifengcontainer.wkit.module.DgLiveChannel;
import com.youku.live.laifengcontainer.wkit.module.LFChatInputModule;
import com.youku.live.laifengcontainer.wkit.module.LFGiftBoardModule;
import com.youku.live.laifengcontainer.wkit.module.LFLiveLandScapeInteractiveModule;
import com.youku.live.laifengcontainer.wkit.module.More;
import com.youku.live.laifengcontainer.wkit.module.Notice;
import com.youku.live.laifengcontainer.wkit.module.Page;
import com.youku.live.laifengcontainer.wkit.module.RechargePanel;
import com.youku.live.laifengcontainer.wkit.module.Share;
import com.youku.live.laifengcontainer.wkit.module.UserCard;
import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin;
import com.youku.live.laifengcontainer.wkit.utils.AppContextUtils;
import com.youku.live.livesdk.wkit.module.Screen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ILaifengManagerImp implements ILaifengManagerInterface {

    private static ILaifengManagerImp sInstance;

    /**
     * Locks on the interface class, the same monitor ILaifengLibraryImp.getInstance uses; later
     * calls return the first instance.
     */
    public static ILaifengManagerInterface getInstance() {
        if (sInstance == null) {
            synchronized (ILaifengManagerInterface.class) {
                if (sInstance == null) {
                    sInstance = new ILaifengManagerImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public int getDefaultCoverDrawable(boolean imgInVideo) {
        // imgInVideo is ignored; the same placeholder drawable is always returned.
        return R.drawable.dago_back_cover_place_holder;
    }

    @Override
    public void handleLaifengReoprtParmas(final Context activity, final Map<String, Object> map) {
        // Only a LaifengLiveActivity context adds anything; for any other context, or null, the
        // map is left unchanged.
        if (activity != null && activity instanceof LaifengLiveActivity) {
            // With CPS enabled, both pid keys come from AppContext. Otherwise they come from
            // HttpUtils, but only once AppContext.context is set. If neither applies, no pid keys
            // are added, though scm still is.
            if (AppContext.cpsEnabled) {
                map.put("cpsPid", AppContext.getPid());
                map.put("channelid", AppContext.getPid());
            } else if (AppContext.context != null) {
                map.put("cpsPid", HttpUtils.getPid());
                map.put("channelid", HttpUtils.getPid());
            }
            map.put("scm", AppContext.scm);
        }
    }

    @Override
    public boolean isLaifeng(Uri uri, Bundle bundle) {
        boolean isLaifeng = false;
        if (uri != null) {
            // The Uri is checked first; a Bundle is consulted only when the Uri is missing or not
            // a Laifeng room URL.
            isLaifeng = LiveResourceUtils.isLaifengRoomUrl(uri.toString());
        }
        // Only the key's presence matters, not its value: a Bundle holding "intent.room.id" marks
        // the launch as Laifeng.
        if (!isLaifeng && bundle != null && bundle.containsKey("intent.room.id")) {
            isLaifeng = true;
        }
        return isLaifeng;
    }

    @Override
    public String parseParams(Uri uri, Bundle bundle) {
        List<String> pathSegments;
        String roomId;
        // Resolves the room id in three steps: a numeric first path segment, then the "id" query
        // parameter, then the Bundle. For example, path "/12345" gives "12345". With
        // "/room?id=77", "room" fails to parse, so roomId becomes null and "77" is taken from the
        // query.
        if (uri != null && (pathSegments = uri.getPathSegments()) != null && pathSegments.size() > 0) {
            roomId = pathSegments.get(0);
            long id = -1L;
            try {
                id = Long.valueOf(roomId);
            } catch (Exception e) {
                // the first path segment is not a numeric room id
            }
            // Non-numeric segments keep id at -1 and negatives such as "-5" stay below 0, so both
            // clear roomId. "0" is kept.
            if (id < 0L) {
                roomId = null;
            }
        } else {
            // With no Uri or no path segments, roomId is "", which TextUtils.isEmpty treats like
            // null below.
            roomId = "";
        }
        // fall back to the "id" query parameter
        if (TextUtils.isEmpty(roomId) && uri != null) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                // getQueryParameterNames yields each name once, and getQueryParameter returns the
                // first value, so "?id=1&id=2" gives "1".
                if ("id".equals(name)) {
                    roomId = value;
                }
            }
        }
        // The Bundle value can itself be null. With neither a usable Uri nor a Bundle, the result
        // stays "" or null.
        if (TextUtils.isEmpty(roomId) && bundle != null) {
            return bundle.getString("intent.room.id");
        }
        return roomId;
    }

    @Override
    public void registerAll(Application app) {
        // The Application is stored before the lifecycle callbacks are registered on it.
        AppContextUtils.application = app;
        app.registerActivityLifecycleCallbacks(AppContextUtils.lifecycleCallbacks);
        HashMap<String, Object> map = new HashMap<>();
        // After ScreenState.reset, three plugins are registered through registerPlugin and seven
        // through registerLazyPlugin, each under the name a room uses to look it up.
        ScreenState.reset();
        ScreenState.registerPlugin("Background", AtmospherePresenter.class);
        ScreenState.registerPlugin("LFLiveChat", LiveChatWidget.class);
        ScreenState.registerPlugin("native_gift_play", NativeGiftPlayWidget.class);
        ScreenState.registerLazyPlugin("LaifengRoomInfo", BaseLaifengPlugin.class);
        ScreenState.registerLazyPlugin("LaifengAudioCtrl", AudioCtrlPlugin.class);
        ScreenState.registerLazyPlugin("Screen", ScreenPlugin.class);
        ScreenState.registerLazyPlugin("PlayControlRequest", PlayControlRequestPlugin.class);
        ScreenState.registerLazyPlugin("LiveChannel", LiveChannelPlugin.class);
        ScreenState.registerLazyPlugin("Toast", ToastPlugin.class);
        ScreenState.registerLazyPlugin("LFLiveGift", LiveGiftPlugin.class);
        // Registers 15 Weex components and 11 modules under the tag names pages reference. A
        // WXException from any call skips every registration after it in this block, and is only
        // printed.
        try {
            WXSDKEngine.registerComponent("dg-notice", DgNotice.class);
            WXSDKEngine.registerComponent("dg-pk-frame", PKStatusBar.class);
            WXSDKEngine.registerComponent("dg-rank-entry", RankListEntry.class);
            WXSDKEngine.registerComponent("dg-star-effect", StarEffect.class);
            WXSDKEngine.registerComponent("dg-activity", DgActivity.class);
            WXSDKEngine.registerComponent("dg-lucky-god", DgLuckyGod.class);
            WXSDKEngine.registerComponent("dg-live-finish", DgLiveFinish.class);
            WXSDKEngine.registerComponent("dg-guard-animation", DgGuardAnimView.class);
            WXSDKEngine.registerComponent("dago-circle-bar", CircleProgressBar.class);
            WXSDKEngine.registerComponent("lf-guard-btn", LFGuardBtnComponent.class);
            WXSDKEngine.registerComponent("dg-follow", Follow.class);
            WXSDKEngine.registerComponent("dg-like", DigLike.class);
            WXSDKEngine.registerComponent("dg-like-button", DgLikeButton.class);
            WXSDKEngine.registerComponent("dg-enter-tracker", EnterTracker.class);
            WXSDKEngine.registerComponent("dg-online-list", OnlineList.class);
            WXSDKEngine.registerModule("dg-page-controller", Page.class);
            WXSDKEngine.registerModule("dg-share-panel", Share.class);
            WXSDKEngine.registerModule("dg-notice-panel", Notice.class);
            WXSDKEngine.registerModule("dg-screen", Screen.class);
            WXSDKEngine.registerModule("lf-recharge-panel", RechargePanel.class);
            WXSDKEngine.registerModule("lf-user-card", UserCard.class);
            WXSDKEngine.registerModule("dg-live-channel", DgLiveChannel.class);
            WXSDKEngine.registerModule("dg-more-panel", More.class);
            WXSDKEngine.registerModule("lf-live-gift", LFGiftBoardModule.class);
            WXSDKEngine.registerModule("lf-chat-input", LFChatInputModule.class);
            WXSDKEngine.registerModule("lf-live-chat", LFLiveLandScapeInteractiveModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        // AppContext is initialised only if not already set. NetworkUtil.isConnected below and
        // handleLaifengReoprtParmas both read AppContext.context.
        if (AppContext.context == null) {
            AppContext.init(app);
        }
        ImageLoaders.ActionHelper.setTag(app, "AttentionForContainer");

        // 获取用户等级
        LevelProxy.getInstance().fetchLevel();

        // 处理PK打点收集动效资源
        final ErrorTracker errorTracker = ErrorTracker.getInstance();
        Objects.requireNonNull(errorTracker);
        // Records the "DownGiftResources" key with a freshly created Throwable before the asset is
        // read.
        errorTracker.record("DownGiftResources", new Throwable());
        // The asset is expected to be a JSON array of objects with id, link and time fields.
        String jsonString = LiveUtils.readAssetAsString("pk_anim_resource.json");
        final Gifts gifts = Gifts.getInstance();
        Objects.requireNonNull(gifts);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Array entries that are not objects are skipped. Missing fields become "" through
                // optString. A repeated id overwrites the earlier entry in showResources.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    Gifts.BeanShowResources beanShowResources = new Gifts.BeanShowResources(jsonObject.optString("id"), jsonObject.optString("link"), jsonObject.optString("time"), null);
                    gifts.showResources.put(beanShowResources.getId(), beanShowResources);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON makes the JSONArray constructor throw before any entry is added; the
            // error is only printed.
            e.printStackTrace();
        }

        // Only when the device is connected, each entry now in showResources, including any added
        // before this call, is passed to recordGift.
        if (NetworkUtil.isConnected(AppContext.context)) {
            Map<String, Gifts.BeanShowResources> showResources = Gifts.getInstance().showResources;
            if (showResources.size() > 0) {
                for (Gifts.BeanShowResources resources : showResources.values()) {
                    errorTracker.recordGift(resources);
                }
            }
        }

        MedalLoader medalLoader = new MedalLoader();
        medalLoader.startLoadMedal();
        HashMap<String,String> paramsMap = new HashMap<>();
        // The expression request is not tied to a room: roomId and type are both "0".
        paramsMap.put("roomId", "0");
        paramsMap.put("type", "0");
        Objects.requireNonNull(ExpressionStore.getInstance());
        // The cached expression data version defaults to "0". An empty stored value is also sent
        // as "0".
        String cacheVersion = ContextHolder.getInstance()
                .getString("laifeng_expression_cache_file_name", "laifeng_expression_cache_data_version", "0");
        Logger2.log("ExpressionCache", "fetch version: " + cacheVersion);
        paramsMap.put("version", !TextUtils.isEmpty(cacheVersion) ? cacheVersion : "0");
        // Expressions are requested through the mtop API at version "2.0"; a null request means no
        // fetch is made, and ExpressionDownloadCallback receives the result.
        IRequest iRequest = Dsl.getService(IRequestFactory.class).createRequestWithMtop("mtop.youku.live.interact.expression.get",
                "2.0",
                paramsMap,
                false,false);
        if(iRequest != null) {
            iRequest.async(new ExpressionDownloadCallback());
        }
        // Double-checked creation of the shared ExpressionManager under its class lock, so at most
        // one is built.
        if (ExpressionManager.instance == null) {
            synchronized (ExpressionManager.class) {
                if (ExpressionManager.instance == null) {
                    ExpressionManager.instance = new ExpressionManager();
                }
            }
        }
        ExpressionManager expressionManager = ExpressionManager.instance;
        // Guard levels are initialised and the noble level manager is obtained only after the
        // expression setup above.
        GuardLevelManager.init();
        NobleLevelManager.getInstance();
    }

    @Override
    public void clearPrePlay(Activity activity) {
    }

    @Override
    public boolean startPrePlay(Activity activity, ViewGroup viewGroup) {
        return false;
    }

    @Override
    public boolean registerCallback(String str) {
        return false;
    }

    @Override
    public int[][] requestPreloadLayoutIds() {
        // Twelve rows, each pairing a layout resource id with an integer count; the user-list
        // image item has the largest count, 20.
        return new int[][]{
                {R.layout.trail_plugin, 2},
                {R.layout.dago_player_template1, 2},
                {R.layout.dago_pick_rotate_tips, 2},
                { R.layout.dago_player_view_prompt, 2},
                {R.layout.lfcontainer_view_luckygod, 2},
                {R.layout.lfcontainer_atmosphere_view, 2},
                {R.layout.lfcontainer_view_luckygod_msg, 1},
                {R.layout.dago_pgc_room_info_layout, 1},
                {R.layout.lf_widget_frameanimview, 4},
                {R.layout.dago_container_retry_loading_layout, 1},
                {R.layout.dago_pgc_item_userlist_image , 20},
                {R.layout.lfcontainer_pgc_ykl_gift_trackbox_layout, 4},
        };
    }
}
