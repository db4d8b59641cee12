/*
 * Starts the Skate frame monitor at APM init, but only when it is not switched off, the launch
 * wins a random per-mille sample and the OS is API 26 or newer. Otherwise init logs why and
 * returns. The resume and pause listeners attach activities to the monitor and detach them from
 * it.
 */
package app.apm.init;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.callback2.ActivityPausedListener;
import app.callback2.ActivityResumedListener;
import apm.skate.ActivityFrameMonitor;
import apm.skate.PageHitState;
import apm.skate.SkateConfig;
import apm.skate.TouchWindowCallback;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;

import java.util.HashMap;
import java.util.Random;

public class SkateInit implements ActivityResumedListener, ActivityPausedListener, ApmJob {

    @Override
    public void init(Application application) {
        final SkateConfigSource config = new SkateConfigSource();
        final SkateDelegate delegate = new SkateDelegate();
        boolean debug = APM.instance.isDebug();

        if (application == null) {
            Log.e("Skate", "init failed: Application is null");
            return;
        }

        /* 参数配置 */
        SkateConfig.debugLogEnabled = debug;
        SkateConfig.configHost = config;
        // Config is loaded through SkateConfigSource before the close switch and hit rate below
        // are read.
        SkateConfig.loadConfig();

        /* 关闭开关判断 */
        if ("1".equals(SkateConfig.closeSkateConfig)) {
            Log.e("Skate", "init failed: close Skate");
            return;
        }

        /* 命中判断 */
        int hit = new Random().nextInt(1000);
        int loggedHitRate;
        try {
            loggedHitRate = Integer.parseInt(SkateConfig.skateHitConfig);
        } catch (NumberFormatException e) {
            loggedHitRate = Integer.parseInt("0");
        }
        Log.e("Skate", "skate hit: " + hit + ","
                + loggedHitRate);
        int hitRate;
        try {
            hitRate = Integer.parseInt(SkateConfig.skateHitConfig);
        } catch (NumberFormatException e) {
            hitRate = Integer.parseInt("0");
        }
        if (hit >= hitRate) {
            Log.e("Skate", "init failed: not hit");
            return;
        }

        /* 系统版本号判断 》= 26 */
        int osVersion = Build.VERSION.SDK_INT;
        // Below API 26 init stops after sampling, so the listener and monitor are left untouched.
        if (osVersion < 26) {
            Log.e("Skate", "init failed: Build.VERSION=" + osVersion);
            return;
        }

        /* 注册监听器 */
        PageHitState.listener = delegate;

        /* ActivityFrameMonitor init */
        ActivityFrameMonitor monitor = ActivityFrameMonitor.InstanceHolder.instance;
        // The monitor's handler runs on a new apm-skate background looper rather than the main
        // thread.
        HandlerThread thread = new HandlerThread("apm-skate");
        thread.start();
        monitor.mainHandler = new Handler(thread.getLooper());
        monitor.windowCallback = new TouchWindowCallback();
        monitor.listenersByActivity = new HashMap<>(48);
        // enabled is switched on last, after the handler, window callback and listener map are in
        // place.
        monitor.enabled.set(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityFrameMonitor.InstanceHolder.instance.attachToActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityFrameMonitor.InstanceHolder.instance.detachFromActivity(activity);
    }

    @Override
    public Type type() {
        return Type.SKATE;
    }

    public static final class SkateConfigSource implements SkateConfig.SkateConfigListener {
    }

    public static final class SkateDelegate implements PageHitState.PageHitListener {
    }
}
