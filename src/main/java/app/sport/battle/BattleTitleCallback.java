/*
 * Bridges a sports loader to the battle title presenter. When loading completes, the presenter's
 * title is refreshed whatever the completion flags say, and progress updates are ignored.
 */
package app.sport.battle;

import app.main.sport.loader.SportsLoader;

import com.youku.sport.components.sportbattletitle.presenter.BattleTitlPresenter;

public class BattleTitleCallback implements SportsLoader.LoadListener {

    public final BattleTitlPresenter presenter;

    public BattleTitleCallback(BattleTitlPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(long total, long current) {

    }

    @Override
    public void onCompleted(boolean sportsLoader, long success, String entry) {
        presenter.refreshTitle();
    }
}
