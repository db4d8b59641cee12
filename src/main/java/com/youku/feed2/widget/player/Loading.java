package com.youku.feed2.widget.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading spinner of the feed player: the player's spinner (com.youku.player.ui.widget.Loading)
 * under the names the feed code uses.
 */
public class Loading extends com.youku.player.ui.widget.Loading {

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        start();
    }

    public void stopLoading() {
        stop();
    }
}
