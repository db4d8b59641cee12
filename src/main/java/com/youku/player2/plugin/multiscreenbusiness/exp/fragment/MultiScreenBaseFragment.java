package com.youku.player2.plugin.multiscreenbusiness.exp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the multi-screen side panel's tab pages: each page names its layout, and binds its views
 * once the layout is inflated.
 */
public abstract class MultiScreenBaseFragment extends Fragment {

    /** The page's inflated layout; null until onCreateView. */
    public View rootView;

    /** The layout resource of the page. */
    public abstract int getLayoutResId();

    /** Finds and sets up the page's views in the freshly inflated layout. */
    public abstract void initView(View rootView, Bundle savedInstanceState);

    /** A view of the page's layout by id; null before the layout is inflated. */
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView(rootView, savedInstanceState);
        return rootView;
    }
}
