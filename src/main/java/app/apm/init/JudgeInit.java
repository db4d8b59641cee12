/*
 * Configures the Judge screen monitor at APM init. It loads settings from the APM config, honours
 * a remote close switch, installs a debug hook, resolves the content view id, and starts the
 * executor and handler thread Judge uses. Afterwards the listener methods forward resumed
 * activities to Judge and reset its resumed id on pause.
 */
package app.apm.init;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.screen.judge.HandlerExecutor;
import app.screen.judge.JudgeConfig;
import app.screen.judge.JudgeDebugHook;
import app.screen.judge.JudgeOptions;
import app.callback2.ActivityPausedListener;
import app.callback2.ActivityResumedListener;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.judge.Judge;

import java.util.concurrent.Executor;

public class JudgeInit implements ActivityPausedListener, ActivityResumedListener, ApmJob {

    @Override
    public void init(Application application) {
        JudgeOptions options = new JudgeOptions(application);
        options.listener = new JudgeConfigSource();
        options.hookCallback = new JudgeHook();
        options.callbackExecutor = new JudgeExecutor();

        // -- stage: close switch --
        options.enabled = false;
        boolean debug = APM.instance.isDebug();
        options.debugEnabled = debug;

        // -- stage: preload --
        JudgeConfig.ConfigSource config = options.listener;
        // Values are read through JudgeConfigSource, which asks the APM config with the given
        // default. refresh runs only when a source is set, and the close check below reads what it
        // loaded.
        JudgeConfig.logEnabled = debug;
        if (config != null) {
            JudgeConfig.source = config;
            JudgeConfig.refresh();
        }
        // A value of "1" stops init before any hook, thread or executor is installed.
        if ("1".equals(JudgeConfig.closeJudgeSwitch)) {
            Log.e("Judge", "close Judge");
            return;
        }

        // -- stage: update hook and start --
        JudgeDebugHook hook = options.hookCallback;
        if (hook != null) {
            DebugModule.apmReporter = hook;
        }
        int previousContentViewId = Judge.contentViewId;
        Resources resources = application.getResources();
        try {
            // Looks up the platform id android.R.id.content by name, and the catch keeps whatever
            // id Judge already held.
            Judge.contentViewId = resources.getIdentifier("content", "id", "android");
        } catch (Throwable ignored) {
            // keep the previous id if the lookup fails
        }
        // options.callbackExecutor was set to a JudgeExecutor above, so async callbacks run on the
        // shared APM executor. The JudgeAsync thread is started only when no executor is supplied.
        Executor executor = options.callbackExecutor;
        if (executor == null) {
            HandlerThread asyncThread = new HandlerThread("JudgeAsync");
            asyncThread.start();
            Handler asyncHandler = new Handler(asyncThread.getLooper());
            Judge.asyncExecutor = new HandlerExecutor(options, asyncHandler);
        } else {
            Judge.asyncExecutor = executor;
        }
        // Judge gets its own looper thread for its handler, started on each init that gets past
        // the close switch.
        HandlerThread judgeThread = new HandlerThread("Judge");
        judgeThread.start();
        Judge.handler = new Handler(judgeThread.getLooper());

        // options.enabled is set to false earlier in this method, so no lifecycle callbacks are
        // registered here. Activity events reach Judge through onActivityResumed and
        // onActivityPaused instead.
        boolean enabled = options.enabled;
        if (enabled) {
            options.application.registerActivityLifecycleCallbacks(new Judge.JudgeActivityLifecycleCallbacks());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Judge.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing does not call into Judge; it only overwrites the stored resumed id with a fixed
        // value.
        Judge.resumedActivityId.set(-11234);
    }

    @Override
    public Type type() {
        return Type.JUDGE;
    }

    public static final class JudgeExecutor implements Executor {

        @Override
        public void execute(Runnable command) {
            APM.instance.executor().execute(command);
        }
    }

    public static final class JudgeConfigSource implements JudgeConfig.ConfigSource {

        @Override
        public String getConfig(String key, String defaultValue) {
            // Passes the key and default straight to the APM string config.
            return APM.instance.getApmConfig().getStringConf(key, defaultValue);
        }
    }

    public static final class JudgeHook implements JudgeDebugHook {
    }
}
