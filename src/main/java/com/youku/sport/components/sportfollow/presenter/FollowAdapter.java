package com.youku.sport.components.sportfollow.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionRouter2;

import com.youku.arch.view.IService;
import com.youku.sport.components.sportfollow.model.FollowTeam;

import java.util.List;

/**
 * The entries of the followed-teams strip; a click runs the entry's action.
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowHolder> {
    public List<FollowTeam> items;
    public IService service;

    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(final FollowHolder holder, int position) {
        final FollowTeam team = items.get(position);
        holder.bind(team);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter2.handleAction(service, team.action);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
