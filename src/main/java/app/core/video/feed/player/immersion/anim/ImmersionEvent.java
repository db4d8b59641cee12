package app.core.video.feed.player.immersion.anim;

import android.view.View;

/**
 * A request to the immersion handler: type 1 attaches view (the player's container) to the
 * full-screen target, type 2 puts it back.
 */
public class ImmersionEvent {
    public static final int TYPE_ATTACH = 1;
    public static final int TYPE_DETACH = 2;

    public int type;
    public View view;
}
