package app.core.comment.page.topic.card.view;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;
import app.core.comment.page.feed.card.view.CardRowLayout;

/** A topic as a card: cover, title and description; a tap opens the topic. */
public class TopicCardView extends CardRowLayout implements BindableCell<TopicCardView.TopicCardVO> {

    /** What the card shows. */
    public static class TopicCardVO {
        public long topicId;
        public String title;
        public String desc;
        public String coverUrl;
        public String jumpUrl;
    }

    public TopicCardVO data;

    public TopicCardView(Context context) {
        this(context, null);
    }

    public TopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 48);
    }

    @Override
    public void bindData(TopicCardVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(data.coverUrl, data.title, data.desc, data.jumpUrl);
    }
}
