package app.dimen;

import android.content.Context;
import android.content.SharedPreferences;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.home.util.HomeUtils;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;

public class GlobalConfig2 {

    public static String channel ="";
    public static String userId;
    public static String deviceId;
    public static String appVersion = "";
    public static String osVersion;
    public static String deviceBrand;
    public static String deviceModel;
    public static String appName;
    //应用包名
    public static String packageName;
    //appkey
    public static String appKey = "YOUR_APP_KEY";
    //tag
    public static String tagKey = "d";
    //是否随埋点上报tag
    public static boolean utTrackEnabled = true;
    public static boolean useDefaultConfig = true;
    public static boolean youngMode;
    public static boolean useRemoteConfig;
    public static boolean elderMode;

    public static boolean debugLog;
    /** Voice search is offered (the record button and the voice entry of the search bar). */
    public static boolean voiceEnabled = true;
    public static boolean initialized;
    public static boolean showTips = true;
    public static boolean showHistory = true;
    public static boolean darkMode;
    public static boolean tabletMode;
    public static boolean foldMode;
    public static boolean landscapeMode;
    public static boolean multiWindowMode;

    public static int layoutMode = 1;
    public static int displayMode = 3;
    public static int threshold = 384;
    public static int level = 1;
    public static int columnCount;
    public static int rowCount;
    public static int pageIndex;
    public static int tabIndex;

    public static int sizeMode;

    /**
     * No locking, so concurrent first calls may create separate instances. All fields are static,
     * so the state is shared either way.
     */
    public static GlobalConfig2 getInstance() {
        if(instance == null) {
            instance = new GlobalConfig2();
        }
        return instance;
    }

    public void init(Context context) {
        // Preferences are opened once, and only with a non-null context. If packageName is unset,
        // the file name becomes "null_preferences".
        if((prefs == null || prefsEditor == null) && context != null) {
           prefs = context.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE  | Context.MODE_MULTI_PROCESS);
           prefsEditor = prefs.edit();
        }
        // Runs on every call, even when preferences were already opened.
        UserInfoProvider userInfoService = ServiceLocator.get(UserInfoProvider.class);
        if(userInfoService != null) {
            userInfoService.isLogined();
        }
    }

    /** Guest (browse) mode: the app runs without login and personal data. */
    public static boolean isReady() {
        return ServiceFacade.isBrowseMode(appContext);
    }

    /** Voice input is not allowed: in child (young) mode or in guest (browse) mode. */
    public static boolean isRestricted() {
        return youngMode || isReady();
    }

    public static boolean isConfigEnabled() {
        return ServiceFacade.isEnabled(HomeUtils.key);
    }

    public static void putString(String key, String value) {
        // Needs init with a non-null context first, since prefsEditor starts null. apply writes
        // asynchronously.
        prefsEditor.putString(key, value).apply();
    }

    public static boolean enabled = true;
    /** When set, page requests are neither cached nor read from the cache. */
    public static boolean cacheDisabled;
    /** The search result page takes no scroll-prefetched result: every page goes to the network. */
    public static boolean closePrefetch;
    /** The first result tab does not serve its first page from the prefetch cache. */
    public static boolean closePrefetchCache;
    /** The first result tab creates all its modules at once instead of the first screen first. */
    public static boolean closeFirstScreenSplit;
    public static long lastTimestamp;
    public static GlobalConfig2 instance;
    public static Context appContext;
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static volatile int resumeCount;
    public static volatile int pauseCount;
    /** The shown search came from a voice query. */
    public static boolean isQueryChainFromVoice;
    /** The voice entry of the suggestion list shows the microphone. */
    public static boolean isSuggestMicrophone;
    /** Cleared each time the search page comes back to the front. */
    public static boolean stateFlag;
    /** Cleared once the result page has taken a requested refresh. */
    public static boolean refreshFlag;
    public static Boolean cachedFlag;
    public static String cachedValue;

    // Device and client facts the search requests carry; the initializer and the search
    // activities fill them in, and an activity restores them from its saved state.
    public static String userAgent;
    public static String versionName;
    public static String brand;
    public static String model;
    public static String guid;
    public static String operator;
    public static String networkType;
    public static String network;
    public static int sdkVersion = android.os.Build.VERSION.SDK_INT;
    /** Large-screen check, made once by the first request that needs it. */
    public static Boolean responsiveDevice;
    /** The query of the search page now open, handed on to pages opened from it. */
    public static String query;
    public static String sokuTestAb;
    /** The configuration asks for the test-ab tag to go with search tracks; off until it does. */
    public static boolean flagL;
    public static int memberState;
    public static int adSwitch;
    public static boolean globalTrackInfo;
    public static boolean aiSdkEnabled;
    public static boolean customTrackerEnabled;
    public static boolean debugEnabled;
    public static boolean disableComponentMerge;
    public static boolean disableUniversalConfig;
    /** Query correction of the shown search; a click on the correction header turns it off. */
    public static boolean qcEnabled = true;

    /**
     * Opens the shared preferences once, with a non-null context; later calls keep the ones
     * opened first.
     */
    public void initPrefs(Context context) {
        if ((prefs == null || prefsEditor == null) && context != null) {
            prefs = context.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            prefsEditor = prefs.edit();
        }
    }
}
