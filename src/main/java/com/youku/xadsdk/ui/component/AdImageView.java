/*
 * Loads an image URL into this view through ImageLoader and reports at most one outcome per load
 * to a caller's callback. loadImage resets hasNotifiedResult, builds a request with optional cache
 * bypass and placeholder, and attaches success and fail handlers that route through
 * notifyLoadSucceed or notifyLoadError. Those two helpers share the hasNotifiedResult flag, so
 * once either has fired, later results for the same load are dropped. An empty or null URL is
 * reported at once as error -10001 and no request is started.
 */
package com.youku.xadsdk.ui.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.core.ads.AdConfig;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class AdImageView extends TUrlImageView {

  /**
   * Guard shared by both notify helpers; loadImage sets it to false at its start, and the first
   * delivered result sets it to true.
   */
  public boolean hasNotifiedResult;

  public AdImageView(Context context) {
    this(context, null);
  }

  public AdImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AdImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public static final int DEFAULT_VALUE = 0;

  public interface ImageLoadCallback {

    void onSuccess(BitmapDrawable drawable);

    void onError(int errCode);
  }

  /**
   * defaultImgRes of 0 means no placeholder; skipCache turns off the loader cache for this request
   * only.
   */
  public void loadImage(final String imageSrc, int defaultImgRes, boolean skipCache, final ImageLoadCallback callback) {
    if (AdConfig.DEBUG) {
      String message = "setImageWithUrl: url = " + imageSrc
        + ", placeholder = " + defaultImgRes
        + ", callback = " + callback;
    }
    // Must be cleared before any early return, or the empty-URL error below would be swallowed by
    // a flag left over from a previous load.
    hasNotifiedResult = false;
    if (TextUtils.isEmpty(imageSrc)) {
      if (!hasNotifiedResult) {
        hasNotifiedResult = true;
        callback.onError(-10001);
      }
      return;
    }
    final ImageRequest request = ImageLoader.getInstance().load(imageSrc);
    if (skipCache) {
      request.disableCache();
    }

    // Both handlers capture this view, the request and the callback, so each one sets both handler
    // fields to null on its first call, dropping those references whichever outcome arrives.
    request.successHandler = new EventHandler() {

      @Override
      public boolean onHappen(ImageEvent event) {
        final ImageSuccessEvent successEvent = (ImageSuccessEvent)event;
        if (AdConfig.DEBUG) {
          String message = "onHappen: success event = "  + successEvent;
        }
        request.successHandler = null;
        request.failHandler = null;
        // Only a non-null drawable is shown, whether or not it came from cache. Anything else is
        // reported as error -10002.
        if (successEvent != null &&
          successEvent.drawable != null) {
          setImageDrawable(successEvent.drawable);
          setImageUrl(imageSrc);
          notifyLoadSucceed(successEvent.drawable, callback);
          return true;
        }
        // Returning false signals to the loader that the success event went unused, since nothing
        // was shown.
        notifyLoadError(-10002, callback);
        return false;
      }
    };

    request.failHandler = new EventHandler() {

      @Override
      public boolean onHappen(ImageEvent event) {
        final ImageFailEvent failEvent = (ImageFailEvent)event;
        if (AdConfig.DEBUG) {
          String message = "onHappen: fail event = "  + failEvent;
        }
        request.successHandler = null;
        request.failHandler = null;
        // A null fail event carries no code, so it is reported as -10000.
        notifyLoadError(failEvent != null ? failEvent.errorCode : -10000, callback);
        return false;
      }
    };
    // Zero is the same value as DEFAULT_VALUE and leaves the request without a placeholder.
    if (defaultImgRes != 0) {
      request.setPlaceholder(defaultImgRes);
    }
    request.start();
  }

  /**
   * The drawable is only passed on here; the caller has already set it on the view and recorded
   * its URL. A null callback is skipped, but the flag is still set.
   */
  private void notifyLoadSucceed(BitmapDrawable drawable, ImageLoadCallback callback) {
    if (AdConfig.DEBUG) {
      String message = "notifyLoadSucceed: mHasNotifyResult = " + hasNotifiedResult
        + ", drawable = " + drawable;
    }
    if (!hasNotifiedResult) {
      hasNotifiedResult = true;
      if (callback != null) {
        callback.onSuccess(drawable);
      }
    }
  }

  private void notifyLoadError(int errCode, ImageLoadCallback callback) {
    if (!hasNotifiedResult) {
      hasNotifiedResult = true;
      if (callback != null) {
        callback.onError(errCode);
      }
    }
  }
}
