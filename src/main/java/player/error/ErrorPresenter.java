/*
 * Presenter contract for the player error overlay: it receives the view's click callbacks and the
 * full-screen flag, and gives access to the activity, player context and bound view.
 */
package player.error;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.OnInflateListener;

public interface ErrorPresenter<V extends ErrorView2> extends BasePresenter<ErrorView2>, OnInflateListener {

    public void setFullScreen(boolean isFullScreen);

    public void onBackClick();
    public void onLayoutClick();
    public void onRetryClick();
    public void onSuggestionClick();
    public void onReplayClick();

    public Activity getActivity();
    public PlayerContext getPlayerContext2();
    public ErrorView2 getPlayerView();
}
