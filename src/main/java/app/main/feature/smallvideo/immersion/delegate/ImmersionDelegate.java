package app.main.feature.smallvideo.immersion.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import app.player2.Player;

/**
 * Full-screen immersion flow of a feed card's video: the page, the player and the card item it
 * started from, and the flow's config (fullScreenEnable, requestRecommendData, ...). attach moves
 * the player's container into the flow's container.
 */
public class ImmersionDelegate {
    public final Fragment fragment;
    public final Player player;
    public final Object item;
    public final JSONObject config;
    public ViewGroup container;

    public ImmersionDelegate(Fragment fragment, Player player, Object item, JSONObject config) {
        this.fragment = fragment;
        this.player = player;
        this.item = item;
        this.config = config != null ? config : new JSONObject();
    }

    /** Moves playerContainer (out of its card) to the end of container, filling it. */
    public void attach(View playerContainer, ViewGroup container) {
        this.container = container;
        if (playerContainer == null || container == null || playerContainer.getParent() == container) {
            return;
        }
        if (playerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
        }
        container.addView(playerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
