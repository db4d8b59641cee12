package com.youku.upgc.onearch.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import upgc.ui.base.FragmentBinder;

/**
 * A UPGC page with its settings object: made by generateUPGCPageInfo when the page is created
 * and bound to it (mPageInfo).
 */
public abstract class UPGCFragment<T extends FragmentBinder> extends UPGCBaseFragment {
    public T mPageInfo;

    /** The page kind's settings object. */
    public abstract T generateUPGCPageInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mPageInfo = generateUPGCPageInfo();
        if (mPageInfo != null) {
            mPageInfo.bindFragment(this);
        }
        super.onCreate(savedInstanceState);
    }

    /** Whether the user may pull the list to refresh it. */
    public void setRefreshable(boolean refreshable) {
        RefreshLayout refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(refreshable);
        }
    }
}
