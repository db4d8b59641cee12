/*
 * Groups static helpers for a feed app around a few flows. Tracking starts from an item's or
 * component's action report, which completeReportExtend fills in or buildReportExtend derives
 * from, and ends in buildReportParams, which caches the built utparam in the item's extend map so
 * later calls reuse it. Node trees come from JSON through the recursive buildNode, which
 * buildNodeTree, parseNodeFromJson and buildChannelPageNode call. Native library delivery runs
 * unzipSoGroup, which checks md5 values and passes entries that need work to processDownloadedSo;
 * failures go back through downloadSoList. Shared static state is the judge hook apmReporter, the
 * timing map of startCodeSegment and endCodeSegment, and a cached class.
 */
package com.youku.arch.eastenegg;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.core.analytics.AnalyticsTracker;
import app.core.arch.apm.judge.adapter.ApmJudgeAdapter;
import app.core.arch.debug.MaterialResult;
import app.core.arch.debug.floatball.window.FloatBallManager;
import app.core.arch.debug.output.LogOutputStream;
import app.screen.judge.JudgeConfig;
import app.screen.judge.JudgeDebugHook;
import app.core.arch.layout.FeedModule;
import app.core.arch.layout.NlsEngine;
import app.core.arch.layout.ResponsiveGridHelper;
import app.core.arch.layout.ResponsiveStaggeredHelper;
import app.core.arch.memory.MemoryInfoFields;
import app.core.arch.mtop.request.MtopTemplateRegistry;
import com.youku.phone.cmsbase.dto.SystemInfo;
import app.prefetch.mtop.MtopRequestTemplate;
import app.prefetch.model.PrefetchParams;
import app.core.arch.page.AsyncCallable;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import component.cache.ComponentConfigCache;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.report.ReportUtils;
import app.core.arch.solid.HomeModule;
import app.core.arch.solid.QualityAdapter;
import app.core.arch.solid.ReleaseCallback;
import app.core.arch.solid.SoGroupRunnable;
import app.core.arch.solid.SoGroupTask;
import app.core.arch.solid.SolidTask;
import app.core.arch.solid.download.DownloadRequest;
import app.core.arch.solid.log.SolidLog;
import app.core.arch.solid.processor.SoProcessor;
import app.core.arch.solid.util.Md5Util;
import app.core.arch.solid.util.ZipUtil;
import app.core.arch.util.CallableHolder;
import app.core.arch.util.ConnectionHolder;
import app.log3.FailCallbackListener;
import app.log3.ImageLoadErrorCallback;
import app.log3.ImageLoadFailListener;
import app.log3.ExposureCallback;
import app.log3.ImageLoadSuccessListener;
import app.log3.LoadingCancelledListener;
import app.log3.Logger2;
import app.core.arch.util.OptionsFailListener;
import app.log3.ParamUtils;
import app.log3.PreloadImageFailListener;
import app.log3.PreloadImageSuccessListener;
import app.log3.ResourceReadyListener;
import app.log3.SetImageUrlFailListener;
import app.core.context.holder.AppContextHolder;
import app.core.data.path.JsonHelper;
import app.core.discover.component.type.FileUtil;
import app.main.feed.common.util.FeedUtils;
import app.rank.util.StringMapTypeReference;
import feed.playback.controller.PlayConfigHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.middleware.service.device.DeviceInfo;
import app.core.middleware.service.feature.FeatureSwitch;
import vip.action.VipActionHelper;
import app.core.service.registry.ServiceKeys;
import app.core.service.registry.ServiceRegistry;
import app.core.service.registry.impl.AppInfoService;

import c.i0.z.j.b_2;
import c.i0.z.j.c_2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.hihonor.youku.video.R;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.aibehavior.AiBehavior;
import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;
import com.youku.arch.eastenegg.ui.aframe.AFrameSettingDialog;
import com.youku.arch.eastenegg.ui.floatball.FloatingBallView;
import com.youku.arch.judge.type.UnexpectedPageType;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.base.ShowStage;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.preload.bean.MtopRequestBean;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.download.DownloadTask;
import com.youku.arch.solid.model.ProcessInfo;
import com.youku.arch.solid.model.SoInfo;
import com.youku.arch.solid.monitor.SolidMonitor;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.page.TabSpec;
import com.youku.basic.pom.property.Channel;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.extra.ExtraDTO;
import com.youku.phone.phenix.PhenixConfig;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.style.StyleVisitor;

