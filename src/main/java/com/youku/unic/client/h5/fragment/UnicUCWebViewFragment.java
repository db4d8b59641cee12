/*
 * Adapts a UC-based web view fragment to the UnicClient interface. After the base class sets up
 * its web view, initWebView builds a UnicPresenter around the activity and that web view and binds
 * it to the helper. Activity results, whether direct or forwarded by the host, are handed straight
 * to the web view.
 */
package com.youku.unic.client.h5.fragment;

import android.content.Intent;

import com.app.unic.client.UnicClient;
import com.app.unic.client.h5.support.UnicHelper;
import com.app.unic.client.h5.support.UnicPresenter;
import com.app.unic.host.callback.UnicHostCallback;

import com.youku.ui.fragment.UCWebViewFragment;

public class UnicUCWebViewFragment extends UCWebViewFragment implements UnicClient {
    public UnicHelper unicHelper = new UnicHelper(this);
    public UnicPresenter unicPresenter;

    @Override
    public void initWebView() {
        super.initWebView();
        // The presenter can only be built after super.initWebView() has created the web view that
        // getWebView() returns; until then unicPresenter stays null.
        this.unicPresenter = new UnicPresenter(getActivity(), getWebView());
        this.unicHelper.bind(unicPresenter);
        // The host callback is set only when the activity implements UnicHostCallback; otherwise
        // the presenter's hostCallback is left untouched.
        if (getActivity() instanceof UnicHostCallback) {
            this.unicPresenter.hostCallback = ((UnicHostCallback) getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the web view without calling super; a null web view, as before
        // initWebView, drops the result.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Host-forwarded results take the same path as onActivityResult.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHostRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the base fragment's onRequestPermissionsResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
