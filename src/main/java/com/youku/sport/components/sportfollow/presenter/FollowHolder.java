package com.youku.sport.components.sportfollow.presenter;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.ViewUtils;
import app.sport.follow.FollowImageErrorListener;

import com.youku.resource.widget.YKImageView;
import com.youku.sport.components.sportfollow.model.FollowTeam;

/**
 * One entry of the followed-teams strip: the team's round icon over its name.
 */
public class FollowHolder extends RecyclerView.ViewHolder {
    public final YKImageView iconView;
    public final TextView nameView;
    public FollowTeam team;

    public FollowHolder(Context context) {
        super(new LinearLayout(context));
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = ViewUtils.dpToPx(context, 48);
        int margin = ViewUtils.dpToPx(context, 6);
        layout.setPadding(margin, 0, margin, 0);
        iconView = new YKImageView(context);
        layout.addView(iconView, new LinearLayout.LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setMaxLines(1);
        nameView.setGravity(Gravity.CENTER);
        layout.addView(nameView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void bind(FollowTeam team) {
        this.team = team;
        nameView.setText(team == null ? null : team.name);
        iconView.failListener(new FollowImageErrorListener(this));
        iconView.setImageUrl(team == null ? null : team.icon);
    }
}
