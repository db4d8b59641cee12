/*
 * Applies and removes a grey filter on the host activity's content view for the home page, and
 * separately greys resumed activities listed in a remote page config. The home switch starts from
 * a persisted flag. It is refreshed from the extend block of a successful remote API response
 * received while the page loads, then persisted again together with its end time. handleHomeGrey
 * combines the switch, the stored end time and the last visibility hint, and touches the view only
 * when the wanted state differs from currentlyGrey. An application-wide lifecycle callback
 * forwards each activity resume to the config lookup.
 */
package com.youku.v2.home.page.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import shared.platform.arch.core.loader.BasePageLoader;
import app.core.arch.util.MonitorViewUtil;
import app.detail.switches.DetailIntentParser;
import app.platform.arch.api.remote.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Greys out the home page content while the server-side grey theme switch is on
 * and the page is visible; other activities are greyed per the remote page config.
 */
public class HomeTabPageMakeGrayDelegate implements IDelegate {
    public GenericFragment fragment;
    public GenericActivity activity;
    /**
     * Restored from storage at construction. Only the string "1" counts as on, so a missing entry
     * leaves the switch off until a response arrives.
     */
    public boolean useGreyTheme = "1".equals(LoginHelper.getString("home_grey_config", "useGreyTheme"));
    /**
     * Tri-state: null means no filter change has been made yet, so the first handleHomeGrey call
     * always either applies or clears the filter.
     */
    public Boolean currentlyGrey = null;
    /**
     * Starts false, so nothing is greyed until a visibility hint reports true.
     */
    public boolean isVisible = false;
    /**
     * One callbacks object per delegate, so the same instance can be unregistered on destroy.
     */
    public HomeApplicationActivityLifecycleCallbacks lifecycleCallbacks = new HomeApplicationActivityLifecycleCallbacks();
    public class HomeApplicationActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the resume event is forwarded; the other callbacks are empty.
            HomeTabPageMakeGrayDelegate.this.onActivityResumed(activity);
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
    }

    @Override
    public void setDelegatedContainer(Object o) {
        fragment = (GenericFragment)o;
        fragment.getPageContext().getEventBus().register(this);
        // getActivity() may be null when the fragment is not attached, and then the activity bus
        // registration is skipped.
        activity = (GenericActivity)fragment.getActivity();
        if (activity != null) {
            activity.getActivityContext().getEventBus().register(this);
        }
        try {
            Application app = DebugConfig.getApplication();
            if (app != null) {
                try {
                    // Removing first keeps a repeated setDelegatedContainer call from registering
                    // the same callbacks object twice. A double registration would run the config
                    // lookup twice per resume.
                    app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                } catch (Throwable e) {
                    if (DebugConfig.isDebugMode()) {
                        e.printStackTrace();
                    }
                }
                app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebugMode()) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Reapplies the current switch using the stored visibility, which the visible-hint event
     * updates separately.
     */
    @Subscribe(eventType = "AFTER_TAB_SWITCH", threadMode = ThreadMode.MAIN)
    public void afterTabSwitch(Event event) {
        handleHomeGrey(isVisible);
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        try {
            // The checks below admit only responses that arrive while the loader is loading, carry
            // a HashMap with a response entry, succeeded with source remote, and belong to a page
            // node whose isSelection is true. Each rejection logs its own numbered message and
            // returns.
            if (!((BasePageLoader)fragment.getPageLoader()).isLoading()) {
                Log.e("HomeMakeGray", "onApiResponse return 1");
                try {
                    TLog.loge("HomeMakeGray", "onApiResponse return 1");
                } catch (Exception e) { }
                return;
            }
            if (event == null || !(event.data instanceof HashMap)) {
                Log.e("HomeMakeGray", "onApiResponse return 2");
                try {
                    TLog.loge("HomeMakeGray", "onApiResponse return 2");
                } catch (Exception e) { }
                return;
            }
            HashMap<String, IResponse> responseHashMap = (HashMap<String, IResponse>)event.data;
            IResponse response = responseHashMap.get("response");
            if (response == null) {
                Log.e("HomeMakeGray", "onApiResponse return 3");
                try {
                    TLog.loge("HomeMakeGray", "onApiResponse return 3");
                } catch (Exception e) { }
                return;
            }
            if (!"SUCCESS".equals(response.getRetCode()) || !"remote".equals(response.getSource())) {
                Log.e("HomeMakeGray", "onApiResponse return 4");
                try {
                    TLog.loge("HomeMakeGray", "onApiResponse return 4");
                } catch (Exception e) { }
                return;
            }
            boolean isRefresh = false;
            IContext pageContext = fragment.getPageContext();
            try {
                // A missing node, a missing value or a lookup exception leaves isRefresh false,
                // which rejects the response.
                Boolean selection = DetailIntentParser.getNodeData(DetailIntentParser.getPageNode(pageContext), "isSelection", Boolean.class);
                if (selection != null) {
                    isRefresh = selection;
                }
            } catch (Exception e) { }
            if (!isRefresh) {
                Log.e("HomeMakeGray", "onApiResponse return 5");
                try {
                    TLog.loge("HomeMakeGray", "onApiResponse return 5");
                } catch (Exception e) { }
                return;
            }
        } catch (Throwable e) { // NOSONAR
        }
        // Stays -1 when the extend block is absent or reading fails.
        long greyThemeEndTime = -1;
        try {
            // 过期时间用 首页接口最新数据
            JSONObject jsnHomeData = fragment.getPageContainer().getProperty().getRawJson().getJSONObject("data");
            if (jsnHomeData != null && jsnHomeData.containsKey("extend")) {
                // fastjson's primitive getters return 0 and false for absent keys. So an extend
                // block without these fields turns the switch off and sets the end time to 0.
                greyThemeEndTime = jsnHomeData.getJSONObject("extend").getLongValue("greyThemeEndTime");
                useGreyTheme = jsnHomeData.getJSONObject("extend").getBooleanValue("useGreyTheme");
            } else {
                // No extend block turns the switch off, and the end time stays -1.
                useGreyTheme = false;
            }
        } catch (Throwable e) {
            String msg = "onApiResponse 读置灰字段异常 e = " + e.getMessage();
            Log.e("HomeMakeGray", msg);
            try {
                TLog.loge("HomeMakeGray", msg);
            } catch (Exception ex) { }
        }
        // Both values are written so the next delegate instance starts from them. handleHomeGrey
        // also reads the end time back from this storage.
        LoginHelper.putString("home_grey_config", "useGreyTheme", useGreyTheme ? "1" : "0");
        LoginHelper.putLong("home_grey_config", "greyThemeEndTime", greyThemeEndTime);
        String msg = "onApiResponse mUseGreyTheme = " + useGreyTheme + ", greyThemeEndTime = " + greyThemeEndTime;
        Log.e("HomeMakeGray", msg);
        try {
            TLog.loge("HomeMakeGray", msg);
        } catch (Exception ex) { }

        handleHomeGrey(isVisible);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void onFragmentVisibleChanged(Event event) {
        try {
            // Boolean.parseBoolean accepts "true" in any case. A null event or message counts as
            // not visible.
            boolean isVisibleThis = (event != null && event.message != null && Boolean.parseBoolean(event.message));
            this.isVisible = isVisibleThis;
        } catch (Throwable e) { }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestroy(Event event) {
        try {
            if (activity != null) {
                // Undoes the activity-bus and lifecycle registrations made in
                // setDelegatedContainer. A null application throws into the catch below.
                activity.getActivityContext().getEventBus().unregister(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            Application app = DebugConfig.getApplication();
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with useGreyTheme true, a stored end time of 5000 and a clock of 6000, the switch
     * turns off and the filter is cleared if it was on or never set. With a clock of 4000 and
     * visible true, the filter is applied unless currentlyGrey is already true.
     */
    public final void handleHomeGrey(boolean visible) {
        if (useGreyTheme) {
            final long greyThemeEndTime = LoginHelper.getLong("home_grey_config", "greyThemeEndTime", -1);
            // The end time comes from storage, not from the response, so a stored -1 or 0 always
            // counts as expired. Only the in-memory switch is cleared; the stored flag keeps its
            // value.
            if (System.currentTimeMillis() >= greyThemeEndTime) {
                useGreyTheme = false;
                String msg = "首页置灰时间已经失效，greyThemeEndTime = " + greyThemeEndTime;
                Log.e("HomeMakeGray", msg);
                try {
                    TLog.loge("HomeMakeGray", msg);
                } catch (Exception ex) { }
            }
        }
        String msg = "handleHomeGrey: isVisible = " + visible +
                " ,mUseGreyTheme = " + useGreyTheme +
                " ,mCurrentIsGrey = " + currentlyGrey;
        Log.e("HomeMakeGray", msg);
        try {
            TLog.loge("HomeMakeGray", msg);
        } catch (Exception ex) { }
        try {
            if (useGreyTheme && visible) {
                // In debug builds a failing filter call is rethrown. Otherwise the failure is
                // swallowed and currentlyGrey is still set to true.
                if (currentlyGrey == null || !currentlyGrey) {
                    try {
                        MonitorViewUtil.applyGreyFilter(activity.findViewById(android.R.id.content));
                    } catch (Throwable t) {
                        if (DebugConfig.isDebugMode()) {
                            throw t;
                        }
                    }
                    currentlyGrey = true;
                }
            } else {
                if (currentlyGrey == null || currentlyGrey) {
                    // Marked not grey before the view is touched, so a failure below is not
                    // retried on the next call.
                    currentlyGrey = false;
                    try {
                        View contentView = activity.findViewById(android.R.id.content);
                        if (contentView != null) {
                            // The filter is cleared by resetting the content view's layer type to
                            // none with no paint.
                            contentView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    } catch (Throwable t) {
                        if (DebugConfig.isDebugMode()) {
                            throw t;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            if (DebugConfig.isDebugMode()) {
                throw exception;
            }
        }
    }

    /**
     * Runs for each activity resumed anywhere in the app while the callbacks are registered. A
     * config entry mapping an activity's canonical class name to 1 greys its content view, and any
     * other integer clears it. Activities not in the config are left alone.
     */
    private void onActivityResumed(Activity activity) {
        Map grayPageConfigs = RemoteConfig.getConfigMap("gray_page_config");
        String msg = "gray page config : " + grayPageConfigs + " " + fragment + " " + activity;
        Log.e("HomeMakeGray", msg);
        try {
            TLog.loge("HomeMakeGray", msg);
        } catch (Exception ex) { }
        // The config must be a fastjson JSONObject, and the value under the class name must be a
        // non-null integer, before anything changes.
        if (grayPageConfigs instanceof JSONObject && activity != null) {
            String nsKey = activity.getClass().getCanonicalName();
            JSONObject jsnConfigs = (JSONObject)grayPageConfigs;
            if (jsnConfigs.containsKey(nsKey) && jsnConfigs.getInteger(nsKey) != null) {
                int grey = jsnConfigs.getInteger(nsKey);
                try {
                    if (grey == 1) {
                        MonitorViewUtil.applyGreyFilter(activity.findViewById(android.R.id.content));
                    } else {
                        View contentView = activity.findViewById(android.R.id.content);
                        if (contentView != null) {
                            contentView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }
                } catch (Throwable t) {
                    if (DebugConfig.isDebugMode()) {
                        throw t;
                    }
                }
            }
        }
    }
}
