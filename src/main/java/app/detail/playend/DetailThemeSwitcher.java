/*
 * Switches the detail page between light and dark theme through shared static state.
 * resolveThemeMode reads the page's themeIdentifier atmosphere data and records it in the static
 * fields and ThemeManager3. computeThemeMode turns that result, or the systemNightMode stored by
 * updateSystemNightMode, into a uiMode night value. refreshThemeMode compares that value with
 * forcedThemeMode and, when they differ, replays the current configuration through the activity's
 * onConfigurationChanged. forceTheme sets the forced mode and resetTheme clears it, while
 * createThemedResources builds the ThemedResources that isThemedResources later detects by type.
 */
package app.detail.playend;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailMulInstanceManager;
import detail.util.DetailUtils;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.common.helpers.MiscUtils;
import app.main.resource.theme.ThemeConfig2;
import app.core.theme.manager.ThemeManager3;
import app.core.theme.manager.ThemeManager4;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.ThemeIdentifierAtmoData;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.resource.widget.PhoneCommonTitlesWidget;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 详情页专用主题切换器。
 *
 * <p>通过 ThemeManager3 切换深色模式，
 * 然后触发 Activity 的 onConfigurationChanged 来重载资源。</p>
 */
public class DetailThemeSwitcher {

    /** -1 = 未初始化, 16 = 浅色, 32 = 深色 */
    public static int currentThemeMode = -1;
    /** 强制主题模式，-1 表示跟随系统/Atmo，16=浅色，32=深色 */
    public static int forcedThemeMode = -1;

    /**
     * Whether the app-wide configuration is in night mode; set by updateSystemNightMode and used
     * by computeThemeMode when the atmosphere data names no theme.
     */
    public static boolean systemNightMode;

    /**
     * Last theme identifier taken from the atmosphere data, reset to an empty string when none
     * applies; it is sent with the forceTheme tracking event.
     */
    public static String themeIdentifier = "";
    /**
     * Kept in step with ThemeManager3.themeActive: both are set together by resolveThemeMode and
     * cleared by resetTheme.
     */
    public static boolean hasThemeAtmosphere;
    /** The page runs on its own (custom) resources rather than the themed ones. */
    public static boolean customResourcesActive;

    /**
     * Copy of the configuration the ThemedResources were built with, so later changes to the
     * caller's Configuration object do not reach it.
     */
    public static Configuration savedConfiguration;
    public static boolean themeChanged;
    /**
     * True while refreshThemeMode replays the configuration change; resetTheme also clears it.
     */
    public static boolean themeRefreshing;
    /** Set when entering picture-in-picture failed; cleared on the next entry attempt. */
    public static boolean pipEnterFailed;

    /**
     * 刷新主题模式。
     * 如果 MUL 实例栈非空则重置主题，否则根据页面氛围数据触发配置变更。
     */
    public static void refreshThemeMode(Activity activity) {
        // Stops when the force-theme switch is off, the API level is below 29, or the device is
        // low-end.
        if (!isThemeSwitchSupported()) return;

        // 开关值首次读取后缓存在 DetailFeatureSwitches 中
        Boolean enableUpdateRes = DetailFeatureSwitches.enableUpdateResOnPugv;
        if (enableUpdateRes == null) {
            enableUpdateRes = DetailFeatureSwitches.enableUpdateResOnPugv =
                    MiscUtils.getRemoteSwitch("detail_enable_update_res_on_pugv", "enable_update_res", "1");
        }
        // MUL 实例覆盖时重置主题
        if (enableUpdateRes.booleanValue()
                && DetailMulInstanceManager.getInstance().getStackSize() != 0) {
            resetTheme();
            return;
        }

        // 已是目标主题，跳过
        if (computeThemeMode(activity) == forcedThemeMode) return;

        // 非主题化资源且无主题氛围，跳过
        if (!isThemedResources(activity) && resolveThemeMode(activity) == 0) return;

        // Example: with no forced theme, forcedThemeMode is -1 and never equals the 16 or 32
        // returned by computeThemeMode, so a page on ThemedResources or with theme atmosphere
        // always gets here.
        themeRefreshing = true;
        Resources resources = activity != null ? activity.getResources() : null;
        if (resources != null && resources.getConfiguration() != null) {
            // Replays the current configuration so the activity reloads its resources under the
            // mode already set; the flag is lowered right after this call returns.
            activity.onConfigurationChanged(resources.getConfiguration());
            themeRefreshing = false;
        }
    }

    /**
     * 强制切换主题（普通/深色）。
     */
    public static void forceTheme(AppCompatActivity activity, boolean dark) {
        if (activity == null) return;

        if (dark) {
            // Both the AppCompat local night mode and ThemeManager3 are set, so views using either
            // follow the choice; forcedThemeMode gets the matching uiMode constant (32 dark, 16
            // light) that refreshThemeMode compares against.
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            ThemeManager3.instance.setDarkMode(true);
            forcedThemeMode = Configuration.UI_MODE_NIGHT_YES;
        } else {
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            ThemeManager3.instance.setDarkMode(false);
            forcedThemeMode = Configuration.UI_MODE_NIGHT_NO;
        }
        // Reports the switch with the current themeIdentifier, which is empty unless
        // resolveThemeMode last found a theme identifier.
        HashMap<String, String> utArgs = new HashMap<>();
        utArgs.put("forceTheme", themeIdentifier);
        PlayerUtHelper.trackEvent(
                19999,
                "DetailTheaterForceTheme",
                null, null, utArgs);
    }

