/*
 * Creates the seek thumbnail view with a fixed size read from two dimension resources.
 */
package com.youku.player.service_impl;

import android.content.Context;
import android.view.ViewGroup;

import youku.player.util.PluginThumbnailProvider;
import youku.player.util.ThumbnailView;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;

public class PluginThumbnailViewProviderImpl implements PluginThumbnailProvider {
    @Override
    public ThumbnailView createVideoThumbnailView(Context context) {
        // getDimension returns pixels as a float, and the cast truncates; for example, 160.75 px
        // becomes 160.
        int width = ((int)context.getResources().getDimension(R.dimen.plugin_thumbnail_view_bg_width));
        int height = ((int)context.getResources().getDimension(R.dimen.plugin_thumbnail_view_bg_height));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        PluginThumbnailView thumbnailView = new PluginThumbnailView(context);
        thumbnailView.setLayoutParams(lp);
        return thumbnailView;
    }
}
