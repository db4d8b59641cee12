package app.core.video.feed.immersive.impl;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import app.main.feature.smallvideo.immersion.delegate.ImmersionDelegate;
import app.player2.Player;

/**
 * The newer full-screen immersion flow of a feed card: the same attach as the base flow, and it
 * tells its listener once the player sits in the flow's container.
 */
public class ImmersionDelegateImpl extends ImmersionDelegate {
    public ImmersionDelegateListener listener;

    public ImmersionDelegateImpl(Fragment fragment, Player player, Object item, JSONObject config) {
        super(fragment, player, item, config);
    }

    @Override
    public void attach(View playerContainer, ViewGroup container) {
        super.attach(playerContainer, container);
        if (listener != null && container != null) {
            listener.onAttached(container);
        }
    }
}
