/*
 * Warms up the detail page ahead of use, with every step best-effort and every caught failure
 * logged. coldStartPreLoad records a tracker event, may cache three drawables when the launch URI
 * asks for it, then, under the arouse-init switch, loads each class named in the asset
 * detail_class.txt and starts layout pre-loading. doPreload requests class pre-loading through a
 * scheduled job on API 26 and above, or through a started service below that, and then requests
 * layout pre-loading. Both methods skip any step whose done-flag in DetailPreLoader is already
 * set. schemeColdStartInit reaches doPreload behind the same debug and feature gates.
 */
package com.youku.newdetail.receiver;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import app.boot.task.BootEnvironment;
import app.core.feature.launch.check.ProcessHelper;
import app.common.helpers.MiscUtils;
import app.debug.LogSwitch;
import app.detail.switches.DetailFeatureSwitches;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import detail.util.DetailUtils;
import detail.util.PlayArouseTracker;

import com.hihonor.youku.video.R;
import com.youku.newdetail.common.performance.CompatDetailPreLoader;
import com.youku.newdetail.common.performance.DetailPreLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class DetailPreloaderProxy {

    /**
     * True for every device except the single model matched in the static block; when false,
     * doPreload skips class pre-loading but still requests layout pre-loading.
     */
    private static final boolean IS_DEVICE_FIT_FOR_PRE_LOADING_CLASSES;
    private static final String TAG = "DetailPreloaderProxy";

    static {
        // only this exact device model is excluded from class pre-loading
        boolean ret = !("gucci".equals(Build.PRODUCT)
                && "msm8916".equals(Build.BOARD)
                && "Xiaomi".equals(Build.BRAND)
                && "HM NOTE 1S".equals(Build.MODEL)
        );
        IS_DEVICE_FIT_FOR_PRE_LOADING_CLASSES = ret;
    }

    public static void coldStartPreLoad() {

        List<Pair<String, String>> events = PlayArouseTracker.extraParams;
        PlayArouseTracker.eventStartTime = System.currentTimeMillis();
        PlayArouseTracker.reportEvent("coldStartPreLoad");

        // The debug switch stops everything after the tracker event, including the drawable
        // preload below.
        if (DebugConfig.isPreloadDisabled()) {
            return;
        }

        log("coldStartPreLoad");

        // 耗时优化
        dspPagePreload();

        if (!DetailFeatureSwitches.isArouseInitModeEnabled()) {
            return;
        }

        log("coldStartPreLoad EnableArouseInitPreload");

        // cls preload
        InputStream is = null;
        BufferedReader br = null;
        Context context = BootEnvironment.appContext;
        AssetManager am = context.getAssets();
        try {
            is = am.open("detail_class.txt");
            br = new BufferedReader(new InputStreamReader(is));
            String cls;
            ClassLoader loader = context.getClassLoader();
            if (loader != null) {
                // Reads one fully qualified class name per line until readLine returns null at end
                // of stream.
                for (; ; ) {
                    cls = br.readLine();
                    if (cls == null) {
                        break;
                    }

                    try {
                        // Passing false loads the class without running its static initializers. A
                        // name that fails is logged in debug builds only, and the loop moves on,
                        // so one bad entry does not stop the rest.
                        Class.forName(cls, false, loader);

                    } catch (Throwable throwable) {

                        if (DebugConfig.isDebug()) {
                            Log.e("cls", "error = ", throwable);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The layoutPreloaded flag keeps layout pre-loading from starting twice when both
        // coldStartPreLoad and doPreload run in one process.
        if (DetailPreLoader.layoutPreloaded) {
            log("onReceive() - pre-loading layout done");
        } else {
            DetailPreLoader.startPreLoadLayout(DebugConfig.getApplication());
            log("onReceive() - sent intent:" + "com.youku.phone.detail.action.PRE_LOAD_LAYOUT");
        }
    }

    public static void doPreload(Context context) {
        if (!IS_DEVICE_FIT_FOR_PRE_LOADING_CLASSES) {
            log("onReceive() - this DEVICE is not fit for pre-loading classes");
        } else if (DetailPreLoader.classesPreloaded) {
            log("onReceive() - pre-loading classes done");
        } else {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("DetailPreLoader", "startPreLoadClassService");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
                    // Looking up the pending job by the same fixed id used below keeps repeated
                    // calls from stacking jobs; a job that is already pending is left as it is.
                    JobInfo jobInfo = jobScheduler.getPendingJob(1810241);
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("DetailPreLoader", "startPreLoadClassJobService jobInfo = " + jobInfo);
                    }
                    if (jobInfo == null) {
                        JobInfo.Builder jobInfoBuilder = new JobInfo.Builder(1810241,
                                new ComponentName(context, CompatDetailPreLoader.class));
                        // The override deadline makes the scheduler run the job within 2000 ms
                        // even if no other condition is met.
                        jobInfoBuilder.setOverrideDeadline(2_000L);
                        jobScheduler.schedule(jobInfoBuilder.build());
                    }
                } catch (Throwable tr) {
                    Logger2.logErrorWithTag("DetailPreLoader", MiscUtils.concat("startPreLoadClassJobService() - catch exception: ", tr));
                }
            } else {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("DetailPreLoader", "startPreLoadClassService < 26");
                }
                // Below API 26 the class preload is requested as a started service carrying the
                // PRE_LOAD_CLASSES action; any exception from startService is caught and logged.
                Intent intent3 = new Intent(context.getApplicationContext(), DetailPreLoader.class);
                intent3.setAction("com.youku.phone.detail.action.PRE_LOAD_CLASSES");
                try {
                    context.startService(intent3);
                } catch (Throwable tr) {
                    Logger2.logErrorWithTag("DetailPreLoader", MiscUtils.concat("startPreLoadClassService() - catch exception: ", tr));
                }
            }

            // debug
            log("onReceive() - sent intent:" + "com.youku.phone.detail.action.PRE_LOAD_CLASSES");
        }

        // Layout pre-loading is requested whichever class-preload branch ran above.
        if (DetailPreLoader.layoutPreloaded) {
            log("onReceive() - pre-loading layout done");
        } else {
            DetailPreLoader.startPreLoadLayout(context);
            log("onReceive() - sent intent:" + "com.youku.phone.detail.action.PRE_LOAD_LAYOUT");
        }
    }

    public static void schemeColdStartInit() {
        if (DebugConfig.isPreloadDisabled()) {
            return;
        }

        log("schemeColdStartInit");

        if (DetailFeatureSwitches.isArouseInitModeEnabled()) {
            doPreload(DebugConfig.getApplication());
        }
    }

    /**
     * 预加载 dsp 页面加载资源
     */
    private static void dspPagePreload() {
        try {
            log("dspPagePreload()");
            Uri uri = ProcessHelper.getLaunchUri();
            log("coldStartPreLoad uri=" + uri);
            if (uri == null) {
                return;
            }
            String queryString = uri.getQuery();
            // Cheap substring checks on the raw query run before any parameter parsing. For
            // example, "playMode=dsp&elapsedTimeOpt=0" passes both checks but fails the equality
            // test that follows, so nothing is preloaded.
            if (!queryString.contains("playMode")) {
                return;
            }

            if (!queryString.contains("elapsedTimeOpt")) {
                return;
            }
            boolean elapsedOpt = "1".equals(uri.getQueryParameter("elapsedTimeOpt"));
            String playMode = uri.getQueryParameter("playMode");
            if ("dsp".equals(playMode) && elapsedOpt) {
                // dsp 页面耗时优化
                log("进入 dsp 页面耗时优化逻辑");
                dpsPagePreloadResource();
            }
        } catch (Exception ex) {
            log(MiscUtils.appendException(ex, MiscUtils.newBuilder("dspPagePreload() - error:")));
        }
    }

    /**
     * 预加载资源
     */
    private static void dpsPagePreloadResource() {
        Application application = DebugConfig.getApplication();
        long t = System.currentTimeMillis();
        // The drawables are stored in static DetailUtils fields for later reuse, and the elapsed
        // milliseconds are logged afterwards.
        DetailUtils.fallbackDrawable = application.getDrawable(R.drawable.detail_loading);
        DetailUtils.placeholderDrawable = application.getDrawable(R.drawable.youku_loading_anim);
        DetailUtils.defaultDrawable = application.getDrawable(R.drawable.dsp_loading_bg);
        Log.e(TAG, MiscUtils.newBuilder("dpsPagePreloadResource getDrawable() ").append(System.currentTimeMillis() - t).toString());
    }

    private static void log(String msg) {
        // Messages go out only while LogSwitch.enabled is set, and always at error level.
        if (LogSwitch.enabled) {
            Logger2.logErrorWithTag(TAG, msg);
        }
    }

}
