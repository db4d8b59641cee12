package app.video.comment.player.scroll.core.component;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the scroll-comment component that a ScrollCommentContainer maps onto its recycler
 * container: the context it lives in, a log tag and the released flag every entry point checks.
 * Extends the auto-scroll host so that the AutoScrollController can stop its scrolling.
 */
public abstract class ScrollCommentBase extends app.scroll.host.ScrollPausableHost {
    public Context context;
    public final AtomicBoolean released = new AtomicBoolean(false);
    public String tag;

    public ScrollCommentBase(Context context) {
        this.context = context;
        this.tag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
