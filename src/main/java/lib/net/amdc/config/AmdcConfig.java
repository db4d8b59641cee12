package lib.net.amdc.config;

/**
 * Where the network layer finds its servers: the AMDC (host-to-IP dispatch) domains, the MTOP
 * gateway domains of each environment, and the fixed AMDC server IPs used when the AMDC domains
 * cannot be resolved (one group per domain, for the device's IP stack).
 */
public final class AmdcConfig {

    /** MTOP gateway domains for online, pre-release and daily, in that order. */
    public static final String[] DEFAULT_DOMAINS = {
            "acs.host.example",
            "pre-acs.host.example",
            "daily-acs.host.example"
    };

    /** AMDC domains for online, pre-release and daily, in that order; set at boot. */
    public static volatile String[] AMDC_DOMAINS = new String[0];

    private static volatile String[][] fixIps = new String[0][];

    private AmdcConfig() {
    }

    /** Replaces the fixed AMDC server IPs; a null table clears them. */
    public static void setFixIps(String[][] ips) {
        fixIps = ips == null ? new String[0][] : ips;
    }

    /** The fixed IPs for the AMDC domain at index, empty when none were set. */
    public static String[] getFixIps(int index) {
        String[][] ips = fixIps;
        return index >= 0 && index < ips.length && ips[index] != null ? ips[index] : new String[0];
    }
}
