package app.switchconfig;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote switches of the short-video pages.
 */
public class SwitchConfig {

    private static final SwitchConfig INSTANCE = new SwitchConfig();

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    /** Alarms are sent unless the "smallvideo_config" switch "disableAlarm" is "1". */
    public boolean isAlarmDisabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", "disableAlarm", "0"));
    }
}
