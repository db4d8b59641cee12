/*
 * Hosts a tabbed search page. It lazily builds one search context and hands it, with an optional
 * cached-view preloader, to every BaseFragment the activity attaches. Tab data goes to the
 * SearchPagerAdapter built in initViewPageAdapter. Lifecycle callbacks drive a page performance
 * tracker from enter through create, draw, display and interactive to exit, and commit it in
 * onDestroy. When debug logging is on and GlobalConfig2 is not ready, onResume registers the
 * ShakeDetector singleton on the accelerometer and onPause unregisters it, so the two must stay
 * paired. Subclasses supply the context, the fragments and their titles.
 */
package com.renvomex.searchsdk.base;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.helpers.MiscUtils;
import com.video.middleware.api.app.nobel.NobelSdkProvider;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.evnelor.util.EvneLorUtils;
import app.core.resource.utils.ThemeManager2;
import app.framework.activity.ActivityProvider;
import app.ext.host.api.MellaRenHost;
import app.core.arch.RequestBuilder;
import alronex.cache.AlroNexPreloader;
import search.page.SearchPagerAdapter;
import search.page.perf.PagePerfTracker;
import app.search.sdk.theme.SearchTheme;
import search.debug.settings.ShakeDetector;
import search.util.SearchUtils;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import app.dimen.ResCacheUtil;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.base.page_track.PageTrackName;
import com.ut.mini.exposure.TrackerManager;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.alronex.AlroNexSetting;
import com.youku.alronex.IAlroNexManager;
import com.youku.kubus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含search context的activity, 包含search tab 切换
 */
public abstract class BaseActivity<C extends SearchContext, FD> extends GenericActivity implements MellaRenHost {



    public static final String TAG = BaseActivity.class.getName();

    /**
     * Built in a field initializer, so getPageName() runs during construction, before subclass
     * fields are set; the tracker is started in onCreate and committed in onDestroy.
     */
    public final PagePerfTracker pageTrack = new PagePerfTracker(getPageName());
    /**
     * Created on first use by getSearchContext(); the same instance is given to every attached
     * BaseFragment and parcelled into fragment arguments.
     */
    public C searchContext;


    public EventBus getEventBus()
    {
        return getActivityContext().getEventBus();
    }

