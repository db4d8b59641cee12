package ext.transition;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Animates the next layout change of a view group with a transition.
 */
public class TransitionHelper {

    /** The changes made to sceneRoot's children before the next frame run as transition. */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        if (sceneRoot == null) {
            return;
        }
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
