package detail.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.resource.widget.YKImageView;
import com.youku.singleprogram.dto.FeedPlayerItemData;
import com.youku.singleprogram.dto.FeedPlayerItemValue;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.dto.DetailSelectTabData;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.detail.playend.DrawableCallback;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import internal.app.detail.util.TLogReporter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small helpers of the detail page: its logs, debug switches (marker directories under
 * youku/detail/debug/ in the external cache), colours, JSON node lookups, image loading,
 * RecyclerView scrolling and accessibility descriptions.
 */
public class DetailUtils {

    public static final String TAG = "DetailPage";

    private static final String DEBUG_DIR = "youku/detail/debug/";

    /** Debug page: the playing type override and its switch. */
    public static boolean enabledFlag = false;
    public static String cachedString = "";

    /** Debug switches; null until read from their marker directory. */
    public static Boolean showTabValue;
    public static Boolean openPipValue;
    public static Boolean closeCmsPreLoaderValue;
    private static Boolean dumpValue;
    private static Boolean mockValue;
    private static String mockFileName;

    /** Drawables set by the preloader at start-up, used while images load. */
    public static Drawable fallbackDrawable;
    public static Drawable placeholderDrawable;
    public static Drawable defaultDrawable;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static volatile OkHttpClient httpClient;

    // ---------------------------------------------------------------- logs

    /**
     * Asks for the video info (UPS answer) of the video about to play ahead of the player, so the
     * player finds it cached: the info's vid (else the intent's), with the intent's show id and
     * language.
     */
    public static void sendPrePlayRequest(com.youku.playerservice.PlayVideoInfo info, com.youku.newdetail.data.dto.PlayerIntentData intentData) {
        String vid = info != null ? info.getVid() : null;
        if (android.text.TextUtils.isEmpty(vid) && intentData != null) {
            vid = intentData.id;
        }
        if (android.text.TextUtils.isEmpty(vid)) {
            return;
        }
        app.melrovik.ups.MinVideoInfo video = new app.melrovik.ups.MinVideoInfo();
        video.videoId = vid;
        if (intentData != null) {
            video.showId = intentData.showId;
            video.langCode = intentData.langCode;
        }
        java.util.List<app.melrovik.ups.MinVideoInfo> videos = new java.util.ArrayList<>(1);
        videos.add(video);
        app.melrovik.ups.PreloadManager.getInstance(app.context.AppContext.getAppContext()).preloadVideos(videos);
    }

    public static void reportPlayLog(String msg) {
        Log.i(TAG, "[play] " + msg);
    }

    public static void reportStateLog(String msg) {
        Log.i(TAG, "[state] " + msg);
    }

    public static void reportFlowLog(String msg) {
        Log.i(TAG, "[flow] " + msg);
    }

    public static void reportErrorLog(String msg) {
        Log.e(TAG, "[error] " + msg);
    }

    public static void reportSessionLog(String msg) {
        Log.i(TAG, "[session] " + msg);
    }

    public static void reportDetailLog(String msg) {
        Log.i(TAG, "[detail] " + msg);
    }

