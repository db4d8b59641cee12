/*
 * Fills two static strings once, when the class loads, by calling OrangeConfigImpl with the
 * business group and a key; a throw from either call leaves that string null.
 */
package app.player.freeflow2;

import com.taobao.orange.OrangeConfigImpl;

/**
 * 切网弹窗配置
 */
public class CellularInterruptConfig {
    public static String cellularInterruptAdText;
    public static String cellularInterruptAdImg;

    static {
        try {
            cellularInterruptAdText = OrangeConfigImpl.a.a("FreeFlowSdkConfigBusiness", "cellularInterruptAdText", null);
        } catch (Throwable e) {}
        try {
            cellularInterruptAdImg = OrangeConfigImpl.a.a("FreeFlowSdkConfigBusiness", "cellularInterruptAdImg", null);
        } catch (Throwable e) {}
    }
}
