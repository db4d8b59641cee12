package app.network.quality;

import app.network.probe.QualityState;
import app.network.probe.StateRegistry;

/**
 * Reads the network quality the probes found, for the play requests.
 */
public class NetQualityRegistry {

    public static class RegistryHolder {
        public static final NetQualityRegistry INSTANCE = new NetQualityRegistry();
    }

    /** The last wifi reading of the wifi monitor; null without one. */
    public String getWifiInfo() {
        Object plugin = StateRegistry.getPlugin(QualityState.TAG);
        return plugin instanceof QualityState ? ((QualityState) plugin).getWifiInfo() : null;
    }

    /** The network summary of the play that runs now ("" when none). */
    public String getPlayInfo() {
        return PlaySessionState.StateHolder.INSTANCE.info;
    }
}
