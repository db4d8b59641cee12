/*
 * Handles taps on the story's back button by opening the exit dialog for the presenter's activity,
 * ignoring any tap that ClickThrottle reports as too soon.
 */
package elralor.story.play;

import android.view.View;

import vip.action.VipActionHelper;
import elralor.request.collect.ClickThrottle;

public class BackClickListener implements View.OnClickListener {
    public final StoryPresenter presenter;

    public BackClickListener(StoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isTooSoon()) {
            return;
        }
        VipActionHelper.showExitDialog(presenter.activity);
    }
}
