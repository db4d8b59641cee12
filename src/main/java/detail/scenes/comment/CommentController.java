package detail.scenes.comment;

import app.detail.activity.ActivityData2;

/**
 * The detail page's comment panel controller. The page turns its automatic opening off once a
 * card event has opened the panel itself.
 */
public class CommentController {

    public final ActivityData2 host;

    /** Whether the comment panel may still open by itself; true until the page turns it off. */
    public boolean autoShowEnabled = true;

    public CommentController(ActivityData2 host) {
        this.host = host;
    }
}
