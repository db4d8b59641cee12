/*
 * Static helpers for the search screens cover several jobs: building and sending tracking data,
 * sizing and binding card images, shaping page-architecture node trees, querying the on-device
 * behavior store, stability and TSchedule debug logging, and small string, file and preference
 * utilities. Most methods stand alone, but several static fields cache values across calls for the
 * life of the process: the card bridge config, the UPS request switch, the resolved Application
 * and the Context behind getPreferences. Tracking data usually flows from a DTO or chat value into
 * a string map (buildTrackMapWith, buildChatParams), then to reportByAction or
 * bindAutoTrackerCore, which binds on the main thread or posts the work to the view. Stability
 * reports pass isSampled before anything is built, and TSchedule log lines reach both TLog and the
 * debug panel through logTsStatus and logTsDebug.
 */
package search.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.service.passport.PassportServiceManager;
import alivfs.file.EntryVisitor;
import app.common.helpers.MiscUtils;
import app.context.ContextProvider;
import app.platform.foldscreen.display.DisplayUtils;
import app.core.switches.remote.SwitchUtil;
import com.youku.phone.boot.CurrentProcess;
import app.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import app.ui.helper.AppHelper;
import app.core.arch.item.ComponentItem;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import app.log3.Logger2;
import app.log3.NavHookHelper;
import app.core.arch.page.support.ConfigManager2;
import arch.render.WrappedVirtualLayoutManager;
import velsaro.alias.TopicAliasManager;
import velsaro.compute.AliasCallback;
import velsaro.compute.VelsaRoBaseTask;
import velsaro.compute.DaiComputeCallback;
import velsaro.compute.RequestCallback;
import app.velsaro.task.feature.FeatureDispatchTask;
import app.velsaro.task.feature.IpvTask;
import app.velsaro.task.feature.ModelTask;
import app.velsaro.task.feature.SceneEventTask;
import velsaro.compute.tasks.UploadTask;
import app.velsaro.task.feature.UtModelTask;
import velsaro.config.VelsaRoConfig;
import app.context.AppContext;
import velsaro.config.TopicPattern;
import velsaro.debug.DebugFlags;
import velsaro.report.ErrorReporter;
import velsaro.storage.VelsaRoEdge;
import app.velsaro.node.NodeStore;
import app.velsaro.node.UserActionNode;
import velsaro.task.retry.RetryTarget;
import velsaro.task.retry.RetryWrapper;
import alvenia.AlveNiaNodeUtils;
import login.SearchChannel;
import login.provider.FirstLoginProvider;
import login.provider.SecondLoginProvider;
import login.provider.ThirdLoginProvider;
import app.pip.state.ResponsiveIntelligence;
import responsive.ResponsiveUtils;
import app.search.history.CardBridgeConfig;
import app.search.history.PlayHistoryCache;
import search.holder.TabHolder2;
import search.page.listener.ExposureLayoutListener;
import search.request2.MultiRequestBuilder;
import app.text.expand.ButtonAccessibilityDelegate;
import app.text.expand.ColorClickSpan;
import app.text.expand.DefaultClickTrackRunnable;
import app.text.expand.EllipsizeTextTask;
import app.text.expand.ExposureScrollListener;
import app.text.expand.ImageSetListener;
import app.text.expand.ImeHideScrollListener;
import app.text.expand.RefreshClickListener;
import app.text.expand.SearchSmartCallback;
import app.text.expand.TrackerBindRunnable;
import app.text.expand.UnExpandCallback;
import app.page.cache.CacheManager;
import app.page.cache.NetworkCacheRequest;
import app.dimen.AnimatorHider;
import app.dimen.AnimatorStarter;
import app.dimen.ConfigLoader;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import search.tools.TipShowRunnable;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import search.ui.callbacks.SearchActivityCallbacks;
import search.view.SearchResultView;
import app.core.resource.utils.ThemeManager2;
import tschedule.EditionUtils;
import tschedule.config.ConfigValues;
import tschedule.config.TraceEventHelper;
import tschedule.debug.DebugLogWriter;
import tschedule.debug.DebugPanel;
import upp.UppStatSender;
import walle.db.DbCursor;
import walle.db.DbCursorImpl;
import youku.app.PackageSwitch;
import app.core.middleware.service.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import youku.device.RouterSwitch;
import app.main.base.common.switches.TaskScheduler;
import com.youku.usercenter.passport.api.Passport;
import app.home.util.HomeUtils;
import youku.log.UtLogger;
import c.q0.j4.adolescent.MiveFenManager;
import youku.player.PlayerConfigs;
import c.q0.u2.api.app.stream.ServiceFacade;
import com.video.middleware.api.app.nobel.NobelSdkProvider;

import com.alibaba.android.umbrella.trace.UmbrellaInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.entity.SearchResultUTEntity;
import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.creators.SearchComponentCreator;
import com.renvomex.searchsdk.new_arch.creators.SearchItemCreator;
import com.renvomex.searchsdk.new_arch.creators.SearchModuleCreator;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.new_arch.dto.NewImageInfoDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchTrackDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.renvomex.searchsdk.new_arch.dto.UserDTO;
import com.renvomex.searchsdk.new_arch.parsers.SearchDefaultModelParser;
import com.renvomex.searchsdk.new_arch.parsers.SearchDefaultModuleParser;
import com.renvomex.searchsdk.new_arch.utils.SearchNewArchConstants;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.renvomex.searchsdk.widget.PopTipsView;
import com.renvomex.searchsdk.widget.ScaleImageView;
import com.taobao.alivfssdk.fresco.cache.disk.DefaultDiskStorage;
import com.taobao.alivfssdk.fresco.common.file.FileUtils;
import com.taobao.android.behavix.BehaviX;
import com.taobao.android.behavix.adapter.BehaviXAppAdapter;
import com.taobao.android.behavix.task.BehaviXTaskType;
import com.taobao.android.performances.eventlog.api.TraceLog;
import com.taobao.android.testutils.log.LogRule;
import com.taobao.android.testutils.windvane.jsbridge.JsBridgeBehaviXConfig;
import com.taobao.android.tschedule.TScheduleStatusService;
import com.taobao.android.tschedule.debug.TSDebugView;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.android.dai.DAI;
import com.tmall.android.dai.WalleExternLogger;
import com.tmall.android.dai.internal.database.SQLiteDatabase;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.android.ykgodviewtracker.constants.ModuleConfig;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.parser.component.BasicComponentParser;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.arch.v2.universal.UniversalConfigManager;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.gaiax.container.birdge.GaiaXBridgeCardProcessorConfig;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.phone.phenix.PhenixConfig;
import com.youku.player.config.OnlineConfiguration;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.smartpaysdk.service.SmartService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.network.domain.NetworkStats;

import mtopsdk.mtop.util.MtopStatistics;

public class SearchUtils {
    /**
     * Card bridge configuration created lazily by processNodeChildren on its first call and reused
     * by every later call in the process, so its debug-dependent native conversion flag is read
     * only once.
     */
    public static GaiaXBridgeCardProcessorConfig cardConfig;
    public static Boolean enabledFlag;
    /**
     * Cache for isUpsRequestEnabled: null until the first call reads the remote switch, after
     * which the stored value is returned without another lookup.
     */
    public static Boolean upsRequestEnabled;
    public static Boolean sampleFlag;
    /** The performance-optimization AB result, fetched once per process (null until then). */
    public static Boolean performanceOptimizationHit;
    /**
     * Cache for application(). Once it is set by reflection or by the Globals fallback it is
     * returned directly, and application() is synchronized so concurrent first calls do not race
     * on it.
     */
    public static Application application;
    /**
     * Context used by getPreferences. When it is null at call time it is filled from BehaviX.b,
     * and it stays null, making getPreferences return null, if that is null too.
     */
    public static Context appContext;

    /** Reports a question sent from the voice dialog, with the chat fields as "track_info". */
    public static void reportChatAsrSend(Context context, String str, ChatPageInfoValue chatPageInfoValue) {
        // The chat fields are serialized into one JSON string under track_info; a null chat value
        // yields an empty map and so an empty JSON object.
        Map<String, String> params = buildChatParams(chatPageInfoValue);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", JSON.toJSONString(params));
        // The mode string decides through reportByAction whether the event track, the click track
        // or both are sent; the remaining constants are forwarded unchanged to SearchTrackManager.
        reportByAction(context, str, hashMap, "voicequestion", "send", "chatweb", "url");
    }

    /**
     * Same flow as reportChatAsrSend, reported as the answer/stop pair; an empty mode string makes
     * reportByAction send nothing.
     */
    public static void reportChatStop(Context context, String str, ChatPageInfoValue chatPageInfoValue) {
        Map<String, String> params = buildChatParams(chatPageInfoValue);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", JSON.toJSONString(params));
        reportByAction(context, str, hashMap, "answer", "stop", "chatweb", "url");
    }

    /**
     * Walks up from the given view to the view tagged as tracking root. A child whose parent is
     * tagged as a tracked group becomes a root itself. Returns the given view when nothing matches.
     */
    public static View findRootTrackView(View view) {
        View parentView;
        // The loop climbs one parent per pass: it first checks the current view's root tag, then
        // its parent's group tag, and only then moves to the parent.
        for (View current = view; current != null; current = parentView) {
            int rootTag = R.id.search_track_root_view_tag;
            Object tag = current.getTag(rootTag);
            // A root tag holding anything other than a Boolean is logged and makes the method
            // return null, so callers skip tracking instead of failing on a cast.
            if (tag != null && !(tag instanceof Boolean)) {
                logTrackTag(null, tag, "-- to root_view boolean --");
                return null;
            }
            Boolean isRoot = (Boolean) tag;
            if (isRoot != null && isRoot) {
                return current;
            }
            ViewParent parent = current.getParent();
            // Reaching a parent that is not a View ends the climb, and the method falls back to
            // returning the starting view.
            if (parent == null || !(parent instanceof View)) {
                break;
            }
            parentView = (View) parent;
            Object groupTag = parentView.getTag(R.id.search_track_child_group_view_tag);
            if (groupTag != null && !(groupTag instanceof Boolean)) {
                logTrackTag(null, groupTag, "-- to group boolean --");
                return null;
            }
            Boolean isGroup = (Boolean) groupTag;
            if (isGroup != null && isGroup) {
                // Tagging the child as root stores the result, so a later lookup from below stops
                // here at the root-tag check. For example, a card whose RecyclerView parent is
                // tagged as a group becomes the root.
                current.setTag(rootTag, Boolean.TRUE);
                return current;
            }
        }
        return view;
    }

    /**
     * Fills the blanks of an action from the node's "alvenia_common_action_info". Type, value, spm,
     * scm and arg1 are copied only where the action's own value is null or empty. It returns
     * quietly when the node, its raw JSON, the fallback or the action is missing.
     */
    public static void mergeActionInfo(Node node, JSONObject jSONObject) {
        JSONObject jSONObject2;
        // The fallback is read from the node's raw JSON rather than its parsed data, so nodes
        // built without raw JSON never get defaults.
        if (node == null || node.getRawJson() == null || (jSONObject2 = node.getRawJson().getJSONObject("alvenia_common_action_info")) == null || jSONObject == null) {
            return;
        }
        String string = jSONObject.getString("type");
        String string2 = jSONObject.getString("value");
        if (TextUtils.isEmpty(string)) {
            jSONObject.put("type", jSONObject2.getString("type"));
        }
        if (TextUtils.isEmpty(string2)) {
            jSONObject.put("value", jSONObject2.getString("value"));
        }
        JSONObject jSONObject4 = jSONObject2.getJSONObject("report");
        if (jSONObject4 == null) {
            return;
        }
        JSONObject report = jSONObject.getJSONObject("report");
        if (report == null) {
            // When the action has no report object, one is created through
            // MiscUtils.createJSONObject so the spm, scm and arg1 defaults have somewhere to go.
            report = MiscUtils.createJSONObject(jSONObject, "report");
        }
        String string3 = report.getString("spm");
        String string4 = report.getString("scm");
        String string5 = report.getString("arg1");
        if (TextUtils.isEmpty(string3)) {
            report.put("spm", jSONObject4.getString("spm"));
        }
        if (TextUtils.isEmpty(string4)) {
            report.put("scm", jSONObject4.getString("scm"));
        }
        if (TextUtils.isEmpty(string5)) {
            report.put("arg1", jSONObject4.getString("arg1"));
        }
        JSONObject jSONObject5 = report.getJSONObject("trackInfo");
        JSONObject jSONObject6 = jSONObject4.getJSONObject("trackInfo");
        // Nothing more is done when the fallback has no trackInfo entries, so the action's
        // existing trackInfo is left as it is.
        if (jSONObject6 == null || jSONObject6.size() <= 0) {
            return;
        }
        // A fresh object takes the fallback entries first and the action's own entries second, so
        // on a shared key the action wins. For example, fallback {a:1,b:2} and own {b:3} give
        // {a:1,b:3}.
        JSONObject jSONObject7 = new JSONObject();
        jSONObject7.putAll(jSONObject6);
        if (jSONObject5 != null) {
            jSONObject7.putAll(jSONObject5);
        }
        report.put("trackInfo", jSONObject7);
    }

    /**
     * Answer-unlike event, built and routed like the other chat reports.
     */
    public static void reportChatUnlike(Context context, String str, ChatPageInfoValue chatPageInfoValue) {
        Map<String, String> params = buildChatParams(chatPageInfoValue);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", JSON.toJSONString(params));
        reportByAction(context, str, hashMap, "answer", "unlike", "chatweb", "url");
    }

    /**
     * Returns true with the configured probability. The ratio is the global sample_ratio (default
     * 0.0005, about one call in two thousand), unless a non-empty key has its own
     * sample_ratio_<key> override. Each call draws a new random number in [0,1), so a ratio of 0
     * never passes and a ratio of 1 or more always does.
     */
    public static boolean isSampled(String str) {
        double ratio = ConfigValues.getDouble("sample_ratio", 0.0005d);
        return (!TextUtils.isEmpty(str) ? ConfigValues.getDouble("sample_ratio_" + str, ratio) : ratio) > Math.random();
    }

    /**
     * Makes sure the path is a directory. An existing directory is kept; an existing file is
     * deleted first, and a failed delete is reported as CreateDirectoryException with a
     * FileDeleteException cause.
     */
    public static void ensureDirectory(File file) throws FileUtils.CreateDirectoryException {
        if (file.exists()) {
            if (file.isDirectory()) {
                return;
            }
            if (!file.delete()) {
                throw new FileUtils.CreateDirectoryException(file.getAbsolutePath(),
                        new FileUtils.FileDeleteException(file.getAbsolutePath()));
            }
        }
        // mkdirs creates the path and its parents. The isDirectory check after a failed mkdirs
        // accepts a directory that appeared in the meantime, for example one created by another
        // thread.
        if (!file.mkdirs() && !file.isDirectory()) {
            throw new FileUtils.CreateDirectoryException(file.getAbsolutePath());
        }
    }

    /**
     * Sends a failure alarm to AppMonitor under the Page_Trade_Govern module for a sampled
     * fraction of calls and echoes it to the TSchedule log. Sampling is decided by the child
     * business name before any other work.
     */
    public static void commitFailureStability(String featureType, String tagId, String tagVersion, String mainBizName,
            String childBizName, Map<String, String> map, String errorCode, String errorMsg) {
        TraceEventHelper.init();
        if (!isSampled(childBizName)) {
            return;
        }
        String subEdition = EditionUtils.getSubEdition();
        // When a sub-edition is known, the speed bucket and process name are put into the caller's
        // map, creating one with capacity 2 if it was null. The caller's own map is therefore
        // changed in place before it is copied.
        if (subEdition != null) {
            if (map == null) {
                map = new HashMap<>(2);
            }
            map.put("speedBucket", subEdition);
            map.put("process", CurrentProcess.getProcessName());
        }
        HashMap<String, String> args;
        if (map == null) {
            args = null;
        } else {
            // UmbrellaInfo gets a separate HashMap copy, so later changes to the caller's map do
            // not reach the report.
            args = new HashMap<>();
            args.putAll(map);
        }
        // A failure without an error code is dropped here: after sampling and map preparation, but
        // before any report is built.
        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        UmbrellaInfo umbrellaInfo = new UmbrellaInfo(null);
        umbrellaInfo.tagId = tagId;
        umbrellaInfo.tagVersion = tagVersion;
        umbrellaInfo.mainBizName = mainBizName;
        umbrellaInfo.childBizName = childBizName;
        umbrellaInfo.featureType = featureType;
        umbrellaInfo.samplingRate = null;
        umbrellaInfo.invokePage = null;
        umbrellaInfo.invokePageUrl = null;
        umbrellaInfo.args = args;
        umbrellaInfo.umbVersion = null;
        // The monitor point is assembled by MiscUtils.appendTwo from the Monitor_ prefix, the main
        // business name and the _Service suffix, so each business reports under its own point.
        String point = MiscUtils.appendTwo(new StringBuilder("Monitor_"), umbrellaInfo.mainBizName, "_Service");
        String info = umbrellaInfo.toJsonString();
        AppMonitor.Alarm.commitFail("Page_Trade_Govern", point, info, errorCode, errorMsg);
        logTsStatus("TS.umbrella", "commitFailureStability, point:" + point + ", errorCode:" + errorCode + ", info:" + info);
    }

    /**
     * Returns two size sets for one card type. first is sized for the whole screen. second is
     * sized for a container of widthDp dp and is filled only when widthDp is positive. Width and
     * height pass through unchanged for card types buildImageSizeInfo does not recompute.
     */
    public static TabHolder2 calculateCardSize(Context context, int cardType, int width, int height, int widthDp, int margin, int spacing) {
        TabHolder2 tabHolder2 = new TabHolder2();
        tabHolder2.first = buildImageSizeInfo(context, cardType, width, height, 0, margin, spacing, null);
        if (widthDp > 0) {
            tabHolder2.second = buildImageSizeInfo(context, cardType, width, height, widthDp, margin, spacing, null);
        }
        return tabHolder2;
    }

    public static boolean isLandscapeLayout(Context context, Configuration configuration) {
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. A tablet whose screen passes
        // isTabletLayout also counts as landscape, even when it is held upright.
        return configuration.orientation == 2 || (DeviceUtils.isTablet() && isTabletLayout(context));
    }

