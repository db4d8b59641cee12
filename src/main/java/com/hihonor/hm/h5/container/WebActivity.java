/*
 * Shows a web page inside a WebViewWrapper, styled by an H5Config taken from saved state or the
 * launching intent. onCreate reads the config and four optional title colors, builds the title bar
 * and an optional progress bar, and installs the page clients. It then loads the URL and applies
 * system bar styling through applyStatusBarConfig. PageEventClient keeps the url field on the page
 * last started and toggles the progress bar. onSaveInstanceState writes url, config and the
 * resolved colors under the same keys onCreate reads, so a recreated activity reopens where it
 * was.
 */
package com.hihonor.hm.h5.container;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.platform.core.base.utils.ContextHolder;
import app.h5.container.internal.CloseOnResultCallback;
import app.h5.container.internal.H5ContainerConfig;
import app.h5.container.internal.InterceptingWebViewClient;
import app.h5.container.internal.ProgressChromeClient;
import app.h5.container.internal.WebBackClickListener;
import webview.jsbridge.IJsApiProxy;

import c.p.i.d_2;

import com.hihonor.hm.h5.container.js.SupportEvents;
import com.hihonor.immersionbar.BarHide;
import com.hihonor.youku.video.R;

import java.lang.reflect.Field;

public class WebActivity extends AppCompatActivity implements IJsApiProxy.JsApiProxyMarker {
    /**
     * Color ints from the config and the bundle are compared with this value, and 0 is also what
     * Bundle.getInt returns for a missing key, so an absent extra counts as unset.
     */
    public static final int NO_COLOR = 0;
    public WebViewWrapper webViewWrapper;
    public TitleView titleView;
    public ProgressBar progressBar;
    /**
     * Spacer added in immersive mode when a title bar is shown. It is null whenever it is not
     * attached, which applyStatusBarConfig checks before creating another.
     */
    public View statusBarView = null;
    /**
     * Starts as the passed URL and is then overwritten with each page that starts loading.
     */
    public String url;
    public H5Config config;
    /**
     * This field and the three below are the resolved title text and background colors for light
     * and dark mode, and 0 makes applyTitleColors fall back to resource colors.
     */
    public int titleColorJs;
    public int backgroundColorJs;
    public int darkModeTextColorJs;
    public int darkModeBackgroundColorJs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_web_activity);
        // Saved state wins over the intent extras, so after recreation the last page and the
        // resolved colors come back instead of the launch values.
        Bundle arguments = savedInstanceState;
        if (arguments == null) {
            arguments = getIntent().getExtras();
        }

        if (arguments != null) {
            config = arguments.getParcelable("config");
            url = arguments.getString("keyUrl");
            // For each color, a nonzero value in the config wins, otherwise the bundle's int under
            // the matching key is used. For example, config.titleColor 0 with a titleColorJs extra
            // of 0xFF202020 gives 0xFF202020.
            titleColorJs = config == null || config.titleColor == NO_COLOR ? arguments.getInt("titleColorJs") : config.titleColor;
            backgroundColorJs = config == null || config.backgroundColor == NO_COLOR ? arguments.getInt("backgroundColorJs") : config.backgroundColor ;
            darkModeTextColorJs = config == null || config.darkModeTextColor == NO_COLOR ? arguments.getInt("darkModeTextColorJs") : config.darkModeTextColor;
            darkModeBackgroundColorJs = config == null || config.darkModeBackgroundColor == NO_COLOR ? arguments.getInt("darkModeBackgroundColorJs") : config.darkModeBackgroundColor;
        }

        // Without a config there is nothing to show, so the activity closes before any view is
        // looked up.
        if (config == null) {
            finish();
            return;
        }

        titleView = findViewById(R.id.h5_title_view);
        progressBar = findViewById(R.id.load_progress_bar);
        webViewWrapper = findViewById(R.id.default_web_view);

        // Must run after titleView is found and the color fields are resolved, since it reads
        // both.
        applyTitleColors();
        titleView.setTitle(config.titleText, config.showCloseIcon);
        titleView.setBackImg(config.backIcon);
        titleView.setCloseImg(config.closeIcon);
        titleView.setVisibility(config.showTitleView ? View.VISIBLE : View.GONE);
        titleView.setBackClickListener(new WebBackClickListener(this));
        titleView.setVisibility(config.showTitleView ? View.VISIBLE : View.GONE);

        // A height of 0 or less hides the bar and skips installing the chrome client.
        if (config.progressBarHeight > 0) {
            progressBar.setBackgroundColor(Color.TRANSPARENT);
            progressBar.setMax(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                progressBar.setMin(0);
            }
            // Corner radius is 10 dp in pixels, rounded by adding 0.5 before truncating, so at
            // density 3 it is 30 px.
            int cornerRadius = (int) (
                    getBaseContext().getResources().getDisplayMetrics().density * 10 + 0.5f);
            GradientDrawable backGroundDrawable = new GradientDrawable();
            backGroundDrawable.setCornerRadius(cornerRadius);

            GradientDrawable foreGroundDrawable = new GradientDrawable();
            foreGroundDrawable.setCornerRadius(cornerRadius);
            foreGroundDrawable.setColor(getColor(config.progressBarColor));
            // The foreground is wrapped in a ClipDrawable that shows only the share from the start
            // edge matching its current level.
            ClipDrawable progress = new ClipDrawable(foreGroundDrawable, Gravity.START,
                    ClipDrawable.HORIZONTAL);

            Drawable[] layers = new Drawable[2];
            layers[0] = backGroundDrawable;
            layers[1] = progress;
            LayerDrawable mCustomProgressDrawable = new LayerDrawable(layers);
            // ProgressBar finds the layer tagged android.R.id.progress to set its level from the
            // progress, and the background by its own ID.
            mCustomProgressDrawable.setId(0, android.R.id.background);
            mCustomProgressDrawable.setId(1, android.R.id.progress);

            progressBar.setProgressDrawable(mCustomProgressDrawable);
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            // The dp height becomes pixels the same way, so 3 dp at density 2.75 gives 8.25 + 0.5,
            // truncated to 8 px.
            layoutParams.height = (int) (config.progressBarHeight * getBaseContext().getResources()
                    .getDisplayMetrics().density + 0.5f);
            progressBar.setLayoutParams(layoutParams);

            webViewWrapper.getWebView().setWebChromeClient(new ProgressChromeClient(this));
        } else {
            progressBar.setVisibility(View.GONE);
            H5ContainerConfig.getInstance();
        }
        webViewWrapper.getWebView().setWebViewClient(new PageEventClient());
        webViewWrapper.setIImplByActivity(this);
        // An empty or null url falls back to the config's baseUrl.
        webViewWrapper.loadUrl(TextUtils.isEmpty(url) ? config.baseUrl : url);
        applyStatusBarConfig();
    }

    public final void applyStatusBarConfig() {
        // forceLight is checked first, so if both flags are set light mode wins, and with neither
        // set the local night mode is left as it is.
        if (config.forceLight) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (config.forceDark) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // In the non-immersive path, bar colors and icon appearance go through the window and its
        // insets controller, and any spacer from an earlier immersive call is removed.
        if (!config.immerse) {
            WindowInsetsControllerCompat windowInsetsController = ViewCompat
                    .getWindowInsetsController(getWindow().getDecorView());
            if (windowInsetsController == null) {
                return;
            }
            boolean isDarkMode = ContextHolder.isDarkMode(getBaseContext());
            // Mode 1 asks for light bars with dark icons and mode 2 for the opposite. Mode 3 picks
            // by the system dark mode setting, and any other value leaves the appearance
            // unchanged.
            switch (config.sysBarTextColorMode) {
                case 1:
                    windowInsetsController.setAppearanceLightStatusBars(true);
                    windowInsetsController.setAppearanceLightNavigationBars(true);
                    break;
                case 2:
                    windowInsetsController.setAppearanceLightStatusBars(false);
                    windowInsetsController.setAppearanceLightNavigationBars(false);
                    break;
                case 3:
                    windowInsetsController.setAppearanceLightStatusBars(!isDarkMode);
                    windowInsetsController.setAppearanceLightNavigationBars(!isDarkMode);
                    break;
                default:
                    break;
            }

            getWindow().setStatusBarColor(getColor(config.statusBarColor));
            // Only on versions above Q is the system contrast enforcement turned off for the
            // status bar.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                getWindow().setStatusBarContrastEnforced(false);
            }
            ((LinearLayout)findViewById(R.id.lay_web_root)).removeView(statusBarView);
            statusBarView = null;
            // A hidden navigation bar can be brought back briefly by a swipe, and when shown it
            // takes the configured color.
            if (!config.showNavigationBar) {
                windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            } else {
                windowInsetsController.show(WindowInsetsCompat.Type.navigationBars());
                getWindow().setNavigationBarColor(getColor(config.navigationBarColor));
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    getWindow().setNavigationBarContrastEnforced(false);
                }
            }
        } else {
            // In the immersive path, settings are written into the object d_2.n returns for this
            // activity, and d() is called on it last.
            d_2 result = d_2.n(this);
            if (config.showTitleView) {
                // The spacer is created only once, so repeated calls do not stack spacers. It goes
                // in at index 0 of the root layout with the title bar color.
                if (statusBarView == null) {
                    statusBarView = new View(getBaseContext());
                    statusBarView.setBackgroundColor(getColor(config.titleBarColor));
                    ((LinearLayout)findViewById(R.id.lay_web_root)).addView(statusBarView, 0);
                    ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    Rect rectangle = new Rect();
                    Window window = getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    // The spacer height is found in steps: first the top of the visible display
                    // frame, then the system status_bar_height dimension, then the same dimension
                    // looked up by reflection. Any failure in the lookups is only logged.
                    int statusBarHeight = rectangle.top;
                    if (statusBarHeight == 0) {
                        try {
                            Resources ctx = Resources.getSystem();
                            int mId = ctx.getIdentifier("status_bar_height", "dimen", "android");
                            statusBarHeight = ctx.getDimensionPixelSize(mId);
                            if (statusBarHeight == 0) {
                                Class<?> c = Class.forName("com.android.internal.R$dimen");
                                Object o = c.newInstance();
                                Field field = c.getField("status_bar_height");
                                Object obj = field.get(o);
                                if (obj != null) {
                                    int temp = Integer.parseInt(obj.toString());
                                    statusBarHeight = getResources()
                                            .getDimensionPixelSize(temp);
                                }
                            }
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
                    // If every lookup gives 0, 25 dp is used, for example 75 px at density 3.
                    layoutParams.height = statusBarHeight == 0 ? (int) (25 * getResources()
                            .getDisplayMetrics().density) : statusBarHeight;
                }
                // With a title bar this value is the title bar color, and without one the spacer
                // is removed and the value is transparent.
                result.w.c = ContextCompat.getColor(result.c_4, config.titleBarColor);
            } else {
                ((LinearLayout)findViewById(R.id.lay_web_root)).removeView(statusBarView);
                statusBarView = null;
                result.w.c = Color.TRANSPARENT;
            }
            // Uses the same mode numbers as the other path: 1 and 2 each pass a fixed flag to i, 3
            // sets four fields instead, and other values change nothing.
            switch (config.sysBarTextColorMode) {
                case 1:
                    result.i(true);
                    break;
                case 2:
                    result.i(false);
                    break;
                case 3:
                    result.w.s = true;
                    result.w.u = 0.2f;
                    result.w.t = true;
                    result.w.v = 0.2f;
                    break;
                default:
                    break;
            }
            result.w.m = ContextCompat.getColor(result.c_4, config.navigationBarColor);
            if (!config.showNavigationBar) {
                result.w.p = BarHide.FLAG_HIDE_NAVIGATION_BAR;
            }
            result.d();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves under the exact keys onCreate reads. The saved colors are the resolved ones, and
        // since the config's own nonzero color wins in onCreate, restoring gives the same result.
        super.onSaveInstanceState(outState);
        outState.putString("keyUrl", url);
        outState.putParcelable("config", config);
        outState.putInt("titleColorJs", titleColorJs);
        outState.putInt("backgroundColorJs", backgroundColorJs);
        outState.putInt("darkModeTextColorJs", darkModeTextColorJs);
        outState.putInt("darkModeBackgroundColorJs", darkModeBackgroundColorJs);
    }

    @Override
    public void onBackPressed() {
        // The page is offered an onBack event first, and normal back handling runs only when
        // notifyJsEvent returns false.
        String event = SupportEvents.onBack.name();
        if (!webViewWrapper.notifyJsEvent(event, null, new CloseOnResultCallback(this))) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key navigates inside the page history first
        if (keyCode == KeyEvent.KEYCODE_BACK && webViewWrapper.getWebView().canGoBack()) {
            webViewWrapper.getWebView().goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the wrapper after the activity's own handling, and permission
        // answers below are handled the same way.
        webViewWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webViewWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Keeps the url field on the latest started page and shows or hides the progress bar around
     * each load.
     */
    public class PageEventClient extends InterceptingWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recording the page here lets onSaveInstanceState restore the page last opened rather
            // than the one first launched.
            WebActivity.this.url = url;
            // The bar is set up only when its height is positive, so it is not shown otherwise.
            if (config.progressBarHeight > 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden on every finish, whether or not it was shown.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the dark or light pair by the system dark mode setting, and a 0 color falls back to
     * the buttonColor resource for text and titleBarColor for the background. For example, in
     * light mode with titleColorJs 0 and backgroundColorJs 0xFFFFFFFF, the text uses buttonColor
     * and the background is white.
     */
    public final void applyTitleColors() {
        if (ContextHolder.isDarkMode(getBaseContext())) {
            titleView.setTitleColor(darkModeTextColorJs == NO_COLOR ? getColor(config.buttonColor) : darkModeTextColorJs);
            titleView.setBackgroundColor(darkModeBackgroundColorJs == NO_COLOR ? getColor(config.titleBarColor) : darkModeBackgroundColorJs);
        } else {
            titleView.setTitleColor(titleColorJs == NO_COLOR ? getColor(config.buttonColor) : titleColorJs);
            titleView.setBackgroundColor(backgroundColorJs == NO_COLOR ? getColor(config.titleBarColor) : backgroundColorJs);
        }
    }
}
