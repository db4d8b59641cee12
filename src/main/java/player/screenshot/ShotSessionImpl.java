package player.screenshot;

/**
 * Only stores the plugin view and adds no listener behaviour of its own.
 */
public class ShotSessionImpl implements ShotEventListener {
    public final ScreenShotPluginView session;

    public ShotSessionImpl(ScreenShotPluginView session) {
        this.session = session;
    }


}
