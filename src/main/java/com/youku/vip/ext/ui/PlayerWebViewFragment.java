package com.youku.vip.ext.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.vip.webview.WebViewRefreshTask;

import com.youku.ui.fragment.WebViewFragment;

/**
 * A vip web page shown over the player: it holds a WebViewFragment that loads the page of the
 * argument "url", and reloads it on {@link #refresh()}.
 */
public class PlayerWebViewFragment extends Fragment {

    public String url;
    public WebViewFragment webViewFragment;
    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        url = args != null ? args.getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webViewFragment.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(container.getId(), webViewFragment).commitAllowingStateLoss();
    }

    /** Loads the page again (on the main thread). */
    public void refresh() {
        if (container != null) {
            container.post(new WebViewRefreshTask(this));
        }
    }
}
