/*
 * Wraps one banner column's views, looked up by id under a column root, and loads its top and
 * bottom images. When responsive layout is supported and the screen is large, each image is
 * resized from the player width before its URL is set; otherwise the inflated sizes are kept. Both
 * setters apply a placeholder before setting the URL.
 */
package app.detail.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import detail.common.util.DetailViewUtils;
import app.detail.util.ModeChecker;
import app.pip.state.ResponsiveIntelligence;
import app.evnelor.util.EvneLorUtils;

import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.cms.card.common.view.BottomItemCountsLayout;
import com.youku.newdetail.ui.view.ExTUrlImageView;

public class BannerColumnViews {
    public View topImageParent;
    public TUrlImageView topImage;
    public TUrlImageView bottomImage;
    public TextView titleText;
    public BottomItemCountsLayout countsLayout;

    public BannerColumnViews(View rootView) {
        this.bottomImage = (TUrlImageView) rootView.findViewById(R.id.bottom_image_view_id);
        this.titleText = (TextView) rootView.findViewById(R.id.text_view_id);
        this.countsLayout = (BottomItemCountsLayout) rootView.findViewById(R.id.count_viewgroup_id);

        this.topImage = (TUrlImageView) rootView.findViewById(R.id.top_image_view_id);
        // The parent of the top image is the container that BannerGroupHolder makes clickable,
        // tags and hides.
        this.topImageParent = (View) topImage.getParent();
    }

    /**
     * Width is player width minus twice dim_9 and once dim_6, divided by the factor. Height keeps
     * a 171:66 ratio with integer truncation. Example: player width 1080, dim_9 27 px and dim_6 18
     * px with factor 3.3 give (1080-54-18)/3.3 = 305.45, so width 305 and height 305*66/171 = 117.
     */
    public final void adjustImageSize(TUrlImageView imageView) {
        Context context = EvneLorUtils.findActivity(imageView);
        int playerWidth = ModeChecker.getPlayerWidth(context);
        float imageUiTimes = 2;

        if (ResponsiveIntelligence.isResponsiveSupported() && DeviceUtils.isLargeScreen()) {
            imageUiTimes = 3.3F;
        }

        int imageWidth =  (int) ((playerWidth
                - context.getResources().getDimensionPixelOffset(R.dimen.dim_9) * 2
                - context.getResources().getDimensionPixelOffset(R.dimen.dim_6))
                / imageUiTimes);

        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageWidth * 66 / 171;
        imageView.requestLayout();
    }

    public void setBottomImageUrl(String url) {
        if (ResponsiveIntelligence.isResponsiveSupported() && DeviceUtils.isLargeScreen()) {
            adjustImageSize(bottomImage);
        }

        // The cast requires the layout to actually declare an ExTUrlImageView for this id.
        DetailViewUtils.setPlaceholder((ExTUrlImageView) bottomImage);
        bottomImage.setImageUrl(url);
    }

    public void setTopImageUrl(String url) {
        if (ResponsiveIntelligence.isResponsiveSupported() && DeviceUtils.isLargeScreen()) {
            adjustImageSize(topImage);
        }
        DetailViewUtils.setPlaceholder((ExTUrlImageView) topImage);
        topImage.setImageUrl(url);
    }
}
