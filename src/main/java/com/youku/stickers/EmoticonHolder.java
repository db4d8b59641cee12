/*
 * Recycler view holder for an emoticon cell, whose constructor looks up the emojicon_icon image
 * view in the item layout.
 */
package com.youku.stickers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class EmoticonHolder extends RecyclerView.ViewHolder {
    public EmoticonHolder(View view) {
        super(view);
        final YKImageView imageView = view.findViewById(R.id.emojicon_icon);
    }
}
