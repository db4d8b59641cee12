/*
 * Posted by PipController.setTinyWindow 100 ms after entering tiny-window mode. If pipPending is
 * still set by then, it turns off the player's auto-play. Otherwise, or with no context or player,
 * it does nothing.
 */
package app.player.pip;

public class PipExitTask implements Runnable {

    public final PipController controller;

    public PipExitTask(PipController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final PipController controller = this.controller;
        if (controller.pipPending) {
            if (controller.playerContext != null && controller.playerContext.getPlayer() != null) {
                controller.playerContext.getPlayer().setAutoPlay(false);
            }
        }
    }
}