    /**
     * Turns the timing statistics of an MTOP response into a request_state_track record sent
     * through UppStatSender with id 19999. Each timing is stored as a double. The network block is
     * added only when net stats exist, and the request-bridge block only when getRbStatData
     * returns one.
     */
    public static void reportMtopStat(MtopResponse mtopResponse, JSONObject jSONObject) {
        if (mtopResponse == null || mtopResponse.getMtopStat() == null) {
            return;
        }
        MtopStatistics mtopStat = mtopResponse.getMtopStat();
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            hashMap.put("totalTime", (double) mtopStat.totalTime);
            hashMap.put("networkExeTime", (double) mtopStat.netTotalTime);
            hashMap.put("cacheCostTime", (double) mtopStat.cacheCostTime);
            hashMap.put("cacheResponseParseTime", (double) mtopStat.cacheResponseParseTime);
            hashMap.put("waitExecuteTime", (double) mtopStat.waitExecuteTime);
            hashMap.put("waitCallbackTime", (double) mtopStat.waitCallbackTime);
            hashMap.put("signTime", (double) mtopStat.computeSignTime);
            hashMap.put("wuaTime", (double) mtopStat.computeWuaTime);
            hashMap.put("miniWuaTime", (double) mtopStat.computeMiniWuaTime);
            NetworkStats networkStats = mtopStat.netStats;
            if (networkStats != null) {
                hashMap.put("processTime", (double) networkStats.processTime);
                hashMap.put("firstDataTime", (double) mtopStat.netStats.firstDataTime);
                hashMap.put("recDataTime", (double) mtopStat.netStats.recDataTime);
                hashMap.put("oneWayTime_ANet", (double) mtopStat.netStats.oneWayTime_ANet);
                hashMap.put("serverRT", (double) mtopStat.netStats.serverRT);
                hashMap.put("revSize", (double) mtopStat.netStats.recvSize);
                hashMap.put("dataSpeed", (double) mtopStat.netStats.dataSpeed);
            }
            MtopStatistics.RbStatisticData requestStat = mtopStat.getRbStatData();
            if (requestStat != null) {
                hashMap.put("rbReqTime", (double) requestStat.beforeReqTime);
                hashMap.put("toMainThTime", (double) requestStat.afterReqTime);
                hashMap.put("mtopJsonParseTime", (double) requestStat.jsonParseTime);
                hashMap.put("mtopReqTime", (double) requestStat.mtopReqTime);
            }
        } catch (Exception unused) {
        }
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("request_state", hashMap);
        jSONObject2.put("api", mtopStat.apiKey);
        // requestStatus follows isApiSuccess, while the raw return code and message are sent in
        // both cases.
        if (mtopResponse.isApiSuccess()) {
            jSONObject2.put("requestStatus", "success");
        } else {
            jSONObject2.put("requestStatus", "error");
        }
        jSONObject2.put("requestErrorType", mtopResponse.getRetCode());
        jSONObject2.put("requestErrorMsg", mtopResponse.getRetMsg());
        // Caller fields are merged last, so they override any key built above, including api and
        // requestStatus.
        if (jSONObject != null) {
            jSONObject2.putAll(jSONObject);
        }
        UppStatSender.commit("upp", 19999, "request_state_track", null, null, jSONObject2.toJSONString());
    }

    /**
     * Reads the debug-chosen API index from the soku.debug preferences, 0 when never set;
     * saveDebugInt writes to the same preference file.
     */
    public static int getMtopApiIndex(Context context) {
        return context.getSharedPreferences("soku.debug", 0).getInt("debug.searchMtopApiIndex", 0);
    }

    /**
     * Records an operation in TraceLog under the TSchedule-Android module and mirrors the same
     * fields to the debug panel. One timestamp serves both, so panel entries line up with trace
     * records.
     */
    public static void traceOperation(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        long currentTimeMillis = System.currentTimeMillis();
        TraceLog.operation(str, str2, "TSchedule-Android", str3, currentTimeMillis, str4, str5, str6, str7);
        logTsDebug("TS.TraceLog_operation", buildTraceParams(str, str2, "TSchedule-Android", str3, currentTimeMillis, str4, str5, str6, str7), null);
    }

    /**
     * Success counterpart of commitFailureStability, sent with commitSuccess. The same sampling
     * and map enrichment run first. Here the report is skipped when the main business name is
     * empty, which is checked only after the UmbrellaInfo has been filled.
     */
    public static void commitSuccessStability(String featureType, String tagId, String tagVersion, String mainBizName,
            String childBizName, Map<String, String> map) {
        TraceEventHelper.init();
        if (!isSampled(childBizName)) {
            return;
        }
        String subEdition = EditionUtils.getSubEdition();
        if (subEdition != null) {
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("speedBucket", subEdition);
            map.put("process", CurrentProcess.getProcessName());
        }
        HashMap<String, String> args;
        if (map == null) {
            args = null;
        } else {
            args = new HashMap<>();
            args.putAll(map);
        }
        UmbrellaInfo umbrellaInfo = new UmbrellaInfo(null);
        umbrellaInfo.tagId = tagId;
        umbrellaInfo.tagVersion = tagVersion;
        umbrellaInfo.mainBizName = mainBizName;
        umbrellaInfo.childBizName = childBizName;
        umbrellaInfo.featureType = featureType;
        umbrellaInfo.samplingRate = null;
        umbrellaInfo.invokePage = null;
        umbrellaInfo.invokePageUrl = null;
        umbrellaInfo.args = args;
        umbrellaInfo.umbVersion = null;
        if (TextUtils.isEmpty(mainBizName)) {
            return;
        }
        String point = MiscUtils.appendTwo(new StringBuilder("Monitor_"), umbrellaInfo.mainBizName, "_Service");
        String info = umbrellaInfo.toJsonString();
        AppMonitor.Alarm.commitSuccess("Page_Trade_Govern", point, info);
        logTsStatus("TS.umbrella", "commitSuccessStability, point:" + point + ", info:" + info);
    }

    /**
     * Returns the named private SharedPreferences from the cached appContext, resolving that
     * context on first use. When no context is available it returns null rather than throwing;
     * getSharedString and saveSharedString treat null as a default or a no-op.
     */
    public static SharedPreferences getPreferences(String str) {
        if (appContext == null) {
            appContext = BehaviX.b;
        }
        Context context = appContext;
        if (context != null) {
            return context.getSharedPreferences(str, 0);
        }
        return null;
    }

    /**
     * Opens an external video page through the WebLauncher service; without a network connection
     * only a toast is shown.
     */
    public static void openVideoPage(Context context, String str, String str2, String str3, String str4, int i2, String str5) {
        if (!ListUtils.isNetworkConnected()) {
            ListUtils.showToast(R.string.tips_no_network);
            return;
        }
        String cachedText = ListUtils.cachedText;
        // The bundle starts with isExternal set. id, url, title, image url and subtitle are added
        // only when non-empty, and the source site id only when positive, stored as a string.
        Bundle newBundleWith = MiscUtils.createBundle("isExternal", true);
        if (!TextUtils.isEmpty(str2)) {
            newBundleWith.putString("id", str2);
        }
        if (!TextUtils.isEmpty(str5)) {
            newBundleWith.putString("url", str5);
        }
        if (!TextUtils.isEmpty(str)) {
            newBundleWith.putString("title", str);
        }
        if (!TextUtils.isEmpty(str3)) {
            newBundleWith.putString("imgurl", str3);
        }
        if (!TextUtils.isEmpty(str4)) {
            newBundleWith.putString("subtitle", str4);
        }
        if (i2 > 0) {
            newBundleWith.putString("outSourceSiteId", String.valueOf(i2));
        }
        ServiceLocator.getService(WebLauncher.class).launch(context, newBundleWith);
    }

    /**
     * Joins the string forms of the objects, each followed by one space, so the result keeps a
     * trailing space. ["a", 1] gives "a 1 ", and an empty array gives the empty string.
     */
    public static String joinObjects(Object[] objArr) {
        String str = "";
        for (Object obj : objArr) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(obj);
            sb.append(" ");
            str = sb.toString();
        }
        return str;
    }

    /**
     * Returns the watch-progress text as a span only for a program that passes isYouku and is
     * neither a UGC supply nor downgraded. Any other program, or one without play history, yields
     * null; the category id picks the wording in getEpisodeText.
     */
    public static SpannableString buildProgramSpan(SearchResultProgramDTO searchResultProgramDTO) {
        if (!searchResultProgramDTO.isYouku() || searchResultProgramDTO.isUgcSupply() || searchResultProgramDTO.isProgramDowngrade()) {
            return null;
        }
        String episodeText = getEpisodeText(searchResultProgramDTO.showId, searchResultProgramDTO.mCateId);
        if (TextUtils.isEmpty(episodeText)) {
            return null;
        }
        return new SpannableString(episodeText);
    }

    /**
     * Finds a key's value among strings shaped like key=value[,more], with spaces removed first. A
     * null or empty key, or no strings, gives the empty string.
     */
    public static String extractQueryParam(String str, String... strArr) {
        if (strArr != null && strArr.length != 0) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            String str2 = "";
            for (String str3 : strArr) {
                if (str3 != null) {
                    String replace = str3.replace(" ", "");
                    int indexOf = replace.indexOf(str);
                    if (indexOf >= 0) {
                        int indexOf2 = replace.indexOf("=", indexOf);
                        // A string matches only when the = after the key sits at index
                        // key.length(), which holds for strings that start with key=.
                        if (indexOf2 < 0 || str.length() != indexOf2) {
                            continue;
                        } else {
                            // The value runs to the string's first comma, or to its end. Later
                            // matches overwrite earlier ones, so key pg over ["pg=2,x=3", "pg =
                            // 5"] gives 5.
                            int indexOf3 = replace.indexOf(",");
                            if (indexOf3 < 0) {
                                indexOf3 = replace.length();
                            }
                            // This is reached when the first comma lies inside the key itself, for
                            // example key "a,b" in "a,b=1"; the value found so far is returned at
                            // once.
                            if (indexOf3 < indexOf2 + 1) {
                                return str2;
                            }
                            str2 = replace.substring(indexOf2 + 1, indexOf3);
                        }
                    }
                }
            }
            return str2;
        }
        return "";
    }

    /**
     * Parses a count that may carry a unit. A string containing 万 goes through MiscUtils.dropLast
     * and is scaled by 10,000; one containing 亿 is scaled by 100,000,000; anything else by 1. 万 is
     * checked first. Empty input gives 0.
     */
    public static double parseCount(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0.0d;
        }
        int multiplier = 1;
        if (str.contains("万")) {
            str = MiscUtils.dropLast(str, 1, 0);
            multiplier = 10000;
        } else if (str.contains("亿")) {
            str = MiscUtils.dropLast(str, 1, 0);
            multiplier = 100000000;
        }
        // BigDecimal keeps the decimal part exact until the final double. Text it cannot parse
        // throws NumberFormatException, which formatCount catches and other callers must handle.
        return new BigDecimal(str).multiply(new BigDecimal(multiplier)).doubleValue();
    }

    /**
     * Same as buildProgramSpan for a bare show id and category. Returns null for an empty id, a
     * zero category, or when getEpisodeText has nothing.
     */
    public static SpannableString buildEpisodeSpan(String str, int i2) {
        if (TextUtils.isEmpty(str) || i2 == 0) {
            return null;
        }
        String episodeText = getEpisodeText(str, i2);
        if (TextUtils.isEmpty(episodeText)) {
            return null;
        }
        return new SpannableString(episodeText);
    }

    /**
     * Theme color lookup by token name; getPrimaryInfoColor, getSecondaryInfoColor and
     * getTertiaryInfoColor use the same ListUtils call with their own tokens.
     */
    public static int getPrimaryBackgroundColor() {
        return ListUtils.getThemeColor("ykn_primaryBackground");
    }

    /**
     * Copies the map into a String map, using toString for non-string values and skipping null or
     * empty keys and null values. It returns null, not an empty map, when nothing survives: {"":1,
     * "a":null} gives null, and {"n":3} gives n → "3".
     */
    public static Map<String, String> toStringMap(Map<String, Object> map) {
        HashMap<String, String> hashMap = new HashMap<>();
        for (String next : map.keySet()) {
            if (next != null && next.length() >= 1) {
                Object obj = map.get(next);
                if (obj != null) {
                    if (obj instanceof String) {
                        hashMap.put(next, (String) obj);
                    } else {
                        hashMap.put(next, obj.toString());
                    }
                }
            }
        }
        if (hashMap.keySet().size() < 1) {
            return null;
        }
        return hashMap;
    }

    /**
     * Spacer node that always carries a transparentBg key, with z as its value.
     */
    public static Node createSpaceNode(int i2, boolean z) {
        return createSpaceNodeWithBg(i2, z, true);
    }

    public static int getPrimaryInfoColor() {
        return ListUtils.getThemeColor("ykn_primaryInfo");
    }

    /**
     * Joins entries as key=value pairs separated by commas, skipping null or empty values. {a=1,
     * b="", c=3} gives "a=1,c=3" in the map's iteration order. A null map, an empty map or one
     * with only empty values gives the empty string.
     */
    public static String joinMapParams(Map<String, String> map) {
        if (map != null && map.size() != 0) {
            StringBuilder sb = new StringBuilder(600);
            for (String str2 : map.keySet()) {
                String str3 = map.get(str2);
                if (!TextUtils.isEmpty(str3)) {
                    // Each kept pair is appended with a trailing comma through
                    // MiscUtils.appendFour.
                    MiscUtils.appendFour(sb, str2, "=", str3, ",");
                }
            }
            if (sb.length() <= 0) {
                return "";
            }
            // drop the trailing separator
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
        return "";
    }

    /**
     * Builds a spacer node via wrapNode. z2 controls whether transparentBg is present at all, so
     * createSpaceNodeNoBg yields data holding only spaceType.
     */
    public static Node createSpaceNodeWithBg(int i2, boolean z, boolean z2) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("spaceType", Integer.valueOf(i2));
        if (z2) {
            jSONObject.put("transparentBg", Boolean.valueOf(z));
        }
        return wrapNode(jSONObject);
    }

    /**
     * Fills the intent with the typed query or, if empty, the hint. Returns true when nothing
     * should be launched.
     */
    public static boolean prepareSearchIntent(SearchActivityCallbacks searchActivityCallbacks, Intent intent) {
        if (searchActivityCallbacks == null) {
            return true;
        }
        if (searchActivityCallbacks.getContextActSupport() == null) {
            return true;
        }
        // The edit text comes from getSearchViewActSupport, while the query comparison below reads
        // the launching intent from getContextActSupport.
        EditText editText = searchActivityCallbacks.getSearchViewActSupport().getEditText();
        String text;
        String hint = "";
        if (editText != null) {
            text = editText.getText().toString().trim();
            if (editText.getHint() != null) {
                hint = editText.getHint().toString().trim();
            }
        } else {
            text = "";
        }
        // With both the typed text and the hint empty there is nothing to search, so true tells
        // the caller not to launch.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(hint)) {
            return true;
        }
        // A new session id is stored as aaid for every search prepared here, before the intent is
        // filled.
        SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
        if (searchActivityCallbacks.getContextActSupport().getIntent() != null) {
            String query = searchActivityCallbacks.getContextActSupport().getIntent().getStringExtra(SearchActivity.KEY_EXTRA_QUERY);
            if (!TextUtils.isEmpty(query)) {
                // pageKey is set to the hint only when nothing was typed and the hint equals the
                // query this activity was started with; every other case clears it. For example,
                // started with query X, an empty box and hint X gives pageKey X, while typing Y
                // gives null.
                if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(hint) && query.equals(hint)) {
                    SearchTrackUtils.pageKey = hint;
                } else {
                    SearchTrackUtils.pageKey = null;
                }
            } else {
                SearchTrackUtils.pageKey = null;
            }
        } else {
            SearchTrackUtils.pageKey = null;
        }
        intent.putExtra("search_activity_from", 1001);
        // The query extra is the typed text when present, otherwise the hint. The hint is also
        // passed on its own, and search_activity_from is set to 1001.
        intent.putExtra("KEY_EXTRA_QUERY", TextUtils.isEmpty(text) ? hint : text);
        intent.putExtra("hint", hint);
        boolean isLightSearch = searchActivityCallbacks instanceof LightSearchActivity;
        return false;
    }

    /**
     * Shortens a count for display with the units 亿 (1e8), 千万 (1e7) and 万 (1e4). Strings already
     * containing 亿+, and strings that parseCount cannot read, are returned unchanged.
     */
    public static String formatCount(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains("亿+")) {
            return str;
        }
        double parseCount;
        try {
            parseCount = parseCount(str);
        } catch (Exception unused) {
            return str;
        }
        double d2;
        String str2;
        // The largest unit not exceeding the value is chosen; below 10,000 there is no unit and
        // the value is used as is.
        if (parseCount >= 1.0E8d) {
            d2 = parseCount / 1.0E8d;
            str2 = "亿";
        } else if (parseCount >= 1.0E7d) {
            d2 = parseCount / 1.0E7d;
            str2 = "千万";
        } else if (parseCount >= 10000.0d) {
            d2 = parseCount / 10000.0d;
            str2 = "万";
        } else {
            str2 = "";
            d2 = parseCount;
        }
        // From 1e6 up to below 1e8 the value is truncated to an integer of its unit and gets a +
        // sign. 3,500,000 becomes 350 with 万 and +. 12,000,000 becomes 1.2 of 千万, truncated to 1
        // with +.
        if (1.0E6d <= parseCount && parseCount < 1.0E8d) {
            return MiscUtils.appendValue(new StringBuilder(), (int) d2, str2).append("+").toString();
        }
        // One decimal is kept, and it is dropped when it is zero. 20,000 → tenfold 20 → 2 with 万.
        // 23,456 → 2.3456, tenfold 23.456, rounded to 23 → 2.3 with 万. 999 has no unit and stays
        // 999.
        double tenfold = d2 * 10.0d;
        if (tenfold % 10.0d == 0.0d) {
            return MiscUtils.buildString(new StringBuilder(), (int) d2, str2);
        }
        str = MiscUtils.withSuffix(Math.round(tenfold) / 10.0d, str2);
        return str;
    }

    /**
     * Wraps the data in a two-level tree: an outer type-1039 node whose single child, also type
     * 1039, carries the JSON. Every spacer builder in this class returns this shape.
     */
    public static Node wrapNode(JSONObject jSONObject) {
        Node node = new Node();
        node.setType(1039);
        Node node2 = new Node();
        node2.setType(1039);
        node2.setData(jSONObject);
        ArrayList<Node> arrayList = new ArrayList<>();
        arrayList.add(node2);
        node.setChildren(arrayList);
        return node;
    }

    /**
     * Adds request-wide tracking fields to the map in place. sdkver is always set. h265Support is
     * set only when the hotspot switch reads "0", the player decode is H265 and experiment 883
     * returns 2043.
     */
    public static void appendTrackInfo(Map<String, Object> map) {
        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            map.put("miveFen", "1");
            // trackInfoAppend holds a JSON string. Each block parses the current string, or starts
            // a new object, adds its key and writes the string back, so the designate_mode and
            // soku_test_ab entries both survive.
            Object obj = map.get("trackInfoAppend");
            JSONObject parseObject;
            if (obj != null) {
                parseObject = JSON.parseObject((String) obj);
            } else {
                parseObject = new JSONObject();
            }
            parseObject.put("designate_mode", "1");
            map.put("trackInfoAppend", parseObject.toJSONString());
        }
        if (!TextUtils.isEmpty(GlobalConfig2.sokuTestAb)) {
            map.put("soku_test_ab", GlobalConfig2.sokuTestAb);
            Object obj2 = map.get("trackInfoAppend");
            JSONObject parseObject2;
            if (obj2 != null) {
                parseObject2 = JSON.parseObject((String) obj2);
            } else {
                parseObject2 = new JSONObject();
            }
            parseObject2.put("soku_test_ab", GlobalConfig2.sokuTestAb);
            map.put("trackInfoAppend", parseObject2.toJSONString());
        }
        if ("0".equals(OrangeConfigImpl.a.a("hotspot_config", "enableH265V2", ""))) {
            String playerTag = PlayerConfigs.TAG;
            OnlineConfiguration configuration = PlayerConfigs.Holder.instance.getConfiguration();
            if (configuration != null) {
                OnlineConfiguration.Result result = configuration.result;
                if (result != null && "H265".equals(result.decode) && "2043".equals(ServiceFacade.getNobelSdkProvider().hitAB("883"))) {
                    map.put("h265Support", "1");
                }
            }
        }
        map.put("sdkver", String.valueOf(GlobalConfig2.sdkVersion));
    }

    /**
     * Maps a login channel to its tracking name. weixin gives wechatLogin, qq gives tencentLogin
     * and alipay3 gives alipayLogin; anything else is lowercased and gets Login appended. The
     * special cases compare case-sensitively against the original, so WEIXIN becomes weixinLogin.
     * Empty input gives the empty string.
     */
    public static String getLoginType(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str2 = str.toLowerCase() + "Login";
        if (TextUtils.equals("weixin", str)) {
            return "wechatLogin";
        }
        if (TextUtils.equals("qq", str)) {
            return "tencentLogin";
        }
        if (TextUtils.equals("alipay3", str)) {
            return "alipayLogin";
        }
        return str2;
    }

    /**
     * Spacer with an explicit height: spaceType -1, a transparent background and spaceHeight set
     * to the given value.
     */
    public static Node createHeightSpaceNode(int i2) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("spaceType", (Object) (-1));
        jSONObject.put("transparentBg", (Object) Boolean.TRUE);
        jSONObject.put("spaceHeight", (Object) Integer.valueOf(i2));
        return wrapNode(jSONObject);
    }

    /**
     * Writes one string preference asynchronously with apply. Unlike getPreferences, it prefers
     * AppContext.getAppContext(), falls back to BehaviX.b, and never touches the cached appContext
     * field. Does nothing when no context is available.
     */
    public static void putSharedString(String str, String str2, String str3) {
        Context context = AppContext.getAppContext();
        if (context == null) {
            context = BehaviX.b;
        }
        SharedPreferences sharedPreferences;
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(str, 0);
        } else {
            sharedPreferences = null;
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(str2, str3);
            editor.apply();
        }
    }

    /**
     * Variant of getLoginType whose third special case is wangyi_mail, giving neteaseLogin,
     * instead of alipay3; other names follow the same lowercase-plus-Login rule.
     */
    public static String getWangyiLoginType(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String str2 = str.toLowerCase() + "Login";
        if (TextUtils.equals("weixin", str)) {
            return "wechatLogin";
        }
        if (TextUtils.equals("qq", str)) {
            return "tencentLogin";
        }
        if (TextUtils.equals("wangyi_mail", str)) {
            return "neteaseLogin";
        }
        return str2;
    }

    /**
     * Spacer node without a transparentBg key; insertSpaceNode uses it with space types 1 and 3.
     */
    public static Node createSpaceNodeNoBg(int i2) {
        return createSpaceNodeWithBg(i2, false, false);
    }

    /**
     * Renames after deleting any existing target, so the target is replaced.
     */
    public static void renameFile(File file, File file2) throws FileUtils.RenameException {
        Objects.requireNonNull(file);
        file2.delete();
        if (file.renameTo(file2)) {
            return;
        }
        // When renameTo fails, the cause is worked out afterwards. A target that still exists
        // means it could not be deleted; a missing source parent gives ParentDirNotFoundException;
        // a missing source gives FileNotFoundException; otherwise the cause is null. A
        // RenameException naming both paths is thrown in every failing case.
        IOException fileUtils$FileDeleteException = null;
        if (!file2.exists()) {
            if (file.getParentFile().exists()) {
                if (!file.exists()) {
                    fileUtils$FileDeleteException = new FileNotFoundException(file.getAbsolutePath());
                }
            } else {
                fileUtils$FileDeleteException = new FileUtils.ParentDirNotFoundException(file.getAbsolutePath());
            }
        } else {
            fileUtils$FileDeleteException = new FileUtils.FileDeleteException(file2.getAbsolutePath());
        }
        throw new FileUtils.RenameException(new StringBuilder("Unknown error renaming ").append(file.getAbsolutePath())
                .append(" to ").append(file2.getAbsolutePath()).toString(), fileUtils$FileDeleteException);
    }

    /**
     * Joins the non-empty strings with commas, so ("a", null, "", "b") gives "a,b". An empty array
     * returns null, while a null array or one holding only empty entries returns the empty string.
     */
    public static String joinNonEmpty(String... strArr) {
        if (strArr != null && strArr.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (strArr != null) {
            boolean z = false;
            for (int i2 = 0; i2 < strArr.length; i2++) {
                if (!AppHelper.isNullOrEmpty(strArr[i2])) {
                    if (z) {
                        sb.append(",");
                    }
                    sb.append(strArr[i2]);
                    z = true;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads a string preference, returning the default when no preferences are available.
     */
    public static String getSharedString(String str, String str2, String str3) {
        SharedPreferences preferences = getPreferences(str);
        if (preferences != null) {
            return preferences.getString(str2, str3);
        }
        return str3;
    }

    /**
     * Runs a compute task through DAI, with the business name under _walle_bizname in the extra
     * map and results relayed by DaiComputeCallback. A synchronous exception becomes an onError
     * with code exception and an empty JSON, and is reported to ErrorReporter.
     */
    public static void runCompute(String str, String str2, Map<String, Object> map, RequestCallback requestCallback) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("_walle_bizname", str);
            DAI.runCompute(str2, map, new DaiComputeCallback(requestCallback, str2), hashMap);
        } catch (Exception e2) {
            JSONObject jSONObject = new JSONObject();
            requestCallback.onError(str2, "exception", e2.getMessage(), jSONObject);
            ErrorReporter.report("runCompute", str2, null, e2);
        }
    }

    /**
     * Parses key=value strings, splitting at the first =. "a=b=c" gives a → "b=c", and "a=" gives
     * a → "". Entries without =, with an empty key, or null or empty are skipped, and later
     * duplicates overwrite earlier ones. A null or empty array returns null.
     */
    public static Map<String, String> parseKeyValues(String[] strArr) {
        if (strArr != null && strArr.length != 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (int i2 = 0; i2 < strArr.length; i2++) {
                String str = strArr[i2];
                if (!AppHelper.isNullOrEmpty(str)) {
                    int indexOf = str.indexOf("=");
                    if (indexOf >= 0) {
                        String substring = str.substring(0, indexOf);
                        if (!TextUtils.isEmpty(substring)) {
                            String substring2 = indexOf < str.length() ? str.substring(indexOf + 1) : "";
                            hashMap.put(substring, substring2);
                        }
                    }
                }
            }
            return hashMap;
        }
        return null;
    }

    /**
     * Resolves a color first from the theme's named color map, then as a literal such as #RRGGBB
     * through Color.parseColor. A theme entry of 0 is treated as missing and falls through to
     * parsing. Unknown names and malformed literals print the exception and give 0, fully
     * transparent, as does empty input.
     */
    public static int parseColor(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int color = 0;
        try {
            Integer num = ThemeManager2.getInstance().colorMap.get(str);
            if (num != null) {
                color = num;
            }
            if (color == 0) {
                color = Color.parseColor(str);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return color;
    }

    /**
     * Same as runCompute, but the task is resolved by alias and results go through an
     * AliasCallback.
     */
    public static void runComputeByAlias(String str, String str2, Map<String, Object> map, RequestCallback requestCallback) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("_walle_bizname", str);
            DAI.runComputeByAlias(str2, map, new AliasCallback(requestCallback, str2), hashMap);
        } catch (Exception e2) {
            JSONObject jSONObject = new JSONObject();
            requestCallback.onError(str2, "exception", e2.getMessage(), jSONObject);
            ErrorReporter.report("runComputeByAlias", str2, null, e2);
        }
    }

    /**
     * Debug log string of the given type with module, tag and logs; arg1 is null.
     */
    public static String buildLogString(String str, LogRule.LogType logType, String str2, String str3) {
        return buildDebugLog(str, logType, str2, null, null, null, str3);
    }

    /**
     * Vertical gradient from the first color at the top to the second at the bottom. A malformed
     * color is logged and the drawable is returned without colors, so callers always get a
     * drawable.
     */
    public static Drawable buildGradientDrawable(String str, String str2) {
        GradientDrawable newGradientDrawable = MiscUtils.newGradientDrawable(0);
        try {
            newGradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            newGradientDrawable.setColors(new int[]{Color.parseColor(str), Color.parseColor(str2)});
        } catch (Exception e2) {
            SearchLog.logError("soku_tag ", e2.toString());
        }
        return newGradientDrawable;
    }

    /**
     * Writes through MiscUtils.putString; nothing happens when no preferences are available.
     */
    public static void saveSharedString(String str, String str2, String str3) {
        SharedPreferences preferences = getPreferences(str);
        if (preferences != null) {
            MiscUtils.putString(preferences, str2, str3);
        }
    }

    /**
     * Returns the text to attach to a Walle log. It is empty when Walle debug logging is off and
     * the raw logs when real-time UT debugging is off. Otherwise it is mobileIntelligent= followed
     * by a JSON LogRule holding module, type, tag, arg1 and logs.
     */
    public static String buildDebugLog(String str, LogRule.LogType logType, String str2, String str3, String str4, String str5, String str6) {
        if (!isWalleDebugEnabled()) {
            return "";
        }
        if (!JsBridgeBehaviXConfig.isEnableRealTimeUtDebug()) {
            return str6;
        }
        LogRule logRule = new LogRule();
        if (logType != null) {
            logRule.type = logType.toString();
        }
        logRule.module = str;
        logRule.logs = str6;
        logRule.tag = str2;
        logRule.arg1 = str3;
        logRule.arg2 = null;
        logRule.arg3 = null;
        return "mobileIntelligent=" + JSON.toJSONString(logRule);
    }

    /**
     * Drawable with the given radius on the top-left and top-right corners and square bottom
     * corners. GradientDrawable reads the eight radii as x/y pairs, starting top-left and going
     * clockwise. A malformed color is logged and no fill is set.
     */
    public static Drawable buildCornerDrawable(float f2, String str) {
        GradientDrawable newGradientDrawable = MiscUtils.newGradientDrawable(0);
        try {
            newGradientDrawable.setCornerRadii(new float[]{f2, f2, f2, f2, 0.0f, 0.0f, 0.0f, 0.0f});
            newGradientDrawable.setColor(Color.parseColor(str));
        } catch (Exception e2) {
            SearchLog.logError("soku_tag ", e2.toString());
        }
        return newGradientDrawable;
    }

    /**
     * Formats seconds as minutes (分) and seconds (秒), omitting a zero part. 125 gives 2分5秒, 60
     * gives 1分 and 45 gives 45秒. Zero or negative input returns null, not an empty string.
     */
    public static String formatDuration(int i2) {
        StringBuilder sb = new StringBuilder();
        if (i2 <= 0) {
            return null;
        }
        int i4 = i2 / 60;
        int i5 = i2 % 60;
        if (i4 > 0) {
            sb.append(i4);
            sb.append("分");
        }
        if (i5 > 0) {
            sb.append(i5);
            sb.append("秒");
        }
        return sb.toString();
    }

    /**
     * Deletes a file, or a directory after deleting its contents depth first. Return values of
     * delete are ignored, so failures are silent. A path that is neither a file nor a directory,
     * such as a missing one, is left alone.
     */
    public static void deleteRecursively(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length != 0) {
                for (File file2 : listFiles) {
                    deleteRecursively(file2);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * Builds behavior.<middle>.<first>.<third>, with the first and third topics replaced by their
     * aliases when getTopicAlias returns one. ("pageA", "click", "btn") with no aliases gives
     * behavior.click.pageA.btn.
     */
    public static String buildBehaviorName(String str, String str2, String str3) {
        String topicAlias = getTopicAlias(str);
        if (TextUtils.isEmpty(topicAlias)) {
            topicAlias = str;
        }
        String topicAlias2 = getTopicAlias(str3);
        if (TextUtils.isEmpty(topicAlias2)) {
            topicAlias2 = str3;
        }
        return String.format("behavior.%s.%s.%s", str2, topicAlias, topicAlias2);
    }

    public static int getSecondaryInfoColor() {
        return ListUtils.getThemeColor("ykn_secondaryInfo");
    }

    /**
     * Deletes every entry under the directory but keeps the directory itself. Returns true only if
     * each deleteFileTree call succeeded. A non-directory or unreadable path lists null and
     * returns true.
     */
    public static boolean deleteChildren(File file) {
        File[] listFiles = file.listFiles();
        boolean z = true;
        if (listFiles != null) {
            for (File file2 : listFiles) {
                z &= deleteFileTree(file2);
            }
        }
        return z;
    }

    /**
     * Produces the UT parameter JSON for a search result. The track params, or an empty map, are
     * optionally extended with object fields; then the hand-built JSON fields are layered on top.
     */
    public static String buildUtParams(SearchResultUTEntity searchResultUTEntity, boolean z) {
        // The JSON is built by hand. Each field writes its key and an opening quote but leaves the
        // value open; the next field closes it before its comma, and the final closing sequence
        // closes the last one. sb.length() > 1 tells whether any field came after the brace.
        StringBuilder sb = new StringBuilder("{");
        String aaid = searchResultUTEntity.aaid;
        if (!TextUtils.isEmpty(aaid)) {
            sb.append("\"aaid\":\"");
            sb.append(aaid);
        }
        String searchTab = searchResultUTEntity.searchTab;
        if (!TextUtils.isEmpty(searchTab)) {
            if (sb.length() > 1) {
                sb.append("\",");
            }
            sb.append("\"searchtab\":\"");
            sb.append(searchTab);
        }
        String itemLog = searchResultUTEntity.itemLog;
        if (!TextUtils.isEmpty(itemLog)) {
            if (sb.length() > 1) {
                sb.append("\",");
            }
            sb.append("\"item_log\":\"");
            sb.append(itemLog);
        }
        String engine = searchResultUTEntity.engine;
        if (!TextUtils.isEmpty(engine)) {
            if (sb.length() > 1) {
                sb.append("\",");
            }
            sb.append("\"engine\":\"");
            sb.append(engine);
        }
        String sourceFrom = SearchTrackUtils.sourceFrom;
        if (!TextUtils.isEmpty(sourceFrom)) {
            if (sb.length() > 1) {
                sb.append("\",");
            }
            sb.append("\"source_from\":\"");
            sb.append(sourceFrom);
        }
        String groupNum = searchResultUTEntity.groupNum;
        if (!TextUtils.isEmpty(groupNum)) {
            if (sb.length() > 1) {
                sb.append("\",");
            }
            sb.append("\"group_num\":\"");
            sb.append(groupNum);
        }
        String keyword = searchResultUTEntity.key;
        if (!TextUtils.isEmpty(keyword)) {
            if (sb.length() > 1) {
                sb.append("\",");
            }
            sb.append("\"k\":\"");
            sb.append(keyword);
        }
        // With no fields at all the string is just a brace and a quote, which does not parse; the
        // catch below then leaves only the map fields.
        String json = sb.append("\"}").toString();
        HashMap hashMap;
        if (searchResultUTEntity.trackParams == null) {
            hashMap = new HashMap();
        } else {
            hashMap = new HashMap(searchResultUTEntity.trackParams);
        }
        // Object fields are added when z forces it or when there were no track params to start
        // from. putIfNotEmpty skips empty values, and object_num is skipped when it is "0".
        if (z || searchResultUTEntity.trackParams == null) {
            SearchTrackUtils.putIfNotEmpty(hashMap, "object_type", searchResultUTEntity.objectType);
            if (!TextUtils.equals(searchResultUTEntity.objectNum, "0")) {
                SearchTrackUtils.putIfNotEmpty(hashMap, "object_num", searchResultUTEntity.objectNum);
            }
            SearchTrackUtils.putIfNotEmpty(hashMap, "object_title", searchResultUTEntity.objectTitle);
            SearchTrackUtils.putIfNotEmpty(hashMap, "group_num", searchResultUTEntity.groupNum);
            SearchTrackUtils.putIfNotEmpty(hashMap, "group_id", searchResultUTEntity.groupId);
            SearchTrackUtils.putIfNotEmpty(hashMap, "group_type", searchResultUTEntity.groupType);
            SearchTrackUtils.putIfNotEmpty(hashMap, "ck", searchResultUTEntity.ck);
            SearchTrackUtils.putIfNotEmpty(hashMap, "ok", searchResultUTEntity.ok);
            SearchTrackUtils.putIfNotEmpty(hashMap, "cn", null);
            SearchTrackUtils.putIfNotEmpty(hashMap, "search_from", SearchTrackUtils.searchFrom);
            SearchTrackUtils.putIfNotEmpty(hashMap, "source_id", searchResultUTEntity.sourceId);
            SearchTrackUtils.putIfNotEmpty(hashMap, "object_url", searchResultUTEntity.objectUrl);
            SearchTrackUtils.putIfNotEmpty(hashMap, "hint_k", searchResultUTEntity.hintK);
            SearchTrackUtils.putIfNotEmpty(hashMap, "relatedsearch_k", searchResultUTEntity.relatedSearchK);
            SearchTrackUtils.putIfNotEmpty(hashMap, "searchtab", searchResultUTEntity.searchTab);
            SearchTrackUtils.putIfNotEmpty(hashMap, "search_kq", null);
            SearchTrackUtils.putIfNotEmpty(hashMap, "search_ok", null);
            SearchTrackUtils.putIfNotEmpty(hashMap, "search_kct", null);
            SearchTrackUtils.putIfNotEmpty(hashMap, "othertipsinfo", null);
            SearchTrackUtils.putIfNotEmpty(hashMap, "object_title_type", null);
            SearchTrackUtils.putIfNotEmpty(hashMap, "utparam", null);
            String extraParams = null;
            if (!TextUtils.isEmpty(extraParams)) {
                try {
                    hashMap.putAll(JSON.toJavaObject(JSON.parseObject(extraParams), Map.class));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        try {
            // These fields are merged last, so aaid, searchtab, item_log, engine, source_from,
            // group_num and k win over both the track params and the object fields.
            hashMap.putAll(JSON.toJavaObject(JSON.parseObject(json), Map.class));
        } catch (Exception unused) {
        }
        return JSON.toJSONString(hashMap);
    }

    /**
     * Broadcasts the map as a JSONObject under data with the com.taobao.android.behavir.notify
     * action, through LocalBroadcastManager, so only receivers in this process get it.
     */
    public static void sendBehaviorBroadcast(Map<String, Object> map) {
        Intent newIntent = MiscUtils.newIntent("com.taobao.android.behavir.notify");
        newIntent.putExtra("data", new JSONObject(map));
        LocalBroadcastManager.getInstance(BehaviX.b).sendBroadcast(newIntent);
    }

    /**
     * Recursive delete that reports success. Children go first through deleteChildren, then the
     * path itself; the result is delete's result for the top path only.
     */
    public static boolean deleteFileTree(File file) {
        if (file.isDirectory()) {
            deleteChildren(file);
        }
        return file.delete();
    }

    /**
     * Builds watch-progress text from the show's play-history entry. Returns null when there is no
     * entry with a video id or the stage is not positive.
     */
    public static String getEpisodeText(String str, int i2) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        PlayHistoryInfo historyInfo = PlayHistoryCache.getInstance().findByShowId(str);
        if (historyInfo != null && !TextUtils.isEmpty(historyInfo.videoId)) {
            int stage = historyInfo.stage;
            if (stage > 0) {
                // The stage is a positive int, so its text is plain digits and the unit suffix
                // below is always appended.
                String stageText = String.valueOf(stage);
                if (TextUtils.isEmpty(stageText)) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                // Category 1, 5 or 177 gives 第N集, 2 gives the stored play point, 3 gives N期, and
                // anything else gives 第N期. For example, stage 12 with category 1 gives 第12集.
                if (i2 != 1) {
                    if (i2 == 2) {
                        // For category 2 the point is cast to int and formatted by formatDuration;
                        // a non-positive point gives an empty string rather than null.
                        long point = historyInfo.point;
                        if (point > 0L) {
                            sb.append(formatDuration((int) point));
                        }
                        return sb.toString();
                    }
                    if (i2 == 3) {
                        sb.append(stageText);
                        if (!stageText.endsWith("期")) {
                            sb.append("期");
                        }
                        return sb.toString();
                    }
                    if (i2 != 5 && i2 != 177) {
                        sb.append("第");
                        sb.append(stageText);
                        if (!stageText.endsWith("期")) {
                            sb.append("期");
                        }
                        return sb.toString();
                    }
                }
                sb.append("第");
                sb.append(stageText);
                if (!stageText.endsWith("集")) {
                    sb.append("集");
                }
                return sb.toString();
            }
        }
        return null;
    }

    /**
     * Marks each non-null view as not important for accessibility, so screen readers skip it; null
     * entries are ignored.
     */
    public static void hideFromAccessibility(View... viewArr) {
        for (View view : viewArr) {
            if (view != null) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    /**
     * Applies the SEARCH Phenix strategy before setting the URL, so the image loads with the
     * search configuration; a null view is ignored.
     */
    public static void loadImage(String str, TUrlImageView tUrlImageView) {
        if (tUrlImageView != null) {
            tUrlImageView.setStrategyConfig(PhenixConfig.createConfig(PhenixConfig.SEARCH, ""));
            tUrlImageView.setImageUrl(str);
        }
    }

    /**
     * Builds a where clause from the non-empty entries of the map, joined with " and ".
     */
    public static String buildWhereClause(Map<String, String> map, boolean z) {
        String separator;
        // Both comparisons are between constants, so the separator ends up as " and ".
        if (TextUtils.equals("and", "or")) {
            separator = " or ";
        } else {
            separator = null;
        }
        if (TextUtils.equals("and", "and")) {
            separator = " and ";
        }
        String result = "";
        if (!TextUtils.isEmpty(separator)) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                // With z true, the first kept entry is prefixed with where and the rest with the
                // separator. With z false, every entry, the first included, gets the separator, so
                // the result can extend an existing clause.
                if (first && z) {
                    sb.append(" where ");
                    first = false;
                } else {
                    sb.append(separator);
                }
                sb.append(entry.getKey());
                sb.append("=");
                sb.append("'");
                // Single quotes in values are doubled, the SQL form of a quote inside a literal,
                // so O'Neil becomes 'O''Neil'.
                sb.append(entry.getValue().replace("'", "''"));
                sb.append("'");
            }
            if (sb.length() > 0) {
                // A trailing space is added only when something was written, and an all-empty map
                // gives the empty string. {rightNode=5, leftNode=null} with z true gives " where
                // rightNode='5' ".
                result = sb.append(" ").toString();
            }
        }
        return result;
    }

    public static void setupAccessibility(View view) {
        if (view == null) {
            return;
        }
        // Installs ButtonAccessibilityDelegate on the view; a null view is ignored.
        ViewCompat.setAccessibilityDelegate(view, new ButtonAccessibilityDelegate());
    }

    /**
     * Hides the view for an empty URL and makes it visible again before loading a non-empty one,
     * so a recycled view does not keep a stale visibility.
     */
    public static void loadImageOrHide(String str, TUrlImageView tUrlImageView) {
        if (tUrlImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            tUrlImageView.setVisibility(View.GONE);
            return;
        }
        if (tUrlImageView.getVisibility() != View.VISIBLE) {
            tUrlImageView.setVisibility(View.VISIBLE);
        }
        loadImage(str, tUrlImageView);
    }

    /** Same as {@link #setContentDescriptionJoined}. */
    public static void setContentDescriptions(View view, CharSequence... charSequenceArr) {
        setContentDescriptionJoined(view, charSequenceArr);
    }

    /**
     * Makes the view focusable and joins the non-empty parts with " , ". A separator follows every
     * kept part except one at the last index, so ["A", "", "C"] gives "A , C" while ["A", "B", ""]
     * gives "A , B , ". No parts, or a null view, leaves the view untouched.
     */
    public static void setContentDescriptionJoined(View view, CharSequence... charSequenceArr) {
        int length = charSequenceArr.length;
        if (length != 0 && view != null) {
            view.setFocusable(true);
            StringBuilder sb = new StringBuilder();
            for (int i2 = 0; i2 < length; i2++) {
                if (!TextUtils.isEmpty(charSequenceArr[i2])) {
                    sb.append(charSequenceArr[i2]);
                    if (i2 < length - 1) {
                        sb.append(" , ");
                    }
                }
            }
            view.setContentDescription(sb.toString());
        }
    }

    /**
     * Routes a tracking event by mode. default_click_only sends only the event track,
     * default_exposure_only sends only the click track, and any other non-empty mode sends both.
     * An empty mode sends nothing.
     */
    public static void reportByAction(Context context, String str, Map<String, String> map, String str2, String str3, String str4, String str5) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if ("default_click_only".equals(str)) {
            SearchTrackManager.getInstance().sendEventTrack(context, map, str2, str3, str4, str5);
        } else if ("default_exposure_only".equals(str)) {
            SearchTrackManager.getInstance().sendClickTrack(context, map, str2, str3, str4, str5);
        } else {
            SearchTrackManager.getInstance().sendEventTrack(context, map, str2, str3, str4, str5);
            SearchTrackManager.getInstance().sendClickTrack(context, map, str2, str3, str4, str5);
        }
    }

    /**
     * Applies the actions of the node and its ancestors to the given action, outermost first,
     * so that inner values win.
     */
    public static void mergeParentAction(Node node, JSONObject jSONObject) {
        if (node == null) {
            return;
        }
        // The chain is collected from the node up to the root, so index 0 is the node and the last
        // index is the root.
        ArrayList<Node> arrayList = new ArrayList<>();
        arrayList.add(node);
        while (node.getParent() != null) {
            node = node.getParent();
            arrayList.add(node);
        }
        int size = arrayList.size();
        // Walking from the last index down applies the root first and the node last, so values
        // closer to the node overwrite. A root with type A and a node with type B give B; a node
        // with an empty type keeps its ancestor's.
        while (--size >= 0) {
            if (size < arrayList.size()) {
                Node node2 = arrayList.get(size);
                if (node2 == null || node2.getData() == null) {
                    continue;
                }
                JSONObject jSONObject2 = node2.getData().getJSONObject("action");
                if (jSONObject2 == null) {
                    continue;
                }
                String string = jSONObject2.getString("type");
                String string2 = jSONObject2.getString("value");
                if (!TextUtils.isEmpty(string)) {
                    jSONObject.put("type", string);
                }
                if (!TextUtils.isEmpty(string2)) {
                    jSONObject.put("value", string2);
                }
                JSONObject jSONObject4 = jSONObject2.getJSONObject("report");
                JSONObject jSONObject5 = jSONObject.getJSONObject("report");
                // Report fields are merged only when the target action already has a report. None
                // is created here, unlike in mergeActionInfo.
                if (jSONObject4 != null && jSONObject5 != null) {
                    String string3 = jSONObject4.getString("spm");
                    String string4 = jSONObject4.getString("scm");
                    String string5 = jSONObject4.getString("arg1");
                    JSONObject jSONObject6 = jSONObject4.getJSONObject("trackInfo");
                    if (!TextUtils.isEmpty(string3)) {
                        jSONObject5.put("spm", string3);
                    }
                    if (!TextUtils.isEmpty(string4)) {
                        jSONObject5.put("scm", string4);
                    }
                    if (!TextUtils.isEmpty(string5)) {
                        jSONObject5.put("arg1", string5);
                    }
                    if (jSONObject6 != null && jSONObject6.size() > 0) {
                        JSONObject trackInfo = jSONObject5.getJSONObject("trackInfo");
                        if (trackInfo == null) {
                            trackInfo = MiscUtils.createJSONObject(jSONObject5, "trackInfo");
                        }
                        // trackInfo entries are added over the existing ones, so an inner node's
                        // key replaces an outer node's and the target's own value.
                        trackInfo.putAll(jSONObject6);
                    }
                }
            }
        }
    }

    /**
     * Writes a debug int into the soku.debug preferences asynchronously; getMtopApiIndex reads one
     * of these keys.
     */
    public static void saveDebugInt(Context context, String str, int i2) {
        SharedPreferences.Editor edit = context.getSharedPreferences("soku.debug", 0).edit();
        edit.putInt(str, i2);
        edit.apply();
    }

    /**
     * Registers the view's global-layout listener on the result list's ViewTreeObserver, so
     * exposure runs after the next layout. The listener is created once and stored on the view, so
     * later calls reuse the same instance.
     */
    public static void doExposure(SearchResultView searchResultView) {
        SearchLog.log("doExposure");
        try {
            ViewGroup fragmentRecyclerView = searchResultView.getFragmentRecyclerView();
            if (fragmentRecyclerView == null) {
                TLog.logw("NewArchSearchFragment getRecyclerView() is null");
                return;
            }
            ViewTreeObserver viewTreeObserver = fragmentRecyclerView.getViewTreeObserver();
            if (viewTreeObserver == null) {
                TLog.logw("NewArchSearchFragment getRecyclerView().getViewTreeObserver() is null");
            } else if (!viewTreeObserver.isAlive()) {
                TLog.logw("NewArchSearchFragment getRecyclerView().getViewTreeObserver() is not alive");
            } else {
                ViewTreeObserver.OnGlobalLayoutListener viewObserverLayoutListener = searchResultView.getViewObserverLayoutListener();
                if (viewObserverLayoutListener == null) {
                    SearchLog.log("doExposure layoutListener is null");
                    viewObserverLayoutListener = new ExposureLayoutListener(searchResultView);
                    searchResultView.setViewObserverLayoutListener(viewObserverLayoutListener);
                }
                viewTreeObserver.addOnGlobalLayoutListener(viewObserverLayoutListener);
            }
        } catch (IllegalStateException unused) {
            // An IllegalStateException is retried once on a freshly fetched observer with the
            // stored listener; other exceptions are only logged.
            ViewGroup fragmentRecyclerView2 = searchResultView.getFragmentRecyclerView();
            if (fragmentRecyclerView2 == null) {
                return;
            }
            ViewTreeObserver viewTreeObserver2 = fragmentRecyclerView2.getViewTreeObserver();
            if (!viewTreeObserver2.isAlive()) {
                TLog.logw("NewArchSearchFragment getRecyclerView().getViewTreeObserver() when exception is not alive");
                return;
            }
            viewTreeObserver2.addOnGlobalLayoutListener(searchResultView.getViewObserverLayoutListener());
        } catch (Exception e2) {
            SearchLog.logException("on GlobalLayoutListener", e2);
        }
    }

    /**
     * Maps the module's children to AlveNia cards and drops the ones marked with type -1.
     */
    public static void processNodeChildren(Node node) {
        if (node == null || ListUtils.isEmpty(node.getChildren())) {
            return;
        }
        // The config is created once and shared by all calls. Native-to-AlveNia conversion stays on
        // unless debugging is enabled and the debug flag forbids it.
        if (cardConfig == null) {
            cardConfig = new GaiaXBridgeCardProcessorConfig();
            cardConfig.setNameSpace("yksearch");
            cardConfig.setNeedNativeToAlvenia(!GlobalConfig2.debugEnabled
                    || !GlobalConfig2.appContext.getSharedPreferences("soku.debug", 0).getBoolean("debug.forbidNativeToAlvenia", false));
            cardConfig.setConfigCallBack(new CardBridgeConfig());
        }
        // The namespace is written on every call, so it is yksearch before each use of the shared
        // config.
        cardConfig.setNameSpace("yksearch");
        GaiaXBridgeCardProcessorConfig config = cardConfig;
        if (AlveNiaNodeUtils.isEmpty(node.getChildren())) {
            return;
        }
        Iterator<Node> it = node.getChildren().iterator();
        while (it.hasNext()) {
            Node next = it.next();
            // A child that is not mapped as a whole is processed item by item. Items that come
            // back with type -1 are removed, and a child left with no items is itself marked -1.
            if (next != null && !AlveNiaNodeUtils.processAlveNiaNodeMapping(config, null, next, true)) {
                boolean hasVisibleChild = false;
                if (!AlveNiaNodeUtils.isEmpty(next.getChildren())) {
                    Iterator<Node> it2 = next.getChildren().iterator();
                    while (it2.hasNext()) {
                        Node next2 = it2.next();
                        AlveNiaNodeUtils.processAlveNiaNodeMapping(config, next, next2, false);
                        if (next2.getType() == -1) {
                            it2.remove();
                            continue;
                        }
                        hasVisibleChild = true;
                    }
                }
                if (!hasVisibleChild) {
                    next.setType(-1);
                }
            }
            // Removal goes through the iterator so the list can shrink during the loop. Marked
            // children are dropped whether the mark came from the mapping or from the empty-item
            // rule.
            if (next != null && next.getType() == -1) {
                it.remove();
            }
        }
    }

    /**
     * Sets the shared channel code from a login provider name: first provider 3, second 2, third
     * 1, alipay 7, taobao 6. Any other name leaves the previous code in place.
     */
    public static void setSearchChannel(String str) {
        if (FirstLoginProvider.NAME.equals(str)) {
            SearchChannel.channelCode = "3";
        } else if (SecondLoginProvider.NAME.equals(str)) {
            SearchChannel.channelCode = "2";
        } else if (ThirdLoginProvider.NAME.equals(str)) {
            SearchChannel.channelCode = "1";
        } else if ("alipay".equals(str)) {
            SearchChannel.channelCode = "7";
        } else if ("taobao".equals(str)) {
            SearchChannel.channelCode = "6";
        }
    }

    /**
     * Event counterpart of traceOperation without content and reference ids; the same timestamp
     * goes to TraceLog and the debug panel.
     */
    public static void traceEvent(String str, String str2, String str3, String str4, String str5) {
        long currentTimeMillis = System.currentTimeMillis();
        TraceLog.event("TSchedule-Android", str, currentTimeMillis, str2, str3, str4, str5);
        logTsDebug("TS.TraceLog_event", buildTraceParams(null, null, "TSchedule-Android", str, currentTimeMillis, str2, str3, str4, str5), null);
    }

    /**
     * Prepares the tracker manager for this activity and sets debug output from the debug switch.
     * The manager is given a module config under search_auto_tracker_all, with click tracking on,
     * plain exposure off and exposure verification on.
     */
    public static void initTracker(Activity activity) {
        YKTrackerManager yKTrackerManager = YKTrackerManager.a_2.a;
        yKTrackerManager.a(activity);
        yKTrackerManager.setDebug(ListUtils.isDebugEnabled(activity));
        ModuleConfig.Builder builder = new ModuleConfig.Builder();
        builder.clickEnable = true;
        builder.exposureEnable = false;
        builder.verifyExposureEnable = true;
        yKTrackerManager.j("search_auto_tracker_all", builder.build());
    }

    /**
     * Picks the image path for a poster: fixed legacy sizes via bindPosterFallback when there is
     * no new image info, otherwise scale-driven sizing in bindScaledImage.
     */
    public static void bindPosterImage(PosterDTO posterDTO, TUrlImageView tUrlImageView, boolean z, boolean z2, int i2, ImageSetListener imageSetListener, boolean z3) {
        NewImageInfoDTO newImageInfoDTO = posterDTO.newImgInfo;
        if (newImageInfoDTO == null) {
            bindPosterFallback(posterDTO, tUrlImageView, imageSetListener);
        } else {
            bindScaledImage(newImageInfoDTO, tUrlImageView, z, z2, i2, imageSetListener, z3);
        }
    }

    /**
     * Gives the filter a trackInfoStr made from the page's track info, with the filter's own
     * report trackInfo layered on top so the filter's keys win. Returns the same filter on
     * success. A missing filter, fragment, container, search model value or track info, or a parse
     * exception, returns null and leaves the filter untouched.
     */
    public static NewFilter0407DTO attachTrackInfo(NewFilter0407DTO newFilter0407DTO, GenericFragment genericFragment) {
        if (newFilter0407DTO == null) {
            return null;
        }
        if (genericFragment == null) {
            return null;
        }
        if (genericFragment.getPageContainer() == null) {
            return null;
        }
        ModelValue property = genericFragment.getPageContainer().getProperty();
        if (property == null) {
            return null;
        }
        if (!(property instanceof SearchModelValue)) {
            return null;
        }
        SearchModelValue searchModelValue = (SearchModelValue) property;
        if (searchModelValue == null) {
            return null;
        }
        try {
            if (searchModelValue.getTrackInfo() == null) {
                return null;
            }
            // The page track info is copied by serializing and reparsing, so adding the filter's
            // keys does not change the page's object.
            JSONObject jSONObject = JSON.parseObject(searchModelValue.getTrackInfo().toJSONString());
            Action action = newFilter0407DTO.action;
            if (action != null) {
                Action.Report report = action.report;
                if (report != null) {
                    JSONObject trackInfo = report.trackInfo;
                    if (trackInfo != null) {
                        jSONObject.putAll(trackInfo);
                    }
                }
            }
            newFilter0407DTO.trackInfoStr = jSONObject.toJSONString();
            return newFilter0407DTO;
        } catch (JSONException unused) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a JSON array of strings into TopicPattern objects, skipping empty strings; a null or
     * empty array gives null.
     */
    public static List<TopicPattern> parseTagList(JSONArray jSONArray) {
        if (jSONArray == null || jSONArray.size() <= 0) {
            return null;
        }
        ArrayList<TopicPattern> arrayList = new ArrayList<>();
        for (String next : (Iterable<String>) (Iterable) jSONArray) {
            if (!TextUtils.isEmpty(next)) {
                arrayList.add(new TopicPattern(next));
            }
        }
        return arrayList;
    }

    public static void bindScaledImage(NewImageInfoDTO newImageInfoDTO, TUrlImageView tUrlImageView, boolean z, boolean z2, int i2, ImageSetListener imageSetListener, boolean z3) {
        ResCacheUtil.CellSizeHolder cellSizeHolder = ResCacheUtil.getInstance().cellSizeHolder;
        if (z) {
            // Vertical mode survives only when a vertical thumbnail exists, so asking for vertical
            // on an item without one falls back to horizontal.
            z = !TextUtils.isEmpty(newImageInfoDTO.vThumbUrl);
        }
        // Scale choice: vertical uses vScale unless the image is cut, with 3:4 as default.
        // Horizontal cut images use 4:3, or 16:9 with z3. Horizontal uncut images use their own
        // scale, else the same 4:3 or 16:9 default. So horizontal, cut and z3 give 16:9.
        String scale = "3:4";
        if (newImageInfoDTO != null) {
            if (z) {
                if (!newImageInfoDTO.isCut && !TextUtils.isEmpty(newImageInfoDTO.vScale)) {
                    scale = newImageInfoDTO.vScale;
                }
            } else if (newImageInfoDTO.isCut) {
                if (!z3) {
                    scale = "4:3";
                } else {
                    scale = "16:9";
                }
            } else if (!TextUtils.isEmpty(newImageInfoDTO.scale)) {
                scale = newImageInfoDTO.scale;
            } else if (!z3) {
                scale = "4:3";
            } else {
                scale = "16:9";
            }
        }
        // z2 and i2 decide which side is fixed in getCachedSize; a side that computes to zero
        // falls back to the poster defaults for the chosen orientation.
        ResCacheUtil.DoubleCellSize cachedSize = getCachedSize(cellSizeHolder, scale, z, z2, i2);
        ViewGroup.LayoutParams layoutParams = tUrlImageView.getLayoutParams();
        layoutParams.width = cachedSize.width;
        layoutParams.height = cachedSize.height;
        // The old URL is cleared first, so a recycled view does not keep showing the previous
        // image while the new one loads or when no URL is set below.
        tUrlImageView.setImageUrl(null);
        String str;
        if (z) {
            str = newImageInfoDTO.vThumbUrl;
        } else {
            str = newImageInfoDTO.thumbUrl;
        }
        if (!TextUtils.isEmpty(str)) {
            // The resized URL asks the server for an image of exactly the computed layout size.
            String str2 = buildOssResizeUrl(str, layoutParams.width, layoutParams.height);
            if (str2 != null) {
                // With a listener, the URL and size go to the listener instead of the view; the
                // layout params have been changed in place either way.
                if (imageSetListener != null) {
                    imageSetListener.onSetImageListener(layoutParams.width, layoutParams.height, str2);
                } else {
                    tUrlImageView.setImageUrl(str2);
                }
            }
        }
    }

    /**
     * Clears the input method manager's references to views of the given context to avoid leaking it.
     */
    public static void clearInputMethodLeak(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        if (inputMethodManager == null) {
            return;
        }
        // These private InputMethodManager fields are read by reflection; a field missing on the
        // running platform throws and is skipped by the catch.
        String[] strArr = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (int i2 = 0; i2 < 4; i2++) {
            String str = strArr[i2];
            try {
                Field declaredField = inputMethodManager.getClass().getDeclaredField(str);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                Object obj = declaredField.get(inputMethodManager);
                // Only references whose view belongs to this exact context are cleared, so views
                // of other windows are left alone.
                if (obj != null && obj instanceof View && ((View) obj).getContext() == context) {
                    declaredField.set(inputMethodManager, null);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Maps each topic key to its pattern list, keeping only keys with a non-empty array that
     * yields at least one pattern. A null or empty object gives null; an object whose entries are
     * all dropped gives an empty map.
     */
    public static Map<String, List<TopicPattern>> parseMultiTagMap(JSONObject jSONObject) {
        if (jSONObject == null || jSONObject.size() <= 0) {
            return null;
        }
        HashMap<String, List<TopicPattern>> hashMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : jSONObject.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                JSONArray jSONArray = (JSONArray) entry.getValue();
                if (jSONArray != null && jSONArray.size() > 0) {
                    List<TopicPattern> tagList = parseTagList(jSONArray);
                    if (tagList != null && tagList.size() > 0) {
                        hashMap.put(entry.getKey(), tagList);
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * Legacy poster binding. A vertical thumbnail picks the vertical fixed size and sets the
     * ScaleImageView cut flag; otherwise the horizontal size is used without cut.
     */
    public static void bindPosterFallback(PosterDTO posterDTO, TUrlImageView tUrlImageView, ImageSetListener imageSetListener) {
        if (!TextUtils.isEmpty(posterDTO.vThumbUrl)) {
            int width = ResCacheUtil.getInstance().posterVerticalWidth;
            int height = ResCacheUtil.getInstance().posterVerticalHeight;
            ViewGroup.LayoutParams layoutParams = tUrlImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            tUrlImageView.setLayoutParams(layoutParams);
            if (tUrlImageView instanceof ScaleImageView) {
                ((ScaleImageView) tUrlImageView).setCut(true);
            }
        } else {
            int width = ResCacheUtil.getInstance().posterHorizontalWidth;
            int height = ResCacheUtil.getInstance().posterHorizontalHeight;
            ViewGroup.LayoutParams layoutParams = tUrlImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            tUrlImageView.setLayoutParams(layoutParams);
            if (tUrlImageView instanceof ScaleImageView) {
                ((ScaleImageView) tUrlImageView).setCut(false);
            }
        }
        String str;
        // The URL prefers thumbUrl and falls back to vThumbUrl, so an item with both gets the
        // vertical size but the horizontal URL.
        if (TextUtils.isEmpty(posterDTO.thumbUrl)) {
            str = posterDTO.vThumbUrl;
        } else {
            str = posterDTO.thumbUrl;
        }
        // The view is cleared first. With a listener only the listener receives the URL, with 0 by
        // 0 as size since no resize is computed here.
        tUrlImageView.setImageUrl(null);
        if (imageSetListener == null) {
            tUrlImageView.setImageUrl(str);
        } else {
            imageSetListener.onSetImageListener(0, 0, str);
        }
    }

    /**
     * Logs at error level under SearchUTExposure only in debug mode and for non-empty text.
     */
    public static void logUtExposure(String str) {
        if (ListUtils.isDebugEnabled(HomeUtils.application) && !TextUtils.isEmpty(str)) {
            Log.e("SearchUTExposure", str);
        }
    }

    /**
     * Track map for a DTO with no extra params; see buildTrackMapWith.
     */
    public static Map<String, String> buildTrackMap(SearchBaseDTO searchBaseDTO) {
        return buildTrackMapWith(searchBaseDTO, null);
    }

    public static void initRecyclerView(GenericFragment genericFragment, RecyclerView recyclerView, RecyclerBinder recyclerBinder) {
        if (recyclerView == null) {
            SearchLog.log("initRecycleViewSettings recyclerView is null");
            return;
        }
        if (recyclerBinder == null) {
            SearchLog.log("initRecycleViewSettings vLayoutSettings is null");
            return;
        }
        // Zero add, remove and move durations and no change animations make list updates appear at
        // once.
        androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        itemAnimator.setAddDuration(0L);
        itemAnimator.setRemoveDuration(0L);
        itemAnimator.setMoveDuration(0L);
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerBinder.itemAnimator = itemAnimator;
        WrappedVirtualLayoutManager layoutManager = (WrappedVirtualLayoutManager) (recyclerBinder.layoutManager = new WrappedVirtualLayoutManager(genericFragment.getContext()));
        recyclerBinder.adapter = new ScrollHelper(layoutManager, true);
        // bindTo attaches the animator, the WrappedVirtualLayoutManager and the ScrollHelper
        // adapter to the list; a null list or binder only logs.
        recyclerBinder.bindTo(recyclerView);
        SearchLog.log("initRecycleViewSettings complete");
    }

    /**
     * Inserts a spacer at the start of the module's children. Without a previous module, a type-3
     * spacer is added unless the first child is type 1100. With one, a module starting with type
     * 1051 gets a type-1 spacer unless the previous module ends with type 1057; any other module
     * gets a type-1 spacer.
     */
    public static void insertSpaceNode(Node node, Node node2) {
        if (node2 == null) {
            if (getFirstTypeInModule(node) != 1100) {
                node.getChildren().add(0, createSpaceNodeNoBg(3));
            }
        } else if (getFirstTypeInModule(node) == 1051) {
            if (getLastTypeInModule(node2) != 1057) {
                node.getChildren().add(0, createSpaceNodeNoBg(1));
            }
        } else {
            node.getChildren().add(0, createSpaceNodeNoBg(1));
        }
    }

    /**
     * Logs at error level under NEW_ARCH_SEARCH in debug mode or in non-production builds; null is
     * ignored.
     */
    public static void logNewArch(String str) {
        if (str != null && (ListUtils.isDebugEnabled(HomeUtils.application) || !ListUtils.isProductionBuild())) {
            Log.e("NEW_ARCH_SEARCH", str);
        }
    }

    /**
     * Produces the track_info, spm, scm and arg1 map for a DTO. trackInfoStr is filled from the
     * action when empty, and extra params are merged in through updateTrackInfoStr. Both changes
     * stay on the DTO, so later calls see them. A null DTO gives an empty map.
     */
    public static Map<String, String> buildTrackMapWith(SearchBaseDTO searchBaseDTO, Map<String, String> map) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (searchBaseDTO == null) {
            return hashMap;
        }
        if (TextUtils.isEmpty(searchBaseDTO.trackInfoStr)) {
            searchBaseDTO.trackInfoStr = Action.generateTrackInfoStr(searchBaseDTO.action);
        }
        if (map != null) {
            searchBaseDTO.updateTrackInfoStr(map);
        }
        return buildTrackMapFromInfo(searchBaseDTO, searchBaseDTO.trackInfoStr);
    }

    /**
     * Wires the result view: stores the activity and attaches an ImeHideScrollListener for
     * scrolling and an ExposureScrollListener for idle. It also finds the loading view and, when a
     * fragment is attached, builds an error view 50 dp below the top with a refresh listener.
     */
    public static void initFragmentViews(SearchResultView searchResultView) {
        FragmentActivity fragmentActivity = searchResultView.getFragmentActivity();
        if (fragmentActivity == null) {
            return;
        }
        searchResultView.setFragmentActivity(fragmentActivity);
        ScrollRecyclerView scrollRecyclerView = (ScrollRecyclerView) searchResultView.getFragmentRecyclerView();
        if (scrollRecyclerView != null) {
            searchResultView.setFragmentScrollRecyclerView(scrollRecyclerView);
            scrollRecyclerView.setOnScrollHideListener(new ImeHideScrollListener(searchResultView));
            scrollRecyclerView.setOnScrollIdleListener(new ExposureScrollListener(searchResultView));
        }
        ViewGroup fragmentRootView = searchResultView.getFragmentRootView();
        if (fragmentRootView == null) {
            return;
        }
        searchResultView.setFragmentLoadingView((YKLoading) fragmentRootView.findViewById(R.id.loading));
        if (searchResultView.getTheFragment() != null) {
            YKPageErrorView yKPageErrorView = new YKPageErrorView(HomeUtils.application);
            yKPageErrorView.setFocusable(true);
            yKPageErrorView.setFocusableInTouchMode(true);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = HomeUtils.dpToPx(HomeUtils.application, 50.0f);
            yKPageErrorView.setLayoutParams(layoutParams);
            yKPageErrorView.setOnRefreshClickListener(new RefreshClickListener(searchResultView));
            searchResultView.setErrorView(yKPageErrorView);
        }
    }

    /**
     * Splits str on the separator str2, then each piece on the first delimiter str3; keys are
     * always trimmed, values only when z is true. ("a=1; b = 2", ";", "=", true) gives {a=1, b=2}.
     * An empty separator or delimiter maps the whole trimmed string to ""; null input returns
     * null.
     */
    public static HashMap<String, String> parseKeyValueString(String str, String str2, String str3, boolean z) {
        if (str == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
            hashMap.put(trimWhitespace(str), "");
            return hashMap;
        }
        LinkedList<String> linkedList = new LinkedList<>();
        // Empty pieces are kept, so "a;;b" also maps an empty key to an empty value.
        if (str2.length() != 0) {
            int i2 = 0;
            while (true) {
                int indexOf = str.indexOf(str2, i2);
                if (indexOf < 0) {
                    break;
                }
                linkedList.add(str.substring(i2, indexOf));
                i2 = str2.length() + indexOf;
            }
            linkedList.add(str.substring(i2));
        } else {
            linkedList.add(str);
        }
        Iterator<String> it = linkedList.iterator();
        int length = str3.length();
        while (it.hasNext()) {
            String str4 = it.next();
            int indexOf2 = str4.indexOf(str3);
            // A piece whose delimiter is missing, or at index 0, becomes a key with an empty
            // value, so "=x" maps "=x" to "".
            if (indexOf2 > 0) {
                String substring = str4.substring(indexOf2 + length);
                if (z) {
                    substring = trimWhitespace(substring);
                }
                hashMap.put(trimWhitespace(str4.substring(0, indexOf2)), substring);
            } else {
                hashMap.put(trimWhitespace(str4), "");
            }
        }
        return hashMap;
    }

    /**
     * Marks a Walle result as succeeded or not; isWalleSuccess reads the same key.
     */
    public static void putWalleSuccess(JSONObject jSONObject, boolean z) {
        if (jSONObject != null) {
            jSONObject.put("is_walle_success", (Object) Boolean.valueOf(z));
        }
    }

    /**
     * arg1 falls back to defaultArg1 when there is no action, arg1 is empty, or the report is
     * null, which is caught as NullPointerException.
     */
    public static Map<String, String> buildTrackMapFromInfo(SearchBaseDTO searchBaseDTO, String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", str);
        hashMap.put("spm", searchBaseDTO.getSPM());
        hashMap.put("scm", searchBaseDTO.getSCM());
        try {
            Action action = searchBaseDTO.action;
            if (action == null || TextUtils.isEmpty(action.report.arg1)) {
                hashMap.put("arg1", "defaultArg1");
            } else {
                hashMap.put("arg1", searchBaseDTO.action.report.arg1);
            }
        } catch (NullPointerException unused) {
            hashMap.put("arg1", "defaultArg1");
        }
        return hashMap;
    }

    /**
     * Walle debug logging defaults to on when the config key is missing.
     */
    public static boolean isWalleDebugEnabled() {
        return VelsaRoConfig.getBoolean("enableWalleDebugLog", true);
    }

    /**
     * Trims from both ends the ASCII space, CR, LF and tab, plus the ideographic space, no-break
     * space, figure space and narrow no-break space, which String.trim leaves in place. A string
     * of only such characters gives ""; null gives null.
     */
    public static String trimWhitespace(String str) {
        if (str == null) {
            return null;
        }
        int length = str.length() - 1;
        int i2 = 0;
        while (i2 <= length && " \r\n\t\u3000\u00a0\u2007\u202f".indexOf(str.charAt(i2)) >= 0) {
            i2++;
        }
        while (length >= i2 && " \r\n\t\u3000\u00a0\u2007\u202f".indexOf(str.charAt(length)) >= 0) {
            length--;
        }
        return str.substring(i2, length + 1);
    }

    /**
     * Collects, for every page view of the session, the page view itself and the actions that
     * followed it, grouped by action type and name.
     */
    public static JSONObject buildBehaviorJson(String str, String str2, String str3, String[] strArr, String[] strArr2, long j2, long j3, int i2) {
        HashMap hashMap = MiscUtils.hashMapOf("scene", str2, "bizId", str3);
        hashMap.put("actionType", "pv");
        hashMap.put("sessionId", str);
        // All page views for the scene, business id and session are loaded first; with none the
        // method returns null, not an empty object.
        ArrayList<UserActionNode> queryNodes = UserActionNode.queryNodes(hashMap, -1);
        if (queryNodes == null || queryNodes.size() <= 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        for (UserActionNode userActionNode : queryNodes) {
            // For each page view, the query joins the edge table to the node table to get the
            // nodes linked on the right of this page view.
            StringBuilder sb = MiscUtils.newBuilderWith("select b.* from dc_userBehavior_edge a left join dc_userBehavior_node b on (a.rightNode=b.seqId) where leftNode=",
                    new StringBuilder("").append(userActionNode.seqId).toString());
            // Type and name filters become quoted IN lists with single quotes doubled; types
            // [click, it's] give rightActionType in ('click','it''s'). An empty list adds no
            // condition.
            if (strArr != null || strArr2 != null) {
                StringBuilder sb2 = new StringBuilder();
                if (strArr != null && strArr.length > 0) {
                    int i3 = 0;
                    while (i3 < strArr.length) {
                        sb2.append("'");
                        sb2.append(String.valueOf(strArr[i3]).replace("'", "''"));
                        sb2.append("'");
                        i3++;
                        if (i3 < strArr.length) {
                            sb2.append(",");
                        }
                    }
                }
                StringBuilder sb3 = new StringBuilder();
                if (strArr2 != null && strArr2.length > 0) {
                    int i4 = 0;
                    while (i4 < strArr2.length) {
                        sb3.append("'");
                        sb3.append(String.valueOf(strArr2[i4]).replace("'", "''"));
                        sb3.append("'");
                        i4++;
                        if (i4 < strArr2.length) {
                            sb3.append(",");
                        }
                    }
                }
                String sb4 = sb2.toString();
                if (!TextUtils.isEmpty(sb4)) {
                    MiscUtils.appendFour(sb, " and rightActionType", " in ", "(", sb4);
                    sb.append(")");
                }
                String sb5 = sb3.toString();
                if (!TextUtils.isEmpty(sb5)) {
                    MiscUtils.appendFour(sb, " and rightActionName", " in ", "(", sb5);
                    sb.append(")");
                }
            }
            // The time window applies only when both bounds are positive; one bound alone is
            // ignored.
            if (j2 > 0 && j3 > 0) {
                MiscUtils.appendLabeledLong(sb, " and createTime>=", j2, " and createTime<=");
                sb.append(j3);
            }
            // Rows come newest first by id, and a positive i2 caps each page view's linked nodes
            // at that many.
            if (i2 > 0) {
                sb.append(" order by id DESC limit 0,");
                sb.append(i2);
            } else {
                sb.append(" order by id DESC");
            }
            String sql = sb.toString();
            SQLiteDatabase database = NodeStore.getDatabase();
            List<UserActionNode> nodes;
            if (database == null) {
                TLog.loge("velsaro_track", "VelsaRoEdge", "getRightNodesByLeft sqLiteDatabase null");
                nodes = null;
            } else {
                DbCursorImpl cursor = (DbCursorImpl) database.rawQuery(sql, null);
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    nodes = null;
                } else {
                    ArrayList<UserActionNode> rows = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        rows.add(UserActionNode.fromCursor(cursor));
                    }
                    cursor.close();
                    nodes = rows;
                }
            }
            if (nodes == null) {
                nodes = new ArrayList<>();
            }
            // The page view itself joins its own results when there is no type filter, or when the
            // filter includes pv.
            if (strArr != null && strArr.length > 0) {
                for (String actionType : strArr) {
                    if ("pv".equals(actionType)) {
                        nodes.add(userActionNode);
                        break;
                    }
                }
            } else {
                nodes.add(userActionNode);
            }
            for (UserActionNode userActionNode2 : nodes) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("actionType", userActionNode2.actionType);
                jSONObject2.put("scene", userActionNode2.scene);
                jSONObject2.put("seqId", Long.valueOf(userActionNode2.seqId));
                jSONObject2.put("bizId", userActionNode2.bizId);
                jSONObject2.put("bizArgs", userActionNode2.bizArgs);
                jSONObject2.put("createTime", Long.valueOf(userActionNode2.createTime));
                jSONObject2.put("updateTime", Long.valueOf(userActionNode2.updateTime));
                jSONObject2.put("actionDuration", Long.valueOf(userActionNode2.actionDuration));
                // pv entries carry session and navigation fields. leave and other actions point
                // back to their page view through pvSeqId, and only other actions carry actionName
                // and actionArgs.
                if (TextUtils.equals(userActionNode2.actionType, "pv")) {
                    jSONObject2.put("sessionId", userActionNode2.sessionId);
                    jSONObject2.put("fromScene", userActionNode2.fromScene);
                    jSONObject2.put("toScene", userActionNode2.toScene);
                    jSONObject2.put("isFirstEnter", Boolean.valueOf(userActionNode2.isFirstEnter));
                } else if (TextUtils.equals(userActionNode2.actionType, "leave")) {
                    jSONObject2.put("pvSeqId", Long.valueOf(userActionNode.seqId));
                } else {
                    jSONObject2.put("actionArgs", userActionNode2.actionArgs);
                    jSONObject2.put("actionName", userActionNode2.actionName);
                    jSONObject2.put("pvSeqId", Long.valueOf(userActionNode.seqId));
                }
                // Output is grouped by action type. pv and leave entries go into a list array,
                // others into an array named after the action, for example {pv:{list:[...]},
                // click:{btnA:[...]}}.
                if (jSONObject.getJSONObject(userActionNode2.actionType) == null) {
                    jSONObject.put(userActionNode2.actionType, new JSONObject());
                }
                JSONObject jSONObject3 = jSONObject.getJSONObject(userActionNode2.actionType);
                // An array is created for any non-empty action name, pv included, so a named pv
                // also leaves an empty array beside its list.
                if (!TextUtils.isEmpty(userActionNode2.actionName) && jSONObject3.get(userActionNode2.actionName) == null) {
                    jSONObject3.put(userActionNode2.actionName, new JSONArray());
                }
                if (!TextUtils.equals(userActionNode2.actionType, "pv") && !TextUtils.equals(userActionNode2.actionType, "leave")) {
                    jSONObject3.getJSONArray(userActionNode2.actionName).add(jSONObject2);
                } else {
                    if (jSONObject3.getJSONArray("list") == null) {
                        jSONObject3.put("list", new JSONArray());
                    }
                    jSONObject3.getJSONArray("list").add(jSONObject2);
                }
            }
        }
        return jSONObject;
    }

    /**
     * Registry holding only the search creators and parsers from registerCreators, without the
     * basic parsers that createParserRegistry adds.
     */
    public static ConfigManager2 createDefaultParserRegistry() {
        ConfigManager2 configManager2 = new ConfigManager2();
        registerCreators(configManager2);
        return configManager2;
    }

    /**
     * True only when the FLUTTER feature is on and experiment 1092 returns group 2535 from the
     * Nobel SDK; a missing provider or any other group gives false.
     */
    public static boolean isFlutterAbEnabled() {
        boolean flutterEnabled = TaskScheduler.isFeatureEnabled("FLUTTER");
        boolean result = true;
        if (flutterEnabled) {
            NobelSdkProvider provider;
            boolean hit;
            if (!TextUtils.isEmpty("1092") && !TextUtils.isEmpty("2535") && (provider = ServiceFacade.getNobelSdkProvider()) != null
                    && "2535".equals(provider.hitAB("1092"))) {
                hit = true;
            } else {
                hit = false;
            }
            if (hit) {
                return result;
            }
        }
        return false;
    }

    /**
     * When the smart-pay switch is on (default on), records a search tap with SmartService, then
     * asks for the leave-search retain forecast, answered through SearchSmartCallback.
     */
    public static void submitSearchSmartAction() {
        try {
            if (RemoteConfig.getBoolean("yk_smart_pay_config", "OPEN_SUBMIT_SEARCH_SWITCH_KEY", true)) {
                org.json.JSONObject jSONObject = new org.json.JSONObject();
                jSONObject.put("biz", "search");
                jSONObject.put("behaviorType", "tap");
                jSONObject.put("behaviorDimension", "search_vip_content");
                jSONObject.put("dimensionValue", "1");
                SmartService.addActionEvent(jSONObject.toString());
            }
        } catch (Exception e2) {
            MiscUtils.logException(e2, new StringBuilder("addEvent Error："), "SearchSmartUtils");
        }
        try {
            // The switch is read again before the forecast, so the forecast is skipped when the
            // switch is now off or the read throws, even if the event was sent.
            if (!RemoteConfig.getBoolean("yk_smart_pay_config", "OPEN_SUBMIT_SEARCH_SWITCH_KEY", true)) {
                return;
            }
        } catch (Exception unused) {
            return;
        }
        SearchSmartCallback searchSmartCallback = new SearchSmartCallback();
        try {
            org.json.JSONObject jSONObject2 = new org.json.JSONObject();
            jSONObject2.put("eventId", "search-crm-retain-forecast");
            jSONObject2.put("pageName", "leave-search");
            SmartService.getForecast(jSONObject2.toString(), searchSmartCallback);
        } catch (Exception e3) {
            MiscUtils.logException(e3, new StringBuilder("triggerSearchAction forecastConfigJson Error："), "SearchSmartUtils");
        }
    }

    /**
     * Same as saveSharedString.
     */
    public static void saveSharedPref(String str, String str2, String str3) {
        SharedPreferences preferences = getPreferences(str);
        if (preferences != null) {
            MiscUtils.putString(preferences, str2, str3);
        }
    }

    public static Map<String, String> buildTrackMapWithTitle(SearchBaseDTO searchBaseDTO, String str) {
        // object_title is written into the DTO's stored trackInfoStr only when that string is
        // non-empty; otherwise buildTrackMapWith fills it from the action without the title.
        if (!TextUtils.isEmpty(searchBaseDTO.trackInfoStr)) {
            JSONObject trackInfo = JSON.parseObject(searchBaseDTO.trackInfoStr);
            trackInfo.put("object_title", str);
            searchBaseDTO.trackInfoStr = trackInfo.toJSONString();
        }
        Map<String, String> buildTrackMapWith = buildTrackMapWith(searchBaseDTO, null);
        String spmPrefix = null;
        if (!TextUtils.isEmpty(spmPrefix)) {
            HashMap<String, String> hashMap = (HashMap<String, String>) buildTrackMapWith;
            String str2 = hashMap.get("spm");
            if (!TextUtils.isEmpty(str2)) {
                String[] split = str2.split("\\.");
                StringBuilder sb = new StringBuilder();
                if (split != null && split.length > 3) {
                    sb.append(split[0]);
                    sb.append(".");
                    sb.append(split[1]);
                    sb.append(".");
                    MiscUtils.appendSegment(sb, split[2], ".", spmPrefix);
                }
                hashMap.put("spm", sb.toString());
            }
        }
        return buildTrackMapWith;
    }

    /**
     * Tablet layout means the screen width exceeds the responsive threshold and the long-to-short
     * side ratio is at most 1.5. 1600×2560 has ratio 1.6 and fails; 2000×2800 has ratio 1.4 and
     * passes if 2000 is above the threshold.
     */
    public static boolean isTabletLayout(Context context) {
        float width = DisplayUtils.getScreenWidth(context);
        float height = DisplayUtils.getScreenHeight(context);
        float ratio = Math.max(height, width) / Math.min(height, width);
        return width > ResponsiveUtils.getTabletThreshold() && ratio <= 1.5;
    }

    /**
     * Submits the smart action only for a DTO whose pay type passes isPayTypeValid.
     */
    public static void handlePayAction(SearchBaseDTO searchBaseDTO) {
        if (searchBaseDTO == null || !isPayTypeValid(searchBaseDTO.payType)) {
            return;
        }
        submitSearchSmartAction();
    }

    /**
     * Wraps the target in a RetryWrapper using timeInterval and repeatTimes from the config. A
     * missing or non-positive interval returns the target unchanged, and a null target returns
     * null.
     */
    public static RetryTarget wrapRetryRequest(JSONObject jSONObject, RetryTarget retryTarget) {
        if (retryTarget == null) {
            return null;
        }
        long longValue = jSONObject.getLongValue("timeInterval");
        if (longValue <= 0) {
            return retryTarget;
        }
        return new RetryWrapper(retryTarget, longValue, jSONObject.getIntValue("repeatTimes"));
    }

    /**
     * Installs the basic model, module, component and item parsers in slot 0 of groups 0 to 3.
     * registerCreators then replaces slot 0 of groups 0 and 1 with the search parsers, so only the
     * component and item groups keep the basic parsers.
     */
    public static ConfigManager2 createParserRegistry() {
        ConfigManager2 configManager2 = new ConfigManager2();
        ConfigManager2.ParserGroup parserSlot = configManager2.getParserGroup(0);
        DefaultModelParser basicModelParser = new DefaultModelParser();
        parserSlot.parsers.put(0, basicModelParser);
        ConfigManager2.ParserGroup parserSlot2 = configManager2.getParserGroup(1);
        BasicModuleParser basicModuleParser = new BasicModuleParser();
        parserSlot2.parsers.put(0, basicModuleParser);
        ConfigManager2.ParserGroup parserSlot3 = configManager2.getParserGroup(2);
        BasicComponentParser basicComponentParser = new BasicComponentParser();
        parserSlot3.parsers.put(0, basicComponentParser);
        ConfigManager2.ParserGroup parserSlot4 = configManager2.getParserGroup(3);
        BasicItemParser basicItemParser = new BasicItemParser();
        parserSlot4.parsers.put(0, basicItemParser);
        registerCreators(configManager2);
        return configManager2;
    }

    /**
     * Checks only the first render's URL for the substring; an empty list gives false.
     */
    public static boolean isComponentLinesRender(String str, List<Render> list) {
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        String str2 = list.get(0).url;
        return !TextUtils.isEmpty(str2) && str2.contains(str);
    }

    /**
     * Same as handlePayAction for raw JSON; a missing payType reads as 0 and fails the check.
     */
    public static void handlePayJson(JSONObject jSONObject) {
        if (!isPayTypeValid(jSONObject.getIntValue("payType"))) {
            return;
        }
        submitSearchSmartAction();
    }

    /**
     * Stores the URL pair with TScheduleStatusService when both are non-empty; any error is logged
     * under TS.Status rather than thrown.
     */
    public static void addRenderUrl(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            try {
                logTsStatus("TS.Status", "addRenderUrl aidl service is empty");
                Map<String, String> map = TScheduleStatusService.c_4;
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    TScheduleStatusService.o.put(str, str2);
                }
            } catch (Throwable th) {
                logTsStatusError("TS.Status", "addRenderUrl error", th);
            }
        }
    }

    /**
     * Copies the chat page fields into a flat map: roleId comes from the role name, and the
     * session, message, seq, request and round fields from the current exchange. A null value
     * gives an empty map, and null getters store null values.
     */
    public static Map<String, String> buildChatParams(ChatPageInfoValue chatPageInfoValue) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (chatPageInfoValue != null) {
            hashMap.put("chainName", chatPageInfoValue.getChainName());
            hashMap.put("bizId", chatPageInfoValue.getBizId());
            hashMap.put("pageName", chatPageInfoValue.getPageName());
            hashMap.put("roleId", chatPageInfoValue.getRoleName());
            hashMap.put("chatId", chatPageInfoValue.getChatId());
            hashMap.put("sessionId", chatPageInfoValue.getCurrentSessionId());
            hashMap.put("messageId", chatPageInfoValue.getCurrentMessageId());
            hashMap.put("seqId", chatPageInfoValue.getCurrentStreamSeqId());
            hashMap.put("parentSessionId", chatPageInfoValue.getParentSessionId());
            hashMap.put("question", chatPageInfoValue.getCurrentSendMessage());
            hashMap.put("requestId", chatPageInfoValue.getCurrentRequestId());
            hashMap.put("sessionRound", chatPageInfoValue.getCurrentSessionRound());
        }
        return hashMap;
    }

    /**
     * Compares loopers, so it is true only on the thread running the main looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static int getTertiaryInfoColor() {
        return ListUtils.getThemeColor("ykn_tertiaryInfo");
    }

    /**
     * Tags the view with the video id and spm of a play action so the playback data can be preloaded.
     */
    public static void addUpsData(View view, JSONObject jSONObject) {
        if (!isUpsRequestEnabled()) {
            SearchLog.logError("VideoMinPreloadUtils", "[addUpsData] - one config off.");
            return;
        }
        if (view != null && jSONObject != null) {
            Pair<String, String> upsData = null;
            try {
                if (jSONObject.containsKey("value") && jSONObject.containsKey("type") && jSONObject.containsKey("report")) {
                    String value = jSONObject.getString("value");
                    if (value.startsWith("youku://play")) {
                        Uri uri = Uri.parse(value);
                        if (!"pugv".equals(uri.getQueryParameter("playMode"))) {
                            String showId = uri.getQueryParameter("showid");
                            String vid = uri.getQueryParameter("vid");
                            String spm = jSONObject.getJSONObject("report").getString("spm");
                            // vid is preferred, with showid used when vid is absent. Any exception
                            // here, such as a missing report object, leaves the data empty.
                            upsData = TextUtils.isEmpty(vid) ? new Pair<>(showId, spm) : new Pair<>(vid, spm);
                        }
                    }
                }
            } catch (Exception unused) {
            }
            if (upsData == null) {
                SearchLog.logError("VideoMinPreloadUtils", "[addUpsData] - The ups data is empty.");
                return;
            }
            String str = upsData.first;
            String str2 = upsData.second;
            // Both the id and the spm must be non-empty before the view is tagged.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                view.setTag(R.id.tag_ups_data_vid, str);
                view.setTag(R.id.tag_ups_data_spm, str2);
                return;
            }
            SearchLog.logError("VideoMinPreloadUtils", "[addUpsData] - vid or spm is null.");
        }
    }

    /**
     * With enableTopicUrlMap on (the default), the alias comes from mapTopicAlias, which returns
     * the input when nothing matches; otherwise TopicAliasManager resolves it. An exception is
     * reported and null returned, and buildBehaviorName then falls back to the raw topic.
     */
    public static String getTopicAlias(String str) {
        String alias = null;
        try {
            alias = VelsaRoConfig.getBoolean("enableTopicUrlMap", true) ? mapTopicAlias(str) : TopicAliasManager.getInstance().resolveAlias(str);
        } catch (Exception e2) {
            ErrorReporter.report("getAlias", null, null, e2);
        }
        return alias;
    }

    /**
     * True only for a UGC item whose user has liveStatus "1".
     */
    public static boolean isUserLive(SearchUgcDTO searchUgcDTO) {
        if (searchUgcDTO != null) {
            UserDTO userDTO = searchUgcDTO.userDTO;
            if (userDTO != null && "1".equals(userDTO.liveStatus)) {
                return true;
            }
        }
        return false;
    }

    public static void setClickableText(Context context, TextView textView, int i2, String str, String str2, int i3, boolean z, View.OnClickListener onClickListener, UnExpandCallback unExpandCallback) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The full text is stored in the view's tag_text_value tag before any truncation.
        textView.setTag(R.id.tag_text_value, str);
        if (!z) {
            // When z is false, the work is posted as an EllipsizeTextTask so it runs after the
            // view has been laid out.
            textView.post(new EllipsizeTextTask(textView, str, str2, i2, context, i3, onClickListener, unExpandCallback));
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            if (!TextUtils.isEmpty(str2)) {
                SpannableString spannableString = new SpannableString(MiscUtils.concat2("  ", str2));
                // Only the suffix characters carry the ColorClickSpan; the two leading spaces do
                // not. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at its edges is not
                // covered.
                spannableString.setSpan(new ColorClickSpan(onClickListener, context, i3), spannableString.length() - str2.length(), spannableString.length(), 33);
                spannableStringBuilder.append(spannableString);
            }
            textView.setText(spannableStringBuilder);
        }
    }

    /**
     * Reports a page that failed to load: the point names the case (e.g. "soku_result_no_data"),
     * with the error code, the message and, when there is one, the api of the request.
     */
    public static void reportLoadError(String point, String errorCode, String msg, IRequest request) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("errorCode", (Object) errorCode);
        // Concatenating with "" turns a null message into the text null instead of leaving the key
        // out.
        jSONObject.put("errorMsg", (Object) ("" + msg));
        if (request != null) {
            jSONObject.put("api", (Object) request.getApiName());
        }
        UtLogger.logToUtWithToast(point, errorCode, jSONObject.toJSONString());
    }

    /**
     * How many columns the card asks to span in a multi-column list: its data's "layoutType",
     * 1 when it has none.
     */
    public static int getCardLayoutType(ComponentItem item) {
        if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
            return 1;
        }
        int layoutType = item.getProperty().getData().getIntValue("layoutType");
        return layoutType > 0 ? layoutType : 1;
    }

    /**
     * Reports a card render failure under soku_new_arch_card_render_error, with nulls turned into
     * the text null.
     */
    public static void reportRenderError(String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("errorMsg", (Object) ("" + str));
        jSONObject.put("exceptionMsg", (Object) ("" + str2));
        UtLogger.logToUtWithToast("soku_new_arch_card_render_error", "", jSONObject.toJSONString());
    }

    /**
     * Finds the Application through ActivityThread.currentActivityThread().mInitialApplication by
     * reflection, then through Globals.getApplication() as a fallback, and caches it. Reflection
     * failures are swallowed. A null from both sources is returned and both are tried again on the
     * next call.
     */
    public static synchronized Application application() {
        if (application == null) {
            Application app = null;
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                Field declaredField = cls.getDeclaredField("mInitialApplication");
                declaredField.setAccessible(true);
                app = (Application) declaredField.get(declaredMethod.invoke(null));
            } catch (Exception unused) {
            }
            application = app;
        }
        if (application == null) {
            try {
                application = Globals.getApplication();
            } catch (Throwable unused2) {
            }
        }
        return application;
    }

    /**
     * Reads the open_ups_request switch once, default "1", and serves the cached value afterwards.
     */
    public static boolean isUpsRequestEnabled() {
        if (upsRequestEnabled == null) {
            upsRequestEnabled = MiscUtils.getConfigValue("ns_detail_ups_request", "open_ups_request", "1");
        }
        return upsRequestEnabled;
    }

    /**
     * Returns an empty string unless the debug panel or the debug log writer is enabled, so the
     * key/value string is built only when it will be read.
     */
    public static String buildTraceParams(String str, String str2, String str3, String str4, long j2, String str5, String str6, String str7, String str8) {
        if (DebugPanel.Holder.instance.isEnabled() ? false : !DebugLogWriter.Holder.instance.isEnabled()) {
            return "";
        }
        return TraceEventHelper.build("cntID", str, "refID", str2, "module", str3, "tag", str4, "eventTime", MiscUtils.concatLong(j2, ""), "eventName", str5, "eventCode", str6, "codeMsg", str7, "ext", str8);
    }

    /**
     * Reports a failed API call with the current query, aaid, message, network label and, when a
     * request is given, its name, version and data params.
     */
    public static void reportApiError(String str, String str2, String str3, IRequest iRequest) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("k", (Object) GlobalConfig2.query);
        jSONObject.put("aaid", (Object) SearchTrackUtils.aaid);
        jSONObject.put("errorMsg", (Object) str3);
        String str4;
        // The label is WIFI for type 1, the telephony network type number for mobile type 0, OTHER
        // for any other type, and 无网络 when offline. It stays empty without a context or on an
        // exception.
        if (ListUtils.isNetworkConnected()) {
            str4 = "";
            Context context = GlobalConfig2.appContext;
            if (context != null) {
                try {
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            str4 = "WIFI";
                        } else if (type == 0) {
                            str4 = String.valueOf(((TelephonyManager) GlobalConfig2.appContext.getApplicationContext().getSystemService("phone")).getNetworkType());
                        } else {
                            str4 = "OTHER";
                        }
                    }
                } catch (Exception unused) {
                }
            }
        } else {
            str4 = "无网络";
        }
        jSONObject.put("network", (Object) str4);
        if (iRequest != null) {
            jSONObject.put("apiName", (Object) iRequest.getApiName());
            jSONObject.put("version", (Object) iRequest.getVersion());
            jSONObject.put("dataParams", (Object) iRequest.getDataParams());
        }
        UtLogger.logToUtWithToast(str, str2, jSONObject.toJSONString());
    }

    /**
     * Follows page view edges backwards from the given node, at most the given number of steps,
     * and returns the node reached after exactly that many steps.
     */
    public static UserActionNode queryEdgeNode(String str, int i2) {
        UserActionNode result = null;
        if (TextUtils.isEmpty(str)) {
            return result;
        }
        // Each pass finds the newest pv-to-pv edge whose right node is the current node and moves
        // to its left node. Starting at C with edges B→C and A→B, two steps end on A.
        for (; i2 > 0; i2--) {
            ArrayList<VelsaRoEdge> edges = null;
            DbCursor cursor = null;
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                // Null values are skipped by buildWhereClause, so only rightNode and the two
                // action types reach the where clause.
                hashMap.put("leftNode", null);
                hashMap.put("rightNode", str);
                hashMap.put("leftActionType", "pv");
                hashMap.put("leftActionName", null);
                hashMap.put("rightActionType", "pv");
                hashMap.put("rightActionName", null);
                String sql = "select * from dc_userBehavior_edge " + buildWhereClause(hashMap, true)
                        + " order by id DESC limit 0,1";
                SQLiteDatabase database = NodeStore.getDatabase();
                if (database == null) {
                    TLog.loge("velsaro_track", "VelsaRoEdge", "getEdge sqLiteDatabase null");
                } else {
                    cursor = database.rawQuery(sql, null);
                    DbCursorImpl edgeCursor = (DbCursorImpl) cursor;
                    if (edgeCursor.getCount() <= 0) {
                        edgeCursor.close();
                    } else {
                        edges = new ArrayList<>();
                        while (edgeCursor.moveToNext()) {
                            VelsaRoEdge edge = new VelsaRoEdge();
                            // Only the left node is stored on the edge object for each row.
                            edgeCursor.getLong(0);
                            edge.leftNode = edgeCursor.getString(1);
                            edgeCursor.getString(2);
                            edgeCursor.getString(3);
                            edgeCursor.getString(4);
                            edgeCursor.getString(5);
                            edgeCursor.getString(6);
                            JSON.parseObject(edgeCursor.getString(7));
                            edges.add(edge);
                        }
                        edgeCursor.close();
                    }
                }
            } catch (Exception e2) {
                MiscUtils.logException(e2, new StringBuilder("getEdge Exception "), "velsaro_track", "VelsaRoEdge");
                if (cursor != null) {
                    ((DbCursorImpl) cursor).close();
                }
                ErrorReporter.report("getEdgeException", null, null, e2);
                edges = null;
            }
            // Zero or several edges end the walk early, leaving i2 above zero, so no node is
            // returned.
            if (edges == null || edges.size() != 1) {
                break;
            }
            VelsaRoEdge edge = edges.get(0);
            str = MiscUtils.appendTwo(new StringBuilder(), edge.leftNode, "");
        }
        // Only a walk that completed every step looks up a node by seqId. Zero steps look up the
        // given id itself, and negative steps return null.
        if (i2 == 0) {
            String[] args = {str};
            SQLiteDatabase database = NodeStore.getDatabase();
            if (database == null) {
                TLog.loge("velsaro_track", "UserActionNode", "getNodeBySeqId sqLiteDatabase null");
                return result;
            }
            DbCursorImpl nodeCursor = (DbCursorImpl) database.rawQuery("select * from dc_userBehavior_node where seqId=?", args);
            if (nodeCursor.getCount() != 0) {
                nodeCursor.moveToNext();
                result = UserActionNode.fromCursor(nodeCursor);
                nodeCursor.close();
                return result;
            }
            nodeCursor.close();
        }
        return result;
    }

    public static boolean isListEmpty(List<TopicPattern> list) {
        return list == null || list.size() <= 0;
    }

    public static boolean launchSearchResult(Context context, Bundle bundle, ActivityOptionsCompat activityOptions) {
        try {
            Intent intent;
            // Light search screens open LightSearchResultActivity; every other context opens
            // NewArchSearchResultActivity.
            if (!(context instanceof LightSearchActivity) && !(context instanceof LightSearchResultActivity)) {
                intent = new Intent(context, NewArchSearchResultActivity.class);
            } else {
                intent = new Intent(context, LightSearchResultActivity.class);
            }
            intent.putExtra(SearchActivity.KEY_EXTRA_CN_FROM_HOME, SearchTrackUtils.keyword);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Outside a search activity the query is the global one. From a search activity it
            // comes from the search box, and an empty box aborts with false.
            if (!(context instanceof SearchActivity) && !(context instanceof LightSearchActivity)) {
                intent.putExtra("KEY_EXTRA_QUERY", GlobalConfig2.query);
            } else if (prepareSearchIntent((SearchActivityCallbacks) context, intent)) {
                return false;
            }
            // The result request is preloaded into the cache before the activity starts, unless
            // launched from light search, the bundle sets disablePreLoad, or preloading is
            // switched off.
            if (!(context instanceof LightSearchActivity) && (bundle == null || !bundle.getBoolean("disablePreLoad"))
                    && !SwitchUtil.isPreloadDisabled()) {
                IRequest request = MultiRequestBuilder.Holder.instance.buildForQuery(intent.getStringExtra("KEY_EXTRA_QUERY"), bundle);
                CacheManager.instance.enqueue("search_result", new NetworkCacheRequest(request));
            }
            // Activity options for a shared-element transition are used only when
            // ConfigLoader.preloadEnabled is set and the device supports shared elements.
            if (activityOptions != null && ConfigLoader.preloadEnabled && ListUtils.isSharedElementSupported()) {
                context.startActivity(intent, activityOptions.toBundle());
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e2) {
            // Any exception is logged and turned into false, so the caller learns that nothing was
            // launched.
            e2.printStackTrace();
            SearchLog.logException("launch serarch result error:", e2);
            return false;
        }
    }

    /**
     * Appends the DTO's spm, scm and trackInfoStr to existing entries, joined with ;, or sets them
     * when absent. track_info "x" followed by "y" gives "x;y". Nothing is added when both spm and
     * scm are empty.
     */
    public static void appendTrackArgs(Map<String, String> map, SearchBaseDTO searchBaseDTO) {
        String spm = searchBaseDTO.getSPM();
        String scm = searchBaseDTO.getSCM();
        if (TextUtils.isEmpty(spm) && TextUtils.isEmpty(scm)) {
            return;
        }
        if (map.containsKey("spm")) {
            map.put("spm", MiscUtils.joinThree(map.get("spm"), ";", spm));
        } else {
            map.put("spm", spm);
        }
        if (map.containsKey("scm")) {
            map.put("scm", MiscUtils.joinThree(map.get("scm"), ";", scm));
        } else {
            map.put("scm", scm);
        }
        if (map.containsKey("track_info")) {
            map.put("track_info", map.get("track_info") + ";" + searchBaseDTO.trackInfoStr);
        } else {
            map.put("track_info", searchBaseDTO.trackInfoStr);
        }
        logUtExposure("UTExposure appendArgs spm = " + spm);
    }

    /**
     * Reads a debug flag from the soku.debug preferences, false when unset.
     */
    public static boolean getDebugBoolean(Context context, String str) {
        return context.getSharedPreferences("soku.debug", 0).getBoolean(str, false);
    }

    /**
     * True when the page's event bus answers EVENT_RIGHT_CONTAINER_STATUS with code 200 and
     * hasRightContainerData set to the string true, and the layout also counts as landscape. The
     * base context's bus is preferred when there is one. A failed request is logged and counts as
     * false.
     */
    public static boolean isRightContainerShown(IContext iContext) {
        boolean z;
        if (iContext == null || iContext.getActivity() == null) {
            return false;
        }
        EventBus eventBus = iContext.getBaseContext() != null ? iContext.getBaseContext().getEventBus() : iContext.getEventBus();
        Event event = new Event("EVENT_RIGHT_CONTAINER_STATUS");
        try {
            Response request = eventBus.request(event);
            z = request.code == 200 && "true".equals(((Map) request.body).get("hasRightContainerData"));
        } catch (Exception e2) {
            SearchLog.logWithTag("SearchEventUtils", "exception message : " + e2.getMessage());
            z = false;
        }
        return z && isLandscapeLayout(iContext.getActivity(), iContext.getActivity().getResources().getConfiguration());
    }

    /**
     * Shows a TSchedule log line in the debug panel; trace events are rendered key by key.
     */
    public static void logTsDebug(String str, String str2, Throwable th) {
        DebugPanel debugPanel = DebugPanel.Holder.instance;
        // Nothing is shown unless the debug panel is enabled.
        if (debugPanel.isEnabled() && debugPanel.isEnabled()) {
            switch (str) {
                case "TS.TraceLog_event":
                case "TS.TraceLog_operation":
                    try {
                        TSDebugView.Adapter.a_2 item = new TSDebugView.Adapter.a_2();
                        item.a = 0;
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(DebugPanel.getTimeString() + ": ");
                        JSONObject parseObject = JSON.parseObject(str2);
                        // Housekeeping keys are removed, so only the tag, event name, message and
                        // similar fields are listed.
                        parseObject.remove("cntID");
                        parseObject.remove("refID");
                        parseObject.remove("eventTime");
                        parseObject.remove("module");
                        parseObject.remove("eventCode");
                        // ext is shown as a separate pretty-printed JSON block when it parses, and
                        // as raw text otherwise.
                        Object ext = parseObject.remove("ext");
                        if (ext != null) {
                            try {
                                JSONObject extJson = JSON.parseObject(ext.toString());
                                if (extJson != null) {
                                    item.d = JSON.toJSONString(extJson, true);
                                } else {
                                    item.d = ext.toString();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                item.d = ext.toString();
                            }
                        }
                        for (Map.Entry<String, Object> entry : parseObject.entrySet()) {
                            int length = spannableStringBuilder.length();
                            spannableStringBuilder.append((CharSequence) entry.getKey()).append("=").append(entry.getValue().toString()).append(";");
                            // Key and value get their own color spans. With the builder at length
                            // 10 and key tag, the key spans 10 to 13 and the value starts at 14,
                            // after the =. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                            int keyEnd = entry.getKey().length() + length;
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(debugPanel.keyColor), length, keyEnd, 17);
                            int valueStart = entry.getKey().length() + 1 + length;
                            int valueEnd = entry.getValue().toString().length() + valueStart;
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(debugPanel.valueColor), valueStart, valueEnd, 17);
                        }
                        item.c = spannableStringBuilder;
                        DebugPanel panel = DebugPanel.Holder.instance;
                        if (panel.isEnabled()) {
                            panel.view.show(item);
                            CharSequence text = item.c;
                            // The same entry is written to the debug log file, with the ext block
                            // on a second line when present.
                            if (text != null && item.d != null) {
                                DebugLogWriter.Holder.instance.write(item.c.toString() + "\n" + item.d.toString());
                            } else if (text != null) {
                                DebugLogWriter.Holder.instance.write(text.toString());
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                case "TS.umbrella": {
                    TSDebugView.Adapter.a_2 item = new TSDebugView.Adapter.a_2();
                    item.a = 1;
                    item.c = DebugPanel.getTimeString() + " " + str + ":" + str2;
                    if (th != null) {
                        item.d = th.getMessage();
                    }
                    debugPanel.view.show(item);
                    break;
                }
                default: {
                    TSDebugView.Adapter.a_2 item = new TSDebugView.Adapter.a_2();
                    item.a = 2;
                    item.c = DebugPanel.getTimeString() + " " + str + ":" + str2;
                    if (th != null) {
                        item.d = th.getMessage();
                    }
                    debugPanel.view.show(item);
                    break;
                }
            }
        }
    }

    /**
     * Marks the group as a tracked child group and adds it to the root view's SearchTrackDTO,
     * creating the DTO on first use. Without an explicit root, findRootTrackView searches upward
     * from the group; when no root is found, only the group tag is set.
     */
    public static void bindChildGroup(View view, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setTag(R.id.search_track_child_group_view_tag, Boolean.TRUE);
        if (view == null) {
            view = findRootTrackView(viewGroup);
        }
        if (view == null) {
            return;
        }
        int i2 = R.id.search_track_all_info;
        SearchTrackDTO searchTrackDTO = (SearchTrackDTO) view.getTag(i2);
        if (searchTrackDTO == null) {
            searchTrackDTO = new SearchTrackDTO();
            view.setTag(i2, searchTrackDTO);
        }
        searchTrackDTO.mChildViewGroupTrack.add(viewGroup);
    }

    /**
     * Returns the bucket whose range contains the user, or the default value.
     */
    public static String getBucketValue(String str, String str2) {
        if (!TextUtils.isEmpty(str) && PassportServiceManager.getInstance() != null) {
            try {
                String userId = Passport.getUserId();
                JSONArray parseArray = JSON.parseArray(str);
                if (parseArray != null && parseArray.size() != 0) {
                    for (Object item : parseArray) {
                        try {
                            JSONObject jSONObject2 = (JSONObject) item;
                            if (jSONObject2 != null && jSONObject2.containsKey("bucket") && jSONObject2.containsKey("start")
                                    && jSONObject2.containsKey("end")) {
                                // Each entry needs bucket, start and end, and mod defaults to 100.
                                // ConfigLoader.inRange checks the user id against the entry's mod,
                                // start and end, and the first matching entry wins.
                                String mod = "100";
                                if (jSONObject2.containsKey("mod")) {
                                    mod = jSONObject2.getString("mod");
                                }
                                if (ConfigLoader.inRange(userId, mod, jSONObject2.getString("start"), jSONObject2.getString("end"))) {
                                    return jSONObject2.getString("bucket");
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
        return str2;
    }

    /**
     * Merges the children's data into the component's own data when requested.
     */
    public static boolean changeComponentData(Node node, boolean z) {
        // Eligible nodes are non-1063 types that have renders, while component merging is not
        // disabled. For them the method returns true even when z is false and nothing is merged.
        if (node != null && node.getType() != 1063 && !ListUtils.isEmpty(node.render) && !GlobalConfig2.disableComponentMerge) {
            try {
                if (z && !ListUtils.isEmpty(node.getChildren())) {
                    if (node.data == null) {
                        node.data = new JSONObject();
                    }
                    // Children are merged in order into the component data, so a later child's key
                    // overwrites an earlier one's and the component's own keys.
                    for (Node node2 : node.getChildren()) {
                        JSONObject jSONObject = node2.getData();
                        if (jSONObject == null) {
                            jSONObject = new JSONObject();
                        }
                        node.data.putAll(jSONObject);
                    }
                    // The raw JSON's data is updated the same way from its nodes array, so readers
                    // of the raw form see the merged result.
                    JSONObject rawJson = node.rawJson;
                    if (rawJson != null) {
                        JSONObject jSONObject3 = rawJson.getJSONObject("data");
                        if (jSONObject3 == null) {
                            jSONObject3 = new JSONObject();
                            node.rawJson.put("data", jSONObject3);
                        }
                        JSONArray jSONArray = node.rawJson.getJSONArray("nodes");
                        if (jSONArray != null) {
                            int size = jSONArray.size();
                            for (int i2 = 0; i2 < size; i2++) {
                                JSONObject jSONObject5 = jSONArray.getJSONObject(i2).getJSONObject("data");
                                if (jSONObject5 != null) {
                                    jSONObject3.putAll(jSONObject5);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                Logger2.logError("CardOneConfigSwitchProcessor-changeComponentData", e2);
            }
            return true;
        }
        return false;
    }

    /**
     * Registers the search creators: the module creator for module types 1030 and 0, the component
     * and item creators for types 1000 to 1299, and the item creator alone for 1500 to 1599. A
     * null registry is ignored.
     */
    public static void registerCreators(ConfigManager2 configManager2) {
        if (configManager2 == null) {
            return;
        }
        SearchComponentCreator searchComponentCreator = new SearchComponentCreator();
        SearchItemCreator searchItemCreator = new SearchItemCreator();
        SearchModuleCreator searchModuleCreator = new SearchModuleCreator();
        configManager2.getGroup(1).creators.put(1030, searchModuleCreator);
        configManager2.getGroup(1).creators.put(0, searchModuleCreator);
        for (int i2 = 1000; i2 <= 1299; i2++) {
            configManager2.getGroup(2).creators.put(i2, searchComponentCreator);
            configManager2.getGroup(3).creators.put(i2, searchItemCreator);
        }
        for (int i3 = 1500; i3 <= 1599; i3++) {
            configManager2.getGroup(3).creators.put(i3, searchItemCreator);
        }
        // Slot 0 of parser groups 1 and 0 gets the search module and model parsers, replacing
        // whatever was there; the universal config is attached unless it is disabled.
        ConfigManager2.ParserGroup parserSlot = configManager2.getParserGroup(1);
        SearchDefaultModuleParser searchDefaultModuleParser = new SearchDefaultModuleParser();
        parserSlot.parsers.put(0, searchDefaultModuleParser);
        ConfigManager2.ParserGroup parserSlot2 = configManager2.getParserGroup(0);
        SearchDefaultModelParser searchDefaultModelParser = new SearchDefaultModelParser();
        parserSlot2.parsers.put(0, searchDefaultModelParser);
        if (!GlobalConfig2.disableUniversalConfig) {
            configManager2.universalConfig = UniversalConfigManager.i();
        }
    }

    /**
     * Binds with track params built from the DTO and an empty extra map.
     */
    public static void bindAutoTracker(View view, View view2, SearchBaseDTO searchBaseDTO, String str) {
        bindAutoTrackerWithMap(view, view2, searchBaseDTO, new HashMap<String, String>(), str);
    }

    /** Binds tracking parameters already built (e.g. by buildTrackMap) to the view. */
    public static void bindAutoTracker(View view, View view2, Map<String, String> map, String str) {
        bindAutoTrackerCore(view, view2, map, str);
    }

    /**
     * Computes the poster size of a card type from the screen or the given container width.
     */
    public static TabHolder2.HolderItem buildImageSizeInfo(Context context, int cardType, int width, int height, int widthDp, int margin, int spacing, TabHolder2.HolderItem holderItem) {
        if (context instanceof ContextProvider) {
            // A ContextProvider is unwrapped to its host context, so screen size comes from the
            // hosting activity.
            context = ((ContextProvider) context).getHostContext();
        }
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        // -1 selects the shared margin and column spacing tokens.
        if (margin == -1) {
            margin = SizeTokens.marginLeft;
        }
        if (spacing == -1) {
            spacing = SizeTokens.columnSpacing;
        }
        float tabletColumns = 2.8f;
        float compactColumns = 2.5f;
        // Only card types 170, 171 and 180 are recomputed; any other type keeps the width and
        // height passed in.
        if (cardType != 170) {
            if (cardType != 171) {
                if (cardType == 180) {
                    float itemWidth;
                    if (ResponsiveIntelligence.isResponsiveLayout()) {
                        int containerWidth;
                        if (widthDp > 0) {
                            containerWidth = HomeUtils.dpToPx(context, widthDp);
                        } else {
                            containerWidth = screenWidth;
                        }
                        if (DeviceUtils.isTablet()) {
                            // Tablet responsive: one margin and two spacings are removed, and the
                            // rest is divided by 2.8 columns in tablet layout, else 2.6.
                            itemWidth = (containerWidth - margin - spacing * 2) / (!isTabletLayout(context) ? 2.6f : tabletColumns);
                        } else {
                            float columns;
                            if (widthDp > 0) {
                                columns = ResponsiveUtils.getSpanForWidth(2.0f, widthDp);
                            } else {
                                columns = ResponsiveUtils.getSpan(context, 2.0f);
                            }
                            // Phone responsive: margins on both sides and one spacing between each
                            // pair of columns. With 1080 wide, margin 36, spacing 18 and a span of
                            // 2: (1080 − 72 − 18) / 2 = 495.
                            itemWidth = (containerWidth - margin * 2 - (columns - 1.0f) * spacing) / columns;
                        }
                    } else {
                        float columns = ServiceFacade.isNeedChangeLayout() ? 2.2f : compactColumns;
                        // Fixed layout for type 180, from the short screen side. With short side
                        // 1080, margin 36, spacing 18 and 2.5 columns: (1080 − 72 − 36) / 2.5 =
                        // 388.8, so width 388 and height 517.
                        itemWidth = (Math.min(screenWidth, screenHeight) - margin * 2 - spacing * 2) / columns;
                    }
                    width = (int) itemWidth;
                    height = width * 4 / 3;
                }
            } else {
                if (ResponsiveIntelligence.isResponsiveLayout()) {
                    int containerWidth;
                    if (widthDp > 0) {
                        containerWidth = HomeUtils.dpToPx(context, widthDp);
                    } else {
                        containerWidth = screenWidth;
                    }
                    float columns;
                    float available;
                    // Tablet layout for type 171 takes the span for the container width from base
                    // 2.8 and removes one margin and two spacings.
                    if (DeviceUtils.isTablet() && isTabletLayout(context)) {
                        columns = ResponsiveUtils.getSpanForWidth(2.8f, containerWidth);
                        available = containerWidth - margin - spacing * 2;
                    } else {
                        if (widthDp > 0) {
                            columns = ResponsiveUtils.getSpanForWidth(3.0f, widthDp);
                        } else {
                            columns = ResponsiveUtils.getSpanCount(context, 3);
                        }
                        available = containerWidth - margin * 2 - (columns - 1.0f) * spacing;
                    }
                    width = (int) (available / columns);
                } else {
                    float columns = !ServiceFacade.isNeedChangeLayout() ? 3.0f : compactColumns;
                    // Fixed layout for type 171. With short side 1080, margin 36, spacing 18 and 3
                    // columns: (1080 − 72 − 36) / 3 = 324, so width 324 and height 432.
                    width = (int) ((Math.min(screenWidth, screenHeight) - margin * 2 - spacing * 2) / columns);
                }
                // Each recomputed type uses a 3:4 poster, height = width × 4 / 3 in integer math.
                height = width * 4 / 3;
            }
        } else {
            float itemWidth;
            if (ResponsiveIntelligence.isResponsiveLayout()) {
                int containerWidth;
                if (widthDp > 0) {
                    containerWidth = HomeUtils.dpToPx(context, widthDp);
                } else {
                    containerWidth = screenWidth;
                }
                if (DeviceUtils.isTablet()) {
                    itemWidth = (containerWidth - margin - spacing * 2) / (!isTabletLayout(context) ? 2.5f : tabletColumns);
                } else {
                    float columns;
                    if (widthDp > 0) {
                        columns = ResponsiveUtils.getSpanForWidth(3.0f, widthDp);
                    } else {
                        columns = ResponsiveUtils.getSpanCount(context, 3);
                    }
                    itemWidth = (containerWidth - margin * 2 - (columns - 1.0f) * spacing) / columns;
                }
            } else {
                // Fixed layout for type 170 uses 3 columns, or 2.5 when the layout needs changing,
                // over the short side.
                float columns = !ServiceFacade.isNeedChangeLayout() ? 3.0f : compactColumns;
                itemWidth = (Math.min(screenWidth, screenHeight) - margin * 2 - spacing * 2) / columns;
            }
            width = (int) itemWidth;
            height = width * 4 / 3;
        }
        // A new item carries the suggested size together with the screen size it was computed
        // from.
        TabHolder2.HolderItem holderItem2 = new TabHolder2.HolderItem();
        holderItem2.suggestWidth = width;
        holderItem2.suggestHeight = height;
        holderItem2.screenWidth = screenWidth;
        holderItem2.screenHeight = screenHeight;
        return holderItem2;
    }

    /**
     * True only when is_walle_success holds a Boolean true; a missing or non-Boolean value gives
     * false.
     */
    public static boolean isWalleSuccess(Map<String, Object> map) {
        if (map == null || !(map.get("is_walle_success") instanceof Boolean)) {
            return false;
        }
        Boolean bool = (Boolean) map.get("is_walle_success");
        return bool != null && bool;
    }

    /**
     * Debug log for an unexpected tracking tag: the tag's class name, the context message and,
     * when given, the tracking map. Any failure while logging is swallowed.
     */
    public static void logTrackTag(Map<String, String> map, Object obj, String str) {
        try {
            StringBuilder sb = new StringBuilder();
            if (obj != null) {
                sb.append(obj.getClass().getSimpleName());
            }
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
            }
            if (map != null) {
                sb.append(" 埋点信息：");
                sb.append(map.toString());
            }
            TLog.logd("SokuTrackerUtils-bindAutoTracker", sb.toString());
        } catch (Exception unused) {
        }
    }

    /**
     * Builds the DTO's track map with the extra params merged in, then binds it.
     */
    public static void bindAutoTrackerWithMap(View view, View view2, SearchBaseDTO searchBaseDTO, Map<String, String> map, String str) {
        bindAutoTrackerCore(view, view2, buildTrackMapWith(searchBaseDTO, map), str);
    }

    public static ResCacheUtil.DoubleCellSize getCachedSize(ResCacheUtil.CellSizeHolder cellSizeHolder, String str, boolean z, boolean z2, int i2) {
        // Cache key joins scale, the side flag and the fixed size, for example "16:9false200".
        ResCacheUtil.DoubleCellSize imageSize = cellSizeHolder.sizes.get(str + z2 + i2);
        if (imageSize == null) {
            int height;
            int width;
            // With z2 the fixed value is the width and ResCacheUtil derives the height; otherwise
            // it is the height and the width is derived.
            if (z2) {
                height = ResCacheUtil.parseAspectSize(str, z2, i2);
                width = i2;
            } else {
                width = ResCacheUtil.parseAspectSize(str, z2, i2);
                height = i2;
            }
            imageSize = new ResCacheUtil.DoubleCellSize();
            imageSize.width = width;
            imageSize.height = height;
            String key = str + z2 + i2;
            if (!TextUtils.isEmpty(key)) {
                cellSizeHolder.sizes.put(key, imageSize);
            }
        }
        // A zero side is replaced by the vertical or horizontal poster default. The object is the
        // cached one, so that fallback stays for later calls with the same key, whichever
        // orientation asked first.
        if (imageSize.width == 0 || imageSize.height == 0) {
            if (z) {
                imageSize.width = ResCacheUtil.getInstance().posterVerticalWidth;
                imageSize.height = ResCacheUtil.getInstance().posterVerticalHeight;
            } else {
                imageSize.width = ResCacheUtil.getInstance().posterHorizontalWidth;
                imageSize.height = ResCacheUtil.getInstance().posterHorizontalHeight;
            }
        }
        return imageSize;
    }

    /**
     * Null-safe serialization: null gives the empty string.
     */
    public static String toJsonString(JSONObject jSONObject) {
        if (jSONObject == null) {
            return "";
        }
        return jSONObject.toJSONString();
    }

    /**
     * Walks the cache directory up to ten levels deep and collects the content files that sit in
     * their expected shard directory.
     */
    public static void scanDiskCache(File file, EntryVisitor entryVisitor, int i2) {
        // Depth is counted from the first call; directories deeper than ten levels are ignored.
        if (i2 > 10) {
            return;
        }
        Objects.requireNonNull((DefaultDiskStorage.b_2) entryVisitor);
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File file2 : listFiles) {
            if (file2.isDirectory()) {
                scanDiskCache(file2, entryVisitor, i2 + 1);
            } else {
                DefaultDiskStorage.b_2 collector = (DefaultDiskStorage.b_2) entryVisitor;
                DefaultDiskStorage storage = collector.this$0;
                Objects.requireNonNull(storage);
                String name = file2.getName();
                // 46 is '.', so the extension is the text after the last dot. A name starting with
                // a dot, or without one, is not taken as a cache file.
                int lastIndexOf = name.lastIndexOf(46);
                DefaultDiskStorage.d_2 fileInfo = null;
                DefaultDiskStorage.FileType type;
                if (lastIndexOf > 0
                        && (type = DefaultDiskStorage.FileType.fromExtension(name.substring(lastIndexOf))) != null) {
                    String resourceId = name.substring(0, lastIndexOf);
                    boolean valid = true;
                    // Temporary files carry one more dotted part before the extension, which is
                    // stripped to get the resource id; one without it is rejected.
                    if (type.equals(DefaultDiskStorage.FileType.TEMP)) {
                        int tempIndex = resourceId.lastIndexOf(46);
                        if (tempIndex <= 0) {
                            valid = false;
                        } else {
                            resourceId = resourceId.substring(0, tempIndex);
                        }
                    }
                    if (valid) {
                        // 33 is '!', so a name like id!s.ext splits into resource id id and suffix
                        // s.
                        int separatorIndex = resourceId.lastIndexOf(33);
                        String suffix;
                        if (separatorIndex > 0) {
                            suffix = resourceId.substring(separatorIndex + 1);
                            resourceId = resourceId.substring(0, separatorIndex);
                        } else {
                            suffix = null;
                        }
                        fileInfo = new DefaultDiskStorage.d_2(type, resourceId, suffix);
                    }
                }
                if (fileInfo != null) {
                    String resourceId = fileInfo.b;
                    if (!new File(storage.i(resourceId)).equals(file2.getParentFile())) {
                        fileInfo = null;
                    }
                }
                // Only CONTENT files are collected; temporary files are recognized but not added.
                if (fileInfo != null && fileInfo.a == DefaultDiskStorage.FileType.CONTENT) {
                    collector.a.add(new DefaultDiskStorage.c_2(fileInfo.b, file2, null));
                }
            }
        }
    }

    /**
     * Binds tracking for view2. view is used to post work to the UI thread and as the preferred
     * tracking root; nothing happens when either is null.
     */
    public static void bindAutoTrackerCore(View view, View view2, Map<String, String> map, String str) {
        if (view2 == null || view == null) {
            return;
        }
        // Without the custom tracker, the mode maps to the framework's tracker types, and binding
        // runs on the main thread or is posted through view.
        if (!GlobalConfig2.customTrackerEnabled) {
            String trackerType;
            if ("search_auto_tracker_all".equals(str)) {
                trackerType = "all_tracker";
            } else if ("default_click_only".equals(str)) {
                trackerType = "only_click_tracker";
            } else {
                trackerType = "only_exp_tracker";
            }
            if (isMainThread()) {
                AbsPresenter.bindAutoTracker(view2, map, trackerType);
            } else {
                view.post(new TrackerBindRunnable(view2, map, trackerType));
            }
            return;
        }
        // With the custom tracker, clicks are still bound through the framework, while exposure
        // data is stored on the root view's SearchTrackDTO for the custom exposure pass.
        if ("search_auto_tracker_all".equals(str) || "default_click_only".equals(str)) {
            if (isMainThread()) {
                AbsPresenter.bindAutoTracker(view2, map, "default_click_only");
            } else {
                view.post(new DefaultClickTrackRunnable(view2, map));
            }
        }
        if ("search_auto_tracker_all".equals(str) || "default_exposure_only".equals(str)) {
            SearchTrackDTO searchTrackDTO = null;
            int i2 = R.id.search_track_root_view_tag;
            Object tag = view.getTag(i2);
            if (tag != null && !(tag instanceof Boolean)) {
                logTrackTag(map, tag, "-- to root_view boolean --");
            } else {
                Boolean bool = (Boolean) view.getTag(i2);
                // view serves as root only if it is tagged as one; otherwise the root is searched
                // from view2.
                if (bool == null || !bool) {
                    view = null;
                }
                if (view == null) {
                    view = findRootTrackView(view2);
                }
                if (view != null) {
                    int i3 = R.id.search_track_all_info;
                    Object tag2 = view.getTag(i3);
                    if (tag2 instanceof SearchTrackDTO) {
                        searchTrackDTO = (SearchTrackDTO) tag2;
                    } else if (tag2 != null) {
                        logTrackTag(map, tag2, "-- to SearchTrackDTO --");
                    }
                    if (searchTrackDTO == null) {
                        searchTrackDTO = new SearchTrackDTO();
                        view.setTag(i3, searchTrackDTO);
                    }
                    // The map is keyed by view2, so rebinding a recycled view replaces its
                    // previous map.
                    searchTrackDTO.mTrackInfoMap.put(view2, map);
                }
            }
        }
    }

    /**
     * Opens the data detail page by URI. showId is always set; title and image only when
     * non-empty.
     */
    public static void openDataDetail(Context context, String str, String str2, String str3) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("youku://soku/dataDetail"));
        intent.putExtra("showId", str);
        if (!TextUtils.isEmpty(str2)) {
            intent.putExtra("showTitle", str2);
        }
        if (!TextUtils.isEmpty(str3)) {
            intent.putExtra("showImage", str3);
        }
        context.startActivity(intent);
    }

    /**
     * Shows a bouncing tip below the anchor inside the activity's content frame. It needs
     * non-empty text and i2 of at most 4.
     */
    public static void showPopTip(Activity activity, String str, int i2, View view, PopTipsView.TipViewArrowPosition tipViewArrowPosition, long j2) {
        if (activity != null && view != null && !TextUtils.isEmpty(str) && i2 <= 4) {
            FrameLayout frameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
            if (frameLayout == null) {
                return;
            }
            // An anchor that is not visible reschedules the whole call after 800 ms through
            // TipShowRunnable with the same arguments.
            if (view.getVisibility() != View.VISIBLE) {
                // retry once the anchor becomes visible
                view.postDelayed(new TipShowRunnable(activity, str, i2, view, tipViewArrowPosition, j2), 800L);
                return;
            }
            PopTipsView popTipsView = new PopTipsView(activity);
            popTipsView.setText(str);
            popTipsView.setArrowPosition(tipViewArrowPosition);
            popTipsView.measure(0, 0);
            int measuredWidth = popTipsView.getMeasuredWidth();
            int measuredWidth2 = view.getMeasuredWidth();
            int[] iArr = new int[2];
            view.getLocationInWindow(iArr);
            int arrowWidth = popTipsView.getArrowMeasureWidth();
            int top = iArr[1] + view.getMeasuredHeight();
            Resources resources = activity.getResources();
            int offsetRes = R.dimen.resource_size_2;
            // The tip's top sits at the anchor's bottom in window coordinates, raised by a small
            // offset that is also the bounce distance.
            popTipsView.setY(top - resources.getDimensionPixelOffset(offsetRes));
            int sideOffset = activity.getResources().getDimensionPixelOffset(R.dimen.soku_size_16);
            // Ordinal 0 puts the arrow near the tip's left edge under the anchor center, 1 near
            // its right edge, and 2 centers the tip; other ordinals keep x unset. For ordinal 2,
            // an anchor at x 100 with width 200 and a tip 300 wide give 100 + 100 − 150 = 50.
            int ordinal = tipViewArrowPosition.ordinal();
            if (ordinal == 0) {
                popTipsView.setX(measuredWidth2 / 2 + iArr[0] - sideOffset - arrowWidth / 2);
            } else if (ordinal == 1) {
                int left = measuredWidth2 / 2 + (iArr[0] - measuredWidth) + sideOffset;
                popTipsView.setX(arrowWidth / 2 + left);
            } else if (ordinal == 2) {
                popTipsView.setX(measuredWidth2 / 2 + (iArr[0] - measuredWidth / 2));
            }
            frameLayout.addView(popTipsView);
            float translationY = popTipsView.getTranslationY();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(popTipsView, "translationY",
                    translationY, translationY + activity.getResources().getDimensionPixelOffset(offsetRes));
            ofFloat.setDuration(500L);
            // Repeat mode 2 is REVERSE, so with infinite repeats the tip moves down and back, 500
            // ms each way, until the hider stops it.
            ofFloat.setRepeatMode(2);
            ofFloat.setRepeatCount(ValueAnimator.INFINITE);
            // The bounce starts 300 ms after the tip is added and the hider runs at j2 + 300 ms,
            // so the tip animates for about j2 ms.
            view.postDelayed(new AnimatorStarter(ofFloat), 300L);
            view.postDelayed(new AnimatorHider(ofFloat, popTipsView), j2 + 300L);
        }
    }

    /**
     * Prefers the action's param.defaultDistributionKey and falls back to the page context's
     * bundle location; null when neither exists.
     */
    public static String getDistributionKey(JSONObject jSONObject, ComponentItem componentItem) {
        if (jSONObject != null && jSONObject.containsKey("param")) {
            JSONObject jSONObject2 = jSONObject.getJSONObject("param");
            if (jSONObject2 != null && jSONObject2.containsKey("defaultDistributionKey")) {
                return jSONObject2.getString("defaultDistributionKey");
            }
        }
        if (componentItem != null && componentItem.getPageContext() != null) {
            return componentItem.getPageContext().getBundleLocation();
        }
        return null;
    }

    public static void openCache(Context context, String str, String str2) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("youku://soku/cache"));
        intent.putExtra("source", "search");
        intent.putExtra("showid", str);
        intent.putExtra("cats", str2);
        if (!RouterSwitch.isRouterEnabled()) {
            HashMap hashMap = MiscUtils.hashMapOf("source", "search", "showid", str);
            hashMap.put("cats", str2);
            NavHookHelper.openDownloadPanel(context, hashMap);
        } else {
            if (PackageSwitch.shouldSetPackage()) {
                intent.setPackage(context.getPackageName());
            }
            context.startActivity(intent);
        }
    }

    /**
     * Formats bytes with 1024-based units and integer division, so 1536 gives "1 KB" and 1048575
     * gives "1023 KB". The ranges are half-open, and negative sizes fall through to the Bytes
     * form.
     */
    public static String formatFileSize(long j2) {
        if (j2 >= 0 && j2 < 1024) {
            return MiscUtils.concatLong(j2, " B");
        }
        if (j2 >= 1024 && j2 < 1048576) {
            return (j2 / 1024) + " KB";
        }
        if (j2 >= 1048576 && j2 < 1073741824) {
            return (j2 / 1048576) + " MB";
        }
        if (j2 >= 1073741824 && j2 < 1099511627776L) {
            return (j2 / 1073741824) + " GB";
        }
        if (j2 >= 1099511627776L) {
            return (j2 / 1099511627776L) + " TB";
        }
        return MiscUtils.concatLong(j2, " Bytes");
    }

    /**
     * Returns error.code from a result map. It is -1 when there is no error map, and 0 when the
     * map lacks a code, since getIntValue defaults to 0.
     */
    public static int getErrorCode(Map<String, Object> map) {
        if (map == null || !(map.get("error") instanceof Map)) {
            return -1;
        }
        return new JSONObject((Map) map.get("error")).getIntValue("code");
    }

    /**
     * Reads an asset fully, decodes it as UTF-8 and turns CRLF into LF. Any failure prints the
     * trace and returns null.
     */
    public static String readAssetText(String str, Resources resources) {
        String text = null;
        try {
            InputStream open = resources.getAssets().open(str);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = open.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            open.close();
            text = new String(byteArray, "UTF-8");
            return text.replaceAll("\\r\\n", "\n");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return text;
    }

    /**
     * False whenever member state is 1; otherwise true only for pay types 1, 10 and 101.
     */
    public static boolean isPayTypeValid(int i2) {
        if (GlobalConfig2.memberState == 1) {
            return false;
        }
        return i2 == 1 || i2 == 10 || i2 == 101;
    }

    /**
     * Type of the module's first child, or 0 with a warning when the node, its child list or the
     * first child is missing.
     */
    public static int getFirstTypeInModule(Node node) {
        String error;
        if (node == null) {
            error = "null == moduleNode";
        } else if (node.getChildren() == null) {
            error = "null == moduleNode.getChildren()";
        } else if (node.getChildren().isEmpty()) {
            error = "(moduleNode.getChildren().isEmpty()";
        } else if (node.getChildren().get(0) == null) {
            error = "null == moduleNode.getChildren().get(0)";
        } else {
            error = null;
        }
        if (error != null) {
            SearchLog.logWarning("something is wrong when getFirstTypeInModule:" + error);
            return 0;
        }
        return node.getChildren().get(0).getType();
    }

    /**
     * Logs a config message to TLog and, when Walle debug logging is on, also to WalleExternLogger
     * with the config-typed debug string.
     */
    public static void logConfig(String str, String str2, String str3, String str4) {
        TLog.logd(str, str2, str4);
        String debugLog = buildDebugLog(str, LogRule.LogType.config, str2, str3, null, null, str4);
        if (isWalleDebugEnabled()) {
            WalleExternLogger.logDAndReport(str, debugLog);
        }
    }

    /**
     * Reports a Walle error to the stability monitor under BehaviR, with each field of the error
     * object turned into a string arg.
     */
    public static void reportErrorToUm(String str, JSONObject jSONObject) {
        try {
            String code = (String) jSONObject.get("code");
            // Codes containing 209, 83 or 84 anywhere are only logged, not reported. Any failure,
            // including a code that is not a string, is logged and swallowed.
            boolean degraded = !TextUtils.isEmpty(code) && (code.contains("209") || code.contains("83") || code.contains("84"));
            if (degraded) {
                TLog.loge("ExceptionUtils", "catchErrorToUm onError : walle no init or degrade");
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>(jSONObject.size());
            for (String str2 : jSONObject.keySet()) {
                Object obj = jSONObject.get(str2);
                if (obj instanceof String) {
                    hashMap.put(str2, (String) obj);
                } else if (obj != null) {
                    hashMap.put(str2, obj.toString());
                }
            }
            commitFailureStability("eventProcess", "ExceptionUtils", "1.0", "BehaviR", str, hashMap, code, "catchErrorToUm error");
        } catch (Throwable th) {
            TLog.loge("ExceptionUtils", "catchErrorToUm error, " + th.getMessage());
        }
    }

    /**
     * Appends an OSS resize directive to the URL: 63 is '?', so & is used when a query already
     * exists and ? otherwise. The height goes before the width, and m_fill,limit_0 ends the
     * directive.
     */
    public static String buildOssResizeUrl(String str, int i2, int i3) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str);
        if (str.indexOf(63) >= 0) {
            sb.append('&');
        } else {
            sb.append('?');
        }
        MiscUtils.appendTextIntTextInt(sb, "x-oss-process=image/resize,h_", i3, ",w_", i2);
        return sb.append(",m_fill,limit_0").toString();
    }

    /**
     * Logs to TLog and, when Walle debug logging is on, reports the normal-typed debug string.
     */
    public static void logError(String str, String str2, String str3) {
        TLog.loge(str, str2, str3);
        logErrorReport(str, buildLogString(str, LogRule.LogType.normal, str2, str3));
    }

    /**
     * Failure report without extra args; an empty error code means commitFailureStability sends
     * nothing.
     */
    public static void commitFailureSimple(String str, String str2, String str3) {
        try {
            commitFailureStability("eventProcess", "ExceptionUtils", "1.0", "BehaviR", str, null, str2, str3);
        } catch (Throwable th) {
            TLog.loge("ExceptionUtils", "catchErrorToUm error, " + th.getMessage());
        }
    }

    /**
     * Returns 2 for a rendered component of type 1524 or 1536, or one whose first render URL
     * contains search_component_lines; otherwise 1.
     */
    public static int getCardType(ComponentItem componentItem) {
        if (componentItem.getProperty().getRender() != null) {
            if (componentItem.getType() == 1524) {
                return 2;
            }
            if (componentItem.getType() == 1536) {
                return 2;
            }
            if (isComponentLinesRender("search_component_lines", componentItem.getProperty().render)) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Reports only when Walle debug logging is on.
     */
    public static void logErrorReport(String str, String str2) {
        if (isWalleDebugEnabled()) {
            WalleExternLogger.logEAndReport(str, str2);
        }
    }

    /**
     * Logs and reports an unexpected exception, with its message and stack as args and its simple
     * class name as both code and message. A failure while reporting is logged together with the
     * original.
     */
    public static void reportUncaught(String str, Throwable th) {
        try {
            TLog.loge("ExceptionUtils", "UncatchedException,", th);
            Map<String, String> errorMap = buildErrorMap(th);
            commitFailureStability("eventProcess", "BehaviR", "1.0", "BehaviR", str, errorMap, th.getClass().getSimpleName(), th.getClass().getSimpleName());
        } catch (Throwable th2) {
            TLog.loge("ExceptionUtils", "when catch exception, it has an other exception.", th2);
            TLog.loge("ExceptionUtils", "the origin exception is ", th);
        }
        // With DebugFlags.throwOnError set, the exception is rethrown wrapped, after reporting, so
        // it surfaces during debugging.
        if (DebugFlags.throwOnError) {
            throw new RuntimeException(th);
        }
    }

    /**
     * Type of the module's last child, or 0 with a warning when the node, its child list or the
     * last child is missing.
     */
    public static int getLastTypeInModule(Node node) {
        String error;
        if (node == null) {
            error = "null == moduleNode";
        } else if (node.getChildren() == null) {
            error = "null == moduleNode.getChildren()";
        } else if (node.getChildren().isEmpty()) {
            error = "(moduleNode.getChildren().isEmpty()";
        } else if (node.getChildren().get(node.getChildren().size() - 1) == null) {
            error = "null == moduleNode.getChildren().get(moduleNode.getChildren().size() - 1)";
        } else {
            error = null;
        }
        if (error != null) {
            SearchLog.logWarning("something is wrong when getLastTypeInModule:" + error);
            return 0;
        }
        return node.getChildren().get(node.getChildren().size() - 1).getType();
    }

    /**
     * Logs at error level and mirrors to the debug panel; an empty tag becomes TSchedule_no_tag,
     * so both sinks get one.
     */
    public static void logTsStatus(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            str = "TSchedule_no_tag";
        }
        TLog.loge(str, str2);
        logTsDebug(str, str2, null);
    }

    /**
     * Answer-like event, built and routed like the other chat reports.
     */
    public static void reportChatLike(Context context, String str, ChatPageInfoValue chatPageInfoValue) {
        Map<String, String> params = buildChatParams(chatPageInfoValue);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", JSON.toJSONString(params));
        reportByAction(context, str, hashMap, "answer", "like", "chatweb", "url");
    }

    /**
     * Compares the source with the search source of the first six enum constants in declaration
     * order; empty or unmatched input gives SEARCH_TYPE_NO.
     */
    public static SearchNewArchConstants.SEARCH_SOURCE_TYPE parseSearchSource(String str) {
        SearchLog.log("source:" + str);
        if (TextUtils.isEmpty(str)) {
            return SearchNewArchConstants.SEARCH_SOURCE_TYPE.SEARCH_TYPE_NO;
        }
        SearchNewArchConstants.SEARCH_SOURCE_TYPE[] types = SearchNewArchConstants.SEARCH_SOURCE_TYPE.values();
        for (int i2 = 0; i2 < 6; i2++) {
            SearchNewArchConstants.SEARCH_SOURCE_TYPE type = types[i2];
            if (type.getSearchSource().equals(str)) {
                return type;
            }
        }
        return SearchNewArchConstants.SEARCH_SOURCE_TYPE.SEARCH_TYPE_NO;
    }

    /**
     * Same as logTsStatus, with the throwable passed to both TLog and the debug panel.
     */
    public static void logTsStatusError(String str, String str2, Throwable th) {
        if (TextUtils.isEmpty(str)) {
            str = "TSchedule_no_tag";
        }
        TLog.loge(str, str2, th);
        logTsDebug(str, str2, th);
    }

    /**
     * Sends a UT custom event named str2 on page str, with str3 as arg2, the current time and the
     * map's properties, after logging them.
     */
    public static void sendChatUt(String str, String str2, String str3, Map<String, String> map) {
        SearchLog.logWithTag("ChatUTStaticsManager", MiscUtils.concatToBuilder(str2, "   ", str3, "   ").append(map.toString()).toString());
        UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(str2);
        uTCustomHitBuilder.setEventPage(str);
        uTCustomHitBuilder.setProperty("_field_arg2", str3);
        uTCustomHitBuilder.setProperty("current_time", "" + System.currentTimeMillis());
        uTCustomHitBuilder.setProperties(map);
        UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
    }

    /**
     * Maps a topic to its configured name by exact string, regex or substring match.
     */
    public static String mapTopicAlias(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!VelsaRoConfig.initialized) {
            VelsaRoConfig.init();
        }
        String config = VelsaRoConfig.getString("topicUrlMap", BehaviXAppAdapter.a("topicUrlMap"));
        JSONArray jSONArray;
        // The parsed rule array is cached with its raw text and reparsed only when the config text
        // changes. A parse failure leaves no rules, and the topic is returned unchanged.
        if (!TextUtils.equals(config, VelsaRoConfig.topicUrlMapRaw) || (jSONArray = VelsaRoConfig.topicUrlMapCache) == null) {
            try {
                jSONArray = JSON.parseArray(config);
                VelsaRoConfig.topicUrlMapCache = jSONArray;
                VelsaRoConfig.topicUrlMapRaw = config;
            } catch (Throwable th) {
                jSONArray = null;
            }
        }
        if (jSONArray == null) {
            return str;
        }
        String str2 = "";
        for (int i2 = 0; i2 < jSONArray.size(); i2++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i2);
            if (jSONObject != null) {
                // Rule type 0 needs an exact string, 1 a regex matching the whole topic, and 2 any
                // listed substring. Rules are tried in order, and the first yielding a non-empty
                // name wins. {type:2, substrings:["detail"], name:"D"} maps "page_detail" to D.
                int intValue = jSONObject.getIntValue("type");
                if (intValue != 0) {
                    if (intValue != 1) {
                        if (intValue == 2) {
                            JSONArray jSONArray2 = jSONObject.getJSONArray("substrings");
                            if (jSONArray2 != null && jSONArray2.size() > 0) {
                                for (int i3 = 0; i3 < jSONArray2.size(); i3++) {
                                    if (str.contains(jSONArray2.getString(i3))) {
                                        str2 = jSONObject.getString("name");
                                        break;
                                    }
                                }
                            }
                        }
                    } else if (Pattern.matches(jSONObject.getString("regex"), str)) {
                        str2 = jSONObject.getString("name");
                    }
                } else if (str.equals(jSONObject.getString("string"))) {
                    str2 = jSONObject.getString("name");
                }
                if (!TextUtils.isEmpty(str2)) {
                    return str2;
                }
            }
        }
        return str;
    }

    /**
     * Creates the parent directory of a file path, so "/a/b/c.txt" ensures "/a/b". Returns true
     * when it exists or was created. Returns false for an empty path, a path without a separator,
     * a file directly under the root, or a failed mkdirs.
     */
    public static boolean ensureParentDir(String str) {
        if (!TextUtils.isEmpty(str)) {
            int lastIndexOf = str.lastIndexOf(File.separator);
            if (lastIndexOf == -1) {
                str = "";
            } else {
                str = str.substring(0, lastIndexOf);
            }
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        File file = new File(str);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    public static void reportChatRestart(Context context, String str, ChatPageInfoValue chatPageInfoValue) {
        Map<String, String> params = buildChatParams(chatPageInfoValue);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", JSON.toJSONString(params));
        reportByAction(context, str, hashMap, "answer", "restart", "chatweb", "url");
    }

    /**
     * Creates the task for a type name: upload, ipv, dbfs (UtModelTask), batch (SceneEventTask),
     * model, and featureWrite (FeatureDispatchTask). Unknown or empty names give null.
     */
    public static VelsaRoBaseTask createBehaviorTask(String str, Map<String, Object> map) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        switch (str) {
            case "upload":
                return new UploadTask(BehaviXTaskType.UPLOAD_TASK, map, null);
            case "ipv":
                return new IpvTask(BehaviXTaskType.IPV_TASK, map, null);
            case "dbfs":
                return new UtModelTask(BehaviXTaskType.UT_MODEL_TASK, map, null);
            case "batch":
                return new SceneEventTask(BehaviXTaskType.BATCH_TASK, map, null);
            case "model":
                return new ModelTask(BehaviXTaskType.MODEL_TASK, map, null);
            case "featureWrite":
                return new FeatureDispatchTask(BehaviXTaskType.FEATURE_WRITE_TASK, map, null);
            default:
                return null;
        }
    }

    /**
     * errorMsg is the exception text plus its top frame; errorStackString lists every frame on its
     * own CRLF-terminated line. An empty stack leaves both frame parts empty.
     */
    public static Map<String, String> buildErrorMap(Throwable th) {
        HashMap<String, String> hashMap = new HashMap<>(10);
        StackTraceElement[] stackTrace = th.getStackTrace();
        String firstFrame = "";
        String stackString;
        if (stackTrace != null && stackTrace.length > 0) {
            firstFrame = stackTrace[0].toString();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement stackTraceElement : stackTrace) {
                sb.append(stackTraceElement.toString());
                sb.append("\r\n");
            }
            stackString = sb.toString();
        } else {
            stackString = "";
        }
        hashMap.put("errorMsg", th.toString() + " " + firstFrame);
        hashMap.put("errorStackString", stackString);
        return hashMap;
    }

    /**
     * Question-retry event; unlike the answer reports, the last tracking argument is question.
     */
    public static void reportChatRetry(Context context, String str, ChatPageInfoValue chatPageInfoValue) {
        Map<String, String> params = buildChatParams(chatPageInfoValue);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("track_info", JSON.toJSONString(params));
        reportByAction(context, str, hashMap, "question", "retry", "chatweb", "question");
    }

    /**
     * Hashes the request parameters that identify a search, skipping volatile ones.
     */
    public static long computeTrackHash(Map<String, Object> map, Boolean bool) {
        StringBuilder sb = new StringBuilder();
        Object obj = map.get("aaid");
        // Without a usable aaid, a new session id is generated, stored globally and mixed in. A
        // present aaid is mixed in later with the other string params.
        if (!(obj instanceof String) || TextUtils.isEmpty((String) obj)) {
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            sb.append(SearchTrackUtils.aaid);
        }
        // With bool true, the page number leads the text, defaulting to 1. pg is excluded from the
        // loop below, so it counts at most once.
        if (bool) {
            if (map.containsKey("pg")) {
                sb.append(map.get("pg"));
            } else {
                sb.append("1");
            }
        }
        List<String> asList = Arrays.asList(new String[]{"_t_", "pid", "network", "brand", "srid", "utdid", "_s_", "guid", "imei", "trackInfoAppend", "systemInfo", "appCaller", "responsive", "isPreload", "h265Support", "pg"});
        for (String str : map.keySet()) {
            if (asList.contains(str)) {
                continue;
            }
            Object obj2 = map.get(str);
            // Only String values contribute, in the map's iteration order; excluded keys and
            // non-string values are skipped.
            if (obj2 instanceof String) {
                sb.append(obj2);
            }
        }
        // The result is String.hashCode, so it always fits in an int despite the long return type.
        return sb.toString().hashCode();
    }

    /**
     * Joins entries as key, str, value, separated by str2. {a=1, b=2} with "=" and "&" gives
     * "a=1&b=2" in iteration order.
     */
    public static <K, V> String joinMap(Map<K, V> map, String str, String str2) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (sb.length() > 0) {
                sb.append(str2);
            }
            Map.Entry<K, V> next = it.next();
            sb.append(next.getKey() + str + next.getValue());
        }
        return sb.toString();
    }

    /**
     * Adds the error code and raw response to the chat params and sends them as a
     * send/handshake_fail UT event on the chat page.
     */
    public static void reportHandshakeFail(ChatPageInfoValue chatPageInfoValue, String str, int i2) {
        Map<String, String> buildChatParams = buildChatParams(chatPageInfoValue);
        String str2 = String.valueOf(i2);
        HashMap<String, String> hashMap = (HashMap<String, String>) buildChatParams;
        hashMap.put("errorCode", str2);
        hashMap.put("response", str);
        sendChatUt(chatPageInfoValue.getPageName(), "send", "handshake_fail", buildChatParams);
    }

    /**
     * Returns the suggested width of the cached sizes for the card type: the full-screen entry
     * normally, the container entry when the right container is shown.
     */
    public static float getCardHeightRatio(IContext iContext, int i2) {
        float ratio = ResCacheUtil.getInstance().cellSizes.get(i2).first.suggestWidth;
        if (isRightContainerShown(iContext)) {
            TabHolder2 tabHolder2 = ResCacheUtil.getInstance().cellSizes.get(i2);
            ratio = (tabHolder2 == null ? null : tabHolder2.second).suggestWidth;
        }
        return ratio;
    }

    /**
     * True when any pattern matches. Both flags use contains, suffixMatch alone uses endsWith,
     * prefixMatch alone uses startsWith, and neither uses equals. Null patterns and a null text
     * never match.
     */
    public static boolean matchesAnyTag(List<TopicPattern> list, String str) {
        for (TopicPattern pattern : list) {
            if (pattern != null) {
                String str2 = pattern.pattern;
                boolean z = false;
                if (str2 != null && str != null) {
                    boolean suffixMatch = pattern.suffixMatch;
                    if (suffixMatch && pattern.prefixMatch) {
                        z = str.contains(str2);
                    } else if (suffixMatch) {
                        z = str.endsWith(str2);
                    } else if (pattern.prefixMatch) {
                        z = str.startsWith(str2);
                    } else {
                        z = str.equals(str2);
                    }
                }
                if (z) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills four rows of five floats: x, y, a zero, then a u and v pair. Positions map 0..1 insets
     * to −1..1 by 2f − 1 and 1 − 2f. u spans 0 to 0.5 and v spans 0 to 1. Insets (0.1, 0.2, 0.1,
     * 0.2) give x from −0.8 to 0.8 and y from −0.6 to 0.6.
     */
    public static float[] buildFlipMatrix(float f2, float f3, float f4, float f5) {
        float[] fArr = new float[20];
        fArr[0] = (f2 * 2.0f) + -1.0f;
        fArr[1] = (f5 * 2.0f) + -1.0f;
        fArr[2] = 0.0f;
        fArr[3] = 0.0f;
        fArr[4] = 0.0f;
        fArr[5] = 1.0f - (f4 * 2.0f);
        fArr[6] = fArr[1];
        fArr[7] = 0.0f;
        fArr[8] = 0.5f;
        fArr[9] = 0.0f;
        fArr[10] = fArr[0];
        fArr[11] = 1.0f - (f3 * 2.0f);
        fArr[12] = 0.0f;
        fArr[13] = 0.0f;
        fArr[14] = 1.0f;
        fArr[15] = fArr[5];
        fArr[16] = fArr[11];
        fArr[17] = 0.0f;
        fArr[18] = 0.5f;
        fArr[19] = 1.0f;
        return fArr;
    }

    /**
     * Four rows of five for a full −1..1 quad, where only the last pair of each row depends on the
     * arguments. u runs from f2/2 to 0.5 − f4/2, and v from f5 to 1 − f3; f2 = f4 = 0.2 gives u
     * from 0.1 to 0.4.
     */
    public static float[] buildQuadMatrix(float f2, float f3, float f4, float f5) {
        float[] fArr = new float[20];
        fArr[0] = -1.0f;
        fArr[1] = -1.0f;
        fArr[2] = 0.0f;
        float f6 = (f2 / 2.0f) + 0.0f;
        fArr[3] = f6;
        float f7 = f5 + 0.0f;
        fArr[4] = f7;
        fArr[5] = 1.0f;
        fArr[6] = -1.0f;
        fArr[7] = 0.0f;
        float f8 = 0.5f - (f4 / 2.0f);
        fArr[8] = f8;
        fArr[9] = f7;
        fArr[10] = -1.0f;
        fArr[11] = 1.0f;
        fArr[12] = 0.0f;
        fArr[13] = f6;
        float f9 = 1.0f - f3;
        fArr[14] = f9;
        fArr[15] = 1.0f;
        fArr[16] = 1.0f;
        fArr[17] = 0.0f;
        fArr[18] = f8;
        fArr[19] = f9;
        return fArr;
    }
}
