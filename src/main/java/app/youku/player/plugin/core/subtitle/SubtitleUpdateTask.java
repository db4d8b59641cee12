package app.youku.player.plugin.core.subtitle;

/**
 * Runs every 100 ms while the controller lives: once playback has passed the current line's end
 * (or gone back before its start), the lines are cleared.
 */
public class SubtitleUpdateTask implements Runnable {

    private static final long INTERVAL = 100L;

    public final SubtitleController controller;

    public SubtitleUpdateTask(SubtitleController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.updateTask != this || controller.view == null) {
            return;
        }
        int position = controller.player != null ? controller.player.getCurrentPosition() : 0;
        if (controller.endPosition > 0
                && (position > controller.endPosition || position < controller.currentPosition)
                && controller.view instanceof SubtitleTextView) {
            ((SubtitleTextView) controller.view).clear();
            controller.endPosition = 0;
        }
        controller.handler.postDelayed(this, INTERVAL);
    }
}
