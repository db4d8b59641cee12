/*
 * Web view page drawn over a transparent background. On create, unless the guide panel is due, it
 * closes unless the launch URL is non-empty, allowed by WebUtils, free of "../" and http or https.
 */
package com.youku.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import app.video.web.util.WebUtils;

import com.youku.phone.update.GuideUtil;

public class WVTransparentWebViewActivity extends WVWebViewActivity {

    @Override
    public void initWebView() {
        // The superclass runs first so that webView exists before its background is cleared.
        super.initWebView();
        if (webView != null) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        // When the guide panel is due, the page is created non-transparent and the URL checks are
        // skipped.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            super.onCreate(arg0);
            return;
        }

        // Set before super.onCreate, so the superclass runs with transparent already true.
        transparent = true;
        super.onCreate(arg0);
        final String url = resolveLaunchUrl();
        if (!(!TextUtils.isEmpty(url) && WebUtils.isAllowedUrl(url) && !url.contains("../"))) {
            finish();
            return;
        }
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            // finish() is the last statement here, so nothing runs after it.
            finish();
        }

    }
}
