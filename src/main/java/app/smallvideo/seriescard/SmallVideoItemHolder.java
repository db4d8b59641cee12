/*
 * Card holder whose getItemLayout exposes the item view as a SmallVideoItemLayout.
 */
package app.smallvideo.seriescard;

import android.view.View;

import com.youku.android.smallvideo.widget.SmallVideoItemLayout;

import smallvideo.feed.card.callback.ViewHolderProvider;
import smallvideo.feed.card.callback.VisibleView;

public class SmallVideoItemHolder extends BaseCardHolder<ViewHolderProvider> implements VisibleView {
    public SmallVideoItemHolder(View itemView, int playVideoStrategy) {
        super(itemView, playVideoStrategy);

    }

    public SmallVideoItemLayout getItemLayout() {
        View view = this.itemView;
        // Returns null when the item view is any other type, so callers must check the result
        // before use.
        return view instanceof SmallVideoItemLayout ? (SmallVideoItemLayout) view : null;
    }
}
