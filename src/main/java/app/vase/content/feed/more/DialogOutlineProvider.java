package app.vase.content.feed.more;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.alibaba.vase.v2.content.FeedMoreDialog;

/** Clips the bottom sheet of the "more" dialog to rounded top corners (12dp); the bottom stays square. */
public class DialogOutlineProvider extends ViewOutlineProvider {
    public final FeedMoreDialog dialog;

    public DialogOutlineProvider(FeedMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = 12 * view.getResources().getDisplayMetrics().density;
        // The rect runs radius past the bottom edge, so only the top corners are rounded.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) radius, radius);
    }
}
