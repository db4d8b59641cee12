package com.youku.mtop.downgrade.config;

import com.taobao.orange.OrangeConfigImpl;

/** The remote switches of the request downgrade (preset and cached data shown when requests fail). */
public class DowngradeOrangePresenter {
    public static final String NAMESPACE = "mtop_downgrade_config";

    /** Whether downgrade events are tracked; on unless the config says "0" or "false". */
    public static boolean isUtReportEnabled() {
        return isOn("utReportEnabled");
    }

    /** Whether downgrade alarms are committed; on unless the config says "0" or "false". */
    public static boolean isAlarmEnabled() {
        return isOn("alarmEnabled");
    }

    private static boolean isOn(String key) {
        String value = OrangeConfigImpl.instance.getConfig(NAMESPACE, key, "1");
        return !"0".equals(value) && !"false".equalsIgnoreCase(value);
    }
}
