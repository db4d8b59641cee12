package com.youku.runtimepermission;

public class BrowseModeUtil {
    public static final String ALLOW_LIST = "allow_list";
    public static final String BROWSE_MODE_HOSTS = "browse_mode_hosts";
    public static boolean checkBrowseMode() {
        return false;
    }
    public static void sendClickEvent(android.content.Context p0, String p1, java.util.Map p2) {
    }
    public static void sendExposureEvent(android.content.Context p0, String p1, java.util.HashMap p2) {
    }
    public static void sendExposureEvent(android.content.Context p0, String p1, java.util.Map p2) {
    }
    public static void trackClick(android.content.Context p0, String p1, java.util.Map p2) {
    }

    public enum BROWSEMODE_SOURCE {
        SOURCE_BOTTOMNAV, SOURCE_HOMEPAGE;
        private Object value;
        public Object getValue() {
            return value;
        }
    }

    /**
     * The "scheme://host" pairs a link may open the app with while browse mode counts: the
     * comma-separated remote value "browse_mode_hosts" (namespace "browse_mode"); none by default.
     */
    public static java.util.List<String> getBrowseModeHosts() {
        java.util.List<String> hosts = new java.util.ArrayList<>();
        String value = com.taobao.orange.OrangeConfigImpl.a.a("browse_mode", BROWSE_MODE_HOSTS, "");
        if (value != null) {
            for (String host : value.split(",")) {
                if (host.trim().length() > 0) {
                    hosts.add(host.trim());
                }
            }
        }
        return hosts;
    }
}
