/*
 * Connects a web view fragment to the Unic client layer. Once the base class has loaded content,
 * loadContent builds a presenter over the wrapper's web view and binds it to the helper. When the
 * activity is a UnicHostCallback, it also creates a UnicChromeClient, moves the fragment's upload
 * callback onto it once, and installs it on the wrapper. Host activity and permission results are
 * routed into the fragment's own handlers.
 */
package com.youku.unic.client.h5.fragment;

import android.content.Intent;

import com.app.unic.client.UnicClient;
import com.app.unic.client.h5.chrome.UnicChromeClient;
import com.app.unic.client.h5.support.UnicHelper;
import com.app.unic.client.h5.support.UnicPresenter;
import com.app.unic.host.callback.UnicHostCallback;
import com.app.unic.host.page.UnicPageHost;

import com.youku.ui.fragment.WebViewFragment;

public class UnicWebViewFragment extends WebViewFragment implements UnicClient {
    public UnicHelper unicHelper = new UnicHelper(this);
    public UnicPresenter unicPresenter;
    public UnicChromeClient chromeClient;
    public boolean callbackAttached = false;

    @Override
    public void loadContent() {
        super.loadContent();
        // This must follow super.loadContent() so that webViewWrapper holds a web view; each call
        // builds a fresh presenter.
        this.unicPresenter = new UnicPresenter(getActivity(), webViewWrapper.getWebView());
        this.unicHelper.bind(unicPresenter);
        if (getActivity() instanceof UnicHostCallback) {
            this.unicPresenter.hostCallback = ((UnicHostCallback) getActivity());
            UnicPageHost tempPageHost = null;
            UnicHostCallback tempHostCallback = null;
            try {
                // Both casts target the same activity; if it is not a UnicPageHost, the first cast
                // throws before the second runs, so both values stay null when the chrome client
                // is built.
                tempPageHost = (UnicPageHost) getActivity();
                tempHostCallback = (UnicHostCallback) getActivity();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The chrome client is created only once and reused on later calls, keeping the page
            // host and host callback it was first given.
            if (this.chromeClient == null) {
                this.chromeClient = new UnicChromeClient(webViewWrapper,
                        tempPageHost, tempHostCallback);
            }
            // callbackAttached limits the move to one time; while uploadCallback is null the flag
            // stays false and later calls try again, and the replaced callback has its owner
            // cleared first.
            if (!callbackAttached) {
                if (uploadCallback != null) {
                    if (chromeClient.resultCallback != null) {
                        chromeClient.resultCallback.owner = null;
                    }
                    chromeClient.resultCallback = uploadCallback;
                    callbackAttached = true;
                }
            }
            // The chrome client is installed on every call that reaches here, even when no upload
            // callback was attached.
            webViewWrapper.setWebChromeClient(chromeClient);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        // Host results take the same base-class path as direct results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHostRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This calls the fragment's own onRequestPermissionsResult, so any override of it also
        // sees host-forwarded results.
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