    /**
     * Builds one tab page: the bundle carries the position and the search context, so a fragment
     * recreated from its arguments can restore both. The subclass receives the same bundle in
     * createFragment, and that bundle is then set as the fragment's arguments.
     */
    public Fragment getFragment(FD fd, int position) {
        Bundle bundle = MiscUtils.createBundle(BaseFragment.PARAM_POSITION, position);
        bundle.putParcelable(BaseFragment.PARAM_SEARCH_CONTEXT, getSearchContext());
        GenericFragment fragment = createFragment(fd, bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public abstract BaseFragment createFragment(FD fd, Bundle bundle);
    public abstract C initSearchContext();

    @Override
    public void initBundleLocation() {
        getActivityContext().setBundleLocation("com.renvomex.searchsdk");
    }


    /**
     * A null from initSearchContext() is not kept, so the next call tries again.
     */
    public C getSearchContext() {
        if (searchContext == null) {
            searchContext = initSearchContext();
        }
        return searchContext;
    }

    /**
     * Settings passed to the cached-view preloader when it is built; null here, and subclasses may
     * override.
     */
    public ArrayList<AlroNexSetting> getDefaultAlroNexSettings() {
        return null;
    }

    @Override
    public List parseTabData(JSONObject pageLevelData) {
        return null;
    }

    public AlroNexPreloader cachedViewHelper;

    /**
     * The debug preference forces the feature off; otherwise the cached A/B result decides. The
     * helper is built once and kept, so once built it is still returned after the feature turns
     * off. It is null only if it was never enabled.
     */
    public AlroNexPreloader getCachedViewHelper() {
        boolean enabled;
        Context context;
        if (GlobalConfig2.debugLog && (context = GlobalConfig2.appContext).getSharedPreferences("soku.debug", 0)
                .getBoolean("debug.enablePerformanceOptimization", false)) {
            // 调试开关打开时不使用缓存 View
            enabled = false;
        } else {
            // AB 实验结果只取一次
            if (SearchUtils.performanceOptimizationHit == null) {
                NobelSdkProvider abTestService = ServiceFacade.getNobelSdkProvider();
                // Stored in a static field, so the A/B query runs once per process and is shared
                // by all activities; a missing provider compares an empty string and counts as a
                // miss.
                SearchUtils.performanceOptimizationHit = "3231".equals(abTestService != null ? abTestService.hitAB("1338") : "");
            }
            enabled = SearchUtils.performanceOptimizationHit;
        }
        if (enabled && cachedViewHelper == null) {
            cachedViewHelper = new AlroNexPreloader(this, getDefaultAlroNexSettings());
        }
        return cachedViewHelper;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only BaseFragment pages get the context and preloader; since this runs before the
        // fragment's onCreate, the fragment keeps this instance rather than its parcelled copy.
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.setSearchContext(getSearchContext());
            baseFragment.setCachedViewHelper(getCachedViewHelper());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Runs before super, so the super call sees the fixed UI mode and reinitialized resource
        // cache; the theme is reapplied only after super returns.
        EvneLorUtils.fixContextUiMode(this);
        ResCacheUtil.getInstance().initInActivity(this);
        super.onConfigurationChanged(configuration);
        ThemeManager2.getInstance().applyTheme();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracker starts before super.onCreate, so framework creation work falls inside the
        // enter-to-create span.
        pageTrack.start();
        pageTrack.recordMeasure(PageTrackName.Measure.PAGE_ENTER);
        pageTrack.recordMeasure(PageTrackName.Measure.PAGE_START_CREATE);
        setTheme(R.style.Theme_Youku_NoActionBar);
        super.onCreate(savedInstanceState);

        SearchTheme.apply(this);
        TrackerManager.getInstance().addToTrack(this);

        SearchUtils.initTracker(this);

        SearchTrackUtils.initArgs(this);

        ActivityProvider.attach(this);
    }

    @Override
    public void onDestroy() {
        // Leaves the event bus after super, then records PAGE_EXIT; commit comes last so the exit
        // measure is included.
        super.onDestroy();
        getEventBus().unregister(this);

        ActivityProvider.detach(this);

        pageTrack.recordMeasure(PageTrackName.Measure.PAGE_EXIT);

        pageTrack.commit();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops the views the preloader's manager prepared asynchronously; does nothing if no
        // preloader was ever built.
        if (cachedViewHelper != null) {
            IAlroNexManager iAlroNexManager = cachedViewHelper.viewManager;
            if (iAlroNexManager != null) {
                iAlroNexManager.gcAllAsyncViews();
            }
        }
    }




    @Override
    public void onPageChanged(String name, int code, long timestamp) {
        // Only events naming this activity's local class count. Code 1 records start of drawing, 2
        // display and 3 interactive; any other code is ignored. For example (this class name, 2,
        // t) records PAGE_DISPLAY, and the timestamp is not used.
        if (!getLocalClassName().equals(name)) {
            return;
        }

        switch (code) {
            case 1:
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_START_DRAW);
                break;
            case 2:
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_DISPLAY);
                break;
            case 3:
                pageTrack.recordMeasure(PageTrackName.Measure.PAGE_INTERACTIVE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirror of onResume: detaches the shared detector from the sensor service and clears its
        // listener, so a paused activity gets no shake callbacks.
        if (!GlobalConfig2.isReady() && GlobalConfig2.debugLog) {
            ShakeDetector detector = ShakeDetector.getInstance();
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector);
                detector.sensorManager = null;
            }
            detector.listener = null;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, not only the first.
        pageTrack.recordMeasure(PageTrackName.Measure.PAGE_END_CREATE);
        if (!GlobalConfig2.isReady() && GlobalConfig2.debugLog) {
            ShakeDetector detector = ShakeDetector.getInstance();
            // The detector is a singleton, so each resumed activity replaces the previous listener
            // and sensor manager.
            detector.listener = new ShakeCallback(this);
            SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            detector.sensorManager = sensorManager;
            sensorManager.registerListener(detector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    public void onTabDataReady(ArrayList<FD> arrayList) {
        // Replaces the adapter's whole dataset and then refreshes the pager.
        mViewPagerAdapter.setDataset(arrayList);
        mViewPagerAdapter.notifyDataSetChanged();
    }



    @Override
    public SearchPagerAdapter<FD> initViewPageAdapter(FragmentManager fragmentManager) {
        return new SearchPagerAdapter<FD>(this,fragmentManager);
    }

    public Fragment getFragment(int position) {
        return mViewPagerAdapter.getFragment(position);
    }


    @Override
    public RequestBuilder getRequestBuilder() {
        return null;
    }

    public abstract String getFragmentTitle(FD fd);

    /** The keyword the page searches for, as passed on to its requests. */
    public String getKeyWordParam() {
        // Goes through getSearchContext(), so this call may create the context.
        return getSearchContext() != null ? getSearchContext().getKeyword() : null;
    }

    /** The shake listener: ShakeDetector opens the debug settings window over this activity. */
    public static class ShakeCallback implements ShakeDetector.ShakeListener {
        public final android.app.Activity activity;

        public ShakeCallback(android.app.Activity activity) {
            this.activity = activity;
        }
    }




}