    /**
     * 基于应用资源路径创建主题化资源，
     * API 29 及以上同时为 Activity 设置新主题。
     */
    public static Resources createThemedResources(
            DetailPlayerActivity activity, Context context, Configuration configuration) {
        // Builds an AssetManager over the app's own package path by reflection. Failures are
        // printed and the context's own resources are returned instead.
        String resPath = DebugConfig.getApplicationContext().getPackageResourcePath();

        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            try {
                // If the lookup or the call throws, the new AssetManager is closed before being
                // dropped so it is not left open.
                Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                addAssetPath.invoke(assetManager, resPath);
            } catch (Throwable t) {
                t.printStackTrace();
                assetManager.close();
                assetManager = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (assetManager == null) {
            return context.getResources();
        }

        savedConfiguration = new Configuration(configuration);
        Resources result = new ThemedResources(
                assetManager, context.getResources().getDisplayMetrics(), savedConfiguration);
        // The activity gets a theme from the new resources only on API 29 and above; below that
        // the caller receives the resources but the activity keeps its theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.setTheme(result.newTheme());
        }
        return result;
    }

    // —— 以下为主题状态判断 ——

    /**
     * 根据页面氛围数据判定主题模式。
     *
     * @return 0 = 跟随系统, 1 = 深色, 2 = 浅色
     */
    public static int resolveThemeMode(Activity activity) {
        // A null activity, the switch being off, or an API level below 29 each clear the
        // atmosphere flags and yield 0, so callers fall back to the system mode.
        if (activity == null || !DetailFeatureSwitches.getForceThemeEnabled()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasThemeAtmosphere = false;
            ThemeManager3.instance.themeActive = false;
            return 0;
        }

        BaseAtmosphereData atmoData = DetailUtils.getAtmosphereData(activity, "themeIdentifier");
        // Example: identifier dark gives 1 and light gives 2; any other value, including null,
        // falls through, clears themeIdentifier and the flags, and returns 0 even though
        // atmosphere data was found.
        if (atmoData instanceof ThemeIdentifierAtmoData) {
            ThemeIdentifierAtmoData themeAtmo = (ThemeIdentifierAtmoData) atmoData;
            hasThemeAtmosphere = true;
            ThemeManager3.instance.themeActive = true;
            themeIdentifier = themeAtmo.themeIdentifier;
            if ("dark".equals(themeIdentifier)) {
                return 1;
            } else if ("light".equals(themeAtmo.themeIdentifier)) {
                return 2;
            }
        }
        themeIdentifier = "";

        hasThemeAtmosphere = false;
        ThemeManager3.instance.themeActive = false;
        return 0;
    }

    /**
     * 计算当前应使用的 uiMode。
     *
     * @return {@code UI_MODE_NIGHT_NO} 或 {@code UI_MODE_NIGHT_YES}
     */
    public static int computeThemeMode(Activity activity) {
        // Calling this re-runs resolveThemeMode, so it also rewrites the atmosphere flags and
        // themeIdentifier as a side effect.
        int mode = resolveThemeMode(activity);
        if (mode == 1) {
            currentThemeMode = Configuration.UI_MODE_NIGHT_YES;
        } else if (mode == 2) {
            currentThemeMode = Configuration.UI_MODE_NIGHT_NO;
        } else if (systemNightMode) {
            currentThemeMode = Configuration.UI_MODE_NIGHT_YES;
        } else {
            currentThemeMode = Configuration.UI_MODE_NIGHT_NO;
        }
        return currentThemeMode;
    }

    public static boolean isThemeSwitchSupported() {
        return DetailFeatureSwitches.getForceThemeEnabled()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !PlayerUtils3.isLowEndDevice();
    }

    public static boolean isThemedResources(Context context) {
        // Checks by type: true only for resources that are ThemedResources, such as those built by
        // createThemedResources.
        if (context == null) return false;
        Resources res = context.getResources();
        return res instanceof ThemedResources;
    }

    /**
     * 清除强制主题和氛围标记。
     */
    public static void resetTheme() {
        // With forcedThemeMode back at -1, the next refreshThemeMode never matches it and
        // continues past that check.
        forcedThemeMode = -1;
        ThemeConfig2.apply(null);
        hasThemeAtmosphere = false;
        themeIdentifier = "";
        themeRefreshing = false;

        ThemeManager3 tm = ThemeManager3.instance;
        if (tm.themeActive) {
            new PhoneCommonTitlesWidget(DebugConfig.getContext());
        }
        tm.themeActive = false;
    }

    /**
     * 同步系统深色模式状态。
     */
    public static void updateSystemNightMode(Activity activity) {
        Resources res = DebugConfig.getApplicationContext().getResources();
        if (res != null) {
            int uiMode = res.getConfiguration().uiMode;
            // 过滤暗色模式位（保留 NO/YES 标记）
            int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // UI_MODE_NIGHT_UNDEFINED (0) also differs from NO, so an undefined night state counts
            // as night here.
            systemNightMode = (nightMode != Configuration.UI_MODE_NIGHT_NO);
        }
        // For ThemeManager3 an atmosphere theme takes precedence over the system setting, while
        // ThemeManager4 below always receives the system value.
        if (resolveThemeMode(activity) == 1) {
            ThemeManager3.instance.setDarkMode(true);
        } else if (resolveThemeMode(activity) == 2) {
            ThemeManager3.instance.setDarkMode(false);
        } else {
            ThemeManager3.instance.setDarkMode(systemNightMode);
        }

        // 同步系统夜间模式到 ThemeManager4
        ThemeManager4.instance.apply(systemNightMode);
    }
}
