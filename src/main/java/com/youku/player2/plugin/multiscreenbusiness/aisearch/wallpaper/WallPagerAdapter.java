/*
 * RecyclerView adapter that shows wallpaper images as square tiles. The caller fills wallPapers,
 * onCreateViewHolder inflates a tile whose image is sized to itemSize, and onBindViewHolder loads
 * the item's URL, reports its action and attaches a click listener that gets this adapter and the
 * position.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.player.util.PlayerHelper;
import wallpaper.WallPaperItemClickListener;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperModel;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.List;

public class WallPagerAdapter extends RecyclerView.Adapter {

    public OnItemClickListener listener;
    public int itemSize;
    public List<WallPaperModel.WallPaperItem> wallPapers;
    public Context context;
    public LayoutInflater inflater;

    public WallPagerAdapter(Context context, int itemSize, OnItemClickListener listener) {
        this.context = context;
        // The list starts empty, so getItemCount is zero until a caller adds items and notifies
        // the adapter.
        this.wallPapers = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.itemSize = itemSize;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return wallPapers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        WallPagerHolder wallPagerHolder = (WallPagerHolder) holder;
        WallPaperModel.WallPaperItem wallPaper = wallPapers.get(position);
        wallPagerHolder.image.setImageUrl(wallPaper.imageUrl);
        // The action is reported on every bind, so an item that is scrolled away and back, or
        // rebound after a data change, is reported again.
        PlayerHelper.reportActionWithoutExtras(wallPaper.action);
        // A new listener is made on each bind, so a recycled holder carries the position of the
        // item it now shows.
        wallPagerHolder.itemView.setOnClickListener(new WallPaperItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.ais_wallpaper_item, viewGroup, false);
        return new WallPagerHolder(view);
    }

    public interface OnItemClickListener {
    }

    public class WallPagerHolder extends RecyclerView.ViewHolder {
        public YKImageView image;

        public WallPagerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wallpager_image);
            // Width and height both become itemSize in pixels; for example, 300 gives a 300x300
            // tile whatever the XML says.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            image.setLayoutParams(layoutParams);
        }
    }
}
