/*
 * Reapplies the player container's height on a pad orientation plugin once the container has a
 * parent, polling on the view's message queue until then.
 */
package c.q0.l7.o.e.orientation;

import android.view.ViewGroup;

import com.youku.ykletuslook.player.plugin.orientation.LetUsOrientationPluginPad;

public class PadLayoutRunnable implements Runnable {
    public final LetUsOrientationPluginPad pad;

    public PadLayoutRunnable(LetUsOrientationPluginPad pad) {
        this.pad = pad;
    }

    @Override
    public void run() {
        // Retry until the view has been attached to a parent
        if (pad.playerContainer.getParent() == null) {
            // Reposts itself every 10 ms with no retry limit, so it keeps polling for as long as
            // the container stays detached.
            pad.playerContainer.postDelayed(this, 10L);
        } else {
            ViewGroup.LayoutParams lp = pad.playerContainer.getLayoutParams();
            if (lp == null) {
                return;
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: a match-parent height is kept, and any
            // other height, including a fixed pixel size, becomes wrap-content.
            if (lp.height == -1) {
                pad.applyLayoutHeight(pad.playerContainer, -1);
            } else {
                pad.applyLayoutHeight(pad.playerContainer, -2);
            }
        }
    }
}
