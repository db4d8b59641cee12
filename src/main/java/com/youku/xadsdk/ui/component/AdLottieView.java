/*
 * Lottie animation view that always renders in hardware mode and can read the animation's image
 * assets from a folder on disk. setImageFolder installs a delegate that decodes each asset's file
 * name inside that folder.
 */
package com.youku.xadsdk.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;
import app.ad.log.AdLog;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.RenderMode;

import java.io.File;

public class AdLottieView extends LottieAnimationView {

  public AdLottieView(Context context) {
    this(context, null);
  }

  public AdLottieView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The one-argument constructor chains here, so every instance gets hardware rendering.
    setRenderMode(RenderMode.HARDWARE);
  }

  public void setImageFolder(final String folder) {
    // An empty or invalid folder returns early, leaving any earlier image delegate in place.
    if (TextUtils.isEmpty(folder) || !MiscUtils.isValidFolder(folder)) {
      return;
    }
    setImageAssetDelegate(new ImageAssetDelegate() {

      @Override
      public Bitmap fetchBitmap(LottieImageAsset asset) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        Bitmap bitmap = null;
        // A file that fails to decode yields null; an exception is logged and also yields null.
        try {
          bitmap = BitmapFactory.decodeFile(folder + File.separator
            + asset.getFileName(), options);
        } catch (Exception e) {
          AdLog.logError("AdLottieView", "setImageFolder", e);
        }
        return bitmap;
      }
    });
  }
}
