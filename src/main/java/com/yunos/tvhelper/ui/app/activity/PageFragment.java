package com.yunos.tvhelper.ui.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ut.mini.UTAnalytics;
import com.yunos.tvhelper.support.api.UtPublic;
import com.yunos.tvhelper.ui.app.uielem.titlebar.TitlebarFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A whole page of the cast helper: a titlebar on top of the page's content. The subclass inflates
 * its content into the given parent and names its analytics page; the titlebar is ready (its
 * elements can be set) from onViewCreated on.
 */
public abstract class PageFragment extends BaseFragment {
    private final TitlebarFragment titlebar = new TitlebarFragment();
    private final int titlebarContainerId = View.generateViewId();
    private FrameLayout contentView;

    /** The analytics page of this page. */
    public abstract UtPublic.UtPage getUtPage();

    /** Inflates the page's content into contentParent. */
    public abstract void inflateContent(LayoutInflater inflater, ViewGroup contentParent);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout titlebarContainer = new FrameLayout(inflater.getContext());
        titlebarContainer.setId(titlebarContainerId);
        root.addView(titlebarContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = new FrameLayout(inflater.getContext());
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inflateContent(inflater, contentView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!titlebar.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(titlebarContainerId, titlebar).commitNow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> props = new HashMap<>();
        props.put("spm-cnt", getUtPage().mSpm + ".0.0");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), props);
    }

    public TitlebarFragment getTitlebar() {
        return titlebar;
    }

    /** The parent the content was inflated into. */
    public View getContentView() {
        return contentView;
    }

    public Context getHostContext() {
        return getContext();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public <T extends Activity> T getHostActivityAs(Class<T> cls) {
        return cls.cast(getActivity());
    }

    public <T extends Activity> T getActivityAs(Class<T> cls) {
        return getHostActivityAs(cls);
    }
}
