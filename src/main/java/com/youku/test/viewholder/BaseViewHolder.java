package com.youku.test.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.testrelease.model.PackInfo;

/**
 * A row of the test-release pack list (PackListAdapter): the header, the group tabs or one pack.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(PackInfo info);
}
