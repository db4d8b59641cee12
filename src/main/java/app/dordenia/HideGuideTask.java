/*
 * Runnable scheduled by ShowGuideTask that hides the guide view after the guide delay.
 */
package app.dordenia;

public class HideGuideTask implements Runnable {
    public final DordeNiaPriorityStarView host;

    public HideGuideTask(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.hideGuideView();
    }
}
