package app.vase.feed.discover.footer.action;

import android.view.View;

/**
 * Play-click helper of the focus card footer: holds the listener that the footer hangs on the
 * player's container at the first play click, and whether it hangs there now.
 */
public class BaseActivity2 {
    public final View.OnAttachStateChangeListener attachListener;
    public boolean attached;

    public BaseActivity2(View.OnAttachStateChangeListener attachListener) {
        this.attachListener = attachListener;
    }
}
