package app.core.circle.loader;

import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.List;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Answer of one suggest request: the suggestions for the typed text are added to the list, which
 * then goes to the listener tagged with the request's id (so an answer to an older text can be
 * told apart).
 */
public class SuggestCallback implements e_2 {
    public final SuggestLoader loader;
    public final String query;
    public final List list;
    public final ActionListener listener;
    public final int requestId;

    public SuggestCallback(SuggestLoader loader, String query, List list, ActionListener listener, int requestId) {
        this.loader = loader;
        this.query = query;
        this.list = list;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        if (event != null) {
            list.addAll(loader.parse(event.a, query));
        }
        if (listener != null) {
            ActionEvent actionEvent = ActionEvent.obtainEvent().withData(list);
            actionEvent.arg1 = requestId;
            listener.onAction(actionEvent);
        }
    }
}
