package app.engine;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

/**
 * The live engine's process-wide switches, read from the live remote config.
 */
public class Engine {
    private static final Engine INSTANCE = new Engine();

    public static Engine getInstance() {
        return INSTANCE;
    }

    /** Alarms are off while the remote switch YKLive/alarm_disabled is "1". */
    public boolean isAlarmDisabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config != null && "1".equals(config.getString("YKLive", "alarm_disabled", "0"));
    }
}
