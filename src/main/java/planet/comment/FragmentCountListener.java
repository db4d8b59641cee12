/*
 * CountListener that only carries a fragment; LikeCounter.refreshCountText casts to this type to
 * reach the fragment's count text.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

public class FragmentCountListener implements LikeCounter.CountListener {
  public final StarChatFragment fragment;

  public FragmentCountListener(StarChatFragment fragment) {
    this.fragment = fragment;
  }
}
