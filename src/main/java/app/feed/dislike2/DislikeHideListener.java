/*
 * Hides a given view when the user picks any dislike item, whatever the item or its dislike info;
 * cancel and show events are ignored.
 */
package app.feed.dislike2;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.youku.xadsdk.feedad.FeedAdHonorController;

public class DislikeHideListener implements DislikeItemClickListener {


    public final View view;

    public DislikeHideListener(FeedAdHonorController feedAdHonorController, View view) {
        this.view = view;
    }

    @Override
    public void onFeedItemClick(int pos, DislikeInfo dislikeInfo, View view) {
        // Acts on the view stored at construction, not on the view passed in by the callback.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
