/*
 * Replaces an ad layout's content with its dislike layout when the user chooses one of the first
 * two dislike items; cancel and show events change nothing.
 */
package app.feed.picturetext;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public class PictureTextDislikeListener implements DislikeItemClickListener {

    public final PictureTextAdLayout layout;

    public PictureTextDislikeListener(PictureTextAdLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFeedItemClick(int pos, DislikeInfo dislikeInfo, View view) {
        // Positions 0 and 1 swap the views; any other position leaves the ad shown.
        if (0 == pos || 1 == pos) {
//不喜欢、反馈X 显示广告中间反馈区域，隐藏广告内容区域
            layout.dislikeLayout.setVisibility(View.VISIBLE);
            layout.rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
