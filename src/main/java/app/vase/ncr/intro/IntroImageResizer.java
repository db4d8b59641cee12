/*
 * After an image loads, resizes the intro view's source icon to a given aspect ratio and shows the
 * loaded bitmap.
 */
package app.vase.ncr.intro;

import android.view.ViewGroup;

import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.v2.petals.newdetail.view.NcrIntroductionView;

public final class IntroImageResizer implements Runnable {
    public final NcrIntroductionView introView;
    public final Integer ratioWidth;
    public final Integer ratioHeight;
    public final ImageSuccessEvent imageSource;

    public IntroImageResizer(NcrIntroductionView view, Integer ratioWidth, Integer ratioHeight, ImageSuccessEvent imageSource) {
        introView = view;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        this.imageSource = imageSource;
    }

    @Override
    public final void run() {
        // The icon's current layout params are edited in place and then set again, so the new
        // width takes effect.
        ViewGroup.LayoutParams layoutParams = introView.sourceIconView.getLayoutParams();
        // Keeps the height and scales the width by ratioWidth / ratioHeight, multiplying in float
        // before dividing and truncating to int; for example, height 60 with a 3:2 ratio gives
        // width 90.
        layoutParams.width = (int)((float) layoutParams.height * ratioWidth.intValue() / ratioHeight.intValue());
        introView.sourceIconView.setLayoutParams(layoutParams);
        introView.sourceIconView.setImageBitmap(imageSource.drawable.getBitmap());
    }
}
