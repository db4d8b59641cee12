/*
 * Shows a one-line tip in a LinearLayout row and collapses it after a delay. The constructor adds
 * a TextView to the row. showTip sets the row height to the padding dimension and writes either
 * the update-count text or the no-more text. scheduleHide posts hideRunnable, which runs a 300 ms
 * animator from 1 to 0 and, 500 ms after starting it, posts a FenneNiaPresenterTask. The animator
 * and its listeners are all built around this view instance.
 */
package com.alibaba.vase.v2.petals.feedheadertip.view;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import fennenia.listener.FenneNiaCancelListener;
import fennenia.listener.FenneNiaHeightUpdater;
import fennenia.listener.FenneNiaPresenterTask;
import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$Presenter;
import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class FenneNiaView extends AbsView<FeedHeaderTipContract$Presenter> implements FeedHeaderTipContract$View<FeedHeaderTipContract$Presenter> {
    /**
     * Holds the most recent hide animator; each run of hideRunnable replaces it with a new one.
     */
    public ValueAnimator animator;
    /**
     * Posted by scheduleHide. Each run builds a new 1.0-to-0.0 animator, hands it to
     * FenneNiaCancelListener and FenneNiaHeightUpdater, and starts it; the FenneNiaPresenterTask
     * is posted 500 ms after the start, past the 300 ms set as the duration.
     */
    public Runnable hideRunnable = new Runnable() { // from class: com.alibaba.vase.v2.petals.feedheadertip.view.FenneNiaView.1
        @Override // java.lang.Runnable
        public void run() {
            FenneNiaView fenneNiaView = FenneNiaView.this;
            fenneNiaView.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            MiscUtils.hostPlayableOnAnimatorCreate(fenneNiaView.animator);
            fenneNiaView.animator.setDuration(300L);
            fenneNiaView.animator.addListener(new FenneNiaCancelListener(fenneNiaView));
            fenneNiaView.animator.addUpdateListener(new FenneNiaHeightUpdater(fenneNiaView));
            fenneNiaView.animator.start();
            fenneNiaView.getRenderView().postDelayed(new FenneNiaPresenterTask(fenneNiaView), 500L);
        }
    };
    /**
     * Row height used by showTip, read once from a dimension resource in the constructor.
     */
    public int padding;
    /**
     * Created only when the root view is a LinearLayout.
     */
    public TextView tipView;

    public FenneNiaView(View view) {
        super(view);
        this.padding = DimenUtils.getDimen(view.getContext(), R.dimen.resource_size_35);
        // The TextView is added only for a LinearLayout root; it starts with the no-more text
        // until showTip changes it.
        if (view instanceof LinearLayout) {
            this.tipView = new TextView(view.getContext());
            this.tipView.setIncludeFontPadding(false);
            this.tipView.setTextColor(-14249217);
            this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            ((LinearLayout) view).addView(this.tipView);
            this.tipView.setText(view.getContext().getString(R.string.nomore_loading));
        }
    }

    @Override // com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$View
    public void scheduleHide(int delay) {
        // Removing first keeps at most one pending hide: calling twice restarts the delay instead
        // of running the hide twice.
        this.renderView.removeCallbacks(this.hideRunnable);
        this.renderView.postDelayed(this.hideRunnable, (long) delay);
    }

    @Override // com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$View
    public void showTip(int updateCounts) {
        String noMore = getRenderView().getContext().getString(R.string.nomore_loading);
        String tipHeader = noMore;
        // Counts of zero or less keep the no-more text; for example, 5 gives the feed_header_tip
        // string formatted with 5.
        if (updateCounts > 0) {
            tipHeader = getRenderView().getContext().getString(R.string.feed_header_tip, Integer.valueOf(updateCounts));
        }
        // The row height is set to padding on every call, so each tip starts at that height.
        int targetHeight = this.padding;
        ViewGroup.LayoutParams layoutParams = this.renderView.getLayoutParams();
        layoutParams.height = targetHeight;
        this.renderView.setLayoutParams(layoutParams);
        this.tipView.setText(tipHeader);
    }
}
