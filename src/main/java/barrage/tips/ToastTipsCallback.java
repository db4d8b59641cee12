/*
 * When a toast tip hides, passes the hide on to the provider's callback. If showToast is set, it
 * also stores a flag under tipName in the danmaku preferences.
 */
package barrage.tips;

import android.content.Context;

import com.youku.danmakunew.provideservice.BarrageToastProviderImpl$ToastHideCallback;

import app.danmaku.prefs.DanmakuPrefs;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

public final class ToastTipsCallback implements LeftBottomTipsCallback {
  public final BarrageTipsPresenter.ToastCallback listener;
  public final Context context;
  public final boolean showToast;
  public final String tipName;

  public ToastTipsCallback(BarrageTipsPresenter.ToastCallback listener, boolean showToast, Context context,
                           String tipName) {
    this.listener = listener;
    this.showToast = showToast;
    this.context = context;
    this.tipName = tipName;
  }

  @Override public void onTipsShow() {
  }

  @Override public void onTipsHide() {
    // A non-null listener must be a BarrageToastProviderImpl$ToastHideCallback, or the cast throws
    // ClassCastException.
    if (listener != null) {
      ((BarrageToastProviderImpl$ToastHideCallback) listener).val$a.onHide();
    }
    // With showToast false, nothing is written, whatever the listener did.
    if (showToast) {
      //标志提示已展示
      DanmakuPrefs.putInt(context, tipName, 1);
    }
  }
}
