/*
 * Caches the child views of a long-video history row, including studio items, and applies fixed
 * styling once, when the holder is built. The normal layout receives equal side margins from the
 * youku_margin_left style value. The cover container is enlarged either by the font scale in large
 * mode or by 1.1 when responsive layout is supported, never both. Its corners are rounded with a
 * radius cached in a static field that all instances of this class share, separate from the caches
 * of the other holder classes.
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
import app.style.PixelStyleParser;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.widget.CircleProgressView;
import com.youku.resource.widget.YKCheckBox;
import com.youku.resource.widget.YKImageView;

/**
 * Item 长视频（包含演播室） 的ViewHolder
 */
public class NewLongVideoViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public TextView collectDate;
    public YKImageView imageView;
    public YKCheckBox checkBox;
    public TextView titleView;
    public TextView subtitleView;
    public TextView playView;
    public TextView deviceView;
    public ImageView platformIcon;
    public View liveInfoLayout;
    public CircleProgressView progressView;
    public ConstraintLayout normalLayout;
    public TextView bottomView;
    public View rootLayout;
    public View imageContainer;
    /**
     * Pixel radius read by the first holder built and reused afterwards; 0 marks it as not yet
     * read, and each holder class keeps its own copy.
     */
    public static int cornerRadius = 0;

    public NewLongVideoViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        collectDate = (TextView)itemView.findViewById(R.id.tv_collectDate);
        imageView = (YKImageView)itemView.findViewById(R.id.favorite_page_video_item_image_view);
        checkBox = (YKCheckBox)itemView.findViewById(R.id.video_checked_iv);
        titleView = (TextView)itemView.findViewById(R.id.favorite_page_video_item_title);
        subtitleView = (TextView)itemView.findViewById(R.id.favorite_page_video_item_subtitle);
        playView = (TextView)itemView.findViewById(R.id.collection_video_play_tv);
        deviceView = (TextView)itemView.findViewById(R.id.collection_video_play_device);
        platformIcon = (ImageView) itemView.findViewById(R.id.collection_video_play_platform_icon);
        liveInfoLayout = itemView.findViewById(R.id.history_live_info_layout);
        TextView liveStatusView = (TextView) itemView.findViewById(R.id.history_live_status);
        ImageView liveStatusImageView = (ImageView) itemView.findViewById(R.id.history_live_status_img);
        progressView = (CircleProgressView)itemView.findViewById(R.id.history_play_progress);
        normalLayout = (ConstraintLayout)itemView.findViewById(R.id.normal_view_layout);

        // The same style value is used for both sides, so the row content is inset symmetrically.
        int marginLeft = PixelStyleParser.getInstance().getStyleValue(itemView.getContext(), "youku_margin_left");
        ViewGroup.LayoutParams layoutParams = normalLayout.getLayoutParams();
        // Margins change only when the params support them; the params are then set again so the
        // view lays out anew.
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.leftMargin = marginLeft;
            marginParams.rightMargin = marginLeft ;
            normalLayout.setLayoutParams(layoutParams);
        }

        bottomView = (TextView)itemView.findViewById(R.id.bottom_view_layout);
        rootLayout = itemView.findViewById(R.id.root);

        // 大字模式下按字体缩放比例放大封面容器，否则响应式布局下放大1.1倍
        imageContainer = itemView.findViewById(R.id.favorite_page_video_item_image_view_container);
        // Large mode is checked first, so on a responsive device in large mode only the font scale
        // applies.
        if (ServiceFacade.isLargeMode() && imageContainer != null) {
            ViewGroup.LayoutParams layoutParams1 = imageContainer.getLayoutParams();
            // A positive width and height mean fixed sizes; MATCH_PARENT and WRAP_CONTENT are
            // negative and are left untouched.
            if (layoutParams1 != null && layoutParams1.width > 0 && layoutParams1.height > 0) {
                // Example: a 160 x 90 container at font scale 1.5 becomes 240 x 135; the int cast
                // drops any fraction.
                layoutParams1.width = (int) (layoutParams1.width * ServiceFacade.getFontScale());
                layoutParams1.height = (int) (layoutParams1.height * ServiceFacade.getFontScale());
                imageContainer.setLayoutParams(layoutParams1);
            }
        } else if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (imageContainer != null) {
                ViewGroup.LayoutParams layoutParams1 = imageContainer.getLayoutParams();
                if (layoutParams1 != null && layoutParams1.width > 0 && layoutParams1.height > 0) {
                    // Example: a width of 100 gives 110, while 101 gives 111.1, which is truncated
                    // to 111.
                    layoutParams1.width = (int) (layoutParams1.width * 1.1f);
                    layoutParams1.height = (int) (layoutParams1.height * 1.1f);
                    imageContainer.setLayoutParams(layoutParams1);
                }
            }
        }

        // The dimension is read from resources only while the cache is 0, so once a nonzero value
        // is stored, later holders skip the lookup.
        if (cornerRadius == 0) {
            cornerRadius = itemView.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.history_conner_radius_medium);
        }
        // The radius is applied in every constructor because it is set on this row's own container
        // view.
        ViewUtils.setCornerRadius(imageContainer, cornerRadius);
    }

}
