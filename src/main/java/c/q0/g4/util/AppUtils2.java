/*
 * Static helpers that connect an Android app's feed, tracking, launch, child-profile and
 * web-bridge code. Feed JSON is walked by its "level" values through findLevelNode, getChildNodes
 * and findNodeAtLevel, and restructureFeedNodes rewrites a page's top-level nodes in place before
 * reportNoMoreData and reportSunfireAlarm check the result. Tracking methods turn a ReportExtend
 * or spm parts into string maps (buildTrackMap, buildTrackExtendMap, buildSpmTrackMap) and pass
 * them to view tracker tags or to the stats reporter. preprocessLaunchActivity runs when an
 * activity starts: it records first-activity info in preferences, then reports through
 * trackArouseWithUrl or trackArouseWithoutUrl depending on the intent. The only mutable state held
 * here is the static deviceOaid cache, which fetchOaid fills.
 */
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

public class AppUtils2 {
    /**
     * Cached device OAID, shared by every caller; fetchOaid returns at once while it holds
     * non-empty text. The synchronous path of fetchOaid writes it directly, while the asynchronous
     * path only hands the context to an OaidTask and does not assign it in this class.
     */
    public static String deviceOaid;

    /** The colour written in color ("#RRGGBB" or "#AARRGGBB") at the given opacity (0..1). */
    public static int colorWithAlpha(String color, float alpha) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read, and this
        // method does not catch it, so callers must pass a valid colour string.
        int value = Color.parseColor(color);
        // Alpha is clamped to 0..1 before scaling, so 1.7 acts as 1 and -0.2 as 0. Example: 0.5 *
        // 255 = 127.5, which Math.round turns into 128, that is 0x80.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        // The source colour's own alpha byte is masked off and replaced, so "#FF0000" at 0.5 gives
        // 0x80FF0000, and "#40FF0000" at 0.5 gives the same value.
        return (value & 0x00FFFFFF) | (a << 24);
    }

    public static boolean isListNotEmpty(List<?> list) {
        // A null list counts as empty, so this is false for null and for a list with no elements.
        return !(list == null || list.isEmpty());
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Expects the shape {data: {<key>: {data: <root node>}}} and searches that root for the first
     * node whose "level" equals the level argument. Returns null if any step of that path is missing.
     */
    public static JSONObject findLevelNode(String key, JSONObject root, int level) {
        // Only the presence of "data" on the root is tested here; the key lookup and the nested
        // "data" below are checked for null one step at a time.
        if (root == null || !root.containsKey("data")) {
            return null;
        }
        JSONObject keyNode = root.getJSONObject("data").getJSONObject(key);
        // The search starts at the object stored under data.<key>.data, so a key node without its
        // own "data" object makes findNodeAtLevel return null.
        return keyNode != null ? findNodeAtLevel(keyNode.getJSONObject("data"), level) : null;
    }

    /**
     * Follows the same data.<key>.data path as findLevelNode, but returns that root's child array
     * through getChildNodes instead of a node of a chosen level.
     */
    public static JSONArray getChildNodesByKey(String key, JSONObject root) {
        if (root == null || !root.containsKey("data")) {
            return null;
        }
        JSONObject keyNode = root.getJSONObject("data").getJSONObject(key);
        if (keyNode != null) {
            return getChildNodes(keyNode.getJSONObject("data"));
        }
        return null;
    }

    /**
     * Gives the "nodes" array of the first level-0 node at or below this node. Example: a root of
     * level -1 whose first level-0 child has data.checked=false and whose second has no "checked"
     * key yields the second child's "nodes".
     */
    public static JSONArray getChildNodes(JSONObject node) {
        if (node == null) {
            return null;
        }
        Integer level = node.getInteger("level");
        if (level == null) {
            return null;
        }
        // A level-0 node returns its own children directly, without the checked test that
        // findNodeAtLevel applies to level-0 nodes.
        if (level.intValue() == 0) {
            return node.getJSONArray("nodes");
        }
        // Under the depth rule a positive level cannot hold a level-0 node below it, so the search
        // stops with null.
        if (level.intValue() > 0) {
            return null;
        }
        // The recursion ends after one step, because findNodeAtLevel(node, 0) returns either a
        // level-0 node, handled by the branch above, or null.
        return getChildNodes(findNodeAtLevel(node, 0));
    }

    /**
     * Depth-first search that only descends while the current level is below the level argument. This assumes
     * levels grow with depth; a deeper node with a smaller level is never reached.
     */
    public static JSONObject findNodeAtLevel(JSONObject node, int level) {
        // A node without a "level" key ends this branch with null, even if deeper nodes would have
        // matched.
        if (node != null) {
            Integer nodeLevel = node.getInteger("level");
            if (nodeLevel != null) {
                if (nodeLevel.intValue() == level) {
                    // For any target other than 0, the first node of that level matches; the
                    // checked rule below applies only to level 0.
                    if (level != 0) {
                        return node;
                    }
                    JSONObject data = node.getJSONObject("data");
                    // A level-0 node is rejected only when its data holds "checked" set to false;
                    // a node without data, or whose data lacks that key, is accepted.
                    if (data == null || !data.containsKey("checked") || data.getBooleanValue("checked")) {
                        return node;
                    }
                }
                // A rejected level-0 node is not searched further, because its level is not below
                // the target; the caller's loop then moves to the next sibling.
                if (nodeLevel.intValue() < level) {
                    JSONArray children = node.getJSONArray("nodes");
                    if (children != null && !children.isEmpty()) {
                        // Children are tried in array order and the first non-null result wins, so
                        // when two subtrees both match, the earlier one is returned.
                        for (int i = 0; i < children.size(); i++) {
                            if (children.get(i) != null) {
                                JSONObject found = findNodeAtLevel((JSONObject) children.get(i), level);
                                if (found != null) {
                                    return found;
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
     * A simpler depth search than findNodeAtLevel: any node of the level matches, with no checked
     * filter. Example: a level-0 root with level-1 children [A, B], where only B has a level-2
     * child, returns null for level 2 because B is never visited.
     */
    public static JSONObject findFirstNodeAtLevel(JSONObject node, int level) {
        if (node != null) {
            Integer nodeLevel = node.getInteger("level");
            if (nodeLevel != null) {
                if (nodeLevel.intValue() == level) {
                    return node;
                }
                if (nodeLevel.intValue() < level) {
                    JSONArray children = node.getJSONArray("nodes");
                    if (children != null && !children.isEmpty()) {
                        for (int i = 0; i < children.size(); i++) {
                            if (children.get(i) != null) {
                                // only the first non-null child is searched
                                return findFirstNodeAtLevel((JSONObject) children.get(i), level);
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    public static void setStatusBarTransparent(Activity activity, boolean lightIcons) {
        // The activity must be non-null; its window's flags, status bar colour and system UI
        // visibility are all changed in place.
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        // setSystemUiVisibility replaces the whole flag set, so only the value chosen by lightIcons
        // survives from here on.
        View decorView = activity.getWindow().getDecorView();
        if (lightIcons) {
            decorView.setSystemUiVisibility(1280);
        } else {
            decorView.setSystemUiVisibility(9216);
        }
    }

    /**
     * Shorthand for buildFailedReasonJson with a fresh map, so no caller-owned map is touched.
     */
    public static String getFailedReasonJson(IRequest iRequest, IResponse iResponse) {
        return buildFailedReasonJson(null, iRequest, iResponse);
    }

    /**
     * A non-null map passed in is written to and then serialized, so the caller's map keeps the
     * added keys after the call.
     */
    public static String buildFailedReasonJson(Map<String, String> map, IRequest iRequest, IResponse iResponse) {
        String failedReason;
        // A response whose source is "local" is marked fromCache=true; a null response gives
        // false.
        boolean fromCache = iResponse != null && "local".equals(iResponse.getSource());
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("newArch", "1");
        // The key "requstParams" is written exactly as spelled here, so readers of this JSON must
        // use that spelling.
        map.put("requstParams", iRequest == null ? null : JSON.toJSONString(iRequest.getDataParams()));
        if (iResponse == null) {
            failedReason = "response is null!";
        } else {
            String retCode = iResponse.getRetCode();
            // The tests run in order and the first true one names the category. Example: a retCode
            // listed in systemErrorCodes reports "isSystemError" even if isNetworkError would also
            // accept it, and a code matching none reports "unknow".
            failedReason = MiscUtils.buildErrorPrefix("Mtop retCode :", retCode, ", errorInfo :")
                    .append(MtopErrorClassifier.systemErrorCodes.containsKey(retCode) ? "isSystemError"
                    : MtopErrorClassifier.isNetworkError(retCode) ? "isNetworkError"
                    : MtopErrorClassifier.isExpiredRequest(retCode) ? "isExpiredRequest"
                    : "ANDROID_SYS_API_41X_ANTI_ATTACK".equals(retCode) ? "is41XResult"
                    : "ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(retCode) ? "isApiLockedResult"
                    : MtopErrorClassifier.isMtopSdkError(retCode) ? "isMtopSdkError" : "unknow")
                    .append(", retMessage :")
                    .append(iResponse.getRetMessage()).toString();
        }
        map.put("failedReason", failedReason);
        // A null response yields "" here, paired with "response is null!" as failedReason.
        map.put("failedResponse", iResponse == null ? "" : iResponse.getRawData());
        map.put("fromCache", String.valueOf(fromCache));
        return JSON.toJSONString(map);
    }

    public static ActionDTO toActionDTO(Action action) {
        // action must be non-null. The returned DTO always has a non-null extra: with no source
        // extra it is an empty ExtraDTO.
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
            // The copied rank list is never null; a null or empty source list gives a zero-length
            // array.
            com.youku.phone.cmsbase.dto.items.RankDTO[] rankCopies =
                    new com.youku.phone.cmsbase.dto.items.RankDTO[rankDTOArr != null ? rankDTOArr.length : 0];
            if (rankDTOArr != null && rankDTOArr.length > 0) {
                // Each entry is a new object carrying only businessKey, itemId and value from the
                // source rank.
                for (int i = 0; i < rankDTOArr.length; i++) {
                    RankDTO rankDTO = rankDTOArr[i];
                    com.youku.phone.cmsbase.dto.items.RankDTO rankCopy = new com.youku.phone.cmsbase.dto.items.RankDTO();
                    rankCopy.businessKey = rankDTO.businessKey;
                    rankCopy.itemId = rankDTO.itemId;
                    rankCopy.value = rankDTO.value;
                    rankCopies[i] = rankCopy;
                }
            }
            extraDTO.rankExtraList = rankCopies;
            extraDTO.cmsAppId = extra.cmsAppId;
            extraDTO.brandId = extra.brandId;
            extraDTO.businessKey = extra.businessKey;
            extraDTO.category = extra.category;
            Action.ExtendValueDTO extendValueDTO = extra.extendValue;
            // extendValue is always set on the copy, and only tagId is carried over; it stays
            // unset when the source has no extendValue.
            ExtendValueDTO extendValueCopy = new ExtendValueDTO();
            if (extendValueDTO != null) {
                extendValueCopy.tagId = extendValueDTO.tagId;
            }
            extraDTO.extendValue = extendValueCopy;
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

    public static String getSpmPart(String spm) {
        if (spm != null) {
            // The spm is split on literal dots and the third segment returned. Example: "a.b.c.d"
            // gives "c", while "a.b" has only two segments and gives "".
            String[] split = spm.split("\\.");
            return split.length >= 3 ? split[2] : "";
        }
        return "";
    }

    /**
     * Null when no application is available or when the preference was never stored.
     */
    public static String getServerMscode() {
        Application application = ApplicationHolder.get();
        if (application == null) {
            return null;
        }
        return SharedPrefsHelper.getEggString(application, "shortvideo_server_config_mscode", null);
    }

    /**
     * Read the same way as getServerMscode, from a different preference key; getGrayFlag
     * interprets the value.
     */
    public static String getShortVideoGrayConfig() {
        Application application = ApplicationHolder.get();
        if (application == null) {
            return null;
        }
        return SharedPrefsHelper.getEggString(application, "shortvideo_server_config_gray", null);
    }

    public static boolean isAspectRatioTall() {
        // The result depends on ServiceFacade.getFontScale() compared with 1.1: 1.15 gives true,
        // and exactly 1.1 gives false.
        return ServiceFacade.getFontScale() > 1.1d;
    }

    public static int getGrayFlag() {
        boolean isGray;
        // "0" gives 0 and "1" gives 1. Any other value, including null when nothing is stored,
        // gives 1 on devices DeviceUtils does not report as tablets and 0 on tablets.
        String shortVideoGrayConfig = getShortVideoGrayConfig();
        if ("0".equals(shortVideoGrayConfig)) {
            isGray = false;
        } else {
            isGray = true;
            if (!"1".equals(shortVideoGrayConfig)) {
                // XOR with true negates isTablet(), so a phone yields true and a tablet false.
                isGray = true ^ DeviceUtils.isTablet();
            }
        }
        return isGray ? 1 : 0;
    }

    public static String getMscodeOrDefault() {
        // A non-empty stored value wins; otherwise the fixed code below is returned.
        String serverMscode = getServerMscode();
        if (!TextUtils.isEmpty(serverMscode)) {
            return serverMscode;
        }
        boolean z = ShortVideoDebug.enabled;
        return "2019071900";
    }

    public static Map<String, String> buildTrackMap(ReportExtend reportExtend, Map<String, String> map) {
        // reportExtend must be non-null. The map is filled from it first and the caller's map is
        // applied last, so caller entries overwrite scm, spm, arg1 and the other keys.
        HashMap hashMap = new HashMap(8);
        // A non-empty scm is used as it is; only an empty one is rebuilt from its three parts
        // joined by dots. spm below follows the same rule.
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
        // arg1 falls back to spmD here, whereas buildTrackExtendMap, trackExposeWithIndex and
        // sendPageTrack fall back to spmC.
        hashMap.put("arg1", !TextUtils.isEmpty(reportExtend.arg1) ? reportExtend.arg1 : reportExtend.spmD);
        hashMap.put("utparam", reportExtend.utParam);
        // isCache is stored as the text "true" or "false".
        hashMap.put("isCache", String.valueOf(reportExtend.isCache));
        if (map != null) {
            hashMap.putAll(map);
        }
        return hashMap;
    }

    /**
     * arg1 priority is the explicit arg1, then reportExtend.arg1, then spmC. Unlike buildTrackMap,
     * scm and spm here are always rebuilt from their parts, and a null part appears as the text
     * "null".
     */
    public static HashMap<String, String> buildTrackExtendMap(ReportExtend reportExtend, TrackInfoItem trackInfoItem, String arg1, boolean useNobelKeys456) {
        HashMap hashMap = new HashMap();
        // Example: scmAB "x.y", scmC "m" and scmD "n" give scm "x.y.m.n".
        hashMap.put("scm", reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD);
        String spm = reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD;
        hashMap.put("spm", spm);
        // spm-url carries the same rebuilt text as spm.
        hashMap.put("spm-url", spm);
        hashMap.put("track_info", reportExtend.trackInfo);
        if (TextUtils.isEmpty(arg1)) {
            if (!TextUtils.isEmpty(reportExtend.arg1)) {
                arg1 = reportExtend.arg1;
            } else {
                arg1 = reportExtend.spmC;
            }
        }
        hashMap.put("arg1", arg1);
        // useNobelKeys456 selects between the nobelKey4-6 set, which needs a trackInfoItem, and the nobelKey1-2
        // set. With useNobelKeys456 true and a null item, none of these keys are added.
        if (useNobelKeys456) {
            if (trackInfoItem != null) {
                hashMap.put("nobelKey4", trackInfoItem.getPageid());
                // Example: page id "p1" and component id "c9" give nobelKey5 "p1_c9"; an empty
                // component id falls back to reportExtend.arg1.
                String component_id = TextUtils.isEmpty(trackInfoItem.getComponent_id()) ? reportExtend.arg1 : trackInfoItem.getComponent_id();
                hashMap.put("nobelKey5", trackInfoItem.getPageid() + "_" + component_id);
                // Without a module id, the third dot segment of the scm just built is used; with
                // scm "x.y.m.n" that is "m", which equals scmC only when scmAB holds exactly one
                // dot.
                String moduleId = TextUtils.isEmpty(trackInfoItem.getModuleId()) ? getSpmPart((String) hashMap.get("scm")) : trackInfoItem.getModuleId();
                hashMap.put("nobelKey6", trackInfoItem.getPageid() + "_" + moduleId);
            }
        } else {
            hashMap.put("nobelKey1", reportExtend.arg1);
            // nobelKey2 comes from the same scm segment rule as nobelKey6.
            hashMap.put("nobelKey2", getSpmPart((String) hashMap.get("scm")));
        }
        // ServiceFacade.addUtparam may add to the map; utparam-url is then copied from utparam
        // only when that call did not set it and utparam is non-null.
        ServiceFacade.addUtparam(hashMap);
        if (!hashMap.containsKey("utparam-url")) {
            String utparam = (String) hashMap.get("utparam");
            if (utparam != null) {
                hashMap.put("utparam-url", utparam);
            }
        }
        return hashMap;
    }

    public static HashMap<String, String> buildSpmTrackMap(String spmAB, String spmC, String spmD, Map map) {
        // The result holds only spm and, when a map is given, track_info.
        HashMap<String, String> hashMap = new HashMap<>();
        StringBuilder newBuilder = MiscUtils.newBuilder(spmAB);
        // A null part is skipped together with its dot. Example: ("a.b", "c", null) gives "a.b.c",
        // and ("a.b", null, "d") gives "a.b.d".
        if (spmC != null) {
            newBuilder.append(".");
            newBuilder.append(spmC);
        }
        if (spmD != null) {
            newBuilder.append(".");
            newBuilder.append(spmD);
        }
        hashMap.put("spm", newBuilder.toString());
        if (map != null) {
            // track_info is the map's toString() text, such as "{k=v}" for a HashMap, not JSON.
            hashMap.put("track_info", map.toString());
        }
        return hashMap;
    }

    /**
     * With copyFirst true the clone is edited and the caller's object stays unchanged. If cloning throws,
     * the original is edited instead. With copyFirst false the original is always edited.
     */
    public static ReportExtend withSpmD(ReportExtend reportExtend, String spmD, boolean copyFirst) {
        if (reportExtend == null) {
            return null;
        }
        // Because the reassignment replaces the local reference, every write below goes to the
        // copy when cloning succeeds.
        if (copyFirst) {
            try {
                reportExtend = (ReportExtend) reportExtend.clone();
            } catch (CloneNotSupportedException e2) {
                e2.printStackTrace();
            }
        }
        reportExtend.spmD = spmD;
        // spm is rebuilt from spmAB, spmC and the new spmD, replacing any spm set earlier, so spm
        // stays in step with spmD.
        reportExtend.spm = MiscUtils.appendParts(new StringBuilder().append(reportExtend.spmAB).append("."), reportExtend.spmC, ".", spmD);
        return reportExtend;
    }

    public static void sendTrackEvent(ReportExtend reportExtend, TrackInfoItem trackInfoItem, Map<String, String> map, String arg1, boolean useNobelKeys456) {
        if (reportExtend == null) {
            return;
        }
        // The event is reported under the page UTPageHitHelper currently knows, using the arg1
        // that buildTrackExtendMap chose as the event name.
        HashMap<String, String> buildTrackExtendMap = buildTrackExtendMap(reportExtend, trackInfoItem, arg1, useNobelKeys456);
        app.stats.StatsReporter.reportEvent(UTPageHitHelper.getInstance().getCurrentPageName(), buildTrackExtendMap.get("arg1"), buildTrackExtendMap);
    }

    /**
     * Writes a derived arg1 back into reportExtend when it is empty, so the caller's object is
     * changed. A negative index binds without an index.
     */
    public static void bindExposeTracker(View view, int index, ReportExtend reportExtend, Map<String, String> map) {
        if (reportExtend == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            // StringBuilder.append of a null spmD writes "null", so arg1 becomes the text "null"
            // in that case.
            reportExtend.arg1 = new StringBuilder().append(reportExtend.spmD).toString();
        }
        // Entries from map override the fields derived from reportExtend.
        Map<String, String> buildTrackMap = buildTrackMap(reportExtend, map);
        if (index >= 0) {
            // Both paths tag the view with "all_tracker"; the indexed one also stores the index as
            // text, so 3 becomes "3".
            ServiceFacade.setTrackerTagParamWithIndex(view, String.valueOf(index), buildTrackMap, "all_tracker");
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
        // A null action does nothing; otherwise action.report is bound with no index, and a null
        // report is then ignored by bindExposeTracker.
        if (action == null) {
            return;
        }
        bindExposeTracker(view, -1, action.report, null);
    }

    /**
     * Same arg1 rule and map as bindExposeTracker, but the view is tagged "only_exp_tracker" and
     * never with an index.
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

    public static void trackExposeWithIndex(int eventId, ReportExtend reportExtend, Map<String, String> map) {
        if (reportExtend == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String pageName = reportExtend.pageName;
        String scmAB = reportExtend.scmAB;
        String scmC = reportExtend.scmC;
        String scmD = reportExtend.scmD;
        String spmAB = reportExtend.spmAB;
        String spmC = reportExtend.spmC;
        String spmD = reportExtend.spmD;
        String arg1;
        // arg1 falls back to spmC, and when both are empty the literal "arg1" is sent instead.
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            arg1 = spmC;
        } else {
            arg1 = reportExtend.arg1;
        }
        hashMap.put("scm", MiscUtils.joinParts(scmAB, ".", scmC, ".", scmD));
        // Unlike buildTrackMap, scm and spm here are always rebuilt from their parts, ignoring
        // reportExtend.scm and reportExtend.spm.
        hashMap.put("spm", MiscUtils.appendParts(new StringBuilder().append(spmAB).append("."), spmC, ".", spmD));
        hashMap.put("track_info", reportExtend.trackInfo);
        // The caller's map is applied after the built keys, so it can override scm, spm and
        // track_info.
        if (map != null) {
            hashMap.putAll(map);
        }
        String eventArg1 = TextUtils.isEmpty(arg1) ? "arg1" : arg1;
        // An empty pageName reports under "vidapp_child"; eventId is passed straight through as
        // the event code.
        app.stats.StatsReporter.reportWithCode(TextUtils.isEmpty(pageName) ? "vidapp_child" : pageName, eventId, eventArg1, "", "", hashMap);
    }

    public static void trackEventWithLog(String pageName, String eventName, HashMap<String, String> hashMap) {
        // Both names must be non-empty or nothing is sent. A null map is allowed on this path and
        // is passed on as null.
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventName)) {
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
            app.stats.StatsReporter.reportEvent(pageName, eventName, hashMap);
        }
    }

    /** Sends an exposure (UT 2201) of the page under the event name; the map must not be null. */
    public static void sendExposure(String pageName, String eventName, HashMap<String, String> map) {
        trackEventNoLog(pageName, eventName, map);
    }

    public static void trackEventNoLog(String pageName, String eventName, HashMap<String, String> hashMap) {
        // Empty names return before the map is touched; past this check a null map would fail at
        // the iterator below, which is why sendExposure needs a map.
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventName)) {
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
        // Sent with event code 2201 and the event name as arg1.
        app.stats.StatsReporter.reportWithCode(pageName, 2201, eventName, "", "", hashMap);
    }

    public static void fetchOaid() {
        // Any non-empty cached value stops further work.
        if (!TextUtils.isEmpty(deviceOaid)) {
            return;
        }
        Context context = DebugConfig.getContext();
        if (context == null) {
            return;
        }
        // read synchronously unless the switch moves it to a background task
        if (!AsyncInitSwitch.isEnabled()) {
            // An exception leaves deviceOaid unchanged, so a later call tries again.
            try {
                deviceOaid = OpenDeviceId.getOAID(context);
            } catch (Exception unused) {
            }
            return;
        }
        // The task goes into the "system_info_task_group" group with high priority, and this
        // method does not wait for it.
        TaskScheduler.submit("system_info_task_group", "parseOAID", TaskType.NORMAL, Priority.HIGH, new OaidTask(context));
    }

    public static String getSourceFrom(String url) {
        Uri uri;
        // An empty url gives "", but a url without a source_from parameter gives null from
        // getQueryParameter.
        return (TextUtils.isEmpty(url) || (uri = Uri.parse(url)) == null) ? "" : uri.getQueryParameter("source_from");
    }

    /**
     * Any failure, including a null json, yields defaultValue. Non-string values are returned
     * through toString().
     */
    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        try {
            // A stored JSON null also yields defaultValue, while an Integer 5 yields "5".
            Object value = json.get(key);
            return value == null ? defaultValue : value.toString();
        } catch (Exception unused) {
            return defaultValue;
        }
    }

    public static void commitMtopFeedAlarm(String moduleName, PgcResult pgcResult) {
        // A null moduleName returns early; past this point pgcResult must be non-null.
        if (moduleName == null) {
            return;
        }
        if (pgcResult.success) {
            AppMonitor.Alarm.commitSuccess("ZalnoRix_PGC", moduleName);
            return;
        }
        String retCode = pgcResult.retCode;
        // errorCode uses "-999" when retCode is null, but errorMsg below tests the raw retCode, so
        // a null retCode still takes retMessage. Example: retCode null and retMessage null give
        // code "-999" with message "EMPTY_ERROR_MSG"; retCode "-999" gives message "UNKNOWN".
        String errorCode = retCode == null ? "-999" : retCode;
        String errorMsg;
        if ("-999".equals(retCode)) {
            errorMsg = "UNKNOWN";
        } else {
            errorMsg = pgcResult.retMessage;
            if (errorMsg == null) {
                errorMsg = "EMPTY_ERROR_MSG";
            }
        }
        AppMonitor.Alarm.commitFail("ZalnoRix_PGC", moduleName, errorCode, errorMsg);
        // Only module names starting with "Mtop_Feed_Load", as built by reportMtopFeedResult, also
        // raise the feed-load alarm and send a 19999 event carrying api, request parameters,
        // response and codes.
        if (moduleName.startsWith("Mtop_Feed_Load")) {
            PerformanceReporter.PGCSunfireAlarmType pGCSunfireAlarmType = PerformanceReporter.PGCSunfireAlarmType.FEED_LOAD;
            StringBuilder newBuilder = MiscUtils.newBuilder("responseCode = ");
            newBuilder.append(pgcResult.responseCode);
            newBuilder.append(", mappingCode = ");
            MiscUtils.appendFields(newBuilder, pgcResult.mappingCode, ", errorCode = ", errorCode, ", errorMsg = ");
            // The alarm message lists responseCode, mappingCode, errorCode, errorMsg and page, and
            // the raw response goes in the extra field.
            reportSunfireAlarm(pGCSunfireAlarmType, newBuilder.append(errorMsg).append(", page = ").append(pgcResult.page).toString(), pgcResult.response);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("api", pgcResult.api);
            hashMap.put("requestParams", pgcResult.requestParams);
            hashMap.put("response", pgcResult.response);
            hashMap.put("responseCode", String.valueOf(pgcResult.responseCode));
            hashMap.put("mappingCode", String.valueOf(pgcResult.mappingCode));
            app.stats.StatsReporter.reportWithCode("ZalnoRix_PGC", 19999, "Mtop_Feed_Load", null, null, hashMap);
        }
    }

    public static void reportNoMoreData(JSONObject pageJson, IResponse iResponse) {
        // Cached ("local") responses and pages without a data object are never checked.
        if (iResponse == null || "local".equals(iResponse.getSource()) || pageJson == null || pageJson.getJSONObject("data") == null) {
            return;
        }
        String nodeKey = pageJson.getJSONObject("data").getString("nodeKey");
        MonitorConfig monitorConfig = MonitorConfigs.Holder.INSTANCE;
        boolean isMonitored = false;
        if (!TextUtils.isEmpty(nodeKey)) {
            monitorConfig.ensureLoaded();
            String nodeKeyList = monitorConfig.values.get("monitorMoreFlagNodeKeyList");
            if (!TextUtils.isEmpty(nodeKeyList)) {
                // nodeKey counts as monitored when it appears anywhere in the configured text.
                isMonitored = nodeKeyList.contains(nodeKey);
            }
        }
        if (isMonitored) {
            Boolean more = pageJson.getBoolean("more");
            // A missing "more" flag is treated like false and raises the no-more-data alarm, with
            // the raw response as message and the nodeKey as extra.
            if (more == null || !more.booleanValue()) {
                reportSunfireAlarm(PerformanceReporter.PGCSunfireAlarmType.FEED_RESULT_NO_MORE_DATA, iResponse.getRawData(), "nodeKey : " + nodeKey);
            }
        }
    }

    public static void reportSunfireAlarm(PerformanceReporter.PGCSunfireAlarmType alarmType, String message, String extra) {
        // A null alarm type is ignored; the type's code is sent as its decimal text.
        if (alarmType != null) {
            AdUtils2.reportAlarm(alarmType.getBizType(), String.valueOf(alarmType.getCode()), message, extra);
        }
    }

    // Wraps the top-level feed nodes into a single level-2 node whose children are level-3 nodes.
    public static void restructureFeedNodes(JSONObject pageJson, IResponse iResponse) {
        int hasNodes;
        // Only a page with a non-empty top-level "nodes" array is rewritten; otherwise the page is
        // left as it is and no alarm is sent.
        if (pageJson != null && pageJson.getJSONArray("nodes") != null && pageJson.getJSONArray("nodes").size() > 0) {
            hasNodes = 1;
        } else {
            hasNodes = 0;
        }
        if (hasNodes != 0) {
            JSONArray wrappedNodes = new JSONArray();
            JSONObject wrapper = new JSONObject();
            wrapper.put("level", (Object) 2);
            if (pageJson.getJSONArray("nodes") != null && pageJson.getJSONArray("nodes").size() > 0) {
                // The wrapper takes the data object of the first top-level node, shared by
                // reference with that node.
                wrapper.put("data", pageJson.getJSONArray("nodes").getJSONObject(0).get("data"));
            }
            wrapper.put("type", (Object) 12999);
            for (int i = 0; i < pageJson.getJSONArray("nodes").size(); i++) {
                JSONObject childNode = new JSONObject();
                childNode.put("level", (Object) 3);
                JSONObject parentData = pageJson.getJSONArray("nodes").getJSONObject(i).getJSONObject("data");
                // Each top-level node must have at least one child in its own "nodes"; only that
                // first child's data and its children are kept.
                JSONObject childData = pageJson.getJSONArray("nodes").getJSONObject(i).getJSONArray("nodes").getJSONObject(0).getJSONObject("data");
                if (parentData != null) {
                    Set<String> keySet = parentData.keySet();
                    if (keySet.size() > 0) {
                        if (childData == null) {
                            childData = new JSONObject();
                        }
                        // Keys already in the child's data win, and parent keys are copied only
                        // when missing. Example: parent {a:1, b:2} and child {b:9} give {b:9,
                        // a:1}. When the child's data exists, that object is changed in place.
                        for (String key : keySet) {
                            if (!childData.containsKey(key)) {
                                childData.put(key, parentData.get(key));
                            }
                        }
                    }
                }
                int nodeType = pageJson.getJSONArray("nodes").getJSONObject(i).getIntValue("type");
                if (parentData != null) {
                    // With parent data present, RuleRegistry.resolveCode may replace the node's
                    // own type.
                    nodeType = RuleRegistry.resolveCode(nodeType, null, parentData);
                }
                childNode.put("type", Integer.valueOf(nodeType));
                childNode.put("nodes", (Object) pageJson.getJSONArray("nodes").getJSONObject(i).getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes"));
                childNode.put("data", (Object) childData);
                wrappedNodes.add(childNode);
            }
            wrapper.put("nodes", (Object) wrappedNodes);
            // The original array object is emptied and reused, so anything else holding it sees
            // only the wrapper afterwards.
            pageJson.getJSONArray("nodes").clear();
            // reportNoMoreData reads only data.nodeKey and "more", so the cleared node list does
            // not affect its check.
            reportNoMoreData(pageJson, iResponse);
            pageJson.getJSONArray("nodes").add(wrapper);
            // Fewer than eight wrapped nodes from a non-cached response raise the quantity alarm.
            // Example: five top-level nodes trigger it, eight do not.
            if (iResponse != null && !"local".equals(iResponse.getSource()) && wrappedNodes.size() < 8) {
                reportSunfireAlarm(PerformanceReporter.PGCSunfireAlarmType.FEED_RESULT_QUANTITY_ANOMALY, iResponse.getRawData(), null);
            }
        }
    }

    /**
     * The module name is "Mtop_Feed_Load_<page>", which makes commitMtopFeedAlarm take its
     * feed-load branch on failure.
     */
    public static void reportMtopFeedResult(IResponse iResponse, String page, String requestParams, String api) {
        if (iResponse == null) {
            return;
        }
        String moduleName = MiscUtils.joinWith("Mtop_Feed_Load", "_", page);
        String retMessage = iResponse.getRetMessage();
        boolean isSuccess = iResponse.isSuccess();
        String rawData;
        // When reading the raw data throws, the result is reported as a failure with message
        // "bad_json_content", whatever isSuccess said.
        try {
            rawData = iResponse.getRawData();
        } catch (Exception e2) {
            rawData = iResponse.getRawData();
            isSuccess = false;
            retMessage = "bad_json_content";
        }
        // Non-Mtop responses report responseCode -1 and mappingCode "unknown".
        int responseCode = -1;
        String mappingCode;
        if (iResponse instanceof IMtopResponse) {
            IMtopResponse iMtopResponse = (IMtopResponse) iResponse;
            responseCode = iMtopResponse.getResponseCode();
            mappingCode = iMtopResponse.getMappingCode();
        } else {
            mappingCode = "unknown";
        }
        try {
            PgcResult pgcResult = new PgcResult();
            pgcResult.success = isSuccess;
            pgcResult.retCode = iResponse.getRetCode();
            pgcResult.retMessage = retMessage;
            pgcResult.api = api;
            pgcResult.responseCode = responseCode;
            pgcResult.mappingCode = mappingCode;
            pgcResult.requestParams = requestParams;
            pgcResult.page = page;
            pgcResult.response = rawData;
            commitMtopFeedAlarm(moduleName, pgcResult);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Empty or unparseable jsonString starts from an empty object. Entries from map replace keys of the
     * same name. map must be non-null. Example: ("{\"a\":\"1\"}", {a=2, b=3}) gives
     * {"a":"2","b":"3"}.
     */
    public static String mergeJsonMap(String jsonString, Map<String, String> map) {
        org.json.JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                jsonObject = new org.json.JSONObject(jsonString);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        if (jsonObject == null) {
            jsonObject = new org.json.JSONObject();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public static void registerFirstActivityCallback(Application application, ActivityCallback firstActivityListener) {
        if (application == null) {
            // A null application throws RuntimeException at once.
            throw new RuntimeException("application为空");
        }
        // Each call registers another FirstActivityCallback; nothing here prevents registering
        // twice.
        application.registerActivityLifecycleCallbacks(new FirstActivityCallback(application, firstActivityListener));
    }

    public static void reportLaunchStatus(LaunchMonitor launchMonitor, DeviceEvaluator.Evaluator2 levelResult) {
        // launchMonitor and levelResult must be non-null; device info is collected from
        // DebugConfig's context at call time.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("launchAd", launchMonitor.adState.name());
        hashMap.put("launchAdType", launchMonitor.adType.name());
        // The nested MiscUtils helpers receive the map together with key names such as
        // "launchAdCreative" and "launchElapse"; the outermost value is stored under
        // "launchInteractiveElapse".
        hashMap.put("launchInteractiveElapse",
                MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "launchElapse",
                MiscUtils.appendToString(MiscUtils.putAndNewBuilder(hashMap, "launchAdCreative", launchMonitor.adCreative),
                launchMonitor.launchElapse, "")), launchMonitor.interactiveElapse, ""));
        // Always the text "false".
        hashMap.put("isHomePreloadLayout", "false");
        hashMap.put("deviceLevelStatus", levelResult.status.name());
        MiscUtils.appendAndPut(MiscUtils.appendPutAndNewBuilder(new StringBuilder(), levelResult.level.code, "", hashMap, "deviceLevel"),
                levelResult.cachedLevel.code, "", hashMap, "ykDeviceLevel");
        DeviceEvaluator.DeviceInfo deviceInfo = DeviceEvaluator.DeviceInfo.collect(DebugConfig.getContext());
        // The key names passed into the helpers here are osVer and cpuCount, with the outermost
        // result stored under cpuMaxFreq.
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
        // The whole map is sent as one event with code 19999 under "arch_events" and
        // "LaunchElapse".
        app.stats.StatsReporter.reportWithCode("arch_events", 19999, "arch_events", "LaunchElapse", "", hashMap);
    }

    public static void preprocessLaunchActivity(Activity activity) {
        String url = "";
        // Arouse data is reset first, so even activities skipped below start from a clean state.
        ArouseLaunch.instance.resetData(activity);
        try {
            if (activity != null) {
                String name = activity.getClass().getName();
                // These relay activities return before anything is recorded or tracked.
                if (name.equals("com.youku.YoukuNavActivity") || name.equals("com.youku.service.push.activity.EmptyPushActivity") || name.contains("TaobaoNotifyClickActivity")) {
                    Log.e("ykArouse", "skip 12022");
                    return;
                }
            }
            // Both records run before the intent checks, and each stores only when no record
            // exists yet.
            recordFirstActivityInfo(activity);
            recordTodayFirstActivityInfo(activity);
            if (activity == null || activity.getIntent() == null) {
                return;
            }
            Bundle extras = activity.getIntent().getExtras();
            Uri data = activity.getIntent().getData();
            // A detail activity first gets wt "0"; the branches below overwrite it with "1" for
            // push opens and "2" for other sourced opens.
            if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                activity.getIntent().putExtra("wt", "0");
            }
            boolean handled = false;
            if (extras != null) {
                String from = "";
                boolean fromPush = false;
                // A failure while reading extras keeps the defaults: empty from, no push flag, and
                // url possibly null.
                try {
                    from = extras.getString("from");
                    url = extras.getString("url");
                    fromPush = extras.getBoolean("__from_push__");
                } catch (Exception unused) {
                }
                // Checked in order: the __from_push__ flag gives "from_push", from="push" gives
                // "self_push", and a url extra with a "source" query parameter gives "other".
                if (fromPush) {
                    // An empty url extra falls back to the text of the intent's data uri.
                    if (TextUtils.isEmpty(url) && data != null && !TextUtils.isEmpty(data.toString())) {
                        url = data.toString();
                    }
                    if (TextUtils.isEmpty(url)) {
                        // With no url at all, the local class name is sent as the url value.
                        trackArouseWithoutUrl(activity, "from_push", activity.getLocalClassName());
                    } else {
                        trackArouseWithUrl(activity, "from_push", url);
                    }
                    if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                        activity.getIntent().putExtra("wt", "1");
                    }
                    // handled keeps the data-uri check below from reporting the same open a second
                    // time.
                    handled = true;
                } else if ("push".equalsIgnoreCase(from)) {
                    if (TextUtils.isEmpty(url) && data != null && !TextUtils.isEmpty(data.toString())) {
                        url = data.toString();
                    }
                    if (TextUtils.isEmpty(url)) {
                        trackArouseWithoutUrl(activity, "self_push", activity.getLocalClassName());
                    } else {
                        trackArouseWithUrl(activity, "self_push", url);
                    }
                    if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                        activity.getIntent().putExtra("wt", "1");
                    }
                    handled = true;
                } else if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("source"))) {
                            trackArouseWithUrl(activity, "other", url);
                            if ("com.youku.ui.activity.DetailActivity".equalsIgnoreCase(activity.getLocalClassName())) {
                                activity.getIntent().putExtra("wt", "2");
                            }
                            handled = true;
                        }
                    } catch (Exception unused2) {
                    }
                }
            }
            // Runs only when none of the extras branches reported.
            if (data != null && !handled) {
                String refer = data.getQueryParameter("refer");
                if (!TextUtils.isEmpty(refer)) {
                    // A refer query parameter becomes a global tracker property for later hits.
                    UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("refer", refer);
                }
                if (data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("source"))) {
                    Bundle extras2 = activity.getIntent().getExtras();
                    boolean isNavSource = extras2 != null && extras2.getBoolean("yk_is_nav_source", false);
                    // A navigation-sourced uri without arouse=1 is handed to UnknownSourceTask
                    // through Coordinator and is not tracked here.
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
            // Every exception in this method is printed and swallowed, so the launch continues.
            e2.printStackTrace();
        }
    }

    public static void recordFirstActivityInfo(Activity activity) {
        // An activity without an intent records nothing and logs no time.
        if (activity != null && activity.getIntent() != null) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                // Stored under a fixed key, so the record is written once and never replaced
                // afterwards.
                String lastInfo = LoginHelper.getSpStringOrDefault("sp_id_first_activity_info", "sp_key_first_activity_info", null);
                if (!TextUtils.isEmpty(lastInfo)) {
                    if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordFirstActivityInfo return~~ lastInfo-" + lastInfo);
                    }
                } else {
                    String simpleName = activity.getClass().getSimpleName();
                    // These two activities are skipped without storing, so the next eligible
                    // activity becomes the recorded first one.
                    if (!TextUtils.equals("YkLocalVideoOpenActivity", simpleName) && !TextUtils.equals("PermissionActivity", simpleName)) {
                        org.json.JSONObject info = new org.json.JSONObject();
                        info.put("activityName", simpleName);
                        // "" + null makes activityUri the text "null" when the intent has no data.
                        info.put("activityUri", "" + activity.getIntent().getData());
                        if (DebugLog.enabled) {
                            Log.e("ykArouse", "recordFirstActivityInfo success info=" + info);
                        }
                        LoginHelper.putSpString("sp_id_first_activity_info", "sp_key_first_activity_info", info.toString());
                    } else if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordFirstActivityInfo skip~ simpleName=" + simpleName);
                    }
                }
            } catch (Throwable th) {
                // failures are ignored; only the elapsed time is logged
            }
            long endTime = System.currentTimeMillis();
            if (DebugLog.enabled) {
                Log.e("ykArouse", MiscUtils.newBuilder("recordFirstActivityInfo useTime ").append(endTime - currentTimeMillis).toString());
            }
        }
    }

    public static void recordTodayFirstActivityInfo(Activity activity) {
        if (activity != null && activity.getIntent() != null) {
            long currentTimeMillis = System.currentTimeMillis();
            try {
                // The key is prefixed with today's yyyyMMdd date in the default time zone, so one
                // record is kept per calendar day and the first eligible activity of each day
                // wins.
                String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
                String lastInfo = LoginHelper.getSpStringOrDefault("sp_id_first_activity_info", format + "sp_id_today_first_activity_info", null);
                if (!TextUtils.isEmpty(lastInfo)) {
                    if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordTodayFirstActivityInfo return~~ lastInfo-" + lastInfo);
                    }
                } else {
                    String simpleName = activity.getClass().getSimpleName();
                    if (!TextUtils.equals("YkLocalVideoOpenActivity", simpleName) && !TextUtils.equals("PermissionActivity", simpleName)) {
                        org.json.JSONObject info = new org.json.JSONObject();
                        info.put("activityName", simpleName);
                        info.put("activityUri", "" + activity.getIntent().getData());
                        if (DebugLog.enabled) {
                            Log.e("ykArouse", "recordTodayFirstActivityInfo success info=" + info);
                        }
                        LoginHelper.putSpString("sp_id_first_activity_info", format + "sp_id_today_first_activity_info", info.toString());
                    } else if (DebugLog.enabled) {
                        Log.e("ykArouse", "recordTodayFirstActivityInfo skip~ simpleName=" + simpleName);
                    }
                }
            } catch (Throwable th) {
                // failures are ignored; only the elapsed time is logged
            }
            long endTime = System.currentTimeMillis();
            if (DebugLog.enabled) {
                Log.e("ykArouse", MiscUtils.newBuilder("recordTodayFirstActivityInfo useTime ").append(endTime - currentTimeMillis).toString());
            }
        }
    }

    /**
     * url must be non-null and activity must have an intent. The event counts as a cold start
     * when it fires within 5000 ms of the first activity's creation.
     */
    public static void trackArouseWithUrl(Activity activity, String openType, String url) {
        // reportedUrl starts as url and may be replaced by the "url" query parameter below.
        String reportedUrl = url;
        if (url == null) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder createHitBuilder = MiscUtils.createHitBuilder("", "_field_page", "Page_Extend", "_field_event_id", "12022");
        // Example: a first activity created 3000 ms ago gives cold_start; one created 6000 ms ago
        // gives hot_start.
        if (System.currentTimeMillis() - YkBootManager.instance.getFirstActivityCreateTime() < 5000L) {
            createHitBuilder.setProperty("_field_arg1", "cold_start");
        } else {
            createHitBuilder.setProperty("_field_arg1", "hot_start");
        }
        createHitBuilder.setProperty("_field_arg2", openType);
        Uri uri = Uri.parse(url);
        HashMap<String, String> hashMap = new HashMap<>();
        if (uri != null) {
            String source = uri.getQueryParameter("source");
            String ua = uri.getQueryParameter("ua");
            String arouseUa = uri.getQueryParameter("yk_arouse_ua");
            String refer = uri.getQueryParameter("refer");
            String xftMetaId = uri.getQueryParameter("xft_meta_id");
            String activeBy = uri.getQueryParameter("activeby");
            String cookieId = uri.getQueryParameter("cookieid");
            String urlParam = uri.getQueryParameter("url");
            String reqId = uri.getQueryParameter("req_id");
            String backUri = uri.getQueryParameter("backUri");
            String backDesc = uri.getQueryParameter("backDesc");
            String backDelay = uri.getQueryParameter("backDelay");
            String backLH = uri.getQueryParameter("backLH");
            String backHP = uri.getQueryParameter("backHP");
            // A "url" parameter replaces the reported url, while referurl keeps the full original
            // url.
            if (urlParam != null) {
                reportedUrl = urlParam;
            }
            // adv is "no" only when the uri says adv=no; a missing parameter gives "yes".
            String adv = !"no".equals(uri.getQueryParameter("adv")) ? "yes" : "no";
            hashMap.put("eventType", "appactive");
            // Missing parameters are reported as the text "null", except ua, which becomes "".
            hashMap.put("cookieid", cookieId == null ? "null" : cookieId);
            hashMap.put("ua", ua == null ? "" : ua);
            hashMap.put("referurl", url);
            hashMap.put("url", reportedUrl);
            hashMap.put("source", source == null ? "null" : source);
            String reportedOpenType;
            // A source of "push", in any letter case, replaces the passed open type with self_push
            // in both the hit and the map.
            if ("push".equalsIgnoreCase(source)) {
                reportedOpenType = "self_push";
                createHitBuilder.setProperty("_field_arg2", "self_push");
            } else {
                reportedOpenType = openType;
            }
            hashMap.put("refer", refer == null ? "null" : refer);
            // activeby defaults to "1" when missing or empty.
            hashMap.put("activeby", TextUtils.isEmpty(activeBy) ? "1" : activeBy);
            // apptime is the current elapsedRealtime minus the process start uptime recorded by
            // LaunchMonitor.
            hashMap.put("apptime", String.valueOf(SystemClock.elapsedRealtime() - LaunchMonitor.getInstance().processStartUptime));
            hashMap.put("appCreateEndTime", String.valueOf(LaunchMonitor.getInstance().appCreateEnd));
            hashMap.put("currentTime", String.valueOf(SystemClock.elapsedRealtime()));
            hashMap.put("adv", adv);
            String coldLaunch = activity.getIntent().getStringExtra("coldLaunch");
            // A non-empty coldLaunch intent extra wins over LaunchStatus.
            hashMap.put("coldLaunch", TextUtils.isEmpty(coldLaunch) ? Boolean.toString(LaunchStatus.instance.isColdLaunch()) : coldLaunch);
            // putAndBuild receives the openType and arch pairs; the traceId text ends with the
            // device utdid, "::" and the current elapsedRealtime.
            hashMap.put("traceId", MiscUtils.putAndBuild(hashMap, "openType", reportedOpenType, "arch", "1").append(UTDevice.getUtdid(activity)).append("::").append(SystemClock.elapsedRealtime()).toString());
            hashMap.put("xft_meta_id", xftMetaId == null ? "null" : xftMetaId);
            hashMap.put("yk_arouse_ua", arouseUa == null ? "null" : arouseUa);
            hashMap.put("req_id", reqId != null ? reqId : "null");
            String arouseSourceApp = activity.getIntent().getStringExtra("arouseSourceApp");
            // An empty arouseSourceApp extra falls back to AfcUtils.extractPackageName for the
            // activity.
            hashMap.put("arouseSourceApp", TextUtils.isEmpty(arouseSourceApp) ? AfcUtils.extractPackageName(activity) : arouseSourceApp);
            // The back* parameters are added only when present and non-empty.
            if (!TextUtils.isEmpty(backUri)) {
                hashMap.put("backUri", backUri);
            }
            if (!TextUtils.isEmpty(backDesc)) {
                hashMap.put("backDesc", backDesc);
            }
            if (!TextUtils.isEmpty(backDelay)) {
                hashMap.put("backDelay", backDelay);
            }
            if (!TextUtils.isEmpty(backLH)) {
                hashMap.put("backLH", backLH);
            }
            if (!TextUtils.isEmpty(backHP)) {
                hashMap.put("backHP", backHP);
            }
            createHitBuilder.setProperties(hashMap);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(createHitBuilder.build());
        // The same map that was sent is handed to ArouseLaunch afterwards.
        ArouseLaunch.instance.onSendArouseInfo(activity, hashMap);
    }

    /**
     * Requires non-null intent extras; the only caller in this class calls it from inside the
     * extras branch. The url argument is reported as the url.
     */
    public static void trackArouseWithoutUrl(Activity activity, String openType, String url) {
        if (url == null) {
            return;
        }
        UTHitBuilders.UTCustomHitBuilder createHitBuilder = MiscUtils.createHitBuilder("", "_field_page", "Page_Extend", "_field_event_id", "12022");
        // Uses the same 5000 ms cold-start window as trackArouseWithUrl.
        if (System.currentTimeMillis() - YkBootManager.instance.getFirstActivityCreateTime() < 5000L) {
            createHitBuilder.setProperty("_field_arg1", "cold_start");
        } else {
            createHitBuilder.setProperty("_field_arg1", "hot_start");
        }
        createHitBuilder.setProperty("_field_arg2", openType);
        Bundle extras = activity.getIntent().getExtras();
        // No query parameters are read here; referurl comes from the extras, defaulting to the
        // text "null".
        String referUrl = extras.getString("referurl", "null");
        // adv is "no" only when the advFromPush extra is true.
        String adv = extras.getBoolean("advFromPush", false) ? "no" : "yes";
        HashMap singletonMap = MiscUtils.singletonMap("url", url);
        singletonMap.put("apptime", String.valueOf(SystemClock.elapsedRealtime() - LaunchMonitor.getInstance().processStartUptime));
        singletonMap.put("appCreateEndTime", String.valueOf(LaunchMonitor.getInstance().appCreateEnd));
        singletonMap.put("currentTime", String.valueOf(SystemClock.elapsedRealtime()));
        singletonMap.put("referurl", referUrl);
        singletonMap.put("adv", adv);
        String coldLaunch = activity.getIntent().getStringExtra("coldLaunch");
        singletonMap.put("coldLaunch", TextUtils.isEmpty(coldLaunch) ? Boolean.toString(LaunchStatus.instance.isColdLaunch()) : coldLaunch);
        // traceId is built the same way as in trackArouseWithUrl, using the passed open type
        // unchanged.
        singletonMap.put("traceId", MiscUtils.putAndBuild(singletonMap, "openType", openType, "arch", "1").append(UTDevice.getUtdid(activity)).append("::").append(SystemClock.elapsedRealtime()).toString());
        String arouseSourceApp = activity.getIntent().getStringExtra("arouseSourceApp");
        singletonMap.put("arouseSourceApp", TextUtils.isEmpty(arouseSourceApp) ? AfcUtils.extractPackageName(activity) : arouseSourceApp);
        createHitBuilder.setProperties(singletonMap);
        UTAnalytics.getInstance().getDefaultTracker().send(createHitBuilder.build());
        ArouseLaunch.instance.onSendArouseInfo(activity, singletonMap);
    }

    public static void trackPersonalHomeEvent(String arg1, Map<String, String> hashMap) {
        // Sent under "personalHome" with event code 19999 and arg1 as given.
        app.stats.StatsReporter.reportWithCode("personalHome", 19999, arg1, null, "", hashMap);
    }

    public static void trackParentCenterClick(String spmC, String spmD, Map map) {
        // The spm starts with the fixed parent-center prefix, and the caller's map, if any,
        // becomes track_info through toString.
        trackEventWithLog("page_parentcenter", "arg1", buildSpmTrackMap("a2h05.15008658", spmC, spmD, map));
    }

    public static void trackParentCenterEvent(String spmC, String spmD, Map map) {
        // Same map as trackParentCenterClick, but sent through trackEventNoLog with event code
        // 2201.
        trackEventNoLog("page_parentcenter", "arg1", buildSpmTrackMap("a2h05.15008658", spmC, spmD, map));
    }

    /**
     * Extra page params override the spm and track_info built here, and a non-null scm then
     * replaces any scm. trackUtEvent follows the same order but sends without the null-map guard.
     */
    public static void trackUtClick(UtPage utPage, String spmC, String spmD, Map<String, String> map, String scm) {
        if (utPage == null) {
            return;
        }
        String utPageSPM = utPage.getUTPageSPM();
        String uTPageName = utPage.getUTPageName();
        HashMap<String, String> extraParams = utPage.getExtraParams();
        // The page's own spm takes the place of the fixed prefix used by the parent-center
        // helpers.
        HashMap<String, String> buildSpmTrackMap = buildSpmTrackMap(utPageSPM, spmC, spmD, map);
        if (extraParams != null) {
            buildSpmTrackMap.putAll(extraParams);
        }
        if (scm != null) {
            buildSpmTrackMap.put("scm", scm);
        }
        trackEventWithLog(uTPageName, "arg1", buildSpmTrackMap);
    }

    public static void trackUtEvent(UtPage utPage, String spmC, String spmD, Map<String, String> map, String scm) {
        if (utPage == null) {
            return;
        }
        String utPageSPM = utPage.getUTPageSPM();
        String uTPageName = utPage.getUTPageName();
        HashMap<String, String> extraParams = utPage.getExtraParams();
        HashMap<String, String> buildSpmTrackMap = buildSpmTrackMap(utPageSPM, spmC, spmD, map);
        if (extraParams != null) {
            buildSpmTrackMap.putAll(extraParams);
        }
        if (scm != null) {
            buildSpmTrackMap.put("scm", scm);
        }
        trackEventNoLog(uTPageName, "arg1", buildSpmTrackMap);
    }

    public static void scaleViewLayout(View view, float scale) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = layoutParams.width;
        // Only explicit positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and
        // left unchanged, as is a zero size.
        if (width > 0 && layoutParams.height > 0) {
            // The cast truncates: 101 * 1.5 = 151.5 becomes 151. The params object is edited in
            // place and no layout request is made here.
            layoutParams.width = (int) (width * scale);
            layoutParams.height = (int) (layoutParams.height * scale);
        }
    }

    public static void sendPageTrack(ReportExtend reportExtend, Map<String, String> map) {
        String arg1;
        if (reportExtend == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String pageName = reportExtend.pageName;
        String scmAB = reportExtend.scmAB;
        String scmC = reportExtend.scmC;
        String scmD = reportExtend.scmD;
        String spmAB = reportExtend.spmAB;
        String spmC = reportExtend.spmC;
        String spmD = reportExtend.spmD;
        // Same field rules as trackExposeWithIndex, but sent through reportEvent without an event
        // code.
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            arg1 = spmC;
        } else {
            arg1 = reportExtend.arg1;
        }
        hashMap.put("scm", MiscUtils.joinParts(scmAB, ".", scmC, ".", scmD));
        hashMap.put("spm", MiscUtils.appendParts(new StringBuilder().append(spmAB).append("."), spmC, ".", spmD));
        hashMap.put("track_info", reportExtend.trackInfo);
        String eventArg1 = TextUtils.isEmpty(arg1) ? "arg1" : arg1;
        app.stats.StatsReporter.reportEvent(TextUtils.isEmpty(pageName) ? "vidapp_child" : pageName, eventArg1, hashMap);
    }

    public static void reportSubscribeResult(String type, String errorCode, boolean isSuccess) {
        String monitorPoint = "cancel_subscribe";
        // Any type other than "cancel_subscribe", null included, is counted under "Subscribe".
        if (!"cancel_subscribe".equals(type)) {
            monitorPoint = "Subscribe";
        }
        if (isSuccess) {
            AppMonitor.Alarm.commitSuccess("Page_Subscribe", monitorPoint, "defaultPage");
        } else {
            AppMonitor.Alarm.commitFail("Page_Subscribe", monitorPoint, "defaultPage", errorCode, "");
        }
    }

    public static Object getMapValue(Map map, String key) {
        // A key mapped to null and a missing key both give null.
        if (map == null || !map.containsKey(key)) {
            return null;
        }
        return map.get(key);
    }

    /** The list position of the sub-adapter's first item in the page adapter, or -1 when not shown. */
    public static int indexOfPair(com.alibaba.android.vlayout.DelegateAdapter pairList,
                                  com.alibaba.android.vlayout.DelegateAdapter.Adapter adapter) {
        return pairList.offsetOf(adapter);
    }

    /**
     * Age in months maps to groups: 0–35 gives 0, 36–83 gives 1, and 84 or more gives 2. With no
     * baby info or a negative age, defaultGroup is returned.
     */
    public static int getAgeGroup(int defaultGroup) {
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
        return defaultGroup;
    }

    /**
     * A missing config map, a missing key and an empty value all yield defaultValue. Exceptions are
     * printed and also yield defaultValue.
     */
    public static String getPersonCenterConfig(String key, String defaultValue) {
        String value;
        try {
            Map<String, String> config = OrangeConfigImpl.a.h("yk_personcenter_config");
            if (config == null) {
                return defaultValue;
            }
            if (!config.isEmpty() && (value = config.get(key)) != null && value.length() != 0) {
                return value;
            }
            return defaultValue;
        } catch (Exception e2) {
            e2.printStackTrace();
            return defaultValue;
        }
    }

    public static ChildBabyDialogBase showBabyDialogByType(Context context, ChannelEnterRequest channelEnterRequest, String type) {
        boolean isActivityAvailable;
        // Type "1" sets skipPrompt on the caller's request before showing the edit dialog; "2"
        // shows it unchanged; "3" shows the date picker; anything else, null included, shows the
        // quick dialog.
        if ("1".equals(type)) {
            channelEnterRequest.skipPrompt = true;
            return showBabyInfoEditDialog(context, channelEnterRequest);
        } else if ("2".equals(type)) {
            return showBabyInfoEditDialog(context, channelEnterRequest);
        } else {
            if ("3".equals(type)) {
                return showBabyDatePickDialog(context, channelEnterRequest);
            }
            // Every branch returns null when the context is not a live Activity.
            isActivityAvailable = isActivityAvailable(context);
            if (isActivityAvailable) {
                ChildBabyInfoQuickDialog childBabyInfoQuickDialog = new ChildBabyInfoQuickDialog((Activity) context, channelEnterRequest);
                childBabyInfoQuickDialog.show();
                return childBabyInfoQuickDialog;
            }
            return null;
        }
    }

    public static int getIntValue2(Map map, String key, int defaultValue) {
        Object mapValue = getMapValue(map, key);
        // Only a boxed Integer counts; a Long or the text "5" yields the default.
        return mapValue instanceof Integer ? ((Integer) mapValue).intValue() : defaultValue;
    }

    public static String getStringValue(Map map, String key, String defaultValue) {
        Object mapValue = getMapValue(map, key);
        // A non-String value, such as an Integer, yields the default.
        return mapValue instanceof String ? (String) mapValue : defaultValue;
    }

    /** The map's value under the key when it is an Integer, else the default. */
    public static int getIntValue(Map map, String key, int defaultValue) {
        Object mapValue = getMapValue(map, key);
        return mapValue instanceof Integer ? ((Integer) mapValue).intValue() : defaultValue;
    }

    public static boolean getBooleanValue(Map map, String key, boolean defaultValue) {
        Object mapValue = getMapValue(map, key);
        // Only a boxed Boolean counts; the text "true" yields the default.
        return mapValue instanceof Boolean ? ((Boolean) mapValue).booleanValue() : defaultValue;
    }

    public static void addBabyInfoListener(BabyInfoListener babyInfoListener) {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        // Listeners are added to the manager's collection directly, so removal needs the same
        // instance.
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

    public static void refreshAppConfigAndBabyInfo(boolean refreshConfig) {
        if (refreshConfig) {
            // The config check runs before the profile refresh when requested.
            DebugConfig.checkConfig();
        }
        refreshBabyInfo();
    }

    /**
     * With skipIfCached true an existing cached profile stops the refresh. Without one, or with skipIfCached false, it
     * always refreshes.
     */
    public static void refreshBabyInfoIfNeeded(boolean z, boolean skipIfCached) {
        BabyInfoDTO babyInfoDTO = BabyInfoManager.Companion.getInstance().getBabyInfo();
        if (skipIfCached && babyInfoDTO != null) {
            return;
        }
        refreshBabyInfo();
    }

    public static void refreshBabyInfo() {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        // Logged-in users load from the server through BabyLoadCallback; otherwise the profile
        // comes from local preferences.
        if (LoginHelper.isLogin()) {
            new BabyInfoRequest().send(new BabyLoadCallback(babyInfoManager));
        } else {
            BabyInfoDTO babyInfoDTO = null;
            try {
                SharedPreferences sharedPreferences = DebugConfig.getApplication().getSharedPreferences("yk_child_config", 0);
                String storedJson;
                if (sharedPreferences != null) {
                    // Preferences hold the profile as JSON text; empty text is passed on as null.
                    storedJson = sharedPreferences.getString("yk_child_sp_baby_info_data", "");
                } else {
                    storedJson = null;
                }
                babyInfoDTO = JSON.parseObject(TextUtils.isEmpty(storedJson) ? null : storedJson, BabyInfoDTO.class);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // shouldUpdate decides whether the locally read profile is persisted; refresh runs in
            // either case.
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

    public static boolean isDifferentDay(long timeMs) {
        // 0 means no time stored yet and always counts as a different day.
        if (timeMs == 0) {
            return true;
        }
        Date date = new Date(timeMs);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar now = Calendar.getInstance();
        // Day, year and month are compared in the default time zone. Example: the 5th of one month
        // against the 5th of the next gives true.
        return calendar.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH) || calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR) || calendar.get(Calendar.MONTH) != now.get(Calendar.MONTH);
    }

    public static void saveBabyInfo(BabyInfoDTO babyInfoDTO, SaveCallback saveCallback) {
        BabyInfoManager babyInfoManager = BabyInfoManager.Companion.getInstance();
        // The in-memory profile is updated first, so readers see it before any save finishes.
        BabyInfoManager.updateBabyInfo$default(babyInfoManager, babyInfoDTO, false, 2);
        // Only logged-in users persist and send the save request; a null callback sends the
        // request without one.
        if (LoginHelper.isLogin()) {
            babyInfoManager.persistBabyInfo(babyInfoDTO);
            new BabySaveRequest(babyInfoDTO).send(saveCallback != null ? new SaveCallbackAdapter(saveCallback) : null);
        } else if (saveCallback != null) {
            // When logged out, the callback completes at once.
            saveCallback.onComplete();
        }
    }

    public static boolean isActivityAvailable(Context context) {
        // Non-Activity contexts such as the application return false, so the dialog helpers need
        // an activity context.
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
        }
        return false;
    }

    public static JSONArray getAgePopupTitles() {
        Map config = OrangeConfigImpl.a.h("ykchild_age_popup");
        if (config != null) {
            Object titles = config.get("titles");
            // Titles stored as anything other than a JSONArray, such as plain text, give null.
            if (titles instanceof JSONArray) {
                return (JSONArray) titles;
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

    public static void reportPgcLoadEvent(String pageName, String eventName, Map<String, String> map) {
        // The caller's map must be non-null and writable; pageName is added to it.
        map.put("pageName", pageName);
        app.stats.StatsReporter.reportWithCode("pgc_load_event", 19999, eventName, null, null, map);
    }

    public static boolean isEnranceScene(String scene) {
        // Exactly these three scene strings count, spelled as they appear here.
        return "enrance_channel_oncreate".equals(scene) || "enrance_channel_age".equals(scene) || "enrance_atmosphere_set".equals(scene);
    }

    public static Drawable createGradientDrawable(GradientDrawable.Orientation orientation, String color, float cornerRadius) {
        if (color == null) {
            return null;
        }
        // A comma-separated list makes a gradient. Example: "#FF0000,#0000FF" gives two colours;
        // unreadable parts fall back to parseColorOrDefault's fixed colour.
        if (color.contains(",")) {
            String[] colorParts = color.split(",");
            int[] colors = new int[colorParts.length];
            for (int i = 0; i < colorParts.length; i++) {
                colors[i] = parseColorOrDefault(colorParts[i]);
            }
            if (orientation == null) {
                // Without an orientation the gradient runs left to right.
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            }
            return DrawableUtils.createGradient(orientation, colors, 0, 0, cornerRadius, 255);
        }
        // A single colour makes a solid drawable with the same corner radius.
        return DrawableUtils.createSolid(parseColorOrDefault(color), 0, 0, cornerRadius, 255);
    }

    public static int parseColorOrDefault(String color) {
        if (color == null) {
            return -7829368;
        }
        // Whitespace is trimmed and a missing "#" added, so " FF0000 " parses as "#FF0000".
        String trim = color.trim();
        if (!trim.startsWith("#")) {
            trim = MiscUtils.concat("#", trim);
        }
        try {
            return Color.parseColor(trim);
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            // Unreadable text is printed and mapped to the same fixed fallback as null.
            return -7829368;
        }
    }

    public static int parseColorWithAlpha(String color, float alpha) {
        // Null text, or text shorter than six characters, falls back to the fixed "#0D72CC"
        // colour.
        if (color != null && color.length() >= 6) {
            if (alpha == 1.0F) {
                return Color.parseColor(color);
            }
            // Example: "#FF0000" with alpha=0.5 gives (int)127.5=127=0x7F, so the result is
            // 0x7FFF0000. A 9-character "#AARRGGBB" keeps its own alpha and ignores the alpha argument.
            long parseLong = Long.parseLong(color.substring(1), 16);
            // a 7-character "#RRGGBB" value gets the alpha byte from the alpha argument
            return (int) (color.length() == 7 ? parseLong | (int) (alpha * 255.0F) << 24 : parseLong);
        }
        return Color.parseColor("#0D72CC");
    }

    public static void putFragmentTrackParams(GenericFragment genericFragment, Map map) {
        if (genericFragment == null) {
            return;
        }
        String pageSpmUrl = null;
        // A fragment detached from its activity contributes no pv-spm-url.
        if (genericFragment.getActivity() != null) {
            pageSpmUrl = UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(genericFragment.getActivity());
        }
        if (!TextUtils.isEmpty(pageSpmUrl)) {
            map.put("pv-spm-url", pageSpmUrl);
        }
        String utParams = FeedPlayerUtils.getStringExtra(genericFragment, "utParams", "");
        if (!TextUtils.isEmpty(utParams)) {
            map.put("utparam", utParams);
        }
        String sourceFrom = FeedPlayerUtils.getStringExtra(genericFragment, "sourceFrom", "");
        // sourceFrom is written under both "sourceFrom" and "source_from".
        if (!TextUtils.isEmpty(sourceFrom)) {
            map.put("sourceFrom", sourceFrom);
            map.put("source_from", sourceFrom);
        }
    }

    public static int dpToPxWithContext(Context context, float dp) {
        if (context == null) {
            // A null context falls back to DebugConfig's context.
            context = DebugConfig.getContext();
        }
        // Adding 0.5 before the cast rounds to nearest. Example: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28, and 1 dp gives 3.25, which becomes 3.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /** The same as dpToPx. */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(float dp) {
        return dpToPxWithContext(DebugConfig.getContext(), dp);
    }

    public static String maskString(String text) {
        // Null, empty and one-character text is returned unchanged.
        if (!TextUtils.isEmpty(text) && text.length() != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(text.substring(0, 1));
            // Example: "ab" gives "a*", and "abcd" gives "a**d".
            if (text.length() == 2) {
                sb.append("*");
                return sb.toString();
            }
            for (int i = 0; i < text.length() - 2; i++) {
                sb.append("*");
            }
            sb.append(text.substring(text.length() - 1));
            return sb.toString();
        }
        return text;
    }

    public static String getTopIdFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return getTopIdFromUri(Uri.parse(url));
        }
        return "";
    }

    public static String getTopIdFromUri(Uri uri) {
        if (uri != null) {
            // The "vid" parameter wins; only when it is empty is the topId inside the bizContext
            // JSON used.
            String topId = uri.getQueryParameter("vid");
            if (TextUtils.isEmpty(topId)) {
                String bizContext = uri.getQueryParameter("bizContext");
                if (!TextUtils.isEmpty(bizContext)) {
                    try {
                        JSONObject bizContextJson = JSON.parseObject(bizContext);
                        if (bizContextJson != null) {
                            topId = bizContextJson.getString("topId");
                        }
                    } catch (Exception unused) {
                    }
                }
            }
            // Can return null when neither source has a value, unlike the "" returned for a null
            // uri.
            return topId;
        }
        return "";
    }

    public static int getNodeType(JSONObject node) {
        Integer type;
        if (node != null && (type = node.getInteger("type")) != null) {
            return type.intValue();
        }
        return -1;
    }

    public static void postResponsePreprocessEvent(IContext iContext, int index, IResponse iResponse, Node node) {
        if (iContext != null) {
            Event event = new Event("kubus://pgc_one_arch_message_on_response_preproccess");
            // The event carries the response, node and index under fixed keys; a null context
            // posts nothing.
            HashMap hashMap = new HashMap(3);
            hashMap.put("response", iResponse);
            hashMap.put("node", node);
            hashMap.put("index", Integer.valueOf(index));
            event.data = hashMap;
            iContext.getEventBus().post(event);
        }
    }

    public static int indexOfItem(PairStore pairStore, PairStore.Item item) {
        for (int i = 0; i < pairStore.count; i++) {
            Pair pair = pairStore.pairAt(i);
            // Items are compared by identity, so an equal but different item is not found; the
            // first match wins.
            if (pair != null && pair.second == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing unless 0 <= position < count, so the position is always inside the list count.
     */
    public static void openImagePreview(Context context, String imageList, int position, int count) {
        if (position < count && position >= 0) {
            if (context == null) {
                return;
            }
            // imageList is added as a query parameter, so Uri.Builder encodes it.
            Uri.Builder buildUpon = Uri.parse("vidapp://planet/image_preview?mode=3").buildUpon();
            buildUpon.appendQueryParameter("position", String.valueOf(position));
            buildUpon.appendQueryParameter("count", String.valueOf(count));
            buildUpon.appendQueryParameter("img_list", imageList);
            new Nav(context).i(buildUpon.build());
        }
    }

    public static void openPlayPage(Context context, String showId) {
        if (context != null && !TextUtils.isEmpty(showId)) {
            // showId is appended without encoding.
            new Nav(context).k("vidapp://play?showid=" + showId);
        }
    }

    public static Map<String, Object> bundleToMap(Bundle bundle) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (bundle != null) {
            // A shallow copy: values are the bundle's own objects, and a null bundle gives an
            // empty map.
            for (String key : bundle.keySet()) {
                hashMap.put(key, bundle.get(key));
            }
        }
        return hashMap;
    }

    /**
     * api must be "namespace.method" with the dot after index 0, and paramsJson must hold a non-empty
     * callbackId and a "data" object. Otherwise the call only logs or reports an error.
     */
    public static void invokePhaBridge(PhaPage phaPage, String api, String paramsJson, PhaBridgeUtils.PhaBridgeCallback phaBridgeCallback) {
        JSONObject params;
        try {
            params = JSON.parseObject(paramsJson);
        } catch (Exception e2) {
            PhaLogger.Companion.logError(BridgeConstants.TAG, PhaLogUtils.getStackTrace(e2));
            params = null;
        }
        if (params == null) {
            PhaLogger.Companion.logError(BridgeConstants.TAG, "Param Parse Failed.");
            return;
        }
        String callbackId = params.getString("callbackId");
        JSON data = params.getJSONObject("data");
        if (!TextUtils.isEmpty(callbackId) && data != null) {
            // indexOf <= 0 rejects both a missing dot (-1) and a leading dot (0), reporting
            // RANGE_ERROR through the callback.
            if (api.indexOf(".") <= 0) {
                phaBridgeCallback.onError(PHAErrorType.RANGE_ERROR, "Function is error");
                return;
            }
            // An existing FeedBridgeHandler on the page is reused; otherwise a new one is created
            // and stored on the page, so later calls share its sessionId.
            PhaBridgeHandler phaBridgeHandler = phaPage.bridgeHandler;
            FeedBridgeHandler feedBridgeHandler;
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
            // namespace is the text before the first dot; the method is taken from the rest by
            // MiscUtils.substringAfter.
            bridgeRequest.namespace = api.substring(0, api.indexOf("."));
            bridgeRequest.method = MiscUtils.substringAfter(api, ".", 1);
            // Only the "data" object is forwarded, serialized again to text.
            bridgeRequest.params = data.toJSONString();
            // Success and failure from the dispatcher both reach the same callback through the two
            // wrappers.
            BridgeDispatcher.getInstance().dispatch(feedBridgeHandler.context, bridgeRequest, new FeedSuccessCallback(phaBridgeCallback), new FeedFailCallback(phaBridgeCallback));
            return;
        }
        PhaLogger.Companion.logError(BridgeConstants.TAG, "Param Invalid.");
    }

    public static void initPhaSdk(Application application) {
        // An SDK that is already set up returns at once.
        if (!PhaSdk.isSetup()) {
            System.currentTimeMillis();
            PhaConfig phaConfig = new PhaConfig();
            // The params carry an app group, an app name and an external user agent.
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
            // Both bridge names map to the same bridge class.
            BridgeRegistry.register("PHAJSBridge", KuPHAJSBridge.class, true);
            BridgeRegistry.register("PHABridge", KuPHAJSBridge.class, true);
            BridgeRegistryImpl bridgeRegistryImpl = new BridgeRegistryImpl();
            // Checked again just before setup; a second setup is logged and skipped.
            if (PhaSdk.isSetup()) {
                Log.e("PHASDK", "PHASDK setup multi times, skipped.");
            } else {
                PhaSdk phaSdk = PhaSdk.Holder.INSTANCE;
                phaSdk.application = application;
                phaSdk.config = phaConfig;
                phaSdk.bridgeRegistry = bridgeRegistryImpl;
                // setupDone is set last, after application, config and registry are in place.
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
            // Any exception from the config lookup yields "".
            return OrangeConfigImpl.a.getConfig("discover_feature_config", "switch", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** Same as findLevelNode: the first node of the given level under data.key.data. */
    public static JSONObject extractData(String key, JSONObject json, int level) {
        return findLevelNode(key, json, level);
    }

    /** Same as getNodeType: the node's "type", -1 when missing. */
    public static int getType(JSONObject node) {
        return getNodeType(node);
    }

    /** Same as isListEmpty. */
    public static boolean isEmpty(List<?> list) {
        return isListEmpty(list);
    }

    /** The page's node tree from a gateway answer (its "data", unwrapped from the ms code key). */
    public static Node parseNode(JSONObject json) {
        return com.youku.arch.eastenegg.DebugModule.parseNodeFromJson(json);
    }

    /** Event of the video tab after it scrolled to the last watched video; data: that video is past the first page. */
    public static final String EVENT_SCROLL_TO_JUST_SEE = "kubus://person/video/scroll_to_just_see";

    /** Tells the personal page (its event bus; nothing when null) whether the last watched video is past the first page. */
    public static void postEvent(com.youku.kubus.EventBus eventBus, boolean beyondFirstPage) {
        if (eventBus == null) {
            return;
        }
        Event event = new Event(EVENT_SCROLL_TO_JUST_SEE);
        // The boolean is boxed and stored as the event's data.
        event.data = beyondFirstPage;
        eventBus.post(event);
    }
}
