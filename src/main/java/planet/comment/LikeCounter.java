/*
 * Holds the like state for one topic. totalCount is the total on screen and likeCount is the taps
 * not yet reported. refreshCountText writes the total into the fragment's text view through the
 * listener.
 */
package planet.comment;

import android.os.Handler;
import android.os.Looper;

import com.youku.starchat.StarChatFragment;

public class LikeCounter {
  public String topicId;
  public long totalCount;
  public int likeCount;
  public CountListener countListener;
  /**
   * Posts to the main looper, so LikeReportTask runs on the same thread as the click handler.
   */
  public Handler uiHandler = new Handler(Looper.getMainLooper());

  public interface CountListener {
  }

  public LikeCounter(String topicId) {
    this.topicId = topicId;
  }

  /**
   * Synchronized on the counter, the same lock LikeReportTask takes when it resets likeCount.
   */
  public synchronized void updateTotalCount(long total) {
    // Only a larger server total is applied, so a reply cannot lower the count that local taps
    // have already raised.
    if (total > totalCount) {
      totalCount = total;
      refreshCountText();

    }
  }

  public final void refreshCountText() {
    CountListener listener = countListener;
    if (listener != null) {
      final String text = totalCount <= 99999L ? String.valueOf(totalCount) : "10W+";
      // The listener must be a FragmentCountListener, otherwise this cast throws.
      StarChatFragment fragment = ((FragmentCountListener) listener).fragment;
      fragment.likeCountText.setText(text);
    }
  }
}
