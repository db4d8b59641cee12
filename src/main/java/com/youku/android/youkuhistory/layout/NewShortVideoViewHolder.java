/*
 * Builds the holder for a short-video history row, including personal short videos, and styles its
 * cover container once, when the holder is built. Only the item view, the live info layout, the
 * root layout and the image container are stored in fields; the other children are looked up into
 * constructor locals. Unlike the long-video and series holders, this holder applies no side
 * margins to the normal layout. The cover container is enlarged by the font scale in large mode,
 * otherwise by 1.1 when responsive layout is supported, and its corners get a statically cached
 * radius.
 */
package com.youku.android.youkuhistory.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.ViewUtils;
import app.pip.state.ResponsiveIntelligence;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.widget.CircleProgressView;
import com.youku.resource.widget.YKCheckBox;
import com.youku.resource.widget.YKImageView;

/**
 * Item 短视频（包含个人短视频） 的ViewHolder
 */
public class NewShortVideoViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public View liveInfoLayout;
    public View rootLayout;
    public View imageContainer;

    /**
     * Corner radius cached for all short-video holders; it stays 0 until the first holder reads
     * the resource.
     */
    public static int cornerRadius = 0;

    public NewShortVideoViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        //此处的findViewById 也会每次findviewbyId
        TextView collectDate = (TextView)itemView.findViewById(R.id.tv_collectDate);
        YKImageView imageView = (YKImageView)itemView.findViewById(R.id.favorite_page_video_item_image_view);
        YKCheckBox checkBox = (YKCheckBox)itemView.findViewById(R.id.video_checked_iv);
        TextView titleView = (TextView)itemView.findViewById(R.id.favorite_page_video_item_title);
        TextView playView = (TextView)itemView.findViewById(R.id.collection_video_play_tv);
        TextView deviceView = (TextView)itemView.findViewById(R.id.collection_video_play_device);
        ImageView platformIcon = (ImageView) itemView.findViewById(R.id.collection_video_play_platform_icon);
        liveInfoLayout = itemView.findViewById(R.id.history_live_info_layout);
        TextView liveStatusView = (TextView) itemView.findViewById(R.id.history_live_status);
        ImageView liveStatusImageView = (ImageView) itemView.findViewById(R.id.history_live_status_img);
        CircleProgressView progressView = (CircleProgressView)itemView.findViewById(R.id.history_play_progress);
        ConstraintLayout normalLayout = (ConstraintLayout)itemView.findViewById(R.id.normal_view_layout);
        TextView bottomView = (TextView)itemView.findViewById(R.id.bottom_view_layout);
        rootLayout = itemView.findViewById(R.id.root);

        // 大字模式下按字体缩放比例放大封面容器，否则响应式布局下放大1.1倍
        imageContainer = itemView.findViewById(R.id.favorite_page_video_item_image_view_container);
        // Large mode takes priority; the responsive branch runs only when large mode is off or the
        // container is missing, and in the latter case its own null check leaves everything
        // unchanged.
        if (ServiceFacade.isLargeMode() && imageContainer != null) {
            ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
            // Zero sizes and the negative MATCH_PARENT or WRAP_CONTENT sizes are not scaled.
            if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                // Example: a width of 200 at font scale 1.5 becomes 300; the cast truncates
                // fractions.
                layoutParams.width = (int) (layoutParams.width * ServiceFacade.getFontScale());
                layoutParams.height = (int) (layoutParams.height * ServiceFacade.getFontScale());
                imageContainer.setLayoutParams(layoutParams);
            }
        } else if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (imageContainer != null) {
                ViewGroup.LayoutParams layoutParams = imageContainer.getLayoutParams();
                if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
                    // Example: 100 px becomes 110, while 101 px gives 111.1, which is truncated to
                    // 111.
                    layoutParams.width = (int) (layoutParams.width * 1.1f);
                    layoutParams.height = (int) (layoutParams.height * 1.1f);
                    imageContainer.setLayoutParams(layoutParams);
                }
            }
        }
        // The lookup repeats only while the cached value is 0.
        if (cornerRadius == 0) {
            cornerRadius = itemView.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.history_conner_radius_medium);
        }
        // The radius is applied in every constructor because it is set on this row's own container
        // view.
        ViewUtils.setCornerRadius(imageContainer, cornerRadius);
    }

}
