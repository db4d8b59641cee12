package cast.stats;

/**
 * The casting being reported: its utparam and the current cast (programme, video, device counts).
 */
public class CastStatsReporter {
    public static volatile String utParam = "";
    private static volatile CastInfo currentCast = new CastInfo();

    public static String getUtParam() {
        return utParam;
    }

    public static CastInfo getCurrentCast() {
        return currentCast;
    }

    public static void setCurrentCast(CastInfo cast) {
        currentCast = cast != null ? cast : new CastInfo();
    }

    public static class CastInfo {
        public String showId;
        public String videoId;
        public int totalDeviceCount;
        public int successDeviceCount;
        public int failedDeviceCount;
    }
}
