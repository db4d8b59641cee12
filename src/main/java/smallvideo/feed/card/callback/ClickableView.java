/*
 * A visible card view that also accepts a click listener.
 */
package smallvideo.feed.card.callback;

import android.view.View;

public interface ClickableView extends VisibleView {
    void setOnClickListener(View.OnClickListener clickListener);
}
