package com.youku.newdetail.cms.card.movieseries;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

/**
 * Holder of one entry of the movie-series card. Subclasses bind the entry in bindData; selectState
 * shows the "now playing" indicator of the item (playing_animal) on the entry being played.
 */
public abstract class MovieSeriesHolder extends RecyclerView.ViewHolder {

    public final SelectState selectState;

    public MovieSeriesHolder(View itemView) {
        super(itemView);
        selectState = new SelectState(itemView.findViewById(R.id.playing_animal));
    }

    /** Binds the entry at position; a tap on the item goes to listener. */
    public abstract void bindData(int position, View.OnClickListener listener);

    /** The playing indicator of an item: shown (and animated) while the item is the one playing. */
    public static class SelectState {
        public final View indicator;

        public SelectState(View indicator) {
            this.indicator = indicator;
        }

        public void onSelected() {
            if (indicator == null) {
                return;
            }
            indicator.setVisibility(View.VISIBLE);
            Drawable drawable = indicator instanceof ImageView ? ((ImageView) indicator).getDrawable() : null;
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }

        public void onUnselected() {
            if (indicator == null) {
                return;
            }
            Drawable drawable = indicator instanceof ImageView ? ((ImageView) indicator).getDrawable() : null;
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
            indicator.setVisibility(View.GONE);
        }
    }
}
