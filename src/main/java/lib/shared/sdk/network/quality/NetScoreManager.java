package lib.shared.sdk.network.quality;

/** Keeps the network score (0..100, -1 until one is set) that network probes report here. */
public class NetScoreManager {
    private volatile int score = -1;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public static class Holder {
        public static final NetScoreManager INSTANCE = new NetScoreManager();
    }
}
