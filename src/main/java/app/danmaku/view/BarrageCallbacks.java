package app.danmaku.view;

/** What a barrage view tells its owner. */
public final class BarrageCallbacks {

    private BarrageCallbacks() {
    }

    /** Told when a barrage has left the screen for good. */
    public interface Callback {
        default void onBarrageFinished(long bid) {
        }
    }
}
