package app.core.relation.follow.widget;

import android.content.Context;
import android.view.View;

import app.core.relation.follow.EventBus2;

/**
 * The follow widget of a feed card, bound to the card's view (the view the follow confirmation
 * is shown over).
 */
public class FollowWidgetView extends EventBus2 {
    public View attachedView;

    public FollowWidgetView(Context context) {
        super(context);
    }

    public void attachView(View view) {
        this.attachedView = view;
        requester.bindView(view);
    }
}
