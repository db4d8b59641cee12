/*
 * Casts the event to g_2 and, when its c is non-null and its g is false, sets c's bitmap as the
 * owner's seek bar thumb. It returns true either way.
 */
package app.player.cluster;

public class ThumbImageListener implements c.i0.z.j.f.b_2 {
    public final FullScreenPlayControlView owner;

    public ThumbImageListener(FullScreenPlayControlView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(c.i0.z.j.f.e_2 event) {
        c.i0.z.j.f.g_2 successEvent = (c.i0.z.j.f.g_2) event;
        if (successEvent.c != null && !successEvent.g) {
            owner.seekBar.setThumbImage(successEvent.c.getBitmap());
        }
        return true;
    }
}
