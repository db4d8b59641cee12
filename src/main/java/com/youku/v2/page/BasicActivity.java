package com.youku.v2.page;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.arch.RequestBuilder;
import app.filter.loader.NodeLoader;
import app.layer.view.BasePagerAdapter;
import cms.callback.ResponseListener;
import node.page.support.NodeUriParams;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.page.PageValue;

import java.util.List;

/**
 * Base of the node pages: reads the page's parameters from the intent URI, loads the page-level
 * data with a NodeLoader (the answer comes to onResponse) and reports the page view while shown.
 * The pages lay out their tabs themselves (no pager of the base activity). Subclass hooks, in
 * order: onPreCreate (before the activity is created), initFromIntent, startRequest.
 */
public abstract class BasicActivity extends GenericActivity implements ResponseListener {

    /** The page's URI parameters; set before the activity is created. */
    public NodeUriParams mNodeParser;

    /** The page-level data of the last answer (set by the subclass). */
    public PageValue mPageValue;

    /** True between onResume and onPause. */
    public boolean mResumed;

    public RequestBuilder mRequestBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent() == null ? null : getIntent().getData();
        mNodeParser = new NodeUriParams(uri);
        onPreCreate();
        super.onCreate(savedInstanceState);
        initFromIntent();
        NodeLoader loader = new NodeLoader(this);
        loader.setCallBack(this);
        mActivityLoader = loader;
        startRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        updateActivityPvStatistic();
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    /** Runs before the activity is created (before its views exist). */
    public void onPreCreate() {
    }

    /** Takes what the page needs from its intent, once the activity context exists. */
    public void initFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null && getActivityContext() != null) {
            getActivityContext().getBundle().putAll(getIntent().getExtras());
        }
    }

    /** Loads the page-level data. */
    public void startRequest() {
        if (mActivityLoader != null) {
            mActivityLoader.load(null);
        }
    }

    /** Reports the page view; pages with a page name and spm override it. */
    public void updateActivityPvStatistic() {
    }

    public NodeUriParams getNodeParser() {
        return mNodeParser;
    }

    public PageValue getPageValue() {
        return mPageValue;
    }

    /** The tracking page name: the one of the page data, else the URI's, else the page's own. */
    public String getRealPageName() {
        if (mPageValue != null && mPageValue.report != null && mPageValue.report.pageName != null) {
            return mPageValue.report.pageName;
        }
        if (mNodeParser != null && mNodeParser.getPageName() != null) {
            return mNodeParser.getPageName();
        }
        return getPageName();
    }

    /** The page's spm a.b from its page data, or null before the data came. */
    public String getPageSpm() {
        return mPageValue != null && mPageValue.report != null ? mPageValue.report.spmAB : null;
    }

    /** Whether the shown page consumed the back key. */
    public boolean isBackPressHelperIntercept() {
        Fragment fragment = getCurrentVisibleFragment();
        return fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPress();
    }

    /** Node pages lay out their tabs themselves: the base activity has no pager. */
    @Override
    public int getViewPagerResId() {
        return 0;
    }

    /** Not asked for, as there is no pager of the base activity. */
    @Override
    public BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager) {
        return mViewPagerAdapter;
    }

    /** The tabs of the page data: its "nodes" list, or null without one. */
    @Override
    public List parseTabData(JSONObject pageLevelData) {
        return pageLevelData == null ? null : pageLevelData.getJSONArray("nodes");
    }
}
