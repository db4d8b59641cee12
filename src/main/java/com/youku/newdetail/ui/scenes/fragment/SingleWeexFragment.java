package com.youku.newdetail.ui.scenes.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.model.PandoraType;

import core.app.weex.pandora.callback.PandoraCallback;

/**
 * Shows one page (the "url" argument) of the detail page's half-screen cards. The page is drawn by
 * a web view, as its web version; its title is passed to the host's callback.
 */
public class SingleWeexFragment extends Fragment {

    public PandoraCallback callback;
    public boolean transparent;
    public WebView webView;

    /**
     * Creates the fragment for url, puts it into the container and returns it. transparent leaves
     * the page's background see-through; allowStateLoss commits even after the activity saved its
     * state.
     */
    public static Fragment attachToContainer(FragmentActivity activity, FragmentManager manager, String url,
                                             int containerId, PandoraCallback callback, boolean transparent,
                                             boolean allowStateLoss) {
        SingleWeexFragment fragment = new SingleWeexFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        fragment.callback = callback;
        fragment.transparent = transparent;
        FragmentManager fragmentManager = manager != null ? manager : activity.getSupportFragmentManager();
        if (allowStateLoss) {
            fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().replace(containerId, fragment).commit();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        if (transparent) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) {
                    JSONObject msg = new JSONObject();
                    msg.put("title", title);
                    callback.onSetTitle(PandoraType.Web, msg);
                }
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
