/*
 * Maps the player debug environments (online, gray, test, mock) to the string kept in preferences
 * and to the value accepted as a URL parameter. getEnvType reads the stored "eggApi" value and,
 * when it is the online name, turns it into MOCK if either the local "debug.ups.get.mock"
 * preference or the remote config switch equals "1". setEnvType writes that mock flag and the
 * environment name, then reloads ad config and updates the task scheduler environment.
 */
package com.youku.player.egg;

import android.content.Context;

import app.login.common.AdTextConstants;
import app.config.ConfigCenter;
import app.login.storage.prefs.PrefStore;
import app.login.tasks.api.env.TaskScheduler;

public enum EnvType {
    ON_LINE(0, "official", "online"),//正式环境
    GRAY(1, "prepare", "gray"),//仿真环境
    TEST(2, "test", "text"),//测试环境
    /**
     * MOCK shares apiName "official" with ON_LINE, so getTypeByStr never returns MOCK; it can only
     * come from the mock flag checked in getEnvType.
     */
    MOCK(3, "official", "mock");//mock模式

    private final int code;
    private final String apiName;//用于存储设置值，和影响EggApi获取
    private final String paramName;//彩蛋地址参数匹配值

    EnvType(int code, String apiName, String paramName) {
        this.code = code;
        this.apiName = apiName;
        this.paramName = paramName;
    }

    /**
     * 获取当前彩蛋环境
     */
    public static EnvType getEnvType(final Context context) {
        String eggApi = PrefStore.getString(context, "eggApi");
        if (EnvType.ON_LINE.apiName.equals(eggApi)) {
            String mockSwitch = ConfigCenter.getInstance().getConfig("axp_mock", "debug.ups.get.mock", "0");
            String str = PrefStore.getString(context, "debug.ups.get.mock");
            if ("1".equals(str) || "1".equals(mockSwitch)){//本地设置或远程开关
                return EnvType.MOCK;
            }
            return EnvType.ON_LINE;
        }
        // A null or unmatched stored value falls through getTypeByStr to TEST.
        return getTypeByStr(eggApi);
    }

    /**
     * Returns null when no paramName matches, including a null param, so callers can fall back to
     * the stored environment.
     */
    public static EnvType getTypeByParam(String param) {
        for (EnvType type : EnvType.values()) {
            if (type.paramName.equals(param)) {
                return type;
            }
        }
        return null;
    }

    private static EnvType getTypeByStr(String apiName) {
        for (EnvType type : EnvType.values()) {
            if (type.apiName.equals(apiName)) {
                return type;
            }
        }
        return EnvType.TEST;
    }

    /**
     * For GRAY and TEST the mock flag is left as it was; getEnvType only reads it when the stored
     * name is "official".
     */
    public static void setEnvType(final Context context, EnvType type) {
        // 设置mock项
        if (type == EnvType.ON_LINE) {
            PrefStore.putString(context, "debug.ups.get.mock", "0");
        } else if (type == EnvType.MOCK) {
            PrefStore.putString(context, "debug.ups.get.mock", "1");
        }
        // 设置环境
        PrefStore.putString(context, "eggApi", type.getString());
        AdTextConstants.reloadConfig();
        TaskScheduler.setEnvironment(type.getString());
    }

    public String getString() {
        return apiName;
    }
}
