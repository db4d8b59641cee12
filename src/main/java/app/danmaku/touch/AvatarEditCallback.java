package app.danmaku.touch;

/**
 * Told when the interaction panel has finished opening: the player state hears that the panel is
 * shown, and the panel closes by itself after PANEL_SHOW_MS unless it is dismissed earlier.
 */
public class AvatarEditCallback {
    /** How long an untouched panel stays open, ms. */
    public static final long PANEL_SHOW_MS = 5000L;

    public final DanmakuTouchInterceptor controller;

    public AvatarEditCallback(DanmakuTouchInterceptor controller) {
        this.controller = controller;
    }

    public void onPanelShown() {
        if (controller.controllerRef != null && controller.controllerRef.get() != null) {
            controller.controllerRef.get().setPanelShown(true);
        }
        controller.handler.removeCallbacks(controller.hidePanelRunnable);
        controller.handler.postDelayed(controller.hidePanelRunnable, PANEL_SHOW_MS);
    }
}
