/*
 * View for the image-only component that binds a title text view and an image view found in the
 * item layout. loadImage fixes the image width at 324dp and scales the height to the source aspect
 * ratio. It then stretches the picture into that box and starts loading the URL asynchronously.
 */
package com.youku.vip.ui.component.onlyimage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import refresh.util.DensityUtil2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class OnlyImageView extends AbsView<OnlyImageContract$Presenter> implements OnlyImageContract$View<OnlyImageContract$Presenter> {

    public YKImageView imageView;
    public YKTextView titleView;

    public OnlyImageView(View view) {
        super(view);
        titleView = view.findViewById(R.id.only_image_title);
        imageView = view.findViewById(R.id.only_image_image);
    }

    @Override
    public void setTitle(String text) {
        titleView.setText(text);
    }


    @Override
    public void loadImage(String url, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = DensityUtil2.dpToPx(324.0F);
        // Example: if 324dp converts to 972px and the source is 600 by 400, the height is 972 *
        // 400 / 600 = 648px; the 1.0 factor makes the math double so the ratio is not truncated
        // before the cast.
        layoutParams.height = (int) (1.0 * layoutParams.width * height / width);
        imageView.setLayoutParams(layoutParams);
        // FIT_XY fills the computed box exactly; because the box already has the source ratio, the
        // image keeps its proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.asyncSetImageUrl(url);
    }


}
