package app.stream.strategy;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The rules for moving the frame rate up or down by the network: the stall counts and the times
 * since the last stall at which a switch is decided, and the choice of the highest option the
 * measured speed carries. The thresholds come from the remote config "player_fps_strategy".
 */
public class FpsStrategy {
    public static class Holder {
        public static final FpsStrategy INSTANCE = new FpsStrategy();
    }

    /** Seconds since the last stall after which a step up may use both speeds (with no stall counted). */
    public final double upLi = readDouble("up_li", 30);
    /** Seconds since the last stall after which a step up is decided by the low speed alone. */
    public final double upMaxLi = readDouble("up_max_li", 120);
    /** Stalls after which the lowest option is taken at once. */
    public final double maxLc = readDouble("max_lc", 3);
    /** Stalls after which the low speed alone decides the step down. */
    public final double midLc = readDouble("mid_lc", 2);
    /** Stalls after which both speeds decide the step down. */
    public final double minLc = readDouble("min_lc", 1);
    /** Seconds: a stall this soon after the previous one also decides a step down. */
    public final double lInter = readDouble("l_inter", 60);

    /**
     * The index of the highest bitrate the speed carries (bitrates in option order, in the speed's
     * unit); -1 when the speed is unknown (0 or below) or carries none of them.
     */
    public int makeDecision(int[] bitrates, double speed) {
        if (bitrates == null || speed <= 0) {
            return -1;
        }
        int result = -1;
        int best = -1;
        for (int i = 0; i < bitrates.length; i++) {
            if (bitrates[i] <= speed && bitrates[i] > best) {
                best = bitrates[i];
                result = i;
            }
        }
        return result;
    }

    private static double readDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(OrangeConfigImpl.a.a("player_fps_strategy", key, String.valueOf(defaultValue)));
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
