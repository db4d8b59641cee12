/*
 * Waits for the video view's next draw, then unregisters itself and resumes the activity's
 * postponed enter transition.
 */
package feed.playback.controller;

import android.view.ViewTreeObserver;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FeedPlayerController owner;

    public PreDrawListener(FeedPlayerController owner) {
      this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
      // Removed first, so the transition starts only once.
      owner.playerContext.getVideoView().getViewTreeObserver().removeOnPreDrawListener(this);
        owner.playerContext.getActivity().startPostponedEnterTransition();
      return true;
    }
  }
