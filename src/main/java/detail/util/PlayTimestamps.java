package detail.util;

public class PlayTimestamps
{

    /**
     * null means not yet known; -1 marks a timestamp that has not been recorded.
     */
    public static Boolean isFirstPlay = null;
    public static long playerInitEndTs = -1L;
    public static long playerInitStartTs = -1L;
    public static long appCreateStartTs = -1L;
    public static long appCreateEndTs = -1L;

    /** When the intro card was first drawn in this process; -1 until then. */
    public static long introVisibleTime = -1L;
}
