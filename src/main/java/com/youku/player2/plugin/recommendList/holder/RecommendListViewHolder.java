/*
 * Caches the views of one recommend list row so that binding code can reach them through public
 * fields without repeated lookups. The constructor finds each view once from the item layout. It
 * also prepares the playing animation and applies the shared text style to the trailer and stage
 * labels. Finally it sizes the animation view as a square taken from a dimension resource.
 */
package com.youku.player2.plugin.recommendList.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.detail.utils.DetailPlayerUtils;
import app.discover.util.DiscoverUtil;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKImageView;

public class RecommendListViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView trailerView;
    public YKImageView imageView;
    public TextView pvView;
    public TextView stageView;
    public LinearLayout animalLayout;
    public ImageView animalView;
    /**
     * Not assigned in the constructor, so it stays null until code outside this holder sets it.
     */
    public PlayerContext playerContext;

    public RecommendListViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.recommend_item_txt);
        trailerView = itemView.findViewById(R.id.recommend_item_trailer_img);
        pvView = itemView.findViewById(R.id.total_pv);
        stageView = itemView.findViewById(R.id.videostage);
        imageView = itemView.findViewById(R.id.recommend_img);
        ImageView showMaskView = itemView.findViewById(R.id.show_mask);
        animalLayout = itemView.findViewById(R.id.playing_animal_ly);
        animalView = itemView.findViewById(R.id.playing_animal);
        // Runs after the lookup so that the animation setup gets the view found in this row's
        // layout.
        DiscoverUtil.initPlayingAnimation(animalView);
        ViewUtils.applyTextStyle(trailerView);
        ViewUtils.applyTextStyle(stageView);

        // The dimension resource is converted to pixels for the current display, and the same
        // value is used for width and height to keep the animation square.
        int size = DetailPlayerUtils.getDimensionPx(itemView.getContext(),R.dimen.player_48px);
        ViewUtils.setSize(animalView,size,size);
    }
}
