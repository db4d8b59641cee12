package app.core.common.api.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.UserManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.usercenter.passport.api.Passport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.debug.api.config.DebugConfig;
import app.honor.ads.HonorAdsInitializer;
import app.main.service.passport.PassportServiceManager;
import app.system.util.NetworkUtils;
import core.modules.middleware.api.honor.provider.HonorWhiteBoxApi;
import app.main.middleware.api.provider.ChannelRequestBuilderProvider;

/**
 * The account side of the app: whether someone is signed in (through the passport), starting a
 * sign-in, the edition the app was built as, and the small preference files (name, key, value)
 * that account-related switches are kept in.
 */
public class LoginHelper {
    /** The search service's helpers, loaded by class name on first use. */
    public static app.platform.service.api.provider.SearchNetUtilProvider searchNetUtilProvider;


    private static final String USER_PREFS = "user_info";
    private static final String CHILD_PREFS = "child_mode";
    private static final String UI_PREFS = "ui_switch";

    /** getCachedValue/putCachedValue keep values in memory in front of the preference file. */
    private static final Map<String, String> cachedValues = new ConcurrentHashMap<>();

    /** Off while the passport is disabled or the app runs in safe mode: no sign-in page opens then. */
    private static volatile boolean loginEnabled = true;

    /** Adds the education/live parameters to channel requests; loaded by the request builder on first use. */
    public static ChannelRequestBuilderProvider channelRequestBuilderProvider;

    /** The Honor edition's first-run (OOBE) provider; loaded by the application when present. */
    public static HonorWhiteBoxApi honorApi;

    /** The account service's pages; loaded by name on first use. */
    public static app.middleware.api.provider.LoginProvider loginProvider;

    /** Starts the Honor edition's SDK (the preinstalled build). */
    public static void initHonorSdk(Application application) {
        HonorAdsInitializer.init(application);
    }

    /** Starts the passport so the signed-in account is known in this process. */
    public static void initAccount(Context context) {
        PassportServiceManager.getInstance().init(context, NetworkUtils.isMainProcess(), false);
    }

    // ---------------------------------------------------------------- sign-in

    /** The app runs in its lite (reduced) mode. */
    public static boolean isLiteMode() {
        return app.core.device.api.util.DeviceUtils.isLiteMode();
    }

    /** The comment bars leave the user's avatar out in lite mode. */
    public static boolean isAvatarHidden() {
        return isLiteMode();
    }

    /** The user-center header leaves its background image out in lite mode. */
    public static boolean isHeaderBackgroundDisabled() {
        return isLiteMode();
    }

