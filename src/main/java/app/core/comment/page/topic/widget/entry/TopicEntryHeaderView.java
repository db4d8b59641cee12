package app.core.comment.page.topic.widget.entry;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;
import app.core.comment.page.feed.card.view.CardRowLayout;

/** The title above the entries to related topics on a topic page. */
public class TopicEntryHeaderView extends CardRowLayout implements BindableCell<TopicEntryHeaderView.TopicEntryHeaderVO> {

    /** What the card shows. */
    public static class TopicEntryHeaderVO {
        public String title;
    }

    public TopicEntryHeaderVO data;

    public TopicEntryHeaderView(Context context) {
        this(context, null);
    }

    public TopicEntryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void bindData(TopicEntryHeaderVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(null, data.title, null, null);
    }
}
