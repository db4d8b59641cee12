package com.youku.virtuallover.mvp.view.viewhodler;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

/** A chapter card of the story list, with the bar that shows its package download. */
public class FakeLoverStoryViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public FakeLoverStoryViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.vl_story_download_progress);
    }
}
