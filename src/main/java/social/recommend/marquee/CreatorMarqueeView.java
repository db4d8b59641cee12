/*
 * Marquee adapter subclass that adds nothing beyond the base adapter's context constructor.
 */
package social.recommend.marquee;

import android.content.Context;

import com.youku.uikit.widget.MarqueeView;

public class CreatorMarqueeView extends MarqueeView.MarqueeAdapter {

    public CreatorMarqueeView(Context context) {
        super(context);
    }
}
