/*
 * Manages a native acceleration library: it decides which library file to load, verifies it,
 * starts the service, and resolves addresses through it. init is the entry point. It cleans the
 * app-private "libs" directory according to stored app version, stored CRC and debug properties,
 * then moves a downloaded upgrade into place. It stores the start parameters in fields and calls
 * loadSo, which loads the library file or the built-in one, runs startPcdn and then checkUpgrade.
 * Upgrade checks are throttled under a lock, and their results come back through UpgradeHandler,
 * which may queue a delayed recheck on a single-thread executor.
 */
package app.rennodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.edge.pcdn.PcdnAcc;

import device.info.DeviceInfoCache;
import app.common.helpers.MiscUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

public class PcdnManager {
    private static final String TLOG_FLAG = "";
    public String packageName = null;
    public String appVersionName = null;
    public String extraInfo = "";
    public String devModel = "default";
    /**
     * Default shown until checkUpgrade replaces it with the version reported by the loaded
     * library.
     */
    public String pcdnVersion = "9.5.0.0";
    /**
     * Guarded by lock. Its starting value of 0 makes the first shouldCheck call pass, because the
     * elapsed time since epoch far exceeds 300000 ms.
     */
    public long lastCheckTime = 0;
    public ReentrantLock lock = new ReentrantLock();
    public String soPath = "";
    public String newSoPath = "";
    /**
     * Static, so every instance in the process shares the cached load state; isSoLoaded sets and
     * clears it.
     */
    public static boolean soLoaded = false;
    public static boolean localVodLoaded = false;
    public static boolean apkDebuggable = false;
    public Context context;
    public String appKey;
    public String userId;
    public String filesDir;
    public String pid;
    public String extraParams;
    /**
     * Receives upgrade results. init creates it only if it is still null, so the same handler is
     * reused on later calls.
     */
    public Handler handler;
    /**
     * One worker thread, so queued PcdnWorker rechecks run one after another, never concurrently.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Routes a log line through the PcdnAcc bridge. Any Throwable, including an Error from the
     * bridge, is caught and reported through MiscUtils, so logging never throws to the caller.
     */
    public static void postLog(String tlog) {
        try {
            PcdnAcc.postFromNative(tlog, TLOG_FLAG, "", 1, 0);
        } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.newBuilder("printTlog get exception:"), TLOG_FLAG);
        }
    }

    // Allows an upgrade check at most once every 300 seconds.
    public final boolean shouldCheck() {
        try {
            lock.lock();
            long nowTimeStamp = new Date().getTime();
            String tlog = "nowTimestamp - checkTimestamp = " + (nowTimeStamp - lastCheckTime);
            postLog(tlog);
            // Remaining wait in milliseconds. Example: 120000 ms since the last allowed check
            // gives 300000 - 120000 = 180000 > 0, so the check is forbidden; at 300000 ms or more
            // the delta is ≤ 0 and the check is allowed.
            long timeDelta = 300000 - (nowTimeStamp - lastCheckTime);
            postLog("check timeinfo:" + "300 |" + timeDelta);
            if (timeDelta <= 0) {
                // The timestamp is refreshed only when a check is allowed, so forbidden calls do
                // not push the window further out.
                lastCheckTime = new Date().getTime();
                postLog("allow check");
                return true;
            } else {
                postLog("forbid check");
                return false;
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Reads the library version, then starts a separate thread running UpgradeTask if the throttle
     * permits. The task gets copies of the current field values and the handler that init sets up.
     */
    public void checkUpgrade() {
        try {
            // Throws if the native library is not usable. That Throwable, like one from starting
            // the thread, is caught below and only logged.
            pcdnVersion = PcdnAcc.getVersion();
            postLog("check,pcdn version:" + pcdnVersion);
            if (shouldCheck()) {
                Thread thread = new Thread(new UpgradeTask(context, appKey, pid, "", pcdnVersion, this.packageName, this.appVersionName, this.devModel, handler));
                thread.start();
            }
        } catch (Throwable e) {
            postLog("PcdnAcc check upgrade error");
            e.printStackTrace();
        }

    }

    /**
     * Computes CRC32 over the whole file in 512 KiB chunks, feeding only the cnt bytes actually
     * read each time. The result is the unsigned 32-bit value held in a long (0 to 4294967295); an
     * empty file yields 0.
     */
    public static long fileCrc32(String filepath) throws IOException {
        InputStream inStream = new BufferedInputStream(new FileInputStream(filepath));
        CRC32 crc32 = new CRC32();
        int cnt = 0;
        byte[] buffer = new byte[512 * 1024];
        while ((cnt = inStream.read(buffer)) != -1) {
            crc32.update(buffer, 0, cnt);
        }
        inStream.close();
        return crc32.getValue();
    }

    /**
     * A target of 0 or less, which is what init passes when no CRC is stored, deletes both files.
     * Otherwise only one file is checked: the new file if it exists, else the old one, and it is
     * deleted on mismatch. Returns -1 if reading fails, else 0.
     */
    public int verifySoCrc(long targetFileCrc32, File libFile, File libNewFile) {
        if (targetFileCrc32 <= 0) {
            postLog("SO CRC invalid,delete new and old so file");
            if (libNewFile.exists()) {
                libNewFile.delete();
                postLog("SO CRC invalid,delete new file:" + libNewFile.getName());
            }
            if (libFile.exists()) {
                libFile.delete();
                postLog("SO CRC invalid,delete old file:" + libFile.getName());
            }
        } else {
            if (libNewFile.exists()) {
                try {
                    // When the new file exists the old file is not examined here, because init
                    // replaces the old file with the new one afterwards.
                    long filecrc32 = fileCrc32(libNewFile.getAbsolutePath());
                    if (targetFileCrc32 != filecrc32) {
                        libNewFile.delete();
                        postLog(libNewFile.getAbsolutePath() + ", crc not match,delete it,target crc is:" + targetFileCrc32);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return -1;
                }
            } else {
                if (libFile.exists()) {
                    try {
                        long filecrc32 = fileCrc32(libFile.getAbsolutePath());
                        if (targetFileCrc32 != filecrc32) {
                            libFile.delete();
                            postLog(libFile.getAbsolutePath() + ", crc not match,delete it,target crc is:" + targetFileCrc32);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    public int handleAppVersionChange(String appVersionName, File libFile, File libNewFile) {
        if (TextUtils.isEmpty(appVersionName)) {
            return -1;
        }
        SharedPreferences prefs = DeviceInfoCache.PcdnPrefsHolder.prefs;
        String lastAppVersionName = "0.0.0.0";
        if (prefs != null) {
            lastAppVersionName = prefs.getString("last_app_version_name", "0.0.0.0");
        }
        if (!appVersionName.equals(lastAppVersionName)) {
            postLog("App version change from " + lastAppVersionName + "" + appVersionName + ",will delete upgrade so");
            if (libNewFile.exists()) {
                libNewFile.delete();
            }
            if (libFile.exists()) {
                libFile.delete();
            }
        } else {
            postLog("App version not changed:" + appVersionName);
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("last_app_version_name", appVersionName);
            editor.apply();
        }
        return 0;
    }

    /**
     * Returns the loadSo result. If a Throwable occurs before loadSo, the return is 0; if it
     * occurs afterwards, while registering listeners, loadSo's result is kept. Every Throwable is
     * logged, not rethrown.
     */
    public int init(Context context, String appKey, String userId, String pid, String extraParams) {
        int res = 0;
        try {
            this.soPath = context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + "";
            this.newSoPath = context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + "";
            this.packageName = context.getPackageName();
            // A failing package lookup throws here and skips the rest of init through the outer
            // catch.
            this.appVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            this.extraInfo = "";
            boolean debuggable = false;
            try {
                debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
            } catch (Exception e) {
                postLog("isApkDebuggable error");
                e.printStackTrace();
            }
            // The static flag is only ever raised here, never reset, so one debuggable init marks
            // the whole process.
            if (debuggable) {
                apkDebuggable = true;
            }
            File libFile = new File(soPath);
            File libNewFile = new File(newSoPath);
            // The debug property "1" removes both files before any version or CRC handling, so the
            // next start falls back to the built-in library.
            if ("1".equals(DeviceInfoCache.PcdnPrefsHolder.getDebugProperty(context, "debug.pcdn.deleteso"))) {
                if (libNewFile.exists()) {
                    libNewFile.delete();
                }
                if (libFile.exists()) {
                    postLog("Find so,will delete it by user,please restart app for remote pcdn so download");
                    libFile.delete();
                }
            }
            String appVersionName = this.appVersionName;

            // File maintenance runs only when the getVersion probe shows no library bound yet in
            // this process.
            if (!isSoLoaded()) {
                handleAppVersionChange(appVersionName, libFile, libNewFile);
                SharedPreferences prefs = DeviceInfoCache.PcdnPrefsHolder.prefs;
                long crc32Value = 0L;
                if (prefs != null) {
                    crc32Value = prefs.getLong("config_so_crc", 0L);
                }
                // Either debug switch skips CRC verification, so a locally copied library is not
                // deleted for a CRC mismatch.
                boolean localSoMode = "1".equals(DeviceInfoCache.PcdnPrefsHolder.getDebugProperty(context, "debug.pcdn.uselocalvodso"));
                if (localSoMode || "0".equals(DeviceInfoCache.PcdnPrefsHolder.getDebugProperty(context, "debug.pcdn.checkso"))) {
                    postLog("Local so mode or close check crc,would not check so crc");
                } else {
                    postLog("will check so crc");
                    verifySoCrc(crc32Value, libFile, libNewFile);
                }

                // A downloaded upgrade replaces the current library file.
                if (libNewFile.exists()) {
                    if (libFile.exists()) {
                        // The rename happens only if the old file was really deleted. Otherwise
                        // the new file stays in place and is tried again on the next init.
                        if (libFile.delete()) {
                            postLog("old so delete success,will rename new so to libpcdn_acc.so");
                            libNewFile.renameTo(libFile);
                        }
                    } else {
                        libNewFile.renameTo(libFile);
                        postLog("old so not exit,rename new so to libpcdn_acc.so");
                    }
                }
            }

            // Failures here are logged and ignored, so loadSo still runs and can use its own
            // fallback.
            try {
                postLog("");
                System.loadLibrary("dnautils");
                System.loadLibrary("");
            } catch (Throwable e) {
                postLog(DeviceInfoCache.PcdnPrefsHolder.getStackTraceString(e));
            }
            // These fields must be set before loadSo, because startPcdn passes them to the library
            // and checkUpgrade copies them into UpgradeTask.
            this.context = context;
            this.appKey = appKey;
            this.userId = userId;
            this.filesDir = context.getFilesDir().getAbsolutePath();
            this.pid = pid;
            this.extraParams = extraParams;
            String openLog = DeviceInfoCache.PcdnPrefsHolder.getDebugProperty(context, "debug.pcdn.openlog");
            if ("1".equals(openLog)) {
                this.extraParams += "&dst-mask=15&out-level=1";
            }
            String debugFlag = DeviceInfoCache.PcdnPrefsHolder.getDebugProperty(context, "debug.pcdn.debugflag");
            if (debugFlag.length() != 0) {
                this.extraParams += "&debug-flag=";
                this.extraParams += debugFlag;
                postLog("PCDN start with debug flag=" + debugFlag);
            }
            // An "&apk-debugable=" parameter is always appended last, so any earlier "&pid=" or
            // "&devicemodel=" value is followed by '&' and the scans below find an end.
            if (apkDebuggable) {
                this.extraParams += "&apk-debugable=1";
            } else {
                this.extraParams += "&apk-debugable=0";
            }
            if (handler == null) {
                handler = new UpgradeHandler(context.getMainLooper());
            }
            // Parameters carried in extraParams override pid and device model.
            if (!TextUtils.isEmpty(this.extraParams)) {
                // Example: "x=1&pid=abc&apk-debugable=0" gives pidi 3, a value start of 3+5=8 and
                // the next '&' at 11, so pid becomes "abc". The pidi > 0 test means a match at
                // index 0 is not used.
                int pidi = TextUtils.indexOf(this.extraParams, "&pid=");
                int pide = 0;
                if (pidi > 0) {
                    pide = TextUtils.indexOf(this.extraParams, '&', pidi + 5);
                }
                if (pidi > 0 && pide > pidi) {
                    this.pid = TextUtils.substring(this.extraParams, pidi + 5, pide);
                }

                // 13 is the length of "&devicemodel=", so the value starts right after the '='.
                int modeli = TextUtils.indexOf(this.extraParams, "&devicemodel=");
                int modele = 0;
                if (modeli > 0) {
                    modele = TextUtils.indexOf(this.extraParams, '&', modeli + 13);
                }
                if (modeli > 0 && modele > modeli) {
                    this.devModel = TextUtils.substring(this.extraParams, modeli + 13, modele);
                }
            }
            res = loadSo();

            PcdnAcc.registerAPSLister("");
            PcdnAcc.registerAPSLister("pcdn_common");
            PcdnAcc.registerAPSLister("");
            PcdnAcc.registerAPSLister("");
            PcdnAcc.registerAPSLister("pcdn_upload");
            PcdnAcc.registerAPSLister("");
            PcdnAcc.registerAPSLister("");
            PcdnAcc.registerAPSLister("pcdn_statistics");
            PcdnAcc.registerAPSLister("");
        } catch (Throwable e) {
            postLog(DeviceInfoCache.PcdnPrefsHolder.getStackTraceString(e));
        }
        return res;
    }

    /**
     * Runs on the main looper. Codes -1 to -5 mean no upgrade or a failed one. For these it reads
     * config_vod_nextcheck in seconds and queues a PcdnWorker with that delay only if the value
     * exceeds 200; 600 queues a worker, 200 or a missing value queues none. All other codes are
     * ignored.
     */
    public class UpgradeHandler extends Handler {
        public UpgradeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= -5 && msg.what <= -1) {
                postLog(MiscUtils.newBuilder("no need upgrade or upgrade failed,errorcode:").append(msg.what).toString());
                SharedPreferences prefs = DeviceInfoCache.PcdnPrefsHolder.prefs;
                long delaySeconds = 0L;
                if (prefs != null) {
                    delaySeconds = prefs.getLong("config_vod_nextcheck", 0L);
                }
                if (delaySeconds > 200) {
                    postLog("will recheck after " + delaySeconds + "seconds");
                    PcdnWorker pcdnWorker = new PcdnWorker();
                    pcdnWorker.delaySeconds = delaySeconds;
                    executor.execute(pcdnWorker);
                }
            }
        }
    }

    /**
     * Probes by calling getVersion: if the call succeeds, the native methods are bound, so a
     * library counts as loaded even if another path loaded it. A success is cached in the static
     * flag; a failure clears the flag.
     */
    public boolean isSoLoaded() {
        try {
            if (soLoaded) {
                return true;
            }
            PcdnAcc.getVersion();
            soLoaded = true;
            return true;
        } catch (Throwable e) {
            soLoaded = false;
            return false;
        }
    }

    /**
     * Prefers the library file at soPath, loaded by absolute path; otherwise it uses the built-in
     * library. Either way it then starts the service and always runs checkUpgrade. The outcome is
     * startPcdn's result, -2 if loading or starting the file fails, 0 if the built-in path fails,
     * and -1 for any other Throwable.
     */
    public final int loadSo() {
        try {
            // Its return value is only logged. What matters is the side effect of copying a local
            // library into the libs directory before the existence check below.
            if (useLocalVodSo(context)) {
                postLog("useLocalVodSoForDebug");
            }
            File libFile = null;
            int result = 0;
            libFile = new File(soPath);
            postLog("");
            if (libFile.exists()) {
                try {
                    if (!isSoLoaded()) {
                        System.load(libFile.getAbsolutePath());
                        postLog("PcdnAcc so load success(remote or upgrade)");
                        soLoaded = true;
                    } else {
                        postLog("PcdnAcc so already load");
                    }

                    result = startPcdn();

                } catch (Throwable e) {
                    result = -2;
                    postLog("");
                    e.printStackTrace();
                }
            } else {
                try {
                    if (!isSoLoaded()) {
                        System.loadLibrary("");
                        postLog("PcdnAcc so load success(built-in)");
                        soLoaded = true;
                    } else {
                        postLog("PcdnAcc so already load");
                    }

                    result = startPcdn();

                } catch (Throwable e) {
                    // A failure on the built-in path reports 0, not a negative code, and is also
                    // written to Logcat.
                    result = 0;
                    Log.e("", "PcdnAcc so load error,message:" + e.toString());
                    postLog("PcdnAcc so load error,message:" + e.toString());
                    e.printStackTrace();
                }
            }
            // Runs whatever the load outcome. If no library is bound, the version read inside
            // fails and checkUpgrade's own catch handles it.
            checkUpgrade();
            return result;
        } catch (Throwable e) {
            postLog("load AccRunable error");
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Always returns a three-digit status followed by caller. A nonzero errorcode gives 900 -
     * errorcode (5 → "895", -3 → "903"). An empty or null reply gives 910, a non-numeric prefix
     * gives 911, and any other Throwable gives 912. For example, a two-character reply makes
     * substring throw, which yields 912.
     */
    public String getPcdnAddress(String caller, String turnhost, int mode, String url, int errorcode) {
        postLog("PcdnAddress in:" + caller);
        String result = "";
        try {
            if (errorcode != 0) {
                result = (900 - errorcode) + caller;
                postLog("PcdnAddress out:" + result + ",errorcode:" + errorcode);
                return result;
            }

            if (url == null) {
                url = "";
            }
            // A non-empty url is trimmed and joined as an extra "&" parameter; an empty or null
            // one adds nothing.
            url = url.trim();
            if (!"".equals(url)) {
                url = "&" + url;
            }

            int turnicode = 910;
            // The request carries turnhost, the rank set from mode, the app key and the optional
            // url parameters.
            result = PcdnAcc.PCDNAddress(caller, "" + turnhost + "&rank=" + mode + "" + this.appKey + url);

            if (result == null || "".equals(result)) {
                result = turnicode + caller;
            } else {
                // The address must start with a three-digit status code.
                Integer.parseInt(result.substring(0, 3));
            }
            postLog("PcdnAddress out:" + result);
            return result;
        } catch (NumberFormatException e1) {
            result = MiscUtils.concat("911", caller);
        } catch (Throwable e2) {
            result = MiscUtils.concat("912", caller);
        }
        postLog("PCDNAddress out:" + result);
        return result;
    }

    /**
     * Passes the fields stored by init to the library. Any negative library result n becomes n -
     * 10 (−1 → −11), so it always sits at −11 or below, apart from the −3 this method returns on a
     * Throwable and the −2 and −1 loadSo uses. Zero and positive results pass through unchanged.
     */
    public final int startPcdn() {
        int result = 0;
        try {
            result = PcdnAcc.start2(appKey, userId, filesDir, pid, extraParams);
            if (result < 0) {
                result -= 10;
            }
            String strResult = "" + result;
            postLog(strResult);
        } catch (Throwable e) {
            result = -3;
            postLog("PcdnAcc start failed Error");
        }
        return result;
    }

    /**
     * Errors and Exceptions are both logged with their stack traces, so stopping never throws to
     * the caller.
     */
    public void stopPcdn() {
        try {
            PcdnAcc.stop();
            postLog("");
        } catch (Error e) {
            String tlog = "" + DeviceInfoCache.PcdnPrefsHolder.getStackTraceString(e);
            postLog(tlog);
        } catch (Exception e) {
            String tlog = "" + DeviceInfoCache.PcdnPrefsHolder.getStackTraceString(e);
            postLog(tlog);
        }
    }

    // Debug mode: copies a local library into the libs dir unless it is already identical.
    public final boolean useLocalVodSo(Context context) {
        // Returns true only if a local copy was already made in this process or the copy now
        // succeeds. An identical target, detected by equal CRC32, returns false without copying. A
        // disabled switch, a missing source or a failed copy also returns false.
        String enable = DeviceInfoCache.PcdnPrefsHolder.getDebugProperty(context, "debug.pcdn.uselocalvodso");
        boolean isUseLocalVodSo = "1".equals(enable);
        if (isUseLocalVodSo) {
            if (localVodLoaded) {
                postLog("has load local vod so already");
                return true;
            }
            File srcFile = new File("");
            if (srcFile.exists()) {
                postLog("use local vod so:enable");
                File filesDir = context.getDir("libs", Context.MODE_PRIVATE);

                File dstFile = new File(filesDir, "");
                if (dstFile.exists()) {
                    try {
                        // If either CRC read fails, the comparison is skipped and the copy still
                        // proceeds.
                        long srcCrc32 = fileCrc32(srcFile.getAbsolutePath());
                        long dstCrc32 = fileCrc32(dstFile.getAbsolutePath());
                        if (srcCrc32 == dstCrc32) {
                            postLog("src so equal to dst so,will not replace file,crc32:" + srcCrc32);
                            return false;
                        }
                        postLog("src so not equal to dst so,will replace so file\n");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The stream is closed in finally whatever the copy outcome; errors on close are
                // ignored.
                FileInputStream inputStream = null;
                int ret = -1;
                try {
                    inputStream = new FileInputStream(srcFile);
                    ret = DeviceInfoCache.PcdnPrefsHolder.copyToFile(dstFile, inputStream, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "copyTo,failed:" + ret + ",srcFile:[" + srcFile.getAbsolutePath() + "]" + "dstFile:[" + dstFile.getAbsolutePath() + "]" + ",exception:" + e.toString());

                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
                postLog("copy local vod so:" + ret);
                // A copy result of 0 counts as success and sets the static flag, so later calls
                // return true at once.
                if (ret == 0) {
                    localVodLoaded = true;
                    return true;
                }
            } else {
                postLog("local vod so enable but .so file is missing!");
            }
        }
        postLog("local vod so:disable");
        return false;
    }
}
