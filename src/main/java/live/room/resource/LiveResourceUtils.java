/*
 * Static helpers for the live room. They read feature switches from the remote, dynamic and static
 * config services; find, check and delete prefetched files under the app files directory; download
 * and cache series cover images; and send alarm, click and show tracking events. The prefetch
 * methods call initPaths first, which fills two shared static path fields once and then reuses
 * them. Prefetched content for a resource type sits in a subfolder named after that type. Config
 * lookups call Dsl.getService on every call and return fixed values when a service is absent.
 */
package live.room.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.downloader.core.DownloadManager2;
import app.engine.Engine;
import app.pip.state.ResponsiveLayout;
import app.core.debug.api.config.DebugConfig;
import app.toast.ToastUtil2;
import appbundle.env.ApmUtils;
import app.fold.state.ResponsiveStateManager;
import app.fold.util.DisplayUtils;
import common.collection.ListUtils;
import live.multilook.CachePathProvider;
import live.multilook.download.CoverDownloadCallback;
import live.multilook.download.CoverLoadListener;
import live.multilook.download.DefaultCoverDownloadTask;
import live.prefetch.data.PrefetchData;
import live.prefetch.resource.AnimationResourceManager;
import live.prefetch.resource.PrefetchItem;

import app.youku.prefetch.listener.PrefetchResult;

import c.i0.k.d.d_2;

