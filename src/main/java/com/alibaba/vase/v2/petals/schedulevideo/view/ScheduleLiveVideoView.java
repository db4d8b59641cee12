/*
 * Live variant of the schedule video card view. After the base constructor has looked up the child
 * views, it moves the title to sit right under the video frame and the subtitle right under the
 * title. It also keeps the more-description text and the item image hidden.
 */
package com.alibaba.vase.v2.petals.schedulevideo.view;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.core.resource.util.DimenUtil;

import com.hihonor.youku.video.R;

public class ScheduleLiveVideoView extends ScheduleVideoView {
    public ScheduleLiveVideoView(View view) {
        super(view);
        // Title goes right below the video frame, subtitle right below the title
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.titleView.getLayoutParams();
        layoutParams.topToBottom = R.id.video_frame_layout;
        // -1 clears the bottom constraint, so only the top anchor to the video frame positions the
        // title.
        layoutParams.bottomToTop = -1;
        layoutParams.topMargin = DimenUtil.getPixelSize(R.dimen.dim_5);
        this.titleView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.subtitleView.getLayoutParams();
        layoutParams2.topToBottom = R.id.yk_item_title;
        // Clearing the bottom constraint leaves the subtitle held only by its top anchor to the
        // title.
        layoutParams2.bottomToBottom = -1;
        layoutParams2.topMargin = DimenUtil.getPixelSize(R.dimen.dim_4);
        this.subtitleView.setLayoutParams(layoutParams2);
    }

    @Override
    public void setMoreDescText(String text) {
        // Always passes null, so the base method's empty-text branch hides the description view
        // whatever text arrives.
        super.setMoreDescText(null);
    }

    @Override
    public void setImageUrl(String url) {
        // The URL is ignored; the item image is hidden instead of loaded.
        ImageView imageView = this.itemImage;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }
}
