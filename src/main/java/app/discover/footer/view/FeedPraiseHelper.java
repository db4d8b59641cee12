/*
 * Holds the views, counts and state flags for a feed's praise and comment operators, and styles
 * count labels with a drawable. Views are looked up under rootView. The color fields use
 * Integer.MAX_VALUE to mean unset, and applyTextDrawable picks its styling path from that.
 */
package app.discover.footer.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedOperatorView;
import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedPraiseAndCommentContainer;

import java.util.HashMap;

import app.feed.player.util.FeedPlayerUtils;
import app.core.debug.api.config.DebugConfig;

public class FeedPraiseHelper {

    public View rootView;
    public FeedOperatorView commentOperator;
    public FeedOperatorView praiseOperator;

    public boolean selected;

    public boolean praised = false;

    public ComponentItem data;
    /**
     * Starts at -1, below any real count.
     */
    public int praiseNumber = -1;

    public View.OnClickListener clickListener;

    public int commentNumber = -1;

    public static final String TAG = "b";

    public static DefaultHelperCache defaultCache = new DefaultHelperCache();

    public static class DefaultHelperCache {

        public DefaultHelperCache() {
            new HashMap<>(2);
        }
    }

    public View.OnClickListener externalClickListener;

    public View.OnLongClickListener longClickListener;

    public int praiseState = 0;

    public int commentState = 0;

    public String postId = null;

    /**
     * Integer.MAX_VALUE means no custom color. applyTextDrawable then falls back to default
     * styling and keeps the view's current text color.
     */
    public int textColor = Integer.MAX_VALUE;

    /**
     * Uses the same MAX_VALUE sentinel as textColor.
     */
    public int iconColor = Integer.MAX_VALUE;

    public TextView praiseCountView;
    public TextView commentCountView;

    public <T extends View> T findView(int id) {
        View view = this.rootView;
        // Returns null until rootView is set. The cast is unchecked, so a mismatched T only fails
        // where the caller uses the result.
        return view == null ? null : (T) view.findViewById(id);
    }

    public final void applyTextDrawable(TextView view, int resource, int iconSize) {
        // A null label is skipped silently.
        if (view == null) return;

        // The custom-color path loads the drawable from the application context and honours the
        // caller's iconSize.
        if (this.textColor != Integer.MAX_VALUE) {
            FeedPlayerUtils.setTextDrawableSize(view, DebugConfig.getAppContext().getResources().getDrawable(resource), iconSize);
            view.setTextColor(this.textColor);
        } else {
            // Prefers the label's own context for the drawable and falls back to the application
            // context. This path sizes the icon at 24 whatever iconSize was passed.
            Context context = view.getContext() == null ? DebugConfig.getAppContext() : view.getContext();
            FeedPlayerUtils.setTextDrawableSize(view, ContextCompat.getDrawable(context, resource), 24);
        }
    }

    public FeedPraiseAndCommentContainer praiseContainer;
}
