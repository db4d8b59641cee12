package app.core.comment.page.feed.card.view;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;

/** A reply shown under a post of a topic page: "name: text". */
public class FeedReplyCardView extends CardRowLayout implements BindableCell<FeedReplyCardView.FeedReplyVO> {

    /** What the card shows. */
    public static class FeedReplyVO {
        public long replyId;
        public String publisherName;
        public String content;
        public String jumpUrl;
    }

    public FeedReplyVO data;

    public FeedReplyCardView(Context context) {
        this(context, null);
    }

    public FeedReplyCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void bindData(FeedReplyVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(null, (data.publisherName == null ? "" : data.publisherName + "：") + (data.content == null ? "" : data.content), null, data.jumpUrl);
    }
}
