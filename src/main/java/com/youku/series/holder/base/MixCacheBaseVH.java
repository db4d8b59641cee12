/*
 * Base holder for rows of the download list; bind takes a row's task and adapter position and does
 * nothing until a subclass overrides it.
 */
package com.youku.series.holder.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.offline.language.model.DownloadTask2;

public abstract class MixCacheBaseVH extends RecyclerView.ViewHolder {

    public MixCacheBaseVH(View itemView) {
        super(itemView);
    }

    public void bind(DownloadTask2 itemData, int position) {

    }

}
