/*
 * Base fragment for detail pages that fixes the order of view creation and player setup.
 * onCreateView gets the subclass layout, taking it from getCachedView when that returns a view and
 * inflating it otherwise. onViewCreated then stores the root view and source flag and calls
 * initPlayer2. Both steps are timed with DetailPerformanceConfig records, and static first-time
 * flags mark only the first view creation and the first player init in the process. onCreateView
 * and the options-menu hooks are final, so subclasses customize through getLayoutResId,
 * getCachedView and initPlayer2.
 */
package com.youku.newdetail.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import youku.player.util.PlayerUtils;
import preload.DetailPerformanceConfig;
import app.detail.display.DetailHost;
import app.module.service.proxy.TLogReporter;
import app.log3.Logger2;

public abstract class BaseFragment extends Fragment implements DetailHost {
    public View rootView;
    public View contentView;
    public String sourceFrom;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlayerUtils.getReservationProvider().onRequestActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DetailPerformanceConfig config = new DetailPerformanceConfig();
        DetailPerformanceConfig.Record viewRecord = new DetailPerformanceConfig.Record();
        viewRecord.startNanos = System.nanoTime();
        config.viewRecord = viewRecord;
        int layoutResId = getLayoutResId();
        // A non-positive layout id fails fast with IllegalArgumentException before any inflation,
        // for example 0 from a subclass that sets no layout.
        if (layoutResId <= 0) {
            throw new IllegalArgumentException(MiscUtils.concat("Invalid layout resource id:", layoutResId));
        }
        // The default getCachedView returns null, so the base class always inflates. Subclasses
        // can override it to hand back a prebuilt view.
        View view = getCachedView(layoutResId, container);
        if (DetailPerformanceConfig.isTraceEnabled()) {
            MiscUtils.logWithTag(MiscUtils.newMessageBuilder("onCreateView: cache = "), view != null, "NewPF");
        }
        if (view != null) {
            contentView = view;
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            contentView = inflater.inflate(layoutResId, container, false);
        }
        DetailPerformanceConfig.Record record = config.viewRecord;
        // 只有首次创建的记录带首次标记
        boolean firstView = DetailPerformanceConfig.isFirstView;
        // The flag is read before it is cleared, so the first call in the process commits true and
        // every later call commits false.
        if (firstView) {
            DetailPerformanceConfig.isFirstView = false;
        }
        config.commitRecord(record, "playerFragmentViewEnd", "player_f_view", firstView);
        config.viewRecord = null;
        return contentView;
    }

    @Override
    public void onDetach() {
        // AndroidX's Fragment replaces its child FragmentManager itself after onDetach and reads it
        // there, so it is no longer cleared by reflection (a null one threw when the page closed).
        super.onDetach();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        // 详情页数据来源标志
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Keeps its earlier value, null at first, when the fragment has no arguments. onResume
            // posts this value and then clears it.
            sourceFrom = arguments.getString("source_from");
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("detailPlay", "view created");
        }

        DetailPerformanceConfig config = new DetailPerformanceConfig();
        // Tracker events bracket initPlayer2, alongside the timed record.
        TLogReporter.getTracker().track("player_init_start", true);
        DetailPerformanceConfig.Record initRecord = new DetailPerformanceConfig.Record();
        initRecord.startNanos = System.nanoTime();
        config.initPlayerRecord = initRecord;
        // Runs after rootView and sourceFrom are set, so the subclass's player setup can use both.
        initPlayer2(view, savedInstanceState);
        TLogReporter.getTracker().track("player_init_end", true);
        DetailPerformanceConfig.Record record = config.initPlayerRecord;
        boolean firstInit = DetailPerformanceConfig.isFirstInitPlayer;
        // Same first-time pattern as view creation: only the first player init in the process is
        // committed as first.
        if (firstInit) {
            DetailPerformanceConfig.isFirstInitPlayer = false;
        }
        config.commitRecord(record, "initPlayerEnd", "init_player", firstInit);
        config.initPlayerRecord = null;
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("detailPlay", "onInitPlayer over");
        }
    }

    public View getCachedView(int layoutResId, ViewGroup container) {
        // Default hook with no cache; a null result makes onCreateView inflate the layout.
        return null;
    }

    /**
     * 初始化播放器
     */
    public abstract void initPlayer2(View view, Bundle savedInstanceState);

    public abstract int getLayoutResId();

    @Override
    public Fragment getFragment() {
        // Serves the DetailHost contract by returning this fragment itself.
        return this;
    }
}