import com.taobao.downloader.api.Request;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.live.animation.AnimationFileType;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IDynamicConfig;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.config.IStaticConfig;
import com.youku.live.dsl.config.OptConfigUtils;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.livesdk.resource.resource.YKLPrefetchManager;
import com.youku.live.livesdk.util.LiveAppAlarmUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveResourceUtils {
    public static String defaultName;
    public static String defaultPath;
    /**
     * Null until initPaths resolves it from the app context; after that it is reused unchanged.
     */
    public static String filesDirPath = null;
    /**
     * The files directory path, then a separator, then "prefetched_contents"; every per-type
     * prefetch folder is created beneath it.
     */
    public static String prefetchDirPath = null;

    /**
     * Looks up the MD5 of the gift id in the animation resource manager's "youku" group and takes
     * the first returned path. Appending the md5 and "mp4" extension only makes the path longer,
     * so the answer depends only on whether that first path is non-empty. An empty gift id returns
     * false.
     */
    public static boolean hasCachedAnimation(String giftId, boolean isDynamic) {
        if (TextUtils.isEmpty(giftId)) {
            return false;
        }
        String urlMd5 = ListUtils.md5(giftId);
        String path = null;
        AnimationFileType fileType = AnimationFileType.TYPE_SVGA;
        if (!TextUtils.isEmpty("mp4") && !"mp4".equals(fileType.getFileName())) {
            if ("mp4".equals(AnimationFileType.TYPE_LOTTIE.getFileName())) {
                fileType = AnimationFileType.TYPE_LOTTIE;
            }
        }
        AnimationResourceManager manager = AnimationResourceManager.getInstance();
        fileType.getFileName();
        List<String> paths = manager.getFilePaths("youku", urlMd5);
        if (paths != null && paths.size() > 0) {
            path = paths.get(0);
        }
        if (!TextUtils.isEmpty(path)) {
            path = MiscUtils.concatAll(path, "/", urlMd5, ".", "mp4");
        }
        return !TextUtils.isEmpty(path);
    }

    /**
     * Only the exact string "1" under module live_platform_cp turns this on; when the remote
     * config service is absent, the switch counts as enabled.
     */
    public static boolean isFastPlayEnabled() {
        IRemoteConfig configDSL = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        if (configDSL != null) {
            return "1".equals(configDSL.getString("live_platform_cp", "fastplay", "1"));
        }
        return true;
    }

    /**
     * Follows the same rule as isFastPlayEnabled, reading the "preplay" key.
     */
    public static boolean isPrePlayEnabled() {
        IRemoteConfig configDSL = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        if (configDSL != null) {
            return "1".equals(configDSL.getString("live_platform_cp", "preplay", "1"));
        }
        return true;
    }

    /**
     * Strips any directory part, then everything from the last dot. Examples: "a/b/clip.mp4" gives
     * "clip", "archive.tar.gz" gives "archive.tar", "dir.v2/file" gives "file". Null or empty
     * input gives null.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (!fileName.contains("/")) {
            return fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
        }
        String fileName2 = fileName.substring(fileName.lastIndexOf("/") + 1);
        if (fileName2.contains(".")) {
            return fileName2.substring(0, fileName2.lastIndexOf("."));
        }
        return fileName2;
    }

    /**
     * Does nothing for a null type or when the engine reports alarms disabled. The extra text is
     * sent under "extraMsg" only when it is non-empty, and the code is sent as its decimal string.
     */
    public static void sendSunfireAlarm(LiveAppAlarmUtils.SunfireAlarmType type, String id, String extra) {
        if (type == null || Engine.getInstance().isAlarmDisabled()) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        if (!TextUtils.isEmpty(extra)) {
            extras.put("extraMsg", extra);
        }
        Dsl.getService(ILiveAlarm.class).alarm(type.getBizType(), String.valueOf(type.getCode()), id, extras);
    }

    /**
     * With no existing metadata, the item is named by path, has no meta and has expiry -1.
     * Otherwise it keeps the existing name, meta and expiry and points only the file path at
     * contentFilePath.
     */
    public static PrefetchResult.PrefetchItem createContentItem(String path, String contentFilePath, PrefetchResult.PrefetchItem content) {
        initPaths();
        return content == null ? new PrefetchResult.PrefetchItem(path, contentFilePath, null, -1L) : new PrefetchResult.PrefetchItem(content.name, contentFilePath, content.meta, content.expireTime);
    }

    /**
     * Resolves both fields whenever either is null, so the app context must be available on the
     * first call; later calls return immediately.
     */
    public static void initPaths() {
        if (filesDirPath == null || prefetchDirPath == null) {
            filesDirPath = AppContext.getAppContext().getFilesDir().getAbsolutePath();
            prefetchDirPath = MiscUtils.appendAndBuild(new StringBuilder().append(filesDirPath), File.separatorChar, "prefetched_contents");
        }
    }

    /**
     * Recursively deletes files but leaves every directory in place, dir itself included, and
     * ignores the delete results. A missing or empty dir is left as it is.
     */
    public static void clearDirectoryContents(File dir) {
        File[] files;
        if (dir.exists() && (files = dir.listFiles()) != null && files.length > 0) {
            for (File temp : files) {
                if (temp.isDirectory()) {
                    clearDirectoryContents(temp);
                } else {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Two modes. With a path, it checks that single file under prefetchDirPath/resType and returns
     * null, not an empty result, when its metadata has expired. A file with no metadata is still
     * returned. With a null path, it returns every unexpired listed entry whose file exists. An
     * expireTime of 0 means the entry never expires; for example, expireTime 1000 with now 2000
     * counts as expired.
     */
    public static PrefetchResult getPrefetchedData(String resType, String path) {
        initPaths();
        StringBuilder sb = new StringBuilder();
        initPaths();
        String prefetchedContentDirPath = MiscUtils.appendAndBuild(sb.append(prefetchDirPath), File.separatorChar, resType);
        PrefetchResult result = new PrefetchResult();
        long now = System.currentTimeMillis();
        if (path != null) {
            File file = new File(prefetchedContentDirPath, path);
            if (file.exists()) {
                PrefetchResult.PrefetchItem content = YKLPrefetchManager.getInstance().getPrefetchContent(resType, path);
                if (content != null && content.expireTime != 0 && content.expireTime < now) {
                    return null;
                }
                result.items.add(createContentItem(path, file.getAbsolutePath(), content));
            }
        } else {
            PrefetchData data = YKLPrefetchManager.getInstance().getPrefetchData(resType);
            if (data != null) {
                // The loop runs over a clone, so changes to the manager's list during iteration do
                // not affect it. The cast needs data.contents to be an ArrayList.
                List<PrefetchResult.PrefetchItem> contents = (List<PrefetchResult.PrefetchItem>) ((ArrayList) data.contents).clone();
                if (contents != null && contents.size() > 0) {
                    for (PrefetchResult.PrefetchItem content2 : contents) {
                        if (content2 != null && (content2.expireTime == 0 || content2.expireTime >= now)) {
                            File file2 = new File(prefetchedContentDirPath, content2.name);
                            if (file2.exists()) {
                                result.items.add(createContentItem(content2.name, file2.getAbsolutePath(), content2));
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds a trailing separator if there is none, then deletes children depth first and stops with
     * false at the first failure. The directory itself is removed only after every child has gone.
     * Returns false when the path is not an existing, listable directory.
     */
    public static boolean deleteDirectory(String dirPath) {
        String separator = File.separator;
        String path = !dirPath.endsWith(separator) ? MiscUtils.concat(dirPath, separator) : dirPath;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        boolean flag = true;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        return file.delete();
    }

    /**
     * True only when the path names an existing regular file and the delete succeeds; directories
     * and missing paths give false.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        boolean flag = false;
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Chooses file or recursive directory deletion by what is on disk; a missing path gives false
     * without any deletion.
     */
    public static boolean deletePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        }
        return deleteDirectory(path);
    }

    /**
     * Divides the long side by the short side in dp. For example, 1280x800 gives 1.6, which fails
     * the 1.5 limit, while 1024x768 gives about 1.33, which passes. The width must also be above
     * the wide-screen threshold.
     */
    public static boolean isScreenAspectSuitable(Context ctx) {
        float screenWidth = ResponsiveStateManager.getInstance().getWidthDp(ctx);
        float screenHeight = ResponsiveStateManager.getInstance().getHeightDp(ctx);
        float screenAspect = Math.max(screenHeight, screenWidth) / Math.min(screenHeight, screenWidth);
        return screenWidth > ResponsiveLayout.getWideScreenThreshold() && screenAspect <= 1.5f;
    }

    /**
     * A null context fails; otherwise the device must be a tablet and also pass the aspect check.
     */
    public static boolean isDeviceSuitableForPrefetch(Context ctx) {
        if (ctx == null) {
            return false;
        }
        return DisplayUtils.isTablet(ctx) && isScreenAspectSuitable(ctx);
    }

    /**
     * Returns the items that still need fetching. An item counts when its name is absent on disk,
     * names a plain file, or names an empty folder. Null entries and blank names are skipped, and
     * a null or empty input list gives an empty list.
     */
    public static List<PrefetchItem> filterMissingFiles(String resType, List<PrefetchItem> prefetchItems) {
        initPaths();
        List<PrefetchItem> missingItems = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        initPaths();
        String folderPath = MiscUtils.appendAndBuild(sb.append(prefetchDirPath), File.separatorChar, resType);
        if (prefetchItems != null && prefetchItems.size() > 0) {
            for (PrefetchItem item : prefetchItems) {
                if (item != null && !TextUtils.isEmpty(item.fileName)) {
                    File file = new File(folderPath, item.fileName);
                    if (file.exists()) {
                        if (file.isDirectory()) {
                            // an empty folder counts as missing and is removed
                            if (file.list() != null && file.list().length == 0) {
                                deleteDirectory(file.getAbsolutePath());
                                missingItems.add(item);
                            }
                        } else if (!file.isDirectory()) {
                            missingItems.add(item);
                        }
                    } else {
                        missingItems.add(item);
                    }
                }
            }
        }
        return missingItems;
    }

    /**
     * The cache directory and the fixed file name are joined directly, with no separator added
     * between them.
     */
    public static String getDefaultSeriesCoverPath() {
        String path = CachePathProvider.getCachePath() + "default_series_cover.png";
        if (MiscUtils.fileExists(path)) {
            return path;
        }
        // fetch the cover in the background; the path is returned either way
        Dsl.getService(ILiveThreadFactory.class).excute(new DefaultCoverDownloadTask());
        return path;
    }

    /**
     * The cache name is the MD5 of the url plus ".png". When that file exists, its path is
     * returned at once. Otherwise a GET download into the cache directory is queued, and the same
     * path is returned before the file has been written. Results of the download go to the
     * CoverDownloadCallback built from url, listener and height.
     */
    public static String loadSeriesCover(String url, int specificHeight, CoverLoadListener listener) {
        String tag = ToastUtil2.TAG;
        String fileName = ListUtils.md5(url) + ".png";
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        String url2 = CachePathProvider.getCachePath() + fileName;
        if (MiscUtils.fileExists(url2)) {
            return url2;
        }
        Request.Method method = Request.Method.GET;
        Request.Priority priority = Request.Priority.NORMAL;
        Request.Network mobileNetwork = Request.Network.MOBILE;
        // Empty strings are turned into null here, so the request never carries an empty url, name
        // or cache directory.
        String requestUrl = !TextUtils.isEmpty(url) ? url : null;
        String requestName = TextUtils.isEmpty(fileName) ? null : fileName;
        String cachePath = CachePathProvider.getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = null;
        }
        Request.Network noneNetwork = Request.Network.NONE;
        Request.Network defaultNetwork = noneNetwork != null ? noneNetwork : mobileNetwork;
        CoverDownloadCallback callback = new CoverDownloadCallback(url, listener, specificHeight);
        Request request = new Request();
        request.c_4 = requestUrl;
        request.m = requestName;
        request.n = null;
        request.o = 0L;
        request.p = null;
        request.q = null;
        request.r = cachePath;
        request.t = true;
        request.u = false;
        request.v = true;
        request.w = true;
        request.x = null;
        request.y = method;
        request.z = priority;
        request.A = defaultNetwork;
        request.D = null;
        request.B = callback;
        request.E = null;
        try {
            // Sets up the shared download manager with the application context on first use. If
            // the downloader is still null after that, the request is not sent, and exceptions are
            // printed and swallowed.
            DownloadManager2 downloadManager2 = DownloadManager2.Holder.INSTANCE;
            if (downloadManager2.downloader == null) {
                downloadManager2.init(DebugConfig.getApplicationContext(), null);
            }
            d_2 downloader2 = DownloadManager2.Holder.INSTANCE.downloader;
            if (downloader2 != null) {
                downloader2.b(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url2;
    }

    /**
     * Only "1" under module YKLive enables batch downloads on the mobile network; an absent
     * service leaves "0", which means off.
     */
    public static boolean isBatchDownloadIn4GEnabled() {
        IConfigBase dynamicConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        String result = "0";
        if (dynamicConfig != null) {
            result = dynamicConfig.getString("YKLive", "resource_batch_download_in_4G", "0");
        }
        return !TextUtils.isEmpty(result) && result.compareTo("1") == 0;
    }

    /**
     * Same rule for single downloads. An absent service leaves the empty string, which also reads
     * as off.
     */
    public static boolean isDownloadIn4GEnabled() {
        IConfigBase dynamicConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        String result = "";
        if (dynamicConfig != null) {
            result = dynamicConfig.getString("YKLive", "resource_download_in_4G", "0");
        }
        return !TextUtils.isEmpty(result) && result.compareTo("1") == 0;
    }

    /**
     * Tries the dynamic config, then the static config, then defValue; a null value or a missing
     * service passes on to the next source. An empty string from a service is kept and does not
     * trigger the default.
     */
    public static String getDynamicConfigString(String module, String key, String defValue) {
        IDynamicConfig dynamicConfig = (IDynamicConfig) Dsl.getService(IDynamicConfig.class);

        String value;
        if (dynamicConfig != null) {
            value = dynamicConfig.getString(module, key, null);
        } else {
            value = null;
        }
        if (value == null) {
            IStaticConfig staticConfig = (IStaticConfig) Dsl.getService(IStaticConfig.class);
            if (staticConfig != null) {
                value = staticConfig.getString(module, key, null);
            }
        }
        return value != null ? value : defValue;
    }

    /**
     * A missing remote service returns an empty string, not defValue. Callers that compare against
     * "1" therefore read it as off, even when their default is "1".
     */
    public static String getRemoteConfigString(String module, String key, String defValue) {
        IRemoteConfig configDSL = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        if (configDSL == null) {
            return "";
        }
        return configDSL.getString(module, key, defValue);
    }

    /**
     * Lowercases the url and checks it against a fixed list of web and app-scheme prefixes; null
     * or empty input gives false.
     */
    public static boolean isIlpRoomUrl(String url) {
        String url2 = url != null ? url.toLowerCase() : null;
        return !TextUtils.isEmpty(url2) && (url2.startsWith("http://vku.youku.com/live/ilproom") || url2.startsWith("https://vku.youku.com/live/ilproom") || url2.startsWith("youku://ilproom") || url2.startsWith("http://vku.youku.com/live/ilproom/") || url2.startsWith("https://vku.youku.com/live/ilproom/") || url2.startsWith("youku://ilproom/"));
    }

    /**
     * Uses the same case-insensitive prefix check with a different prefix list.
     */
    public static boolean isLaifengRoomUrl(String url) {
        String url2 = url != null ? url.toLowerCase() : null;
        return !TextUtils.isEmpty(url2) && (url2.startsWith("http://v.laifeng.com") || url2.startsWith("https://v.laifeng.com") || url2.startsWith("laifeng://room") || url2.startsWith("youku://v.laifeng.com") || url2.startsWith("youku://laifeng/live/room") || url2.startsWith("lfsdk://room"));
    }

    /**
     * Always off on the ultra-low and low device levels. Other devices follow the remote switch,
     * which defaults to "0".
     */
    public static boolean isTinyWindowSeamlessEnabled() {
        DeviceEvaluator.DeviceLevel level = ApmUtils.getDeviceLevel();
        return level != DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && level != DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_LOW && "1".equals(getRemoteConfigString("live_channel_player", "live_tiny_window_open_seamless", "0"));
    }

    /**
     * The default of "1" applies only when the service is present; a missing service makes this
     * false.
     */
    public static boolean isOneChannelPlayerEnabled() {
        return "1".equals(getRemoteConfigString("live_channel_player", "live_channel_use_one_player", "1"));
    }

    public static boolean isStartPlayOptEnabled() {
        return "1".equals(getRemoteConfigString("live_channel_player", "live_start_play_opt", "1"));
    }

    /**
     * Needs the global optimisation switch and the named flag, which defaults to true.
     */
    public static boolean isAlroNexPreLoaderEnabled() {
        return OptConfigUtils.isOpenOpt() && OptConfigUtils.getConfig("supportAlroNexPreLoader", true);
    }

    public static boolean isPageMonitorTaskEnabled() {
        return OptConfigUtils.isOpenOpt() && OptConfigUtils.getConfig("supportPageMonitorTask", true);
    }

    /**
     * Horizontal maps to "hplayer" and vertical to "fplayer". Live playback sends pay "1" and
     * replay sends "2". videolocation is playbackSpeed plus one, so 0 becomes "1". The mode is
     * turned into text by getTypeName.
     */
    public static void trackPerspectiveClick(String liveId, String type, String name, int mode, boolean isHorizon, boolean isPlayback, int playbackSpeed, String isMultiMode) {
        Map<String, String> args = MiscUtils.hashMapOf("spm", "a2h08.8176999.secret.perspectiveclick", "liveid", liveId);
        args.put("sceneid", name);
        args.put("screenid", type);
        args.put("type", getTypeName(mode));
        args.put("multitype", isMultiMode);
        if (isHorizon) {
            args.put("direction", "hplayer");
        } else {
            args.put("direction", "fplayer");
        }
        if (!isPlayback) {
            args.put("pay", "1");
        } else {
            args.put("pay", "2");
        }
        args.put("videolocation", String.valueOf(playbackSpeed + 1));
        Dsl.getService(IUserTracker.class).track4Click("page_youkulive", "secret_perspectiveclick", args);
    }

    /**
     * Builds the visual angle arguments shared with trackVisualAngleShow and sends them as a click
     * event.
     */
    public static void trackVisualAngleClick(String liveId, String screenId, int roomType, boolean isHorizon, String multiScreen) {
        Map<String, String> args = MiscUtils.hashMapOf("spm", "a2h08.8176999.secret.visualangle", "liveid", liveId);
        args.put("screenid", screenId);
        args.put("type", getTypeName(roomType));
        args.put("multitype", multiScreen);
        if (isHorizon) {
            args.put("direction", "hplayer");
        } else {
            args.put("direction", "fplayer");
        }
        Dsl.getService(IUserTracker.class).track4Click("page_youkulive", "secret_visualangle", args);
    }

    /**
     * Builds the same arguments as trackPerspectiveClick, under the same spm, but reports them as
     * a show event instead of a click.
     */
    public static void trackPerspectiveShow(String liveId, String screenId, String name, int mode, boolean isHorizon, boolean isPlayback, int playbackSpeed, String multiScreen) {
        Map<String, String> args = MiscUtils.hashMapOf("spm", "a2h08.8176999.secret.perspectiveclick", "liveid", liveId);
        args.put("screenid", screenId);
        args.put("sceneid", name);
        args.put("type", getTypeName(mode));
        args.put("multitype", multiScreen);
        if (isHorizon) {
            args.put("direction", "hplayer");
        } else {
            args.put("direction", "fplayer");
        }
        if (!isPlayback) {
            args.put("pay", "1");
        } else {
            args.put("pay", "2");
        }
        args.put("videolocation", String.valueOf(playbackSpeed + 1));
        Dsl.getService(IUserTracker.class).track4Show("page_youkulive", "secret_perspectiveclick", args);
    }

    /**
     * Builds the same arguments as trackVisualAngleClick but reports them as a show event.
     */
    public static void trackVisualAngleShow(String liveId, String screenId, int roomType, boolean isHorizon, String multiScreen) {
        Map<String, String> args = MiscUtils.hashMapOf("spm", "a2h08.8176999.secret.visualangle", "liveid", liveId);
        args.put("screenid", screenId);
        args.put("type", getTypeName(roomType));
        args.put("multitype", multiScreen);
        if (isHorizon) {
            args.put("direction", "hplayer");
        } else {
            args.put("direction", "fplayer");
        }
        Dsl.getService(IUserTracker.class).track4Show("page_youkulive", "secret_visualangle", args);
    }

    /**
     * Maps 1 to "live", 0 to "railer" and 2 to "review"; any other value gives an empty string.
     */
    public static String getTypeName(int type) {
        if (type == 1) {
            return "live";
        }
        if (type == 0) {
            return "railer";
        }
        if (type == 2) {
            return "review";
        }
        return "";
    }

    /**
     * Writes into the cache directory, creating it if needed, at compress quality 100. A null
     * bitmap or empty name does nothing. IO errors are printed, not thrown.
     */
    public static void saveBitmap(Bitmap bm, String filename, Bitmap.CompressFormat format) {
        if (bm == null || TextUtils.isEmpty(filename)) {
            return;
        }
        String dir = CachePathProvider.getCachePath();
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(dir, filename);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            bm.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // throws.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // close failures are ignored
                }
            }
        }
    }
}
