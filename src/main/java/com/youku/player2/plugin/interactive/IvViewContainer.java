/*
 * Lazily inflated container for the interactive plugin's layout, created with the given parent
 * provider, tag and placeholder.
 */
package com.youku.player2.plugin.interactive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class IvViewContainer extends LazyInflatedView {
    public IvViewContainer(Context context, ViewProvider<ViewGroup> parentViewProvider,
                           String tag, ViewPlaceholder placeholder) {
        super(context, parentViewProvider, tag, R.layout.player_plugin_iv_container, placeholder);
    }

    @Override
    public void onInflate(View inflated) {
        // A clickable root consumes touches on its empty area, so they do not fall through to
        // views beneath.
        inflated.setClickable(true);
    }
}
