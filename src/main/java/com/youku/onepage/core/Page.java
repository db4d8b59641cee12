/*
 * A page bound to an activity that builds its view tree once from JSON and also serves as the
 * RootPageService. The page code is either the activity's hash code or the page's own hash code.
 * createPage delegates building to PageViewBuilder, applies the tag list the builder left on the
 * root view, then clears that tag and remembers the root so later calls return null. The service
 * attach and detach callbacks do nothing.
 */
package com.youku.onepage.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.onefeed.report.TLogReporter;
import app.core.onepage.page.ActivityPageBase;
import app.core.service.base.ServiceHost;
import app.core.service.base.ServiceAttachParams;
import app.core.onepage.util.PageAsserts;
import app.core.onepage.util.builder.PageViewBuilder;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.biz.RootPageService;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Page extends ActivityPageBase implements RootPageService {

    private static final String TAG = "Page";

    private Fragment mFragment;
    private Activity mActivity;
    private View mPageRootView;

    public Page(Activity activity) {
        this(activity, false);
    }

    public Page(Activity activity, boolean activityhashcodeforpageCode) {
        mActivity = activity;
        // With the flag set, the page code equals String.valueOf(activity.hashCode()), which ties
        // the page to that activity instance; otherwise it is unique to this page object.
        mPageCode = String.valueOf(activityhashcodeforpageCode? activity.hashCode() : hashCode());
        // init runs only after mActivity and mPageCode are assigned.
        init();
    }

    /**
     * Returns null when context or jsonData is null or a root view already exists; the assertions
     * are checked before those early returns.
     */
    public View createPage(Context context, ViewGroup parent, JSONObject jsonData) {
        PageAsserts.assertNotNull("context == null", context);
        PageAsserts.assertTrue("mPageRootView == null", mPageRootView == null);

        if (context == null || jsonData == null) {
            return null;
        }

        if (mPageRootView != null) {
            return null;
        }

        // The builder fills saveMaps while building, and the same map is then passed to
        // TLogReporter.applyTags.
        HashMap<String, Integer> saveMaps = new HashMap<>();
        View pageRoot = PageViewBuilder.build(this, context, jsonData, parent, saveMaps);
        View rootView = null;

        if (pageRoot != null) {
            // The builder leaves a List on the root view under this resource id; it is applied
            // when present and the tag is then cleared so the view does not keep the list.
            Object trackRoot = pageRoot.getTag(R.animator.design_appbar_state_list_animator);
            if (trackRoot != null) {
                TLogReporter.applyTags(pageRoot, (List) pageRoot.getTag(R.animator.design_appbar_state_list_animator), parent, saveMaps);
            }
            pageRoot.setTag(R.animator.design_appbar_state_list_animator, null);
            rootView = pageRoot;
        }

        // Assigned even when the build returned null, so a failed build leaves mPageRootView null
        // and createPage can be called again.
        mPageRootView = rootView;
        return rootView;
    }

    @Override
    public FragmentManager getFragmentManager() {
        // The activity's fragment manager is preferred, the fragment's is used otherwise, and null
        // is returned when neither is set.
        if (mActivity != null) {
            return mActivity.getFragmentManager();
        } else if (mFragment != null) {
            return mFragment.getFragmentManager();
        }
        return null;
    }

    @Override
    public void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams params) {
    }

    @Override
    public void onServiceWillDetach() {
    }

    @Override
    public String getServiceName() {
        // The service is registered under the RootPageService interface name rather than this
        // class's name.
        return RootPageService.class.getName();
    }
}
