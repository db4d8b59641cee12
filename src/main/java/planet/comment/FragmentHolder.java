/*
 * Implements DlnaUtils.FilterListener with no methods of its own and only keeps a reference to the
 * fragment.
 */
package planet.comment;

import com.youku.starchat.StarChatFragment;

import app.home.comment.DlnaUtils;

public class FragmentHolder implements DlnaUtils.FilterListener{
  public final StarChatFragment fragment;

  public FragmentHolder(StarChatFragment fragment) {
    this.fragment = fragment;
  }
}
