/*
 * Shows a single web page in a WebView, optionally after a consent dialog. onCreate resolves the
 * URL from the "url" extra or the intent data and finishes early when the URL fails the checks. It
 * then either shows a YKCommonDialog whose agree handler receives the URL, or calls loadWebPage
 * directly, depending on the static permissionDialogEnabled flag. loadWebPage is what sets the
 * content view and binds webView. The lifecycle methods null-check webView because it is null
 * before that call and again after onStop.
 */
package com.youku.phone;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import core.modules.base.BaseActivity2;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import core.modules.phone.PrivacyAgreeHandler;
import core.modules.phone.PrivacyDisagreeHandler;
import core.modules.phone.dialog.AgreeClickListener;
import core.modules.phone.dialog.DefaultDialogCallback;
import core.modules.phone.dialog.DisagreeCancelListener;
import core.modules.phone.dialog.DisagreeClickListener;
import core.modules.service.ServiceLocator;
import app.core.web.util.WebUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;

import java.net.URLDecoder;

public class SystemWebActivity extends BaseActivity2 {

    public WebView webView;
    /**
     * Static, so a change applies to every instance in the process; it defaults to showing the
     * dialog.
     */
    public static boolean permissionDialogEnabled = true;

    public final boolean isPermissionDialogEnabled() {
        return permissionDialogEnabled;
    }

    @Override
    public
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the shared application context only if nothing has set it yet.
        if (ServiceLocator.appContext == null) {
            ServiceLocator.appContext = getApplicationContext();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();
        // Resolution order: the "url" extra first, then the data URI when the extra is empty.
        String webPageUrl = null;
        if (bundle != null) {
            webPageUrl = bundle.getString("url");
        }
        if (TextUtils.isEmpty(webPageUrl)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                final String scheme = uri.getScheme();
                if ("youku".equalsIgnoreCase(scheme)) {
                    webPageUrl = uri.getQueryParameter("url");
                } else if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    webPageUrl = uri.toString();
                }
                // A URI without a scheme replaces any earlier value with its whole string,
                // URL-decoded by the one-argument decode using the platform default charset.
                if (TextUtils.isEmpty(scheme)) {
                    webPageUrl = URLDecoder.decode(uri.toString());
                }
            } else {
                webPageUrl = null;
            }
        }

        // These checks are skipped only for a pre-install build on a device where isHonorDevice is
        // false; there even an empty URL passes through.
        if (!DebugConfig.isPreInstall() || LoginHelper.isHonorDevice()) {
            if (TextUtils.isEmpty(webPageUrl) || !WebUtils.isUrl(webPageUrl)) {
                finish();
                return;
            } else if (!(webPageUrl.startsWith("https://") || webPageUrl.startsWith("http://"))) {
                finish();
                return;
            }
        }

        if (isPermissionDialogEnabled()) {
            // The agree handler is given the URL; this method itself does not load the page when a
            // dialog is shown.
            final PrivacyAgreeHandler acceptListener = new PrivacyAgreeHandler(this, webPageUrl);
            final PrivacyDisagreeHandler cancelListener = new PrivacyDisagreeHandler(this);

            // The dialog style key and, below, the custom layout both depend on isHonorDevice.
            final YKCommonDialog dialog = new YKCommonDialog(this, LoginHelper.isHonorDevice() ? "dialog_a15" : "dialog_a5");
            dialog.setCanceledOnTouchOutside(false);
            dialog.dividerView.setBackground(getResources().getDrawable(R.color.ykn_elevated_primary_background));
            dialog.titleView.setText(R.string.i18n_dialog_permission_title);
            if (LoginHelper.isHonorDevice()) {
                dialog.customViewStub.setLayoutResource(R.layout.welcome_alert_layout_net_permission_hihonor);
            } else {
                dialog.customViewStub.setLayoutResource(R.layout.welcome_alert_layout_net_permission);
            }
            // The layout resource has to be set on the stub before inflate is called.
            dialog.customViewStub.inflate();
            dialog.yesButton.setText(R.string.i18n_dialog_privatedialog_agree);
            dialog.yesButton.setOnClickListener(new AgreeClickListener(acceptListener, dialog));
            dialog.noButton.setText(R.string.i18n_dialog_privatedialog_disagree);
            dialog.noButton.setOnClickListener(new DisagreeClickListener(cancelListener, dialog));
            dialog.setOnCancelListener(new DisagreeCancelListener(cancelListener));
            dialog.callback = new DefaultDialogCallback();
            dialog.show();
            // After show(), the dialog window is centred when useLandscapeLayout is true and
            // placed at the bottom otherwise.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams dialogLp = dialogWindow.getAttributes();
            dialogLp.gravity = dialog.useLandscapeLayout ? Gravity.CENTER : Gravity.BOTTOM;
            dialogWindow.setAttributes(dialogLp);
        } else {
            loadWebPage(webPageUrl);
        }
    }

    /**
     * Replaces the content view, binds webView and starts loading the URL. It is reached directly
     * from onCreate or from code holding this activity. Text zoom is fixed at 100 percent, so the
     * page does not follow the system font scale.
     */
    public final
    void loadWebPage(String url) {

        // activity_system_webview.xml
        setContentView(R.layout.activity_system_webview);

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webView.loadUrl(url);
        WebSettings mWebSettings = webView.getSettings();
        if (mWebSettings != null) {
            // File access is switched off, while JavaScript, the app cache, wide viewport and DOM
            // storage are switched on.
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setDomStorageEnabled(true);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public
    void onStop() {
        super.onStop();

        // The WebView is destroyed and cleared when the activity stops. When the activity becomes
        // visible again, onStart and onResume find null and the page is not reloaded.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public
    void onDestroy() {

        // Pauses only when onStop did not already destroy the view.
        if (webView != null) {
            webView.onPause();
        }
        super.onDestroy();
    }

    @Override
    public
    void onStart() {
        super.onStart();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public
    void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The up button enabled in onCreate closes the activity.
            case android.R.id.home://返回键
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
