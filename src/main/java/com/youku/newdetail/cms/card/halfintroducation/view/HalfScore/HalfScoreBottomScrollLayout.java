/*
 * Vertically flips through rows that an adapter builds, one row per item, using push-up animations
 * of 650 ms and a 2300 ms interval. setAdapter attaches a data observer, so every data change
 * tears down and rebuilds all rows. Flipping is enabled only when there is more than one row, and
 * the base class decides whether the window is visible enough to run.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import core.app.detail.cms.card.halfintro.view.score.ChatActionListener;

import com.hihonor.youku.video.R;

public class HalfScoreBottomScrollLayout extends DetailSafeViewFlipper {
    public ChatActionListener adapter;
    public static final int initialIndex = 0;

    public HalfScoreBottomScrollLayout(Context context) {
        this(context, null);
    }

    public HalfScoreBottomScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(2300);
        Animation inAnim = AnimationUtils.loadAnimation(getContext(), R.anim.detail_half_score_bottomtips_push_up_in);
        Animation outAnim = AnimationUtils.loadAnimation(getContext(), R.anim.detail_half_score_bottomtips_push_up_out);
        inAnim.setDuration(650);
        outAnim.setDuration(650);
        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    /**
     * The observer is kept in a field so the same instance can be unregistered from an old adapter
     * in setAdapter.
     */
    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            refreshViews();
        }
    };

    public final void refreshViews() {
        // A null or empty adapter leaves the current children in place.
        if (adapter != null && adapter.getCount() != 0) {
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                // No view is passed in to reuse, so every refresh inflates a new view for each
                // item.
                View view = adapter.getView(i, null, this);
                addView(view);
            }
            // Flipping is turned on only with two or more items; a single row stays still.
            if (adapter.getCount() > 1) {
                flipEnabled = true;
                updateFlipping();
            }
        }
    }

    public void setAdapter(ChatActionListener adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this view.
        // The refresh below then shows the new data right away.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataObserver);
        }
        refreshViews();
    }
}
