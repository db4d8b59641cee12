/*
 * Hosts a page whose address comes from the "url" query parameter of the launching intent's data
 * URI, and renders it in a UniContainerFragment placed over a translucent backdrop that absorbs
 * clicks. onCreate builds the status bar spacer, action bar, loading overlay and error overlay. It
 * then reads appearance options from the query string of that inner page URL, and only afterwards
 * creates and commits the fragment. The fragment's render callbacks and onPause report through the
 * shared analyticsHelper and pass results on to renderListener. Back presses, activity results and
 * permission results go to the fragment, and the public visibility setters switch the overlays and
 * the action bar.
 */
package com.youku.unic.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import app.web.bridge.WebBridgeHost;
import ad.weex.util.AdHelper;
import app.log3.DisplayUtil;
import app.core.base.BaseActivity2;
import app.core.unic.analytics.AnalyticsHelper;
import app.core.unic.page.ActionBarListener;
import app.core.unic.page.LayoutChangeListener;
import app.core.unic.page.RefreshListener;
import app.core.unic.page.host.ContainerHost;
import app.core.unic.page.render.RenderHost;
import app.unic.module.UnicModuleRegistry;
import app.core.stats.StatsReporter;
import app.core.resource.utils.ThemeManager2;
import app.core.toast.compat.ShouldUseSystemToastCompat;
import app.context.AppContext;
import app.common.helpers.MiscUtils;
import activity.stack.MainPageNav;
import app.fold.util.DeviceUtils;
import app.framework.activity.ActivityProvider;

import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.unic.analytics.UnicPvInfo;
import com.youku.unic.container.actionbar.UnicActionBarLayout;
import com.youku.unic.container.menu.MenuPanelDialog;
import com.youku.unic.inter.IRenderListener;
import com.youku.unic.view.UniContainerFragment;

import java.util.HashMap;
import java.util.Map;

