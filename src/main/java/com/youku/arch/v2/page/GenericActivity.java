package com.youku.arch.v2.page;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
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
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    /** Loader of the activity's page-level data, when the activity has one. */
    public BasePageLoader mActivityLoader;
    private GenericFragment mCurrentVisibleFragment;
    protected StyleManager mStyleManager;

    public abstract String getPageName();

    public abstract int getLayoutResId();

    public abstract int getViewPagerResId();

    /** The page's view pager; null until the content view with it is set. */
    public ViewPager getViewPager() {
        return mViewPager;
    }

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
            initViewPager();
        }
    }

    /** Gives the view pager (mViewPager) its adapter. */
    public void initViewPager() {
        mViewPagerAdapter = initViewPageAdapter(getSupportFragmentManager());
        if (mViewPagerAdapter != null) {
            mViewPager.setAdapter(mViewPagerAdapter);
        }
    }

    /** One view pool for the lists of all the activity's pages, made on first use. */
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        if (mRecycledViewPool == null) {
            mRecycledViewPool = new RecyclerView.RecycledViewPool();
        }
        return mRecycledViewPool;
    }

    /** Rebuilds the pages once the tabs or their filters changed. */
    public void refreshViewPager() {
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.notifyDataSetChanged();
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

    /** True while the activity is in front of the user (between onResume and onPause). */
    private boolean front;

    public boolean isFront() {
        return front;
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = true;
    }

    @Override
    protected void onPause() {
        front = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityContext != null) {
            mActivityContext.release();
        }
    }
}