    public static void reportPageLog(String msg) {
        Log.i(TAG, "[page] " + msg);
    }

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String tag, String method, String msg) {
        Log.d(tag, method + ": " + msg);
    }

    public static void logPipInfo(String msg) {
        Log.i(TAG, "[pip] " + msg);
    }

    /** Logs a named stage of the page with the time it was reached. */
    public static void recordStage(String stage) {
        Log.i(TAG, "[stage] " + stage + " at " + System.currentTimeMillis());
    }

    /** A request went out (or was about to) without any video or show id. */
    public static void reportMissingVideoIdAlarm(String component, String method, String msg) {
        Log.e(TAG, "[alarm] missing video id, " + component + "." + method + ": " + msg);
    }

    /** Survey tracking; recorded in the log only. */
    public static void trackSurvey(String vid, String action) {
        Log.i(TAG, "[survey] vid=" + vid + " action=" + action);
    }

    public static void trackPlayerEventOther(String spm, String scene) {
        Log.i(TAG, "[track] spm=" + spm + " scene=" + scene);
    }

    public static void trackPlayerEventWithType(String spm, String type, String scene) {
        Log.i(TAG, "[track] spm=" + spm + " type=" + type + " scene=" + scene);
    }

    // ---------------------------------------------------------------- debug switches

    private static boolean hasMarker(String dirName) {
        Context context = DebugConfig.getContext();
        if (context == null || context.getExternalCacheDir() == null) {
            return false;
        }
        File dir = new File(context.getExternalCacheDir(), DEBUG_DIR + dirName + "/");
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    /** Whether cms responses are dumped to files (the dump_enable marker). */
    public static boolean isDumpEnabled() {
        if (dumpValue == null) {
            dumpValue = hasMarker("dump_enable");
        }
        return dumpValue;
    }

    /** Whether cms responses are read from mock files (the mock_enable marker). */
    public static boolean isMockEnabled() {
        if (mockValue == null) {
            mockValue = hasMarker("mock_enable");
        }
        return mockValue;
    }

    public static void setMockFileName(String name) {
        mockFileName = name;
    }

    /**
     * A successful page response read from the picked mock file (mock_file/ under the debug
     * directory); null when no file was picked or it cannot be read.
     */
    public static com.youku.arch.io.IResponse getMockResponse() {
        Context context = DebugConfig.getContext();
        if (TextUtils.isEmpty(mockFileName) || context == null || context.getExternalCacheDir() == null) {
            return null;
        }
        File file = new File(context.getExternalCacheDir(), DEBUG_DIR + "mock_file/" + mockFileName);
        byte[] bytes = readFileBytes(file.getAbsolutePath());
        if (bytes == null) {
            return null;
        }
        com.youku.arch.data.Response.Builder builder = new com.youku.arch.data.Response.Builder();
        builder.retCode = com.youku.arch.data.Response.SUCCESS;
        builder.source = "local";
        builder.timestamp = System.currentTimeMillis();
        builder.rawData = new String(bytes);
        try {
            builder.jsonObject = JSON.parseObject(builder.rawData);
        } catch (Exception e) {
            return null;
        }
        return new com.youku.arch.data.Response(builder);
    }

    public static boolean isShowTabValueEnabled() {
        if (showTabValue == null) {
            showTabValue = hasMarker("show_tab_value");
        }
        return showTabValue;
    }

    public static boolean isOpenPipEnabled() {
        if (openPipValue == null) {
            openPipValue = hasMarker("open_pip_value");
        }
        return openPipValue;
    }

    public static boolean isCloseCmsPreLoaderEnabled() {
        if (closeCmsPreLoaderValue == null) {
            closeCmsPreLoaderValue = hasMarker("close_cms_pre_loader");
        }
        return closeCmsPreLoaderValue;
    }

    /** A device with little memory: the system's low-RAM flag or under 3 GB in total. */
    public static boolean isLowEndDevice() {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (am.isLowRamDevice()) {
            return true;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem < 3L * 1024 * 1024 * 1024;
    }

    // ---------------------------------------------------------------- files

    /** Deletes the directory with everything under it. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Puts the marker file "1" in the directory, creating the directory if needed. */
    public static boolean createMarkerFile(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File marker = new File(dir, "1");
            return marker.exists() || marker.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /** The name of the first file in the directory, or null when it holds none. */
    public static String getFirstFileName(File dir) {
        if (dir == null) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        return files[0].getName();
    }

    public static boolean writeFile(String path, byte[] data) {
        if (TextUtils.isEmpty(path) || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "writeFile failed: " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void saveBytesToFile(String path, byte[] data) {
        writeFile(path, data);
    }

    /** The whole file, or null when it is missing or unreadable. */
    public static byte[] readFileBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // ---------------------------------------------------------------- text, colours, sizes

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean contentEquals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean textEquals(CharSequence text, String value) {
        return TextUtils.equals(text, value);
    }

    /** Puts the value only when it is non-empty; returns the map. */
    public static HashMap<Object, Object> putIfNotEmpty(HashMap<Object, Object> map, String key, String value) {
        if (map != null && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
        return map;
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /** The colour, or 0 (transparent) when it is empty or malformed. */
    public static int parseColorSafe(String color) {
        return parseColorOrDefault(color, 0);
    }

    public static int parseColorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /** The width the view's text needs with its current paint. */
    public static int getTextWidth(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return 0;
        }
        return (int) Math.ceil(textView.getPaint().measureText(textView.getText().toString()));
    }

    // ---------------------------------------------------------------- data

    /** The page's atmosphere data of one part ("tab", "10128", ...), kept for the activity. */
    public static BaseAtmosphereData getAtmosphereData(Activity activity, String key) {
        if (activity == null || key == null) {
            return null;
        }
        Object datas = TLogReporter.of(activity).getData("atmosphere_global_data");
        if (datas instanceof Map) {
            Object data = ((Map<?, ?>) datas).get(key);
            if (data instanceof BaseAtmosphereData) {
                return (BaseAtmosphereData) data;
            }
        }
        return null;
    }

    public static BaseAtmosphereData getAtmosphereData(FragmentActivity activity, String key) {
        return getAtmosphereData((Activity) activity, key);
    }

    public static boolean hasAtmosphere(Activity activity) {
        if (activity == null) {
            return false;
        }
        Object datas = TLogReporter.of(activity).getData("atmosphere_global_data");
        return datas instanceof Map && !((Map<?, ?>) datas).isEmpty();
    }

    /**
     * Removes the first node of the given type from the data's node tree and returns it as a
     * Node; null when there is none.
     */
    public static Node extractNode(JSONObject data, int type) {
        JSONObject found = removeNode(data, type, false);
        return found == null ? null : DebugModule.parseNodeFromJson(found);
    }

    /**
     * The first node of the given type in the data's node tree, left in place; null when there is
     * none. The node's data is the tree's own JSON, so changes to it show in the tree.
     */
    public static Node findNode(JSONObject data, int type) {
        JSONObject found = findNodeJson(data, type);
        return found == null ? null : DebugModule.buildNode(null, found);
    }

    private static JSONObject findNodeJson(JSONObject parent, int type) {
        JSONArray nodes = parent == null ? null : parent.getJSONArray("nodes");
        if (nodes == null) {
            return null;
        }
        for (Object item : nodes) {
            if (item instanceof JSONObject) {
                JSONObject node = (JSONObject) item;
                if (node.getIntValue("type") == type) {
                    return node;
                }
                JSONObject inner = findNodeJson(node, type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * The page's edge AI (re-ranking) service: the one the page offers (see ProxyManager), else a
     * fresh one that decides by the remote switch and the play mode alone.
     */
    public static com.youku.newdetail.edgeai.EdgeAIService getEdgeAIService(String pageCode) {
        Object service = com.youku.onepage.service.core.ProxyManager.getInstance()
                .getService(pageCode, com.youku.newdetail.edgeai.EdgeAIService.class.getName());
        if (service instanceof com.youku.newdetail.edgeai.EdgeAIService) {
            return (com.youku.newdetail.edgeai.EdgeAIService) service;
        }
        return new com.youku.newdetail.edgeai.EdgeAIServiceImpl();
    }

    public static com.youku.newdetail.edgeai.EdgeAIService getEdgeAIServiceForActivity(Activity activity) {
        return getEdgeAIService(app.core.onepage.page.ActivityPage.resolvePageCode(activity));
    }

    /** Removes the first node of the given type under the parsed node; true when one was removed. */
    public static boolean removeNode(Node parent, int type) {
        if (parent == null || parent.getChildren() == null) {
            return false;
        }
        java.util.Iterator<Node> iterator = parent.getChildren().iterator();
        while (iterator.hasNext()) {
            Node child = iterator.next();
            if (child != null && child.getType() == type) {
                iterator.remove();
                return true;
            }
            if (removeNode(child, type)) {
                return true;
            }
        }
        return false;
    }

    public static Node extractNode(JSONObject data, Integer type) {
        return type == null ? null : extractNode(data, type.intValue());
    }

    /** Removes every node of the given type from the data's node tree. */
    public static void extractNodeStrict(JSONObject data, int type) {
        removeNode(data, type, true);
    }

    private static JSONObject removeNode(JSONObject parent, int type, boolean all) {
        if (parent == null) {
            return null;
        }
        JSONArray nodes = parent.getJSONArray("nodes");
        if (nodes == null) {
            return null;
        }
        JSONObject first = null;
        for (int i = 0; i < nodes.size(); i++) {
            Object item = nodes.get(i);
            if (!(item instanceof JSONObject)) {
                continue;
            }
            JSONObject node = (JSONObject) item;
            if (node.getIntValue("type") == type) {
                nodes.remove(i);
                if (!all) {
                    return node;
                }
                if (first == null) {
                    first = node;
                }
                i--;
                continue;
            }
            JSONObject inner = removeNode(node, type, all);
            if (inner != null) {
                if (!all) {
                    return inner;
                }
                if (first == null) {
                    first = inner;
                }
            }
        }
        return first;
    }

    /**
     * Copies the response's "global" block into the config of each top-level node (keys a node
     * sets itself win), so modules built from the response see the page-wide settings.
     */
    public static void applyGlobalConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject global = data.getJSONObject("global");
        JSONArray nodes = data.getJSONArray("nodes");
        if (global == null || nodes == null) {
            return;
        }
        for (Object item : nodes) {
            if (!(item instanceof JSONObject)) {
                continue;
            }
            JSONObject node = (JSONObject) item;
            JSONObject config = node.getJSONObject("config");
            if (config == null) {
                config = new JSONObject();
                node.put("config", config);
            }
            for (Map.Entry<String, Object> entry : global.entrySet()) {
                if (!config.containsKey(entry.getKey())) {
                    config.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public static PipConfigBean parsePipConfig(JSONObject config) {
        return PipConfigBean.parseData(config);
    }

    /** The select tabs of the page from their JSON array; null when absent or malformed. */
    public static List<DetailSelectTabData> parseSelectTabs(String tabsJson) {
        if (TextUtils.isEmpty(tabsJson)) {
            return null;
        }
        try {
            return JSON.parseArray(tabsJson, DetailSelectTabData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The tabs of a tab config (its "tabs" array); null when it has none. */
    public static List<DetailTabData> createDetailTabDataList(JSONObject tabConfig) {
        if (tabConfig == null) {
            return null;
        }
        JSONArray tabs = tabConfig.getJSONArray("tabs");
        if (tabs == null) {
            return null;
        }
        return tabs.toJavaList(DetailTabData.class);
    }

    // ---------------------------------------------------------------- items

    private static String videoIdOf(Object item) {
        if (item instanceof ComponentItem) {
            Object property = ((ComponentItem) item).getProperty();
            if (property instanceof DetailBaseItemValue) {
                return ((DetailBaseItemValue) property).getVideoId();
            }
        }
        return null;
    }

    /** The position of the item playing the video, or -1. */
    public static int findVideoIndex(List<? extends ComponentItem> items, String videoId) {
        if (items == null || TextUtils.isEmpty(videoId)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (videoId.equals(videoIdOf(items.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfVideo(List<? extends ComponentItem> items, String videoId) {
        return findVideoIndex(items, videoId);
    }

    /** The position of the video, else of the fallback video (the session's one), else -1. */
    public static int findVideoItemIndex(List<? extends ComponentItem> items, String videoId, String fallbackVideoId) {
        int index = findVideoIndex(items, videoId);
        if (index < 0 && !TextUtils.isEmpty(fallbackVideoId)) {
            index = findVideoIndex(items, fallbackVideoId);
        }
        return index;
    }

    public static FeedPlayerItemData getFeedPlayerItemData2(ComponentItem item) {
        if (item != null && item.getProperty() instanceof FeedPlayerItemValue) {
            return ((FeedPlayerItemValue) item.getProperty()).getFeedPlayerItemData();
        }
        return null;
    }

    /** A value of the feed item's "extend" map, or null. */
    public static String getFeedExtra(ComponentItem item, String key) {
        FeedPlayerItemData data = getFeedPlayerItemData2(item);
        if (data == null || data.extend == null) {
            return null;
        }
        return data.extend.get(key);
    }

    /** The feed item's own cut mode, which overrides the page's. */
    public static String getDefaultFeedExtra(ComponentItem item) {
        return getFeedExtra(item, "cutMode");
    }

    // ---------------------------------------------------------------- images

    /** Rounds the image's corners (6dp). */
    public static void applyCornerRadius(View view) {
        if (view != null) {
            YKImageView.setViewRoundedCorner(view, dp2px(view.getContext(), 6), 1f);
        }
    }

    /** Playlist covers: cropped to fill, with rounded corners. */
    public static void applyImageStyle(YKImageView view) {
        if (view == null) {
            return;
        }
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        applyCornerRadius(view);
    }

    private static OkHttpClient client() {
        if (httpClient == null) {
            synchronized (DetailUtils.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
            }
        }
        return httpClient;
    }

    public static void loadImage(TUrlImageView view, String url) {
        if (view == null) {
            return;
        }
        if (placeholderDrawable != null) {
            view.setPlaceHoldForeground(placeholderDrawable);
        }
        view.setImageUrl(url);
    }

    public static void loadPlaceholderImage(TUrlImageView view, String url, int placeholderResId) {
        if (view == null) {
            return;
        }
        view.setPlaceHoldImageResId(placeholderResId);
        view.setImageUrl(url);
    }

    public static void refreshImageView(TUrlImageView view) {
        if (view != null) {
            view.reload();
        }
    }

    /**
     * Downloads the image off the main thread and hands the drawable to the callback on the
     * main thread, keyed by its url; a failed download calls onFail.
     */
    public static void loadDrawable(final String url, final DrawableCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        IO.execute(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    Response response = client().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful() && response.body() != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            if (bitmap != null) {
                                Context context = DebugConfig.getContext();
                                drawable = context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
                            }
                        }
                    } finally {
                        response.close();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "loadDrawable failed: " + url, e);
                }
                final Drawable result = drawable;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onDrawableReady(url, result);
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        });
    }

    public static void startDownloadTask(String url, DrawableCallback callback) {
        loadDrawable(url, callback);
    }

    public static void loadAtmosphereBg(String url, DrawableCallback callback) {
        loadDrawable(url, callback);
    }

    // ---------------------------------------------------------------- player views

    public static boolean isFullScreenMode(PlayerContext playerContext) {
        return playerContext != null && ModeManager.isFullScreen(playerContext);
    }

    /**
     * Moves the player's container view into the given container at the index, with the given
     * size; -1 means the end for the index and match_parent for the sizes.
     */
    public static void attachPlayerView(ViewGroup container, PlayerContext playerContext, int width, int height, int index) {
        if (container == null || playerContext == null) {
            return;
        }
        View playerView = playerContext.getPlayerContainerView();
        if (playerView == null) {
            return;
        }
        if (playerView.getParent() == container) {
            return;
        }
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        int at = index < 0 || index > container.getChildCount() ? -1 : index;
        container.addView(playerView, at, new ViewGroup.LayoutParams(width, height));
    }

    // ---------------------------------------------------------------- RecyclerView

    public static void removeItemDecorations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    public static void clearItemDecorations(RecyclerView recyclerView) {
        removeItemDecorations(recyclerView);
    }

    public static void notifyDataSetChangedSafely(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (adapter == null) {
            return;
        }
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(new RecyclerViewAdapterTask(recyclerView, adapter));
            return;
        }
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.w(TAG, "notifyDataSetChanged failed", e);
        }
    }

    private static boolean isVertical(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm != null && lm.canScrollVertically();
    }

    /** Scrolls so the item at the position sits in the middle of the list. */
    public static void scrollToPositionCentered(RecyclerView recyclerView, int position) {
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            recyclerView.scrollToPosition(position);
            return;
        }
        boolean vertical = isVertical(recyclerView);
        int size = vertical ? recyclerView.getHeight() : recyclerView.getWidth();
        int itemSize = 0;
        View child = recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0) : null;
        if (child != null) {
            itemSize = vertical ? child.getHeight() : child.getWidth();
        }
        ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, Math.max(0, (size - itemSize) / 2));
    }

    public static void smoothScrollToPositionCentered(RecyclerView recyclerView, int position) {
        if (recyclerView == null || position < 0 || recyclerView.getLayoutManager() == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }

    public static void scrollToPositionDelayed(RecyclerView recyclerView, int position, long delayMillis) {
        postScrollToPosition(recyclerView, position, delayMillis);
    }

    public static void scrollToPositionDelayed(RecyclerView recyclerView, int position, int delayMillis) {
        postScrollToPosition(recyclerView, position, (long) delayMillis);
    }

    /** Posts a centered scroll and returns the posted task so the caller can cancel it. */
    public static Runnable postScrollToPosition(RecyclerView recyclerView, int position, long delayMillis) {
        if (recyclerView == null) {
            return null;
        }
        Runnable task = new RecyclerViewScrollTask(recyclerView, position);
        recyclerView.postDelayed(task, delayMillis);
        return task;
    }

    public static void scrollWithOffset(RecyclerView recyclerView, int position, int offset) {
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    // ---------------------------------------------------------------- accessibility

    /** Moves the screen reader's focus to the view (as a tap on it with the reader on does). */
    public static void performAccessibilityClick(View view) {
        if (view != null) {
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
    }

    /**
     * An episode cell: its number or title, with "正在播放" when it is the selected (playing) one
     * and "有角标" when it carries a corner mark.
     */
    public static void setEpisodeDescription(View itemView, Object mark, String text, boolean selected) {
        if (itemView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        if (mark != null) {
            sb.append("，有角标");
        }
        if (selected) {
            sb.append("，正在播放");
        }
        itemView.setContentDescription(sb.toString());
    }

    public static void bindItemDescription(View itemView, Object mark, String text, boolean selected) {
        setEpisodeDescription(itemView, mark, text, selected);
    }

    /** Describes a bottom-bar button (any item type) by its text. */
    public static void setAccessibilityForButton(View view, Object item, String text) {
        if (view == null) {
            return;
        }
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setContentDescription(text == null ? "" : text);
    }

    /** The cache button: its text, said to be unavailable while caching is disabled. */
    public static void setCacheAccessibility(View view, Object item, String text, DetailFunctionBar.CacheState state) {
        String description = text == null ? "" : text;
        if (state == DetailFunctionBar.CacheState.DISABLE) {
            description = description + "，不可用";
        }
        setAccessibilityForButton(view, item, description);
    }

    /**
     * The layout switch of a list title: describes what a tap switches to; after a switch, moves
     * the reader's focus back to it and announces the new mode.
     */
    public static void setFocusDescription(CardTitleHelper helper, boolean bigMode, boolean switched) {
        if (helper == null || helper.tertiaryInfo == null) {
            return;
        }
        View view = helper.tertiaryInfo;
        view.setContentDescription(bigMode ? "切换到列表模式" : "切换到大图模式");
        if (switched) {
            view.postDelayed(new AccessibilityModeSwitchTask(view, bigMode), 300L);
        }
    }

    public static void setAccessibilityText(View view, String text) {
        if (view != null) {
            view.setContentDescription(text);
        }
    }

    public static void setAccessibilityTitle(View view, String title) {
        setAccessibilityText(view, title);
    }

    /** The description is the text; an empty text takes the view out of accessibility. */
    public static void setAccessibilityByText(View view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setContentDescription(text);
        }
    }

    public static void setAccessibilityIgnored(View... views) {
        setNotImportantForAccessibility(views);
    }

    public static void setNotImportantForAccessibility(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    /** Hides the view and everything inside it from accessibility. */
    public static void setAccessibilityHidden(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public static void hideFromAccessibility(View view) {
        setAccessibilityHidden(view);
    }

    public static void setFocusableAccessible(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setFocusable(true);
                view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    public static void setDescriptionIfAccessible(View view, String text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setContentDescription(text);
        }
    }

    public static void setDescriptionOrEmpty(View view, String text) {
        if (view != null) {
            view.setContentDescription(text == null ? "" : text);
        }
    }

    /** The non-empty parts joined with a comma, as one spoken text. */
    public static String buildAccessibleText(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + "，" + second;
    }

    public static void setTitleDescription(View view, String title) {
        setAccessibilityByText(view, title);
    }

    public static void setLabelDescription(View view, String label) {
        setAccessibilityByText(view, label);
    }

    public static void setMarkedDescription(View view, String text) {
        setAccessibilityByText(view, text);
    }

    /** After a rotation, lets accessibility services read the re-laid-out page again. */
    public static void updateAccessibilityOnRotate(final View root, Configuration configuration) {
        if (root == null || configuration == null) {
            return;
        }
        root.post(new Runnable() {
            @Override
            public void run() {
                root.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            }
        });
    }

    // ---------------------------------------------------------------- views

    /** Draws the children of the group in grey, except the one with the excluded id. */
    public static void setGrayscaleChildren(ViewGroup group, int excludedId) {
        if (group == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() != excludedId) {
                child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }

    /** Undoes setGrayscaleChildren for the same group. */
    public static void resetLayerType(ViewGroup group, int excludedId) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() != excludedId) {
                child.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    // ---------------------------------------------------------------- settings pages

    /** Opens the system's picture-in-picture settings of this app. */
    public static void openPipSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", uri));
        } catch (Exception e) {
            openPermissionSettings(activity);
        }
    }

    /** Opens this app's details page in the system settings. */
    public static void openPermissionSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            Log.w(TAG, "openPermissionSettings failed", e);
        }
    }

    /** Components being re-rendered after a uiMode (day/night) change, until their adapter was notified. */
    private static final java.util.Set<app.core.arch.model.ModuleComponent> modeChangedComponents =
            java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(
                    new java.util.WeakHashMap<app.core.arch.model.ModuleComponent, Boolean>()));

    /** Marks (or clears) the component as being re-rendered for a new uiMode. */
    public static void setCurrentModeChanged2(app.core.arch.model.ModuleComponent component, boolean changed) {
        if (component == null) {
            return;
        }
        if (changed) {
            modeChangedComponents.add(component);
        } else {
            modeChangedComponents.remove(component);
        }
    }

    /** Whether the component is being re-rendered for a new uiMode. */
    public static boolean isCurrentModeChanged(app.core.arch.model.ModuleComponent component) {
        return component != null && modeChangedComponents.contains(component);
    }

    /** Rebuilds the component's items from its nodes, so they bind again with the new mode's colours. */
    public static void prepareRenderItems(app.core.arch.model.ModuleComponent component) {
        if (component != null) {
            component.createItems();
        }
    }

    /** The page's episode list card value (type 10013), found through the page's card list; null without one. */
    public static com.youku.detail.dto.anthology.AnthologyComponentValue getAnthologyValue(app.detail.activity.ActivityData2 host) {
        if (host == null || !(host.getPresenterProvider() instanceof detail.playerbridge.DetailPageComponents)) {
            return null;
        }
        Object controller = ((detail.playerbridge.DetailPageComponents) host.getPresenterProvider()).getPlaybackController();
        if (!(controller instanceof detail.scenes.cmsfragment.ActivityStateController)) {
            return null;
        }
        app.core.arch.model.ModuleComponent component = ((detail.scenes.cmsfragment.ActivityStateController) controller).eventBridge.getComponent(10013);
        Object value = component == null ? null : component.getProperty();
        return value instanceof com.youku.detail.dto.anthology.AnthologyComponentValue
                ? (com.youku.detail.dto.anthology.AnthologyComponentValue) value : null;
    }
}
