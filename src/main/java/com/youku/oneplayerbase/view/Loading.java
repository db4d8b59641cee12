package com.youku.oneplayerbase.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player base's loading spinner, as the layouts name it: the frame animation runs while the
 * view is shown.
 */
public class Loading extends com.youku.player.ui.widget.Loading {

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Stops the spinner's animation and takes the view out of the layout. */
    public void hide() {
        stop();
        setVisibility(GONE);
    }
}
