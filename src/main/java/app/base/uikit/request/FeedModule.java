package app.base.uikit.request;

import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

/**
 * Result listener of a request about collection entries (their ids): hands the result on to the
 * caller's listener (may be null) with the ids as the event's data.
 */
public class FeedModule implements ActionListener {
    public final ActionListener next;
    public final String[] ids;

    public FeedModule(ActionListener next, String[] ids) {
        this.next = next;
        this.ids = ids;
    }

    @Override
    public void onAction(ActionEvent event) {
        if (next != null && event != null) {
            next.onAction(event.withData(ids));
        }
    }
}
