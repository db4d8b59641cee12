/*
 * Runnable that closes the capsule through FavorGuideManager.dismissCapsule, printing any failure
 * instead of letting it escape the posted task.
 */
package app.channel.favor;

public class FavorDismissTask implements Runnable {

    public final FavorGuideManager favorGuide;

    public FavorDismissTask(FavorGuideManager favorGuide) {
        this.favorGuide = favorGuide;
    }

    @Override
    public void run() {
        try {
            favorGuide.dismissCapsule();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
