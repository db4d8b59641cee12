// Stand-in for the Taobao network gateway SDK's domain setting (MtopSetting.setMtopDomain): the
// online, pre-release and daily gateway hosts of a gateway instance.
package net.mtop.domain;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Engine {
    private static final Map<String, String[]> DOMAINS = new ConcurrentHashMap<>();

    public static void setDomains(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        DOMAINS.put(instanceId, new String[]{onlineDomain, preDomain, dailyDomain});
    }

    /** The hosts set for the instance (online, pre-release, daily), or null. */
    public static String[] getDomains(String instanceId) {
        return DOMAINS.get(instanceId);
    }
}
