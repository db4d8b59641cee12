/*
 * Passes a banner dislike choice to the loader's dislikeCallback as it stands at that moment;
 * cancel and show are ignored.
 */
package app.ad.view.banner;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

import app.ad.view.DislikeCallback;

public class BannerDislikeListener implements DislikeItemClickListener {
    public final BannerLoader owner;

    public BannerDislikeListener(BannerLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFeedItemClick(int i, DislikeInfo dislikeInfo, View view) {
        // Read from the loader on each click rather than stored, so a callback set after the view
        // was built is used.
        DislikeCallback callback = owner.dislikeCallback;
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
