package com.youku.usercenter.business.uc.component.cinema.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import usercenter.cinema.item.CinemaItemView;

/**
 * One card of the user centre's "my cinema" row (reserve, history, download and the like): a
 * cover, an animation that can play over it (the download card's state), a placeholder shown
 * until there is content, a tip at the top and a title with a subtitle.
 */
public class PersonCinemaItemView implements CinemaItemView {
    public final View itemView;
    public final TUrlImageView coverView;
    public final LottieAnimationView animationView;
    public final ImageView placeholderView;
    public final TextView tipsView;
    public final TextView titleView;
    public final TextView subtitleView;

    public PersonCinemaItemView(View itemView) {
        this.itemView = itemView;
        coverView = itemView.findViewById(R.id.uc_cinema_cover);
        animationView = itemView.findViewById(R.id.uc_cinema_animation);
        placeholderView = itemView.findViewById(R.id.uc_cinema_placeholder);
        tipsView = itemView.findViewById(R.id.uc_cinema_tips);
        titleView = itemView.findViewById(R.id.uc_cinema_title);
        subtitleView = itemView.findViewById(R.id.uc_cinema_subtitle);
    }

    /** A card of its own layout (usercenter_cinema_item_layout) in the parent. */
    public static PersonCinemaItemView create(ViewGroup parent) {
        return new PersonCinemaItemView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.usercenter_cinema_item_layout, parent, false));
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    public View getItemView() {
        return itemView;
    }

    public void setPlaceHolder(int resId) {
        if (placeholderView != null) {
            placeholderView.setImageResource(resId);
        }
    }

    /** Shows the placeholder instead of the cover (fading it when animated), or hides it. */
    public void showPlaceholder(boolean show, boolean animate) {
        if (placeholderView == null) {
            return;
        }
        if (show) {
            placeholderView.setVisibility(View.VISIBLE);
            if (animate) {
                placeholderView.setAlpha(0f);
                placeholderView.animate().alpha(1f).setDuration(300L).start();
            }
        } else {
            placeholderView.setVisibility(View.GONE);
        }
    }

    /** The tip at the card's top; an empty tip hides it. */
    public void setTips(String tips) {
        if (tipsView == null) {
            return;
        }
        tipsView.setText(tips);
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /** Title and subtitle; an empty subtitle hides its line. */
    public void setTitle(String title, String subtitle) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Plays the card animation at url over the cover (looping when loop), keeping the tip shown
     * when withTips, and hiding the cover while it plays when hideCover. Without an animation the
     * cover is shown instead.
     */
    public void playAnimation(String url, boolean loop, boolean withTips, boolean hideCover) {
        if (animationView == null || TextUtils.isEmpty(url)) {
            if (coverView != null) {
                coverView.setVisibility(View.VISIBLE);
            }
            if (animationView != null) {
                animationView.setVisibility(View.GONE);
            }
            return;
        }
        if (coverView != null) {
            coverView.setVisibility(hideCover ? View.GONE : View.VISIBLE);
        }
        if (tipsView != null && withTips && !TextUtils.isEmpty(tipsView.getText())) {
            tipsView.setVisibility(View.VISIBLE);
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        animationView.setAnimationFromUrl(url);
        animationView.playAnimation();
    }
}
