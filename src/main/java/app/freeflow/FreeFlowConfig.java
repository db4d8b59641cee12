package app.freeflow;

import com.taobao.orange.OrangeConfigImpl;

/** The remote free-flow (carrier data plan) switch, read once per process. */
public class FreeFlowConfig {

    /** Free-flow checks run unless "player_freeflow_config" sets "enabled" to "0". */
    public final boolean enabled;

    FreeFlowConfig() {
        boolean value;
        try {
            value = !"0".equals(OrangeConfigImpl.a.getConfig("player_freeflow_config", "enabled", "1"));
        } catch (Exception e) {
            value = true;
        }
        enabled = value;
    }

    public static class Holder {
        public static final FreeFlowConfig INSTANCE = new FreeFlowConfig();
    }
}
