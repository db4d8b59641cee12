/*
 * Base activity for the search screens. In onCreate it picks a window theme and background by
 * concrete subclass, points the shared GlobalConfig2 at the application context, and copies a set
 * of static config fields back from the saved-state bundle. onSaveInstanceState writes those same
 * fields out, so the pair lets the static values survive the process being recreated. Resume,
 * pause and destroy are passed on to the callbacks in lifecycleListeners after the framework call.
 * Tracking arguments are set up in onCreate, committed in onPause and cleared in onDestroy.
 */
package search.detail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.fold.page.ResponsiveActivity;
import app.fold.util.DisplayUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.search.sdk.theme.SearchTheme;
import search.ut.SearchTrackUtils;
import app.api.ApiConfig;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.base.device.info.SystemInfo2;
import app.core.theme.manager.ThemeManager4;
import app.core.immersive.ActivityStateChecker;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.renvomex.searchsdk.aiSearch.AiSearchActivity;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseSearchActivity extends ResponsiveActivity {

    /**
     * <p>各页面生命周期回调</P>
     */
    public interface ActivityLifecycleCallback {

        /**
         * Called from the activity's onResume, after the framework call and after the options menu
         * is invalidated.
         */
        void onResume();

        /**
         * Called from the activity's onPause, after the page is committed to tracking and after
         * the framework call.
         */
        void onPause();

        /**
         * Called from the activity's onDestroy, after input-method references are cleared and
         * after the framework call.
         */
        void onDestroy();
    }

    public static boolean statusBarLight;
    public static boolean isFullscreen;

    /**
     * Callbacks run in the order they were added; a callback must not add or remove entries while
     * being dispatched, because the for-each loops would then throw
     * ConcurrentModificationException.
     */
    public List<ActivityLifecycleCallback> lifecycleListeners = new LinkedList<>();

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The status bar icons follow the new day or night mode.
        SearchTheme.applyDefault(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it applies to the window decor the
        // framework builds there.
        setTheme(R.style.Theme_Youku_NoActionBar);
        super.onCreate(savedInstanceState);

        if (this instanceof AiSearchActivity) {
            // The AI search screen swaps to a translucent theme after the base theme and then
            // styles the status bar itself instead of calling SearchTheme.applyTheme.
            setTheme(R.style.ChannelAppThemeTranslucent);
            try {
                if (ActivityStateChecker.isEnabled()) {
                    String textColor = RemoteConfig.getString(RemoteConfig.STYLE_NAMESPACE, "homeStateBarTextColor", "");
                    // An empty remote value falls back to dark mode; otherwise only "white", in
                    // any case, gives light icons, so a value such as "black" gives dark icons.
                    boolean whiteText = TextUtils.isEmpty(textColor) ? ThemeManager4.instance.isDarkMode() : textColor.equalsIgnoreCase("white");
                    Window window = getWindow();
                    // setStatusBarColor only takes effect when the window draws the system bar
                    // backgrounds.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    if (whiteText) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.setStatusBarColor(Color.parseColor("#0D0D0F"));
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.setStatusBarColor(Color.parseColor("#989898"));
                    }
                    // Layout-fullscreen lets content run under the status bar, so the first
                    // content child is set to fit system windows and asked to reapply insets,
                    // which pads it back below the bar; the child is null if no content view is
                    // set yet.
                    View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
                    if (content != null) {
                        content.setFitsSystemWindows(true);
                        content.requestApplyInsets();
                    }
                }
            } catch (Exception e) {
                // Any failure while styling is logged, and the window keeps whatever the theme
                // gave it.
                SearchLog.error(SearchTheme.TAG, e.getMessage());
            }
            // Set outside the try so the background is applied even when the status bar styling
            // failed.
            getWindow().setBackgroundDrawableResource(R.color.ai_search_bg_color);
        } else if (this instanceof DataDetailActivity) {
            // This branch and the final else do the same two steps.
            SearchTheme.applyTheme(this);
            getWindow().setBackgroundDrawableResource(R.color.ykn_primary_background);
        } else {
            SearchTheme.applyTheme(this);
            getWindow().setBackgroundDrawableResource(R.color.ykn_primary_background);
        }

        // The application context is stored rather than the activity, so the static field does not
        // keep this activity alive.
        GlobalConfig2.appContext = getApplicationContext();
        GlobalConfig2.getInstance().initPrefs(GlobalConfig2.appContext);

        int w = DisplayUtils.getScreenWidth(this);
        int h = DisplayUtils.getScreenHeight(this);
        // Logging only: a square screen counts as portrait, and 1080x2400 gives isLandscape false.
        boolean landscape = w > h;
        SearchLog.log("responsive width:" + w + " height:" + h + " isLandscape:" + landscape);
        SearchLog.log("responsive support:" + DisplayUtils.supportsResponsive(this));

        // After a restore the static fields are refilled from the bundle under the same keys
        // onSaveInstanceState used; network type and operator are queried again rather than
        // restored. A missing key gives null or 0.
        if (savedInstanceState != null) {
            ApiConfig.initData = savedInstanceState.getString("initData");
            GlobalConfig2.packageName = savedInstanceState.getString("packageName");
            GlobalConfig2.userAgent = savedInstanceState.getString("User_Agent");
            GlobalConfig2.versionName = savedInstanceState.getString("versionName");
            GlobalConfig2.networkType = SystemInfo2.getNetworkType(DebugConfig.getApplication());
            GlobalConfig2.operator = SystemInfo2.getOperator(DebugConfig.getApplication());
            ApiConfig.timestamp = savedInstanceState.getLong("TIMESTAMP");
            GlobalConfig2.sizeMode = savedInstanceState.getInt("kuboxWaitTime");
            GlobalConfig2.layoutMode = savedInstanceState.getInt("evokeLog");
            GlobalConfig2.displayMode = savedInstanceState.getInt("feedbackPage");
        }
        setTitle("");
        // Paired with commitPage in onPause and clearArgs in onDestroy.
        SearchTrackUtils.initArgs(this);
        SearchLog.log("on base activity oncreate");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each field goes under the key that onCreate reads back; the int keys do not match the
        // field names, so a key renamed here must also be renamed in onCreate.
        outState.putString("initData", ApiConfig.initData);
        outState.putString("packageName", GlobalConfig2.packageName);
        outState.putString("User_Agent", GlobalConfig2.userAgent);
        outState.putString("versionName", GlobalConfig2.versionName);
        outState.putLong("TIMESTAMP", ApiConfig.timestamp);
        outState.putInt("kuboxWaitTime", GlobalConfig2.sizeMode);
        outState.putInt("evokeLog", GlobalConfig2.layoutMode);
        outState.putInt("feedbackPage", GlobalConfig2.displayMode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The menu is rebuilt so it reflects the new intent.
        invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        invalidateOptionsMenu();
        for (ActivityLifecycleCallback listener : lifecycleListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onPause() {
        // The page is committed before super.onPause, and the listeners run after it.
        SearchTrackUtils.commitPage(this);
        super.onPause();
        for (ActivityLifecycleCallback listener : lifecycleListeners) {
            listener.onPause();
        }

    }

    @Override
    public void onDestroy() {
        SearchTrackUtils.clearArgs(this);
        // 修复InputMethodManager导致的内存泄露
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Fields are looked up on the concrete class of the manager; a name the platform does
            // not have throws, which is caught, and the loop moves on to the next name.
            String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
            for (int i = 0; i < arr.length; i++) {
                String param = arr[i];
                try {
                    Field f = imm.getClass().getDeclaredField(param);
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    Object obj_get = f.get(imm);
                    if (obj_get instanceof View) {
                        View v_get = (View) obj_get;
                        // Only views whose context is this activity are cleared, so a view owned
                        // by another activity is left in place.
                        if (v_get.getContext() == this) {
                            f.set(imm, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }

            }

        }
        // The framework destroy runs after the references are cleared, and the listeners are told
        // last.
        super.onDestroy();
        for (ActivityLifecycleCallback listener : lifecycleListeners) {
            listener.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException from the framework back handling is swallowed, so the press is
        // ignored instead of crashing the activity.
        try {
            super.onBackPressed();
        } catch (IllegalStateException localIllegalStateException) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The search key is always consumed; it only shows a no-network toast when there is no
            // connection.
            case KeyEvent.KEYCODE_SEARCH:
                if (!ListUtils.hasNetwork()) {
                    ListUtils.showToastResource(R.string.tips_no_network);
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                // Only the first press of the menu key is consumed; repeats fall through to the
                // framework.
                if (event.getRepeatCount() == 0) {
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
