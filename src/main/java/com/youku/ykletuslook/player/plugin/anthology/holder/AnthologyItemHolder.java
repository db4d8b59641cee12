package com.youku.ykletuslook.player.plugin.anthology.holder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The header row of the anthology list: its layout holds no views, so it binds nothing and only
 * takes its place in the list.
 */
public class AnthologyItemHolder extends AnthologyViewHolder {

    public AnthologyItemHolder(@NonNull View itemView) {
        super(itemView);
    }
}
