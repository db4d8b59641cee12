/*
 * Keeps the follow button in step with each subscribe result for the source that
 * FullFollowAndLikeView.onInflate binds. A click-started result that reports followed while
 * followClicking is set clears the flag and queues FollowLottieListener to play the follow
 * animation; sync results are only logged. Every non-null result then sets the follow Lottie
 * state, copies the follow state into the bound FollowData and reinstalls the click handler.
 */
package plugin.fullfollowlike;

import android.view.View;

import app.base.util.DebugConfig;
import app.common.helpers.MiscUtils;
import app.login.detail.FollowData;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

public class FollowSubscribeListener
  extends SubscribeService.a_2
{
  public final FullFollowAndLikeView view;
  
  public FollowSubscribeListener(FullFollowAndLikeView paramFullFollowAndLikeView)
  {
    this.view = paramFullFollowAndLikeView;
  }
  
  @Override
  public void a(SubscribeResultInfo paramSubscribeResultInfo)
  {
    if (paramSubscribeResultInfo == null) {
      return;
    }
    if (paramSubscribeResultInfo.isChangedFromClick())
    {
      if (DebugConfig.isDebug()) {
        MiscUtils.logBuilderWithBoolean(MiscUtils.newBuilder("isChangedFromClick: b = ").append(paramSubscribeResultInfo.isFollow).append(" mFollowClicking = "), this.view.followClicking, "FullFollowAndLikeView");
      }
        FullFollowAndLikeView localView = this.view;
        // Only the first followed result after a click takes the flag; an unfollow result, or a
        // result with no pending click, adds no animation listener.
        if ((localView.followClicking) && (paramSubscribeResultInfo.isFollow))
        {
          localView.followClicking = false;
          localView.followLottie.removeAllLottieOnCompositionLoadedListener();
          localView.followLottie.addLottieOnCompositionLoadedListener(new FollowLottieListener(localView));
        }
      }
      else if (paramSubscribeResultInfo.isChangedFromSync())
      {
        if (DebugConfig.isDebug()) {
          MiscUtils.logBuilderWithBoolean(MiscUtils.newBuilder("isChangedFromSync: b = ").append(paramSubscribeResultInfo.isFollow).append(" mFollowClicking = "), this.view.followClicking, "FullFollowAndLikeView");
        }
      }
    // Followed hides the button (INVISIBLE) at frame 0; not followed shows it (VISIBLE) at frame
    // 0. These are the same states that bindFollowData sets.
    if (paramSubscribeResultInfo.isFollow)
    {
      this.view.followLottie.cancelAnimation();
      this.view.followLottie.setProgress(0.0F);
      this.view.followLottie.setVisibility(4);
    }
    else
    {
      this.view.followLottie.setVisibility(0);
      this.view.followLottie.setProgress(0.0F);
    }
    FollowData localFollowData = this.view.followData;
    if (localFollowData != null) {
      localFollowData.setChecked(paramSubscribeResultInfo.isFollow);
    }
    // The handler reads view.followData at click time, so it uses the most recent bind rather than
    // the data current when this result arrived.
    this.view.followLottie.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        FullFollowAndLikeView localView = FollowSubscribeListener.this.view;
        FullFollowAndLikeView.performFollowClick(localView, localView.followData);
      }
    });
  }
}
