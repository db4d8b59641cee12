package app.core.comment.page.topic.widget.entry;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;
import app.core.comment.page.feed.card.view.CardRowLayout;

/** An entry to a related topic: "#title#" and its heat; a tap opens the topic. */
public class TopicEntryView extends CardRowLayout implements BindableCell<TopicEntryView.TopicEntryVO> {

    /** What the card shows. */
    public static class TopicEntryVO {
        public long topicId;
        public String title;
        /** The topic's heat as shown. */
        public String heatText;
        public String jumpUrl;
    }

    public TopicEntryVO data;

    public TopicEntryView(Context context) {
        this(context, null);
    }

    public TopicEntryView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void bindData(TopicEntryVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(null, data.title == null ? "" : "#" + data.title + "#", data.heatText, data.jumpUrl);
    }
}
