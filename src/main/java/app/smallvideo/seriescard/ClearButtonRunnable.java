/*
 * Runnable that removes the state list animator from the given holder's room entrance view, and
 * does nothing when that view is null.
 */
package app.smallvideo.seriescard;

public class ClearButtonRunnable implements Runnable {
    public final LiveRoomCardHolder holder;

    public ClearButtonRunnable(LiveRoomCardHolder liveRoomCardHolder) {
        this.holder = liveRoomCardHolder;
    }

    @Override
    public void run() {
        if (this.holder.roomEntrance != null) {
            this.holder.roomEntrance.setStateListAnimator(null);
        }
    }
}
