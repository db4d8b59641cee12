/*
 * Decides whether the home toolbar runs in operation mode, which is true whenever the device is
 * not in fold mode. The answer is computed again on every call, written to the volatile
 * toolBarOperationMode field and logged in debug builds.
 */
package app.home.support;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

/**
 * 首页 ToolBar 工具
 *
 */
public class HomeToolBarHelper {
    public static volatile Boolean toolBarModeCache;

    public static volatile Boolean toolBarOperationMode;

    /**
     * 是否使用首页 ToolBar 运营模式
     * @return true 使用 ToolBar 运营模式
     */
    public static boolean isToolBarOperationMode() {
        toolBarOperationMode =  !DeviceUtils.isFoldMode();
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeToolBarHelper", MiscUtils.newBuilder("useHomeToolBarOperationMode: ").append(toolBarOperationMode).toString());
        }
        return toolBarOperationMode;
    }
}
