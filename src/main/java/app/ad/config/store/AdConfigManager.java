/*
 * Keeps one shared instance that maps ad type numbers to config holders and answers whether an ad
 * type is enabled. getAdService creates holders lazily, and AdConfigStore clears and refills the
 * same adMap whenever system configs are applied. isEnabled first refreshes every registered
 * Refreshable so that map is current. It then reads the holder's enable flag, falls back to a
 * package-name rule when no holder exists, and reports disabled ad types through AdUtil.
 */
package app.ad.config.store;

import android.app.Application;

import com.youku.oneadsdk.utils.ClientType;

import ad.util.AdUtil;
import app.ad.config.AdConfig;
import app.ad.config.store.cache.AdCloudConfigHolder;
import app.ad.config.store.cache.AdConfigCache;
import app.ad.config.store.cache.AdConfigHolder;
import app.ad.util3.OneAdLog;

import java.util.HashMap;
import java.util.Map;

public class AdConfigManager {

    /**
     * Keyed by name; every value is refreshed at the start of each isEnabled call.
     */
    public HashMap<String, Refreshable> refreshables;
    /**
     * Maps ad type number to holder; AdConfigStore.applySystemConfigs clears and rebuilds it
     * whenever system configs are applied.
     */
    public HashMap<Integer, AdConfigHolder> adMap;

    public static volatile AdConfigManager instance;

    /**
     * Double-checked locking; because the field is volatile, other threads see the fully
     * constructed instance.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }
    public AdConfigManager() {
        adMap = new HashMap<>(4);
        refreshables = new HashMap<>(4);
    }

    /**
     * Returns the existing holder; with createIfNessary it creates and stores a missing one. Types
     * 1046, 1047 and 1055 get an AdConfigCache and any other type an AdCloudConfigHolder, both
     * built with the application from AdConfig. Without the flag, a missing type yields null.
     */
    public AdConfigHolder getAdService(int adType, boolean createIfNessary) {
        AdConfigHolder adConfigStore = adMap.get(adType);
        if (adMap.get(adType) == null && createIfNessary) {
            Application application = AdConfig.getInstance().getApplication();
            if (adType == 1046 || adType == 1047 || adType == 1055) {
                adConfigStore = new AdConfigCache(application);
            } else {
                adConfigStore = new AdCloudConfigHolder(application);
            }
            adMap.put(adType, adConfigStore);
        }
        return adConfigStore;
    }

    public boolean isEnabled(int adNum) {
        boolean isEnable = true;

        // Negative numbers count as enabled at once, with no refresh and no report.
        if (adNum < 0) {
            return true;
        }

        //enable 需要每次都要取值
        if (refreshables != null) {
            // A refresh can rebuild adMap, so the holder is looked up only after this loop.
            for (Map.Entry<String, Refreshable> entry : refreshables.entrySet()){
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().refresh();
                }
            }
        }
        AdConfigHolder cs = getAdService(adNum, false);
        // With no holder, the host package name picks a ClientType, and only one client type
        // combined with one of the listed ad numbers is disabled; every other case stays enabled.
        if (cs == null) {
            Application application = AdConfig.getInstance().getApplication();

            String packageName = application.getApplicationInfo().packageName;
            ClientType client;
            if ("com.youku.phone".equals(packageName)) {
                client = ClientType.YOUKU;
            } else if ("com.youku.crazytogether".equals(packageName)) {
                client = ClientType.LAIFENG;
            } else if ("com.huawei.hwvplayer.youku".equals(packageName)) {
                client = ClientType.YOUKU_HWBAIPAI;
            } else if ("cn.damai".equals(packageName)) {
                client = ClientType.DAMAI;
            } else if ("com.tudou.android".equals(packageName)) {
                client = ClientType.TUDOU;
            } else if ("com.youku.international.phone".equals(packageName)) {
                client = ClientType.GOOGLE;
            } else if ("com.hihonor.youku.video".equals(packageName)) {
                client = ClientType.HONOR_BAIPAI;
            } else {
                client = ClientType.OTHER;
            }
            if (client == ClientType.HONOR_BAIPAI && (adNum == 1030
                    || adNum == 1040
                    || adNum == 1044
                    || adNum == 1042
                    || adNum == 1049
                    || adNum == 1050
                    || adNum == 1048
                    || adNum == 1052
                    || adNum == 1053
                    || adNum == 1056
                    || adNum == 21003
                    || adNum == 21004
                    || adNum == 22005
                    || adNum == 22006
                    || adNum == 22007
                    || adNum == 22009)) {
                isEnable = false;
            }
        } else {
            //ENABLE可能不存在，需要默认开启
            isEnable = cs.config == null || cs.config.getEnable();
        }

        // Each call that finds the type disabled reports an ad loss for it with the argument "5".
        if (!isEnable) {
            AdUtil.reportAdLoss(adNum, "5", null);
        }

        if (OneAdLog.debugEnabled) {
            String sb = "[YK_SOP][" + adNum + "]" +
                    ":enable " + isEnable + ", config = " + cs;
        }
        return isEnable;
    }
}
