package app.common.feedplay.support;

import android.view.View;
import android.view.ViewGroup;

import com.youku.feed2.view.CountDownView;
import com.youku.onefeed.support.FeedListPlayControlDelegate;

import lib.core.util.ClickEntry;

/** A tap on the countdown overlay stops the countdown and plays on at once. */
public class CountDownClickListener implements View.OnClickListener {
    public final FeedListPlayControlDelegate delegate;
    public final CountDownView countDownView;
    public final ViewGroup group;
    public final View overlay;
    public final ClickEntry recommendEntry;
    public final int nextIndex;

    public CountDownClickListener(FeedListPlayControlDelegate delegate, CountDownView countDownView, ViewGroup group, View overlay,
                                  ClickEntry recommendEntry, int nextIndex) {
        this.delegate = delegate;
        this.countDownView = countDownView;
        this.group = group;
        this.overlay = overlay;
        this.recommendEntry = recommendEntry;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onClick(View v) {
        if (countDownView != null) {
            countDownView.cancel();
        }
        CountDownAddListener.playNext(delegate, group, overlay, recommendEntry, nextIndex);
    }
}
