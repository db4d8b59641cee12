package com.youku.arch.v2.page;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.arch.loader.BasePageLoader;
import app.layer.view.BasePagerAdapter;
import shared.base.style.StyleManager;
import shared.base.style.css.CssStyleManager;
import app.core.arch.RequestBuilder;
import app.core.style.BaseActivity2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ActivityContext;

import java.util.List;

/**
 * Base of the tabbed page activities: sets up an {@link ActivityContext} shared by the pages, the
 * layout, and a view pager with the adapter the subclass builds. Subclasses say how tab data is
 * requested and parsed.
 */
public abstract class GenericActivity extends AppCompatActivity implements BaseActivity2 {
    protected ActivityContext mActivityContext;
    public ViewPager mViewPager;
    public BasePagerAdapter mViewPagerAdapter;
    /** Loader of the activity's page-level data, when the activity has one. */
    public BasePageLoader mActivityLoader;
    private GenericFragment mCurrentVisibleFragment;
    protected StyleManager mStyleManager;

    public abstract String getPageName();

    public abstract int getLayoutResId();

    public abstract int getViewPagerResId();

    public abstract BasePagerAdapter initViewPageAdapter(FragmentManager fragmentManager);

    public abstract RequestBuilder getRequestBuilder();

    /** Turns the page-level data into the list of tabs. */
    public abstract List parseTabData(JSONObject pageLevelData);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityContext = new ActivityContext(this);
        mActivityContext.setPageName(getPageName());
        initBundleLocation();
        mActivityContext.initWorkerThread();
        int layoutResId = getLayoutResId();
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        View pager = getViewPagerResId() != 0 ? findViewById(getViewPagerResId()) : null;
        if (pager instanceof ViewPager) {
            mViewPager = (ViewPager) pager;
            mViewPagerAdapter = initViewPageAdapter(getSupportFragmentManager());
            if (mViewPagerAdapter != null) {
                mViewPager.setAdapter(mViewPagerAdapter);
            }
        }
    }

    /** Tells the context which bundle the pages' resources and configs come from. */
    public void initBundleLocation() {
        mActivityContext.setBundleLocation(getPackageName());
    }

    public BasePagerAdapter getViewPagerAdapter() {
        return mViewPagerAdapter;
    }

    public BasePageLoader getActivityLoader() {
        return mActivityLoader;
    }

    /** Called by a page fragment when it becomes the visible one. */
    public void setCurrentVisibleFragment(GenericFragment fragment) {
        this.mCurrentVisibleFragment = fragment;
    }

    public GenericFragment getCurrentVisibleFragment() {
        return mCurrentVisibleFragment;
    }

    /** The style manager applying page styles to this activity; created on first use. */
    public StyleManager getStyleManager() {
        if (mStyleManager == null) {
            mStyleManager = new CssStyleManager(this, false);
        }
        return mStyleManager;
    }

    /** The activity's content root. */
    public View getRootView() {
        return findViewById(android.R.id.content);
    }

    public ActivityContext getActivityContext() {
        return mActivityContext;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityContext != null) {
            mActivityContext.release();
        }
    }
}
