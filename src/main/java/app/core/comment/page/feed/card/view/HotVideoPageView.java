package app.core.comment.page.feed.card.view;

import android.content.Context;
import android.util.AttributeSet;
import app.base.comment.card.BindableCell;

/** A hot video of a topic page: cover, title and a second line (e.g. the play count). */
public class HotVideoPageView extends CardRowLayout implements BindableCell<HotVideoPageView.HotVideoVO> {

    /** What the card shows. */
    public static class HotVideoVO {
        public String videoId;
        public String title;
        public String coverUrl;
        public String subtitle;
        /** The video's play page. */
        public String jumpUrl;
    }

    public HotVideoVO data;

    public HotVideoPageView(Context context) {
        this(context, null);
    }

    public HotVideoPageView(Context context, AttributeSet attrs) {
        super(context, attrs, 64);
    }

    @Override
    public void bindData(HotVideoVO data) {
        this.data = data;
        if (data == null) {
            return;
        }
        show(data.coverUrl, data.title, data.subtitle, data.jumpUrl);
    }
}