import androidx.collection.ArrayMap;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class DebugModule {
    /**
     * Hook set from outside this class. When it is non-null, reportJudgeResult forwards every
     * judge result to the APM reporter, and the cast inside that method's requireNonNull call
     * requires it to be an ApmJudgeAdapter.Reporter.
     */
    public static JudgeDebugHook apmReporter;
    public static String debugTag;
    /**
     * Start times in epoch milliseconds, keyed by segment name. startCodeSegment writes them and
     * endCodeSegment removes them. The map is created lazily on the first start, so it stays null
     * until then, and endCodeSegment checks for that before reading.
     */
    public static volatile ConcurrentHashMap<String, Long> segmentStartTimes;
    /**
     * Cache for getAiBehaviorClass. It is filled on the first call and kept for the life of the
     * process.
     */
    public static Class aiBehaviorClass;

    /**
     * Debug check of the thread a step runs on: with mainThread true it must be the main thread,
     * with false any other thread. A wrong thread is logged (debug builds only).
     */
    public static void checkThread(boolean mainThread) {
        if (!app.core.debug.api.config.DebugConfig.isDebug()) {
            return;
        }
        // The test compares loopers, not thread ids, so a worker thread with its own Looper still
        // counts as non-main. After bindMainLooperThreadLocal has run on a thread, that thread
        // counts as main here.
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        if (onMain != mainThread) {
            Log.w("DebugModule", "expected " + (mainThread ? "the main thread" : "a worker thread")
                    + " but ran on " + Thread.currentThread().getName(), new Throwable());
        }
    }

    /** The tracking params of a feed control: the page it is on and the item's type. */
    public static Map<String, String> buildTrackParams(String pageName, String itemType) {
        Map<String, String> params = new ArrayMap<>(4);
        params.put("pageName", pageName);
        params.put("itemType", itemType);
        return params;
    }

    /**
     * Puts the feed id under "feedid" and the key under "nobelKey1". Null arguments are stored as
     * null values, because ArrayMap accepts them.
     */
    public static Map<String, String> buildFeedParams(String feedId, String nobelKey) {
        Map<String, String> params = new ArrayMap<>(16);
        params.put("feedid", feedId);
        params.put("nobelKey1", nobelKey);
        return params;
    }

    /**
     * Reads a float leniently. A Number is converted directly. A String is parsed after replaceAll
     * removes its commas, so "1,234.5" gives 1234.5. A missing key, another value type, an empty
     * string, the literal "null" or "NULL", a null jsonObject and any parse failure all give
     * defaultValue.
     */
    public static float optFloat(JSONObject jsonObject, String key, float defaultValue) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defaultValue;
            }
            if (value instanceof Number) {
                return ((Number) value).floatValue();
            }
            if (value instanceof String) {
                String text = value.toString();
                if (text.length() != 0 && !"null".equals(text) && !"NULL".equals(text)) {
                    return Float.parseFloat(text.indexOf(44) != 0 ? text.replaceAll(",", "") : text);
                }
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Preloads at priority 2 (see preloadImageUrl). The url returned is the one actually
     * requested.
     */
    public static String preloadImage(String url, boolean useFinalUrl, int width, int height) {
        return preloadImageUrl(url, useFinalUrl, 2, width, height);
    }

    /**
     * Fills in the derived fields of a report in place and returns the same object. An empty spm
     * is joined from its parts as spmAB.spmC.spmD, so "ab", "c" and "d" give "ab.c.d". scm is
     * built the same way from its parts, and an empty arg1 falls back to spmD. A null report
     * yields a fresh empty ReportExtend, so callers never get null back.
     */
    public static ReportExtend completeReportExtend(ReportExtend reportExtend) {
        if (reportExtend == null) {
            return new ReportExtend();
        }
        // The join runs only when spm is empty and spmAB is present, so an spm that is already set
        // is never rebuilt.
        if (TextUtils.isEmpty(reportExtend.spm) && !TextUtils.isEmpty(reportExtend.spmAB)) {
            reportExtend.spm = reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD;
        }
        if (TextUtils.isEmpty(reportExtend.scm) && !TextUtils.isEmpty(reportExtend.scmAB)) {
            reportExtend.scm = reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD;
        }
        if (TextUtils.isEmpty(reportExtend.arg1)) {
            reportExtend.arg1 = reportExtend.spmD;
        }
        return reportExtend;
    }

    /**
     * Conversion is left to fastjson's TypeUtils.castToInt, so numbers and numeric strings are
     * accepted. Any value that castToInt rejects, and a null jsonObject, fall back to
     * defaultValue.
     */
    public static int optInt(JSONObject jsonObject, String key, int defaultValue) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defaultValue;
            }
            return TypeUtils.castToInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * An empty or null url is returned untouched. With useFinalUrl, PhenixUtil first rewrites the
     * url for the given size, and the rewritten url is both requested and returned. The request
     * gets the priority and the preload listeners before c() is called on it. Any exception while
     * building or sending it is swallowed, so callers always get the url back.
     */
    public static String preloadImageUrl(String url, boolean useFinalUrl, int priority, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (useFinalUrl) {
            url = PhenixUtil.getInstance.getFinalImageUrl(url, width, height);
        }
        try {
            c_2 request = b_2.f().g(url);
            request.b.c_4 = priority;
            request.g = new PreloadImageSuccessListener();
            request.failure = new PreloadImageFailListener();
            request.c();
            if (DebugConfig.isDebug()) {
                Logger2.logError("preload", "Prelaod Img url : " + url);
            }
        } catch (Exception ignored) {
        }
        return url;
    }

    /**
     * Completed report of the item's action. A missing report becomes an empty one, and an
     * existing one is completed in place on the action.
     */
    public static ReportExtend reportExtendFromEntity(ComponentItem componentItem) {
        return completeReportExtend(getItemReportExtend(componentItem));
    }

    /**
     * Any exception from getJSONArray, or a null jsonObject, yields null instead of propagating.
     */
    public static JSONArray optJSONArray(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds a preload request bean with a fixed set of string flags. system_info is a fresh
     * SystemInfo turned into text with toString, after its own deviceId has been copied under
     * "utdid" in its sysinfo map. That entry has to be put before toString runs to appear in the
     * text.
     */
    public static MtopRequestBean buildMtopRequestBean() {
        MtopRequestBean mtopRequestBean = new MtopRequestBean();
        HashMap<String, String> params = new HashMap<>();
        params.put("isPreload", "true");
        params.put("isYouku", "true");
        params.put("isIOS", "false");
        params.put("debug", "0");
        params.put("device", "ANDROID");
        SystemInfo systemInfo = new SystemInfo();
        String deviceId = systemInfo.deviceId;
        systemInfo.sysinfo.put("utdid", deviceId);
        params.put("system_info", systemInfo.toString());
        mtopRequestBean.setParamsMap(params);
        return mtopRequestBean;
    }

    /**
     * Like reportExtendFromEntity, but starting from the value itself. The action's report object
     * is completed in place.
     */
    public static ReportExtend reportExtendOfValue(BasicItemValue basicItemValue) {
        return completeReportExtend(getActionReportExtend(basicItemValue));
    }

    /**
     * Any exception from getJSONObject, or a null jsonObject, yields null.
     */
    public static JSONObject optJSONObject(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only two levels produce output: 5 logs through Log.e and 6 through Log.wtf. Every other
     * level is dropped silently.
     */
    public static void logByLevel(int level, String tag, String message) {
        if (level != 5) {
            if (level == 6) {
                Log.wtf(tag, message);
            }
        } else {
            Log.e(tag, message);
        }
    }

    /**
     * Builds a one-item component tree from those level-1 nodes whose data has a non-empty title.
     * Each qualifying node's data is copied by serializing and reparsing it, so later edits to the
     * tab list do not reach the source nodes. The component and its item both use type 14907, at
     * levels 2 and 3. The tabs array is wrapped in dataJson, which s9 receives together with
     * itemJson and the key "data".
     */
    public static ModuleCreateInfo<Node> buildTabsNode(List<Node> nodes, IContext context) {
        JSONArray tabs = new JSONArray();
        for (Node node : nodes) {
            if (node.getLevel() == 1 && node.getData() != null && !TextUtils.isEmpty(node.getData().getString("title"))) {
                tabs.add(JSON.parseObject(node.getData().toJSONString()));
            }
        }
        JSONObject itemJson = new JSONObject();
        itemJson.put("level", Integer.valueOf(3));
        itemJson.put("type", Integer.valueOf(14907));
        JSONObject dataJson = new JSONObject();
        dataJson.put("tabs", tabs);
        JSONArray itemNodes = c.h.b.a.a_2.s9(itemJson, "data", dataJson, itemJson);
        JSONObject componentJson = new JSONObject();
        componentJson.put("level", Integer.valueOf(2));
        componentJson.put("type", Integer.valueOf(14907));
        componentJson.put("nodes", itemNodes);
        ModuleCreateInfo<Node> moduleCreateInfo = new ModuleCreateInfo<>(context);
        moduleCreateInfo.type = 14907;
        moduleCreateInfo.node = buildNodeTree(componentJson);
        return moduleCreateInfo;
    }

    /**
     * Conversion by fastjson's TypeUtils.castToLong. A rejected value or a null jsonObject gives
     * defaultValue.
     */
    public static long optLong(JSONObject jsonObject, String key, long defaultValue) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defaultValue;
            }
            return TypeUtils.castToLong(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // Clears the final flag of the DBG fields through reflection and redirects System.out.
    public static void setViewDebugFlags(boolean enabled) {
        // The steps run in a fixed order inside one try: ViewGroup.DBG, then View.DBG, then
        // System.out. A missing field or denied access ends the method at that step and leaves the
        // earlier steps applied. Only those two exception types are caught, so any other
        // reflection error reaches the caller.
        try {
            Field viewGroupDebugField = ViewGroup.class.getDeclaredField("DBG");
            // If this field does not exist on the running runtime, NoSuchFieldException ends the
            // method here, before any flag has changed.
            Field accessFlagsField = Field.class.getDeclaredField("accessFlags");
            accessFlagsField.setAccessible(true);
            accessFlagsField.setInt(viewGroupDebugField, viewGroupDebugField.getModifiers() & ~0x10);
            viewGroupDebugField.setAccessible(true);
            viewGroupDebugField.set(null, enabled);
            Field viewDebugField = View.class.getDeclaredField("DBG");
            accessFlagsField.setInt(viewDebugField, viewDebugField.getModifiers() & ~0x10);
            viewDebugField.setAccessible(true);
            viewDebugField.set(null, enabled);
            // System.out is replaced for the whole process, so every later print to System.out
            // goes through this stream. This step does not depend on the flag: it also runs when
            // enabled is false.
            PrintStream printStream = new PrintStream(new LogOutputStream(null));
            Field outField = System.class.getDeclaredField("out");
            accessFlagsField.set(outField, outField.getModifiers() & ~0x10);
            outField.setAccessible(true);
            outField.set(null, printStream);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracking params for a component. A null report gives an empty map. Otherwise the report is
     * completed in place, and the component's extend map is passed on so buildReportParams can
     * read and store the cached utparam there.
     */
    public static Map<String, String> buildComponentParams(ReportExtend reportExtend, BasicComponentValue basicComponentValue, Map<String, String> map) {
        if (reportExtend == null) {
            return new ArrayMap<>(16);
        }
        return buildReportParams(completeReportExtend(reportExtend), basicComponentValue != null ? basicComponentValue.extend : null, map);
    }

    /**
     * Any non-null value is turned into text with toString, so numbers and nested JSON come back
     * as their string forms. Only a missing key, a null value or an exception give defaultValue.
     */
    public static String optString(JSONObject jsonObject, String key, String defaultValue) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defaultValue;
            }
            return value.toString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Runs the post-download steps for one so file. The owning entry is found by the file name
     * trimmed to its so name. Its configured processors run in order, and the final file must
     * match the entry's md5. On a match the file moves into libInstallPath, or an already
     * installed file is accepted, and the entry's file points there. A mismatch deletes the
     * download and queues the entry for a fresh download. The DOWNLOADED status goes on
     * releaseCallback, while file handling and the retry use the entry found by name.
     */
    public static void processDownloadedSo(ReleaseCallback releaseCallback, File file) {
        String soName = trimSoFileName(file.getName());
        // Lookup by so name, for example "libabc.so" for a file named "libabc.so.7z" (see
        // trimSoFileName). A null result takes the invalid-name path, and nothing is processed.
        ReleaseCallback target = QualityAdapter.Holder.INSTANCE.findSo(soName);
        boolean success;
        if (target == null) {
            SolidLog.log("processor", "--> invalid so name: " + soName);
            success = false;
        } else {
            ArrayList<SoProcessor> processors = new ArrayList<>();
            Map<String, SoProcessor> availableProcessors = QualityAdapter.Holder.INSTANCE.config.processors;
            // A processor name with no implementation in the config is logged and skipped, so the
            // chain may be shorter than configured. An empty chain counts as a failure below.
            for (String processorName : target.soInfo.processInfo.processors) {
                SoProcessor processor = availableProcessors.get(processorName);
                if (processor == null) {
                    c.h.b.a.a_2.u6("--> [Important] processor: ", processorName, " not find matching implementation.", "processor");
                    continue;
                }
                processors.add(processor);
            }
            File processedFile;
            if (processors.size() == 0) {
                SolidLog.log("processor", "--> no available processors: " + soName);
                processedFile = null;
            } else {
                String groupName = target.group.groupInfo.name;
                HomeModule config = QualityAdapter.Holder.INSTANCE.config;
                processedFile = file;
                // Each processor reads processedFile and writes into the work dir, and its input
                // is deleted after every step; on the first step that input is the downloaded file
                // itself. With processors A and then B, the file goes from the download to A's
                // output to B's output, and only B's output survives.
                for (SoProcessor processor : processors) {
                    File output = processor.process(processedFile, new File(config.getWorkDir()));
                    if (processedFile.exists()) {
                        processedFile.delete();
                    }
                    processedFile = output;
                }
            }
            if (processedFile != null && processedFile.exists()) {
                String md5 = target.soInfo.md5;
                // The md5 checked here is soInfo.md5, the value expected for the processed result.
                // unzipSoGroup has already checked the raw file against processInfo.md5.
                if (TextUtils.equals(Md5Util.fileMd5(processedFile), md5)) {
                    SolidLog.log("processor", "--> so file: " + soName + " process success. ");
                    String libInstallPath = QualityAdapter.Holder.INSTANCE.config.libInstallPath;
                    String separator;
                    File installedFile = new File(c.h.b.a.a_2.H1(c.h.b.a.a_2.m2(libInstallPath), separator = File.separator, soName));
                    // An installed file of that name already in place counts as success, and the
                    // processed file is not renamed over it.
                    if (installedFile.exists()) {
                        success = true;
                    } else {
                        // renameTo returns false when the move does not happen. success then stays
                        // false, and no DOWNLOADED status is set.
                        success = processedFile.renameTo(installedFile);
                    }
                    target.file = new File(c.h.b.a.a_2.J1(new StringBuilder(), QualityAdapter.Holder.INSTANCE.config.libInstallPath, separator, soName));
                    if (!success) {
                        SolidLog.log("processor", "--> save to libInstallPath fail: " + soName);
                    }
                    file.delete();
                } else {
                    file.delete();
                    SolidLog.log("processor",
                            "--> MD5 value verification of so file " + soName + " failed. Downloading the original so file.");
                    // The retry covers only this entry. downloadSoList marks it DOWNLOADING before
                    // this method goes on with success false.
                    ArrayList<ReleaseCallback> retryList = new ArrayList<>();
                    retryList.add(target);
                    downloadSoList(retryList);
                    success = false;
                }
            } else {
                SolidLog.log("processor", "--> failed to process the file: " + soName);
                success = false;
            }
        }
        if (success) {
            releaseCallback.setStatus(Status.DOWNLOADED);
        } else {
            SolidLog.log("processor",
                    c.h.b.a.a_2.m2("--> process file: ").append(releaseCallback.soInfo.soName)
                    .append(" fail!, For more information please see logcat tag: processor.").toString());
        }
    }

    /**
     * Item params with no extra params; see buildItemParamsWith.
     */
    public static Map<String, String> buildItemParams(ReportExtend reportExtend, BasicItemValue basicItemValue) {
        return buildItemParamsWith(reportExtend, basicItemValue, null);
    }

    /**
     * Keeps the text up to two characters past the first dot. In "libabc.so.7z" the first dot is
     * at index 6, so substring(0, 9) gives "libabc.so". The rule relies on the name's first dot
     * being the one before "so".
     */
    public static String trimSoFileName(String fileName) {
        return fileName.substring(0, fileName.indexOf(".") + 3);
    }

    // Reads the fields of a parcelled Debug.MemoryInfo in their written order.
    public static MemoryInfoFields readMemoryInfo(Parcel parcel) {
        // Every readInt must stay, even when its value is unused. Parcel reads are positional, so
        // dropping one shifts every field after it. The count and order of reads must match what
        // Debug.MemoryInfo.writeToParcel writes on the running platform. The trailing
        // createIntArray consumes the array written last.
        MemoryInfoFields memoryInfoFields = new MemoryInfoFields();
        parcel.readInt();
        parcel.readInt();
        memoryInfoFields.dalvikRss = parcel.readInt();
        memoryInfoFields.dalvikPrivateDirty = parcel.readInt();
        parcel.readInt();
        memoryInfoFields.dalvikPrivateClean = parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        memoryInfoFields.nativeRss = parcel.readInt();
        memoryInfoFields.nativePrivateDirty = parcel.readInt();
        parcel.readInt();
        memoryInfoFields.nativePrivateClean = parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        memoryInfoFields.otherRss = parcel.readInt();
        memoryInfoFields.otherPrivateDirty = parcel.readInt();
        parcel.readInt();
        memoryInfoFields.otherPrivateClean = parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        parcel.createIntArray();
        return memoryInfoFields;
    }

    /**
     * Same as buildComponentParams, but it reads the extend map of an item value. The map argument
     * supplies extra params, which are copied into the result first.
     */
    public static Map<String, String> buildItemParamsWith(ReportExtend reportExtend, BasicItemValue basicItemValue, Map<String, String> map) {
        if (reportExtend == null) {
            return new ArrayMap<>(16);
        }
        return buildReportParams(completeReportExtend(reportExtend), basicItemValue != null ? basicItemValue.extend : null, map);
    }

    /**
     * Drops the last part of a four-part spm, so "a.b.c.d" gives "a.b.c". Null, or any other
     * number of parts, gives an empty string.
     */
    public static String parentSpm(String spm) {
        if (spm != null && spm.split("\\.").length == 4) {
            return spm.substring(0, spm.lastIndexOf("."));
        }
        return "";
    }

    /**
     * Records a judge result. The type name is added to hashMap, which changes the caller's map.
     * The map goes to the APM JUDGE reporter when apmReporter is set. A non-null type is also
     * logged as a bad case, with the map added when JudgeConfig.logEnabled is on. A null type is
     * still reported to APM but is not logged.
     */
    public static void reportJudgeResult(UnexpectedPageType unexpectedPageType, HashMap<String, String> hashMap) {
        if (unexpectedPageType != null) {
            hashMap.put("type", unexpectedPageType.name());
        }
        JudgeDebugHook judgeDebugHook = apmReporter;
        if (judgeDebugHook != null) {
            // The cast throws ClassCastException when apmReporter holds some other JudgeDebugHook.
            // In that case nothing is reported and nothing is logged.
            Objects.requireNonNull((ApmJudgeAdapter.Reporter) judgeDebugHook);
            APM.instance.getApmReporter().report(ApmJob.Type.JUDGE, hashMap);
        }
        if (unexpectedPageType == null) {
            return;
        }
        Log.e("SingleColorJudge", c.h.b.a.a_2.m2("Bad case: ").append(unexpectedPageType.name()).toString());
        if (JudgeConfig.logEnabled) {
            Log.e("Judge", unexpectedPageType.name() + " info:" + hashMap);
        }
    }

    /** Tracking params of a report block plus extra params (a fresh extend map each time). */
    public static Map<String, String> toTrackerArgs(ReportExtend reportExtend, Map<String, String> extra) {
        return buildParams(reportExtend, new HashMap<String, String>(), extra);
    }

    /**
     * map plays the extend role and holds the cached utparam between calls. map2 holds the extra
     * params that are copied into the result.
     */
    public static Map<String, String> buildParams(ReportExtend reportExtend, Map<String, String> map, Map<String, String> map2) {
        if (reportExtend == null) {
            return new ArrayMap<>(16);
        }
        return buildReportParams(completeReportExtend(reportExtend), map, map2);
    }

    // Falls back from item to component, module and page style, then merges the outer levels in.
    public static StyleVisitor resolveStyleVisitor(ComponentItem componentItem) {
        ItemValue property = componentItem.getProperty();
        StyleVisitor result = null;
        StyleVisitor styleVisitor;
        if (property != null && componentItem.getProperty().getStyle() != null) {
            styleVisitor = componentItem.getProperty().getStyle().visitor;
        } else {
            styleVisitor = null;
        }
        // level records where the visitor came from: 3 for the item, 2 for the component, 1 for
        // the module, 0 for the page. Only the levels outside the one found are merged in. A
        // component visitor (level 2), for example, takes in the module visitor and then the page
        // visitor.
        int level = 3;
        if (styleVisitor == null) {
            styleVisitor = getComponentStyleVisitor(componentItem);
            level = 2;
        }
        if (styleVisitor == null) {
            styleVisitor = getModuleStyleVisitor(componentItem);
            level = 1;
        }
        if (styleVisitor == null) {
            styleVisitor = getPageStyleVisitor(componentItem);
            level = 0;
        }
        if (styleVisitor != null) {
            // A visitor is merged once, and the flag then makes later calls return it as it is.
            // Style changes made on outer levels after the first call are not merged again.
            if (!styleVisitor.isMerged()) {
                if (level > 2) {
                    StyleVisitor componentStyleVisitor = getComponentStyleVisitor(componentItem);
                    if (componentStyleVisitor != null) {
                        styleVisitor.putStyleVisitor(componentStyleVisitor);
                    }
                }
                if (level > 1) {
                    StyleVisitor moduleStyleVisitor = getModuleStyleVisitor(componentItem);
                    if (moduleStyleVisitor != null) {
                        styleVisitor.putStyleVisitor(moduleStyleVisitor);
                    }
                }
                if (level > 0) {
                    StyleVisitor pageStyleVisitor = getPageStyleVisitor(componentItem);
                    if (pageStyleVisitor != null) {
                        styleVisitor.putStyleVisitor(pageStyleVisitor);
                        // The container style manager is taken only from the page visitor, and
                        // only when that visitor has one.
                        if (pageStyleVisitor.getContainerStyleManager() != null) {
                            styleVisitor.setContainerStyleManager(pageStyleVisitor.getContainerStyleManager());
                        }
                    }
                }
                styleVisitor.setMerged(true);
            }
            result = styleVisitor;
        }
        return result;
    }

    /**
     * Recomputes the column layout of the module's layout helper for the current activity,
     * choosing the call by the helper's class. Helpers of other classes, and a missing adapter,
     * are left alone. For an NlsEngine, the column count comes from the responsive span count
     * derived from its baseColumnCount.
     */
    public static void applyPageLayoutHelper(ModuleComponent moduleComponent) {
        if (moduleComponent.getAdapter() != null) {
            com.alibaba.android.vlayout.LayoutHelper layoutHelper = moduleComponent.getAdapter().getLayoutHelper();
            if (layoutHelper != null) {
                if (layoutHelper instanceof ResponsiveGridHelper) {
                    ((ResponsiveGridHelper) layoutHelper).refreshSpanCount(moduleComponent.getPageContext().getActivity());
                } else if (layoutHelper instanceof FeedModule) {
                    ((FeedModule) layoutHelper).refreshLayout(moduleComponent.getPageContext().getActivity());
                } else if (layoutHelper instanceof ResponsiveStaggeredHelper) {
                    ((ResponsiveStaggeredHelper) layoutHelper).refreshColumns(moduleComponent.getPageContext().getActivity());
                } else if (layoutHelper instanceof NlsEngine) {
                    NlsEngine nlsEngine = (NlsEngine) layoutHelper;
                    nlsEngine.setColumnCount(responsive.ResponsiveUtils.getSpanCount(moduleComponent.getPageContext().getActivity(), nlsEngine.baseColumnCount));
                }
            }
        }
    }

    public static Map<String, String> buildEntityParams(ComponentItem componentItem) {
        return buildEntityParamsWith(componentItem, null);
    }

    /**
     * Turns a node's children into tab specs. The level test looks only at the first child: when
     * it is level 0 or 1000, every child is converted whatever its own level, while
     * buildChannelList tests each child. checkedIndex is the index among all children, including
     * those without data, and the last checked child wins. A child without a style takes the
     * parent node's style, which is normalized in place.
     */
    public static Pair<List<TabSpec>, Integer> buildTabSpecs(Node node, String value) {
        ArrayList<TabSpec> tabSpecs = new ArrayList<>();
        int checkedIndex = 0;
        if (node != null) {
            Style parentStyle = node.style;
            List<Node> children = node.getChildren();
            if (children != null && children.size() > 0
                    && (children.get(0).getLevel() == 0 || children.get(0).getLevel() == 1000)) {
                int size = node.getChildren().size();
                for (int index = 0; index < size; index++) {
                    JSONObject data = node.getChildren().get(index).getData();
                    if (data != null && data.containsKey("checked") && data.getBoolean("checked")) {
                        checkedIndex = index;
                    }
                    if (data != null) {
                        try {
                            Channel channel = data.toJavaObject(Channel.class);
                            if (channel != null) {
                                TabSpec tabSpec = new TabSpec();
                                tabSpec.channel = channel;
                                Style style = node.getChildren().get(index).style;
                                if (style == null && parentStyle != null) {
                                    style = parentStyle;
                                }
                                if (style != null) {
                                    normalizeStyleKeys(style.data);
                                }
                                tabSpec.style = style;
                                tabSpecs.add(tabSpec);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (tabSpecs.size() == 0) {
            TabSpec tabSpec = new TabSpec();
            Channel channel = new Channel();
            channel.title = "INIT";
            channel.action = new Action();
            channel.action.value = value;
            tabSpec.channel = channel;
            tabSpecs.add(tabSpec);
        } else if (tabSpecs.size() == 1) {
            TabSpec tabSpec = tabSpecs.get(0);
            Channel channel = tabSpec.channel;
            if (channel.action == null) {
                channel.action = new Action();
            }
            if (TextUtils.isEmpty(tabSpec.channel.action.value) || !tabSpec.channel.action.value.contains("://")) {
                tabSpec.channel.action.value = value;
            }
        }
        return new Pair<>(tabSpecs, checkedIndex);
    }

    /**
     * Same dispatch as applyPageLayoutHelper for an IModule, except that an NlsEngine helper is
     * not handled here.
     */
    public static void applyModuleLayoutHelper(IModule iModule) {
        if (iModule.getAdapter() != null) {
            com.alibaba.android.vlayout.LayoutHelper layoutHelper = iModule.getAdapter().getLayoutHelper();
            if (layoutHelper != null) {
                if (layoutHelper instanceof ResponsiveGridHelper) {
                    ((ResponsiveGridHelper) layoutHelper).refreshSpanCount(iModule.getPageContext().getActivity());
                } else if (layoutHelper instanceof FeedModule) {
                    ((FeedModule) layoutHelper).refreshLayout(iModule.getPageContext().getActivity());
                } else if (layoutHelper instanceof ResponsiveStaggeredHelper) {
                    ((ResponsiveStaggeredHelper) layoutHelper).refreshColumns(iModule.getPageContext().getActivity());
                }
            }
        }
    }

    /**
     * Uses the item's action report or an empty default, so a report is always present and the
     * empty map of the null-report case is never returned.
     */
    public static Map<String, String> buildEntityParamsWith(ComponentItem componentItem, Map<String, String> map) {
        return buildItemParamsWith(getItemOrDefaultReportExtend(componentItem), getBasicItemValue(componentItem), map);
    }

    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only a view whose parent is a ViewGroup is removed. A view with no parent, or with another
     * kind of parent, stays as it is.
     */
    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // Unlike throwIllegalStateIfTrue, only logs the caller's stack, so the caller goes on.
    public static void reportIf(boolean condition) {
        if (condition) {
            Log.e("DebugModule", "unexpected state", new IllegalStateException());
        }
    }

    /**
     * Tracks a click with arg1 taken from params, then from spm, then the literal "arg1". The cast
     * needs params to be a HashMap at run time. Every exception, including a failed cast, is
     * swallowed, and then no click is tracked.
     */
    public static void sendClickStat(String pageName, Map<String, String> params) {
        String fallbackArg1 = "arg1";
        try {
            String arg1 = params.get("arg1");
            if (TextUtils.isEmpty(arg1)) {
                arg1 = params.get("spm");
            }
            AnalyticsTracker.trackClick(pageName, arg1 != null ? arg1 : fallbackArg1, (HashMap) params);
        } catch (Exception ignored) {
        }
    }

    /**
     * Component stat params built from the component's action report, or from an empty default
     * report with blank text fields.
     */
    public static Map<String, String> buildComponentStatParams(BasicComponentValue basicComponentValue) {
        return buildComponentParams(getComponentReportExtend(basicComponentValue), basicComponentValue, null);
    }

    public static void hideViews3(View view, View view2, View view3) {
        hideView(view);
        hideView(view2);
        hideView(view3);
    }

    /**
     * Sends params as a custom event with id 2201 and three empty text arguments.
     */
    public static void sendExposureStat(String pageName, Map<String, String> params) {
        AnalyticsTracker.trackCustom(pageName, 2201, "", "", "", params);
    }

    /**
     * Item stat params from the item's action report or an empty default, with the item's extend
     * map used for the utparam cache.
     */
    public static Map<String, String> buildItemStatParams(BasicItemValue basicItemValue) {
        return buildItemParams(getItemBasicOrDefault(basicItemValue), basicItemValue);
    }

    /**
     * Hides every non-null view. The try covers the whole loop, so a throw on one view ends the
     * loop for the views after it; the error is logged in debug builds only.
     */
    public static void hideViews(View... views) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("ZalnoRix.ViewUtils",
                    c.h.b.a.a_2.m2("hideView views length:").append(Integer.valueOf(views.length)).toString());
        }
        try {
            if (views.length != 0) {
                for (View view : views) {
                    if (view != null && view.getVisibility() != View.GONE) {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                Logger2.logError("ZalnoRix.ViewUtils", c.h.b.a.a_2.S1(th, c.h.b.a.a_2.m2("hide view error: ")));
            }
        }
    }

    /**
     * Maps a refresh type to reload_reason and arg1, then sends them with guid and pid as custom
     * event 19999 on page_homeselect. home_refresh_click gives "1" with
     * home_information_reload_initiative, and home_refresh_pull gives "2" with the same arg1.
     * home_refresh_first gives "3" with information_reload_passive, and home_refresh_login_logout
     * gives "4" with passive. home_load_more gives "3" with initiative. An unknown type leaves
     * both values blank.
     */
    public static void sendHomeRefreshStatic(String refreshType) {
        // The map comes from a pool and is cleared and recycled at the end, so nothing may keep a
        // reference to it after this method returns.
        HashMap<String, String> params = ParamUtils.obtainMap();
        boolean isClick = "home_refresh_click".equals(refreshType);
        String reloadReason = "3";
        String initiativeArg1 = "home_information_reload_initiative";
        String arg1 = "information_reload_passive";
        if (!isClick) {
            if ("home_refresh_pull".equals(refreshType)) {
                reloadReason = "2";
                arg1 = initiativeArg1;
            } else if (!"home_refresh_first".equals(refreshType)) {
                if ("home_refresh_auto".equals(refreshType)) {
                    reloadReason = "1";
                } else if ("home_refresh_auto_pending".equals(refreshType)) {
                    reloadReason = "2";
                } else if ("home_refresh_login_logout".equals(refreshType)) {
                    reloadReason = "4";
                } else if ("home_refresh_abroad".equals(refreshType)) {
                    reloadReason = "5";
                } else if ("home_refresh_abroad_setting".equals(refreshType)) {
                    reloadReason = "6";
                } else if ("home_load_more".equals(refreshType)) {
                    arg1 = initiativeArg1;
                } else if (!"home_refresh_data_get".equals(refreshType)) {
                    reloadReason = "";
                    arg1 = "";
                } else {
                    // home_refresh_data_get also adds "time", the current epoch milliseconds as
                    // text, and uses information_reload_time_stat as arg1 with reason "1".
                    params.put("time", "" + (System.currentTimeMillis() - 0L));
                    Logger2.debug("HomePage.StaticUtil", c.h.b.a.a_2.m2("time:").append(params.get("time")).toString());
                    initiativeArg1 = "information_reload_time_stat";
                    reloadReason = "1";
                    arg1 = initiativeArg1;
                }
            }
        } else {
            reloadReason = "1";
            arg1 = initiativeArg1;
        }
        params.put("guid", DeviceInfo.getGuid());
        params.put("pid", DeviceInfo.getPid());
        params.put("reload_reason", reloadReason);
        ServiceFacade.sendCustomEvent("page_homeselect", 19999, arg1, "", "", params);
        if (DebugConfig.isDebug()) {
            Logger2.debug("HomePage.StaticUtil",
                    c.h.b.a.a_2.y2("sendHomeRefreshStatic, arg1 = ", arg1, " args = ").append(params.toString()).toString());
        }
        params.clear();
        ParamUtils.mapPool.recycle(params);
    }

    /**
     * Builds the final tracking map in three steps. Extra params are copied in first. If extend
     * already holds "CacheUtParams", arg1, spm, scm, track_info and that cached value are put
     * directly. Otherwise, when spm is set, ReportUtils builds the map from the report and the
     * extras, and its utparam is stored in extend so the next call for the same item takes the
     * cached path. Finally, an empty arg1 falls back to spmD, and isCache is always added.
     */
    public static Map<String, String> buildReportParams(ReportExtend reportExtend, Map<String, String> extend, Map<String, String> extraParams) {
        Map<String, String> params = new ArrayMap<>(16);
        if (extraParams != null && extraParams.size() > 0) {
            params.putAll(extraParams);
        }
        String cachedUtParams;
        if (extend != null) {
            cachedUtParams = extend.get("CacheUtParams");
        } else {
            cachedUtParams = null;
        }
        // A null scm or trackInfo becomes an empty string here, while arg1 and spm go in as they
        // are.
        if (!TextUtils.isEmpty(cachedUtParams)) {
            params.put("arg1", reportExtend.arg1);
            params.put("spm", reportExtend.spm);
            String scm = reportExtend.scm;
            params.put("scm", scm == null ? "" : scm);
            String trackInfo = reportExtend.trackInfo;
            params.put("track_info", trackInfo != null ? trackInfo : "");
            params.put("utparam", cachedUtParams);
        } else if (!TextUtils.isEmpty(reportExtend.spm)) {
            HashMap<String, String> trackParams = new HashMap<>(16);
            if (extraParams != null && extraParams.size() > 0) {
                trackParams.putAll(extraParams);
            }
            // This replaces params, so the extras copied above reach the result only through
            // trackParams.
            params = ReportUtils.buildTrackParams(reportExtend, trackParams);
            String utParam = params.get("utparam");
            if (extend != null) {
                // A null utparam is stored too. TextUtils.isEmpty then sends the next call down
                // this same path again.
                extend.put("CacheUtParams", utParam);
            }
        }
        if (TextUtils.isEmpty(params.get("arg1"))) {
            params.put("arg1", String.valueOf(reportExtend.spmD));
        }
        params.put("isCache", String.valueOf(reportExtend.isCache));
        return params;
    }

    /**
     * Starts the debug tools. It applies the saved layout-bounds and view-log switches, resets the
     * floating ball to hidden, starts it, and registers lifecycle callbacks on the application.
     * Only pause and resume act: a paused activity's ball view is removed from its window, and a
     * resumed activity shows the ball while debug_floating_ball_show is set.
     */
    public static void initDebugTools(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (MaterialResult.getInstance().preferences.getBoolean("debug_view_boud_key", false)) {
            setLayoutBoundsDebug(true);
        }
        if (MaterialResult.getInstance().preferences.getBoolean("debug_view_print_log_key", false)) {
            setViewDebugFlags(true);
        }
        // The flag is reset on every start, so during this run the ball appears on resume only
        // after something sets it to true again.
        MaterialResult.getInstance().preferences.edit().putBoolean("debug_floating_ball_show", false).apply();
        AFrameSettingDialog.startFloatBall(applicationContext, "initFloatBall");
        AppContextHolder.init();
        AppContextHolder.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                Point position = FloatBallManager.position;
                if (activity != null) {
                    // Balls are keyed by the hash of the activity's class name, so two instances
                    // of the same activity class share one entry.
                    int hashCode = activity.getClass().getName().hashCode();
                    if (FloatBallManager.ballViews.containsKey(hashCode)) {
                        FloatingBallView view = FloatBallManager.ballViews.get(activity.getClass().getName().hashCode()).get();
                        if (view != null) {
                            ((WindowManager) activity.getSystemService("window")).removeView(view);
                            FloatBallManager.ballViews.remove(Integer.valueOf(activity.getClass().getName().hashCode()));
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (MaterialResult.getInstance().preferences.getBoolean("debug_floating_ball_show", false)) {
                    FloatBallManager.show(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }
        });
    }

    /**
     * Like sendHomeRefreshStatic, but arg1 is fixed to home_information_reload_initiative and
     * reload_reason comes from the caller. The pooled map is cleared and recycled the same way.
     */
    public static void sendHomeReloadStatic(String reloadReason) {
        HashMap<String, String> params = ParamUtils.obtainMap();
        params.put("guid", DeviceInfo.getGuid());
        params.put("pid", DeviceInfo.getPid());
        params.put("reload_reason", reloadReason);
        ServiceFacade.sendCustomEvent("page_homeselect", 19999, "home_information_reload_initiative", "", "", params);
        if (DebugConfig.isDebug()) {
            Logger2.debug("HomePage.StaticUtil",
                    c.h.b.a.a_2.y2("sendHomeRefreshStatic, arg1 = ", "home_information_reload_initiative", " args = ")
                    .append(params.toString()).toString());
        }
        params.clear();
        ParamUtils.mapPool.recycle(params);
    }

    /** The extend map of the item's value (string keys and values); null without one. */
    public static Map<String, String> getExtendMap(ComponentItem item) {
        if (item != null && item.getProperty() instanceof BasicItemValue) {
            return ((BasicItemValue) item.getProperty()).extend;
        }
        return null;
    }

    /**
     * The action's own value is preferred. Only when it is empty is extra.value returned, and that
     * may itself be null or empty.
     */
    public static String getExtraValue(Action action) {
        if (action != null && !TextUtils.isEmpty(action.value)) {
            return action.value;
        }
        if (action != null) {
            Extra extra = action.extra;
            if (extra != null) {
                return extra.value;
            }
        }
        return null;
    }

    /**
     * True when type is positive and the component config of the page's config file has no entry
     * for it. A null context, or a type of zero or less, never counts as missing.
     */
    public static boolean isComponentMissing(IContext iContext, int type) {
        if (iContext == null) {
            return false;
        }
        SparseArray<ComponentConfigBean.ComponentBean> configs = ComponentConfigCache.getInstance()
                .getComponentsByType(iContext.getActivity(), iContext.getConfigManager().configs.get("component_config_file"));
        return type > 0 && (configs == null || configs.get(type) == null);
    }

    /**
     * Sends a ShowContent event with id 2201 only when params carry a non-empty spm. The loop over
     * the entries does work only in debug builds, where it logs each key and value.
     */
    public static void sendShowContentStat(String pageName, HashMap<String, String> params) {
        if (params != null && !TextUtils.isEmpty(params.get("spm"))) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (DebugConfig.isDebug()) {
                    Object[] messages = new Object[1];
                    StringBuilder builder = c.h.b.a.a_2.m2("2201 params : ");
                    messages[0] = builder.append((String) c.h.b.a.a_2.I(builder, entry.getKey(), "--->", entry)).toString();
                    Logger2.logDebug("HomePage.StaticUtil", messages);
                }
            }
            ServiceFacade.sendCustomEvent(pageName, 2201, "ShowContent", null, null, params);
        }
    }

    /**
     * Returns AiBehavior.class, cached in aiBehaviorClass. The first call stores it without
     * locking; every caller stores the same class.
     */
    public static Class getAiBehaviorClass() {
        if (aiBehaviorClass == null) {
            aiBehaviorClass = AiBehavior.class;
        }
        return aiBehaviorClass;
    }

    public static boolean isEmptyText(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * A null view is ignored. A throw from setBackground is swallowed and logged in debug builds
     * only.
     */
    public static void setBackgroundSafely(View view, Drawable drawable) {
        if (view == null) {
            return;
        }
        try {
            view.setBackground(drawable);
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                Logger2.logError("ZalnoRix.ViewUtils", c.h.b.a.a_2.S1(th, c.h.b.a.a_2.m2("setBackground error: ")));
            }
        }
    }

    /**
     * Looked up in the service registry on each call. Returns null when no app-info service is
     * registered.
     */
    public static Application getApplication() {
        AppInfoService appInfoService = (AppInfoService) ServiceRegistry.get(ServiceKeys.appInfo);
        if (appInfoService != null) {
            return appInfoService.getApplication();
        }
        return null;
    }

    /**
     * Unlike isEmptyText, text made only of whitespace counts as blank.
     */
    public static boolean isBlankString(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The same drawable serves as both placeholder and error image. The load is synchronous and
     * has no extra fail listener.
     */
    public static void setHomeDefaultImage(TUrlImageView tUrlImageView, String url) {
        int placeholderResId;
        int errorResId = placeholderResId = R.drawable.home_default_place_bg;
        setImageUrlWithCallback(tUrlImageView, url, false, placeholderResId, errorResId, null);
    }

    public static String stripUrlScheme(String url) {
        if (url.indexOf(63) != -1) {
            url = url.substring(0, url.indexOf(63));
        }
        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
        }
        return url;
    }

    /**
     * True for types 12000 to 12999, for the listed extra types, and, while the DISCOVER feature
     * switch is on, for types FileUtil recognizes. The switch is read only when the fixed checks
     * fail.
     */
    public static boolean isDiscoverType(int type) {
        return type >= 12000 && type <= 12999 || type == 14063 || type == 12276 || type == 12287
                || FeatureSwitch.isEnabled("DISCOVER") && FileUtil.isDiscoverComponent(type);
    }

    /**
     * A null view returns after the debug log. A placeholderResId of 0 keeps the view's current
     * placeholder. OptionsFailListener handles the error image with errorResId, and the load uses
     * the given options.
     */
    public static void setImageUrlWithOptions(TUrlImageView tUrlImageView, String url, int placeholderResId, int errorResId, PhenixOptions lormedorOptions) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("ZalnoRix.Lormedor_ImgLoader", c.h.b.a.a_2.V0("setImageUrl url:", url));
        }
        if (tUrlImageView == null) {
            return;
        }
        if (placeholderResId != 0) {
            tUrlImageView.setPlaceHoldImageResId(placeholderResId);
        }
        tUrlImageView.setFadeIn(true);
        tUrlImageView.failListener(new OptionsFailListener(url, tUrlImageView, errorResId));
        tUrlImageView.setImageUrl(url, lormedorOptions);
    }

    /**
     * Null for a null item, or for an item whose property is of another kind.
     */
    public static BasicItemValue getBasicItemValue(ComponentItem componentItem) {
        if (componentItem != null && componentItem.getProperty() instanceof BasicItemValue) {
            return (BasicItemValue) componentItem.getProperty();
        }
        return null;
    }

    /**
     * Reads the fragment argument "isSelection". Only a Boolean value counts. Any other value
     * type, or a missing fragment or argument bundle, gives false.
     */
    public static boolean isSelectionFragment(IContext iContext) {
        if (iContext != null && iContext.getFragment() != null && iContext.getFragment().getArguments() != null
                && iContext.getFragment().getArguments().get("isSelection") != null
                && iContext.getFragment().getArguments().get("isSelection") instanceof Boolean) {
            return (Boolean) iContext.getFragment().getArguments().get("isSelection");
        }
        return false;
    }

    /** The item's page can play a video now: its fragment is added and shown to the user. */
    public static boolean isItemPlayable(ComponentItem componentItem) {
        if (componentItem == null || componentItem.getPageContext() == null) {
            return false;
        }
        com.youku.arch.v2.page.GenericFragment fragment = componentItem.getPageContext().getFragment();
        return fragment != null && fragment.isAdded() && fragment.isFragmentVisible();
    }

    /** The item carries a card value with a preview video to play. */
    public static boolean isItemValid(ComponentItem componentItem) {
        BasicItemValue value = getBasicItemValue(componentItem);
        return value != null && value.preview != null && !TextUtils.isEmpty(value.preview.vid);
    }

    /** Posts the event on the event bus of the item's page; without a page nothing is sent. */
    public static void sendEvent(ComponentItem componentItem, com.youku.kubus.Event event) {
        if (componentItem != null && componentItem.getPageContext() != null
                && componentItem.getPageContext().getEventBus() != null) {
            componentItem.getPageContext().getEventBus().post(event);
        }
    }

    /**
     * The page loads several of its modules at once (its concurrent map holds Boolean true under
     * "isConcurrentPage"), so module indexes do not tell which module comes first.
     */
    public static boolean isConcurrentPage(Object pageContainer, java.util.Map<String, Object> concurrentMap) {
        return pageContainer != null && concurrentMap != null
                && Boolean.TRUE.equals(concurrentMap.get("isConcurrentPage"));
    }

    /**
     * Same as setImageUrlWithCallback with no fail listener from the caller.
     */
    public static void loadImageUrl(TUrlImageView tUrlImageView, String url, boolean async, int placeholderResId, int errorResId) {
        setImageUrlWithCallback(tUrlImageView, url, async, placeholderResId, errorResId, null);
    }

    // The checked index counts only the children that carry data.
    public static Pair<List<Channel>, Integer> buildChannelList(Node node, String value) {
        // Each child is tested on its own: only a child of level 0 or 1000 that has data is
        // converted. The style found, the child's own or the parent's, is normalized and stored on
        // the channel as a map. Children [data, no data, data and checked], all level 0, give
        // checkedIndex 1, where buildTabSpecs would give 2.
        ArrayList<Channel> channels = new ArrayList<>();
        int checkedIndex = 0;
        if (node != null) {
            Style parentStyle = node.style;
            List<Node> children = node.getChildren();
            if (children != null && children.size() > 0) {
                int size = node.getChildren().size();
                int dataIndex = 0;
                for (int index = 0; index < size; index++) {
                    Node child = children.get(index);
                    if (child != null && (child.getLevel() == 0 || child.getLevel() == 1000)) {
                        JSONObject data = child.getData();
                        if (data != null) {
                            if (data.containsKey("checked") && data.getBoolean("checked")) {
                                checkedIndex = dataIndex;
                            }
                            try {
                                Channel channel = data.toJavaObject(Channel.class);
                                if (channel != null) {
                                    Style style = node.getChildren().get(index).style;
                                    if (style == null && parentStyle != null) {
                                        style = parentStyle;
                                    }
                                    if (style != null) {
                                        normalizeStyleKeys(style.data);
                                        channel.style = (Map) style.toMap();
                                    }
                                    channels.add(channel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // dataIndex advances even when the Channel conversion fails.
                            // checkedIndex is therefore a position among the children that have
                            // data, not a position in the returned list.
                            dataIndex++;
                        }
                    }
                }
            }
        }
        // The same fallback rules as in buildTabSpecs: an "INIT" channel when none was built, and
        // value for a single channel without a "://" action.
        if (channels.size() == 0) {
            Channel channel = new Channel();
            channel.title = "INIT";
            channel.action = new Action();
            channel.action.value = value;
            channels.add(channel);
        } else if (channels.size() == 1) {
            Channel channel = channels.get(0);
            if (channel.action == null) {
                channel.action = new Action();
            }
            if (TextUtils.isEmpty(channel.action.value) || !channel.action.value.contains("://")) {
                channel.action.value = value;
            }
        }
        return new Pair<>(channels, checkedIndex);
    }

    /**
     * Same rule as isComponentMissing, checked against the page's view-type configs. When the
     * view-type support is missing, every positive type counts as missing.
     */
    public static boolean isViewTypeMissing(IContext iContext, int type) {
        if (iContext == null) {
            return false;
        }
        return type > 0 && (iContext.getViewTypeSupport() == null
                || iContext.getViewTypeSupport().viewTypeConfigs.get(type) == null);
    }

    /**
     * Common image setter. It logs in debug builds, sets a non-zero placeholder, turns on fade-in
     * and installs a SetImageUrlFailListener holding the url, the caller's listener, the view and
     * errorResId. Then it starts the load, asynchronously when async is set.
     */
    public static void setImageUrlWithCallback(TUrlImageView tUrlImageView, String url, boolean async, int placeholderResId, int errorResId,
            c.i0.z.j.f.b_2<c.i0.z.j.f.a_2> failListener) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("ZalnoRix.Lormedor_ImgLoader", c.h.b.a.a_2.V0("setImageUrl url:", url));
        }
        if (tUrlImageView == null) {
            return;
        }
        if (placeholderResId != 0) {
            tUrlImageView.setPlaceHoldImageResId(placeholderResId);
        }
        tUrlImageView.setFadeIn(true);
        tUrlImageView.failListener(new SetImageUrlFailListener(url, failListener, tUrlImageView, errorResId));
        if (async) {
            tUrlImageView.asyncSetImageUrl(url);
        } else {
            tUrlImageView.setImageUrl(url);
        }
    }

    // Returns 0 for a mobile connection, 1 otherwise.
    public static int getNetworkType(Context context) {
        // Starts at 1, so a null context, no active network and a failing lookup all report 1.
        int networkType = 1;
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == 0) {
                    networkType = 0;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return networkType;
    }

    /**
     * Accepts six two-digit hex groups with '-', ',' or ':' after each of the first five. matches
     * needs the whole string to fit, so surrounding spaces fail.
     */
    public static boolean isMacAddress(String text) {
        return text != null && !text.equals("") && text.matches("([A-Fa-f0-9]{2}[-,:]){5}[A-Fa-f0-9]{2}");
    }

    /**
     * Only views whose layout params are MarginLayoutParams change. setLayoutParams is called
     * again so that the new margin is applied; the other margin setters below follow the same
     * rule.
     */
    public static void setMarginBottom(View view, int bottomMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * componentItem must not be null. A component, property or style missing along the way gives
     * null.
     */
    public static StyleVisitor getComponentStyleVisitor(ComponentItem componentItem) {
        if (componentItem.getComponent() != null && componentItem.getComponent().getProperty() != null
                && componentItem.getComponent().getProperty().getStyle() != null) {
            return componentItem.getComponent().getProperty().getStyle().visitor;
        }
        return null;
    }

    /**
     * Reads "isMutePlay" from extraExtend. An Integer is true when non-zero, a Boolean is used as
     * it is, and a missing value gives defaultValue. Any other value is true unless its text is
     * "0" or "false" in any case, so "no" counts as true. The property is cast to BasicItemValue
     * without a type check.
     */
    public static boolean isMutePlay(ComponentItem componentItem, boolean defaultValue) {
        Map<String, Serializable> extraExtend;
        if (componentItem != null && componentItem.getProperty() != null) {
            extraExtend = ((BasicItemValue) componentItem.getProperty()).extraExtend;
        } else {
            extraExtend = null;
        }
        if (extraExtend != null) {
            Object mutePlay = extraExtend.get("isMutePlay");
            if (mutePlay instanceof Integer) {
                return ((Integer) mutePlay).intValue() != 0;
            }
            if (mutePlay instanceof Boolean) {
                return (Boolean) mutePlay;
            }
            if (mutePlay == null) {
                return defaultValue;
            }
            String text = mutePlay.toString();
            return !"0".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text);
        }
        return defaultValue;
    }

    public static void setMarginLeftRight(View view, int leftMargin, int rightMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    // Skips wrapper component types, looking at most at the first three components.
    public static int findFirstNonWrapperType(List<ModuleComponent> components, int index) {
        // index grows with each recursive call, and the search stops with 0 once it passes 2.
        // Types [14900, 14180, 12000] skip the first two entries and return 12000; three wrapper
        // types in a row give 0.
        if (index > 2) {
            return 0;
        }
        if (components != null && components.size() > index) {
            ModuleComponent moduleComponent = components.get(index);
            if (moduleComponent != null) {
                int type = moduleComponent.getType();
                if (type >= 14900 && type <= 14906 || type == 100999 || type == 14180) {
                    return findFirstNonWrapperType(components, index + 1);
                }
                return type;
            }
        }
        return 0;
    }

    /**
     * Compares loopers. After bindMainLooperThreadLocal has run on a worker thread, this also
     * reports true there.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * In debug builds, logs a caller on the main thread that is about to wait for the DOM thread.
     */
    public static void checkMainThread(boolean onMainThread) {
        if (onMainThread && DebugConfig.isDebug()) {
            Logger2.logWarning("DebugModule", "main thread waits for the DOM thread", new Throwable());
        }
    }

    public static void setMarginLeft(View view, int leftMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The item value's extend map is preferred. Otherwise the module data's "extend" entry is
     * parsed into a new string map, so changes to that map are not written back to the module
     * data.
     */
    public static Map<String, String> getItemExtend(ComponentItem componentItem) {
        BasicItemValue basicItemValue = getBasicItemValue(componentItem);
        if (basicItemValue != null) {
            Map<String, String> extend = basicItemValue.extend;
            if (extend != null) {
                return extend;
            }
        }
        JSONObject moduleData = getModuleData(componentItem);
        if (moduleData != null && moduleData.containsKey("extend")) {
            return JSON.parseObject(moduleData.getString("extend"), new StringMapTypeReference());
        }
        return null;
    }

    /**
     * True only on pad devices.
     */
    public static boolean isFlagEnabled() {
        if (app.core.device.api.util.DeviceUtils.isPad()) {
            return true;
        }
        return false;
    }

    public static void setMarginRight(View view, int rightMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scales count to a unit and formats it with at most one decimal. 123456 is at least 10000, so
     * it is divided by 10000 to 12.3456 and shown as "12.3" with the smaller unit suffix.
     * 150000000 becomes "1.5" with the larger unit, and 9999 stays "9999". DecimalFormat rounds
     * half-even by default.
     */
    public static String formatCount(long count) {
        long divisor = 100000000L;
        String pattern;
        if (count >= 100000000L) {
            pattern = "0.#\u4ebf";
        } else if (count >= 10000L) {
            pattern = "0.#\u4e07";
            divisor = 10000L;
        } else {
            divisor = 1L;
            pattern = "0";
        }
        return new DecimalFormat(pattern).format((double) count / divisor);
    }

    /**
     * A mark has a color only when it has data and a matching type: SIMPLE needs data.color and
     * CUSTOM needs data.colorValue. The type is compared ignoring case, and any other type has no
     * color.
     */
    public static boolean hasMarkColor(Mark mark) {
        return mark != null && mark.data != null && ("SIMPLE".equalsIgnoreCase(mark.type)
                && !TextUtils.isEmpty(mark.data.color)
                || "CUSTOM".equalsIgnoreCase(mark.type) && !TextUtils.isEmpty(mark.data.colorValue));
    }

    public static void setMarginTop(View view, int topMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    public static Action getEntityAction(ComponentItem componentItem) {
        return getActionFromBasicItem(getBasicItemValue(componentItem));
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Auto tracking needs a view to bind to. */
    public static boolean shouldBindAutoTracker(View view) {
        return view != null;
    }

    /**
     * setVisibility is skipped when the view already has that visibility.
     */
    public static void setViewVisibility(int visibility, View view) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Copies a Channel into the base Channel model field by field. Lists, string maps, the args
     * Bundle and extraParams are copied into new containers, and reports are cloned. Other
     * objects, such as mark and channelSDKParams, are shared with the source. A null channel gives
     * an empty result, not null.
     */
    public static com.youku.arch.pom.base.Channel convertChannel(Channel channel) {
        com.youku.arch.pom.base.Channel result = new com.youku.arch.pom.base.Channel();
        if (channel == null) {
            return result;
        }
        result.indexSubChannelId = channel.indexSubChannelId;
        result.parentChannelId = channel.parentChannelId;
        result.channelId = channel.channelId;
        result.channelKey = channel.channelKey;
        result.indexSubChannelKey = channel.indexSubChannelKey;
        result.category = channel.category;
        result.type = channel.type;
        result.title = channel.title;
        result.searchKey = channel.searchKey;
        result.searchKeys = copyStringList(channel.searchKeys);
        List filters = channel.filters;
        result.filters = filters == null ? null : new ArrayList<>(filters);
        result.refreshImg = channel.refreshImg;
        result.img = channel.img;
        Action action = channel.action;
        com.youku.arch.pom.base.Action resultAction;
        if (action == null) {
            resultAction = null;
        } else {
            resultAction = new com.youku.arch.pom.base.Action();
            resultAction.type = action.type;
            Extra extra = action.extra;
            com.youku.arch.pom.base.Action.Extra resultExtra;
            if (extra == null) {
                resultExtra = null;
            } else {
                resultExtra = new com.youku.arch.pom.base.Action.Extra();
                resultExtra.value = extra.value;
                resultExtra.parentChannelId = extra.parentChannelId;
                resultExtra.parentChannelTitle = extra.parentChannelTitle;
                resultExtra.filter = extra.filter;
                resultExtra.topicId = extra.topicId;
                resultExtra.roomId = extra.roomId;
                resultExtra.cpsId = extra.cpsId;
                resultExtra.url = extra.url;
                resultExtra.type = extra.type;
                resultExtra.img = extra.img;
                resultExtra.videoId = extra.videoId;
                resultExtra.title = extra.title;
                Bundle args = extra.args;
                resultExtra.args = args == null ? null : new Bundle(args);
                resultExtra.sceneIds = extra.sceneIds;
                resultExtra.count = extra.count;
                resultExtra.itemId = extra.itemId;
                resultExtra.targetTemplate = extra.targetTemplate;
                resultExtra.weexUrl = extra.weexUrl;
                resultExtra.channelKey = extra.channelKey;
                resultExtra.parentChannelKey = extra.parentChannelKey;
                resultExtra.vmp = extra.vmp;
                resultExtra.appId = extra.appId;
                resultExtra.cmsAppId = extra.cmsAppId;
                resultExtra.brandId = extra.brandId;
                resultExtra.businessKey = extra.businessKey;
                resultExtra.category = extra.category;
                resultExtra.politicsSensitive = extra.politicsSensitive;
                Map extraParams = extra.extraParams;
                resultExtra.extraParams = extraParams == null ? null : new HashMap<>(extraParams);
                resultExtra.rawJson = extra.rawJson;
                resultExtra.mscode = extra.mscode;
                resultExtra.apiName = extra.apiName;
            }
            resultAction.extra = resultExtra;
            resultAction.report = cloneReportExtend(action.report);
            resultAction.reportExtend = cloneReportExtend(action.reportExtend);
            resultAction.value = action.value;
        }
        result.action = resultAction;
        result.isChecked = channel.isChecked;
        result.isSelection = channel.isSelection;
        result.rankNames = copyStringList(channel.rankNames);
        result.url = channel.url;
        result.sportId = channel.sportId;
        result.greatWorksId = channel.greatWorksId;
        result.abTest = channel.abTest;
        result.extend = copyStringMap(channel.extend);
        result.shareUrl = channel.shareUrl;
        ShowStage showStage = channel.showStage;
        ShowStage resultStage = null;
        if (showStage != null) {
            resultStage = new ShowStage();
            resultStage.startDateStr = showStage.startDateStr;
            resultStage.periodType = showStage.periodType;
            resultStage.stageUrl = showStage.stageUrl;
            resultStage.id = showStage.id;
            resultStage.title = showStage.title;
            resultStage.endDateStr = showStage.endDateStr;
            resultStage.channelId = showStage.channelId;
            resultStage.imgList = copyStringList(showStage.imgList);
            resultStage.spm = showStage.spm;
        }
        result.showStage = resultStage;
        result.utParam = channel.utParam;
        result.pageSpm = channel.pageSpm;
        result.typeExtend = copyStringMap(channel.typeExtend);
        result.styleExtend = channel.styleExtend;
        result.icon = channel.icon;
        result.canPullRefresh = channel.canPullRefresh;
        result.sdkPackage = channel.sdkPackage;
        result.channelSDKParams = channel.channelSDKParams;
        result.fixed = channel.fixed;
        result.isMutePlay = channel.isMutePlay;
        result.feedType = channel.feedType;
        result.lightOff = channel.lightOff;
        result.hidePgcRec = channel.hidePgcRec;
        result.mark = channel.mark;
        result.uiStyle = channel.uiStyle;
        result.pageSpmA = channel.pageSpmA;
        result.pageSpmB = channel.pageSpmB;
        result.style = copyStringMap(channel.style);
        // After the copy, extra.value is overwritten with the action's own value, so a null action
        // value clears what the field copy put there.
        Action sourceAction = channel.action;
        if (sourceAction != null) {
            com.youku.arch.pom.base.Action targetAction = result.action;
            if (targetAction != null) {
                com.youku.arch.pom.base.Action.Extra targetExtra = targetAction.extra;
                if (targetExtra != null) {
                    targetExtra.value = sourceAction.value;
                }
            }
        }
        // When the source action has a report and the copy has a reportExtend, the copy's
        // reportExtend becomes the source report object itself. That object's spm and scm are then
        // rebuilt from their parts, which changes them on the source channel as well.
        if (sourceAction != null) {
            ReportExtend report = sourceAction.report;
            if (report != null) {
                com.youku.arch.pom.base.Action targetAction = result.action;
                if (targetAction != null && targetAction.reportExtend != null) {
                    targetAction.reportExtend = report;
                    report.spm = channel.action.report.spmAB + "." + channel.action.report.spmC + "."
                            + channel.action.report.spmD;
                    result.action.reportExtend.scm = channel.action.report.scmAB + "." + channel.action.report.scmC
                            + "." + channel.action.report.scmD;
                }
            }
        }
        return result;
    }

    public static Action getActionFromBasicItem(BasicItemValue basicItemValue) {
        return basicItemValue != null ? basicItemValue.action : null;
    }

    /**
     * Returns null for a null or empty array, never an empty array. Each element goes through
     * getString, so elements that are not strings come back as text.
     */
    public static String[] toStringArray(JSONArray jsonArray) {
        String[] strings;
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            strings = new String[size];
            for (int index = 0; index < size; index++) {
                strings[index] = jsonArray.getString(index);
            }
        } else {
            strings = null;
        }
        return strings;
    }

    /**
     * The try covers the whole loop, so a throw on one view ends it for the views after it; the
     * error is logged in debug builds only.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        try {
            if (DebugConfig.isDebug()) {
                Logger2.debug("ZalnoRix.ViewUtils", "setViewVisibility views length:" + views.length);
            }
            if (views.length == 0) {
                return;
            }
            for (View view : views) {
                if (view != null && view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                Logger2.logError("ZalnoRix.ViewUtils", c.h.b.a.a_2.S1(th, c.h.b.a.a_2.m2("set view visibility error : ")));
            }
        }
    }

    /**
     * Writes into the bean's params map, which must already exist.
     */
    public static void perPutParam(MtopRequestBean mtopRequestBean, String key, String value) {
        mtopRequestBean.getParamsMap().put(key, value);
    }

    // Extracts the id part of scmD, dropping a "video_", "show_" or other prefix.
    public static String extractScmDId(JSONObject jsonObject) {
        // "video_123" splits into ["", "123"] and gives "123", and "show_abc" gives "abc". "x_y_z"
        // drops everything up to the first underscore and gives "y_z". "x_" is returned unchanged
        // because nothing follows its underscore. A missing key gives an empty string.
        if (jsonObject.containsKey("scmD")) {
            String scmD = optString(jsonObject, "scmD", "");
            if (scmD.startsWith("video_")) {
                String[] parts = scmD.split("video_");
                return parts != null && parts.length == 2 ? parts[1] : scmD;
            }
            if (scmD.startsWith("show_")) {
                String[] parts = scmD.split("show_");
                return parts != null && parts.length == 2 ? parts[1] : scmD;
            }
            if (scmD.contains("_")) {
                int start = scmD.indexOf("_") + 1;
                if (start < scmD.length()) {
                    scmD = scmD.substring(start);
                }
            }
            return scmD;
        }
        return "";
    }

    public static List<String> toStringList(JSONArray jsonArray) {
        ArrayList<String> strings;
        if (jsonArray != null && jsonArray.size() > 0) {
            int size = jsonArray.size();
            strings = new ArrayList<>(size);
            for (int index = 0; index < size; index++) {
                strings.add(jsonArray.getString(index));
            }
        } else {
            strings = null;
        }
        return strings;
    }

    public static void showView(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the group task in a SoGroupRunnable and hands it to the executor configured in
     * QualityAdapter.
     */
    public static void submitDownloadTask(SoGroupTask soGroupTask) {
        QualityAdapter qualityAdapter = QualityAdapter.Holder.INSTANCE;
        SoGroupRunnable soGroupRunnable = new SoGroupRunnable(soGroupTask);
        qualityAdapter.config.executor.execute(soGroupRunnable);
    }

    /**
     * With a component, FeedUtils gives the position. Otherwise the coordinate-based position is
     * used, which is 0 for a null item.
     */
    public static int getComponentPosition(ComponentItem componentItem) {
        if (componentItem != null && componentItem.getComponent() != null) {
            return FeedUtils.getComponentPosition(componentItem.getComponent());
        }
        return getCoordinatePosition(componentItem);
    }

    /**
     * The debug log runs before the empty check, so empty urls are logged too. Success and failure
     * reach the given callbacks through the listener wrappers set on the request before c() is
     * called on it.
     */
    public static void loadLormedorImage(String url, ExposureCallback successCallback, ImageLoadErrorCallback errorCallback) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("ZalnoRix.Lormedor_ImgLoader", c.h.b.a.a_2.V0("lormedor load start, url = ", url));
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        c_2 request = b_2.f().g(url);
        request.i = new LoadingCancelledListener();
        request.failure = new FailCallbackListener(errorCallback, url);
        request.g = new ResourceReadyListener(successCallback);
        request.c();
    }

    public static void showViews3(View view, View view2, View view3) {
        showView(view);
        showView(view2);
        showView(view3);
    }

    /**
     * Compiles both shader sources, links them into a program and returns its handle, or 0 when
     * linking fails. The shaders are detached and deleted right after linking; a linked program
     * keeps its executable code, so the shader objects are no longer needed.
     */
    public static int createGlProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(35633, vertexSource);
        int fragmentShader = compileShader(35632, fragmentSource);
        int glCreateProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(glCreateProgram, fragmentShader);
        GLES20.glLinkProgram(glCreateProgram);
        GLES20.glDetachShader(glCreateProgram, vertexShader);
        GLES20.glDetachShader(glCreateProgram, fragmentShader);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(glCreateProgram, 35714, linkStatus, 0);
        GLES20.glGetProgramInfoLog(glCreateProgram);
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(glCreateProgram);
            return 0;
        }
        GLES20.glValidateProgram(glCreateProgram);
        int[] validateStatus = new int[1];
        GLES20.glGetProgramiv(glCreateProgram, 35715, validateStatus, 0);
        int validateResult = validateStatus[0];
        GLES20.glGetProgramInfoLog(glCreateProgram);
        int validateCheck = validateStatus[0];
        return glCreateProgram;
    }

    /**
     * Gives a 1-based position from the coordinate, so positionIndex 0 gives 1. When the module
     * data holds "ModuleTitleInserted", positionIndex is returned as it is. A null item or
     * coordinate gives 0.
     */
    public static int getCoordinatePosition(ComponentItem componentItem) {
        if (componentItem != null && componentItem.getCoordinate() != null) {
            JSONObject moduleData = getModuleData(componentItem);
            if (moduleData != null && moduleData.containsKey("ModuleTitleInserted")) {
                return componentItem.getCoordinate().positionIndex;
            }
            return componentItem.getCoordinate().positionIndex + 1;
        }
        return 0;
    }

    /**
     * Loads with no placeholder and no scale type, using options that carry one bitmap processor.
     * pageName and spm choose the image strategy in loadImageFull.
     */
    public static void loadImageWithStat(String url, TUrlImageView tUrlImageView, ExposureCallback successCallback,
            ImageLoadErrorCallback errorCallback, String pageName, String spm) {
        loadImageFull(url, tUrlImageView, 0, successCallback, errorCallback, null,
                new PhenixOptions().bitmapProcessors(new c.i0.z.g.h.b_2()), pageName, spm);
    }

    public static void showViews(View... views) {
        if (DebugConfig.isDebug()) {
            Logger2.debug("ZalnoRix.ViewUtils",
                    c.h.b.a.a_2.m2("showView views length:").append(Integer.valueOf(views.length)).toString());
        }
        try {
            if (views.length != 0) {
                for (View view : views) {
                    if (view != null && view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                Logger2.logError("ZalnoRix.ViewUtils", c.h.b.a.a_2.S1(th, c.h.b.a.a_2.m2("show view error : ")));
            }
        }
    }

    /**
     * True when the calling thread's looper is the handler's looper. A thread without a looper is
     * never on a handler's thread.
     */
    public static boolean isOnHandlerThread(Handler handler) {
        return Looper.myLooper() == handler.getLooper();
    }

    /** The report info of an item value's action; the same as getActionReportExtend. */
    public static ReportExtend getItemReportExtend(BasicItemValue basicItemValue) {
        return getActionReportExtend(basicItemValue);
    }

    /**
     * Null when the item has no BasicItemValue or its action has no report.
     */
    public static ReportExtend getItemReportExtend(ComponentItem componentItem) {
        return getActionReportExtend(getBasicItemValue(componentItem));
    }

    /**
     * Full image load. An initial image made from placeholderResId, or from the grey default when
     * it is 0, is set first, and an empty url stops there. Then the listeners, an optional scale
     * type and, when both pageName and spm are given, a strategy config are installed before the
     * real load with the given options.
     */
    public static void loadImageFull(String url, TUrlImageView tUrlImageView, int placeholderResId, ExposureCallback successCallback,
            ImageLoadErrorCallback errorCallback, ImageView.ScaleType scaleType, PhenixOptions lormedorOptions, String pageName, String spm) {
        if (tUrlImageView == null) {
            return;
        }
        if (placeholderResId != 0) {
            tUrlImageView.asyncSetImageUrl(c.i0.z.m.d_2.h(placeholderResId));
        } else {
            tUrlImageView.setImageUrl(c.i0.z.m.d_2.h(R.drawable.img_standard_grey_default));
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (scaleType != null) {
            tUrlImageView.setScaleType(scaleType);
        }
        tUrlImageView.succListener(new ImageLoadSuccessListener(url, tUrlImageView, successCallback));
        tUrlImageView.failListener(new ImageLoadFailListener(url, errorCallback, placeholderResId, tUrlImageView));
        if (pageName != null && spm != null) {
            // The strategy's biz config is chosen by page: page_homeselect and page_channelmain
            // each have their own, and any other page gets UN_KNOW. The key is bizId followed by
            // "_sp:" and the spm, so bizId 7 with spm "a.b.c.d" gives "7_sp:a.b.c.d".
            PhenixConfig lormedorConfig = PhenixConfig.UN_KNOW;
            if (!pageName.equals("page_homeselect")) {
                if (pageName.equals("page_channelmain")) {
                    lormedorConfig = PhenixConfig.CHANNEL_PAGE;
                }
            } else {
                lormedorConfig = PhenixConfig.HOME_PAGE;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf(lormedorConfig.bizId));
            if (!TextUtils.isEmpty(spm)) {
                builder.append("_sp:");
                builder.append(spm);
            }
            if (!TextUtils.isEmpty(null)) {
                builder.append("_sc:");
                builder.append((String) null);
            }
            if (!TextUtils.isEmpty(null)) {
                builder.append("_ti:");
                builder.append((String) null);
            }
            String bizName = lormedorConfig.bizName;
            String bizKey = builder.toString();
            ImageStrategyConfig.b_2 strategyBuilder = new ImageStrategyConfig.b_2(bizName, bizKey);
            strategyBuilder.a = true;
            ImageStrategyConfig strategyConfig = strategyBuilder.a();
            if (DebugConfig.isDebug()) {
                Logger2.debug("ZalnoRix.Lormedor_ImgLoader", "lormedorConfig=" + strategyConfig);
            }
            tUrlImageView.setStrategyConfig(strategyConfig);
        }
        // A non-zero placeholder serves as both the placeholder and the error image for the real
        // load.
        if (placeholderResId != 0) {
            tUrlImageView.setPlaceHoldImageResId(placeholderResId);
            tUrlImageView.setErrorImageResId(placeholderResId);
        }
        tUrlImageView.setFadeIn(true);
        tUrlImageView.keepBackgroundOnForegroundUpdate(true);
        tUrlImageView.setWhenNullClearImg(false);
        tUrlImageView.setImageUrl(url, lormedorOptions);
    }

    // Toggles layout bound drawing, falling back to the debug.layout system property.
    public static void setLayoutBoundsDebug(boolean enabled) {
        // Only a missing DEBUG_DRAW field leads to the fallback, which sets the system property
        // debug.layout to "true" or "false". An IllegalAccessException is printed, with no
        // fallback.
        try {
            Field declaredField = ViewGroup.class.getDeclaredField("DEBUG_DRAW");
            declaredField.setAccessible(true);
            declaredField.set(null, enabled);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            try {
                Method declaredMethod = Class.forName("android.os.SystemProperties")
                        .getDeclaredMethod("set", String.class, String.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(null, "debug.layout", Boolean.toString(enabled));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file tree depth first, with two exceptions. A file whose absolute path ends with
     * one of keepSuffixes is kept. A directory whose absolute path equals an entry of keepDirs is
     * skipped along with its whole subtree. A directory is deleted after its children, and
     * File.delete fails on a directory that still holds kept entries, so such directories remain.
     * A null or missing file does nothing.
     */
    public static void deleteFiltered(File file, List<String> keepSuffixes, List<String> keepDirs) {
        if (file != null && file.exists()) {
            boolean isFile = file.isFile();
            if (isFile) {
                boolean keep = false;
                if (keepSuffixes != null) {
                    for (String suffix : keepSuffixes) {
                        if (file.getAbsolutePath().endsWith(suffix)) {
                            file.getAbsolutePath();
                            keep = true;
                            break;
                        }
                    }
                }
                if (!keep) {
                    String message = "delete:" + file + " mission " + file.delete();
                }
            } else if (file.isDirectory()) {
                if (keepDirs != null) {
                    for (String dir : keepDirs) {
                        if (file.getAbsolutePath().compareTo(dir) == 0) {
                            file.getAbsolutePath();
                            return;
                        }
                    }
                }
                File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    int length = files.length;
                    for (int index = 0; index < length; index++) {
                        deleteFiltered(files[index], keepSuffixes, keepDirs);
                    }
                    String message = "delete dir:" + file + " mission " + file.delete();
                } else {
                    String message = "delete null dir:" + file + " mission " + file.delete();
                }
            }
        }
    }

    /**
     * Null when the value, its action or the action's report is missing. The object returned is
     * the action's own, so completing it changes the action.
     */
    public static ReportExtend getActionReportExtend(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            Action action = basicItemValue.action;
            if (action != null && action.getReportExtend() != null) {
                return basicItemValue.action.getReportExtend();
            }
        }
        return null;
    }

    /**
     * Passes spm but no pageName, so loadImageFull installs no strategy config.
     */
    public static void loadImageWithStatKey(String url, TUrlImageView tUrlImageView, int placeholderResId, ExposureCallback successCallback,
            ImageLoadErrorCallback errorCallback, ImageView.ScaleType scaleType, String spm) {
        loadImageFull(url, tUrlImageView, placeholderResId, successCallback, errorCallback, scaleType, null, null, spm);
    }

    /**
     * Sends a live preview stat only for a positive type and an item that has a live id and a
     * report with an spm. live_state falls back to "-1" when it is missing or empty. is_home_cache
     * is "1" only when action.report is a cached report. The event carries spm and scm both as
     * arguments and inside params.
     */
    public static void reportLivePreview(int type, BasicItemValue basicItemValue) {
        if (basicItemValue != null && basicItemValue.action != null && !TextUtils.isEmpty(PlayConfigHelper.getLiveId(basicItemValue)) && type > 0) {
            ReportExtend reportExtend = basicItemValue.action.getReportExtend();
            if (reportExtend != null && !TextUtils.isEmpty(reportExtend.spm)) {
                String spm = reportExtend.spm;
                String scm = reportExtend.scm;
                HashMap<String, String> params = new HashMap<>();
                Map<String, Serializable> extraExtend = basicItemValue.extraExtend;
                String liveState;
                if (extraExtend == null || !extraExtend.containsKey("liveState")
                        || TextUtils.isEmpty(liveState = (String) basicItemValue.extraExtend.get("liveState"))) {
                    liveState = "-1";
                }
                params.put("live_state", liveState);
                Action action = basicItemValue.action;
                ReportExtend report;
                boolean isHomeCache;
                if (action != null && (report = action.report) != null && report.isCache) {
                    isHomeCache = true;
                } else {
                    isHomeCache = false;
                }
                params.put("is_home_cache", isHomeCache ? "1" : "0");
                params.put("spm", reportExtend.spm);
                params.put("scm", reportExtend.scm);
                params.put("pageName", reportExtend.pageName);
                params.put("type", String.valueOf(type));
                if (DebugConfig.isDebug()) {
                    Logger2.debug("LivePreviewStat",
                            c.h.b.a.a_2.C2("PREVIEW_LIVE_PREVIEW_STAT", " ", spm, " ", scm).append(" ").append(params)
                            .toString());
                }
                ServiceFacade.sendCustomEvent(reportExtend.pageName, 19999, "PREVIEW_LIVE_PREVIEW_STAT", spm, scm, params);
            }
        }
    }

    /**
     * Creates and compiles one shader of shaderType. When compilation fails, the shader is deleted
     * and 0 is returned.
     */
    public static int compileShader(int shaderType, String source) {
        int glCreateShader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(glCreateShader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(glCreateShader);
            return 0;
        }
        return glCreateShader;
    }

    /**
     * An empty string only for a null value; a value without a title gives null.
     */
    public static String getItemTitle(BasicItemValue basicItemValue) {
        return basicItemValue == null ? "" : basicItemValue.title;
    }

    /**
     * Passes no options, so the real load uses null options.
     */
    public static void loadImageWithSuffix(String url, TUrlImageView tUrlImageView, int placeholderResId, ExposureCallback successCallback,
            ImageLoadErrorCallback errorCallback, ImageView.ScaleType scaleType, String pageName, String spm) {
        loadImageFull(url, tUrlImageView, placeholderResId, successCallback, errorCallback, scaleType, null, pageName, spm);
    }

    /**
     * Writes the color from sourceKey, with its alpha replaced, as "#" followed by lowercase hex:
     * "#FFFFFF" with alpha 51 (0x33) gives "#33ffffff". A missing or empty source color leaves the
     * object unchanged, and an unparseable one is printed and leaves it unchanged too.
     */
    public static void putDerivedColor(JSONObject jsonObject, String targetKey, String sourceKey, int alpha) {
        if (jsonObject.containsKey(sourceKey) && !TextUtils.isEmpty(jsonObject.getString(sourceKey))) {
            try {
                jsonObject.put(targetKey, "#" + Integer.toHexString(androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(jsonObject.getString(sourceKey)), alpha)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uses clone. Only when ReportExtend refuses cloning is a copy built field by field, with
     * extraArgs copied into a new map. Null in gives null out.
     */
    public static ReportExtend cloneReportExtend(ReportExtend reportExtend) {
        if (reportExtend == null) {
            return null;
        }
        ReportExtend copy;
        try {
            copy = (ReportExtend) reportExtend.clone();
        } catch (CloneNotSupportedException e) {
            copy = new ReportExtend();
            copy.spm = reportExtend.spm;
            copy.trackInfo = reportExtend.trackInfo;
            copy.arg1 = reportExtend.arg1;
            copy.scm = reportExtend.scm;
            copy.pageName = reportExtend.pageName;
            copy.utParam = reportExtend.utParam;
            copy.spmAB = reportExtend.spmAB;
            copy.spmC = reportExtend.spmC;
            copy.spmD = reportExtend.spmD;
            copy.scmAB = reportExtend.scmAB;
            copy.scmC = reportExtend.scmC;
            copy.scmD = reportExtend.scmD;
            copy.pvid = reportExtend.pvid;
            copy.feedId = reportExtend.feedId;
            copy.tag = reportExtend.tag;
            copy.column = reportExtend.column;
            copy.args1A = reportExtend.args1A;
            copy.args1B = reportExtend.args1B;
            copy.index = reportExtend.index;
            copy.isCache = reportExtend.isCache;
            copy.extraArgs = copyStringMap(reportExtend.extraArgs);
        }
        return copy;
    }

    /**
     * Gives an empty string, never null, when any link is missing or the value is empty.
     */
    public static String getActionExtraValue(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            Action action = basicItemValue.action;
            if (action != null && action.getExtra() != null && !TextUtils.isEmpty(basicItemValue.action.getExtra().value)) {
                return basicItemValue.action.getExtra().value;
            }
        }
        return "";
    }

    public static void loadImageSimple(String url, TUrlImageView tUrlImageView, int placeholderResId, String spm) {
        loadImageWithSuffix(url, tUrlImageView, placeholderResId, null, null, null, null, null);
    }

    public static void throwIllegalStateIfTrue(boolean condition) {
        if (condition) {
            throw new IllegalStateException();
        }
    }

    public static List<String> copyStringList(List<String> list) {
        if (list == null) {
            return null;
        }
        return new ArrayList<>(list);
    }

    // Resolves a path such as "a.b[0].c" inside a JSON object or array.
    public static Object getJsonPath(JSON json, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        JSONObject jsonObject;
        if (json instanceof JSONObject) {
            jsonObject = (JSONObject) json;
        } else {
            jsonObject = null;
        }
        JSONArray jsonArray;
        if (json instanceof JSONArray) {
            jsonArray = (JSONArray) json;
        } else {
            jsonArray = null;
        }
        // Objects: a path with no "." and no "[" is a plain key. Otherwise the first separator
        // decides: a dot splits off the key before it, and a bracket leaves "[..." for the array
        // inside that key. A key present with a non-JSON value is returned even though part of the
        // path is left over. A path starting with "[" or "." on an object gives null.
        if (jsonObject != null) {
            int dotIndex = path.indexOf(".");
            int bracketIndex = path.indexOf("[");
            if (dotIndex == -1 && bracketIndex == -1) {
                return jsonObject.get(path);
            }
            if (dotIndex > 0 && (bracketIndex > dotIndex || bracketIndex == -1)) {
                String key = path.substring(0, dotIndex);
                String rest = path.substring(dotIndex + 1);
                if (jsonObject.containsKey(key) && jsonObject.get(key) instanceof JSON) {
                    return getJsonPath((JSON) jsonObject.get(key), rest);
                }
                if (jsonObject.containsKey(key)) {
                    return jsonObject.get(key);
                }
            } else if (bracketIndex > 0 && (bracketIndex < dotIndex || dotIndex == -1)) {
                String key = path.substring(0, bracketIndex);
                String rest = path.substring(bracketIndex);
                if (jsonObject.containsKey(key) && jsonObject.get(key) instanceof JSON) {
                    return getJsonPath((JSON) jsonObject.get(key), rest);
                }
                if (jsonObject.containsKey(key)) {
                    return jsonObject.get(key);
                }
            }
        }
        // Arrays: the index is read between the first "[" and the first "]". Tracing "a.b[0].c":
        // the dot takes "a", the bracket takes "b" and leaves "[0].c", index 0 is read, the rest
        // ".c" loses its dot, and "c" is looked up in element 0. An index at or past the array
        // size gives null.
        if (jsonArray != null) {
            int openIndex = path.indexOf("[");
            int closeIndex = path.indexOf("]");
            int elementIndex = Integer.parseInt(path.substring(openIndex + 1, closeIndex));
            int length = path.length();
            int restStart = closeIndex + 1;
            if (length > restStart) {
                if (jsonArray.size() > elementIndex) {
                    Object element = jsonArray.get(elementIndex);
                    if (element instanceof JSON) {
                        String rest = path.substring(restStart);
                        String subPath = rest.startsWith(".") ? rest.substring(1) : rest;
                        element = getJsonPath((JSON) element, subPath);
                    }
                    return element;
                }
            } else if (jsonArray.size() > elementIndex) {
                return jsonArray.get(elementIndex);
            }
        }
        return null;
    }

    /**
     * Logs the whole stack trace as one error message. The writer is closed in finally, even when
     * printing fails.
     */
    public static void logException(String tag, Exception exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            exception.printStackTrace(printWriter);
            Log.e(tag, "==Exception===" + stringWriter.toString());
        } finally {
            printWriter.close();
        }
    }

    public static void throwIllegalStateWithMessage(boolean condition, String message) {
        if (condition) {
            throw new IllegalStateException(message);
        }
    }

    public static Map<String, String> copyStringMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return new HashMap<>(map);
    }

    /**
     * Reads the layout param "span" of the component config for type. A value that is not an
     * Integer is parsed from its text and written back as an Integer, so later calls skip the
     * parsing; a non-numeric value throws NumberFormatException. No config, layout, params or span
     * gives 0.
     */
    public static int getComponentSpan(IContext iContext, int type) {
        ComponentConfigBean.ComponentBean componentBean = ComponentConfigCache.getInstance()
                .findComponent(iContext, iContext.getConfigManager().configs.get("component_config_file"), type, iContext.getConfigManager().layoutFactory)
                .get(type);
        if (componentBean != null && componentBean.getLayout() != null && componentBean.getLayout().getParams() != null) {
            Object span = componentBean.getLayout().getParams().get("span");
            if (span != null) {
                if (span instanceof Integer) {
                    return (Integer) span;
                }
                int intValue = Integer.valueOf(String.valueOf(span));
                componentBean.getLayout().getParams().put("span", intValue);
                return intValue;
            }
        }
        return 0;
    }

    /**
     * Logs the time since the matching startCodeSegment and removes the entry, so each start pairs
     * with one end. An end with no start, or outside debug builds, does nothing. Both methods are
     * synchronized on the class, so a start and an end never interleave.
     */
    public static synchronized void endCodeSegment(String segment) {
        if (DebugConfig.isDebug() && segmentStartTimes != null && segmentStartTimes.containsKey(segment)) {
            Logger2.info("Code Segment " + segment + " used " + (System.currentTimeMillis() - segmentStartTimes.remove(segment).longValue()) + " ms");
        }
    }

    public static void throwIllegalStateSilently(boolean condition) {
        if (condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Round-trips the MemoryInfo through a Parcel. It writes, rewinds to position 0 so reading
     * starts at the first value, reads with readMemoryInfo, and recycles the parcel in finally
     * even when reading throws.
     */
    public static MemoryInfoFields readMemoryInfoParcel(Debug.MemoryInfo memoryInfo) {
        Parcel parcel = Parcel.obtain();
        try {
            memoryInfo.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return readMemoryInfo(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static Map<String, String> getLikeParams(ComponentItem componentItem) {
        return getLikeApiParams(getBasicItemValue(componentItem));
    }

    /**
     * The map is created even outside debug builds, but times are stored only in debug builds.
     * Starting the same name again overwrites its time, so only the last start is measured.
     */
    public static synchronized void startCodeSegment(String segment) {
        if (segmentStartTimes == null) {
            segmentStartTimes = new ConcurrentHashMap<>();
        }
        if (DebugConfig.isDebug()) {
            segmentStartTimes.put(segment, System.currentTimeMillis());
            Logger2.info("Code Segment " + segment + " start ");
        }
    }

    /**
     * Returns the method's result, or null for a null method and when the call throws or is not
     * accessible. Only InvocationTargetException and IllegalAccessException are caught; an
     * IllegalArgumentException from wrong arguments still reaches the caller.
     */
    public static Object invokeQuietly(Object target, Method method, Object... args) {
        if (method != null) {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logException(e, "Could not invoke %s method from %s", method, target);
                }
                return null;
            } catch (IllegalAccessException e) {
                if (DebugConfig.isDebug()) {
                    Logger2.logException(e, "Could not invoke %s method from %s", method, target);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Tries to create an ARGB_8888 bitmap. On OutOfMemoryError it asks for garbage collection and
     * retries, so retries 2 means at most three attempts. After the last failure the error is
     * printed and null is returned, so callers must handle null.
     */
    public static Bitmap createBitmapWithRetry(int width, int height, int retries) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            if (retries > 0) {
                System.gc();
                return createBitmapWithRetry(width, height, retries - 1);
            }
            e.printStackTrace();
            return null;
        }
    }

    /** The like API params of the item's value (see getLikeApiParams); null for an item of another kind. */
    public static Map<String, String> getLikeExtraParams(ComponentItem item) {
        return item != null && item.getProperty() instanceof BasicItemValue ? getLikeApiParams((BasicItemValue) item.getProperty()) : null;
    }

    /** The view exists and is shown (tracking is bound on it only then). */
    public static boolean isValidView(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns the like DTO's own map, not a copy.
     */
    public static Map<String, String> getLikeApiParams(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            LikeDTO like = basicItemValue.like;
            if (like != null) {
                return like.likeApiParams;
            }
        }
        return null;
    }

    /**
     * Parses the url into its base and query params. It then looks up a request template by
     * templateName when byTemplateName is set, or by the base url otherwise, and lets the template
     * fill itself with the base url, the params and requestExtra. The template's requestBean is
     * returned, or null when no template is registered for that key.
     */
    public static MtopRequestBean newMtopRequestWithUrl(String url, String templateName, boolean byTemplateName, String requestExtra) {
        PrefetchParams entity = parseUrlToEntity(url);
        if (DebugConfig.isDebug()) {
            Logger2.debug("MtopRequestFactory", c.h.b.a.a_2.m2("newMtopRequestWithUrl entity.baseUrl ").append(entity.url).toString());
            Logger2.debug("MtopRequestFactory", c.h.b.a.a_2.m2("newMtopRequestWithUrl entity.params ").append(entity.params).toString());
        }
        MtopRequestTemplate template;
        if (byTemplateName) {
            template = MtopTemplateRegistry.byName.get(templateName);
        } else {
            template = MtopTemplateRegistry.byApi.get(entity.url);
        }
        MtopRequestBean mtopRequestBean;
        if (template != null) {
            template.fillRequest(entity.url, entity.params, requestExtra);
            mtopRequestBean = template.requestBean;
        } else {
            mtopRequestBean = null;
        }
        if (DebugConfig.isDebug()) {
            Logger2.logDebug("MtopRequestFactory", "newMtopRequestWithUrl MtopRequestBean ", mtopRequestBean);
        }
        return mtopRequestBean;
    }

    // Unzips a so group, verifies each file and hands files that need processing to processDownloadedSo.
    public static void unzipSoGroup(SolidTask solidTask, File file, String libName) {
        if (solidTask == null) {
            return;
        }
        // failedItems collects the entries whose unzipped file fails its md5 check. When the unzip
        // fails before any check, the list stays empty and every entry of the group is downloaded
        // again at the end.
        ArrayList<ReleaseCallback> failedItems = new ArrayList<>();
        ArrayList<ReleaseCallback> allItems = new ArrayList<>();
        if (!(solidTask instanceof SoGroupTask)) {
            return;
        }
        SoGroupTask soGroupTask = (SoGroupTask) solidTask;
        allItems.addAll(soGroupTask.soItems);
        // The elapsed time covers only the unzip call, and it is reported as COST_TIME on success.
        long startTime = SystemClock.elapsedRealtime();
        String message;
        unzip:
        {
            Map<String, File> unzippedFiles;
            long costTime;
            try {
                HomeModule config = QualityAdapter.Holder.INSTANCE.config;
                unzippedFiles = ZipUtil.unzip(file, config.getWorkDir(), config.libInstallPath);
                costTime = SystemClock.elapsedRealtime() - startTime;
            } catch (IOException e) {
                e.printStackTrace();
                message = e.getMessage();
                break unzip;
            } finally {
                // The zip is deleted in finally, whether unzip succeeds or throws, so a retry has
                // to download it again.
                file.delete();
            }
            if (unzippedFiles != null && !unzippedFiles.isEmpty()) {
                SolidLog.log("processor", c.h.b.a.a_2.m2("unzip group: ").append(soGroupTask.groupInfo.name).toString());
                boolean verified = false;
                if (!allItems.isEmpty()) {
                    verified = true;
                    for (ReleaseCallback soItem : allItems) {
                        File soFile = unzippedFiles.get(soItem.soInfo.soName);
                        SoInfo soInfo = soItem.soInfo;
                        ProcessInfo processInfo = soInfo.processInfo;
                        // Entries that still need processing are checked against processInfo.md5,
                        // the hash of the raw unzipped file, while ready entries are checked
                        // against soInfo.md5. processDownloadedSo later checks the processed
                        // result against soInfo.md5.
                        String expectedMd5 = processInfo == null ? soInfo.md5 : processInfo.md5;
                        if (!TextUtils.equals(Md5Util.fileMd5(soFile), expectedMd5)) {
                            if (soFile != null) {
                                soFile.delete();
                            }
                            failedItems.add(soItem);
                            SolidLog.log("processor", "-> unzip group file, check md5 fail: " + soItem.soInfo.soName);
                            verified = false;
                            continue;
                        }
                        soItem.file = soFile;
                        // An item that needs no processing is ready as unzipped and is marked
                        // DOWNLOADED. The loop then goes on with the items after it.
                        if (processInfo == null) {
                            SolidLog.log("processor",
                                    c.h.b.a.a_2.m2("-> unzip group file, get so: ").append(soItem.soInfo.soName)
                                    .append(" success.").toString());
                            soItem.setStatus(Status.DOWNLOADED);
                            continue;
                        }
                        String soName = soItem.soInfo.soName;
                        boolean verbose = SolidLog.settings.verbose;
                    }
                }
                // Success needs every entry to pass, and a group with no entries fails as "check
                // md5 fail". A single failure skips all processing, and only the failing entries
                // are downloaded again, although passing ready entries have already been marked
                // DOWNLOADED.
                if (verified) {
                    HashMap<SolidMonitor.Params, String> params = new HashMap<>();
                    params.put(SolidMonitor.Params.LIB_NAME, libName);
                    params.put(SolidMonitor.Params.COST_TIME, "" + costTime);
                    params.put(SolidMonitor.Params.SUCCESS, "1");
                    QualityAdapter.Holder.INSTANCE.config.monitor.commit(SolidMonitor.Stage.SOLID_UNZIP, params);
                    // Processing runs only after the monitor commit, and only for entries that
                    // have processInfo and a file in the unzip result.
                    for (ReleaseCallback soItem : allItems) {
                        SoInfo soInfo = soItem.soInfo;
                        if (soInfo.processInfo == null) {
                            continue;
                        }
                        File soFile = unzippedFiles.get(soInfo.soName);
                        if (soFile != null) {
                            processDownloadedSo(soItem, soFile);
                        }
                    }
                    return;
                }
                message = "check md5 fail";
            } else {
                message = "unzipFile list is empty";
            }
        }
        // Failure path, reached on an IOException, an empty unzip result or an md5 failure. It
        // commits SUCCESS 0 with the message and then downloads again.
        SolidLog.log("processor", "unzip group file fail: " + libName + ", " + message);
        HashMap<SolidMonitor.Params, String> params = new HashMap<>();
        params.put(SolidMonitor.Params.LIB_NAME, libName);
        params.put(SolidMonitor.Params.SUCCESS, "0");
        params.put(SolidMonitor.Params.ERROR_MSG, message);
        QualityAdapter.Holder.INSTANCE.config.monitor.commit(SolidMonitor.Stage.SOLID_UNZIP, params);
        if (failedItems.isEmpty()) {
            failedItems.addAll(allItems);
        }
        downloadSoList(failedItems);
    }

    /**
     * Builds one download task with an IMPERATIVE request per entry into libInstallPath and marks
     * each entry DOWNLOADING as it is added. It then starts the task under "degradeDownload" and
     * commits the count and the names, each followed by ";" as in "liba.so;libb.so;". An empty
     * list does nothing. A missing url, install path or name throws RuntimeException at that
     * entry, after the earlier entries were marked DOWNLOADING and before anything starts.
     */
    public static void downloadSoList(List<ReleaseCallback> soItems) {
        if (!soItems.isEmpty()) {
            DownloadTask downloadTask = new DownloadTask();
            StringBuilder soNames = new StringBuilder();
            for (ReleaseCallback soItem : soItems) {
                SoInfo soInfo = soItem.soInfo;
                String url = soInfo.url;
                String md5 = soInfo.md5;
                String path = QualityAdapter.Holder.INSTANCE.config.libInstallPath;
                String soName = soInfo.soName;
                DownloadTask.Priority priority = DownloadTask.Priority.IMPERATIVE;
                if (url == null || url.isEmpty()) {
                    throw new RuntimeException("DownloadRequest.url cann't be null or empty string.");
                }
                if (path == null || path.isEmpty()) {
                    throw new RuntimeException("DownloadRequest.path cann't be null or empty string.");
                }
                if (soName == null || soName.isEmpty()) {
                    throw new RuntimeException("DownloadRequest.name cann't be null or empty string.");
                }
                DownloadRequest downloadRequest = new DownloadRequest();
                downloadRequest.url = url;
                downloadRequest.md5 = md5;
                downloadRequest.path = path;
                downloadRequest.name = soName;
                downloadRequest.priority = priority;
                downloadRequest.listener = null;
                soItem.setStatus(Status.DOWNLOADING);
                downloadTask.requests.add(downloadRequest);
                soNames.append(soItem.soInfo.soName);
                soNames.append(";");
            }
            if (downloadTask.requestCount() > 0) {
                QualityAdapter.Holder.INSTANCE.startDownload("degradeDownload", false, downloadTask);
                HashMap<SolidMonitor.Params, String> params = new HashMap<>();
                params.put(SolidMonitor.Params.NEED_DOWNLOAD_COUNT, "" + downloadTask.requestCount());
                params.put(SolidMonitor.Params.NEED_DOWNLOAD_SO_LIST, soNames.toString());
                QualityAdapter.Holder.INSTANCE.config.monitor.commit(SolidMonitor.Stage.SOLID_REQUEST, params);
            }
        }
    }

    /**
     * Maps the mark's color name to one of several fixed int codes; an empty or unknown name gets
     * the default code. ORANGE, YELLOW and GOLDEN share one code. Unlike in markColorToCode,
     * PURPLE and SVIP_COLORFUL fall to the default here.
     */
    public static int getMarkColorCode(Mark mark) {
        String color;
        if (hasMarkColor(mark)) {
            if ("SIMPLE".equalsIgnoreCase(mark.type)) {
                color = mark.data.color;
            } else if ("CUSTOM".equalsIgnoreCase(mark.type)) {
                color = mark.data.colorValue;
            } else {
                color = null;
            }
        } else {
            color = null;
        }
        boolean empty = TextUtils.isEmpty(color);
        int colorCode = -419880365;
        if (!empty) {
            switch (color) {
                case "ORANGE":
                case "YELLOW":
                case "GOLDEN":
                    colorCode = -422795944;
                    break;
                case "VIOLET":
                    colorCode = -7372545;
                    break;
                case "BLUE":
                    colorCode = -432504065;
                    break;
                case "BLACK":
                    colorCode = -1728053248;
                    break;
                default:
                    break;
            }
        }
        return colorCode;
    }

    /** The url without its query: the part parseUrlToEntity keeps as the entity's url. */
    public static String getBaseUrl(String url) {
        return parseUrlToEntity(url).url;
    }

    /**
     * Splits a url at "?" into a base and params. "base/path?a=1&b&c=x=y" gives the base
     * "base/path" and the params a=1, b="" and c="x=y", since each pair splits only at its first
     * "=". Null or blank input gives an empty entity, and a url with no query leaves params null.
     * Values are not url-decoded.
     */
    public static PrefetchParams parseUrlToEntity(String url) {
        PrefetchParams prefetchParams = new PrefetchParams();
        if (url == null) {
            return prefetchParams;
        }
        String trimmed = url.trim();
        if (trimmed.equals("")) {
            return prefetchParams;
        }
        String[] urlParts = trimmed.split("\\?");
        prefetchParams.url = urlParts[0];
        if (urlParts.length == 1) {
            return prefetchParams;
        }
        String[] pairs = urlParts[1].split("&");
        prefetchParams.params = new HashMap<>();
        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length != 2) {
                prefetchParams.params.put(keyValue[0], "");
            } else {
                prefetchParams.params.put(keyValue[0], keyValue[1]);
            }
        }
        return prefetchParams;
    }

    /**
     * Puts the raw JSON objects of action.extra, and of each filter's action.extra, onto the
     * parsed channel, matching filters by index. Entries missing on either side are skipped. The
     * JSON objects are shared with the source, not copied.
     */
    public static void copyRawJsonToChannel(Channel channel, JSONObject jsonObject) {
        if (jsonObject.getJSONObject("action") != null && jsonObject.getJSONObject("action").getJSONObject("extra") != null) {
            Action action = channel.action;
            if (action != null) {
                Extra extra = action.extra;
                if (extra != null) {
                    extra.rawJson = jsonObject.getJSONObject("action").getJSONObject("extra");
                }
            }
        }
        List<TextItem> filters = channel.filters;
        if (filters != null && filters.size() > 0 && jsonObject.getJSONArray("filters") != null) {
            for (int index = 0; index < channel.filters.size(); index++) {
                if (channel.filters.get(index) != null && channel.filters.get(index).action != null
                        && channel.filters.get(index).action.extra != null && jsonObject.getJSONArray("filters") != null
                        && index < jsonObject.getJSONArray("filters").size()
                        && jsonObject.getJSONArray("filters").getJSONObject(index) != null
                        && jsonObject.getJSONArray("filters").getJSONObject(index).getJSONObject("action") != null
                        && jsonObject.getJSONArray("filters").getJSONObject(index).getJSONObject("action")
                        .getJSONObject("extra") != null) {
                    channel.filters.get(index).action.extra.rawJson = jsonObject.getJSONArray("filters").getJSONObject(index)
                            .getJSONObject("action").getJSONObject("extra");
                }
            }
        }
    }

    /**
     * Deletes a directory tree depth first and logs each directory's path. A plain file passed in
     * has no listing, so it is not deleted; only files inside directories are.
     */
    public static void deleteFileTree(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            Log.e("delete", file.getAbsolutePath());
            for (int index = 0; index < files.length; index++) {
                if (files[index].isDirectory()) {
                    deleteFileTree(files[index]);
                } else {
                    files[index].delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Returns text only for a mark that hasMarkColor accepts. A mark with no color yields null,
     * even when it has text.
     */
    public static String getMarkText(Mark mark) {
        if (hasMarkColor(mark)) {
            return mark.data.text;
        }
        return null;
    }

    /**
     * Builds the root node with no parent; see buildNode.
     */
    public static Node buildNodeTree(JSONObject jsonObject) {
        return buildNode(null, jsonObject);
    }

    // Copies versioned keys such as "color_v2" to their base key.
    public static void normalizeStyleKeys(JSONObject jsonObject) {
        try {
            if (jsonObject != null && jsonObject.size() > 0) {
                JSONObject normalized = new JSONObject();
                // The pattern is an optional "_v" followed by digits, and the part before the
                // first match becomes the base key. "color_v2" gives "color" and "a1b" gives "a".
                // "2x" starts with digits, so its first part is empty and it is skipped. putAll
                // then overwrites any existing base key.
                Pattern pattern = Pattern.compile("(_v)?[\\d]+");
                for (String key : jsonObject.keySet()) {
                    if (!TextUtils.isEmpty(key) && pattern.matcher(key).find() && pattern.split(key).length > 0
                            && !TextUtils.isEmpty(pattern.split(key)[0])) {
                        normalized.put(pattern.split(key)[0], jsonObject.get(key));
                    }
                }
                jsonObject.putAll(normalized);
                // Runs after the copy, so a versioned sceneSubTitleColor also feeds the derived
                // background color, at alpha 51.
                putDerivedColor(jsonObject, "sceneSubTitleRecommendBgColor", "sceneSubTitleColor", 51);
            }
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Prepares an Action and hands it to VipActionHelper. A missing extra is created, an empty
     * extra.value takes the action's value, and a missing reportExtend is set to a clone of
     * report; these changes stay on the caller's action. The action is then turned into an
     * ActionDTO through a JSON string round trip, with rawJson set directly on the DTO's extra.
     * Every exception is swallowed, and printed only in debug builds.
     */
    public static void reportActionClick(Context context, Action action, HashMap hashMap) {
        try {
            if (action != null) {
                if (action.extra == null) {
                    action.extra = new Extra();
                }
                if (TextUtils.isEmpty(action.extra.value) && !TextUtils.isEmpty(action.value)) {
                    action.extra.value = action.value;
                }
            }
            if (action != null && action.getReportExtend() == null) {
                try {
                    ReportExtend report = action.report;
                    if (report != null) {
                        action.setReportExtend((ReportExtend) report.clone());
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            ActionDTO actionDTO = JSON.parseObject(JSON.toJSONString(action), ActionDTO.class);
            if (actionDTO != null && action != null && action.extra != null) {
                if (actionDTO.extra == null) {
                    actionDTO.extra = new ExtraDTO();
                }
                actionDTO.extra.rawJson = action.extra.rawJson;
            }
            VipActionHelper.doAction(context, actionDTO, hashMap);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mark type for a mark known only by its text: member marks ("VIP", "会员") take the golden
     * type 3, any other text the default type 2, as markColorToCode gives them.
     */
    public static int getMarkTypeByText(String markText) {
        if (!TextUtils.isEmpty(markText) && (markText.toUpperCase().contains("VIP") || markText.contains("会员"))) {
            return 3;
        }
        return 2;
    }

    /**
     * The spm C a page puts in place of its cards' own (page bundle "spmC"), or null when the
     * page gives none.
     */
    public static String c0(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getBundle() == null) {
            return null;
        }
        return item.getPageContext().getBundle().getString("spmC");
    }

    /** A player view taken out of its card: it keeps no offset, scale or fading of the card's animations. */
    public static void K0(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
    }

    /**
     * Mark type code from the mark's color, picked as in getMarkColorCode, and from its iconfont;
     * the mapping is in markColorToCode.
     */
    public static int getMarkTypeCode(Mark mark) {
        boolean hasColor = hasMarkColor(mark);
        String iconfont = null;
        String color;
        if (hasColor) {
            if ("SIMPLE".equalsIgnoreCase(mark.type)) {
                color = mark.data.color;
            } else if ("CUSTOM".equalsIgnoreCase(mark.type)) {
                color = mark.data.colorValue;
            } else {
                color = null;
            }
        } else {
            color = null;
        }
        if (mark != null) {
            Mark.Data data = mark.data;
            if (data != null) {
                iconfont = data.iconfont;
            }
        }
        return markColorToCode(color, iconfont);
    }

    /**
     * Builds one Node from raw JSON and recurses into "header" and "nodes", each child getting
     * this node as its parent. "style" may be an array, which fills styleList, or an object, which
     * is wrapped in a single Style. Null children are dropped. A level-1 node of type 0 whose
     * non-empty nodes array produced no child returns null, so its own parent drops it too.
     * Missing numbers read as 0 and missing booleans as false.
     */
    public static Node buildNode(Node parent, JSONObject rawJson) {
        if (rawJson == null) {
            return null;
        }
        Node node = new Node();
        node.parent = parent;
        node.id = rawJson.getIntValue("id");
        node.level = rawJson.getIntValue("level");
        node.type = rawJson.getIntValue("type");
        node.more = rawJson.getBooleanValue("more");
        node.data = rawJson.getJSONObject("data");
        node.config = rawJson.getJSONObject("config");
        node.layout = rawJson.getJSONObject("layout");
        JSONObject headerJson = rawJson.getJSONObject("header");
        if (headerJson != null) {
            node.header = buildNode(node, headerJson);
        }
        // rawJson is kept so that callers such as buildChannelPageNode can rebuild the node from
        // it later.
        node.rawJson = rawJson;
        JSONArray renderArray = rawJson.getJSONArray("render");
        if (renderArray != null && renderArray.size() > 0) {
            ArrayList<Render> renders = new ArrayList<>();
            node.setRender(renders);
            for (int index = 0; index < renderArray.size(); index++) {
                renders.add(JSON.toJavaObject(renderArray.getJSONObject(index), Render.class));
            }
        }
        if (rawJson.get("style") instanceof JSONArray) {
            JSONArray styleArray = rawJson.getJSONArray("style");
            if (styleArray != null && styleArray.size() > 0) {
                ArrayList<Style> styles = new ArrayList<>();
                node.styleList = styles;
                for (int index = 0; index < styleArray.size(); index++) {
                    styles.add(JSON.toJavaObject(styleArray.getJSONObject(index), Style.class));
                }
            }
        } else {
            JSONObject styleJson = rawJson.getJSONObject("style");
            if (styleJson != null) {
                Style style = new Style();
                style.setData(styleJson);
                node.style = style;
            }
        }
        JSONArray nodesArray = rawJson.getJSONArray("nodes");
        if (nodesArray != null && nodesArray.size() > 0) {
            ArrayList<Node> children = new ArrayList<>(nodesArray.size());
            node.children = children;
            for (int index = 0; index < nodesArray.size(); index++) {
                Node child = buildNode(node, nodesArray.getJSONObject(index));
                if (child != null) {
                    children.add(child);
                }
            }
            if (node.children.isEmpty() && node.getType() == 0 && node.getLevel() == 1) {
                return null;
            }
        }
        return node;
    }

    // Binds the main looper to the calling thread through Looper's thread local.
    public static void bindMainLooperThreadLocal() {
        // sThreadLocal is static, so the main looper passed to get only satisfies the reflection
        // call. Setting it makes Looper.myLooper() on the calling thread return the main looper,
        // and isMainThread and isOnHandlerThread with a main-looper handler then answer true on
        // that thread.
        try {
            Field declaredField = Looper.class.getDeclaredField("sThreadLocal");
            declaredField.setAccessible(true);
            Object threadLocal = declaredField.get(Looper.getMainLooper());
            if (threadLocal instanceof ThreadLocal) {
                ((ThreadLocal) threadLocal).set(Looper.getMainLooper());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Mark type code by color name: empty or unknown gives 2, ORANGE, YELLOW or GOLDEN 3, PURPLE
     * or VIOLET 5, BLUE 1 and BLACK 4. SVIP_COLORFUL gives 8 with iconfont "SVIP" and 7 otherwise.
     * Names are compared case-sensitively, unlike the type test in hasMarkColor.
     */
    public static int markColorToCode(String color, String iconfont) {
        if (TextUtils.isEmpty(color)) {
            return 2;
        }
        switch (color) {
            case "ORANGE":
            case "YELLOW":
            case "GOLDEN":
                return 3;
            case "PURPLE":
            case "VIOLET":
                return 5;
            case "SVIP_COLORFUL":
                if (!TextUtils.isEmpty(iconfont) && "SVIP".equals(iconfont)) {
                    return 8;
                }
                return 7;
            case "BLUE":
                return 1;
            case "BLACK":
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Empty text gives defaultValue. Any other text is true only when it equals "true" ignoring
     * case, so "1" or "yes" give false, not the default.
     */
    public static boolean parseBoolOrDefault(String text, boolean defaultValue) {
        try {
            if (TextUtils.isEmpty(text)) {
                return defaultValue;
            }
            return Boolean.parseBoolean(text);
        } catch (Throwable th) {
            th.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Derives a report with spmD put after the existing spmD (appendToSpmD is true) and builds
     * params with the item's extend map.
     */
    public static Map<String, String> buildAppendedSpmParams(ComponentItem componentItem, String spmD, String scmD, String arg1Suffix) {
        BasicItemValue basicItemValue = getBasicItemValue(componentItem);
        return buildReportParams(buildReportExtend(getItemBasicOrDefault(basicItemValue), spmD, scmD, arg1Suffix, true),
                basicItemValue != null ? basicItemValue.extend : null, null);
    }

    /**
     * Returns the module property's own data object, not a copy.
     */
    public static JSONObject getModuleData(ComponentItem componentItem) {
        if (componentItem != null && componentItem.getModule() != null && componentItem.getModule().getProperty() != null) {
            return componentItem.getModule().getProperty().getData();
        }
        return null;
    }

    // Rebuilds the channel nodes of a page below a copy of the template node.
    public static Node buildChannelPageNode(Node template, Node source) {
        // Handles two source shapes. If the first child is of type 15026 and has children, each
        // grandchild becomes a level-0 channel node with more false; it keeps its data, and its
        // single child is rebuilt from its own raw JSON. If the source itself is level 0, it is
        // used as the one channel, unless its action.value is not a hierarchical URI; then its
        // first child is restructured the same way. Any other shape gives a template copy with no
        // children.
        Node result = null;
        if (source != null && source.getChildren() != null && source.getChildren().size() > 0) {
            Node firstChild = source.getChildren().get(0);
            if (firstChild != null && firstChild.getType() == 15026 && firstChild.getChildren() != null
                    && firstChild.getChildren().size() > 0) {
                List<Node> children = firstChild.getChildren();
                result = new Node(template);
                result.setChildren(new ArrayList<>());
                for (int index = 0; index < children.size(); index++) {
                    Node channelNode = new Node(children.get(index));
                    if (channelNode.getChildren() != null) {
                        channelNode.getChildren().clear();
                    } else {
                        channelNode.setChildren(new ArrayList<>());
                    }
                    channelNode.setData(children.get(index).getData());
                    channelNode.level = 0;
                    channelNode.more = false;
                    Node content = buildNode(channelNode, children.get(index).getRawJson());
                    channelNode.getChildren().add(content);
                    result.getChildren().add(channelNode);
                }
            } else if (source.level == 0) {
                result = new Node(template);
                result.setChildren(new ArrayList<>());
                // Uri.isHierarchical is false for opaque URIs such as "mailto:x", and those take
                // the first-child form.
                if (!Uri.parse(JsonHelper.getStringByPath(source.getData(), "action.value")).isHierarchical()) {
                    if (firstChild != null) {
                        source = new Node(firstChild);
                        if (source.getChildren() != null) {
                            source.getChildren().clear();
                        } else {
                            source.setChildren(new ArrayList<>());
                        }
                        source.setData(firstChild.getData());
                        source.level = 0;
                        source.more = false;
                        Node content = buildNode(source, firstChild.getRawJson());
                        source.getChildren().add(content);
                    } else {
                        source = null;
                    }
                }
                result.getChildren().add(source);
            }
        }
        if (result == null) {
            result = new Node(template);
            result.setChildren(new ArrayList<>());
        }
        return result;
    }

    /**
     * Builds a minimal tree for one type: a level-2 component with a single level-3 item of the
     * same type and no data.
     */
    public static ModuleCreateInfo<Node> buildSingleTypeNodeTree(int type, IContext iContext) {
        JSONObject itemJson = new JSONObject();
        itemJson.put("level", Integer.valueOf(3));
        itemJson.put("type", Integer.valueOf(type));
        JSONArray itemNodes = new JSONArray();
        itemNodes.add(itemJson);
        JSONObject componentJson = new JSONObject();
        componentJson.put("level", Integer.valueOf(2));
        componentJson.put("type", Integer.valueOf(type));
        componentJson.put("nodes", itemNodes);
        ModuleCreateInfo<Node> moduleCreateInfo = new ModuleCreateInfo<>(iContext);
        moduleCreateInfo.type = type;
        moduleCreateInfo.node = buildNodeTree(componentJson);
        return moduleCreateInfo;
    }

    /**
     * componentItem must not be null. A module, property or style missing along the way gives
     * null.
     */
    public static StyleVisitor getModuleStyleVisitor(ComponentItem componentItem) {
        if (componentItem.getModule() != null && componentItem.getModule().getProperty() != null
                && componentItem.getModule().getProperty().getStyle() != null) {
            return componentItem.getModule().getProperty().getStyle().visitor;
        }
        return null;
    }

    public static int parseIntOrZero(String text) {
        return parseIntOrDefault(text, 0);
    }

    /**
     * Derives a new report from reportExtend, with spm D, scm D or the arg1 suffix replaced. A
     * non-empty spmD is combined with spmAB and spmC when both are set, with the old spmD and "_"
     * before it when appendToSpmD is true. Otherwise it replaces the last part of spm, so
     * "a.b.c.d" with "x" gives "a.b.c.x", or is added after spm and "_" when appending. An empty
     * spmD keeps spm or joins its parts. scm follows the same rules, without appending.
     */
    public static ReportExtend buildReportExtend(ReportExtend reportExtend, String spmD, String scmD, String arg1Suffix, boolean appendToSpmD) {
        ReportExtend result = new ReportExtend();
        boolean empty = TextUtils.isEmpty(spmD);
        String emptyPrefix = "";
        if (!empty) {
            if (!TextUtils.isEmpty(reportExtend.spmAB) && !TextUtils.isEmpty(reportExtend.spmC)) {
                result.spm = c.h.b.a.a_2.H1(new StringBuilder().append(reportExtend.spmAB).append(".").append(reportExtend.spmC)
                        .append("."), appendToSpmD ? c.h.b.a.a_2.H1(new StringBuilder(), reportExtend.spmD, "_") : "", spmD);
            } else if (!TextUtils.isEmpty(reportExtend.spm)) {
                if (appendToSpmD) {
                    result.spm = c.h.b.a.a_2.J1(new StringBuilder(), reportExtend.spm, "_", spmD);
                } else {
                    result.spm = parentSpm(reportExtend.spm) + "." + spmD;
                }
            }
        } else if (!TextUtils.isEmpty(reportExtend.spm)) {
            result.spm = reportExtend.spm;
        } else {
            result.spm = reportExtend.spmAB + "." + reportExtend.spmC + "." + reportExtend.spmD;
        }
        if (!TextUtils.isEmpty(scmD)) {
            if (!TextUtils.isEmpty(reportExtend.scmAB) && !TextUtils.isEmpty(reportExtend.scmC)) {
                result.scm = c.h.b.a.a_2.J1(new StringBuilder().append(reportExtend.scmAB).append("."), reportExtend.scmC, ".", scmD);
            } else if (!TextUtils.isEmpty(reportExtend.scm)) {
                result.scm = parentSpm(reportExtend.scm) + "." + scmD;
            }
        } else if (!TextUtils.isEmpty(reportExtend.scm)) {
            result.scm = reportExtend.scm;
        } else {
            result.scm = reportExtend.scmAB + "." + reportExtend.scmC + "." + reportExtend.scmD;
        }
        // For arg1 with a suffix, the parts handed over are args1A, "_" and the suffix when args1A
        // is set. Otherwise they are the text of arg1 before its last underscore ("a_b" for
        // "a_b_c"), "_" and the suffix. Without a suffix, arg1 is kept, or falls back to the
        // derived spm. Only trackInfo, utParam and pageName are copied unchanged.
        if (!TextUtils.isEmpty(arg1Suffix)) {
            if (!TextUtils.isEmpty(reportExtend.args1A)) {
                result.arg1 = c.h.b.a.a_2.J1(new StringBuilder(), reportExtend.args1A, "_", arg1Suffix);
            } else if (!TextUtils.isEmpty(reportExtend.arg1)) {
                StringBuilder builder = new StringBuilder();
                String arg1 = reportExtend.arg1;
                result.arg1 = c.h.b.a.a_2.J1(builder,
                        arg1 != null && arg1.split("\\_").length > 0 && arg1.lastIndexOf("_") > 0
                        ? arg1.substring(0, arg1.lastIndexOf("_")) : emptyPrefix, "_", arg1Suffix);
            }
        } else if (!TextUtils.isEmpty(reportExtend.arg1)) {
            result.arg1 = reportExtend.arg1;
        } else {
            result.arg1 = result.spm;
        }
        result.trackInfo = reportExtend.trackInfo;
        result.utParam = reportExtend.utParam;
        result.pageName = reportExtend.pageName;
        return result;
    }

    /**
     * Only a level -1 node with data is converted. When the direct conversion throws, it is
     * retried through a JSON string, and data keeps the raw object. Any other case, or two
     * failures, gives a new empty PageValue, never null.
     */
    public static PageValue nodeToPageValue(Node node) {
        if (node != null && node.getLevel() == -1 && node.getData() != null) {
            try {
                PageValue pageValue = node.getData().toJavaObject(PageValue.class);
                pageValue.data = node.getData();
                return pageValue;
            } catch (Exception e) {
                try {
                    PageValue pageValue = JSON.parseObject(node.getData().toJSONString(), PageValue.class);
                    pageValue.data = node.getData();
                    return pageValue;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return new PageValue();
    }

    /**
     * Empty text gives defaultValue without output. Unparseable text such as "12a" also gives it,
     * but prints the stack trace.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            if (TextUtils.isEmpty(text)) {
                return defaultValue;
            }
            return Integer.parseInt(text);
        } catch (Throwable th) {
            th.printStackTrace();
            return defaultValue;
        }
    }

    public static ReportExtend getEntityReportExtendWith(ComponentItem componentItem, String spmD, String scmD, String arg1Suffix) {
        return getItemReportExtendWith(getBasicItemValue(componentItem), spmD, scmD, arg1Suffix);
    }

    /**
     * Resolves a dotted path. JSON values go to getJsonPath, and Node objects are walked field by
     * field with jOOR reflection: "data.title" reads the node's data field and then "title" inside
     * that JSON. Any other target type, an unknown field or a reflection error gives null.
     */
    public static Object getNodeValue(Object target, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (target instanceof JSON) {
            return getJsonPath((JSON) target, path);
        }
        if (target instanceof Node) {
            int dotIndex = path.indexOf(".");
            if (dotIndex == -1) {
                try {
                    org.joor.Reflect field = org.joor.Reflect.on(target).fields().get(path);
                    if (field != null) {
                        return field.get();
                    }
                } catch (Throwable th) {
                    Log.e("getNodeValue", c.h.b.a.a_2.x2(path, " error ").append(th.getLocalizedMessage()).toString());
                }
                return null;
            }
            String key = path.substring(0, dotIndex);
            dotIndex++;
            String rest = path.substring(dotIndex);
            try {
                org.joor.Reflect field = org.joor.Reflect.on(target).fields().get(key);
                if (field != null) {
                    return getNodeValue(field.get(), rest);
                }
            } catch (Throwable th) {
                Log.e("getNodeValue", c.h.b.a.a_2.x2(path, " error ").append(th.getLocalizedMessage()).toString());
            }
        }
        return null;
    }

    /**
     * Empty or unparseable text gives 0; unparseable text also prints the stack trace.
     */
    public static long parseLongOrZero(String text) {
        long value = 0L;
        try {
            if (!TextUtils.isEmpty(text)) {
                value = Long.parseLong(text);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return value;
    }

    /**
     * spmD replaces the last part of spm instead of being appended to it.
     */
    public static ReportExtend getItemReportExtendWith(BasicItemValue basicItemValue, String spmD, String scmD, String arg1Suffix) {
        return buildReportExtend(getItemBasicOrDefault(basicItemValue), spmD, scmD, arg1Suffix, false);
    }

    /**
     * An empty string, never null, when the value, action, report or page name is missing.
     */
    public static String getPageName(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            Action action = basicItemValue.action;
            if (action != null && action.getReportExtend() != null && basicItemValue.action.getReportExtend().pageName != null) {
                return basicItemValue.action.getReportExtend().pageName;
            }
        }
        return "";
    }

    // Unwraps the response object under the given key, or under a single key matching its msCode.
    public static JSONObject unwrapData(JSONObject jsonObject, String key) {
        // With key "k", {"k": {"data": {...}}} gives the inner data object. With no key, {"M":
        // {"msCode": "M", "data": {...}}} gives the inner data, because the only key equals the
        // inner msCode. Anything else is returned unchanged, and an unwrapped object without
        // "data" is returned itself.
        if (jsonObject == null) {
            return null;
        }
        boolean unwrapped = false;
        if (!TextUtils.isEmpty(key) && jsonObject.containsKey(key)) {
            jsonObject = jsonObject.getJSONObject(key);
            unwrapped = true;
        } else {
            Set<String> keys = jsonObject.keySet();
            if (keys.size() == 1) {
                String onlyKey = keys.iterator().next();
                Object value = jsonObject.get(onlyKey);
                if (value instanceof JSONObject) {
                    JSONObject inner = (JSONObject) value;
                    if (inner.containsKey("msCode") && TextUtils.equals(inner.getString("msCode"), onlyKey)) {
                        jsonObject = inner;
                        unwrapped = true;
                    }
                }
            }
        }
        return unwrapped && jsonObject != null && jsonObject.containsKey("data") ? jsonObject.getJSONObject("data") : jsonObject;
    }

    /**
     * Passes no extend map and no extras, so the utparam is neither read from a cache nor stored
     * in one.
     */
    public static Map<String, String> buildParamsFromExtend(ReportExtend reportExtend, String spmD, String scmD, String arg1Suffix) {
        return buildReportParams(buildReportExtend(reportExtend, spmD, scmD, arg1Suffix, false), null, null);
    }

    /**
     * A page with no visitor gets an empty style set on it, and the visitor that produces is
     * returned, so this call can change the page context. componentItem must not be null.
     */
    public static StyleVisitor getPageStyleVisitor(ComponentItem componentItem) {
        if (componentItem.getPageContext() != null && componentItem.getPageContext().getStyleVisitor() != null) {
            return componentItem.getPageContext().getStyleVisitor();
        }
        if (componentItem.getPageContext() != null) {
            HashMap style = new HashMap<>();
            componentItem.getPageContext().setStyle(style);
            return componentItem.getPageContext().getStyleVisitor();
        }
        return null;
    }

    /**
     * Steps into "data" when present, unwraps a single msCode-keyed response (see unwrapData) and
     * builds the tree from the result. Null in gives null out.
     */
    public static Node parseNodeFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return buildNode(null, unwrapData(jsonObject.containsKey("data") ? jsonObject.getJSONObject("data") : jsonObject, null));
    }

    public static Map<String, String> buildEntitySpmParams(ComponentItem componentItem, String spmD, String scmD, String arg1Suffix) {
        return buildEntitySpmParamsWith(componentItem, spmD, scmD, arg1Suffix, null);
    }

    public static ReportExtend getItemOrDefaultReportExtend(ComponentItem componentItem) {
        return getItemBasicOrDefault(getBasicItemValue(componentItem));
    }

    /**
     * Like parseNodeFromJson, but unwrapData first looks for key; jsonObject must not be null
     * here.
     */
    public static Node parseNodeWithKey(JSONObject jsonObject, String key) {
        return buildNode(null, unwrapData(jsonObject.containsKey("data") ? jsonObject.getJSONObject("data") : jsonObject, key));
    }

    public static Map<String, String> buildEntitySpmParamsWith(ComponentItem componentItem, String spmD, String scmD, String arg1Suffix, Map<String, String> map) {
        return buildItemSpmParamsWith(getBasicItemValue(componentItem), spmD, scmD, arg1Suffix, map);
    }

    /**
     * Returns the action's own report, or a new default whose text fields are empty strings while
     * part fields such as spmAB stay null.
     */
    public static ReportExtend getComponentReportExtend(BasicComponentValue basicComponentValue) {
        if (basicComponentValue != null) {
            Action action = basicComponentValue.action;
            if (action != null && action.getReportExtend() != null) {
                return basicComponentValue.action.getReportExtend();
            }
        }
        ReportExtend reportExtend = new ReportExtend();
        reportExtend.arg1 = "";
        reportExtend.utParam = "";
        reportExtend.trackInfo = "";
        reportExtend.pageName = "";
        reportExtend.scm = "";
        reportExtend.spm = "";
        return reportExtend;
    }

    /**
     * Runs callable at once when already on the handler's looper, wrapping a checked exception in
     * RuntimeException. Otherwise CallableHolder.runOn(handler) runs it and gives the value
     * returned.
     */
    public static <V> V callOnHandler(Handler handler, AsyncCallable<V> callable) {
        if (isOnHandlerThread(handler)) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return new CallableHolder<V>(callable).runOn(handler);
    }

    public static Map<String, String> buildItemSpmParams(BasicItemValue basicItemValue, String spmD, String scmD, String arg1Suffix) {
        return buildReportParams(getItemReportExtendWith(basicItemValue, spmD, scmD, arg1Suffix), basicItemValue != null ? basicItemValue.extend : null, null);
    }

    public static ReportExtend getItemBasicOrDefault(BasicItemValue basicItemValue) {
        if (basicItemValue != null) {
            Action action = basicItemValue.action;
            if (action != null && action.getReportExtend() != null) {
                return basicItemValue.action.getReportExtend();
            }
        }
        ReportExtend reportExtend = new ReportExtend();
        reportExtend.arg1 = "";
        reportExtend.utParam = "";
        reportExtend.trackInfo = "";
        reportExtend.pageName = "";
        reportExtend.scm = "";
        reportExtend.spm = "";
        return reportExtend;
    }

    /**
     * Runs the runnable at once on the handler's own thread, with a RuntimeException wrapped once
     * more. Otherwise ConnectionHolder.runOn(handler) takes it.
     */
    public static void postOrRunOnHandler(Handler handler, Runnable runnable) {
        if (isOnHandlerThread(handler)) {
            try {
                runnable.run();
                return;
            } catch (RuntimeException e) {
                throw new RuntimeException(e);
            }
        }
        new ConnectionHolder(runnable).runOn(handler);
    }

    public static Map<String, String> buildItemSpmParamsWith(BasicItemValue basicItemValue, String spmD, String scmD, String arg1Suffix, Map<String, String> map) {
        return buildReportParams(getItemReportExtendWith(basicItemValue, spmD, scmD, arg1Suffix), basicItemValue != null ? basicItemValue.extend : null, map);
    }

    /**
     * Conversion by fastjson's TypeUtils.castToBoolean. A value it rejects, or a null jsonObject,
     * gives defaultValue.
     */
    public static boolean optBoolean(JSONObject jsonObject, String key, boolean defaultValue) {
        try {
            Object value = jsonObject.get(key);
            if (value == null) {
                return defaultValue;
            }
            return TypeUtils.castToBoolean(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The height is width times ratio, truncated: width 300 with ratio 0.5625 gives 168.75, which
     * becomes 168.
     */
    public static String preloadImageScaled(String url, boolean useFinalUrl, int width, float ratio) {
        return preloadImage(url, useFinalUrl, width, (int) (width * ratio));
    }

    /** Divider of a channel-grid header whose preceding header is the common group: shown. */
    public static void applyFlaggedState(View dividerView) {
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /** Divider of any other channel-grid header: hidden. */
    public static void applyDefaultState(View dividerView) {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    /** The id of the show the item previews, or null when the item has no preview. */
    public static String getShowId(BasicItemValue basicItemValue) {
        return basicItemValue != null && basicItemValue.preview != null ? basicItemValue.preview.showId : null;
    }

    /** Debug trace of a view a page adds on top of its content (guides, tips); logged in debug builds only. */
    public static void notifyViewAdded(android.view.View view) {
        if (app.core.debug.api.config.DebugConfig.isDebug() && view != null) {
            android.util.Log.d("DebugModule", "view added: " + view.getClass().getSimpleName() + " id=" + view.getId());
        }
    }

    /** Debug trace of such a view being taken away again. */
    public static void notifyViewRemoved(android.view.View view) {
        if (app.core.debug.api.config.DebugConfig.isDebug() && view != null) {
            android.util.Log.d("DebugModule", "view removed: " + view.getClass().getSimpleName() + " id=" + view.getId());
        }
    }

    /** Lets screen readers announce the view as a button. */
    public static void applyButtonAccessibility(View view) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, android.view.accessibility.AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.widget.Button");
            }
        });
    }

    /** The view exists and is visible; the same as isVisible. */
    public static boolean isViewPresent(View view) {
        return isVisible(view);
    }

    /** The tracking params of the item from its own action's report. */
    public static Map<String, String> buildItemParams(ComponentItem componentItem) {
        BasicItemValue value = getBasicItemValue(componentItem);
        return buildItemParams(getActionReportExtend(value), value);
    }

    /** Sets the view's left and right margins; the same as setMarginLeftRight. */
    public static void updateMargins(View view, int leftMargin, int rightMargin) {
        setMarginLeftRight(view, leftMargin, rightMargin);
    }

    /** Sets the view's left and right margins; the same as setMarginLeftRight. */
    public static void setMargins(View view, int leftMargin, int rightMargin) {
        setMarginLeftRight(view, leftMargin, rightMargin);
    }

    /** Sets the same left and right margin. */
    public static void setMargin(View view, int margin) {
        setMarginLeftRight(view, margin, margin);
    }

    /** Loads the image with no placeholder or error image (see the five-argument form). */
    public static void loadImageUrl(TUrlImageView tUrlImageView, String url) {
        loadImageUrl(tUrlImageView, url, false, 0, 0);
    }
}
