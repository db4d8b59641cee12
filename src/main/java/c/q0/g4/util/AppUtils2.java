package c.q0.g4.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import app.base.data.store.PairStore;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.main.boot.AsyncInitSwitch;
import app.rank.util.SharedPrefsHelper;
import app.tools.log.DebugLog;
import app.feed.player.util.FeedPlayerUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.core.report.alarm.util.AdUtils2;
import app.main.onearch.feed.monitor.config.MonitorConfig;
import app.main.onearch.feed.monitor.config.MonitorConfigs;
import app.main.onearch.pgc.report.model.PgcResult;
import app.main.pha.BridgeRegistryImpl;
import app.main.pha.CacheProvider;
import app.main.pha.FileProvider;
import app.main.pha.ImageProvider;
import app.main.pha.LocationProvider;
import app.main.pha.NetworkProvider;
import app.main.pha.provider.account.AccountProvider;
import app.main.pha.provider.bridge.BridgeConstants;
import app.main.pha.provider.bridge.FeedBridgeHandler;
import app.main.pha.provider.bridge.FeedFailCallback;
import app.main.pha.provider.bridge.FeedSuccessCallback;
import app.main.pha.provider.navigator.NavigatorProvider;
import app.main.pha.provider.storage.StorageProvider;
import app.ActivityCallback;
import app.main.phone.UnknownSourceTask;
import app.main.phone.child.baby.BabyLoadCallback;
import app.main.phone.child.baby.SaveCallbackAdapter;
import app.main.phone.child.baby.callback.BabyInfoListener;
import app.main.phone.child.baby.callback.SaveCallback;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.main.phone.child.request.BabyInfoRequest;
import app.main.phone.child.request.BabySaveRequest;
import app.main.phone.child.util.AgeUtils;
import app.main.phone.device.oaid.OaidTask;
import app.boot.task2.LaunchMonitor;
import app.base.device.ApplicationHolder;
import app.main.shortvideo.debug.ShortVideoDebug;
import layout.rule.RuleRegistry;
import app.main.ui.drawable.DrawableUtils;
import app.pha.sdk.core.PhaConfig;
import app.pha.sdk.core.PhaSdk;
import app.pha.sdk.core.bridge.PhaBridgeHandler;
import app.pha.sdk.core.bridge.PhaBridgeUtils;
import app.pha.sdk.core.bridge.log.PhaLogger;
import app.pha.sdk.core.page.PhaPage;
import app.pha.sdk.core.util.PhaLogUtils;
import app.ui.feed.base.ut.UtPage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.openid.OpenDeviceId;
import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.flowcustoms.afc.utils.AfcUtils;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.pha.core.error.PHAErrorType;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.io.IMtopResponse;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.pom.base.Action;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.RankDTO;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.pgc.commonpage.onearch.utils.PerformanceReporter;
import com.youku.pha.features.jsbridge.KuPHAJSBridge;
import com.youku.phone.ArouseLaunch;
import com.youku.phone.FirstActivityCallback;
import com.youku.phone.boot.LaunchStatus;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.child.baby.BabyInfoManager;
import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.phone.child.guide.dialog.ChildBabyDatePickDialog;
import com.youku.phone.child.guide.dialog.ChildBabyDialogBase;
import com.youku.phone.child.guide.dialog.ChildBabyInfoEditDialog;
import com.youku.phone.child.guide.dialog.ChildBabyInfoQuickDialog;
import com.youku.phone.child.guide.en.ChildEnglishDialog;
import com.youku.phone.child.util.TrackInfoItem;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.extra.ExtendValueDTO;
import com.youku.phone.cmsbase.dto.extra.ExtraDTO;

import net.request.error.MtopErrorClassifier;

import web.bridge.core.api.BridgeDispatcher;
import bridge.registry.BridgeRegistry;
import web.bridge.core.api.BridgeRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Static helpers for feed JSON trees, tracking maps, launch attribution, child-profile dialogs and
 * PHA bridge setup. None of them hold state except deviceOaid.
 */
public class AppUtils2 {
    /**
     * Cached device OAID. fetchOaid fills it and skips all work once it is non-empty, so an empty
     * or failed read is retried on the next call.
     */
    public static String deviceOaid;

