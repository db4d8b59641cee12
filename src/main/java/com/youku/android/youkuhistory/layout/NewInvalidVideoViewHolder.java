/*
 * Caches the child views of an invalid-video history row and applies its fixed styling once, when
 * the holder is built. The normal layout gets equal left and right margins from the
 * youku_margin_left style value, and the cover is dimmed. In large mode the cover container is
 * enlarged by the font scale. Its corners are rounded with a radius held in a static field, so
 * every instance of this class shares it.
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
import com.youku.resource.widget.YKCheckBox;
import com.youku.resource.widget.YKImageView;

/**
 * Item 失效视频 的ViewHolder
 */
public class NewInvalidVideoViewHolder extends RecyclerView.ViewHolder {
    public View view;
    public TextView collectDate;
    public YKImageView imageView;
    public YKCheckBox checkBox;
    public TextView titleView;
    public ConstraintLayout normalLayout;
    public TextView bottomView;
    public View rootLayout;
    public View imageContainer;

    /**
     * Corner radius in pixels, read from resources by the first holder built and reused by later
     * ones; 0 means it has not been read yet.
     */
    public static int cornerRadius = 0;

    public NewInvalidVideoViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        collectDate = (TextView)itemView.findViewById(R.id.tv_collectDate);
        imageView = (YKImageView)itemView.findViewById(R.id.favorite_page_video_item_image_view);
        checkBox = (YKCheckBox)itemView.findViewById(R.id.video_checked_iv);
        titleView = (TextView)itemView.findViewById(R.id.favorite_page_video_item_title);
        normalLayout = (ConstraintLayout)itemView.findViewById(R.id.normal_view_layout);
        int marginLeft = PixelStyleParser.getInstance().getStyleValue(itemView.getContext(), "youku_margin_left");
        ViewGroup.LayoutParams layoutParams = normalLayout.getLayoutParams();
        // Margins are written only when the params are MarginLayoutParams; otherwise the layout
        // keeps the margins it was inflated with.
        if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.leftMargin = marginLeft;
            marginParams.rightMargin = marginLeft ;
            // Setting the params again makes the view request a new layout, so the changed margins
            // take effect.
            normalLayout.setLayoutParams(layoutParams);
        }
        bottomView = (TextView)itemView.findViewById(R.id.bottom_view_layout);
        rootLayout = itemView.findViewById(R.id.root);

        //失效视频封面设置0.5透明度
        imageView.setAlpha(0.5f);

        // 大字模式下按字体缩放比例放大封面容器
        imageContainer = itemView.findViewById(R.id.favorite_page_video_item_image_view_container);
        if (ServiceFacade.isLargeMode() ) {
            if (imageContainer != null) {
                ViewGroup.LayoutParams layoutParams1 = imageContainer.getLayoutParams();
                // Only fixed sizes are scaled: MATCH_PARENT and WRAP_CONTENT are negative
                // constants that multiplying would turn into meaningless values, and a size of 0
                // would stay 0 anyway.
                if (layoutParams1 != null && layoutParams1.width > 0 && layoutParams1.height > 0) {
                    // For example, a 200 px wide container at font scale 1.5 becomes 300 px; the
                    // int cast truncates any fractional result.
                    layoutParams1.width = (int) (layoutParams1.width * ServiceFacade.getFontScale());
                    layoutParams1.height = (int) (layoutParams1.height * ServiceFacade.getFontScale());
                    imageContainer.setLayoutParams(layoutParams1);
                }
            }
        }
        // Resources are read only while the cache is 0; if the dimension itself resolves to 0,
        // every holder repeats the lookup.
        if (cornerRadius == 0) {
            cornerRadius = itemView.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.history_conner_radius_medium);
        }
        ViewUtils.setCornerRadius(imageContainer, cornerRadius);
    }

}
