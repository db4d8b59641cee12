package com.youku.player2.plugin.series.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.service.download.IDownload;

/**
 * Base of the series panel's row holders: each row binds one item of the panel's list, marks the
 * row whose video is playing (childPointId, with its language langCode) and may label downloaded
 * videos through the downloader.
 */
public abstract class NewSeriesViewHolder extends RecyclerView.ViewHolder {

    public NewSeriesViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows data (the row's item) at position index; childPointId is the video now playing (null:
     * none), langCode its language; downloader may be null.
     */
    public abstract void bindData(Object data, String langCode, String childPointId, int index, IDownload downloader);
}
