package planet.comment;

import com.youku.starchat.StarChatFragment;

import c.b.a.d_2;
import c.b.a.l_2;

public class LottieUnlikeLoadListener implements l_2 {
  public final StarChatFragment fragment;

  public LottieUnlikeLoadListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result) {
    d_2 composition = (d_2) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, "lottieLikeUnclick  DownloadSuccess result=");
    fragment.lottieUnclickComposition = composition;
    // The composition is stored even when the activity is gone or finishing; only the view state
    // update is skipped then.
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      fragment.setLottieState(false);
    }
  }
}
