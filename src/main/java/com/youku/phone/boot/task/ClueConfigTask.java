/*
 * Boot task that sets the clue recommendation switches in ClueConfig from stored and debug values.
 * run loads the stored openClue value into the YKClueConfig singleton and installs a
 * ClueConfigProvider as ClueConfig.listener. It then reads status and wholeLine through that
 * provider, so initLocalData must run before the provider is asked. The provider answers the two
 * known keys from the singleton and forces openClue off in browse mode; for any other key it
 * returns the caller's default. registerOrangeListener keeps the singleton's value and the stored
 * preference in step with remote updates.
 */
package com.youku.phone.boot.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.core.debug.DebugFlags;
import app.clue.ClueConfig;
import app.boot.task.BootTask;
import app.core.net.util.NetworkUtils;
import app.context.AppContext;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.ui.helper.AppHelper;
import app.sdk.orange.OrangeConfigListener;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

/**
 * 线索推荐配置
 */
public class ClueConfigTask extends BootTask {

    /**
     * Boot task that loads the clue switch from preferences and publishes it into ClueConfig.
     */
    public ClueConfigTask() {
        super("ClueTask");
    }

    @Override
    public void run() {
        // Must come first: for the openClue key the provider returns the singleton's openClue
        // field, which is null until this load.
        YKClueConfig.instance.initLocalData();
        ClueConfigProvider clueConfig = new ClueConfigProvider();
        ClueConfig.debug = AppContext.isDebuggable();
        ClueConfig.listener = clueConfig;
        ClueConfig.status = clueConfig.getConfigValue(YKClueConfig.ORANGE_KEY_OPEN_CLUE, YKClueConfig.FALSE);
        // wholeLine is true only when the provider returns "1"; any other reply, including the
        // default, turns it off.
        ClueConfig.wholeLine = YKClueConfig.TRUE.equals(clueConfig.getConfigValue("forceWhole", YKClueConfig.FALSE));
        Log.e("ykClue", "********* Clue配置更新 *********");
        Log.e("ykClue", "openClue = " + ClueConfig.status);
        Log.e("ykClue", "isForceWhole = " + ClueConfig.wholeLine);
    }

    public enum YKClueConfig {
        instance;

        private static final String TAG = "YKClueConfig";
        private static final String ORANGE_NAME_SPACE = "Clue";
        private static final String ORANGE_KEY_OPEN_CLUE = "openClue";
        //线索推荐开关
        private String openClue;
        //进入视频流后，是否连线
        private volatile Boolean isForceWhole = null;

        /**
         * Switch values are stored and compared as the strings "1" and "0", not as booleans.
         */
        private static final String TRUE = "1";
        private static final String FALSE = "0";

        /**
         * 初始化orange本地数据
         */
        public void initLocalData() {
            SharedPreferences libConfig =
                    AppContext.packageContext.getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE);
            // A missing preference defaults to "0", so the switch starts off until a value has
            // been stored.
            openClue = libConfig.getString(ORANGE_KEY_OPEN_CLUE, FALSE);
        }

        public boolean isForceWhole() {
            // Computed once and cached in the volatile Boolean, so later changes to the system
            // property have no effect for the rest of the process.
            if (isForceWhole == null) {
                // 版本号超过三段时才读取调试开关
                String packageName = AppContext.packageContext.getPackageName();
                boolean isInstalledLocal = packageName != null && packageName.equals(NetworkUtils.getProcessName());
                //debug.com.youku.clue.whole 连不连线的开关
                isForceWhole = isInstalledLocal && AppContext.getVersionName().split("\\.").length > 3 &&
                        Boolean.parseBoolean(AppHelper.getSystemProperty("debug.com.youku.clue.whole"));
            }
            return isForceWhole;
        }

        /**
         * 注册线索推荐相关的orange监听
         */
        public void registerOrangeListener() {
            // Empty or missing values are stored as "0" and applied asynchronously so the next
            // start reads them. ClueConfig.status is not reassigned here; only openClue and the
            // stored copy change.
            OrangeConfigImpl.a.k(new String[]{ORANGE_NAME_SPACE}, new OrangeConfigListener() {
                @Override
                public void onConfigUpdate(String namespace, boolean isFromCache) {
                    Map<String, String> libConfig = OrangeConfigImpl.a.h(ORANGE_NAME_SPACE);
                    String openClueConfig = libConfig.get(ORANGE_KEY_OPEN_CLUE);
                    SharedPreferences.Editor clueEditor =
                            AppContext.getAppContext().getSharedPreferences(ORANGE_NAME_SPACE, Context.MODE_PRIVATE).edit();
                    openClue = TextUtils.isEmpty(openClueConfig) ? FALSE : openClueConfig;
                    clueEditor.putString(ORANGE_KEY_OPEN_CLUE, openClue);
                    clueEditor.apply();
                    if (DebugFlags.debug) {
                        Log.e(TAG, "********* Orange更新 *********");
                        Log.e(TAG, ORANGE_KEY_OPEN_CLUE + ": " + openClueConfig);
                    }
                }
            }, true);
        }
    }

    private class ClueConfigProvider implements ClueConfig.Listener {
        @Override
        public String getConfigValue(String key, String defValue) {
            if (key.equals(YKClueConfig.ORANGE_KEY_OPEN_CLUE)) {
                // Browse mode overrides the stored switch and reports "0" without changing
                // openClue.
                if (ServiceFacade.isBrowseMode(AppContext.packageContext)) {
                    Log.e("Clue", "browse mode, close Clue");
                    return YKClueConfig.FALSE;
                }
                return YKClueConfig.instance.openClue;
            } else if (key.equals("forceWhole")) {
                if (YKClueConfig.instance.isForceWhole()) {
                    return YKClueConfig.TRUE;
                } else {
                    return YKClueConfig.FALSE;
                }
            } else {
                return defValue;
            }
        }
    }
}
