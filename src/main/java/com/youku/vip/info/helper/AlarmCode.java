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
        /** Whether user info is fetched again when a read finds it stale. */
        public boolean info_sync_auto_update;
        /** Whether user info is fetched again when a read finds it lost. */
        public boolean info_sync_lose_data_update;
        /** Whether a benefit that does not pass is fetched again from the server. */
        public boolean power_sync_auto_update;
        /** Whether benefits pass when the server answers with a code of net_white_list. */
        public boolean force_power;
        /** Gateway codes (network trouble) under which benefits are let pass. */
        public java.util.List<String> net_white_list;
        /** Seconds a power (benefit) cache on disk stays usable; an older one is reported and dropped. */
        public int diskTime = 7 * 24 * 3600;

        /** The settings used while no remote config has been read: alarms on, monitoring off. */
        public static Config createConfig() {
            Config config = new Config();
            config.alarm = true;
            config.monitor_power = false;
            return config;
        }
    }
}
