/*
 * Logs a failed load of the unclick Lottie animation by casting the result to Throwable and
 * logging its text; the fragment argument is not stored.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

import app.common.helpers.MiscUtils;
import com.airbnb.lottie.LottieListener;

public class LottieUnlikeFailListener implements LottieListener {
  public LottieUnlikeFailListener(StarChatFragment fragment) {
  }

  @Override
  public void onResult(Object result) {
    Throwable error = (Throwable) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, MiscUtils.logBuilder("lottieLikeUnclickFail ")
        .append(error.toString()).toString());
  }
}
