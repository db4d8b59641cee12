/*
 * Holds one process-wide wrapper created through the holder class on the first getInstance call.
 * init must run with a non-null context before the wrapper does anything, and later init calls are
 * ignored, so the inner manager is created at most once. Every interface method checks the inner
 * manager and then forwards its arguments unchanged.
 */
package com.youku.homebottomnav.v2.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.context.ContextProvider;
import com.app.asyncview.ViewCreator;

import com.youku.alronex.AlroNexFacade;
import com.youku.alronex.AlroNexSetting;
import com.youku.alronex.IAlroNexManager;

import java.util.List;

/**
 * Process-wide wrapper around a manager from AlroNexFacade. Until init succeeds, every call does
 * nothing and getters return null.
 */
public class HbvAlroNexManager implements IAlroNexManager {

    /**
     * Stays null until init succeeds; each forwarding method checks it first.
     */
    private IAlroNexManager mIAlroNexManager;

    public static class InstanceHolder {

        /**
         * The JVM initializes this holder class once and thread-safely, and the private
         * constructor leaves this as the only wrapper.
         */
        public static final HbvAlroNexManager INSTANCE = new HbvAlroNexManager();
    }

    public static HbvAlroNexManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private HbvAlroNexManager() {

    }

    /**
     * A null context or an existing inner manager makes this a no-op, so the first successful call
     * fixes the context the manager was created with.
     */
    public void init(Context context) {
        if (context == null || mIAlroNexManager != null) {
            return;
        }
        mIAlroNexManager = AlroNexFacade.createAlroNexManager(context);
        // Debug is off right after creation; only a later setDebug(true) through this wrapper
        // turns it on.
        mIAlroNexManager.setDebug(false);
    }

    @Override
    public void setDebug(boolean b) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.setDebug(b);
    }

    @Override
    public ContextProvider getViewContext() {
        if (mIAlroNexManager == null) {
            return null;
        }
        return mIAlroNexManager.getViewContext();
    }

    /**
     * The raw List is passed through as it is; its element type is whatever the inner manager
     * expects.
     */
    @Override
    public void preLoadAlroNex(List list) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.preLoadAlroNex(list);
    }

    /**
     * Returns null before init as well as whenever the inner manager itself returns null.
     */
    @Override
    public View getAlroNex(int viewType, String lazyLayoutId) {
        if (mIAlroNexManager == null) {
            return null;
        }
        return mIAlroNexManager.getAlroNex(viewType, lazyLayoutId);
    }

    @Override
    public void gcAsyncViews(int viewType) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.gcAsyncViews(viewType);
    }

    @Override
    public void gcAllAsyncViews() {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.gcAllAsyncViews();
    }

    @Override
    public void recyclerAlroNex(int viewType, List<View> views) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.recyclerAlroNex(viewType, views);
    }

    /**
     * Single-view overload of the list version above; both forward the view type unchanged.
     */
    @Override
    public void recyclerAlroNex(int viewType, View view) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.recyclerAlroNex(viewType, view);
    }

    @Override
    public void recyclerAllAsyncViews() {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.recyclerAllAsyncViews();
    }

    @Override
    public void recyclerGroupAsyncViews(String group) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.recyclerGroupAsyncViews(group);
    }

    @Override
    public void refreshCurrentActivity(Activity activity) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.refreshCurrentActivity(activity);
    }

    @Override
    public void setDefaultViewCreator(ViewCreator viewCreator) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.setDefaultViewCreator(viewCreator);
    }

    @Override
    public void setAlroNexSetting(AlroNexSetting alroNexSetting) {
        if (mIAlroNexManager == null) {
            return;
        }
        mIAlroNexManager.setAlroNexSetting(alroNexSetting);
    }

}
