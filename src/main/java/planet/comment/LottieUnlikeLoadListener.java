/*
 * Stores the loaded unclick Lottie composition on the fragment. If the fragment's activity still
 * exists and is not finishing, it calls setLottieState(false) to apply it.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

public class LottieUnlikeLoadListener implements LottieListener {
  public final StarChatFragment fragment;

  public LottieUnlikeLoadListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result) {
    LottieComposition composition = (LottieComposition) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, "lottieLikeUnclick  DownloadSuccess result=");
    fragment.lottieUnclickComposition = composition;
    // getActivity() is null once the fragment is detached, so the state changes only while its
    // activity is present and not finishing.
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      fragment.setLottieState(false);
    }
  }
}
