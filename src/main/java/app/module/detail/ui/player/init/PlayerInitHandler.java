package app.module.detail.ui.player.init;

import com.youku.newdetail.ui.fragment.BaseDetailPlayerFragment;

/**
 * Run once the player view of the detail page exists: the fragment takes the player from its
 * player context, and the context joins those the fragment hands activity events to.
 */
public class PlayerInitHandler implements Runnable {

    public final BaseDetailPlayerFragment fragment;

    public PlayerInitHandler(BaseDetailPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.playerContext == null) {
            return;
        }
        if (fragment.player == null) {
            fragment.player = fragment.playerContext.getPlayer();
        }
        fragment.addPlayerContext(fragment.playerContext);
    }
}
