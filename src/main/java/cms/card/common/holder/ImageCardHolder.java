/*
 * Binds the image and title views of an image card. On pad layouts only, it also resizes the image
 * to a 16:9 frame, so that cards share the player width. The usable width is the maximum player
 * width minus the left and right margins. MiscUtils.computeItemWidth then divides it, using the
 * getScaleByWidth value, that value minus one, and the column spacing.
 */
package cms.card.common.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class ImageCardHolder {
    public View itemView;
    public YKImageView image;
    public TextView title;

    public ImageCardHolder(View view) {
        this.itemView = view;
        this.image = (YKImageView) view.findViewById(R.id.img_id);
        DetailViewUtils.setPlaceholder(this.image);
        this.title = (TextView) view.findViewById(R.id.title_id);
        if (DetailUtil.isPadLayout()) {
            ImageView imageView = this.image;
            if (imageView != null) {
                // Assumes the image's layout params are MarginLayoutParams. Otherwise this cast
                // throws.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                marginLayoutParams.bottomMargin = DetailUtil.getConfigInt(this.image.getContext(), "youku_picture_title_spacing");
                int maxPlayerWidth = DetailUtil.getMaxPlayerWidth(this.image.getContext());
                float scaleByWidth = DetailUtil.getScaleByWidth(maxPlayerWidth);
                float availableWidth = maxPlayerWidth - DetailUtil.getMarginLeft(this.image.getContext()) - DetailUtil.getMarginRight(this.image.getContext());
                int itemWidth = (int) MiscUtils.computeItemWidth(scaleByWidth - 1.0f, DetailUtil.getColumnSpacing(this.image.getContext()), availableWidth, scaleByWidth);
                marginLayoutParams.width = itemWidth;
                // Height is nine sixteenths of the width, using integer division. For example, a
                // width of 320 gives 180, and a width of 330 gives 2970 / 16 = 185.
                marginLayoutParams.height = (itemWidth * 9) / 16;
                // Setting the params again makes the view request a new layout, so the changed
                // margin and size take effect.
                this.image.setLayoutParams(marginLayoutParams);
            }
        }
    }
}