public class UnicContainerActivity extends BaseActivity2
        implements ContainerHost, RenderHost, WebBridgeHost {

    public ViewGroup responsiveHolder;
    public ViewGroup contentView;
    public int lastLayoutWidth;
    public int lastLayoutHeight;

    /**
     * Created once in onCreate from url; onBackPressed and onResume use it directly, so they rely
     * on onCreate having run first.
     */
    public UniContainerFragment fragment;
    /**
     * Optional outside observer. The fragment's own listener forwards onSuccess and onException to
     * it after analytics are reported, and skips it when it is null.
     */
    public IRenderListener renderListener;
    /**
     * Inner page address. It is "" when the intent has data but no url parameter, and null when
     * the intent has no data URI at all.
     */
    public String url;
    public View statusBarHolder;
    public View errorStatusBg;
    public ImageView loadingStatusIcon;
    public View loadingStatusBg;
    public YKPageErrorView errorStatusView;
    /**
     * Raw unicBgColor value, with or without a leading "#".
     */
    public String backgroundColor;
    public MenuPanelDialog menuPanelDialog;
    public UnicPvInfo pvInfo;
    /**
     * Shared across the lifecycle: onCreate sets startTime and url, the render callbacks set the
     * success flag and report, onPause reports and onResume sets renderType.
     */
    public AnalyticsHelper analyticsHelper = new AnalyticsHelper();
    public UnicActionBarLayout actionBarLayout;
    /**
     * True means the action bar is shown; onCreate sets it to false only when the page URL carries
     * hideNavigatorBar=true.
     */
    public boolean navigatorBarHidden = true;
    public boolean titleHidden = false;
    /**
     * Computed in the constructor, before this activity is on top, so it reflects whether the
     * previous top activity is also a container; when it is, onCreate keeps the backdrop
     * transparent instead of translucent black.
     */
    public boolean hostIsUnicContainer;
    /**
     * Only "light" and "dark" change the status bar; any other value, including null when
     * unicTheme is absent, leaves the defaults.
     */
    public String theme = "";
    /**
     * The value "null" turns every show request in setLoadingVisible into a no-op.
     */
    public String loadingType = "default";
    /**
     * Copied to menuPanelDialog.style in onCreate, but only if that dialog already exists.
     */
    public String style = "default";

    public UnicContainerActivity() {
        hostIsUnicContainer = ActivityProvider.getTopActivity() instanceof UnicContainerActivity;
    }

    // Hook invoked before the page URL is read from the intent.
    public void onPrepareContent() {
    }

    @Override
    public void setActionBarVisible(boolean show) {
        if (actionBarLayout != null) {
            actionBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setErrorViewVisible(boolean show) {
        // When hidden, the error view becomes GONE while its background only becomes INVISIBLE, so
        // the background keeps its layout space; any failure is printed and swallowed.
        try {
            if (errorStatusView != null) {
                errorStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (errorStatusBg != null) {

                if (show) {
                    errorStatusBg.setVisibility(View.VISIBLE);
                } else {
                    errorStatusBg.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateActionBarState(boolean showHome, boolean showMenuButton, boolean showTitle) {
        if (actionBarLayout != null) {
            // Each button follows its own flag. The divider appears only when both the title and
            // the menu button are shown, e.g. (false, true, true) from onCreate shows menu, title
            // and divider but hides home.
            actionBarLayout.homeButton.setVisibility(showHome ? View.VISIBLE : View.GONE);
            actionBarLayout.menuButton.setVisibility(showMenuButton ? View.VISIBLE : View.GONE);
            actionBarLayout.titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            actionBarLayout.menuDivider.setVisibility((showTitle && showMenuButton) ? View.VISIBLE : View.GONE);
        }
        // The spacer follows fragment.keepStatusHolder(); the titleHidden check below runs
        // afterwards, so when set it overrides this and forces the spacer GONE.
        if (fragment != null && statusBarHolder != null) {
            boolean showStatusBar = fragment.keepStatusHolder();
            statusBarHolder.setVisibility(showStatusBar ? View.VISIBLE : View.GONE);
        }
        // 隐藏 title
        if (titleHidden) {
            if (statusBarHolder != null) {
                statusBarHolder.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean show) {
        // 禁止页面加载loading条
        try {
            // With loadingType "null", show=true returns here, but show=false still falls through,
            // so the overlay can always be hidden.
            if (TextUtils.equals(loadingType, "null")) {
                if (show) {
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (loadingStatusIcon != null) {

                if (show) {
                    // AdHelper.hideLottie is called before the icon turns visible; on hide
                    // AdHelper.stopLottie is called and both views become INVISIBLE, keeping their
                    // layout space.
                    AdHelper.hideLottie(this, loadingStatusIcon);
                    loadingStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    AdHelper.stopLottie(this, loadingStatusIcon);
                    loadingStatusIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (loadingStatusBg != null) {
                if (show) {
                    loadingStatusBg.setVisibility(View.VISIBLE);
                } else {
                    loadingStatusBg.setVisibility(View.INVISIBLE);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setLightStatusBar(boolean isLight) {
        // Read-modify-write keeps other visibility flags. isLight=true clears
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives light status bar icons, and false sets it,
        // which gives dark icons.
        View decorView = getWindow().getDecorView();
        int option = decorView.getSystemUiVisibility();
        if (isLight) {
            option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(option);
    }

    @Override
    public void finish() {
        // Repeated calls return here once finishing has begun, so the navigation below runs at
        // most once.
        if (this.isFinishing()) {
            return;
        }
        // When ShouldUseSystemToastCompat.shouldKillTask returns true,
        // MainPageNav.navToCurrentPage is called before the activity actually finishes.
        if (ShouldUseSystemToastCompat.shouldKillTask(this)) {
            MainPageNav.navToCurrentPage(this, null);
        }
        super.finish();
    }

    @Override
    public void setPageTitle(CharSequence pageTitle) {
        if (actionBarLayout != null) {
            actionBarLayout.setTitle(pageTitle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("Unic-KuPha", "UnicContainerActivity onCreate ");
        // Modules are initialised and the start time recorded before super.onCreate, so the
        // measured duration includes base class setup and layout inflation.
        UnicModuleRegistry.getInstance().initModules();
        analyticsHelper.startTime = System.currentTimeMillis();

        // responsiveEnabled, inherited from BaseActivity2, is assigned before super.onCreate runs.
        responsiveEnabled = true;
        DeviceUtils.init(this.getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unicontainer_page_activity);

        responsiveHolder = findViewById(R.id.unicontainer_responsive_holder);
        responsiveHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处为了消费事件，不让点击事件传递到底部
            }
        });
        contentView = findViewById(R.id.unic_container_content);
        // argb(100,0,0,0) is black at about 39% opacity (100/255); it becomes transparent when
        // another container was on top.
        contentView.setBackgroundColor(hostIsUnicContainer ? Color.TRANSPARENT : Color.argb(100, 0, 0, 0));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处为了消费事件，不让点击事件传递到底部
            }
        });
        loadingStatusIcon = findViewById(R.id.unic_loading_status);
        loadingStatusBg = findViewById(R.id.unic_loading_status_bg);
        errorStatusView = findViewById(R.id.unic_error_status);
        errorStatusBg = findViewById(R.id.unic_error_status_bg);
        statusBarHolder = findViewById(R.id.unic_container_statusbar_holder);
        statusBarHolder.setBackgroundColor(ThemeManager2.getColor("ykn_primaryBackground"));
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarHolder.getLayoutParams();
        // The spacer takes exactly the system status bar height.
        statusBarLayoutParams.height = DisplayUtil.getStatusBarHeight(AppContext.getAppContext());
        statusBarHolder.setLayoutParams(statusBarLayoutParams);


        try {
            actionBarLayout = findViewById(R.id.uc_tool_actionbar);
            actionBarLayout.setActionListener(new ActionBarListener(this));
            // Starting state is no home button, with the menu and title shown; a missing action
            // bar view only prints the error.
            updateActionBarState(false, true, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The error view is preloaded with the offline message and a retry listener, then hidden
        // below, so setErrorViewVisible(true) can show it later.
        errorStatusView.showError("你已失去网络连接", 1);
        errorStatusView.setOnRefreshClickListener(new RefreshListener(this));

        setLoadingVisible(false);
        setErrorViewVisible(false);
        contentView.addOnLayoutChangeListener(new LayoutChangeListener(this));


        onPrepareContent();

        // Example: data with url=p?unicLoading=null&unicBgColor=ff0000 gives url
        // "p?unicLoading=null&unicBgColor=ff0000", loadingType "null" and backgroundColor
        // "ff0000", while theme stays null and style stays "default".
        Uri uri = getIntent().getData();
        if (uri != null) {
            String exUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(exUrl)) {
                exUrl = "";
            }
            url = exUrl;
            try {
                Uri yUri = Uri.parse(exUrl);
                try {
                    // Each option has its own try, so one failing lookup leaves the others intact.
                    // theme and backgroundColor take the raw value, null when absent, while
                    // loadingType and style change only for non-empty values.
                    theme = yUri.getQueryParameter("unicTheme");
                } catch (Throwable e) {

                }
                try {
                    backgroundColor = yUri.getQueryParameter("unicBgColor");
                } catch (Throwable e) {

                }
                try {
                    String exLoadingType = yUri.getQueryParameter("unicLoading");
                    if (!TextUtils.isEmpty(exLoadingType)) {
                        loadingType = exLoadingType;
                    }
                } catch (Throwable e) {
                }


                try {
                    String exStyle = yUri.getQueryParameter("unicStyle");
                    if (!TextUtils.isEmpty(exStyle)) {
                        style = exStyle;
                    }
                } catch (Throwable e) {

                }
                try {

                    String spmPageAB = yUri.getQueryParameter("spmPageAB");
                    if (!TextUtils.isEmpty(spmPageAB)) {
                        // The page-view key is the inner URL up to its first "?", reported with
                        // spmPageAB and an empty map. Without spmPageAB no page view is reported
                        // and pvInfo stays null.
                        String pageUrl = yUri.toString().split("\\?")[0];
                        Map spmMap = new HashMap();
                        pvInfo = new UnicPvInfo(pageUrl, spmPageAB, spmMap);
                        StatsReporter.reportPageView(this, pvInfo.mFirst, pvInfo.mSecond, pvInfo.mMap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } catch (Throwable e) {

            }
        }
        analyticsHelper.url = url;
        try {
            // "light" sets the light-status-bar flag and gives the spacer R.color.cw_1, while
            // "dark" clears it and uses R.color.cg_9; theme holds one value, so at most one branch
            // runs.
            if (TextUtils.equals(theme, "light")) {
                setLightStatusBar(false);
                if (statusBarHolder != null) {
                    statusBarHolder.setBackgroundResource(R.color.cw_1);
                }
            }
            if (TextUtils.equals(theme, "dark")) {
                setLightStatusBar(true);
                if (statusBarHolder != null) {
                    statusBarHolder.setBackgroundResource(R.color.cg_9);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(style)) {
                if (menuPanelDialog != null) {
                    if (!TextUtils.isEmpty(style)) {
                        menuPanelDialog.style = style;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (TextUtils.equals("null", loadingType)) {
                setLoadingVisible(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                // A missing "#" is added, so "ff0000" and "#ff0000" both give opaque red. An
                // unparsable value makes Color.parseColor throw before any view is touched, so
                // every background stays unchanged.
                int realBackgroundColor = Color.parseColor(backgroundColor.startsWith("#") ? backgroundColor : "#" + backgroundColor);
                findViewById(R.id.unicontainer_back_layer).setBackgroundColor(realBackgroundColor);
                findViewById(R.id.unic_container_statusbar_holder).setBackgroundColor(realBackgroundColor);
                findViewById(R.id.unicontainer_fragment).setBackgroundColor(realBackgroundColor);
                findViewById(R.id.unic_loading_status_bg).setBackgroundColor(realBackgroundColor);
                findViewById(R.id.unic_error_status_bg).setBackgroundColor(realBackgroundColor);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The fragment is built only after url is final. commit() only schedules the transaction,
        // so the render listener set just after is in place before it executes.
        fragment = UniContainerFragment.create(url);
        //启用降级模式
        fragment.enableDowngrade();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.unicontainer_fragment, fragment, null);
        transaction.commit();
        fragment.setRenderListener(new IRenderListener() {
            // Both callbacks record the outcome in analyticsHelper and report it before forwarding
            // to renderListener.
            @Override
            public void onException(String url, String error) {
                MiscUtils.logError("onException url", url, "IRenderListener");
                analyticsHelper.setSuccess(false);
                analyticsHelper.report();
                if (renderListener != null) {
                    renderListener.onException(url, error);
                }
            }

            @Override
            public void onSuccess(String url) {
                analyticsHelper.setSuccess(true);
                analyticsHelper.report();
                Log.e("IRenderListener", "onSuccess url" + url);
                if (renderListener != null) {
                    renderListener.onSuccess(url);
                }
            }
        });
        try {
            Uri pageUri = Uri.parse(url);
            // Only the exact value "true" hides the bar: it gives navigatorBarHidden false and the
            // action bar GONE. A null url makes Uri.parse throw; this is caught and the bar keeps
            // its earlier state.
            boolean supportHide = TextUtils.equals(pageUri.getQueryParameter("hideNavigatorBar"), "true");
            navigatorBarHidden = !supportHide;
            setActionBarVisible(navigatorBarHidden);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The window is made transparent and translucent, R.style.UnicFoldTheme is applied and
        // applyWindowTheme is cleared. Then the status bar colour is set to 0 with alpha 0, and
        // the decor background is set transparent once more after these calls.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setTheme(R.style.UnicFoldTheme);
        applyWindowTheme = false;
        DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0F);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

    }





    @Override
    public long getLoadDuration() {
        return 0;
    }

    @Override
    public void reloadPage2() {

    }

    @Override
    public void showShareMenu(boolean showSharePanelDirectly, boolean share2Download, boolean hideSetting) {

    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume the back press; the activity finishes only
        // when onBackClick returns false.
        boolean handled = fragment.onBackClick();
        if (handled) {
            return;
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean isTransparentMode() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (fragment != null) {
                // Results are forwarded after the base class handles them; a null fragment skips
                // forwarding and a throwing handler is printed and ignored.
                fragment.onHostActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFoldStatusChanged(FoldDeviceInfo foldDeviceInfo) {
        super.onFoldStatusChanged(foldDeviceInfo);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sends a report, in addition to the ones sent by the render callbacks.
        analyticsHelper.report();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (fragment != null) {
                fragment.onHostRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, int layoutChangeDirection, boolean fold) {
        super.onResponsiveLayout(newConfig, layoutChangeDirection, fold);
    }

    @Override
    public void onResume() {
        super.onResume();
        //上报页面渲染类型
        try {
            // The render type is captured on every resume; if the fragment or its render type is
            // null, the exception is printed and the previous value is kept.
            analyticsHelper.renderType = fragment.getRenderType().toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
