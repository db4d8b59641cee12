/*
 * Gives the detail-page player layer a root view group inflated from its own layout and cast to
 * RoundCornerFrameLayout, so the player frame can be drawn with clipped corners.
 */
package com.youku.player2.layer;

import android.content.Context;
import android.view.LayoutInflater;

import app.ui.layer.api.LayerHost;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.layer.DefaultViewWrapper;

public class DetailPlayerViewWrapper extends DefaultViewWrapper {

    public DetailPlayerViewWrapper(Context context, LayerHost host) {
        super(context, host);
        initViews(context);
    }

    private void initViews(Context context) {
        // The cast throws ClassCastException if the layout's root is another view type.
        this.rootViewGroup = (RoundCornerFrameLayout)LayoutInflater.from(context).inflate(R.layout.detail_player_layer_frame_layout, null);
    }

}
