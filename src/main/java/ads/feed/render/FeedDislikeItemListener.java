/*
 * Forwards a choice made in the dislike dialog to the DislikeCallback the owning video holder has
 * at that moment; cancel and show events are ignored.
 */
package ads.feed.render;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

import app.ad.view.DislikeCallback;

public class FeedDislikeItemListener implements DislikeItemClickListener {
    public final FeedVideoViewHolder owner;

    public FeedDislikeItemListener(FeedVideoViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onFeedItemClick(int i, DislikeInfo dislikeInfo, View view) {
        // Read at click time, so a callback set on the holder after the dialog opened is still
        // used.
        DislikeCallback callback = owner.callback;
        if (callback != null) {
            callback.onDislikeItemClick(i, view);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
