/*
 * Stores a loaded like-click Lottie composition in the fragment's lottieClickComposition field.
 * The result is cast to LottieComposition, so any other type throws ClassCastException.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class LottieLikeLoadListener implements LottieListener {
  public final StarChatFragment fragment;

  public LottieLikeLoadListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result) {
    LottieComposition composition = (LottieComposition) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, "lottieLikeClick  DownloadSuccess result=");
    fragment.lottieClickComposition = composition;
  }
}
