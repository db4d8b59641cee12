/*
 * Base RecyclerView holder for episode cells. Subclasses override bindData, whose default does
 * nothing. They may also read the public playerContext field when matching the current video.
 */
package com.youku.ykletuslook.player.plugin.anthology.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.service.download.IDownload;

public class AnthologyViewHolder extends RecyclerView.ViewHolder{
    /**
     * Left for whoever creates the holder to assign.
     */
    public PlayerContext playerContext;

    public AnthologyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(AnthologyDataBean data, String defaultLangCode, String currentVideoId, int position, IDownload download){

    }
}
