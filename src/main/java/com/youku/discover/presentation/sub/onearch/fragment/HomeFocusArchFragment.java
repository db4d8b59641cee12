/*
 * Runs the home focus page as a PGC arch fragment whose layout and page configs come from the two
 * config factories. The drawer is turned off through the page context map. PV statistics add
 * hasTab and hasFeeds flags while the page is visible. A pause flag makes the first resume after a
 * pause clear the window's full-screen flag.
 */
package com.youku.discover.presentation.sub.onearch.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.app.arch.page.common.config.ConfigFactory;
import com.app.arch.page.common.config.layout.LayoutConfig;
import com.app.arch.page.common.config.page.PageConfig;
import com.app.arch.page.common.track.OneArchPageUt;
import com.app.discover.presentation.sub.onearch.config.LayoutConfigFactory;
import com.app.discover.presentation.sub.onearch.config.PageConfigFactory;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.pgc.commonpage.onearch.fragment.BasePGCArchFragment;

public class HomeFocusArchFragment extends BasePGCArchFragment {

    /**
     * Set in onPause and cleared in onViewCreated and onResume, so the resume that follows view
     * creation does nothing extra.
     */
    public boolean wasPaused;

    @Override
    public ConfigFactory<LayoutConfig, GenericFragment> createLayoutConfigFactory() {
        return new LayoutConfigFactory();
    }

    @Override
    public ConfigFactory<PageConfig, GenericFragment> createPageConfigFactory() {
        return new PageConfigFactory();
    }

    @Override
    public void initArguments() {
        super.initArguments();


        // Written after super.initArguments, so it overrides any enableDrawer value the superclass
        // put.
        getPageContext().getConcurrentMap().put("enableDrawer", false);
    }

    /**
     * super is not called. Scheme params are refreshed on every call, and the flags are added only
     * while visible; mPageLoader must already exist at that point. For example, with no feed data
     * yet the report gets hasFeeds "0".
     */
    @Override
    public void updatePvStatics() {
        updateParamsFromScheme();
        if (isFragmentVisible()){
            OneArchPageUt zalnoRixPageUtImpl = getZalnoRixPageUtImpl();
            boolean hasFeedData = mPageLoader.hasFeedData;
            zalnoRixPageUtImpl.getReportParams().put("hasTab","1");
            zalnoRixPageUtImpl.getReportParams().put("hasFeeds",hasFeedData ? "1" : "0");
            updatePageProperty();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String tryGetPageType() {
        return "page_2_0";
    }


    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared only when resuming after a pause, and wasPaused is reset so a later
        // resume without a pause leaves the window alone.
        if (wasPaused) {
            wasPaused = false;

            Activity activity = getActivity();
            if (activity != null && activity.getWindow() != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wasPaused = false;
    }
}
