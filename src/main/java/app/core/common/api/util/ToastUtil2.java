package app.core.common.api.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;

/**
 * Set-up of the common services a page reads (remote config, device ad parameters).
 */
public class ToastUtil2 {

    /** Makes sure the Application is known before remote config is read. */
    public static void prepare() {
        DebugConfig.ensureInit();
    }

    /** Debug build (DebugConfig.isDebug). */
    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    /** Same as prepare(). */
    public static void init() {
        prepare();
    }

    /** The device part of the ad parameters. */
    public static Map<String, Object> getAdParams() {
        return JSON.parseObject(LoginHelper.getAdParams());
    }
}
