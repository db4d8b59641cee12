/*
 * Handles each tap on the like button through the fragment's LikeCounter. It counts the tap toward
 * the pending report and the shown total, updates the count text and switches the Lottie like
 * state once. It then pauses the pulse animation, plays the like animation, restarts a delayed
 * handler message and sends a tracking event.
 */
package planet.comment;

import android.os.Message;
import android.view.View;

import com.youku.starchat.StarChatFragment;

import java.util.HashMap;

import app.login.comment.stats.tracker.ReportTracker;

public class LikeClickListener implements View.OnClickListener {
  public final StarChatFragment fragment;

  public LikeClickListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    LikeCounter counter = fragment.likeCounter;
    // 本轮第一次点赞时延迟上报，期间的点击合并上报
    if (counter.likeCount == 0) {
      counter.uiHandler.postDelayed(new LikeReportTask(counter), 2000L);
    }
    counter.likeCount++;
    counter.totalCount += 1L;
    counter.refreshCountText();
    long total = counter.totalCount;
    // Totals above 99999 show the fixed label "10W+"; 99999 shows as digits and 100000 shows the
    // label.
    String text = total <= 99999L ? String.valueOf(total) : "10W+";
    fragment.likeCountText.setText(text);
    if (!fragment.lottieClicked) {//记录是否播放点过赞之后。再播放得赞animator
      fragment.setLottieState(true);
    }
    // The idle pulse animation is paused while the like animation plays.
    if (fragment.pulseAnimatorSet != null) {
      fragment.pulseAnimatorSet.pause();
    }
    StarChatFragment.playLikeAnimation(fragment);

    // Removing any queued message 1 before posting a new one restarts the 5-second delay on every
    // tap, so this listener keeps at most one such message queued.
    fragment.mWeakHandler.removeMessages(1);
    Message message = Message.obtain();
    message.what = 1;
    fragment.mWeakHandler.sendMessageDelayed(message, 5000L);
    HashMap<String, String> properties = new HashMap<>(2);
    properties.put("topicid", String.valueOf(fragment.mTopicId));
    properties.put("topic_style", StarChatUtils.STAR_STYLE);
    // The event carries the topic id and the star style as its two properties.
    ReportTracker.track(fragment, "topic", "like", null, -1, properties);
  }
}
