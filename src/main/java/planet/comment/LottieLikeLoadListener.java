package planet.comment;

import com.youku.starchat.StarChatFragment;

import c.b.a.d_2;
import c.b.a.l_2;

public class LottieLikeLoadListener implements l_2 {
  public final StarChatFragment fragment;

  public LottieLikeLoadListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResult(Object result) {
    d_2 composition = (d_2) result;
    StarChatUtils.logInfo(StarChatUtils.TAG, "lottieLikeClick  DownloadSuccess result=");
    // Only stores the composition; unlike the unlike loader, it does not update the view state.
    fragment.lottieClickComposition = composition;
  }
}
