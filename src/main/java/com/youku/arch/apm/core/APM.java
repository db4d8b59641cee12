package com.youku.arch.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import apm.net.fetch.FetchRequester;
import app.callback2.ApmDataSink;
import app.callback2.ApmLogSink;
import app.callback2.DefaultStringConfigProvider;
import app.callback2.StringConfigProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The APM singleton: the application, the debug flag, the executor jobs report on, the network
 * fetcher, the reporter and the config, as bound at start-up, and the page (activity) currently
 * in front. Without a bound reporter reports go to the log; without a bound config every lookup
 * gives its default.
 */
public final class APM {
    public static final APM instance = new APM();

    private volatile Application application;
    private volatile boolean debug;
    private volatile Executor executor;
    private volatile FetchRequester netFetcher;
    private volatile ApmDataSink apmReporter = new ApmLogSink();
    private volatile StringConfigProvider apmConfig = new DefaultStringConfigProvider();
    private volatile String currentPage;

    private APM() {
    }

    public Application getApplication() {
        return application;
    }

    /** Binds the application and follows which activity is in front from then on. */
    public void setApplication(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentPage = activity.getClass().getName();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The executor jobs run their reports on; a single background thread unless one is bound. */
    public Executor executor() {
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executor;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    /** The fetcher of remote APM data (device score); null until one is bound. */
    public FetchRequester netFetcher() {
        return netFetcher;
    }

    public void setNetFetcher(FetchRequester netFetcher) {
        this.netFetcher = netFetcher;
    }

    public ApmDataSink getApmReporter() {
        return apmReporter;
    }

    public void setApmReporter(ApmDataSink apmReporter) {
        this.apmReporter = apmReporter != null ? apmReporter : new ApmLogSink();
    }

    public StringConfigProvider getApmConfig() {
        return apmConfig;
    }

    public void setApmConfig(StringConfigProvider apmConfig) {
        this.apmConfig = apmConfig != null ? apmConfig : new DefaultStringConfigProvider();
    }

    /** Class name of the activity last resumed, or null before any. */
    public String getCurrentPage() {
        return currentPage;
    }
}