    /**
     * A null list counts as empty, so this is exactly the negation of isListEmpty.
     */
    /** The colour written in color ("#RRGGBB" or "#AARRGGBB") at the given opacity (0..1). */
    public static int colorWithAlpha(String color, float alpha) {
        int value = Color.parseColor(color);
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (value & 0x00FFFFFF) | (a << 24);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return !(list == null || list.isEmpty());
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Expects the shape {data: {<str>: {data: <root node>}}} and searches that root for the first
     * node whose "level" equals i2. Returns null if any step of that path is missing.
     */
    public static JSONObject findLevelNode(String str, JSONObject jSONObject, int i2) {
        if (jSONObject == null || !jSONObject.containsKey("data")) {
            return null;
        }
        JSONObject jSONObject2 = jSONObject.getJSONObject("data").getJSONObject(str);
        return jSONObject2 != null ? findNodeAtLevel(jSONObject2.getJSONObject("data"), i2) : null;
    }

    /**
     * Same path as findLevelNode, but returns the child array of the root node rather than
     * searching by level.
     */
    public static JSONArray getChildNodesByKey(String str, JSONObject jSONObject) {
        if (jSONObject == null || !jSONObject.containsKey("data")) {
            return null;
        }
        JSONObject jSONObject2 = jSONObject.getJSONObject("data").getJSONObject(str);
        if (jSONObject2 != null) {
            return getChildNodes(jSONObject2.getJSONObject("data"));
        }
        return null;
    }

    /**
     * Only a level-0 node yields its "nodes" array. A positive level gives null. A negative level
     * descends to the first level-0 node below it, so a root at level -1 returns the children of
     * its first checked level-0 descendant.
     */
    public static JSONArray getChildNodes(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Integer integer = jSONObject.getInteger("level");
        if (integer == null) {
            return null;
        }
        if (integer.intValue() == 0) {
            return jSONObject.getJSONArray("nodes");
        }
        if (integer.intValue() > 0) {
            return null;
        }
        return getChildNodes(findNodeAtLevel(jSONObject, 0));
    }

    /**
     * Depth-first search that only descends while the current level is below i2. This assumes
     * levels grow with depth; a deeper node with a smaller level is never reached.
     */
    public static JSONObject findNodeAtLevel(JSONObject jSONObject, int i2) {
        if (jSONObject != null) {
            Integer integer = jSONObject.getInteger("level");
            if (integer != null) {
                // A level-0 match counts only if its data lacks "checked" or has checked=true. An
                // unchecked level-0 node is not returned, and since 0 < 0 is false its children
                // are not searched either.
                if (integer.intValue() == i2) {
                    if (i2 != 0) {
                        return jSONObject;
                    }
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    if (jSONObject2 == null || !jSONObject2.containsKey("checked") || jSONObject2.getBooleanValue("checked")) {
                        return jSONObject;
                    }
                }
                if (integer.intValue() < i2) {
                    JSONArray jSONArray = jSONObject.getJSONArray("nodes");
                    if (jSONArray != null && !jSONArray.isEmpty()) {
                        for (int i3 = 0; i3 < jSONArray.size(); i3++) {
                            if (jSONArray.get(i3) != null) {
                                // Children are cast straight to JSONObject, so a non-object entry
                                // in "nodes" throws ClassCastException.
                                JSONObject findNodeAtLevel = findNodeAtLevel((JSONObject) jSONArray.get(i3), i2);
                                if (findNodeAtLevel != null) {
                                    return findNodeAtLevel;
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Unlike findNodeAtLevel, this has no "checked" rule and follows a single path. If the first
     * non-null child's branch misses, later siblings are never tried.
     */
    public static JSONObject findFirstNodeAtLevel(JSONObject jSONObject, int i2) {
        if (jSONObject != null) {
            Integer integer = jSONObject.getInteger("level");
            if (integer != null) {
                if (integer.intValue() == i2) {
                    return jSONObject;
                }
                if (integer.intValue() < i2) {
                    JSONArray jSONArray = jSONObject.getJSONArray("nodes");
                    if (jSONArray != null && !jSONArray.isEmpty()) {
                        for (int i3 = 0; i3 < jSONArray.size(); i3++) {
                            if (jSONArray.get(i3) != null) {
                                // only the first non-null child is searched
                                return findFirstNodeAtLevel((JSONObject) jSONArray.get(i3), i2);
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Window flags are applied before the visibility so the status bar colour 0 takes effect.
     */
    public static void setStatusBarTransparent(Activity activity, boolean z) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        // setSystemUiVisibility replaces the whole flag set, so only the value chosen by z
        // survives from here on.
        View decorView = activity.getWindow().getDecorView();
        if (z) {
            decorView.setSystemUiVisibility(1280);
        } else {
            decorView.setSystemUiVisibility(9216);
        }
    }

    public static String getFailedReasonJson(IRequest iRequest, IResponse iResponse) {
        return buildFailedReasonJson(null, iRequest, iResponse);
    }

    /**
     * Adds its keys into the caller's map when one is given, so the caller sees them afterwards.
     * Keys already present with the same names are overwritten.
     */
    public static String buildFailedReasonJson(Map<String, String> map, IRequest iRequest, IResponse iResponse) {
        String sb;
        // "fromCache" is true only for a response whose source is "local"; a null response reports
        // false.
        boolean z = iResponse != null && "local".equals(iResponse.getSource());
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("newArch", "1");
        map.put("requstParams", iRequest == null ? null : JSON.toJSONString(iRequest.getDataParams()));
        if (iResponse == null) {
            sb = "response is null!";
        } else {
            String retCode = iResponse.getRetCode();
            // The classification is a first-match chain, so a code that is both a system error and
            // a network error is reported as "isSystemError". Reordering the tests changes the
            // reported category.
            sb = MiscUtils.buildErrorPrefix("Mtop retCode :", retCode, ", errorInfo :")
                    .append(MtopErrorClassifier.systemErrorCodes.containsKey(retCode) ? "isSystemError"
                    : MtopErrorClassifier.isNetworkError(retCode) ? "isNetworkError"
                    : MtopErrorClassifier.isExpiredRequest(retCode) ? "isExpiredRequest"
                    : "ANDROID_SYS_API_41X_ANTI_ATTACK".equals(retCode) ? "is41XResult"
                    : "ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(retCode) ? "isApiLockedResult"
                    : MtopErrorClassifier.isMtopSdkError(retCode) ? "isMtopSdkError" : "unknow")
                    .append(", retMessage :")
                    .append(iResponse.getRetMessage()).toString();
        }
        map.put("failedReason", sb);
        // The raw body becomes "" rather than null when there is no response, so the key is always
        // present in the JSON.
        map.put("failedResponse", iResponse == null ? "" : iResponse.getRawData());
        map.put("fromCache", String.valueOf(z));
        return JSON.toJSONString(map);
    }

    /**
     * Field-by-field copy into the cmsbase DTO types. The result always has a non-null extra, and
     * when the source extra exists it also has a non-null rankExtraList and extendValue, each
     * empty if the source lacked them.
     */
    public static ActionDTO toActionDTO(Action action) {
        ActionDTO actionDTO = new ActionDTO();
        actionDTO.type = action.type;
        Action.Extra extra = action.extra;
        ExtraDTO extraDTO = new ExtraDTO();
        if (extra != null) {
            extraDTO.appId = extra.appId;
            extraDTO.value = extra.value;
            extraDTO.parentChannelId = extra.parentChannelId;
            extraDTO.parentChannelTitle = extra.parentChannelTitle;
            extraDTO.filter = extra.filter;
            extraDTO.topicId = extra.topicId;
            extraDTO.roomId = extra.roomId;
            extraDTO.cpsId = extra.cpsId;
            extraDTO.url = extra.url;
            extraDTO.type = extra.type;
            extraDTO.img = extra.img;
            extraDTO.videoId = extra.videoId;
            extraDTO.title = extra.title;
            extraDTO.args = extra.args;
            extraDTO.sceneIds = extra.sceneIds;
            extraDTO.count = extra.count;
            extraDTO.itemId = extra.itemId;
            extraDTO.targetTemplate = extra.targetTemplate;
            extraDTO.weexUrl = extra.weexUrl;
            extraDTO.channelKey = extra.channelKey;
            extraDTO.parentChannelKey = extra.parentChannelKey;
            extraDTO.vmp = extra.vmp;
            RankDTO[] rankDTOArr = extra.rankExtraList;
            // Sized 0 when the source array is null, so consumers get an empty array instead of
            // null.
            com.youku.phone.cmsbase.dto.items.RankDTO[] rankDTOArr2 =
                    new com.youku.phone.cmsbase.dto.items.RankDTO[rankDTOArr != null ? rankDTOArr.length : 0];
            if (rankDTOArr != null && rankDTOArr.length > 0) {
                for (int i2 = 0; i2 < rankDTOArr.length; i2++) {
                    // Entries are read without a null check, so a null element in rankExtraList
                    // throws.
                    RankDTO rankDTO = rankDTOArr[i2];
                    com.youku.phone.cmsbase.dto.items.RankDTO rankDTO2 = new com.youku.phone.cmsbase.dto.items.RankDTO();
                    rankDTO2.businessKey = rankDTO.businessKey;
                    rankDTO2.itemId = rankDTO.itemId;
                    rankDTO2.value = rankDTO.value;
                    rankDTOArr2[i2] = rankDTO2;
                }
            }
            extraDTO.rankExtraList = rankDTOArr2;
            extraDTO.cmsAppId = extra.cmsAppId;
            extraDTO.brandId = extra.brandId;
            extraDTO.businessKey = extra.businessKey;
            extraDTO.category = extra.category;
            Action.ExtendValueDTO extendValueDTO = extra.extendValue;
            ExtendValueDTO extendValueDTO2 = new ExtendValueDTO();
            if (extendValueDTO != null) {
                extendValueDTO2.tagId = extendValueDTO.tagId;
            }
            extraDTO.extendValue = extendValueDTO2;
            extraDTO.language = extra.language;
            extraDTO.showId = extra.showId;
            extraDTO.bid = extra.bid;
            extraDTO.pageSeq = extra.pageSeq;
            extraDTO.extraKeyParam = extra.extraKeyParam;
            extraDTO.extraKeyEvent = extra.extraKeyEvent;
            extraDTO.rawJson = extra.rawJson;
            extraDTO.mscode = extra.mscode;
            extraDTO.apiName = extra.apiName;
        }
        actionDTO.extra = extraDTO;
        actionDTO.value = action.value;
        return actionDTO;
    }

    /**
     * Returns the third dot-separated segment, or "" when there are fewer than three or the input
     * is null. For example "a.b.c.d" gives "c" and "a.b" gives "".
     */
    public static String getSpmPart(String str) {
        if (str != null) {
            String[] split = str.split("\\.");
            return split.length >= 3 ? split[2] : "";
        }
        return "";
    }

    /**
     * Both config readers return null until ApplicationHolder.application is set, so callers must
     * handle null early in startup.
     */
    public static String getServerMscode() {
        Application application = ApplicationHolder.get();
        if (application == null) {
            return null;
        }
        return SharedPrefsHelper.getEggString(application, "shortvideo_server_config_mscode", null);
    }

    public static String getShortVideoGrayConfig() {
        Application application = ApplicationHolder.get();
        if (application == null) {
            return null;
        }
        return SharedPrefsHelper.getEggString(application, "shortvideo_server_config_gray", null);
    }

    public static boolean isAspectRatioTall() {
        return ServiceFacade.getFontScale() > 1.1d;
    }

    /**
     * "0" gives 0 and "1" gives 1. Any other value, including null when the config or application
     * is missing, gives 1 on phones and 0 on tablets.
     */
    public static int getGrayFlag() {
        boolean z;
        String shortVideoGrayConfig = getShortVideoGrayConfig();
        if ("0".equals(shortVideoGrayConfig)) {
            z = false;
        } else {
            z = true;
            if (!"1".equals(shortVideoGrayConfig)) {
                z = true ^ DeviceUtils.isTablet();
            }
        }
        return z ? 1 : 0;
    }

    /**
     * A non-empty server value always wins; otherwise the built-in literal is returned whatever
     * the debug switch says.
     */
    public static String getMscodeOrDefault() {
        String serverMscode = getServerMscode();
        if (!TextUtils.isEmpty(serverMscode)) {
            return serverMscode;
        }
        boolean z = ShortVideoDebug.enabled;
        return "2019071900";
    }

    /**
     * scm and spm fall back to being joined from their parts only when the full string is empty.
     * arg1 falls back to spmD. Entries from map are applied last, so they override every computed
     * key.
     */
    public static Map<String, String> buildTrackMap(ReportExtend reportExtend, Map<String, String> map) {
        HashMap hashMap = new HashMap(8);
        if (TextUtils.isEmpty(reportExtend.scm)) {
            hashMap.put("scm", MiscUtils.joinParts(reportExtend.scmAB, ".", reportExtend.scmC, ".", reportExtend.scmD));
        } else {
            hashMap.put("scm", reportExtend.scm);
        }
        if (TextUtils.isEmpty(reportExtend.spm)) {
            hashMap.put("spm", MiscUtils.joinParts(reportExtend.spmAB, ".", reportExtend.spmC, ".", reportExtend.spmD));
        } else {
            hashMap.put("spm", reportExtend.spm);
        }
        hashMap.put("track_info", reportExtend.trackInfo);
        hashMap.put("arg1", !TextUtils.isEmpty(reportExtend.arg1) ? reportExtend.arg1 : reportExtend.spmD);
        hashMap.put("utparam", reportExtend.utParam);
        hashMap.put("isCache", String.valueOf(reportExtend.isCache));
        if (map != null) {
            hashMap.putAll(map);
        }
        return hashMap;
    }

    /**
     * arg1 priority is the explicit str, then reportExtend.arg1, then spmC. Unlike buildTrackMap,
     * scm and spm here are always rebuilt from their parts, and a null part appears as the text
     * "null".
     */
    public static HashMap<String, String> buildTrackExtendMap(ReportExtend reportExtend, TrackInfoItem trackInfoItem, String str, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("scm", reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD);
        String str2 = reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD;
        hashMap.put("spm", str2);
        hashMap.put("spm-url", str2);
        hashMap.put("track_info", reportExtend.trackInfo);
        if (TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(reportExtend.arg1)) {
                str = reportExtend.arg1;
            } else {
                str = reportExtend.spmC;
            }
        }
        hashMap.put("arg1", str);
        // z selects between the nobelKey4-6 set, which needs a trackInfoItem, and the nobelKey1-2
        // set. With z true and a null item, none of these keys are added.
        if (z) {
            if (trackInfoItem != null) {
                hashMap.put("nobelKey4", trackInfoItem.getPageid());
                String component_id = TextUtils.isEmpty(trackInfoItem.getComponent_id()) ? reportExtend.arg1 : trackInfoItem.getComponent_id();
                hashMap.put("nobelKey5", trackInfoItem.getPageid() + "_" + component_id);
                // An empty module id falls back to the third segment of the scm just built, e.g.
                // scm "a.b.c" gives "c".
                String moduleId = TextUtils.isEmpty(trackInfoItem.getModuleId()) ? getSpmPart((String) hashMap.get("scm")) : trackInfoItem.getModuleId();
                hashMap.put("nobelKey6", trackInfoItem.getPageid() + "_" + moduleId);
            }
        } else {
            hashMap.put("nobelKey1", reportExtend.arg1);
            hashMap.put("nobelKey2", getSpmPart((String) hashMap.get("scm")));
        }
        ServiceFacade.addUtparam(hashMap);
        // utparam-url is copied from utparam only if addUtparam did not already set it, so a value
        // from addUtparam is never replaced.
        if (!hashMap.containsKey("utparam-url")) {
            String str3 = (String) hashMap.get("utparam");
            if (str3 != null) {
                hashMap.put("utparam-url", str3);
            }
        }
        return hashMap;
    }

    /**
     * Joins the non-null parts with dots: ("p.q", "c", "d") gives "p.q.c.d" and ("p.q", null, "d")
     * gives "p.q.d". track_info is map.toString(), e.g. "{k=v}", not JSON.
     */
    public static HashMap<String, String> buildSpmTrackMap(String str, String str2, String str3, Map map) {
        HashMap<String, String> hashMap = new HashMap<>();
        StringBuilder newBuilder = MiscUtils.newBuilder(str);
        if (str2 != null) {
            newBuilder.append(".");
            newBuilder.append(str2);
        }
        if (str3 != null) {
            newBuilder.append(".");
            newBuilder.append(str3);
        }
        hashMap.put("spm", newBuilder.toString());
        if (map != null) {
            hashMap.put("track_info", map.toString());
        }
        return hashMap;
    }

    /**
     * With z true the clone is edited and the caller's object stays unchanged. If cloning throws,
     * the original is edited instead. With z false the original is always edited.
     */
    public static ReportExtend withSpmD(ReportExtend reportExtend, String str, boolean z) {
        if (reportExtend == null) {
            return null;
        }
        if (z) {
            try {
                reportExtend = (ReportExtend) reportExtend.clone();
            } catch (CloneNotSupportedException e2) {
                e2.printStackTrace();
            }
        }
        reportExtend.spmD = str;
        // spm is rebuilt from spmAB, spmC and the new spmD, so any spm set directly before this
        // call is replaced.
        reportExtend.spm = MiscUtils.appendParts(new StringBuilder().append(reportExtend.spmAB).append("."), reportExtend.spmC, ".", str);
        return reportExtend;
    }

    public static void sendTrackEvent(ReportExtend reportExtend, TrackInfoItem trackInfoItem, Map<String, String> map, String str, boolean z) {
        if (reportExtend == null) {
            return;
        }
        HashMap<String, String> buildTrackExtendMap = buildTrackExtendMap(reportExtend, trackInfoItem, str, z);
        app.stats.StatsReporter.reportEvent(UTPageHitHelper.getInstance().getCurrentPageName(), buildTrackExtendMap.get("arg1"), buildTrackExtendMap);
    }

    /**
     * Writes a derived arg1 back into reportExtend when it is empty, so the caller's object is
     * changed. A negative i2 binds without an index.
     */
    public static void bindExposeTracker(View view, int i2, ReportExtend reportExtend, Map<String, String> map) {
        if (reportExtend == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            reportExtend.arg1 = new StringBuilder().append(reportExtend.spmD).toString();
        }
        Map<String, String> buildTrackMap = buildTrackMap(reportExtend, map);
        if (i2 >= 0) {
            ServiceFacade.setTrackerTagParamWithIndex(view, String.valueOf(i2), buildTrackMap, "all_tracker");
        } else {
            ServiceFacade.setTrackerTagParam(view, buildTrackMap, "all_tracker");
        }
    }

    /** Binds the report's click and exposure tracking to the view (as bindExposeTracker without index). */
    public static void bindTracker(View view, ReportExtend reportExtend, Map<String, String> map) {
        bindExposeTracker(view, -1, reportExtend, map);
    }

    /** The same as mergeJsonMap: the track info JSON with the map's entries put in. */
    public static String mergeTrackInfo(String trackInfo, Map<String, String> map) {
        return mergeJsonMap(trackInfo, map);
    }

    public static void bindActionTracker(View view, com.youku.arch.v2.pom.property.Action action, Map<String, String> map) {
        if (action == null) {
            return;
        }
        bindExposeTracker(view, -1, action.report, null);
    }

    /**
     * Same arg1 write-back as bindExposeTracker, but binds under the exposure-only tag.
     */
    public static void bindOnlyExposeTracker(View view, ReportExtend reportExtend, Map<String, String> map) {
        if (reportExtend == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            reportExtend.arg1 = new StringBuilder().append(reportExtend.spmD).toString();
        }
        ServiceFacade.setTrackerTagParam(view, buildTrackMap(reportExtend, map), "only_exp_tracker");
    }

    /**
     * arg1 falls back to spmC and then to the literal "arg1", and the page name to a fixed
     * default, so the tracker never receives empty values for either. Entries from map override
     * scm, spm and track_info.
     */
    public static void trackExposeWithIndex(int i2, ReportExtend reportExtend, Map<String, String> map) {
        if (reportExtend == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String str = reportExtend.pageName;
        String str2 = reportExtend.scmAB;
        String str3 = reportExtend.scmC;
        String str4 = reportExtend.scmD;
        String str5 = reportExtend.spmAB;
        String str6 = reportExtend.spmC;
        String str7 = reportExtend.spmD;
        String str8;
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            str8 = str6;
        } else {
            str8 = reportExtend.arg1;
        }
        hashMap.put("scm", MiscUtils.joinParts(str2, ".", str3, ".", str4));
        hashMap.put("spm", MiscUtils.appendParts(new StringBuilder().append(str5).append("."), str6, ".", str7));
        hashMap.put("track_info", reportExtend.trackInfo);
        if (map != null) {
            hashMap.putAll(map);
        }
        String str9 = TextUtils.isEmpty(str8) ? "arg1" : str8;
        app.stats.StatsReporter.reportWithCode(TextUtils.isEmpty(str) ? "vidapp_child" : str, i2, str9, "", "", hashMap);
    }

    /**
     * Both page and event name must be non-empty, otherwise nothing is sent. A null map is allowed
     * here.
     */
    public static void trackEventWithLog(String str, String str2, HashMap<String, String> hashMap) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            boolean z = Logger2.enabled;
            if (hashMap != null) {
                Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
                StringBuffer stringBuffer = new StringBuffer("=====扩展参数====");
                while (it.hasNext()) {
                    Map.Entry<String, String> next = it.next();
                    String key = next.getKey();
                    String value = next.getValue();
                    stringBuffer.append("\n          ");
                    stringBuffer.append(key);
                    stringBuffer.append("=====");
                    stringBuffer.append(value);
                }
                stringBuffer.toString();
                boolean z2 = Logger2.enabled;
            }
            app.stats.StatsReporter.reportEvent(str, str2, hashMap);
        }
    }

    /** Sends an exposure (UT 2201) of the page under the event name; the map must not be null. */
    public static void sendExposure(String pageName, String eventName, HashMap<String, String> map) {
        trackEventNoLog(pageName, eventName, map);
    }

    /**
     * Both names must be non-empty. Unlike trackEventWithLog, hashMap is iterated without a null
     * check, so callers must pass a map.
     */
    public static void trackEventNoLog(String str, String str2, HashMap<String, String> hashMap) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return;
        }
        boolean z = Logger2.enabled;
        Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
        StringBuffer stringBuffer = new StringBuffer("=====扩展参数====");
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            String key = next.getKey();
            String value = next.getValue();
            stringBuffer.append("\n          ");
            stringBuffer.append(key);
            stringBuffer.append("=====");
            stringBuffer.append(value);
        }
        stringBuffer.toString();
        boolean z2 = Logger2.enabled;
        app.stats.StatsReporter.reportWithCode(str, 2201, str2, "", "", hashMap);
    }

    /**
     * An empty OAID and a missing context both leave deviceOaid unset, so a later call tries
     * again.
     */
    public static void fetchOaid() {
        if (!TextUtils.isEmpty(deviceOaid)) {
            return;
        }
        Context context = DebugConfig.getContext();
        if (context == null) {
            return;
        }
        // read synchronously unless the switch moves it to a background task
        if (!AsyncInitSwitch.isEnabled()) {
            try {
                deviceOaid = OpenDeviceId.getOAID(context);
            } catch (Exception unused) {
            }
            return;
        }
        TaskScheduler.submit("system_info_task_group", "parseOAID", TaskType.NORMAL, Priority.HIGH, new OaidTask(context));
    }

    /**
     * Returns "" for empty input but null when the parameter is absent. Uri.getQueryParameter
     * throws on opaque URIs such as "mailto:x".
     */
    public static String getSourceFrom(String str) {
        Uri parse;
        return (TextUtils.isEmpty(str) || (parse = Uri.parse(str)) == null) ? "" : parse.getQueryParameter("source_from");
    }

    /**
     * Any failure, including a null jSONObject, yields str2. Non-string values are returned
     * through toString().
     */
    public static String getStringOrDefault(JSONObject jSONObject, String str, String str2) {
        try {
            Object obj = jSONObject.get(str);
            return obj == null ? str2 : obj.toString();
        } catch (Exception unused) {
            return str2;
        }
    }

    /**
     * pgcResult must be non-null. Successes commit once and return, and only failures carry the
     * extra feed-load reporting.
     */
    public static void commitMtopFeedAlarm(String str, PgcResult pgcResult) {
        if (str == null) {
            return;
        }
        if (pgcResult.success) {
            AppMonitor.Alarm.commitSuccess("ZalnoRix_PGC", str);
            return;
        }
        String retCode = pgcResult.retCode;
        // A null retCode is reported as "-999". The "UNKNOWN" message applies only when retCode is
        // literally "-999"; a null code still reports retMessage or "EMPTY_ERROR_MSG".
        String str2 = retCode == null ? "-999" : retCode;
        String str3;
        if ("-999".equals(retCode)) {
            str3 = "UNKNOWN";
        } else {
            str3 = pgcResult.retMessage;
            if (str3 == null) {
                str3 = "EMPTY_ERROR_MSG";
            }
        }
        AppMonitor.Alarm.commitFail("ZalnoRix_PGC", str, str2, str3);
        // reportMtopFeedResult builds names with this prefix, so every failed feed load also
        // raises a sunfire alarm and a tracking event.
        if (str.startsWith("Mtop_Feed_Load")) {
            PerformanceReporter.PGCSunfireAlarmType pGCSunfireAlarmType = PerformanceReporter.PGCSunfireAlarmType.FEED_LOAD;
            StringBuilder newBuilder = MiscUtils.newBuilder("responseCode = ");
            newBuilder.append(pgcResult.responseCode);
            newBuilder.append(", mappingCode = ");
            MiscUtils.appendFields(newBuilder, pgcResult.mappingCode, ", errorCode = ", str2, ", errorMsg = ");
            reportSunfireAlarm(pGCSunfireAlarmType, newBuilder.append(str3).append(", page = ").append(pgcResult.page).toString(), pgcResult.response);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("api", pgcResult.api);
            hashMap.put("requestParams", pgcResult.requestParams);
            hashMap.put("response", pgcResult.response);
            hashMap.put("responseCode", String.valueOf(pgcResult.responseCode));
            hashMap.put("mappingCode", String.valueOf(pgcResult.mappingCode));
            app.stats.StatsReporter.reportWithCode("ZalnoRix_PGC", 19999, "Mtop_Feed_Load", null, null, hashMap);
        }
    }

    /**
     * Skipped for responses served from the local cache. Only node keys that appear in the
     * "monitorMoreFlagNodeKeyList" config are checked.
     */
    public static void reportNoMoreData(JSONObject jSONObject, IResponse iResponse) {
        if (iResponse == null || "local".equals(iResponse.getSource()) || jSONObject == null || jSONObject.getJSONObject("data") == null) {
            return;
        }
        String string = jSONObject.getJSONObject("data").getString("nodeKey");
        MonitorConfig monitorConfig = MonitorConfigs.Holder.INSTANCE;
        boolean z = false;
        if (!TextUtils.isEmpty(string)) {
            monitorConfig.ensureLoaded();
            String str = monitorConfig.values.get("monitorMoreFlagNodeKeyList");
            if (!TextUtils.isEmpty(str)) {
                // This is a substring test on the whole config string, so a key "ab" also matches
                // a list containing "xaby".
                z = str.contains(string);
            }
        }
        if (z) {
            Boolean bool = jSONObject.getBoolean("more");
            // A missing "more" flag is treated like more=false and raises the alarm.
            if (bool == null || !bool.booleanValue()) {
                reportSunfireAlarm(PerformanceReporter.PGCSunfireAlarmType.FEED_RESULT_NO_MORE_DATA, iResponse.getRawData(), "nodeKey : " + string);
            }
        }
    }

    /**
     * A null alarm type is ignored instead of throwing.
     */
    public static void reportSunfireAlarm(PerformanceReporter.PGCSunfireAlarmType pGCSunfireAlarmType, String str, String str2) {
        if (pGCSunfireAlarmType != null) {
            AdUtils2.reportAlarm(pGCSunfireAlarmType.getBizType(), String.valueOf(pGCSunfireAlarmType.getCode()), str, str2);
        }
    }

    // Wraps the top-level feed nodes into a single level-2 node whose children are level-3 nodes.
    public static void restructureFeedNodes(JSONObject jSONObject, IResponse iResponse) {
        // Example: nodes [A{data, nodes:[B{data, nodes:[C…]}]}] becomes nodes [W{level 2,
        // data=A.data, nodes:[{level 3, data=B.data plus A.data keys, nodes=[C…]}]}].
        int i2;
        // Nothing changes when "nodes" is missing or empty.
        if (jSONObject != null && jSONObject.getJSONArray("nodes") != null && jSONObject.getJSONArray("nodes").size() > 0) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        if (i2 != 0) {
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("level", (Object) 2);
            if (jSONObject.getJSONArray("nodes") != null && jSONObject.getJSONArray("nodes").size() > 0) {
                // The wrapper takes the data of the first top-level node only.
                jSONObject2.put("data", jSONObject.getJSONArray("nodes").getJSONObject(0).get("data"));
            }
            jSONObject2.put("type", (Object) 12999);
            for (int i3 = 0; i3 < jSONObject.getJSONArray("nodes").size(); i3++) {
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("level", (Object) 3);
                JSONObject jSONObject4 = jSONObject.getJSONArray("nodes").getJSONObject(i3).getJSONObject("data");
                // Each top-level node must have a non-empty "nodes" array, or this line throws.
                JSONObject jSONObject5 = jSONObject.getJSONArray("nodes").getJSONObject(i3).getJSONArray("nodes").getJSONObject(0).getJSONObject("data");
                if (jSONObject4 != null) {
                    Set<String> keySet = jSONObject4.keySet();
                    if (keySet.size() > 0) {
                        if (jSONObject5 == null) {
                            jSONObject5 = new JSONObject();
                        }
                        // Keys already in the child data win, and the parent's keys only fill the
                        // gaps.
                        for (String str : keySet) {
                            if (!jSONObject5.containsKey(str)) {
                                jSONObject5.put(str, jSONObject4.get(str));
                            }
                        }
                    }
                }
                int intValue = jSONObject.getJSONArray("nodes").getJSONObject(i3).getIntValue("type");
                if (jSONObject4 != null) {
                    // The type is resolved from the parent data only when that data exists;
                    // otherwise the raw parent type is kept.
                    intValue = RuleRegistry.resolveCode(intValue, null, jSONObject4);
                }
                jSONObject3.put("type", Integer.valueOf(intValue));
                jSONObject3.put("nodes", (Object) jSONObject.getJSONArray("nodes").getJSONObject(i3).getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes"));
                jSONObject3.put("data", (Object) jSONObject5);
                jSONArray.add(jSONObject3);
            }
            jSONObject2.put("nodes", (Object) jSONArray);
            // The original nodes are dropped before the wrapper is added, so afterwards "nodes"
            // holds exactly one entry.
            jSONObject.getJSONArray("nodes").clear();
            reportNoMoreData(jSONObject, iResponse);
            jSONObject.getJSONArray("nodes").add(jSONObject2);
            // Fewer than 8 level-3 nodes from the network raises a quantity alarm; cached
            // responses are never reported.
            if (iResponse != null && !"local".equals(iResponse.getSource()) && jSONArray.size() < 8) {
                reportSunfireAlarm(PerformanceReporter.PGCSunfireAlarmType.FEED_RESULT_QUANTITY_ANOMALY, iResponse.getRawData(), null);
            }
        }
    }

    /**
     * The module name is "Mtop_Feed_Load_<str>", which makes commitMtopFeedAlarm take its
     * feed-load branch on failure.
     */
    public static void reportMtopFeedResult(IResponse iResponse, String str, String str2, String str3) {
        if (iResponse == null) {
            return;
        }
        String joinWith = MiscUtils.joinWith("Mtop_Feed_Load", "_", str);
        String retMessage = iResponse.getRetMessage();
        boolean isSuccess = iResponse.isSuccess();
        String rawData;
        try {
            rawData = iResponse.getRawData();
        } catch (Exception e2) {
            rawData = iResponse.getRawData();
            isSuccess = false;
            retMessage = "bad_json_content";
        }
        int i2 = -1;
        String mappingCode;
        // Non-Mtop responses report responseCode -1 and mappingCode "unknown".
        if (iResponse instanceof IMtopResponse) {
            IMtopResponse iMtopResponse = (IMtopResponse) iResponse;
            i2 = iMtopResponse.getResponseCode();
            mappingCode = iMtopResponse.getMappingCode();
        } else {
            mappingCode = "unknown";
        }
        // Alarm reporting failures are printed and swallowed so they never reach the caller.
        try {
            PgcResult pgcResult = new PgcResult();
            pgcResult.success = isSuccess;
            pgcResult.retCode = iResponse.getRetCode();
            pgcResult.retMessage = retMessage;
            pgcResult.api = str3;
            pgcResult.responseCode = i2;
            pgcResult.mappingCode = mappingCode;
            pgcResult.requestParams = str2;
            pgcResult.page = str;
            pgcResult.response = rawData;
            commitMtopFeedAlarm(joinWith, pgcResult);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Empty or unparseable str starts from an empty object. Entries from map replace keys of the
     * same name. map must be non-null. Example: ("{\"a\":\"1\"}", {a=2, b=3}) gives
     * {"a":"2","b":"3"}.
     */
    public static String mergeJsonMap(String str, Map<String, String> map) {
        org.json.JSONObject jSONObject = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                jSONObject = new org.json.JSONObject(str);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (jSONObject == null) {
            jSONObject = new org.json.JSONObject();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jSONObject.put(key, value);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        return jSONObject.toString();
    }

    /**
     * A null application fails fast with RuntimeException instead of registering nothing.
     */
    public static void registerFirstActivityCallback(Application application, ActivityCallback firstActivityListener) {
        if (application == null) {
            throw new RuntimeException("application为空");
        }
        application.registerActivityLifecycleCallbacks(new FirstActivityCallback(application, firstActivityListener));
    }

    /**
     * Flattens launch-monitor and device-evaluator values into one string map and sends them as a
     * single event. The nested MiscUtils calls each store one key while building the next value.
     */
    public static void reportLaunchStatus(LaunchMonitor launchMonitor, DeviceEvaluator.Evaluator2 levelResult) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("launchAd", launchMonitor.adState.name());
        hashMap.put("launchAdType", launchMonitor.adType.name());
        hashMap.put("launchInteractiveElapse",
                MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "launchElapse",
                MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "launchAdCreative", launchMonitor.adCreative),
                launchMonitor.launchElapse, "")), launchMonitor.interactiveElapse, ""));
        hashMap.put("isHomePreloadLayout", "false");
        hashMap.put("deviceLevelStatus", levelResult.status.name());
        MiscUtils.appendAndPut(MiscUtils.appendPutAndNewBuilder(new StringBuilder(), levelResult.level.code, "", hashMap, "deviceLevel"),
                levelResult.cachedLevel.code, "", hashMap, "ykDeviceLevel");
        DeviceEvaluator.DeviceInfo deviceInfo = DeviceEvaluator.DeviceInfo.collect(DebugConfig.getContext());
        hashMap.put("cpuMaxFreq",
                MiscUtils.appendPutAndNewBuilder(MiscUtils.appendPutAndNewBuilder(new StringBuilder(), deviceInfo.osVer, "", hashMap, "osVer"),
                deviceInfo.cpuCount, "", hashMap, "cpuCount").append(deviceInfo.cpuMaxFreq).append("").toString());
        hashMap.put("cpuArch", deviceInfo.cpuArch.name());
        hashMap.put("screenDensity",
                MiscUtils.appendPutAndNewBuilder(MiscUtils.appendPutAndNewBuilder(MiscUtils.putAndNewBuilder(hashMap, "largeMemoryClass",
                MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "memoryClass",
                MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "totalMemory",
                MiscUtils.appendToString(new StringBuilder(), deviceInfo.totalMemory, "")),
                deviceInfo.memoryClass, "")), deviceInfo.largeMemoryClass, "")), deviceInfo.screenWidth, "", hashMap, "screenWidth"),
                deviceInfo.screenHeight, "", hashMap, "screenHeight").append(deviceInfo.screenDensity).append("").toString());
        MiscUtils.appendAndPut(MiscUtils.appendPutAndNewBuilder(MiscUtils.appendPutAndNewBuilder(new StringBuilder(), deviceInfo.innerSize, "", hashMap, "innerSize"),
                deviceInfo.innerFree, "", hashMap, "innerFree"), deviceInfo.useTimeAsMonth, "", hashMap, "useTimeAsMonth");
        app.stats.StatsReporter.reportWithCode("arch_events", 19999, "arch_events", "LaunchElapse", "", hashMap);
    }

    /**
     * Attributes how the app was opened. A few entry activities return before anything is
     * recorded, and every other failure is swallowed.
     */
    public static void preprocessLaunchActivity(Activity activity) {
        String string = "";
        ArouseLaunch.instance.resetData(activity);
        try {
            if (activity != null) {
                String name = activity.getClass().getName();
                if (name.equals("com.youku.YoukuNavActivity") || name.equals("com.youku.service.push.activity.EmptyPushActivity") || name.contains("TaobaoNotifyClickActivity")) {
                    Log.e("ykArouse", "skip 12022");
                    return;
                }
            }
            // First-activity records are written before the intent checks, so they run even for
            // activities without an intent extra or data.
            recordFirstActivityInfo(activity);
            recordTodayFirstActivityInfo(activity);
            if (activity == null || activity.getIntent() == null) {
                return;
            }
            Bundle extras = activity.getIntent().getExtras();
            Uri data = activity.getIntent().getData();
            // The detail activity always gets a "wt" extra; branches below overwrite it when a
            // source is found.
            if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                activity.getIntent().putExtra("wt", "0");
            }
            // Set by any extras branch that reports, so the data-URI branch below does not report
            // the same launch twice.
            boolean handled = false;
            if (extras != null) {
                String str = "";
                boolean z = false;
                try {
                    str = extras.getString("from");
                    string = extras.getString("url");
                    z = extras.getBoolean("__from_push__");
                } catch (Exception unused) {
                }
                // Priority is the push flag, then from="push", then a "url" extra carrying a
                // "source" parameter. The first two fall back to the intent data URI when the
                // "url" extra is empty.
                if (z) {
                    if (TextUtils.isEmpty(string) && data != null && !TextUtils.isEmpty(data.toString())) {
                        string = data.toString();
                    }
                    if (TextUtils.isEmpty(string)) {
                        // The class name stands in for the url here. trackArouseWithoutUrl reads
                        // the intent extras, which are non-null in this branch.
                        trackArouseWithoutUrl(activity, "from_push", activity.getLocalClassName());
                    } else {
                        trackArouseWithUrl(activity, "from_push", string);
                    }
                    if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                        activity.getIntent().putExtra("wt", "1");
                    }
                    handled = true;
                } else if ("push".equalsIgnoreCase(str)) {
                    if (TextUtils.isEmpty(string) && data != null && !TextUtils.isEmpty(data.toString())) {
                        string = data.toString();
                    }
                    if (TextUtils.isEmpty(string)) {
                        trackArouseWithoutUrl(activity, "self_push", activity.getLocalClassName());
                    } else {
                        trackArouseWithUrl(activity, "self_push", string);
                    }
                    if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                        activity.getIntent().putExtra("wt", "1");
                    }
                    handled = true;
                } else if (!TextUtils.isEmpty(string)) {
                    try {
                        Uri parse = Uri.parse(string);
                        if (parse != null && !TextUtils.isEmpty(parse.getQueryParameter("source"))) {
                            trackArouseWithUrl(activity, "other", string);
                            if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                                activity.getIntent().putExtra("wt", "2");
                            }
                            handled = true;
                        }
                    } catch (Exception unused2) {
                    }
                }
            }
            if (data != null && !handled) {
                String queryParameter = data.getQueryParameter("refer");
                if (!TextUtils.isEmpty(queryParameter)) {
                    UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("refer", queryParameter);
                }
                // Only hierarchical URIs with a non-empty "source" are considered, since
                // getQueryParameter throws on opaque URIs.
                if (data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("source"))) {
                    Bundle extras2 = activity.getIntent().getExtras();
                    boolean isNavSource = extras2 != null && extras2.getBoolean("yk_is_nav_source", false);
                    // A nav-sourced launch without arouse=1 is handed to UnknownSourceTask and
                    // returns without sending the arouse event.
                    if (!"1".equals(data.getQueryParameter("arouse")) && isNavSource) {
                        Coordinator.a(new UnknownSourceTask(data));
                        if (DebugLog.enabled) {
                            Log.e("YKPreprocessor", "record unKnow source");
                        }
                        return;
                    }
                    trackArouseWithUrl(activity, "other", data.toString());
                    if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                        activity.getIntent().putExtra("wt", "2");
                    }
                    if (DebugLog.enabled) {
                        Log.e("YKPreprocessor", "record source");
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Write-once record of the first activity ever seen. Once the key holds a value it is never
     * overwritten.
     */
    public static void recordFirstActivityInfo(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                String lastInfo = LoginHelper.getSpStringOrDefault("sp_id_first_activity_info", "sp_key_first_activity_info", null);
                if (!TextUtils.isEmpty(lastInfo)) {
                    if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordFirstActivityInfo return~~ lastInfo-" + lastInfo);
                    }
                } else {
                    String simpleName = activity.getClass().getSimpleName();
                    // These two activities are skipped so the next real activity can become the
                    // first record.
                    if (!TextUtils.equals("YkLocalVideoOpenActivity", simpleName) && !TextUtils.equals("PermissionActivity", simpleName)) {
                        org.json.JSONObject jSONObject = new org.json.JSONObject();
                        jSONObject.put("activityName", simpleName);
                        jSONObject.put("activityUri", "" + activity.getIntent().getData());
                        if (DebugLog.enabled) {
                            Log.e("ykArouse", "recordFirstActivityInfo success info=" + jSONObject);
                        }
                        LoginHelper.putSpString("sp_id_first_activity_info", "sp_key_first_activity_info", jSONObject.toString());
                    } else if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordFirstActivityInfo skip~ simpleName=" + simpleName);
                    }
                }
            } catch (Throwable th) {
                // failures are ignored; only the elapsed time is logged
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (DebugLog.enabled) {
                Log.e("ykArouse", MiscUtils.newBuilder("recordFirstActivityInfo useTime ").append(currentTimeMillis2 - currentTimeMillis).toString());
            }
        }
    }

