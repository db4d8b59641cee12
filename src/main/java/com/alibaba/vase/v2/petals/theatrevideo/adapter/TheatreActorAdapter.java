/*
 * Binds a position-keyed map of actor items into RecyclerView rows showing a circular avatar, a
 * title and a subtitle. onCreateViewHolder inflates rows with a lazily cached inflater.
 * onBindViewHolder looks up the item for the row's position and applies the image, theme colors,
 * optional scaling, tracking and a click listener. The public data and pageContext are read on
 * each bind, and clicks are wired only when pageContext is set.
 */
package com.alibaba.vase.v2.petals.theatrevideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import c.a.a.a.a.theatre.actor.ActorClickListener;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKCircleImageView;

import java.util.Map;

public class TheatreActorAdapter extends RecyclerView.Adapter {

    /**
     * Keys are adapter positions. getItemCount uses the map size, so keys are expected to run from
     * 0 to size-1; a missing key makes onBindViewHolder skip that row, leaving its views as they
     * were.
     */
    public Map<Integer, BasicItemValue> data = null;
    public PageContext pageContext;

    /**
     * Colors are read once, when the adapter is created, and reused for every bind.
     */
    public int primaryInfoColor = ThemeManager2.getColor("ykn_primaryInfo");
    public int tertiaryInfoColor = ThemeManager2.getColor("ykn_tertiaryInfo");

    public class ActorViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public YKCircleImageView imageView;
        public TextView titleView;
        public TextView subtitleView;

        public ActorViewHolder (View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = (YKCircleImageView) itemView.findViewById(R.id.img);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        }

    }

    /**
     * Cached from the context of the first parent passed to onCreateViewHolder.
     */
    public LayoutInflater inflater;

    public TheatreActorAdapter(Map<Integer, BasicItemValue> data) {
    }

    @Override
    public int getItemCount() {
        // A null map counts as zero rows.
        return this.data != null ? this.data.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActorViewHolder vh = (ActorViewHolder) holder;
        if (this.data != null) {
            BasicItemValue itemValue = this.data.get(position);
            if (itemValue != null) {
                YKCircleImageView imageView = vh.imageView;
                ImageLoader.loadImage(imageView, itemValue.img, false);
                // When scaling is on, both avatar sides are set to head_s1 times the scale factor,
                // truncated to int; for example, 48 px at 1.25 gives 60.
                if (ServiceFacade.isScaleEnabled()) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    float size = DimenUtils.getDimension(R.dimen.head_s1);
                    layoutParams.width = (int) (ServiceFacade.getScaleFactor() * size);
                    layoutParams.height = (int) (ServiceFacade.getScaleFactor() * size);
                    imageView.setLayoutParams(layoutParams);
                }
                vh.titleView.setText(itemValue.title);
                vh.titleView.setTextColor(primaryInfoColor);
                vh.subtitleView.setText(itemValue.subtitle);
                vh.subtitleView.setTextColor(tertiaryInfoColor);
                Action action = itemValue.action;
                View rootView = vh.rootView;
                // Tracking is bound only when the action carries a ReportExtend, and a failure is
                // caught so the rest of the bind continues.
                if (rootView != null && action != null && action.getReportExtend() != null) {
                    try {
                        ServiceFacade.bindAutoTracker(rootView, ReportUtils.buildTrackParams(action.getReportExtend()), "all_tracker");
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }

                if (action != null && pageContext != null) {
                    vh.rootView.setOnClickListener(new ActorClickListener(this, action));
                } else {
                    // Clearing the listener stops a recycled row from keeping the previous actor's
                    // click.
                    vh.rootView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        // attachToRoot is false because the RecyclerView adds the row itself.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.vase_theatre_video_actor_item_layout, parent, false);
        return new ActorViewHolder(view);
    }

}
