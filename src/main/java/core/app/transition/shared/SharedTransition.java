package core.app.transition.shared;

import android.transition.ChangeTransform;

/**
 * The transform part of the live player's shared-element enter transition: the player view
 * moves and scales from where it stood on the previous page.
 */
public class SharedTransition extends ChangeTransform {
    public SharedTransition() {
        setReparent(true);
    }
}
