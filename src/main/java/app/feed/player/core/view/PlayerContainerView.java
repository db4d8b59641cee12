package app.feed.player.core.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.feed.player.core.HomeModule;

/**
 * The frame a card's inline player view is put in; tagged with VIEW_TAG so a card finds it again.
 */
public class PlayerContainerView extends FrameLayout {

    public static final String VIEW_TAG = "feed_player_container";

    private HomeModule data;

    private View playerView;

    public PlayerContainerView(Context context) {
        super(context);
    }

    public void setData(HomeModule data) {
        this.data = data;
    }

    public HomeModule getData() {
        return data;
    }

    /** Puts the player's view in this frame, taking it from any other parent first. */
    public void attachPlayerView(View view) {
        if (view == null || (view == playerView && view.getParent() == this)) {
            return;
        }
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        if (playerView != null) {
            removeView(playerView);
        }
        playerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The player view in this frame, or null. */
    public View getPlayerView() {
        if (playerView != null && playerView.getParent() != this) {
            playerView = null;
        }
        return playerView;
    }

    /** Back to the empty frame. */
    public void reset() {
        if (playerView != null && playerView.getParent() == this) {
            removeView(playerView);
        }
        playerView = null;
    }
}
