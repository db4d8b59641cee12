/*
 * Logs a failed load of the like-click Lottie animation by casting the result to Throwable and
 * logging its text; the fragment argument is not kept.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

import app.common.helpers.MiscUtils;
import com.airbnb.lottie.LottieListener;

public class LottieLikeFailListener implements LottieListener {
  public LottieLikeFailListener(StarChatFragment fragment) {
  }

  @Override
  public void onResult(Object result) {
    Throwable error = (Throwable) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, MiscUtils.logBuilder("lottieLikeClickFail ")
        .append(error.toString()).toString());
  }
}
