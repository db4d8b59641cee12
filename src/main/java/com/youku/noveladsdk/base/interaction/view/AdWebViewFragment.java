/*
 * A fragment that inflates a layout holding a web view and, once the view exists, loads the url
 * passed in its arguments. onCreateView stores the web view in the public field. onViewCreated
 * then installs a ListenerWebViewClient built with webViewListener before loading the page, so
 * webViewListener has to be assigned before the view is created.
 */
package com.youku.noveladsdk.base.interaction.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.ad.web.view.client.ListenerWebViewClient;
import app.main.web.view.page.listener.WebViewListener;
import app.ad.log.AdLog;

import com.hihonor.youku.video.R;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;

public class AdWebViewFragment extends Fragment {
    public AdWVUCWebView webView;
    public WebViewListener webViewListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AdLog.isDebug) {
            AdLog.log("AdWebViewFragment", MiscUtils.builderOf("onCreateView: context = ").append(getContext()).toString());
        }
        View rootView = inflater.inflate(R.layout.webview_container_layout, container, false);
        // onViewCreated relies on this field being set here, before it loads the page.
        webView = rootView.findViewById(R.id.fl_webview);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String url = getArguments().getString("url");
            if (AdLog.isDebug) {
                MiscUtils.logConcat("loadUrl: context = , url = ", url, "AdWebViewFragment");
            }
            // A null or empty url skips both setting up the client and loading.
            if (!TextUtils.isEmpty(url)) {
                // The client receives the listener reference held at this moment, so assigning
                // webViewListener later does not reach it.
                webView.setWebViewClient(new ListenerWebViewClient(webView, webView.getContext(), webViewListener));
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
