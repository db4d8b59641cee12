package com.youku.newdetail.ui.scenes.halfscreen.halfcard.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one landscape show item of the half-screen cards. Subclasses bind the item (and
 * mark it selected when it is the video playing) through {@link #landShowView} (also named
 * {@link #landShow}); the base keeps the bound item on the row.
 */
public class LandShowViewHolder extends RecyclerView.ViewHolder {
    public final LandShowView landShowView;
    public final LandShowView landShow;
    /** The "playing" indicator of the selected item. */
    public final FocusAnimator focusAnimator;
    /** The detail page's data (which videos are downloaded); set by the card's adapter. */
    public app.core.detail.page.data.ActivityDataHolder activityDataHolder;

    /** Shows and runs the item's "playing" animation (playing_animal), or stops and hides it. */
    public static class FocusAnimator {
        public final View view;

        public FocusAnimator(View view) {
            this.view = view;
        }

        public void start() {
            if (view == null) {
                return;
            }
            view.setVisibility(View.VISIBLE);
            if (view instanceof com.airbnb.lottie.LottieAnimationView) {
                ((com.airbnb.lottie.LottieAnimationView) view).playAnimation();
            }
        }

        public void stop() {
            if (view == null) {
                return;
            }
            if (view instanceof com.airbnb.lottie.LottieAnimationView) {
                ((com.airbnb.lottie.LottieAnimationView) view).cancelAnimation();
            }
            view.setVisibility(View.GONE);
        }
    }

    public LandShowViewHolder(View itemView) {
        super(itemView);
        landShowView = new LandShowView(itemView);
        landShow = landShowView;
        focusAnimator = new FocusAnimator(itemView.findViewById(com.hihonor.youku.video.R.id.playing_animal));
    }

    /** Binds the item; playingVideoId is the video playing (its item shows selected). */
    public void bind(Object data, String playingVideoId) {
        itemView.setTag(data);
    }

    /** Binds the item for the audio language playing; the base binds it as {@link #bind}. */
    public void bindWithLanguage(Object data, String playingVideoId, String audioLang) {
        bind(data, playingVideoId);
    }
}
