/*
 * Holds the state of a cut-mode animation: an animator, a cut mode that starts at -1 and the
 * caller's listener. The inherited listener field gets an empty default instead.
 */
package app.player.smarttile;

import android.animation.ValueAnimator;

public class AnimatedCutModeState extends ListenerHolder {

    public Listener defaultCallback = new Listener() {
    };

    public ValueAnimator animator = null;
    public int cutMode = -1;
    public Listener callback;

    public AnimatedCutModeState(Listener listener) {
        this.callback = listener;
        this.listener = this.defaultCallback;
    }
}
