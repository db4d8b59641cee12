package planet.comment;

import com.youku.starchat.StarChatFragment;

import app.common.helpers.MiscUtils;
import c.b.a.l_2;

public class LottieLikeFailListener implements l_2 {
  public LottieLikeFailListener(StarChatFragment fragment) {
  }

  @Override
  public void onResult(Object result) {
    // A failure is only logged; lottieClickComposition is left untouched.
    Throwable error = (Throwable) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, MiscUtils.logBuilder("lottieLikeClickFail ")
        .append(error.toString()).toString());
  }
}
