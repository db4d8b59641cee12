/*
 * When the contour-feature tip hides, stores a flag in the danmaku preferences under a fixed key.
 */
package barrage.tips;

import com.youku.oneplayer.PlayerContext;

import app.danmaku.prefs.DanmakuPrefs;
import player.tips.leftbottom.callback.LeftBottomTipsCallback;

public final class ContourTipsCallback implements LeftBottomTipsCallback {
  public final PlayerContext context;

  public ContourTipsCallback(PlayerContext context) {
    this.context = context;
  }

  @Override public void onTipsShow() {
  }

  @Override public void onTipsHide() {
    // Without an Android context the flag is not written.
    if (context.getContext() != null) {
      //标志提示已展示
      DanmakuPrefs.putInt(context.getContext(), "barrage_contour_features_tips", 1);
    }
  }
}
