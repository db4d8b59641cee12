package com.youku.arch.v2.core;

import android.app.Activity;
import android.app.Application;

import app.context.AppContext;

/**
 * Base of the contexts: keeps the base context (a page's activity context) and answers the
 * activity, the application and the bundle location from it when it has none of its own.
 */
public abstract class ContextWrapper implements IContext {
    private IContext mBase;
    private Activity mActivity;
    private String mBundleLocation;

    public ContextWrapper(IContext base) {
        this.mBase = base;
    }

    @Override
    public IContext getBaseContext() {
        return mBase;
    }

    @Override
    public void attachBaseContext(IContext base) {
        this.mBase = base;
    }

    /** The activity set on this context, else the base context's. */
    @Override
    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity;
        }
        return mBase != null ? mBase.getActivity() : null;
    }

    @Override
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Application getApp() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getApplication();
        }
        return mBase != null ? mBase.getApp() : AppContext.application;
    }

    @Override
    public String getBundleLocation() {
        if (mBundleLocation == null && mBase != null) {
            return mBase.getBundleLocation();
        }
        return mBundleLocation;
    }

    @Override
    public void setBundleLocation(String bundleLocation) {
        this.mBundleLocation = bundleLocation;
    }
}
