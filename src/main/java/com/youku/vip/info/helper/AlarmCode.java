package com.youku.vip.info.helper;

/**
 * Alarm settings of the VIP info module, parsed from the remote "yk_vip_info_config" JSON.
 */
public class AlarmCode {

    public static class Config {
        /** Whether failures are sent as alarms. */
        public boolean alarm;
        /** Whether power (entitlement) checks are monitored. */
        public boolean monitor_power;

        /** The settings used while no remote config has been read: alarms on, monitoring off. */
        public static Config createConfig() {
            Config config = new Config();
            config.alarm = true;
            config.monitor_power = false;
            return config;
        }
    }
}
