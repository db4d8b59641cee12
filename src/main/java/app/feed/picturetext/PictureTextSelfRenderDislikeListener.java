/*
 * Swaps a self-rendered picture-text ad view to its dislike view when the user picks the first or
 * second dislike item; other items, cancel and show change nothing.
 */
package app.feed.picturetext;

import android.view.View;

import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.youku.xadsdk.feedad.picturetext.picture.PictureTextSelfRenderView;

public class PictureTextSelfRenderDislikeListener implements DislikeItemClickListener {

    public final PictureTextSelfRenderView renderView;

    public PictureTextSelfRenderDislikeListener(PictureTextSelfRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void onFeedItemClick(int pos, DislikeInfo dislikeInfo, View view) {
        // Showing the dislike view and hiding the ad root view happen together, so only one of the
        // two is visible.
        if (0 == pos || 1 == pos) {
//不喜欢、反馈X 显示广告中间反馈区域，隐藏广告内容区域
            renderView.dislikeView.setVisibility(View.VISIBLE);
            renderView.adRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
