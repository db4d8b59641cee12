/*
 * Static helpers shared by the short-video feed and the VIP payment flow; apart from two static
 * fields they keep no state of their own. Feed helpers read and write values in a fragment's
 * page-context bundle, post kubus events to open, close and query drawers, map component ids to
 * card holders, and start paging near the end of the list. Payment helpers build banner data from
 * JSON or fall back to config defaults, and turn a PayParamsEntity into a cashier page URL through
 * resolvePayUrl and fetchWeexUrl. Monitoring and tracking helpers derive event names from scene
 * and state. The rest covers network state, PCDN library names and keys, reflective crash-header
 * calls, mtop requests, and stream and zip reading.
 */
package pay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.common.lang.JsonUtils;
import app.core.debug.api.config.DebugConfig;
import app.feed.player.util.FeedPlayerUtils;
import com.video.analytics.EventTracker;
import app.core.mtop.MtopProvider;
import core.modules.configkit.remote.store.entry.ConfigStore;
import shared.app.arch.core.page.args.ConfigReader;
import app.core.page.common.arch.module.prepage.PrePageModule;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.core.stats.StatsReporter;
import pay.router.VipPayConfig;
import app.pay.trade.PayActionManager;
import app.login.modules.pay.util.OrderBroadcastHelper;
import lib.core.pay.sdk.manager.PayConfigCenter;
import pay.weex.bridge.PayModuleRegistry;
import app.core.video.pay.ui.banner.data.PayBannerInfo;
import app.pay.coupon.PayEventListener;
import app.pay.coupon.PlayStartClickListener;
import app.pay.coupon.StringMapTypeReference;
import app.pay.coupon.UseCouponClickListener;
import app.core.video.screenshot.ScreenShotMonitor;
import app.smallvideo.adcard.AdCardHolder;
import app.smallvideo.adcard.AutoPayPresenter;
import app.core.video.smallvideo.card.BaseCardHolder;
import app.core.video.smallvideo.card.BottomSeriesHolder;
import app.smallvideo.adcard.HotVideoPageView;
import app.smallvideo.adcard.BenefitActivityCard;
import app.smallvideo.adcard.DisablePlayNoticeHolder;
import app.smallvideo.adcard.FeedTopCardHolder;
import app.smallvideo.adcard.FollowGuidePresenter;
import app.smallvideo.adcard.FollowRecommendPresenter;
import app.smallvideo.adcard.HotCommentsCard;
import app.smallvideo.adcard.InteractiveGuidePresenter;
import app.smallvideo.adcard.InteractiveGuidePresenter2;
import app.smallvideo.adcard.LiveFeedPresenter;
import app.smallvideo.adcard.PayResultCard;
import app.smallvideo.adcard.RiskMarkHolder;
import app.smallvideo.adcard.SeriesEntrancePresenter;
import app.smallvideo.adcard.SlideScrollFeedCard;
import app.smallvideo.adcard.GuideTipCard;
import app.core.video.smallvideo.card.SliceSwitchHolder;
import app.smallvideo.adcard.TaskHolder;
import app.core.video.smallvideo.card.TopBangdanHolder;
import app.core.video.smallvideo.card.TopContainerHolder;
import app.core.video.smallvideo.card.TopRefreshTipsHolder;
import app.core.video.smallvideo.card.TopSearchGuideHolder;
import app.core.video.smallvideo.card.TopShowTitleHolder;
import app.smallvideo.adcard.TrackShowCardPresenter;
import app.smallvideo.adcard.WatchVideoTaskCard;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.personchannel.PersonChannelHost;
import app.smallvideo.interactive.TalvaDexGuideHolder;
import seekpreview.ui.SeekPreviewPlugin;
import app.core.video.smallvideo.follow.FollowRecommendCallback;
import app.core.video.smallvideo.follow.FollowRecommendRequest;
import app.feed.util2.ConfigHolder;
import app.feed.util2.SeriesUtils;
import app.core.video.smallvideo.track.TrackInfoHelper;
import app.media.smallvideo.task.sdk.core.callback.FinishTaskCallback;
import app.media.smallvideo.task.sdk.core.callback.TaskCallback;
import app.media.smallvideo.task.sdk.core.mtop.MtopClient;
import app.core.vip.stats.report.PayMonitorReporter;
import vip.action.VipActionHelper;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.logging.core.Logger2;
import app.network.mtop.call.MtopCall;
import app.network.mtop.call.MtopCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.android.paysdk.PayApplication;
import com.youku.android.paysdk.PayUiManager;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;
import com.youku.android.paysdk.payManager.entity.PayPageVideoCashierEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayParamsEnum;
import com.youku.android.paysdk.payManager.entity.PayServiceParamsEntity;
import com.youku.android.paysdk.payManager.entity.PayUserActionEntitiy;
import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.android.paysdk.payManager.entity.ProductBuyParam;
import com.youku.android.paysdk.payManager.trad.entity.Product;
import com.youku.android.paysdk.payManager.trad.entity.Promotion;
import com.youku.android.paysdk.ui.FullScreenTrySeeTicketDialog;
import com.youku.android.paysdk.ui.PayYoukuLoading;
import com.youku.android.paysdk.util.PayException;
import com.youku.android.pcdn_ng.NgManager;
import com.youku.android.pcdn_ng.PcdnLive;
import com.youku.android.pcdn_ng.PcdnNG;
import com.youku.android.screenshotsf.ScreenShotSFMonitor;
import com.youku.android.smallvideo.fragment.args.ScreenArgsData;
import com.youku.android.smallvideo.network.Network;
import com.youku.android.smallvideo.support.ActionHandleDelegate;
import com.youku.android.smallvideo.support.BottomNavBarDelegate;
import com.youku.android.smallvideo.support.BottomDrawerDelegate;
import com.youku.android.smallvideo.support.DrawerDelegate;
import com.youku.android.smallvideo.support.ExposureCardDelegate;
import com.youku.android.smallvideo.support.ExtendConfigDelegate;
import com.youku.android.smallvideo.support.FeedPlayDelegate;
import com.youku.android.smallvideo.support.FeedPreloadDelegate;
import com.youku.android.smallvideo.support.FollowGuideDelegate;
import com.youku.android.smallvideo.support.GenericTaskDelegate;
import com.youku.android.smallvideo.support.GravityPagerSnapDelegate;
import com.youku.android.smallvideo.support.HalfScreenActivityPanelDelegate;
import com.youku.android.smallvideo.support.HighScreenDelegate;
import com.youku.android.smallvideo.support.NativeComponentsDelegate;
import com.youku.android.smallvideo.support.OuterComponentDelegate;
import com.youku.android.smallvideo.support.PipLandscapeDelegate;
import com.youku.android.smallvideo.support.PlayControlDelegate;
import com.youku.android.smallvideo.support.PrePageLoadDelegate;
import com.youku.android.smallvideo.support.RecommendTagDelegate;
import com.youku.android.smallvideo.support.ReverseLookUpDelegate;
import com.youku.android.smallvideo.support.RightDrawerDelegate;
import com.youku.android.smallvideo.support.SeriesVideoDelegate;
import com.youku.android.smallvideo.support.SeriesVideoPanelDelegate;
import com.youku.android.smallvideo.support.ShareMoreDelegate;
import com.youku.android.smallvideo.support.ShowGuideDelegate;
import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;
import com.youku.android.smallvideo.support.SmallVideoRedPacketDelegate;
import com.youku.android.smallvideo.support.SyncFavAndReserveDelegate;
import com.youku.android.smallvideo.support.WatchVideoTaskDelegate;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.basic.delegate.ArchClickActionDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.upgc.dynamic.page.delegate.YKDynamicItemDelegate;
import com.youku.vip.lib.entity.BizData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipInputStream;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class PayUtils {
    /**
     * A single static slot, so whatever dialog is stored here is shared by every caller in the
     * process.
     */
    public static PayYoukuLoading.LoadingDialog loadingDialog;
    /**
     * Source for getNgSoVersion. It must be assigned before versions can be read; while it is
     * null, every version reads as "0".
     */
    public static SharedPreferences preferences;

    /**
     * 是否有目录页
     *
     * @param fragment
     * @return
     */
    public static boolean hasPrePage(GenericFragment fragment) {
        if (fragment == null) {
            return false;
        }
        PageHost pageContainer = fragment.getPageContainer();
        if (pageContainer == null) {
            return false;
        }
        // Only the first module is examined. An empty list, or a first module that is not a
        // PrePageModule, gives false even if a later module has a pre-page.
        List iModules = pageContainer.getModules();
        if (!FeedPlayerUtils.isCollectionEmpty(iModules)) {
            IModule iModule = (IModule) iModules.get(0);
            if (iModule instanceof PrePageModule) {
                return ((PrePageModule) iModule).hasPrePage();
            }

        }
        return false;
    }

    /**
     * Asks the free-flow API about the "shortVideo" scene; a null result counts as not free.
     */
    public static boolean isFreeFlow() {

        YKFreeFlowResult result = YoukuFreeFlowApi.getFreeFlowResult("shortVideo");
        return result != null && result.isFreeFlow();
    }

    /**
     * 加载目录页，目前只支持第一个模块
     *
     * @param fragment
     * @return true已处理
     */
    public static boolean loadPrePage(GenericFragment fragment) {
        if (fragment == null) {
            return false;
        }
        PageHost pageContainer = fragment.getPageContainer();
        if (pageContainer == null) {
            return false;
        }
        List iModules = pageContainer.getModules();
        if (!FeedPlayerUtils.isCollectionEmpty(iModules)) {
            IModule iModule = (IModule) iModules.get(0);
            if (iModule instanceof PrePageModule) {
                PrePageModule prePageModule = (PrePageModule) iModule;
                // Loading is tried only when the first module reports a pre-page. true then
                // carries the module's own loadPrePage result, and every earlier exit returns
                // false, meaning nothing was handled.
                if (prePageModule.hasPrePage()) {
                    return prePageModule.loadPrePage();
                }
            }
        }
        return false;
    }

    /**
     * 获取SoName
     *
     * @param featureName vod or live
     * @return
     */
    public static NgManager.SoName getSoName(String featureName) {
        // Only the exact string "vod" selects the on-demand library; null, "live" or any other
        // value gets the live library.
        if ("vod".equals(featureName)) {
            return NgManager.SoName.pcdn_ng;
        } else {
            return NgManager.SoName.pcdn_live_ng;
        }
    }

    /**
     * 获取PCDN库对应的Key
     *
     * @param soName
     * @param keyName
     * @return
     */
    public static String getNgKey(NgManager.SoName soName, String keyName) {
        // Keys of the on-demand library are used bare and the others are prefixed with the enum's
        // string form and an underscore, so one preferences file holds separate values per
        // library. For example, pcdn_live_ng with "ng_so_version" becomes
        // "pcdn_live_ng_ng_so_version".
        if (NgManager.SoName.pcdn_ng == soName) {
            return keyName;
        } else {
            return soName + "_" + keyName;
        }
    }

    public static String getNgSoVersion(NgManager.SoName soName) {
        // Falls back to "0" both when preferences was never assigned and when nothing is stored
        // under the per-library key built by getNgKey.
        if (preferences != null) {
            return preferences.getString(getNgKey(soName, "ng_so_version"), "0");
        }
        return "0";
    }

    public static String getSoFilePath(String featureName) {
        // Joins "lib", the library chosen by getSoName and "_new.so"; for "vod" the parts are lib,
        // pcdn_ng and _new.so.
        return MiscUtils.newBuilder("lib").append(getSoName(featureName)).append("_new.so").toString();
    }

    public static String getZipPath(String featureName) {
        // Uses the same name parts as getSoFilePath, with ".zip" in place of "_new.so".
        return MiscUtils.newBuilder("lib").append(getSoName(featureName)).append(".zip").toString();
    }

    /**
     * @param fragment 当前集合
     * @param position 当前卡片的位置
     * @return 是否触发了加载下一页
     */
    public static boolean loadMoreIfNeeded(GenericFragment fragment, int position) {
        // Any missing piece of the page container means no paging decision can be made, so nothing
        // is loaded.
        if (fragment == null || fragment.getPageContainer() == null || fragment.getPageContainer().getChildAdapters() == null) {
            return false;
        }
        // Pages that should not show UI never trigger paging.
        if (!ShortVideoUtils.shouldShowUi(fragment)) {
            return false;
        }

        // pageLoadSuccessInitPageNo defaults to "0". When series video is enabled, only a value of
        // "1" lets the feed go on to the paging check below.
        String initPageNo = ConfigReader.getArgStringOrDefault(fragment, "pageLoadSuccessInitPageNo", "0");

        String currentShowType = PayUtils.getFragmentString(fragment, "groupType");
        if (SeriesUtils.isSeriesVideoEnabled(fragment) && !"1".equals(initPageNo)) {
            // 专辑信息流不拉取下一页
            return false;
        }

        // With no next page nothing happens. Otherwise a load starts once fewer than three
        // adapters remain after position: 10 adapters at position 8 leaves 2 and loads, while
        // position 7 leaves 3 and does not.
        if (!fragment.getPageContainer().hasNext()) {
        } else if (fragment.getPageContainer().getChildAdapters().size() - position < 3) {
            fragment.getPageContainer().loadMore();
            return true;
        }
        return false;
    }

    /**
     * 是否是静音模式
     */
    public static boolean isSilentMode(GenericFragment fragment) {
        // The "silent" argument must parse to exactly 1. "1" and "01" give true; "0", an empty
        // value or non-numeric text such as "yes" give false.
        String silentMode = ConfigReader.getArgStringOrDefault(fragment, "silent", "");
        if (!TextUtils.isEmpty(silentMode)) {
            try {
                return Integer.parseInt(silentMode) == 1;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean isCommentOpen(GenericFragment fragment) {
        // A missing or empty value defaults to "false", and only the exact lower-case "true" turns
        // comments on.
        String isOpenComment = PayUtils.getFragmentStringOrDefault(fragment, "isCommentOpen", "false");
        return "true".equals(isOpenComment);
    }

    public static IModule getFirstModule(GenericFragment fragment) {
        // A null fragment, a null container or an empty module list all yield null, so callers
        // must check the result.
        if (fragment != null && fragment.getPageContainer() != null) {
            List iModules = fragment.getPageContainer().getModules();
            if (!FeedPlayerUtils.isCollectionEmpty(iModules)) {
                return (IModule) iModules.get(0);
            }
        }
        return null;
    }

    public static void openDrawer(EventBus eventBus, int direction, int level) {
        // Opening sends progress 1 and hideDrawer sends progress 0, both through switchDrawer with
        // the matching open flag.
        switchDrawer(eventBus, direction, level, true, 1f);
    }

    public static void hideDrawer(EventBus eventBus, int direction, int level) {
        switchDrawer(eventBus, direction, level, false, 0f);
    }

    public static void switchDrawer(EventBus eventBus, int direction, int level, boolean open, float process) {
        // A null bus makes switching a silent no-op.
        if (eventBus == null) {
            return;
        }
        // Listeners of drawer_switch read direction, open, layer and progress from this map, so
        // those key names must match on the receiving side.
        Event event = new Event("kubus://smallvideo/drawer_switch");
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("direction", direction);
        map.put("open", open);
        map.put("layer", level);
        map.put("progress", process);
        event.data = map;
        eventBus.post(event);
    }

    public static void closeDrawer(EventBus eventBus, int level) {
        // eventBus must be non-null here, because the post is made without checking it.
        Event event = new Event("kubus://smallvideo/close_drawer");
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("layer", level);
        event.data = map;
        eventBus.post(event);
    }

    public static boolean isDrawerOpen(EventBus eventBus, int level) {
        Event event = new Event("kubus://smallvideo/get_has_drawer_open");
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("layer", level);
        event.data = map;
        // A synchronous request whose bus must be non-null. Only a 200 response whose body is
        // Boolean true counts as open; a missing response, another code or a null body gives
        // false.
        Response response = eventBus.request(event);
        if (response == null || response.code != 200) {
            return false;
        }

        Boolean bool = (Boolean) response.body;
        return bool != null && bool;
    }

    public static void setDrawerEnabled(EventBus eventBus, int direction, int level, boolean enable) {
        if (eventBus == null) {
            return;
        }
        // The enabled state is posted per direction and layer; a null bus silently drops the
        // change.
        Event event = new Event("kubus://smallvideo/drawer_enable_switch");
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("direction", direction);
        map.put("enable", enable);
        map.put("layer", level);
        event.data = map;
        eventBus.post(event);
    }

    public static boolean isDrawerEnabled(EventBus eventBus, int direction, int level) {
        if (eventBus == null) {
            return false;
        }
        Event event = new Event("kubus://smallvideo/get_drawer_enable_state");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("direction", direction);
        map.put("layer", level);
        event.data = map;
        // The state is queried per direction and layer. As with isDrawerOpen, a missing response,
        // a non-200 code or a null body reads as disabled.
        Response response = eventBus.request(event);
        if (response == null || response.code != 200) {
            return false;
        }
        Boolean body = (Boolean) response.body;
        return (body != null) && body;
    }

    /**
     * 通过kubus链路挂载二级页的右侧侧滑页面
     *
     * @param eventBus kubus事件分发器
     * @param uid
     */
    public static void attachLayer2RightPage(EventBus eventBus, String uid) {
        ConfigStore configStore = ConfigHolder.instance.configStore;
        // The remote config is loaded before it is read. Only the exact value "0" for
        // enableRightLayer2Drawer stops the attach, so a missing key still lets the page attach.
        configStore.load();
        if ("0".equals((String) configStore.values.get("enableRightLayer2Drawer"))) {
            return;
        }
        if (eventBus == null) {
            return;
        }
        // The uid is the only argument the listener receives.
        Map<String, Object> args = MiscUtils.buildMap(1, "uid", uid);
        Event event = new Event("kubus://smallvideo/attch_layer2_right_page");
        event.data = args;
        eventBus.post(event);
    }

    public static PersonChannelHost getRightLayer2Page(EventBus eventBus) {
        PersonChannelHost ret = null;
        if (eventBus != null) {
            // Returns the hosted page only for a 200 response whose body is a PersonChannelHost;
            // every other outcome, including a null bus, yields null.
            Response response = MiscUtils.requestEvent("kubus://smallvideo/get_right_layer2_page", eventBus);
            if (response != null && response.code == 200) {
                Object body = response.body;
                if (body instanceof PersonChannelHost) {
                    ret = (PersonChannelHost) body;
                }
            }
        }
        return ret;
    }

    /**
     * 注册自定义事件监听
     */
    public static void registerDelegates() {
        // Each call creates a fresh instance of every delegate, so calling this twice builds and
        // registers a second full set.
        List<IDelegate> delegates = new ArrayList<>();
        delegates.add(new ExtendConfigDelegate());
        delegates.add(new OuterComponentDelegate());
        delegates.add(new ExposureCardDelegate());
        delegates.add(new GravityPagerSnapDelegate());
        delegates.add(new FeedPreloadDelegate());
        delegates.add(new HighScreenDelegate());
        delegates.add(new SmallVideoPushFeedDelegate());
        delegates.add(new ActionHandleDelegate());
        delegates.add(new SyncFavAndReserveDelegate());
        delegates.add(new ShareMoreDelegate());

        delegates.add(new WatchVideoTaskDelegate());
        delegates.add(new DrawerDelegate());
        delegates.add(new BottomDrawerDelegate());
        delegates.add(new PlayControlDelegate());
        delegates.add(new SeriesVideoDelegate());
        delegates.add(new SeriesVideoPanelDelegate());
        delegates.add(new HalfScreenActivityPanelDelegate());
        delegates.add(new ReverseLookUpDelegate());
        delegates.add(new FollowGuideDelegate());
        delegates.add(new PipLandscapeDelegate());
        delegates.add(new NativeComponentsDelegate());
        delegates.add(new SmallVideoRedPacketDelegate());
        delegates.add(new RecommendTagDelegate());
        delegates.add(new GenericTaskDelegate());
        delegates.add(new PrePageLoadDelegate());
        delegates.add(new YKDynamicItemDelegate());
        delegates.add(new ArchClickActionDelegate());
        delegates.add(new FeedPlayDelegate());
        delegates.add(new BottomNavBarDelegate());
        delegates.add(new RightDrawerDelegate());
        delegates.add(new ShowGuideDelegate());
        // The delegates are registered in list order on an EventBus created inside this method,
        // not on any page's bus.
        EventBus eventBusMain = new EventBus();
        for (IDelegate delegate : delegates) {
            eventBusMain.register(delegate);
        }
    }

    /**
     * 配置mtop请求方式与回调，未传入回调时使用空实现
     */
    public static void configureMtopCall(MtopCall mtopCall, String apiName, Map<String, String> params, boolean useGet, MtopCallback listener) {
        // useGet selects GET, otherwise POST. Headers are reset to an empty map on every call,
        // dropping any set earlier.
        mtopCall.setMethod(useGet ? MethodEnum.GET : MethodEnum.POST);
        mtopCall.setHeaders(new HashMap<>());
        // When no listener is given, a callback with empty bodies is installed, so the callback
        // field is never null after this method returns.
        if (listener != null) {
            mtopCall.callback = listener;
        } else {
            mtopCall.callback = new MtopCallback() {
                @Override
                public void onError(int type, MtopResponse response, Object context) {
                }

                @Override
                public void onSuccess(int type, MtopResponse response, BaseOutDo outDo, Object context) {
                }

                @Override
                public void onSystemError(int type, MtopResponse response, Object context) {
                }
            };
        }
    }

    public static void configureMtopRequest(MtopRequest request, String apiName, String version, boolean needEcode, Map<String, String> params) {
        // Without an api name the request is left untouched. The version defaults to "1.0" when
        // empty, and a null params map is sent as the data string of an empty map.
        if (TextUtils.isEmpty(apiName)) {
            return;
        }
        request.setApiName(apiName);
        if (TextUtils.isEmpty(version)) {
            request.setVersion("1.0");
        } else {
            request.setVersion(version);
        }
        request.setNeedEcode(needEcode);
        request.setData(ReflectUtil.convertMapToDataStr(params == null ? new HashMap<>() : params));
    }

    public static void setStartPoint(GenericFragment fragment, String startPoint) {
        // Empty start points are ignored, so an earlier stored value stays in place. The value is
        // kept as a string under "startpoint" for getStartPoint to parse.
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBundle() == null || TextUtils.isEmpty(startPoint)) {
            return;
        }
        fragment.getPageContext().getBundle().putString("startpoint", startPoint);
    }

    public static int getStartPoint(GenericFragment fragment) {
        if (!hasBundle(fragment)) {
            return -1;
        }
        String startPoint = fragment.getPageContext().getBundle().getString("startpoint");
        // The digits-only check rejects signs and spaces, so "-5" gives -1. A digit string too
        // large for int, such as "9999999999", fails parseInt and also gives -1, while "120" gives
        // 120.
        if (TextUtils.isEmpty(startPoint) || !TextUtils.isDigitsOnly(startPoint)) {
            return -1;
        }
        try {
            return Integer.parseInt(startPoint);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Every synchronized static accessor here locks on PayUtils.class, so reads and writes through
     * them are serialized across all fragments and contexts, not only per page.
     */
    public static synchronized String getBundleString(IContext context, String key) {
        if (context == null || context.getBundle() == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return context.getBundle().getString(key);
    }

    public static synchronized String getFragmentString(GenericFragment fragment, String key) {

        // An empty key returns null just like a missing bundle, so a null result cannot tell a
        // missing key from a missing page context.
        if (!hasBundle(fragment) || TextUtils.isEmpty(key)) {
            return null;
        }
        return fragment.getPageContext().getBundle().getString(key);
    }

    /** Tells the page's list adapter that the item at position was removed. */
    public static void notifyItemRemoved(GenericFragment fragment, int position) {
        // Negative positions, a missing list or a list without an adapter are ignored.
        if (fragment != null && position >= 0 && fragment.getRecyclerView() != null
                && fragment.getRecyclerView().getAdapter() != null) {
            fragment.getRecyclerView().getAdapter().notifyItemRemoved(position);
        }
    }

    /** True when the page was opened locked (isPageLocked=true): its gestures are not handled. */
    public static boolean isPageLocked(GenericFragment fragment) {
        return "true".equals(getFragmentStringOrDefault(fragment, "isPageLocked", "false"));
    }

    public static synchronized String getFragmentStringOrDefault(GenericFragment fragment, String key, String defValue) {
        // Both a missing bundle and a stored empty string yield defValue; a stored "" under key
        // returns defValue, not "".
        if (!hasBundle(fragment) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        String str = fragment.getPageContext().getBundle().getString(key);
        return TextUtils.isEmpty(str) ? defValue : str;
    }

    /** The value the fragment's page keeps under key for all its parts (its concurrent map), or null. */
    public static Object getFragmentObject(GenericFragment fragment, String key) {
        // It is not synchronized and, unlike the bundle accessors, needs a page context but no
        // bundle.
        if (fragment == null || fragment.getPageContext() == null || key == null) {
            return null;
        }
        return fragment.getPageContext().getConcurrentMap().get(key);
    }

    public static boolean hasBundle(GenericFragment fragment) {
        // Shared precondition for most bundle accessors: fragment, page context and bundle must
        // all be present.
        return !(fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBundle() == null);
    }

    public static synchronized void putFragmentString(GenericFragment fragment, String key, String value) {

        // A null value is ignored rather than stored, so a key cannot be cleared through this
        // method.
        if (!hasBundle(fragment) || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        fragment.getPageContext().getBundle().putString(key, value);
    }

    public static synchronized int getFragmentInt(GenericFragment fragment, String key) {
        if (!hasBundle(fragment) || TextUtils.isEmpty(key)) {
            return 0;
        }
        // Bundle.getInt returns 0 for a missing key, so 0 is both the not-found result and a valid
        // stored value; getFragmentIntOrDefault tells them apart.
        return fragment.getPageContext().getBundle().getInt(key);
    }

    public static synchronized int getFragmentIntOrDefault(GenericFragment fragment, String key, int defValue) {
        if (!hasBundle(fragment) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        // defValue is returned for a missing bundle, an empty key and a missing entry alike.
        return fragment.getPageContext().getBundle().getInt(key, defValue);
    }

    public static synchronized void putFragmentInt(GenericFragment fragment, String key, int value) {
        if (!hasBundle(fragment) || TextUtils.isEmpty(key)) {
            return;
        }
        fragment.getPageContext().getBundle().putInt(key, value);
    }

    /**
     * 构建带页面参数、当前视频及来源信息的bundle
     */
    public static Bundle buildPageBundle(GenericFragment fragment) {
        // Always returns a bundle, which is empty when fragment is null.
        Bundle bundle = new Bundle();
        if (fragment != null) {
            Bundle urlParams = null;
            // Both branches send the same request for the page's scheme parameters. When
            // ConfigReader.isEnabled(), the request runs while holding the ConfigReader class
            // lock; otherwise it runs without a lock.
            if (ConfigReader.isEnabled()) {
                synchronized (ConfigReader.class) {
                    // Assumes the fragment has a page context with an event bus. Only a Bundle
                    // body is accepted as the scheme parameters; any other body leaves urlParams
                    // null.
                    EventBus eventBus = fragment.getPageContext().getEventBus();
                    Event event = new Event("kubus://pgc/request/getPageEnvExtraBundle");
                    event.data = "schemeParams";
                    Response response = eventBus.request(event);
                    if (response != null) {
                        Object o = response.body;
                        if (o instanceof Bundle) {
                            urlParams = (Bundle) o;
                        }
                    }
                }
            } else {
                EventBus eventBus = fragment.getPageContext().getEventBus();
                Event event = new Event("kubus://pgc/request/getPageEnvExtraBundle");
                event.data = "schemeParams";
                Response response = eventBus.request(event);
                if (response != null) {
                    Object o = response.body;
                    if (o instanceof Bundle) {
                        urlParams = (Bundle) o;
                    }
                }
            }

            if (urlParams != null) {
                bundle.putAll(urlParams);
                // The scheme's vid is dropped, so the video id comes only from the fragment's own
                // "vid" value below, stored as dataId with dataType "video".
                bundle.remove("vid");
            }
            String vid = getFragmentString(fragment, "vid");
            if (!TextUtils.isEmpty(vid)) {
                bundle.putString("dataId", vid);
                bundle.putString("dataType", "video");
            }

            // sourceFrom and track_info are added only when non-empty or enabled, so absent values
            // leave no key at all in the bundle.
            String sourceFrom = ShortVideoUtils.getSourceFrom(fragment);
            if (!TextUtils.isEmpty(sourceFrom)) {
                bundle.putString("sourceFrom", sourceFrom);
            }

            TrackInfoHelper miscTrackInfoHelper = new TrackInfoHelper();
            if (miscTrackInfoHelper.isEnabled()) {
                bundle.putString("track_info", miscTrackInfoHelper.trackInfo);
            }
        }
        return bundle;
    }

    /**
     * 将值为null的项替换为空串
     */
    public static Map<String, String> fillEmptyValues(Map<String, String> originMap) {
        // Mutates and returns the same map, and put only replaces values of keys already present.
        // For example, {a=null, b=x} becomes {a=, b=x}; a null map is returned as null.
        if (originMap != null) {
            Set<String> keys = originMap.keySet();
            for (String key : keys) {
                if (originMap.get(key) == null) {
                    originMap.put(key, "");
                }
            }
        }
        return originMap;
    }

    public static void tlogPcdn(String content) {
        // PcdnLive logs the content only when PcdnNG's tlog_check returns false.
        if (!PcdnNG.tlog_check(content)) {
            PcdnLive.tlog(content);
        }
    }

    /** The page argument under key (from the page bundle) as text, or null. */
    public static String getArgument(GenericFragment fragment, String key) {
        if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getBundle() != null) {
            // Any stored type is turned into text, so an int 3 becomes "3"; a missing key gives
            // null.
            Object value = fragment.getPageContext().getBundle().get(key);
            return value != null ? String.valueOf(value) : null;
        }
        return null;
    }

    public static ScreenArgsData getScreenArgs(GenericFragment fragment) {
        if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getBundle() != null) {
            // A value under "screenArgsData" of another type throws ClassCastException here; a
            // missing one gives null.
            return (ScreenArgsData) fragment.getPageContext().getBundle().get("screenArgsData");
        }
        return null;
    }

    /**
     * 先通过PcdnNG上报，未处理时再通过PcdnLive上报
     */
    public static boolean reportPcdnMetrics(String folderPrefix, String metric, Map<String, String> dimensions, Map<String, Double> metircs) {
        // Returns true when PcdnNG accepts the report; otherwise PcdnLive's attempt decides the
        // result.
        if (!PcdnNG.reporterCommit(folderPrefix, metric, dimensions, metircs)) {
            return PcdnLive.reporterCommit(folderPrefix, metric, dimensions, metircs);
        }
        return true;
    }

    public static void addCrashHeaderInfo(String key, String value) {
        try {
            //调用java接口
            Class cls = Class.forName("com.alibaba.motu.crashreporter.MotuCrashReporter");
            // The singleton is reached through its declared getInstance. Three private fields are
            // then walked in order, mCrashReporter, mCatcherManager and mCrashApi, each read with
            // getDeclaredFieldValue.
            Method getInstanceM = cls.getDeclaredMethod("getInstance");
            getInstanceM.setAccessible(true);
            Object instanceO = getInstanceM.invoke(null);

            Object mReporter = getDeclaredFieldValue(instanceO, "mCrashReporter");
            Object mCatcherManager = getDeclaredFieldValue(mReporter, "mCatcherManager");
            Object mCrashApi = getDeclaredFieldValue(mCatcherManager, "mCrashApi");

            // The header is added through addHeaderInfo(String, String) on the innermost object,
            // made accessible first.
            Method addHeadInofM = mCrashApi.getClass().getDeclaredMethod("addHeaderInfo", new Class[]{String.class, String.class});
            addHeadInofM.setAccessible(true);
            addHeadInofM.invoke(mCrashApi, key, value);
        } catch (Throwable e) {
            // Any failure on the first path, such as a missing class, field or method, or a null
            // intermediate field, switches to the second path.
            e.printStackTrace();
            try {
                //调用jni接口
                Class cls = Class.forName("com.alibaba.motu.crashreporter.MotuCrashReporter");
                Method getInstanceM = cls.getDeclaredMethod("getInstance");
                getInstanceM.setAccessible(true);
                Object instanceO = getInstanceM.invoke(null);

                // The fallback calls addNativeHeaderInfo directly on the singleton. If this also
                // fails, the error is only printed and no header is added.
                Method addHeadInofM = cls.getDeclaredMethod("addNativeHeaderInfo", new Class[]{String.class, String.class});
                addHeadInofM.setAccessible(true);
                addHeadInofM.invoke(instanceO, key, value);
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 反射得到字段的属性
     *
     * @param object
     * @param fieldName
     * @return
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public static Object getDeclaredFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {

        // getDeclaredField sees only fields declared by the runtime class itself, so a field
        // inherited from a superclass throws NoSuchFieldException. A null object throws
        // NullPointerException.
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);

        return field.get(object);
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null NetworkInfo, from no active network or a failed lookup, counts as unavailable.
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isAvailable();
    }

    public static Network.Type getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info != null) {
            // Only mobile and Wi-Fi are told apart; Ethernet, Bluetooth and other types give
            // UNKNOWN, the same as no network.
            int currentNetWorkType = info.getType();
            if (currentNetWorkType == ConnectivityManager.TYPE_MOBILE) {
                return Network.Type.MOBILE;
            } else if (currentNetWorkType == ConnectivityManager.TYPE_WIFI) {
                return Network.Type.WIFI;
            }
        }
        return Network.Type.UNKNOWN;
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo networkInfo = null;
        // Exceptions from the lookup, including one caused by a null context, are caught and give
        // null.
        try {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                networkInfo = conn.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkInfo;
    }

    public static JSONObject getJSONData(GenericFragment fragment, String key) {
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBundle() == null) {
            return null;
        }
        // Only a JSONObject stored as Serializable is returned; a missing key gives null in any
        // build.
        Object object = fragment.getPageContext().getBundle().getSerializable(key);

        if (object instanceof JSONObject) {
            return (JSONObject) object;
        } else {
            // In debug builds a non-JSONObject value throws a RuntimeException that names the key;
            // release builds return null instead.
            if (DebugConfig.isDebug() && object != null) {
                throw new RuntimeException("getJSONData key = " + key + " but the value is " + object + " ,  is not JSONObject");
            }
            return null;
        }
    }


    /**
     * The result is cast unchecked to T, so a view of another type surfaces as ClassCastException
     * at the caller's assignment. A null group or an exception during the lookup gives null.
     */
    public static <T extends View> T findViewSafe(ViewGroup viewGroup, int resId) {
        View v = null;
        if (viewGroup == null) {
            return (T) v;
        }
        try {
            v = viewGroup.findViewById(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) v;
    }

    /**
     * 读入流，并转换成String
     */
    public static String readStreamToString(InputStream instream) {
        // readLine strips line endings, so "a\nb" comes back as "ab". On an IOException, the text
        // read so far is returned.
        String line;
        StringBuilder builder = new StringBuilder();
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(instream));
        try {
            while ((line = buffReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader and the stream are each closed in their own try, so a failure closing one
            // still lets the other be closed.
            try {
                buffReader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                instream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return builder.toString();
    }

    public static Boolean isBannerInvalid(PayBannerInfo bannerInfo) {
        // title, subTitle, playBubble, buttonText, link and scm must all be non-empty; trackInfo,
        // bannerType and showType are not checked.
        if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.link)
                || TextUtils.isEmpty(bannerInfo.playBubble) || TextUtils.isEmpty(bannerInfo.buttonText)
                || TextUtils.isEmpty(bannerInfo.title) || TextUtils.isEmpty(bannerInfo.subTitle)
                || TextUtils.isEmpty(bannerInfo.scm)) {
            return true;
        }
        return false;
    }

    public static PayBannerInfo buildBannerInfo(Context context, int isParam, String key, JSONObject jsonObject) {
        PayBannerInfo payBannerInfo = null;
        // isParam 1 reads unprefixed keys and falls back to buildDefaultBanner. isParam 2 reads
        // "playing_" or "end_" keys for the projectPlaying or projectEnd key and falls back to
        // buildCtrlBanner. Any other isParam, or isParam 2 with another key, returns null.
        if (isParam == 1) {
            if (jsonObject == null) {
                payBannerInfo = buildDefaultBanner(context);
            } else {
                JSONArray contents = jsonObject.getJSONArray("contents");
                // An empty or missing contents array leaves payBannerInfo null, which
                // isBannerInvalid treats as invalid, so the fallback banner is used.
                if (contents == null || contents.size() < 1) {

                } else {
                    payBannerInfo = new PayBannerInfo();
                    // Only element 0 of contents is used; it is read as a string and parsed again
                    // into an object.
                    JSONObject content = JSON.parseObject(contents.getString(0));
                    payBannerInfo.title = content.getString("title");
                    payBannerInfo.subTitle = content.getString("sub_title");
                    payBannerInfo.playBubble = content.getString("play_bubble");
                    payBannerInfo.buttonText = content.getString("text");
                    payBannerInfo.link = content.getString("link");
                    payBannerInfo.bannerType = content.getString("type");
                    payBannerInfo.scm = content.getString("scm");
                    payBannerInfo.trackInfo = content.getJSONObject("track_info");
                    // showType copies the type field here. The isParam 2 branches instead fix
                    // showType to "1" and take bannerType from cashier_ab_test.
                    payBannerInfo.showType = payBannerInfo.bannerType;
                }
                if (isBannerInvalid(payBannerInfo)) {
                    payBannerInfo = buildDefaultBanner(context);
                }
            }
        } else if (isParam == 2) {
            if ("projectPlaying".equals(key)) {
                if (jsonObject == null) {
                    payBannerInfo = buildCtrlBanner(context);
                } else {
                    JSONArray contents = jsonObject.getJSONArray("contents");

                    if (contents == null || contents.size() < 1) {

                    } else {
                        payBannerInfo = new PayBannerInfo();
                        JSONObject content = JSON.parseObject(contents.getString(0));
                        payBannerInfo.title = content.getString("playing_title");
                        payBannerInfo.subTitle = content.getString("playing_subtitle");
                        payBannerInfo.playBubble = content.getString("playing_play_bubble");
                        payBannerInfo.buttonText = content.getString("playing_button_text");
                        payBannerInfo.link = content.getString("playing_link");
                        payBannerInfo.scm = content.getString("scm");
                        payBannerInfo.trackInfo = content.getJSONObject("track_info");
                        payBannerInfo.bannerType = content.getString("cashier_ab_test");
                        payBannerInfo.showType = "1";
                    }
                    if (isBannerInvalid(payBannerInfo)) {
                        payBannerInfo = buildCtrlBanner(context);
                    }
                }
            } else if ("projectEnd".equals(key)) {
                if (jsonObject == null) {
                    payBannerInfo = buildCtrlBanner(context);
                } else {
                    JSONArray contents = jsonObject.getJSONArray("contents");

                    if (contents == null || contents.size() < 1) {

                    } else {
                        payBannerInfo = new PayBannerInfo();
                        JSONObject content = JSON.parseObject(contents.getString(0));
                        payBannerInfo.title = content.getString("end_title");
                        payBannerInfo.subTitle = content.getString("end_subtitle");
                        payBannerInfo.playBubble = content.getString("end_play_bubble");
                        payBannerInfo.buttonText = content.getString("end_button_text");
                        payBannerInfo.link = content.getString("end_link");
                        payBannerInfo.scm = content.getString("scm");
                        payBannerInfo.trackInfo = content.getJSONObject("track_info");
                        payBannerInfo.bannerType = content.getString("cashier_ab_test");
                        payBannerInfo.showType = "1";
                    }
                    if (isBannerInvalid(payBannerInfo)) {
                        payBannerInfo = buildCtrlBanner(context);
                    }
                }
            }
        }
        return payBannerInfo;
    }

    public static PayBannerInfo buildDefaultBanner(Context context) {

        // The banner is built only when the value returned for projectScreenBannerOpen parses as
        // true, which is case-insensitive "true". Any other text, such as "1", returns null.
        String bannerOpen = OrangeConfigImpl.a.a(
                "yk_pay_sdk_common_config", "projectScreenBannerOpen",
                "true");

        if (!Boolean.parseBoolean(bannerOpen)) {
            return null;
        }
        if (context == null) {
            return null;
        }

        PayBannerInfo payBannerInfo = new PayBannerInfo();
        // A configured screenBannerTitle wins, and an empty one falls back to the string resource.
        // The other texts always come from resources, and link and scm are fixed values.
        payBannerInfo.title = PayConfigCenter.getInstance().getString("yk_pay_sdk_common_config",
                "screenBannerTitle", "");
        if (TextUtils.isEmpty(payBannerInfo.title)) {
            payBannerInfo.title = context.getString(R.string.guild_banner_title);
        }

        payBannerInfo.subTitle = context.getString(R.string.guild_banner_subtitle);
        payBannerInfo.buttonText = context.getString(R.string.guild_banner_button);
        payBannerInfo.playBubble = context.getString(R.string.guild_banner_bubble);
        payBannerInfo.link = "youku://vipcenter/payment?sceneType=simpleScreen&h5params=%7B%22pageKey%22%3A%22NEWHALFSTANDARDRENDER_CIBN%22%2C%22biz%22%3A%22cibn%22%2C%22subBiz%22%3A%22default%22%7D&tabStyle=1";
        payBannerInfo.scm = "20140732.0.0.crm_20140732-doudi-52_7464_8883-1";
        return payBannerInfo;
    }

    /**
     * Same as buildDefaultBanner, except the title comes from screenBannerCtrlTitle with its own
     * fallback resource; the isParam 2 branches of buildBannerInfo use it as their fallback.
     */
    public static PayBannerInfo buildCtrlBanner(Context context) {

        String bannerOpen = OrangeConfigImpl.a.a(
                "yk_pay_sdk_common_config", "projectScreenBannerOpen",
                "true");

        if (!Boolean.parseBoolean(bannerOpen)) {
            return null;
        }
        if (context == null) {
            return null;
        }

        PayBannerInfo payBannerInfo = new PayBannerInfo();
        payBannerInfo.title = PayConfigCenter.getInstance().getString("yk_pay_sdk_common_config",
                "screenBannerCtrlTitle", "");
        if (TextUtils.isEmpty(payBannerInfo.title)) {
            payBannerInfo.title = context.getString(R.string.guild_banner_ctr_title);
        }

        payBannerInfo.subTitle = context.getString(R.string.guild_banner_subtitle);
        payBannerInfo.buttonText = context.getString(R.string.guild_banner_button);
        payBannerInfo.playBubble = context.getString(R.string.guild_banner_bubble);
        payBannerInfo.link = "youku://vipcenter/payment?sceneType=simpleScreen&h5params=%7B%22pageKey%22%3A%22NEWHALFSTANDARDRENDER_CIBN%22%2C%22biz%22%3A%22cibn%22%2C%22subBiz%22%3A%22default%22%7D&tabStyle=1";
        payBannerInfo.scm = "20140732.0.0.crm_20140732-doudi-52_7464_8883-1";
        return payBannerInfo;
    }

    /**
     * Maps a component id to a new holder, passing a view id from R or -1 as the third argument.
     * An unknown id returns null, and componentId must be non-null, because a switch on a null
     * String throws NullPointerException.
     */
    public static BaseCardHolder createComponent(View itemView, String componentId) {
        switch (componentId) {
            case "svf_video_list_card_slice_component": {
                return new GuideTipCard(itemView, componentId, R.id.svf_video_list_card_guide_viewstub);
            }
            case "svf_page_video_auto_pay": {
                return new PayResultCard(itemView, componentId, -1);
            }
            case "svf_page_action_component": {
                return new FeedTopCardHolder(itemView, componentId, -1);
            }
            case "svf_ad_component": {
                return new AdCardHolder(itemView, componentId, R.id.svf_viewstub_ad);
            }
            case "svf_video_auto_pay":
                return new AutoPayPresenter(itemView, componentId, R.id.svf_auto_pay_guide_viewstub);
            case "svf_top_search_guide": {
                return new TopSearchGuideHolder(itemView, componentId, R.id.svf_top_search_entry_viewstub);
            }
            case "svf_video_car_progressbar_component": {
                return new SeekPreviewPlugin(itemView, componentId, -1);
            }
            case "svf_top_refresh_tips_component": {
                return new TopRefreshTipsHolder(itemView, componentId, R.id.svf_top_refresh_tips_viewstub);
            }
            case "svf_live_layer_component":
                return new LiveFeedPresenter(itemView, componentId, R.id.svf_viewstub_live_layer);
            case "svf_guide_follow": {
                return new FollowGuidePresenter(itemView, componentId, R.id.svf_feeds_guide_follow_viewstub);
            }
            case "svf_interactive_video_info": {
                return new InteractiveGuidePresenter(itemView, componentId, R.id.svf_interactive_video_info);
            }
            case "svf_interactive_video_node": {
                return new InteractiveGuidePresenter2(itemView, componentId, R.id.svf_interactive_video_node);
            }
            case "svf_corner_component": {
                return new BenefitActivityCard(itemView, componentId, R.id.svf_corner_viewstub);
            }
            case "svf_player_top_layer": {
                return new DisablePlayNoticeHolder(itemView, componentId, R.id.viewstub_svf_player_top_layer);
            }
            case "svf_video_list_card_slice_switch_component": {
                return new SliceSwitchHolder(itemView, componentId, R.id.svf_feed_short_show_viewstub);
            }
            case "svf_argue_tips_component": {
                return new RiskMarkHolder(itemView, componentId, R.id.svf_argue_tips_viewstub);
            }
            case "svf_item_top_container": {
                return new TopContainerHolder(itemView, componentId, R.id.viewstub_svf_top_container);
            }
            case "svf_card_hot_comments_component": {
                return new HotCommentsCard(itemView, componentId, R.id.svf_card_hot_comments_viewstub);
            }
            case "svf_action_with_scroll_component": {
                return new SlideScrollFeedCard(itemView, componentId, -1);
            }
            case "svf_card_child_eye_protext_toast_component": {
                return new TalvaDexGuideHolder(itemView, componentId, R.id.svf_child_eyes_protect_tip_viewstub);
            }
            case "svf_guide_enter_child_style": {
                return new HotVideoPageView(itemView, componentId, R.id.svf_guide_enter_child_style_viewstub);
            }
            case "svf_top_show_title_container":
                return new TopShowTitleHolder(itemView, componentId, R.id.svf_top_show_title_container_viewstub);
            case "svf_guide_track_show": {
                return new TrackShowCardPresenter(itemView, componentId, R.id.svf_feeds_guide_track_show_viewstub);
            }
            case "svf_video_recommend_component": {
                return new FollowRecommendPresenter(itemView, componentId, -1);
            }
            case "svf_hot_series_component": {
                return new SeriesEntrancePresenter(itemView, componentId, R.id.svf_feed_hot_series_viewstub);
            }
            case "svf_bottom_series_component": {
                return new BottomSeriesHolder(itemView, componentId, R.id.viewstub_series_item);
            }
            case "svf_edge_ad_component": {
                return new TaskHolder(itemView, componentId, R.id.viewstub_svf_edge_ad_container);
            }
            case "svf_task_component": {
                return new WatchVideoTaskCard(itemView, componentId, R.id.viewstub_task_corner);
            }
            case "svf_top_show_bangdan_container": {
                return new TopBangdanHolder(itemView, componentId, R.id.svf_top_show_bangdan_container_viewstub);
            }
        }
        return null;
    }

    public static void reportBizData(BizData bizData) {
        try {
            // The type field is overwritten with the current pay runtime instance name before
            // serializing, so any value the caller set is replaced.
            bizData.setType(PayActionManager.PayControllerHolder.PayRuntimeInstance.getInstance().name());
            String extra = JSON.toJSONString(bizData);
            String sessionId = OrderBroadcastHelper.getSessionId();
            // The current activity's simple class name goes into the monitor record, or null when
            // no activity is set.
            String instanceName = PayApplication.getInstance().currentActivity != null && PayApplication.getInstance().currentActivity.getClass() != null
                    ? PayApplication.getInstance().currentActivity.getClass().getSimpleName() : null;

            if (!TextUtils.isEmpty("newvippay")) {
                PayMonitorReporter.report("newvippay", instanceName, null, null, null, null, null, null, null, sessionId, null, extra);
            }

            // Stat event name: with both scene and state set it is "scene_state", so "pay" and
            // "fail" give "pay_fail". Only state gives state, and only scene gives scene. With
            // neither, no stat is sent, though the monitor report above was already sent.
            if (!TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getScene() + "_" + bizData.getState(), bizData.getExtr());
            } else if (TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getState(), bizData.getExtr());
            } else if (!TextUtils.isEmpty(bizData.getScene())) {
                reportStat(bizData.getScene(), bizData.getExtr());
            }
        } catch (Exception e) {
            // Exceptions, for example from a null bizData, are printed and swallowed here, so the
            // caller never sees them.
            e.printStackTrace();
        }
    }

    /**
     * 上报统计 老版
     */
    @Deprecated
    public static void reportLegacyEvent(String scene, String state, String third, String extra, String msg) {
        try {
            // Builds BizData from the loose arguments, then reports like reportBizData, except the
            // stat carries the raw extra argument rather than the entity's extr.
            BizData bizData = new BizData(scene, state, third, extra, msg, PayActionManager.PayControllerHolder.PayRuntimeInstance
                    .getInstance().name());

            String stringJsonbizData = JSON.toJSONString(bizData);
            String sessionId = OrderBroadcastHelper.getSessionId();
            String className = null;
            if (PayApplication.getInstance().currentActivity != null &&
                    PayApplication.getInstance().currentActivity.getClass() != null) {
                className = PayApplication.getInstance().currentActivity.getClass().getSimpleName();
            }

            if (!TextUtils.isEmpty("newvippay")) {
                PayMonitorReporter.report("newvippay", className, null, null, null, null, null, null, null, sessionId, null, stringJsonbizData);
            }

            if (!TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getScene() + "_" + bizData.getState(), extra);
            } else if (TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getState(), extra);
            } else if (!TextUtils.isEmpty(bizData.getScene())) {
                reportStat(bizData.getScene(), extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异常上报
     * @param scene
     * @param extra
     */
    public static void reportException(String scene, String extra) {
        try {
            // The session id is prefixed to extra, so session "s1" and extra "timeout" give
            // "s1_timeout". This combined text goes both into BizData and into the stat.
            extra = OrderBroadcastHelper.getSessionId() + "_" + extra;

            BizData bizData = new BizData();
            bizData.setExtr(extra);
            bizData.setScene(scene);
            bizData.setType(PayActionManager.PayControllerHolder.PayRuntimeInstance.getInstance().name());

            String stringJsonbizData = JSON.toJSONString(bizData);
            String sessionId = OrderBroadcastHelper.getSessionId();
            String className = null;
            if (PayApplication.getInstance().currentActivity != null &&
                    PayApplication.getInstance().currentActivity.getClass() != null) {
                className = PayApplication.getInstance().currentActivity.getClass().getSimpleName();
            }

            if (!TextUtils.isEmpty("payException")) {
                // Monitored under "payException" instead of "newvippay", and the stat name is the
                // scene alone, sent even when scene is empty.
                PayMonitorReporter.report("payException", className, null, null, null, null, null, null, null, sessionId, null, stringJsonbizData);
            }

            reportStat(scene, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUserAction(String action, String message) {
        try {
            PayUserActionEntitiy payUserActionEntitiy = new PayUserActionEntitiy();
            payUserActionEntitiy.action = action;
            payUserActionEntitiy.message = message;
            // The session id travels in extr, and the whole entity serialized as JSON becomes the
            // stat's extra, with action as the event name.
            payUserActionEntitiy.extr = OrderBroadcastHelper.getSessionId();

            reportStat(action, JSON.toJSONString(payUserActionEntitiy));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void reportLegacyEventWithMsg(String scene, String state, String third, String extra, String msg, String sessionId) {
        try {
            // Reports like reportLegacyEvent, except the passed sessionId goes through
            // resolveSessionId instead of always reading the current one.
            BizData bizData = new BizData(scene, state, third, extra, msg, PayActionManager.PayControllerHolder.PayRuntimeInstance
                    .getInstance().name());

            String stringJsonbizData = JSON.toJSONString(bizData);
            sessionId = OrderBroadcastHelper.resolveSessionId(sessionId);
            String className = null;
            if (PayApplication.getInstance().currentActivity != null &&
                    PayApplication.getInstance().currentActivity.getClass() != null) {
                className = PayApplication.getInstance().currentActivity.getClass().getSimpleName();
            }

            if (!TextUtils.isEmpty("newvippay")) {
                PayMonitorReporter.report("newvippay", className, null, null, null, null, null, null, null, sessionId, null, stringJsonbizData);
            }

            if (!TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getScene() + "_" + bizData.getState(), extra);
            } else if (TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getState(), extra);
            } else if (!TextUtils.isEmpty(bizData.getScene())) {
                reportStat(bizData.getScene(), extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void reportLegacyEventWithUtility(String scene, String state, String third, String extra, String msg, long utilityTime) {
        try {
            BizData bizData = new BizData(scene, state, third, extra, msg, PayActionManager.PayControllerHolder.PayRuntimeInstance
                    .getInstance().name());

            // utilityTime is stored as decimal text, so 1500 becomes "1500"; the rest matches
            // reportLegacyEvent.
            bizData.setUtilityTime(String.valueOf(utilityTime));
            String stringJsonbizData = JSON.toJSONString(bizData);
            String sessionId = OrderBroadcastHelper.getSessionId();
            String className = null;
            if (PayApplication.getInstance().currentActivity != null &&
                    PayApplication.getInstance().currentActivity.getClass() != null) {
                className = PayApplication.getInstance().currentActivity.getClass().getSimpleName();
            }

            if (!TextUtils.isEmpty("newvippay")) {
                PayMonitorReporter.report("newvippay", className, null, null, null, null, null, null, null, sessionId, null, stringJsonbizData);
            }

            if (!TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getScene() + "_" + bizData.getState(), extra);
            } else if (TextUtils.isEmpty(bizData.getScene()) && !TextUtils.isEmpty(bizData.getState())) {
                reportStat(bizData.getState(), extra);
            } else if (!TextUtils.isEmpty(bizData.getScene())) {
                reportStat(bizData.getScene(), extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Compares year and day-of-year in the default calendar and time zone, so 23:59 and 00:01
        // on adjacent days differ. A null date throws.
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1
                .get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        return sameDay;
    }

    public static void showToast(String content) {
        try {
            // The toast is shown only while the current pay activity is alive; any failure is
            // printed and swallowed.
            if (OrderBroadcastHelper.isActivityAlive(PayApplication.getInstance().currentActivity)) {
                VipActionHelper.showToast(PayApplication.getInstance().currentActivity, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int logError(String tag, String msg) {
        try {
            // Tags get a fixed SDK prefix. Logging failures are ignored, and the return value is
            // always 0.
            AdapterForTLog.loge("new YKPaySDK." + tag, msg);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int logDebug(String tag, String msg) {
        try {
            AdapterForTLog.logd("new YKPaySDK." + tag, msg);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Makes the same info-level call as logInfo, with the same prefix and return value.
     */
    public static int logInfoSdk(String tag, String msg) {
        try {
            AdapterForTLog.logi("new YKPaySDK." + tag, msg);
        } catch (Exception e) {
        }
        return 0;
    }

    public static int logInfo(String tag, String msg) {
        try {
            AdapterForTLog.logi("new YKPaySDK." + tag, msg);
        } catch (Exception e) {
        }
        return 0;

    }

    public static int logWarn(String tag, String msg) {
        try {
            AdapterForTLog.logw("new YKPaySDK." + tag, msg);
        } catch (Exception e) {
        }
        return 0;
    }

    public static void exposePlaceholder(View itemView, String code, boolean isNewWay) {
        // Only a visible view is reported. The spm is a fixed prefix followed by code, and it is
        // sent both as arg1 and as spm.
        if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
            HashMap<String, String> properties = new HashMap<String, String>();
            String pageSpm = "discover.guanzhu.placeholder." + code;
            properties.put("arg1", pageSpm);
            properties.put("spm", pageSpm);

            // isNewWay reports through StatsReporter directly; otherwise it goes through
            // ShortVideoUtils.reportWithSource, with the spm as the last argument.
            if (isNewWay) {
                StatsReporter.reportEvent("page_discoverguanzhu", pageSpm, properties);
            } else {
                ShortVideoUtils.reportWithSource("page_discoverguanzhu", properties, pageSpm);
            }
        }
    }

    public static void reportStat(String bizScene, String extra) {
        // An empty scene or extra is sent as "", never null. otherInfo carries the pay runtime
        // instance name, so every stat records which runtime sent it.
        String otherInfo = PayActionManager.PayControllerHolder.PayRuntimeInstance
                .getInstance().name();
        if (TextUtils.isEmpty(bizScene)) {
            bizScene = "";
        }
        if (TextUtils.isEmpty(extra)) {
            extra = "";
        }
        EventTracker.trackEvent("vip-pay-sdk", bizScene, MiscUtils.buildStringMap("extra", extra, "otherInfo", otherInfo));
    }

    public static void reportPageStat(String page, String event, String scm, String spm, String sbm) {
        // screenmode comes from the "screen_mode" preferences, "vertical" when unset, so
        // AppContextHolder.context must already be set. The properties are logged before being
        // reported.
        HashMap pro = MiscUtils.buildStringMap("screenmode",
                AppContextHolder.context.getSharedPreferences("screen_mode", 0).getString("orientation", "vertical"), "scm", scm);
        pro.put("spm", spm);
        pro.put("sbm", sbm);
        StringBuilder builder = new StringBuilder();
        MiscUtils.appendAll(builder, "上报统计  === ", page, "  ", event);
        logInfoSdk("", builder.append("  ").append(pro).toString());
        StatsReporter.reportEvent(page, event, pro);
    }

    public static void showTrySeeTicketDialog(Context context, String params, PayEventListener... listeners) {
        try {
            // The params JSON maps onto PayPageVideoCashierEntity; a null parse result ends the
            // call silently, with no dialog and no stat.
            PayPageVideoCashierEntity entity = JSON.parseObject(params, PayPageVideoCashierEntity.class);

            if (entity == null) {
                return;
            }

            String activityCode = entity.getCode();
            String showId = entity.getShow_id();
            String videoId = entity.getVideo_id();

            FullScreenTrySeeTicketDialog fullScreenTrySeeTicketDialog = new FullScreenTrySeeTicketDialog(context);

            // The same PayActionEntity is handed to both click listeners together with the dialog
            // and the entity.
            PayActionEntity isUseBtnEntity = new PayActionEntity();

            fullScreenTrySeeTicketDialog.init(entity, "ok", "cancel", new UseCouponClickListener(activityCode, showId, videoId, isUseBtnEntity, listeners, fullScreenTrySeeTicketDialog, entity), new PlayStartClickListener(isUseBtnEntity, listeners, fullScreenTrySeeTicketDialog, entity));

            reportPageStat("vip_play_end_page", "stopplayer.singleponint", entity.getScm(), entity.getSpm(), entity.getSbm());
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the pay view is closed through a close_pay_view action, and the
            // error is recorded under the VIDEO_PLAY code.
            PayActionEntity payActionEntity = new PayActionEntity();
            payActionEntity.setActionType("close_pay_view");
            PayActionManager.PayControllerHolder.PayRuntimeInstance.dispatch(payActionEntity);
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.VIDEO_PLAY);
        }
    }

    public static String fetchWeexUrl(Context context, PayParamsEntity entity) {
        String weexUrl = "";
        if (entity == null) {
            return weexUrl;
        }
        PayParamsEnum payParamsEnum = PayParamsEnum.PARAMS;
        try {
            // Overwrites PARAMS with a fixed default cashier request and WEEX_URL with the
            // configured page URL, so any params already in the entity are replaced.
            entity.getParamsEnum().put(payParamsEnum, "{\n" +
                    "\"activity_code\":\"youku_app_android\",\n" +
                    "\"biz\":\"default\",\n" +
                    "\"channel\":\"android@yk\",\n" +
                    "\"pageKey\":\"vip.trade.order.render.default\"\n" +
                    "}");
            entity.getParamsEnum().put(PayParamsEnum.WEEX_URL, VipPayConfig.getBpPayPageUrl());
            HashMap<String, String> resultMap = PayUiManager.getInstance().getPayUrlParams(context, entity);
            // weexUrl stays "" when the result map is null, but becomes null if the map lacks
            // "weexUrl"; an exception returns "".
            if (resultMap != null) {
                weexUrl = resultMap.get("weexUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.VIDEO_PLAY);
            return "";
        }
        return weexUrl;
    }

    /**
     * Turns the entity into the URL to open. With a PARAMS entry, it is parsed as
     * PlayPagePayParamsEntity: an empty inner params goes to fetchWeexUrl, pageName picks a
     * branch, and an empty or unknown pageName returns null. Without PARAMS, an existing WEEX_URL
     * is returned as is; otherwise fetchWeexUrl builds one. Any exception falls back to
     * fetchWeexUrl on a fresh empty entity.
     */
    public static String resolvePayUrl(Context context, PayParamsEntity entity) {
        String weexUrl = null;
        try {
            if (entity != null && entity.getParamsEnum() != null) {
                HashMap<PayParamsEnum, Object> paramsEnum = entity.getParamsEnum();
                PayParamsEnum payParamsEnum = PayParamsEnum.PARAMS;
                if (paramsEnum.containsKey(payParamsEnum)) {
                    String paramsStr = String.valueOf(entity.getParamsEnum().get(payParamsEnum));
                    if (!TextUtils.isEmpty(paramsStr)) {
                        PlayPagePayParamsEntity params = JSON.parseObject(paramsStr, PlayPagePayParamsEntity.class);
                        if (params == null || TextUtils.isEmpty(params.getParams())) {
                            return fetchWeexUrl(context, entity);
                        }
                        if (!TextUtils.isEmpty(params.getPageName())) {
                            switch (params.getPageName()) {
                                case "vip_weex_url":
                                    // vip_weex_url returns the default address from the parsed
                                    // params without changing the entity.
                                    return params.getDefaultAddress();
                                case "vip_playing_page": {
                                    weexUrl = null;
                                    String pageKey = "";
                                    String scm = "";
                                    String spm = "";
                                    String code = "";
                                    String sbm = "";
                                    // The inner params string is read as an ordered string map.
                                    // Only its "type" entry selects the branch; other entries are
                                    // looked up by key as each branch needs them.
                                    LinkedHashMap<String, String> maps = JSON.parseObject(params.getParams(), new StringMapTypeReference());
                                    Iterator<Map.Entry<String, String>> iterator = maps.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, String> entry = iterator.next();
                                        if (!entry.getKey().equals("type")) {
                                            continue;
                                        }
                                        // With no network ready, a toast is shown and null is
                                        // returned before any URL work.
                                        if (!OrderBroadcastHelper.isNetworkReady(context)) {
                                            showToast("网络异常，请确认后重试");
                                            return null;
                                        }

                                        switch (entry.getValue()) {
                                            case "default_cashier":
                                                // default_cashier reuses fetchWeexUrl, which
                                                // replaces PARAMS with the fixed default; only the
                                                // tracking fields come from the map.
                                                weexUrl = fetchWeexUrl(context, entity);
                                                if (maps.containsKey("scm")) {
                                                    scm = maps.get("scm");
                                                }
                                                if (maps.containsKey("spm")) {
                                                    spm = maps.get("spm");
                                                }
                                                if (maps.containsKey("sbm")) {
                                                    sbm = maps.get("sbm");
                                                }
                                                reportPageStat("vip_play_end_page", "stopplayer.vipbuy", scm, spm, sbm);
                                                break;
                                            case "cashier":
                                                // For cashier, pageKey and activity_code come from
                                                // the map. Whether the map holds "params",
                                                // "products" or neither then decides what PARAMS
                                                // becomes.
                                                if (maps.containsKey("pageKey")) {
                                                    pageKey = maps.get("pageKey");
                                                }
                                                if (maps.containsKey("activity_code")) {
                                                    code = maps.get("activity_code");
                                                }
                                                if (maps.containsKey("params")) {
                                                    if (!TextUtils.isEmpty(maps.get("params"))) {
                                                        PayPageVideoCashierEntity cashierEntity = JSON.parseObject(maps.get("params"), PayPageVideoCashierEntity.class);

                                                        PayServiceParamsEntity payServiceParamsEntity = new PayServiceParamsEntity();
                                                        if (cashierEntity != null) {
                                                            payServiceParamsEntity.setActivityCode(cashierEntity.getActivity_code());
                                                            // product_buy_param takes precedence over products.
                                                            // Each entry gives its product and sku ids, plus any
                                                            // selected promotions as activity and receiving ids.
                                                            if (cashierEntity.getProduct_buy_param() != null && cashierEntity.getProduct_buy_param().size() > 0) {
                                                                List<Product> productList = new ArrayList<>();
                                                                for (int i = 0; i < cashierEntity.getProduct_buy_param().size(); i++) {
                                                                    ProductBuyParam productBuyParam = cashierEntity.getProduct_buy_param().get(i);
                                                                    Product product = new Product();
                                                                    product.setProductId(productBuyParam.getProduct_id());
                                                                    product.setSkuId(productBuyParam.getSku_id());

                                                                    if (productBuyParam.getSelected_promotion_param() != null && productBuyParam.getSelected_promotion_param().size() > 0) {
                                                                        List<Promotion> promotionsList = new ArrayList<>();
                                                                        for (int j = 0; j < productBuyParam.getSelected_promotion_param().size(); j++) {
                                                                            Promotion promotion = new Promotion();
                                                                            promotion.setActivityId(productBuyParam.getSelected_promotion_param().get(j).getActivity_id());
                                                                            promotion.setReceivingId(productBuyParam.getSelected_promotion_param().get(j).getReceiving_id());
                                                                            promotionsList.add(promotion);

                                                                        }

                                                                        product.setPromotions(promotionsList);
                                                                    }

                                                                    productList.add(product);
                                                                }

                                                                payServiceParamsEntity.setProducts(productList);
                                                            } else if (cashierEntity.getProducts() != null && cashierEntity.getProducts().size() > 0) {
                                                                List<Product> productList = new ArrayList<>();
                                                                for (int i = 0; i < cashierEntity.getProducts().size(); i++) {
                                                                    try {
                                                                        Product product = new Product();
                                                                        // products entries are "product_sku" text, so
                                                                        // "p1_s2" gives product p1 and sku s2. An entry
                                                                        // without "_" fails on ids[1] and is skipped by the
                                                                        // catch.
                                                                        String[] ids = cashierEntity.getProducts().get(i).split("_");
                                                                        product.setProductId(ids[0]);
                                                                        product.setSkuId(ids[1]);
                                                                        productList.add(product);
                                                                    } catch (Throwable t) {

                                                                    }
                                                                }

                                                                payServiceParamsEntity.setProducts(productList);
                                                            }
                                                        }

                                                        // These writes replace PAGEKEY, WEEX_URL and PARAMS,
                                                        // so getPayUrlParams below sees the cashier request
                                                        // instead of what the entity held before.
                                                        entity.getParamsEnum().put(PayParamsEnum.PAGEKEY, pageKey);
                                                        entity.getParamsEnum().put(PayParamsEnum.WEEX_URL, VipPayConfig.getBpPayPageUrl());
                                                        entity.getParamsEnum().put(PayParamsEnum.PARAMS, JSON.toJSONString(payServiceParamsEntity));
                                                        if (cashierEntity != null) {
                                                            // 浮层监控字段 en_spm en_scm
                                                            entity.getParamsEnum().put(PayParamsEnum.WEEX_URL_PARAMS, "&en_spm=" + cashierEntity.getSpm() + "&en_scm=" + cashierEntity.getScm());
                                                        }

                                                        // Non-empty tracking fields from the parsed params
                                                        // replace the empty defaults used for the stat.
                                                        if (cashierEntity != null) {
                                                            if (!TextUtils.isEmpty(cashierEntity.getScm()))
                                                                scm = cashierEntity.getScm();
                                                            if (!TextUtils.isEmpty(cashierEntity.getSpm()))
                                                                spm = cashierEntity.getSpm();
                                                            if (!TextUtils.isEmpty(cashierEntity.getSbm()))
                                                                sbm = cashierEntity.getSbm();
                                                        }
                                                    }
                                                } else if (maps.containsKey("products")) {
                                                    PayServiceParamsEntity payServiceParamsEntity = new PayServiceParamsEntity();
                                                    // In this branch the activity code is the map's
                                                    // activity_code, and products is a JSON array of
                                                    // "product_sku" strings split the same way as above.
                                                    payServiceParamsEntity.setActivityCode(code);

                                                    JSONArray jSONArray = JSON.parseArray(maps.get("products"));
                                                    if (jSONArray != null && jSONArray.size() > 0) {
                                                        List<Product> productList = new ArrayList<>();
                                                        for (int i = 0; i < jSONArray.size(); i++) {
                                                            try {
                                                                Product product = new Product();
                                                                String[] ids = jSONArray.get(i).toString().split("_");
                                                                product.setProductId(ids[0]);
                                                                product.setSkuId(ids[1]);
                                                                productList.add(product);
                                                            } catch (Throwable t) {

                                                            }
                                                        }

                                                        payServiceParamsEntity.setProducts(productList);
                                                    }
                                                    entity.getParamsEnum().put(PayParamsEnum.PAGEKEY, pageKey);
                                                    entity.getParamsEnum().put(PayParamsEnum.WEEX_URL, VipPayConfig.getBpPayPageUrl());
                                                    entity.getParamsEnum().put(PayParamsEnum.PARAMS, JSON.toJSONString(payServiceParamsEntity));
                                                    scm = maps.containsKey("scm") ? maps.get("scm") : scm;
                                                    spm = maps.containsKey("spm") ? maps.get("spm") : spm;
                                                    if (maps.containsKey("sbm")) {
                                                        sbm = maps.get("sbm");
                                                    }

                                                } else {
                                                    // With neither params nor products, the fixed
                                                    // default request is used, and PAGEKEY keeps
                                                    // whatever value the entity already had.
                                                    entity.getParamsEnum().put(PayParamsEnum.WEEX_URL, VipPayConfig.getBpPayPageUrl());
                                                    entity.getParamsEnum().put(PayParamsEnum.PARAMS, "{\n" +
                                                            "\"activity_code\":\"youku_app_android\",\n" +
                                                            "\"biz\":\"default\",\n" +
                                                            "\"channel\":\"android@yk\",\n" +
                                                            "\"pageKey\":\"vip.trade.order.render.default\"\n" +
                                                            "}");
                                                }
                                                // The URL comes from getPayUrlParams on the entity
                                                // as updated above, and the stat uses scm, spm and
                                                // sbm as gathered.
                                                weexUrl = PayUiManager.getInstance().getPayUrlParams(context, entity).get("weexUrl");
                                                reportPageStat("vip_play_end_page", "stopplayer.vipbuy", scm, spm, sbm);
                                                break;
                                            case "vod":
                                                // vod needs IS_LOGIN. When it is false, the current
                                                // registered module jumps to the native login and
                                                // null is returned. A missing IS_LOGIN fails on
                                                // unboxing and ends in the outer catch.
                                                if (!(Boolean) entity.getParamsEnum().get(PayParamsEnum.IS_LOGIN)) {
                                                    PayModuleRegistry.getInstance().getCurrentModule().jump_native("login");
                                                    return null;
                                                }
                                                showTrySeeTicketDialog(context, maps.get("params"));
                                                // The literal "vod" is returned instead of a URL,
                                                // once the try-see ticket dialog has been asked to
                                                // show.
                                                weexUrl = "vod";
                                                break;
                                            case "h5cashier":
                                                // h5cashier hands the url from params to Nav and
                                                // never sets weexUrl, so this path returns null
                                                // after its stat.
                                                if (maps.containsKey("params") && !TextUtils.isEmpty(maps.get("params"))) {
                                                    PayPageVideoCashierEntity cashierEntity = JSON.parseObject(maps.get("params"), PayPageVideoCashierEntity.class);
                                                    Nav.c(context).k(cashierEntity.getUrl());
                                                }
                                                if (maps.containsKey("scm")) {
                                                    scm = maps.get("scm");
                                                }
                                                if (maps.containsKey("spm")) {
                                                    spm = maps.get("spm");
                                                }
                                                if (maps.containsKey("sbm")) {
                                                    sbm = maps.get("sbm");
                                                }
                                                reportPageStat("vip_play_end_page", "stopplayer.vipbuy", scm, spm, sbm);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // Without a "type" entry, or with an unrecognized type, null
                                    // is returned.
                                    return weexUrl;
                                }
                                case "vip_play_end_page": {
                                    // vip_play_end_page parses params straight into the cashier
                                    // entity; a null parse fails on getPageKey and lands in the
                                    // outer catch.
                                    PayPageVideoCashierEntity cashierEntity = JSON.parseObject(params.getParams(), PayPageVideoCashierEntity.class);
                                    String pageKey = cashierEntity.getPageKey();

                                    PayServiceParamsEntity payServiceParamsEntity = new PayServiceParamsEntity();
                                    payServiceParamsEntity.setActivityCode(cashierEntity.getActivity_code());
                                    if (cashierEntity.getProduct_buy_param() != null && cashierEntity.getProduct_buy_param().size() > 0) {
                                        List<Product> productList = new ArrayList<>();
                                        for (int i = 0; i < cashierEntity.getProduct_buy_param().size(); i++) {
                                            ProductBuyParam productBuyParam = cashierEntity.getProduct_buy_param().get(i);
                                            Product product = new Product();
                                            product.setProductId(productBuyParam.getProduct_id());
                                            product.setSkuId(productBuyParam.getSku_id());

                                            if (productBuyParam.getSelected_promotion_param() != null && productBuyParam.getSelected_promotion_param().size() > 0) {
                                                List<Promotion> promotionsList = new ArrayList<>();
                                                for (int j = 0; j < productBuyParam.getSelected_promotion_param().size(); j++) {
                                                    Promotion promotion = new Promotion();
                                                    promotion.setActivityId(productBuyParam.getSelected_promotion_param().get(j).getActivity_id());
                                                    promotion.setReceivingId(productBuyParam.getSelected_promotion_param().get(j).getReceiving_id());
                                                    promotionsList.add(promotion);

                                                }

                                                product.setPromotions(promotionsList);
                                            }

                                            productList.add(product);
                                        }

                                        payServiceParamsEntity.setProducts(productList);
                                    } else if (cashierEntity.getProducts() != null && cashierEntity.getProducts().size() > 0) {
                                        List<Product> productList = new ArrayList<>();
                                        for (int i = 0; i < cashierEntity.getProducts().size(); i++) {
                                            try {
                                                Product product = new Product();
                                                String[] ids = cashierEntity.getProducts().get(i).split("_");
                                                product.setProductId(ids[0]);
                                                product.setSkuId(ids[1]);
                                                productList.add(product);
                                            } catch (Throwable t) {

                                            }
                                        }

                                        payServiceParamsEntity.setProducts(productList);
                                    }

                                    // Tags list scm and spm as name*value pairs, so scm "a" and
                                    // spm "b" give "scm*a,spm*b". With neither present, no tags
                                    // are set.
                                    if (!TextUtils.isEmpty(cashierEntity.getScm()) && !TextUtils.isEmpty(cashierEntity.getSpm())) {
                                        payServiceParamsEntity.setTags("scm*" + cashierEntity.getScm() + ",spm*" + cashierEntity.getSpm());
                                    } else if (!TextUtils.isEmpty(cashierEntity.getScm())) {
                                        payServiceParamsEntity.setTags("scm*" + cashierEntity.getScm());
                                    } else if (!TextUtils.isEmpty(cashierEntity.getSpm())) {
                                        payServiceParamsEntity.setTags("spm*" + cashierEntity.getSpm());
                                    }

                                    // biz is set to cibn only for that exact page key; other page
                                    // keys leave biz unset.
                                    if ("vip.trade.order.render.cibn".equals(cashierEntity.getPageKey())) {
                                        payServiceParamsEntity.setBiz("cibn");
                                    }
                                    entity.getParamsEnum().put(PayParamsEnum.PAGEKEY, pageKey);
                                    entity.getParamsEnum().put(PayParamsEnum.WEEX_URL, VipPayConfig.getBpPayPageUrl());
                                    entity.getParamsEnum().put(PayParamsEnum.PARAMS, JSON.toJSONString(payServiceParamsEntity));
                                    // 浮层监控字段 en_spm en_scm
                                    entity.getParamsEnum().put(PayParamsEnum.WEEX_URL_PARAMS, "&en_spm=" + cashierEntity.getSpm() + "&en_scm=" + cashierEntity.getScm());
                                    weexUrl = PayUiManager.getInstance().getPayUrlParams(context, entity).get("weexUrl");
                                    Object mode = cashierEntity.getMode();
                                    // A non-null mode is appended to the URL as "&mode=" plus its
                                    // text.
                                    if (mode != null && !TextUtils.isEmpty("" + mode)) {
                                        weexUrl += "&mode=" + cashierEntity.getMode();
                                    }
                                    // Here the stat page is the page name itself rather than the
                                    // fixed vip_play_end_page used above, though both carry the
                                    // same value on this path.
                                    reportPageStat(params.getPageName(), "stopplayer.vipbuy", cashierEntity.getScm(), cashierEntity.getSpm(), cashierEntity.getSbm());
                                    return weexUrl;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // Reached when PARAMS is empty, or when pageName is empty or unknown.
                    return null;
                }
            }
            // With no PARAMS key, an existing WEEX_URL is returned unchanged, cast to String.
            if (entity != null && entity.getParamsEnum() != null) {
                HashMap<PayParamsEnum, Object> paramsEnum = entity.getParamsEnum();
                if (paramsEnum.containsKey(PayParamsEnum.WEEX_URL)) {
                    return (String) entity.getParamsEnum().get(PayParamsEnum.WEEX_URL);
                }
            }
            return fetchWeexUrl(context, entity);
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh entity with an empty map is used in place of the partly edited one, and
            // fetchWeexUrl fills it with the defaults.
            PayParamsEntity payParamsEntity = new PayParamsEntity();
            payParamsEntity.setParamsEnum(new HashMap<PayParamsEnum, Object>());
            weexUrl = fetchWeexUrl(context, payParamsEntity);
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.VIDEO_PLAY);

        }
        return weexUrl;
    }

    /**
     * 按分隔符拆分 key=value 串并转换成 JSONObject
     * @param url
     * @param regex
     * @return
     */
    public static org.json.JSONObject parseQueryToJson(String url, String regex) {
        // Returns an org.json object, not the fastjson JSONObject used elsewhere in this class. A
        // null url gives an empty object.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        if (url != null) {
            try {
                // regex is a regular expression, so a separator such as "|" or "." must be escaped
                // to split literally.
                String[] arrUrls = url.split(regex);//拆分

                if (arrUrls != null) {
                    for (int j = 0; j < arrUrls.length; j++) {
                        String k, v;

                        String[] arrKeyValue = arrUrls[j].split("=");
                        // The value is everything after the first "=", so "a=b=c" gives key "a"
                        // and value "b=c". A piece without "=" makes substring throw, and the
                        // catch stops parsing with the pairs already put.
                        v = arrUrls[j].substring(arrKeyValue[0].length() + 1);
                        k = arrKeyValue[0];

                        jsonObject.put(k, v);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    public static void reportScreenShotEvent(boolean isBlackActivity, boolean isHorizontalScreen, ScreenShotSFMonitor.EventType eventType) {
        // Nothing is reported while the monitor is not valid.
        if (!ScreenShotMonitor.getInstance().valid) {
            return;
        }
        Map<ScreenShotSFMonitor.Params, String> properties = new HashMap<>();
        ScreenShotMonitor monitor = ScreenShotMonitor.getInstance();
        properties.put(ScreenShotSFMonitor.Params.IS_SHOW, monitor.showFloatIcon ? "1" : "0");
        properties.put(ScreenShotSFMonitor.Params.MAX_EXPOSURE_NUMBER, String.valueOf(monitor.maxExposureNumber));
        properties.put(ScreenShotSFMonitor.Params.IS_BLACK_ACTIVITY, isBlackActivity ? "1" : "0");
        properties.put(ScreenShotSFMonitor.Params.IS_HORIZONTAL_SCREEN, isHorizontalScreen ? "1" : "0");
        properties.put(ScreenShotSFMonitor.Params.EVENT_TYPE, eventType.name());
        Map<String, String> pramss = new HashMap<>();
        // Enum keys are converted to their names so the report receives plain string properties.
        for (ScreenShotSFMonitor.Params param : properties.keySet()) {
            pramss.put(param.name(), properties.get(param));
        }
        StatsReporter.reportArchEvent("arch_events", 19999, "arch_events", "ScreenShotSF", "", pramss);

    }

    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        // A null context gives false; here the service lookup is not wrapped in a try as it is in
        // getActiveNetworkInfo2.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                ret = networkInfo.isAvailable();
            }
        }
        return ret;
    }

    /**
     * 将压缩包中的第一个条目解压到同目录下的目标文件
     */
    public static void unzipFile(String _file, String _path) throws Exception {
        File zipFile = new File(_file);
        // The output file is placed in the zip's own directory, with _path as its name relative to
        // that directory.
        File tmpFile = new File(zipFile.getParent() + "/" + _path);
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
        FileOutputStream out = null;
        try {
            // Only the first entry is extracted, copied in 4 KB reads; if that entry is a
            // directory, nothing is written.
            if (!inZip.getNextEntry().isDirectory()) {
                out = new FileOutputStream(tmpFile);

                byte[] bytes = new byte[4 * 1024];
                int len;
                while ((len = inZip.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
            }
        } finally {
            // Both streams are closed even when copying fails, and any exception then propagates
            // to the caller.
            if (out != null) {
                out.close();
            }
            inZip.close();
        }
    }


    public static void finishTask(JSONObject params, TaskCallback listener){
        try{
            // 构造MtopRequest
            app.media.smallvideo.task.sdk.core.mtop.MtopRequest.MtopRequestBuilder builder = new app.media.smallvideo.task.sdk.core.mtop.MtopRequest.MtopRequestBuilder("mtop.youku.ykinfinite.taskservice.finishTask");
            // The request targets the task service finishTask api at version 1.0 with ecode on,
            // and carries the JSON text of params as its data.
            builder.version = "1.0";
            if(TextUtils.isEmpty("1.0")){
                builder.version = "1.0";
            }

            builder.needEcode = true;

            builder.data = params.toString();

            // The listener is wrapped in FinishTaskCallback. If building fails, for example
            // because params is null, the exception is printed and the listener is never called.
            builder.adapter = new FinishTaskCallback(listener);

            // 发起mtop请求
            MtopClient client = MtopClient.instance;
            client.send(builder);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void requestFollowRecommend(GenericFragment fragment, ComponentItem componentItem, String pgcId) {
        if (fragment == null || fragment.getContext() == null || componentItem == null || TextUtils.isEmpty(pgcId)) {
            return;
        }
        // The daily cap comes from followTipsPerDayMaxCount, 0 when absent; nothing is requested
        // unless some of today's count remains.
        boolean shouldRequest = ShortVideoUtils.getRemainingDailyCount("guide_follow_uploader_recommend", PayUtils.getFragmentInt(fragment, "followTipsPerDayMaxCount")) > 0;
        if (!shouldRequest) {
            return;
        }

        //重置
        if (componentItem.getComponent() != null && componentItem.getComponent().getProperty() instanceof BasicComponentValue) {
            // The shownFollowRecommend flag in the property's extend map allows one request per
            // component. It is set to "1" before sending, so a later call for the same component
            // returns early even if this request fails.
            BasicComponentValue componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
            Map<String, String> ext = componentValue.extend;
            if (ext == null) {
                componentValue.extend = new HashMap<>();
            } else {
                String flag = ext.get("shownFollowRecommend");
                if ("1".equals(flag)) {
                    return;
                }
            }
            componentValue.extend.put("shownFollowRecommend", "1");
        }

        Context context = fragment.getContext();
        FollowRecommendRequest followRecommendRequest = new FollowRecommendRequest(componentItem);
        Map<String, String> requestMap = new HashMap<>();
        SystemInfo systemInfo = new SystemInfo();
        // The request data nests one level deep: the inner params map becomes a data string stored
        // under "params" next to system_info, and the outer map is converted again.
        requestMap.put("system_info", systemInfo.toString());
        String userId = ServiceLocator.get(UserInfoProvider.class).getUserNumberId();
        String utdId = app.base.identity.DeviceIdHelper.getUtdid();
        Map<String, String> actcParams = MiscUtils.buildStringMap("pageNo", "1", "pageSize", "8");
        actcParams.put("pgcId", pgcId);
        // An empty user id is sent as "0", and paging is fixed at page 1 with 8 items.
        actcParams.put("userId", JsonUtils.isEmpty(userId) ? "0" : userId);
        actcParams.put("utdid", utdId);

        requestMap.put("params", ReflectUtil.convertMapToDataStr(actcParams));

        String requestData = ReflectUtil.convertMapToDataStr(requestMap);

        boolean isDebug = Logger2.enabled;

        // 创建mtop请求
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.pgc.follow.recommend");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setData(requestData);

        // Without an Mtop instance nothing is sent, although the shown flag is already set.
        Mtop mtopInstance = MtopProvider.getInstance();
        if (mtopInstance != null) {
            mtopInstance.build(request, MtopProvider.getTtid())
                    .b(new FollowRecommendCallback(followRecommendRequest, context))
                    .e();
        }
    }

    public static void insertFollowUpRecNode(JSONObject bizData, ComponentItem componentItem) {
        Node node = new Node();
        // Builds a level-2 node holding one level-3 child whose data is bizData, both with the
        // same type; the module creates the new component from this tree.
        node.level = 2;
        node.type = 12252;
        node.children = new ArrayList<>(1);
        Node node2 = new Node();
        node.children.add(node2);
        node2.level = 3;
        node2.type = 12252;
        ((Node) node.getChildren().get(0)).data = bizData;
        ModuleCreateInfo createInfo = new ModuleCreateInfo<>(componentItem.getPageContext());
        createInfo.type = node.getType();
        createInfo.node = node;
        // add component
        IModule iModule = componentItem.getModule();
        // A component without a module is logged in debug and skipped.
        if (iModule == null) {
            if (Logger2.enabled) {
                Log.e("FollowUploaderRecHelper", "buildFollowUpRecNode: iModule is null");
            }
            return;
        }
        int currentIndex = componentItem.getCoordinate().index;
        ModuleComponent moduleComponent = null;
        try {
            moduleComponent = iModule.createComponent(createInfo);
        } catch (Exception e) {
            if (Logger2.enabled) {
                MiscUtils.logException(e, MiscUtils.newBuilder("buildFollowUpRecNode: create component exception "),
                        "FollowUploaderRecHelper");
            }
            e.printStackTrace();
        }
        // The new component goes right after the current one: index 4 in a module of 6 inserts at
        // 5, and index 5 inserts at 6, which appends. A failed creation leaves it null, and
        // nothing is inserted.
        int insertIndex = currentIndex + 1;
        if (Logger2.enabled) {
            MiscUtils.logWithInt("buildFollowUpRecNode: insert index is ", insertIndex, "FollowUploaderRecHelper");
        }
        List moduleComponents = iModule.getComponents();
        if (moduleComponent != null && moduleComponents != null && insertIndex > 0 && insertIndex <= moduleComponents.size()) {
            iModule.addComponent(insertIndex, moduleComponent, true);
        }
    }

}
