package app.core.comment.page.feed.card.view;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;

/** The title of a section of a topic page (e.g. the hot or the latest posts). */
public class FeedTitleCardView extends CardRowLayout implements BindableCell<FeedTitleCardView.FeedTitleVO> {

    /** What the card shows. */
    public static class FeedTitleVO {
        public String title;
    }

    public FeedTitleVO data;

    public FeedTitleCardView(Context context) {
        this(context, null);
    }

    public FeedTitleCardView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void bindData(FeedTitleVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(null, data.title, null, null);
    }
}
