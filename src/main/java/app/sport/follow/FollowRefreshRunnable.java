/*
 * Pushes the presenter's current team list into its adapter and redraws it. When the first team
 * has item type 1 and the model carries a non-empty follow id, it asks the presenter to show
 * follow tips for that id.
 */
package app.sport.follow;

import android.text.TextUtils;

import com.youku.sport.components.sportfollow.presenter.FollowPresenter;

public class FollowRefreshRunnable implements Runnable {
    public final FollowPresenter presenter;

    public FollowRefreshRunnable(FollowPresenter followPresenter) {
        this.presenter = followPresenter;
    }

    @Override
    public void run() {
        presenter.adapter.items = presenter.teams;
        presenter.adapter.notifyDataSetChanged();
        if (presenter.teams != null && presenter.teams.size() > 0 && presenter.teams.get(0).itemType == 1) {
            if (!TextUtils.isEmpty(presenter.mModel.getFollowId())) {
                try {
                    FollowPresenter.showFollowTips(presenter, presenter.mModel.getFollowId());
                } catch (Exception e) {

                }
            }
        }
    }
}