    public static boolean isLoggedIn() {
        return Passport.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** Guest (browse) mode: the user has not accepted the full privacy terms. */
    public static boolean isGuestMode() {
        return c.q0.u2.api.app.stream.ServiceFacade.isBrowseMode(app.context.AppContext.getAppContext());
    }

    /** The limited mode of the app is its guest (browse) mode. */
    public static boolean isLimitedMode() {
        return isGuestMode();
    }

    /** No account is signed in: what the user does stays on this device. */
    public static boolean isLocalOnly() {
        return !isLoggedIn();
    }

    public static boolean isUserLogin() {
        return isLoggedIn();
    }

    public static void setLoginEnabled(boolean enabled) {
        loginEnabled = enabled;
    }

    /** The signed-in user's id, or null. */
    public static String getUserId() {
        return Passport.getUserId();
    }

    /** The signed-in user's avatar URL, or "" when signed out. */
    public static String getAvatarUrl() {
        com.youku.usercenter.passport.remote.UserInfo userInfo = Passport.getUserInfo();
        return userInfo != null ? userInfo.mAvatarUrl : "";
    }

    /** The signed-in user's nickname, or "" when signed out. */
    public static String getNickname() {
        com.youku.usercenter.passport.remote.UserInfo userInfo = Passport.getUserInfo();
        return userInfo != null && userInfo.mNickName != null ? userInfo.mNickName : "";
    }

    /** Opens the sign-in page. */
    public static void startLogin(Context context) {
        if (context != null && loginEnabled) {
            Passport.startLogin(context);
        }
    }

    public static void login(Context context) {
        startLogin(context);
    }

    public static void goLogin(Context context) {
        startLogin(context);
    }

    /** A signed-in member whose membership was recorded in the user preferences. */
    public static boolean isVipUser() {
        return isLoggedIn() && getBoolean(USER_PREFS, "is_vip", false);
    }

    /**
     * The user's membership as the player reports it: "1" a member, "0" a signed-in non-member,
     * "-1" signed out.
     */
    public static boolean isVipType(String type) {
        String current = !isLoggedIn() ? "-1" : (isVipUser() ? "1" : "0");
        return current.equals(type);
    }

    /** The player leaves its logo out on small screens. */
    public static boolean isLogoHidden() {
        return app.core.device.api.util.DeviceUtils.isLogoHidden();
    }

    /** The membership has not run out: no expiry time (ms) was recorded, or it lies ahead. */
    public static boolean isVipValid() {
        long expireTime = getLong(USER_PREFS, "vip_expire_time");
        return expireTime <= 0 || expireTime > System.currentTimeMillis();
    }

    /** The member's page (the VIP player layout) is switched on in the remote config; on by default. */
    public static boolean isVipPageEnabled(Context context) {
        return context != null && !"0".equals(OrangeConfigImpl.instance.getConfig("detail_vip", "vip_page_enabled", "1"));
    }

    /** Ad-free viewing is a membership benefit. */
    public static boolean isAdFree() {
        return isVipUser();
    }

    // ---------------------------------------------------------------- edition and device

    /** The app was built as the Honor edition (its package says so). */
    public static boolean isHonorEdition() {
        Context context = DebugConfig.getContext();
        return context != null && context.getPackageName() != null && context.getPackageName().contains("hihonor");
    }

    /** The partner (Honor) edition of the app: the VIP pages use the partner's biz and page keys. */
    public static boolean isPartnerEdition() {
        return isHonorEdition();
    }

    public static boolean isHihonor() {
        return isHonorEdition();
    }

    /** The Honor edition leaves some tab types out of the bottom bar (the remote "honre_del_tab_type"). */
    public static boolean shouldFilterTabs() {
        return isHonorEdition();
    }

    /** The device is made by Honor. */
    public static boolean isHonorDevice() {
        return isSupportedDevice();
    }

    /** The device is made by Honor. */
    public static boolean isSupportedDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    /** A store's demonstration device (running the retail demo user): it shows no splash ads. */
    public static boolean isStoreExperienceShielded() {
        Context context = DebugConfig.getContext();
        UserManager userManager = context == null ? null : (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.isDemoUser();
    }

    /** An Honor tablet: it shows no splash ads. */
    public static boolean isPadShielded() {
        Context context = DebugConfig.getContext();
        return isSupportedDevice() && context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The Honor edition draws with its own theme colours instead of the default ones. */
    public static boolean isAlternateTheme() {
        return isHonorEdition();
    }

    public static boolean isHonorTheme() {
        return isAlternateTheme();
    }

    /** The Honor white-box build (the Honor edition). */
    public static boolean isHonorWhite() {
        return isHonorEdition();
    }

    /** The white-label (Honor) build; searches report it as appCaller "partner_white". */
    public static boolean isWhiteLabel() {
        return isHonorWhite();
    }

    /** The white-label build came preinstalled as a system package (packageType "1"). */
    public static boolean isWhiteLabelPackage() {
        return isHonorPackage();
    }

    /**
     * The Honor edition came preinstalled as a system package (searches report it as
     * packageType "1"), rather than installed from a store.
     */
    public static boolean isHonorPackage() {
        Context context = DebugConfig.getContext();
        return context != null && context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** A build without the brand's name: texts name the product generically. */
    public static boolean isGenericBrand() {
        return getBoolean(UI_PREFS, "generic_brand", false);
    }

    /** Popups after an action (such as the reward page after a track) are turned off. */
    public static boolean isPopupDisabled() {
        return getBoolean(UI_PREFS, "popup_disabled", false);
    }

    public static boolean isEmojiDisabled() {
        return getBoolean(UI_PREFS, "emoji_disabled", false);
    }

    public static boolean shouldHideIcon() {
        return getBoolean(UI_PREFS, "hide_channel_icon", false);
    }

    /** Dialogs span the whole width while the activity is in portrait. */
    public static boolean shouldUseFullWidth(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The system can show apps in split screen (multi-window, Android 7 and later). */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** The activity shares the screen with another app (split screen or a free window). */
    public static boolean isActive(Activity activity) {
        return activity != null && isAvailable() && activity.isInMultiWindowMode();
    }

    /**
     * In split screen, whether the activity has the first pane: the left one side by side, the
     * top one stacked.
     */
    public static boolean isPrimaryPane(Activity activity) {
        int[] location = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(location);
        return isLandscape(activity) ? location[0] == 0 : location[1] == 0;
    }

    /** The device part of the ad parameters, as JSON. */
    public static String getAdParams() {
        JSONObject params = new JSONObject();
        params.put("os", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("honorEdition", isHonorEdition() ? "1" : "0");
        return params.toJSONString();
    }

    // ---------------------------------------------------------------- child mode

    /** The child's birthday set in child mode, or "" when none was set. */
    public static String getChildBirth() {
        return getString(CHILD_PREFS, "birth", "");
    }

    public static String getBirthday() {
        return getChildBirth();
    }

    /** The child's birthday and gender as JSON, or null when no birthday was set. */
    public static JSON getBabyInfo() {
        String birth = getChildBirth();
        if (TextUtils.isEmpty(birth)) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("birthday", birth);
        info.put("gender", getString(CHILD_PREFS, "gender", ""));
        return info;
    }

    public static void appendChildParams(JSONObject params) {
        if (params == null) {
            return;
        }
        String birth = getChildBirth();
        if (!TextUtils.isEmpty(birth)) {
            params.put("childBirth", birth);
        }
    }

    public static void appendChildExtraParams(JSONObject params) {
        if (params == null) {
            return;
        }
        String gender = getString(CHILD_PREFS, "gender", "");
        if (!TextUtils.isEmpty(gender)) {
            params.put("childGender", gender);
        }
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs(String name) {
        Context context = DebugConfig.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String name, String key, String defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /** The string, or null while never set. */
    public static String getString(String name, String key) {
        return getString(name, key, null);
    }

    /** A copy of the stored set, or defValue while never set. */
    public static java.util.Set<String> getStringSet(String name, String key, java.util.Set<String> defValue) {
        SharedPreferences sp = prefs(name);
        java.util.Set<String> value = sp == null ? null : sp.getStringSet(key, null);
        return value == null ? defValue : new java.util.HashSet<>(value);
    }

    public static void putStringSet(String name, String key, java.util.Set<String> value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putStringSet(key, value).apply();
        }
    }

    public static float getFloat(String name, String key, float defValue) {
        return getFloatPref(name, key, defValue);
    }

    public static void setLongValue(String name, String key, long value) {
        saveLong(name, key, value);
    }

    /** A switch the user set; false while never set. */
    public static boolean getSwitchState(String name, String key) {
        return getBoolean(name, key, false);
    }

    public static void setSwitchState(String name, String key, boolean state) {
        putBoolean(name, key, state);
    }

    public static boolean getBoolean(String name, String key) {
        return getBoolean(name, key, false);
    }

    /** A settings switch kept in the preferences name; defValue while never set. */
    public static boolean isSwitchOn(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    /** A stored boolean setting of the preferences name; defValue while never set. */
    public static boolean getBooleanSetting(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    public static void setBooleanSetting(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    /**
     * Whether the signed-in user may use the account's privileges on this page: the app is not in
     * its guest (browse) mode, where the full terms are not accepted.
     */
    public static boolean hasLoginPrivilege(Activity activity) {
        return !c.q0.u2.api.app.stream.ServiceFacade.isBrowseMode(activity != null ? activity : app.context.AppContext.getAppContext());
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(String name, String key) {
        return getInt(name, key, 0);
    }

    public static int getInt(String name, String key, int defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(String name, String key, int value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /** A remote switch is on when its value is "1" or "true". */
    public static boolean isConfigEnabled(String namespace, String key) {
        String value = OrangeConfigImpl.instance.getConfig(namespace, key, null);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static long getLong(String name, String key) {
        return getPreferenceLong(name, key, 0L);
    }

    public static long getLong(String name, String key, long defValue) {
        return getPreferenceLong(name, key, defValue);
    }

    public static void putLong(String name, String key, long value) {
        savePreferenceLong(name, key, value);
    }

    /** A value stored with {@link #putString}. */
    public static String getConfig(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static long getPreferenceLong(String name, String key, long defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getLong(key, defValue);
    }

    public static void savePreferenceLong(String name, String key, long value) {
        saveLong(name, key, value);
    }

    public static void saveLong(String name, String key, long value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static float getFloatPref(String name, String key, float defValue) {
        SharedPreferences sp = prefs(name);
        return sp == null ? defValue : sp.getFloat(key, defValue);
    }

    public static void setFloatPref(String name, String key, float value) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().putFloat(key, value).apply();
        }
    }

    public static void putFloat(String name, String key, float value) {
        setFloatPref(name, key, value);
    }

    /** Whether the preferences name holds a value under key. */
    public static boolean hasKey(String name, String key) {
        SharedPreferences sp = prefs(name);
        return sp != null && sp.contains(key);
    }

    public static void remove(String name, String key) {
        SharedPreferences sp = prefs(name);
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }

    /** The keys stored in the preference file name (empty when there is none). */
    public static String[] getPrefKeys(String name) {
        SharedPreferences sp = prefs(name);
        return sp == null ? new String[0] : sp.getAll().keySet().toArray(new String[0]);
    }

    /** The stored string, or null. */
    public static String getValue(String name, String key) {
        return getString(name, key, null);
    }

    public static String getSpString(String name, String key) {
        return getString(name, key, "");
    }

    public static String getSpStringOrDefault(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static void putPreference(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void putSpString(String name, String key, String value) {
        putString(name, key, value);
    }

    public static String readPrefString(String name, String key, String defValue) {
        return getString(name, key, defValue);
    }

    public static void writePrefString(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void saveString(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void saveBoolean(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static boolean getBooleanPref(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    public static void putBooleanPref(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    public static int getIntPref(String name, String key, int defValue) {
        return getInt(name, key, defValue);
    }

    public static void putIntPref(String name, String key, int value) {
        putInt(name, key, value);
    }

    public static boolean getBoolConfig(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    public static void setConfig(String name, String key, boolean value) {
        putBoolean(name, key, value);
    }

    /** The value from memory, else from the preference file (then kept in memory), else defValue. */
    public static String getCachedValue(String name, String key, String defValue) {
        String cacheKey = name + "/" + key;
        String value = cachedValues.get(cacheKey);
        if (value != null) {
            return value;
        }
        value = getString(name, key, null);
        if (value == null) {
            return defValue;
        }
        cachedValues.put(cacheKey, value);
        return value;
    }

    public static void putCachedValue(String name, String key, String value) {
        String cacheKey = name + "/" + key;
        if (value == null) {
            cachedValues.remove(cacheKey);
            remove(name, key);
        } else {
            cachedValues.put(cacheKey, value);
            putString(name, key, value);
        }
    }

    /** Whether an in-app push banner (trumpet) is on screen. */
    public static volatile boolean pushPromptShowing;

    public static void setPushPromptShowing(boolean showing) {
        pushPromptShowing = showing;
    }

    /** Keeps the day of the year a once-a-day guide was shown, per user and guide key. */
    public static void recordGuideShown(String userId, String guideKey, int dayOfYear) {
        putInt("guide_show_day", guideKey + "_" + (userId == null ? "" : userId), dayOfYear);
    }

    /** The day of the year recordGuideShown last kept for the user and key; 0 when never. */
    public static int getGuideShownDay(String userId, String guideKey) {
        return getInt("guide_show_day", guideKey + "_" + (userId == null ? "" : userId), 0);
    }

    /** A switch of the settings group {@code name} (as {@link #getBoolean(String, String, boolean)}). */
    public static boolean getSwitch(String name, String key, boolean defValue) {
        return getBoolean(name, key, defValue);
    }

    /** Teen (adolescent) mode is on: shopping and other restricted features stay hidden. */
    public static boolean isRestricted() {
        return app.core.service.api.util.DeviceUtils.isRestricted();
    }

    /**
     * What needs an account (user pages, role praise, star chats) is blocked in the guest (browse)
     * mode.
     */
    public static boolean isLoginRestricted() {
        return isGuestMode();
    }

    /** Paid extras (the praise-feedback reward page) stay closed in the guest (browse) mode. */
    public static boolean isUploadRestricted() {
        return isGuestMode();
    }

    /** Jumps to user pages are blocked in the guest (browse) mode. */
    public static boolean isJumpBlocked() {
        return isGuestMode();
    }

    /** Community cards (topics, role praise) fold away in the guest (browse) mode. */
    public static boolean shouldCollapse() {
        return isGuestMode();
    }

    /** Opens the login page; the same as goLogin. */
    public static void showLogin(Context context) {
        goLogin(context);
    }

    /** The user-center's second floor is switched off by the remote "usercenter_settings" ("hide_second_floor" = "1"). */
    public static boolean isSecondFloorHidden() {
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.a("usercenter_settings", "hide_second_floor", "0"));
    }
}
