package com.youku.player2.plugin.hvwatch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.player2.view.CircleImageView;

/**
 * One row of the priority-star grid: the person's round avatar and name.
 */
public class StarViewHolder extends RecyclerView.ViewHolder {
    public final CircleImageView avatarView;
    public final TextView nameView;

    public StarViewHolder(View itemView) {
        super(itemView);
        avatarView = (CircleImageView) itemView.findViewById(R.id.star_avatar);
        nameView = (TextView) itemView.findViewById(R.id.star_name);
    }
}
