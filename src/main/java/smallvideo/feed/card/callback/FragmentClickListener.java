/*
 * Card callback supplying the host fragment, a click action and interactivity state.
 */
package smallvideo.feed.card.callback;

import com.youku.arch.v2.page.GenericFragment;

public interface FragmentClickListener extends CardCallback {
    GenericFragment getFragment();

    void onClick();

    boolean isInteractive();
}
