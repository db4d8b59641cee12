package app.core.comment.page.feed.card.view;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;

/** The row closing a post of a topic page: a text (e.g. all the replies) that opens the post. */
public class FeedFooterCardView extends CardRowLayout implements BindableCell<FeedFooterCardView.FeedFooterVO> {

    /** What the card shows. */
    public static class FeedFooterVO {
        public String text;
        public String jumpUrl;
    }

    public FeedFooterVO data;

    public FeedFooterCardView(Context context) {
        this(context, null);
    }

    public FeedFooterCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void bindData(FeedFooterVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(null, data.text, null, data.jumpUrl);
    }
}
