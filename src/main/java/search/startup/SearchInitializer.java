/*
 * Sets up process-wide search state. The first call sets up the log and debug flags from the app's
 * debuggable flag, reads remote switches and style tables through ConfigLoader, and on some
 * devices applies reflection tweaks. It then fetches init data from a service-loaded provider,
 * fills app and device fields in GlobalConfig2 and picks the URL environment by device level.
 * initialized is set only as the last step, so an exception earlier leaves it false and the next
 * call runs the steps again. initStarted stops the logging setup from running twice.
 */
package search.startup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.core.context.holder.AppContextHolder;
import search.api.SearchUrlBuilder;
import app.dimen.ConfigLoader;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.OrangeConfigListener;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;
import app.api.ApiConfig;
import app.util2.StringUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.AppEnvironment;
import common.app.middleware.provider.youku.ToastUtil2;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import app.core.base.channel.ChannelUtil;
import app.base.device.info.SystemInfo2;
import app.youku.service.config.EnvironmentService;
import util.reflect.ServiceLoader2;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.gaiax.container.birdge.GaiaXBridgeManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * One-time setup of search logging, remote config, device fields and the AlveNia bridge. All state
 * is static and shared across the process.
 */
public class SearchInitializer {

    public static boolean initialized = false;
    public static boolean initStarted = false;
    public static void initialize(Context context ) {
        // This runs before the guard, so the tokens are refreshed on every call, even after setup
        // has finished.
        SizeTokens.refresh(context);
        if (initialized) {
            return;
        }
        GlobalConfig2.appContext = context;
        String initData = null;
        // Once set, a retry after a failed run skips this logging block but repeats everything
        // after it.
        if(!initStarted) {
            initStarted = true;

            EnvironmentService.instance.setMode(AppContextHolder.debuggable ? 1 : 0);
            // Reads the manifest debuggable flag, which is separate from the AppContextHolder flag
            // used just above.
            boolean sDebugLog=((GlobalConfig2.appContext.getApplicationInfo().flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0);
            GlobalConfig2.debugLog=sDebugLog;
            // Both branches set verbose off and the level to DEBUG; only the two enabled flags
            // differ.
            if(sDebugLog){
                SearchLog.verbose=false;
                SearchLog.level=Log.DEBUG;

                GlobalConfig2.enabled=true;
                SearchLog.debugEnabled=true;
            }else{
                SearchLog.verbose=false;
                SearchLog.level=Log.DEBUG;

                GlobalConfig2.enabled=false;
                SearchLog.debugEnabled=false;
            }
            SearchLog.log(SearchLog.tag);
            SearchLog.log(null);
            SearchLog.log(SearchLog.tag);
        }
        OrangeConfigImpl.a.h("soku_android_orange");
        ConfigLoader.prepare();
        ConfigLoader.start();

        String trackInfoSwitch = OrangeConfigImpl.a.a("soku_android_orange", "globalTrackInfo", "true");
        // Only the text "false", in any case, turns tracking off; any other value, such as "0",
        // keeps it on.
        if ("false".equalsIgnoreCase(trackInfoSwitch)) {
            GlobalConfig2.globalTrackInfo = false;
        } else {
            GlobalConfig2.globalTrackInfo = true;
        }
        String text = OrangeConfigImpl.a.a("soku_android_orange", "adSwitch", "0");
        // Empty text skips parsing, and text such as "2" sets adSwitch to 2.
        if (!TextUtils.isEmpty(text)) {
            try {
                GlobalConfig2.adSwitch = Integer.valueOf(text);
            } catch (Exception e) {
                // a malformed value keeps the previous switch
            }
        }

        ConfigLoader.loadDimens();
        ConfigLoader.loadColors();
        ConfigLoader.loadTexts();
        ConfigLoader.loadScales();
        ConfigLoader.loadPaddings();
        ConfigLoader.loadMargins();
        ConfigLoader.loadRadius();
        ConfigLoader.loadFonts();
        ConfigLoader.loadSizes();
        ConfigLoader.listener = new OrangeConfigListener();
        OrangeConfigImpl.a.k(new String[]{"soku_android_orange"}, ConfigLoader.listener, false);
        ListUtils.init();
        if (ListUtils.needHiddenApiFix(GlobalConfig2.appContext)) {
            // make the hidden PackageParser$Package constructor accessible
            try {
                Class<?> packageParser = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> constructor = packageParser.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // suppress the hidden API warning dialog
            try {
                // Each reflective block has its own catch, so a failure in the first does not skip
                // the second.
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                currentActivityThreadMethod.setAccessible(true);
                Object currentActivityThread = currentActivityThreadMethod.invoke(null);
                Field mHiddenApiWarningShownField = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShownField.setAccessible(true);
                mHiddenApiWarningShownField.setBoolean(currentActivityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // The provider is created lazily; any Throwable, such as a missing class, is logged
            // and leaves initData null.
            if (ToastUtil2.infoProvider == null) {
                ToastUtil2.infoProvider = (AppEnvironment) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl")
                        .create().instance;
            }
            initData = ToastUtil2.infoProvider.getInitData();
        } catch (Throwable e) {
            MiscUtils.logError(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl  Throwable: "),
                    "OneService");
        }
        // A null or empty initData resets ApiConfig.
        if (TextUtils.isEmpty(initData)) {
            ApiConfig.reset();
        }
        GlobalConfig2.packageName = GlobalConfig2.appContext.getPackageName();
        try {
            // This reuses the provider created above, or tries to create it again if that failed.
            if (ToastUtil2.infoProvider == null) {
                ToastUtil2.infoProvider = (AppEnvironment) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl")
                        .create().instance;
            }
            ToastUtil2.infoProvider.isHighEnd();
        } catch (Throwable e) {
            MiscUtils.logError(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl  Throwable: "),
                    "OneService");
        }
        GlobalConfig2.userAgent = YkKeyCenterConstant.getAppName();
        GlobalConfig2.versionName =DebugConfig.getVersionName();
        GlobalConfig2.channel =ChannelUtil.getChannel();
        // Brand and model are normalized before storing.
        GlobalConfig2.brand = StringUtils.normalize(android.os.Build.BRAND);
        GlobalConfig2.model =StringUtils.normalize(android.os.Build.MODEL);
        GlobalConfig2.networkType =SystemInfo2.getNetworkType(DebugConfig.getContext());
        GlobalConfig2.operator =SystemInfo2.getOperator(DebugConfig.getContext());
        GlobalConfig2.appKey = YkKeyCenterConstant.getAppkeyRelease();
        // Device level 0 selects switchEnvironment(true), and every other level selects false.
        if (DeviceUtils.getDeviceLevel() == 0) {
            SearchUrlBuilder.switchEnvironment(true);
        } else {
            SearchUrlBuilder.switchEnvironment(false);
        }

        // BaseSearchActivity.onCreate also calls initPrefs with the same application context.
        GlobalConfig2.getInstance().initPrefs(GlobalConfig2.appContext);

        SearchLog.log("soku init finish");
        SearchLog.log("soku.packageName:" + GlobalConfig2.packageName);
        GaiaXBridgeManager.c().d(context, "yk-search", "yk-search/alvenia_distribution_config.json");
        // This is only reached when every step above finished without throwing.
        initialized = true;
    }
}
