/*
 * Ties a ScreenShotPlugin session to the ShotEventListener marker interface.
 */
package player.screenshot;

public class ShotSessionImpl implements ShotEventListener {
    public final ScreenShotPlugin session;

    public ShotSessionImpl(ScreenShotPlugin session) {
        this.session = session;
    }


}
