package app.shortvideo.util;

import android.content.Context;
import android.view.ViewGroup;

/**
 * State of the short-video page's shared-element enter transition, read and written by
 * PlayerTransitionCallback: whether the transition is running, the page's container (whose height
 * the player grows to) and the size the shared player view had when the transition started.
 */
public class TransitionHelper {
    public final Context context;
    public final ViewGroup container;
    /** Set by the page when it starts the transition; cleared when the shared elements end. */
    public boolean transitioning;
    public int sharedWidth;
    public int sharedHeight;

    public TransitionHelper(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
}
