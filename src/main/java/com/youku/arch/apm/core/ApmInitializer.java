package com.youku.arch.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.apm.youkuimpl.YkApmConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import apm.net.fetch.FetchRequester;
import app.callback2.ActivityPausedListener;
import app.callback2.ActivityResumedListener;
import app.callback2.ActivityStartedListener;
import app.callback2.ActivityStoppedListener;
import app.callback2.ApmDataSink;
import app.callback2.IdleListener;
import app.callback2.StringConfigProvider;

/**
 * Sets up the APM once: binds the executor, device info collector, fetcher, reporter and config
 * to the APM singleton, starts each job with the application, hands the activity lifecycle to the
 * jobs that listen for it and calls the idle listeners once the main thread is first idle. Then the
 * device evaluator reads its cached level and updates it.
 */
public class ApmInitializer {

    /** Collects the device's hardware facts for the reports. */
    public interface DeviceInfoCollector {
        DeviceEvaluator.DeviceInfo collect(Application application);
    }

    /** The device facts collected at init; null before. */
    public static volatile DeviceEvaluator.DeviceInfo deviceInfo;

    private Executor executor;
    private DeviceInfoCollector collector;
    private FetchRequester netFetcher;
    private ApmDataSink reporter;
    private StringConfigProvider config;
    private boolean debug;
    private final List<ApmJob> jobs = new ArrayList<>();

    public ApmInitializer bindAsyncExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public ApmInitializer bindDeviceInfoCollector(DeviceInfoCollector collector) {
        this.collector = collector;
        return this;
    }

    public ApmInitializer bindNetFetcher(FetchRequester netFetcher) {
        this.netFetcher = netFetcher;
        return this;
    }

    public ApmInitializer bindReport(ApmDataSink reporter) {
        this.reporter = reporter;
        return this;
    }

    /** The config jobs read their switches from. */
    public ApmInitializer bindConfig(final YkApmConfig apmConfig) {
        this.config = apmConfig == null ? null : new StringConfigProvider() {
            @Override
            public String getStringConf(String key, String defaultValue) {
                return apmConfig.get(key, defaultValue);
            }
        };
        return this;
    }

    public ApmInitializer putJobs(ApmJob... newJobs) {
        if (newJobs != null) {
            for (ApmJob job : newJobs) {
                if (job != null) {
                    jobs.add(job);
                }
            }
        }
        return this;
    }

    public ApmInitializer setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void init(final Application application) {
        if (application == null) {
            Log.e("ykApm", "init failed: Application is null");
            return;
        }
        APM apm = APM.instance;
        apm.setDebug(debug);
        if (executor != null) {
            apm.setExecutor(executor);
        }
        apm.setNetFetcher(netFetcher);
        apm.setApmReporter(reporter);
        apm.setApmConfig(config);
        apm.setApplication(application);

        if (collector != null) {
            final DeviceInfoCollector infoCollector = collector;
            apm.executor().execute(new Runnable() {
                @Override
                public void run() {
                    deviceInfo = infoCollector.collect(application);
                }
            });
        }

        final List<ApmJob> started = Collections.unmodifiableList(new ArrayList<>(jobs));
        for (ApmJob job : started) {
            try {
                job.init(application);
            } catch (Throwable e) {
                Log.e("ykApm", "init " + job.type() + " failed", e);
            }
        }
        application.registerActivityLifecycleCallbacks(new JobLifecycleCallbacks(started));
        if (Looper.getMainLooper() == Looper.myLooper()) {
            addIdleHandler(started);
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    addIdleHandler(started);
                }
            });
        }

        DeviceEvaluator.instance.init();
        apm.executor().execute(new Runnable() {
            @Override
            public void run() {
                DeviceEvaluator.instance.updateData();
            }
        });
    }

    static void addIdleHandler(final List<ApmJob> started) {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                for (final ApmJob job : started) {
                    if (job instanceof IdleListener) {
                        APM.instance.executor().execute(new Runnable() {
                            @Override
                            public void run() {
                                ((IdleListener) job).idle();
                            }
                        });
                    }
                }
                return false;
            }
        });
    }

    /** Hands the activity lifecycle to the jobs that listen for it. */
    static final class JobLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private final List<ApmJob> jobs;

        JobLifecycleCallbacks(List<ApmJob> jobs) {
            this.jobs = jobs;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ApmJob job : jobs) {
                if (job instanceof ActivityStartedListener) {
                    ((ActivityStartedListener) job).onActivityStarted(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ApmJob job : jobs) {
                if (job instanceof ActivityResumedListener) {
                    ((ActivityResumedListener) job).onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ApmJob job : jobs) {
                if (job instanceof ActivityPausedListener) {
                    ((ActivityPausedListener) job).onActivityPaused(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ApmJob job : jobs) {
                if (job instanceof ActivityStoppedListener) {
                    ((ActivityStoppedListener) job).onActivityStopped(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
