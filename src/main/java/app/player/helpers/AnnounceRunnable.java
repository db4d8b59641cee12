package app.player.helpers;

import android.view.View;

/**
 * Reads a text out to the screen reader (TalkBack) through the view, when run.
 */
public class AnnounceRunnable implements Runnable {
    public final View view;
    public final String text;

    public AnnounceRunnable(View view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
