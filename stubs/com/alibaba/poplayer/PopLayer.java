// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): the pop-up layer of the app: knows the
// current activity and page, the registered pop-up view types, the config sources and the log adapters.
package com.alibaba.poplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.norm.ILogAdapter;

public class PopLayer {
    /** The running pop-up layer. */
    public static PopLayer a;

    /** Marks an activity whose fragments may show pop-ups. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }

    /** Marks an activity that shows pop-ups only when asked. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupOnlyManually {
    }

    public final IFaceAdapter faceAdapter;
    /** Config sources by domain: 1 app, 2 page, 3 view. */
    public final Map<Integer, IConfigAdapter> configAdapters = new ConcurrentHashMap<>();
    public final Object layerManagerAdapter;
    public final Map<String, Class<?>> viewTypes = new ConcurrentHashMap<>();
    public Application g;
    public ArrayList<ILogAdapter> k = new ArrayList<>();
    public ArrayList<ILogAdapter> logAdapters = k;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public PopLayer(IFaceAdapter faceAdapter, IConfigAdapter pageAdapter, IConfigAdapter appAdapter,
            IConfigAdapter viewAdapter, Object layerManagerAdapter) {
        this.faceAdapter = faceAdapter;
        if (appAdapter != null) {
            configAdapters.put(1, appAdapter);
        }
        if (pageAdapter != null) {
            configAdapters.put(2, pageAdapter);
        }
        if (viewAdapter != null) {
            configAdapters.put(3, viewAdapter);
        }
        this.layerManagerAdapter = layerManagerAdapter;
    }

    public void init(Application application, boolean debug) {
        g = application;
        a = this;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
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
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
        if (faceAdapter != null) {
            faceAdapter.registerTrackViewTypes(application, this);
            faceAdapter.registerNavPreprocessor(application, this);
        }
        for (IConfigAdapter adapter : configAdapters.values()) {
            adapter.initializeConfigContainer(application, this);
            adapter.addConfigObserver(application, this);
        }
    }

    /** The current time as the app sees it. */
    public long b() {
        return faceAdapter != null && g != null ? faceAdapter.getCurrentTimeStamp(g) : System.currentTimeMillis();
    }

    /** The activity in front. */
    public Activity c() {
        return currentActivity.get();
    }

    /** The name of the page in front. */
    public String d() {
        Activity activity = c();
        return activity == null ? "" : activity.getClass().getName();
    }

    /** Registers a pop-up view class under the type of its PLViewInfo. */
    public void g(Class<?> viewClass) {
        PLViewInfo info = viewClass == null ? null : viewClass.getAnnotation(PLViewInfo.class);
        if (info != null) {
            viewTypes.put(info.type(), viewClass);
        }
    }

    /** Reloads the configs of a domain (1 app, 2 page, 3 view). */
    public void j(int domain) {
        IConfigAdapter adapter = configAdapters.get(domain);
        if (adapter != null && g != null) {
            adapter.initializeConfigContainer(g, this);
        }
    }

    /** A pop-up view of the domain was shown. */
    public void f(int domain, Context context, View view) {
        android.util.Log.d("PopLayer", "popped domain " + domain + ": " + view);
    }
}
