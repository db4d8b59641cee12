/*
 * Caches the child views of a long-video series history row and styles the row once, when the
 * holder is built. The cover slot holds a SeriesImgLayout instead of a single image. The normal
 * layout is inset on both sides by the youku_margin_left style value. The cover container is
 * enlarged by the font scale only in large mode, with no responsive 1.1 enlargement. Its corners
 * are rounded with a radius cached statically for this class.
 */
package com.youku.android.youkuhistory.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.ViewUtils;
import app.style.PixelStyleParser;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.widget.SeriesImgLayout;
import com.youku.resource.widget.YKCheckBox;

/**
 * Item  长视频系列 的ViewHolder
 */
public class NewSeriesViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public TextView collectDate;
    public SeriesImgLayout seriesImage;
    public YKCheckBox checkBox;
    public TextView titleView;
    public TextView subtitleView;
    public ConstraintLayout normalLayout;
    public TextView bottomView;
    public View rootLayout;
    public View imageContainer;

    /**
     * Shared by all series holders; set from the resource dimension by the first holder and 0
     * until then.
     */
    public static int cornerRadius = 0;

    public NewSeriesViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        collectDate = (TextView)itemView.findViewById(R.id.tv_collectDate);
        // Other holders read a YKImageView from this same id; here the inflated view must be a
        // SeriesImgLayout, or the cast throws ClassCastException.
        seriesImage = (SeriesImgLayout)itemView.findViewById(R.id.favorite_page_video_item_image_view);
        checkBox = (YKCheckBox)itemView.findViewById(R.id.video_checked_iv);
        titleView = (TextView)itemView.findViewById(R.id.favorite_page_video_item_title);
        subtitleView = (TextView)itemView.findViewById(R.id.favorite_page_video_item_subtitle);
        normalLayout = (ConstraintLayout)itemView.findViewById(R.id.normal_view_layout);
        int marginLeft = PixelStyleParser.getInstance().getStyleValue(itemView.getContext(), "youku_margin_left");
        ViewGroup.LayoutParams layoutParams = normalLayout.getLayoutParams();
        // Margins are written only into MarginLayoutParams, and the params are then set again so
        // the layout refreshes.
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.leftMargin = marginLeft;
            marginParams.rightMargin = marginLeft ;
            normalLayout.setLayoutParams(layoutParams);
        }
        bottomView = (TextView)itemView.findViewById(R.id.bottom_view_layout);
        rootLayout = itemView.findViewById(R.id.root);

        // 大字模式下按字体缩放比例放大封面容器
        imageContainer = itemView.findViewById(R.id.favorite_page_video_item_image_view_container);
        if (ServiceFacade.isLargeMode()) {
            if (imageContainer != null) {
                ViewGroup.LayoutParams layoutParams1 = imageContainer.getLayoutParams();
                // Only positive, fixed sizes are scaled; the negative MATCH_PARENT and
                // WRAP_CONTENT values pass through unchanged.
                if (layoutParams1 != null && layoutParams1.width > 0 && layoutParams1.height > 0) {
                    // Example: a 200 px width at font scale 1.5 becomes 300 px, with any fraction
                    // truncated.
                    layoutParams1.width = (int) (layoutParams1.width * ServiceFacade.getFontScale());
                    layoutParams1.height = (int) (layoutParams1.height * ServiceFacade.getFontScale());
                    imageContainer.setLayoutParams(layoutParams1);
                }
            }
        }
        // Once a value is cached, later holders skip the resource lookup, unless the dimension
        // itself is 0.
        if (cornerRadius == 0) {
            cornerRadius = itemView.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.history_conner_radius_medium);
        }
        ViewUtils.setCornerRadius(imageContainer, cornerRadius);
    }

}
