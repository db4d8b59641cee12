/*
 * Finishes hiding the notice. When the hide animator ends, it logs, sets the fragment's notice
 * container to GONE and clears the fragment's noticeHideAnimator reference.
 */
package planet.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.starchat.StarChatFragment;

public class HideNoticeListener extends AnimatorListenerAdapter {
  public final StarChatFragment fragment;

  public HideNoticeListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    StarChatUtils.logInfo(StarChatUtils.TAG, "hideNotice Animation finish");
    super.onAnimationEnd(animation);
    fragment.noticeContainer.setVisibility(View.GONE);
    // Restores full opacity so that a later VISIBLE shows the container, rather than leaving it at
    // the alpha the animation ended on.
    fragment.noticeContainer.setAlpha(1f);
    fragment.noticeHideAnimator = null;
  }
}
