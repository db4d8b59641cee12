package planet.comment;

import com.youku.starchat.StarChatFragment;

/**
 * Keeps a fragment reference for use as a filter listener.
 */
public class FragmentHolder implements CommentFilterAdapter.FilterListener{
  public final StarChatFragment fragment;

  public FragmentHolder(StarChatFragment fragment) {
    this.fragment = fragment;
  }
}
