/*
 * Plugin that owns a MultiViewLayer. The constructor creates the layer from the
 * dm_multi_view_plugin layout in this plugin's layer and placeholder, links the layer back to the
 * plugin, registers with the player context and keeps the activity for the layer's orientation
 * toggle. onInflate exposes the inflated view as mHolderView. showError subscribes to show_error,
 * the event that the error plugins post.
 */
package app.player.multiview;

import android.app.Activity;

import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import player.live.control.LivePlayerUtils;

public class MultiViewPlugin extends AbsPlugin implements OnInflateListener {
    public MultiViewLayer layer;
    public Activity activity;

    @Override
    public void onInflate() {
        mHolderView = layer.getInflatedView();
    }

    public MultiViewPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        MultiViewLayer multiViewLayer = new MultiViewLayer(
                playerContext.getContext(),
                playerContext.getPluginManager().getLayerManager(),
                this.mLayerId,
                R.layout.dm_multi_view_plugin,
                playerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.layer = multiViewLayer;
        multiViewLayer.plugin = this;
        this.mAttachToParent = true;
        // The layer sets rootView only in its onInflate, so this takes whatever value it holds at
        // construction. onInflate later sets mHolderView to the inflated view.
        this.mHolderView = multiViewLayer.rootView;
        LivePlayerUtils.registerListener(getPlayerContext(), this);
        // The layer's orientation toggle reads this activity.
        activity = playerContext.getActivity();
    }

    @Subscribe(eventType = "kubus://player/notification/show_error", priority = 1, threadMode = ThreadMode.POSTING)
    public void showError(Event event) {
    }

}
