package app.player.helpers;

import android.view.View;

/**
 * One view of the player's control bar, and whether it shows text (a text item takes the skin's
 * text colour and shadow, an icon item only the colour).
 */
public class ControlItem {
    public final View view;
    public final boolean isText;

    public ControlItem(View view) {
        this(view, false);
    }

    public ControlItem(View view, boolean isText) {
        this.view = view;
        this.isText = isText;
    }
}