    /**
     * Same as recordFirstActivityInfo but keyed by the local date, e.g. "20240131" plus a suffix,
     * so one record is kept per calendar day.
     */
    public static void recordTodayFirstActivityInfo(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
                String lastInfo = LoginHelper.getSpStringOrDefault("sp_id_first_activity_info", format + "sp_id_today_first_activity_info", null);
                if (!TextUtils.isEmpty(lastInfo)) {
                    if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordTodayFirstActivityInfo return~~ lastInfo-" + lastInfo);
                    }
                } else {
                    String simpleName = activity.getClass().getSimpleName();
                    if (!TextUtils.equals("YkLocalVideoOpenActivity", simpleName) && !TextUtils.equals("PermissionActivity", simpleName)) {
                        org.json.JSONObject jSONObject = new org.json.JSONObject();
                        jSONObject.put("activityName", simpleName);
                        jSONObject.put("activityUri", "" + activity.getIntent().getData());
                        if (DebugLog.enabled) {
                            Log.e("ykArouse", "recordTodayFirstActivityInfo success info=" + jSONObject);
                        }
                        LoginHelper.putSpString("sp_id_first_activity_info", format + "sp_id_today_first_activity_info", jSONObject.toString());
                    } else if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordTodayFirstActivityInfo skip~ simpleName=" + simpleName);
                    }
                }
            } catch (Throwable th) {
                // failures are ignored; only the elapsed time is logged
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (DebugLog.enabled) {
                Log.e("ykArouse", MiscUtils.newBuilder("recordTodayFirstActivityInfo useTime ").append(currentTimeMillis2 - currentTimeMillis).toString());
            }
        }
    }

    /**
     * str2 must be non-null and activity must have an intent. The event counts as a cold start
     * when it fires within 5000 ms of the first activity's creation.
     */
    public static void trackArouseWithUrl(Activity activity, String str, String str2) {
        String str3 = str2;
        if (str2 == null) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder createHitBuilder = MiscUtils.createHitBuilder("", "_field_page", "Page_Extend", "_field_event_id", "12022");
        if (System.currentTimeMillis() - YkBootManager.instance.getFirstActivityCreateTime() < 5000L) {
            createHitBuilder.setProperty("_field_arg1", "cold_start");
        } else {
            createHitBuilder.setProperty("_field_arg1", "hot_start");
        }
        createHitBuilder.setProperty("_field_arg2", str);
        Uri parse = Uri.parse(str2);
        HashMap<String, String> hashMap = new HashMap<>();
        if (parse != null) {
            String queryParameter = parse.getQueryParameter("source");
            String queryParameter2 = parse.getQueryParameter("ua");
            String queryParameter3 = parse.getQueryParameter("yk_arouse_ua");
            String queryParameter4 = parse.getQueryParameter("refer");
            String queryParameter5 = parse.getQueryParameter("xft_meta_id");
            String queryParameter6 = parse.getQueryParameter("activeby");
            String queryParameter7 = parse.getQueryParameter("cookieid");
            String queryParameter8 = parse.getQueryParameter("url");
            String queryParameter9 = parse.getQueryParameter("req_id");
            String queryParameter10 = parse.getQueryParameter("backUri");
            String queryParameter11 = parse.getQueryParameter("backDesc");
            String queryParameter12 = parse.getQueryParameter("backDelay");
            String queryParameter13 = parse.getQueryParameter("backLH");
            String queryParameter14 = parse.getQueryParameter("backHP");
            // A "url" parameter replaces the reported url, while referurl keeps the full original
            // str2.
            if (queryParameter8 != null) {
                str3 = queryParameter8;
            }
            // adv is "yes" unless the parameter is exactly "no", so a missing parameter also gives
            // "yes".
            String str4 = !"no".equals(parse.getQueryParameter("adv")) ? "yes" : "no";
            hashMap.put("eventType", "appactive");
            // Absent parameters are stored as the text "null" rather than omitted; "ua" uses ""
            // instead.
            hashMap.put("cookieid", queryParameter7 == null ? "null" : queryParameter7);
            hashMap.put("ua", queryParameter2 == null ? "" : queryParameter2);
            hashMap.put("referurl", str2);
            hashMap.put("url", str3);
            hashMap.put("source", queryParameter == null ? "null" : queryParameter);
            String str5;
            // source=push overrides the caller's openType and arg2 with "self_push".
            if ("push".equalsIgnoreCase(queryParameter)) {
                str5 = "self_push";
                createHitBuilder.setProperty("_field_arg2", "self_push");
            } else {
                str5 = str;
            }
            hashMap.put("refer", queryParameter4 == null ? "null" : queryParameter4);
            hashMap.put("activeby", TextUtils.isEmpty(queryParameter6) ? "1" : queryParameter6);
            hashMap.put("apptime", String.valueOf(SystemClock.elapsedRealtime() - LaunchMonitor.getInstance().processStartUptime));
            hashMap.put("appCreateEndTime", String.valueOf(LaunchMonitor.getInstance().appCreateEnd));
            hashMap.put("currentTime", String.valueOf(SystemClock.elapsedRealtime()));
            hashMap.put("adv", str4);
            String stringExtra = activity.getIntent().getStringExtra("coldLaunch");
            // An explicit "coldLaunch" extra takes precedence over the launch status.
            hashMap.put("coldLaunch", TextUtils.isEmpty(stringExtra) ? Boolean.toString(LaunchStatus.instance.isColdLaunch()) : stringExtra);
            hashMap.put("traceId", MiscUtils.putAndBuild(hashMap, "openType", str5, "arch", "1").append(UTDevice.getUtdid(activity)).append("::").append(SystemClock.elapsedRealtime()).toString());
            hashMap.put("xft_meta_id", queryParameter5 == null ? "null" : queryParameter5);
            hashMap.put("yk_arouse_ua", queryParameter3 == null ? "null" : queryParameter3);
            hashMap.put("req_id", queryParameter9 != null ? queryParameter9 : "null");
            String stringExtra2 = activity.getIntent().getStringExtra("arouseSourceApp");
            hashMap.put("arouseSourceApp", TextUtils.isEmpty(stringExtra2) ? AfcUtils.extractPackageName(activity) : stringExtra2);
            // The back* keys are added only when non-empty, unlike the keys above that default to
            // "null".
            if (!TextUtils.isEmpty(queryParameter10)) {
                hashMap.put("backUri", queryParameter10);
            }
            if (!TextUtils.isEmpty(queryParameter11)) {
                hashMap.put("backDesc", queryParameter11);
            }
            if (!TextUtils.isEmpty(queryParameter12)) {
                hashMap.put("backDelay", queryParameter12);
            }
            if (!TextUtils.isEmpty(queryParameter13)) {
                hashMap.put("backLH", queryParameter13);
            }
            if (!TextUtils.isEmpty(queryParameter14)) {
                hashMap.put("backHP", queryParameter14);
            }
            createHitBuilder.setProperties(hashMap);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(createHitBuilder.build());
        ArouseLaunch.instance.onSendArouseInfo(activity, hashMap);
    }

    /**
     * Requires non-null intent extras; the only caller in this class calls it from inside the
     * extras branch. str2 is reported as the url.
     */
    public static void trackArouseWithoutUrl(Activity activity, String str, String str2) {
        if (str2 == null) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder createHitBuilder = MiscUtils.createHitBuilder("", "_field_page", "Page_Extend", "_field_event_id", "12022");
        if (System.currentTimeMillis() - YkBootManager.instance.getFirstActivityCreateTime() < 5000L) {
            createHitBuilder.setProperty("_field_arg1", "cold_start");
        } else {
            createHitBuilder.setProperty("_field_arg1", "hot_start");
        }
        createHitBuilder.setProperty("_field_arg2", str);
        Bundle extras = activity.getIntent().getExtras();
        String string = extras.getString("referurl", "null");
        // adv is the inverse of the "advFromPush" extra, so it defaults to "yes".
        String str3 = extras.getBoolean("advFromPush", false) ? "no" : "yes";
        HashMap singletonMap = MiscUtils.singletonMap("url", str2);
        singletonMap.put("apptime", String.valueOf(SystemClock.elapsedRealtime() - LaunchMonitor.getInstance().processStartUptime));
        singletonMap.put("appCreateEndTime", String.valueOf(LaunchMonitor.getInstance().appCreateEnd));
        singletonMap.put("currentTime", String.valueOf(SystemClock.elapsedRealtime()));
        singletonMap.put("referurl", string);
        singletonMap.put("adv", str3);
        String stringExtra = activity.getIntent().getStringExtra("coldLaunch");
        singletonMap.put("coldLaunch", TextUtils.isEmpty(stringExtra) ? Boolean.toString(LaunchStatus.instance.isColdLaunch()) : stringExtra);
        singletonMap.put("traceId", MiscUtils.putAndBuild(singletonMap, "openType", str, "arch", "1").append(UTDevice.getUtdid(activity)).append("::").append(SystemClock.elapsedRealtime()).toString());
        String stringExtra2 = activity.getIntent().getStringExtra("arouseSourceApp");
        singletonMap.put("arouseSourceApp", TextUtils.isEmpty(stringExtra2) ? AfcUtils.extractPackageName(activity) : stringExtra2);
        createHitBuilder.setProperties(singletonMap);
        UTAnalytics.getInstance().getDefaultTracker().send(createHitBuilder.build());
        ArouseLaunch.instance.onSendArouseInfo(activity, singletonMap);
    }

    public static void trackPersonalHomeEvent(String str, Map<String, String> hashMap) {
        app.stats.StatsReporter.reportWithCode("personalHome", 19999, str, null, "", hashMap);
    }

    public static void trackParentCenterClick(String str, String str2, Map map) {
        trackEventWithLog("page_parentcenter", "arg1", buildSpmTrackMap("a2h05.15008658", str, str2, map));
    }

    public static void trackParentCenterEvent(String str, String str2, Map map) {
        trackEventNoLog("page_parentcenter", "arg1", buildSpmTrackMap("a2h05.15008658", str, str2, map));
    }

    /**
     * Extra page params override the spm and track_info built here, and a non-null str3 then
     * replaces any scm. trackUtEvent follows the same order but sends without the null-map guard.
     */
    public static void trackUtClick(UtPage utPage, String str, String str2, Map<String, String> map, String str3) {
        if (utPage == null) {
            return;
        }
        String utPageSPM = utPage.getUTPageSPM();
        String uTPageName = utPage.getUTPageName();
        HashMap<String, String> extraParams = utPage.getExtraParams();
        HashMap<String, String> buildSpmTrackMap = buildSpmTrackMap(utPageSPM, str, str2, map);
        if (extraParams != null) {
            buildSpmTrackMap.putAll(extraParams);
        }
        if (str3 != null) {
            buildSpmTrackMap.put("scm", str3);
        }
        trackEventWithLog(uTPageName, "arg1", buildSpmTrackMap);
    }

    public static void trackUtEvent(UtPage utPage, String str, String str2, Map<String, String> map, String str3) {
        if (utPage == null) {
            return;
        }
        String utPageSPM = utPage.getUTPageSPM();
        String uTPageName = utPage.getUTPageName();
        HashMap<String, String> extraParams = utPage.getExtraParams();
        HashMap<String, String> buildSpmTrackMap = buildSpmTrackMap(utPageSPM, str, str2, map);
        if (extraParams != null) {
            buildSpmTrackMap.putAll(extraParams);
        }
        if (str3 != null) {
            buildSpmTrackMap.put("scm", str3);
        }
        trackEventNoLog(uTPageName, "arg1", buildSpmTrackMap);
    }

    /**
     * Only explicit positive sizes are scaled. MATCH_PARENT and WRAP_CONTENT are negative and stay
     * unchanged. Example: 100x33 at 1.5 gives 150x49 after truncation.
     */
    public static void scaleViewLayout(View view, float f2) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int i2 = layoutParams.width;
        if (i2 > 0 && layoutParams.height > 0) {
            layoutParams.width = (int) (i2 * f2);
            layoutParams.height = (int) (layoutParams.height * f2);
        }
    }

    /**
     * Same fallbacks as trackExposeWithIndex, but sent without an event code and without extra
     * params.
     */
    public static void sendPageTrack(ReportExtend reportExtend, Map<String, String> map) {
        String str;
        if (reportExtend == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String str2 = reportExtend.pageName;
        String str3 = reportExtend.scmAB;
        String str4 = reportExtend.scmC;
        String str5 = reportExtend.scmD;
        String str6 = reportExtend.spmAB;
        String str7 = reportExtend.spmC;
        String str8 = reportExtend.spmD;
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            str = str7;
        } else {
            str = reportExtend.arg1;
        }
        hashMap.put("scm", MiscUtils.joinParts(str3, ".", str4, ".", str5));
        hashMap.put("spm", MiscUtils.appendParts(new StringBuilder().append(str6).append("."), str7, ".", str8));
        hashMap.put("track_info", reportExtend.trackInfo);
        String str9 = TextUtils.isEmpty(str) ? "arg1" : str;
        app.stats.StatsReporter.reportEvent(TextUtils.isEmpty(str2) ? "vidapp_child" : str2, str9, hashMap);
    }

    /**
     * Any type other than "cancel_subscribe", including null, is reported as "Subscribe".
     */
    public static void reportSubscribeResult(String str, String str2, boolean z) {
        String str3 = "cancel_subscribe";
        if (!"cancel_subscribe".equals(str)) {
            str3 = "Subscribe";
        }
        if (z) {
            AppMonitor.Alarm.commitSuccess("Page_Subscribe", str3, "defaultPage");
        } else {
            AppMonitor.Alarm.commitFail("Page_Subscribe", str3, "defaultPage", str2, "");
        }
    }

    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public static Object getMapValue(Map map, String str) {
        if (map == null || !map.containsKey(str)) {
            return null;
        }
        return map.get(str);
    }

    /** The list position of the sub-adapter's first item in the page adapter, or -1 when not shown. */
    public static int indexOfPair(com.alibaba.android.vlayout.DelegateAdapter pairList,
                                  com.alibaba.android.vlayout.DelegateAdapter.Adapter adapter) {
        return pairList.offsetOf(adapter);
    }

    /**
     * Age in months maps to groups: 0–35 gives 0, 36–83 gives 1, and 84 or more gives 2. With no
     * baby info or a negative age, i2 is returned.
     */
    public static int getAgeGroup(int i2) {
        int ageInMonths;
        BabyInfoDTO babyInfo = getBabyInfo();
        if (babyInfo != null) {
            ageInMonths = AgeUtils.getAgeInMonths(babyInfo.getBirthday());
        } else {
            ageInMonths = -1;
        }
        if (ageInMonths >= 0) {
            if (ageInMonths < 36) {
                return 0;
            }
            return ageInMonths < 84 ? 1 : 2;
        }
        return i2;
    }

    /**
     * A missing config map, a missing key and an empty value all yield str2. Exceptions are
     * printed and also yield str2.
     */
    public static String getPersonCenterConfig(String str, String str2) {
        String str3;
        try {
            Map<String, String> h2 = OrangeConfigImpl.a.h("yk_personcenter_config");
            if (h2 == null) {
                return str2;
            }
            if (!h2.isEmpty() && (str3 = h2.get(str)) != null && str3.length() != 0) {
                return str3;
            }
            return str2;
        } catch (Exception e2) {
            e2.printStackTrace();
            return str2;
        }
    }

    /**
     * "1" sets skipPrompt and then shows the edit dialog, "2" shows the same dialog as is, "3"
     * shows the date picker, and any other value shows the quick dialog. Each returns null when
     * context is not a live Activity.
     */
    public static ChildBabyDialogBase showBabyDialogByType(Context context, ChannelEnterRequest channelEnterRequest, String str) {
        boolean isActivityAvailable;
        if ("1".equals(str)) {
            channelEnterRequest.skipPrompt = true;
            return showBabyInfoEditDialog(context, channelEnterRequest);
        } else if ("2".equals(str)) {
            return showBabyInfoEditDialog(context, channelEnterRequest);
        } else {
            if ("3".equals(str)) {
                return showBabyDatePickDialog(context, channelEnterRequest);
            }
            isActivityAvailable = isActivityAvailable(context);
            if (isActivityAvailable) {
                ChildBabyInfoQuickDialog childBabyInfoQuickDialog = new ChildBabyInfoQuickDialog((Activity) context, channelEnterRequest);
                childBabyInfoQuickDialog.show();
                return childBabyInfoQuickDialog;
            }
            return null;
        }
    }

    /**
     * Only an exact Integer is accepted, so a Long or a String "5" returns the default. The String
     * and Boolean getters below use the same strict type test.
     */
    public static int getIntValue2(Map map, String str, int i2) {
        Object mapValue = getMapValue(map, str);
        return mapValue instanceof Integer ? ((Integer) mapValue).intValue() : i2;
    }

    public static String getStringValue(Map map, String str, String str2) {
        Object mapValue = getMapValue(map, str);
        return mapValue instanceof String ? (String) mapValue : str2;
    }

    /** The map's value under the key when it is an Integer, else the default. */
    public static int getIntValue(Map map, String str, int defaultValue) {
        Object mapValue = getMapValue(map, str);
        return mapValue instanceof Integer ? ((Integer) mapValue).intValue() : defaultValue;
    }

    public static boolean getBooleanValue(Map map, String str, boolean z) {
        Object mapValue = getMapValue(map, str);
        return mapValue instanceof Boolean ? ((Boolean) mapValue).booleanValue() : z;
    }

    public static void addBabyInfoListener(BabyInfoListener babyInfoListener) {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        babyInfoManager.listeners.add(babyInfoListener);
    }

    public static void removeBabyInfoListener(BabyInfoListener babyInfoListener) {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        babyInfoManager.listeners.remove(babyInfoListener);
    }

    public static boolean isBabyInfoValid(BabyInfoDTO babyInfoDTO) {
        if (babyInfoDTO == null) {
            return false;
        }
        return babyInfoDTO.isInfoValid();
    }

    public static BabyInfoDTO getBabyInfo() {
        return BabyInfoManager.Companion.getInstance().getBabyInfo();
    }

    public static void refreshAppConfigAndBabyInfo(boolean z) {
        if (z) {
            DebugConfig.checkConfig();
        }
        refreshBabyInfo();
    }

    /**
     * With z2 true an existing cached profile stops the refresh. Without one, or with z2 false, it
     * always refreshes.
     */
    public static void refreshBabyInfoIfNeeded(boolean z, boolean z2) {
        BabyInfoDTO babyInfoDTO = BabyInfoManager.Companion.getInstance().getBabyInfo();
        if (z2 && babyInfoDTO != null) {
            return;
        }
        refreshBabyInfo();
    }

    /**
     * Logged-in users load from the server. Otherwise the profile is read from local preferences,
     * persisted if the manager accepts it, and then refreshed.
     */
    public static void refreshBabyInfo() {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        if (LoginHelper.isLogin()) {
            new BabyInfoRequest().send(new BabyLoadCallback(babyInfoManager));
        } else {
            BabyInfoDTO babyInfoDTO = null;
            try {
                SharedPreferences sharedPreferences = DebugConfig.getApplication().getSharedPreferences("yk_child_config", 0);
                String str;
                if (sharedPreferences != null) {
                    str = sharedPreferences.getString("yk_child_sp_baby_info_data", "");
                } else {
                    str = null;
                }
                // An empty stored value is passed as null, which parses to a null profile rather
                // than throwing.
                babyInfoDTO = JSON.parseObject(TextUtils.isEmpty(str) ? null : str, BabyInfoDTO.class);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (babyInfoManager.shouldUpdate(babyInfoDTO)) {
                babyInfoManager.persistBabyInfo(babyInfoDTO);
            }
            babyInfoManager.refresh();
        }
    }

    public static ChildBabyDialogBase showBabyInfoEditDialog(Context context, ChannelEnterRequest channelEnterRequest) {
        boolean isActivityAvailable = isActivityAvailable(context);
        if (isActivityAvailable) {
            ChildBabyInfoEditDialog childBabyInfoEditDialog = new ChildBabyInfoEditDialog((Activity) context, channelEnterRequest);
            childBabyInfoEditDialog.show();
            return childBabyInfoEditDialog;
        }
        return null;
    }

    public static ChildBabyDialogBase showBabyDatePickDialog(Context context, ChannelEnterRequest channelEnterRequest) {
        boolean isActivityAvailable = isActivityAvailable(context);
        if (isActivityAvailable) {
            ChildBabyDatePickDialog childBabyDatePickDialog = new ChildBabyDatePickDialog((Activity) context, channelEnterRequest);
            childBabyDatePickDialog.show();
            return childBabyDatePickDialog;
        }
        return null;
    }

    /**
     * 0 means never and always counts as a different day. Otherwise this compares day, year and
     * month in the default time zone.
     */
    public static boolean isDifferentDay(long j2) {
        if (j2 == 0) {
            return true;
        }
        Date date = new Date(j2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar calendar2 = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH) != calendar2.get(Calendar.DAY_OF_MONTH) || calendar.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR) || calendar.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH);
    }

    /**
     * The in-memory profile is updated first. When logged out nothing is persisted or sent, and
     * the callback completes at once.
     */
    public static void saveBabyInfo(BabyInfoDTO babyInfoDTO, SaveCallback saveCallback) {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        BabyInfoManager.updateBabyInfo$default(babyInfoManager, babyInfoDTO, false, 2);
        if (LoginHelper.isLogin()) {
            babyInfoManager.persistBabyInfo(babyInfoDTO);
            new BabySaveRequest(babyInfoDTO).send(saveCallback != null ? new SaveCallbackAdapter(saveCallback) : null);
        } else if (saveCallback != null) {
            saveCallback.onComplete();
        }
    }

    /**
     * Non-Activity contexts, such as the application context, are always unavailable, so every
     * dialog helper returns null for them.
     */
    public static boolean isActivityAvailable(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return false;
    }

    /**
     * Returns null unless the config's "titles" value is already a fastjson JSONArray.
     */
    public static JSONArray getAgePopupTitles() {
        Map config = OrangeConfigImpl.a.h("ykchild_age_popup");
        if (config != null) {
            Object obj = config.get("titles");
            if (obj instanceof JSONArray) {
                return (JSONArray) obj;
            }
        }
        return null;
    }

    public static AppCompatDialog showEnglishDialog(Context context, ChannelEnterRequest channelEnterRequest) {
        boolean isActivityAvailable = isActivityAvailable(context);
        if (isActivityAvailable) {
            ChildEnglishDialog childEnglishDialog = new ChildEnglishDialog((Activity) context, channelEnterRequest);
            childEnglishDialog.show();
            return childEnglishDialog;
        }
        return null;
    }

    /**
     * Writes "pageName" into the caller's map, so map must be non-null and mutable.
     */
    public static void reportPgcLoadEvent(String str, String str2, Map<String, String> map) {
        map.put("pageName", str);
        app.stats.StatsReporter.reportWithCode("pgc_load_event", 19999, str2, null, null, map);
    }

    public static boolean isEnranceScene(String str) {
        return "enrance_channel_oncreate".equals(str) || "enrance_channel_age".equals(str) || "enrance_atmosphere_set".equals(str);
    }

    /**
     * A comma-separated value becomes a gradient, left to right by default; otherwise a solid
     * colour. Bad entries use the fallback colour from parseColorOrDefault. split drops trailing
     * empties, so "red," yields a one-colour array.
     */
    public static Drawable createGradientDrawable(GradientDrawable.Orientation orientation, String str, float f2) {
        if (str == null) {
            return null;
        }
        if (str.contains(",")) {
            String[] split = str.split(",");
            int[] iArr = new int[split.length];
            for (int i2 = 0; i2 < split.length; i2++) {
                iArr[i2] = parseColorOrDefault(split[i2]);
            }
            if (orientation == null) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            return DrawableUtils.createGradient(orientation, iArr, 0, 0, f2, 255);
        }
        return DrawableUtils.createSolid(parseColorOrDefault(str), 0, 0, f2, 255);
    }

    /**
     * A leading "#" is added when missing, so "FF0000" parses as "#FF0000". Null or unparseable
     * input returns the fallback colour.
     */
    public static int parseColorOrDefault(String str) {
        if (str == null) {
            return -7829368;
        }
        String trim = str.trim();
        if (!trim.startsWith("#")) {
            trim = MiscUtils.concat("#", trim);
        }
        try {
            return Color.parseColor(trim);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            return -7829368;
        }
    }

    /**
     * Strings shorter than 6 characters get the fixed default colour. An alpha of exactly 1.0
     * parses the string unchanged.
     */
    public static int parseColorWithAlpha(String str, float f2) {
        if (str != null && str.length() >= 6) {
            if (f2 == 1.0F) {
                return Color.parseColor(str);
            }
            // Example: "#FF0000" with f2=0.5 gives (int)127.5=127=0x7F, so the result is
            // 0x7FFF0000. A 9-character "#AARRGGBB" keeps its own alpha and ignores f2.
            long parseLong = Long.parseLong(str.substring(1), 16);
            // a 7-character "#RRGGBB" value gets the alpha byte from f2
            return (int) (str.length() == 7 ? parseLong | (int) (f2 * 255.0F) << 24 : parseLong);
        }
        return Color.parseColor("#0D72CC");
    }

    /**
     * Writes into the caller's map only values that are non-empty. sourceFrom is stored under both
     * key spellings.
     */
    public static void putFragmentTrackParams(GenericFragment genericFragment, Map map) {
        if (genericFragment == null) {
            return;
        }
        String str = null;
        if (genericFragment.getActivity() != null) {
            str = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(genericFragment.getActivity());
        }
        if (!TextUtils.isEmpty(str)) {
            map.put("pv-spm-url", str);
        }
        String stringExtra = FeedPlayerUtils.getStringExtra(genericFragment, "utParams", "");
        if (!TextUtils.isEmpty(stringExtra)) {
            map.put("utparam", stringExtra);
        }
        String stringExtra2 = FeedPlayerUtils.getStringExtra(genericFragment, "sourceFrom", "");
        if (!TextUtils.isEmpty(stringExtra2)) {
            map.put("sourceFrom", stringExtra2);
            map.put("source_from", stringExtra2);
        }
    }

    /**
     * Rounds to the nearest pixel. Example: 10dp at density 2.75 gives 27.5+0.5, truncated to 28.
     */
    public static int dpToPxWithContext(Context context, float f2) {
        if (context == null) {
            context = DebugConfig.getContext();
        }
        return (int) ((f2 * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /** The same as dpToPx. */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float f2) {
        return dpToPxWithContext(DebugConfig.getContext(), f2);
    }

    /**
     * Keeps the first and last characters and stars the rest: "abcd" gives "a**d" and "ab" gives
     * "a*". Null, empty and one-character strings are returned unchanged.
     */
    public static String maskString(String str) {
        if (!TextUtils.isEmpty(str) && str.length() != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, 1));
            if (str.length() == 2) {
                sb.append("*");
                return sb.toString();
            }
            for (int i2 = 0; i2 < str.length() - 2; i2++) {
                sb.append("*");
            }
            sb.append(str.substring(str.length() - 1));
            return sb.toString();
        }
        return str;
    }

    public static String getTopIdFromUrl(String str) {
        if (!TextUtils.isEmpty(str)) {
            return getTopIdFromUri(Uri.parse(str));
        }
        return "";
    }

    /**
     * "vid" takes precedence over "topId" inside the bizContext JSON. When neither is present the
     * result is null, but a null uri gives "".
     */
    public static String getTopIdFromUri(Uri uri) {
        if (uri != null) {
            String queryParameter = uri.getQueryParameter("vid");
            if (TextUtils.isEmpty(queryParameter)) {
                String queryParameter2 = uri.getQueryParameter("bizContext");
                if (!TextUtils.isEmpty(queryParameter2)) {
                    try {
                        JSONObject parseObject = JSON.parseObject(queryParameter2);
                        if (parseObject != null) {
                            queryParameter = parseObject.getString("topId");
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            return queryParameter;
        }
        return "";
    }

    /**
     * Returns -1 for a null node or a missing "type".
     */
    public static int getNodeType(JSONObject jSONObject) {
        Integer integer;
        if (jSONObject != null && (integer = jSONObject.getInteger("type")) != null) {
            return integer.intValue();
        }
        return -1;
    }

    /**
     * A null context is ignored. The event carries the response, the node and the index under
     * fixed keys.
     */
    public static void postResponsePreprocessEvent(IContext iContext, int i2, IResponse iResponse, Node node) {
        if (iContext != null) {
            Event event = new Event("kubus://pgc_one_arch_message_on_response_preproccess");
            HashMap hashMap = new HashMap(3);
            hashMap.put("response", iResponse);
            hashMap.put("node", node);
            hashMap.put("index", Integer.valueOf(i2));
            event.data = hashMap;
            iContext.getEventBus().post(event);
        }
    }

    /**
     * Matches by identity on pair.second, not equals, and returns -1 when absent.
     */
    public static int indexOfItem(PairStore pairStore, PairStore.Item item) {
        for (int i2 = 0; i2 < pairStore.count; i2++) {
            Pair pair = pairStore.pairAt(i2);
            if (pair != null && pair.second == item) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * Does nothing unless 0 <= i2 < i3, so the position is always inside the list count.
     */
    public static void openImagePreview(Context context, String str, int i2, int i3) {
        if (i2 < i3 && i2 >= 0) {
            if (context == null) {
                return;
            }
            Uri.Builder buildUpon = Uri.parse("vidapp://planet/image_preview?mode=3").buildUpon();
            buildUpon.appendQueryParameter("position", String.valueOf(i2));
            buildUpon.appendQueryParameter("count", String.valueOf(i3));
            buildUpon.appendQueryParameter("img_list", str);
            new Nav(context).i(buildUpon.build());
        }
    }

    public static void openPlayPage(Context context, String str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            new Nav(context).k("vidapp://play?showid=" + str);
        }
    }

    /**
     * A null bundle gives an empty map instead of null.
     */
    public static Map<String, Object> bundleToMap(Bundle bundle) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (bundle != null) {
            for (String str : bundle.keySet()) {
                hashMap.put(str, bundle.get(str));
            }
        }
        return hashMap;
    }

    /**
     * str must be "namespace.method" with the dot after index 0, and str2 must hold a non-empty
     * callbackId and a "data" object. Otherwise the call only logs or reports an error.
     */
    public static void invokePhaBridge(PhaPage phaPage, String str, String str2, PhaBridgeUtils.PhaBridgeCallback phaBridgeCallback) {
        JSONObject parseObject;
        try {
            parseObject = JSON.parseObject(str2);
        } catch (Exception e2) {
            PhaLogger.Companion.logError(BridgeConstants.TAG, PhaLogUtils.getStackTrace(e2));
            parseObject = null;
        }
        if (parseObject == null) {
            PhaLogger.Companion.logError(BridgeConstants.TAG, "Param Parse Failed.");
            return;
        }
        String string = parseObject.getString("callbackId");
        JSON jSONObject = parseObject.getJSONObject("data");
        if (!TextUtils.isEmpty(string) && jSONObject != null) {
            if (str.indexOf(".") <= 0) {
                phaBridgeCallback.onError(PHAErrorType.RANGE_ERROR, "Function is error");
                return;
            }
            PhaBridgeHandler phaBridgeHandler = phaPage.bridgeHandler;
            FeedBridgeHandler feedBridgeHandler;
            // A FeedBridgeHandler is installed on the page once and reused afterwards, so later
            // calls share its sessionId.
            if (phaBridgeHandler instanceof FeedBridgeHandler) {
                feedBridgeHandler = (FeedBridgeHandler) phaBridgeHandler;
            } else {
                feedBridgeHandler = new FeedBridgeHandler(phaPage);
                phaPage.bridgeHandler = feedBridgeHandler;
            }
            if (feedBridgeHandler == null) {
                return;
            }
            BridgeRequest bridgeRequest = new BridgeRequest();
            bridgeRequest.sessionId = feedBridgeHandler.sessionId;
            bridgeRequest.namespace = str.substring(0, str.indexOf("."));
            bridgeRequest.method = MiscUtils.substringAfter(str, ".", 1);
            bridgeRequest.params = jSONObject.toJSONString();
            BridgeDispatcher.getInstance().dispatch(feedBridgeHandler.context, bridgeRequest, new FeedSuccessCallback(phaBridgeCallback), new FeedFailCallback(phaBridgeCallback));
            return;
        }
        PhaLogger.Companion.logError(BridgeConstants.TAG, "Param Invalid.");
    }

    /**
     * The outer check skips everything when already set up. The inner check guards the assignment,
     * so the setup fields are only written while unset and setupDone is set last.
     */
    public static void initPhaSdk(Application application) {
        if (!PhaSdk.isSetup()) {
            System.currentTimeMillis();
            PhaConfig phaConfig = new PhaConfig();
            HashMap hashMapOfEntries = MiscUtils.mapOf("appGroup", "VidappApp", "appName", "vidapp");
            hashMapOfEntries.put("externalUserAgent", "vidapp-android");
            phaConfig.params = hashMapOfEntries;
            phaConfig.accountProvider = new AccountProvider();
            phaConfig.storageProvider = new StorageProvider();
            phaConfig.networkProvider = new NetworkProvider();
            phaConfig.imageProvider = new ImageProvider();
            PhaConfig.serviceFactory = null;
            phaConfig.locationProvider = new LocationProvider();
            phaConfig.cacheProvider = new CacheProvider();
            phaConfig.fileProvider = new FileProvider();
            phaConfig.navigatorProvider = new NavigatorProvider();
            PhaConfig.loader = null;
            phaConfig.bridgeConstants = new BridgeConstants();
            PhaConfig.environment = null;
            // The same bridge class is registered under two names, so pages using either name
            // reach it.
            BridgeRegistry.register("PHAJSBridge", KuPHAJSBridge.class, true);
            BridgeRegistry.register("PHABridge", KuPHAJSBridge.class, true);
            BridgeRegistryImpl bridgeRegistryImpl = new BridgeRegistryImpl();
            if (PhaSdk.isSetup()) {
                Log.e("PHASDK", "PHASDK setup multi times, skipped.");
            } else {
                PhaSdk phaSdk = PhaSdk.Holder.INSTANCE;
                phaSdk.application = application;
                phaSdk.config = phaConfig;
                phaSdk.bridgeRegistry = bridgeRegistryImpl;
                phaSdk.setupDone.set(true);
            }
        }
    }
    /**
     * The discover switch as remotely set ("discover_feature_config" key "switch"): "0" off, "1"
     * on, "" when not set (callers then take their default).
     */
    public static String getSwitchSetting() {
        try {
            return OrangeConfigImpl.a.getConfig("discover_feature_config", "switch", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Same as findLevelNode: the first node of the given level under data.key.data. */
    public static JSONObject extractData(String key, JSONObject jSONObject, int level) {
        return findLevelNode(key, jSONObject, level);
    }

    /** Same as getNodeType: the node's "type", -1 when missing. */
    public static int getType(JSONObject jSONObject) {
        return getNodeType(jSONObject);
    }

    /** Same as isListEmpty. */
    public static boolean isEmpty(List<?> list) {
        return isListEmpty(list);
    }

    /** The page's node tree from a gateway answer (its "data", unwrapped from the ms code key). */
    public static Node parseNode(JSONObject jSONObject) {
        return com.youku.arch.eastenegg.DebugModule.parseNodeFromJson(jSONObject);
    }

    /** Event of the video tab after it scrolled to the last watched video; data: that video is past the first page. */
    public static final String EVENT_SCROLL_TO_JUST_SEE = "kubus://person/video/scroll_to_just_see";

    /** Tells the personal page (its event bus; nothing when null) whether the last watched video is past the first page. */
    public static void postEvent(com.youku.kubus.EventBus eventBus, boolean beyondFirstPage) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event(EVENT_SCROLL_TO_JUST_SEE);
        event.data = beyondFirstPage;
        eventBus.post(event);
    }
}
