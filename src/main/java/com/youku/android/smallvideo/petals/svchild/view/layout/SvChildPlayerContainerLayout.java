/*
 * Frames the child player and reacts to engine callbacks by toggling a progress bar found among
 * its inflated children. progressBar is assigned only in onFinishInflate, so the buffering
 * callbacks expect the view to have been inflated from XML holding R.id.plugin_small_progressbar.
 * Reset and idle events are ignored.
 */
package com.youku.android.smallvideo.petals.svchild.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import lib.core.feed.video.player.plugin.engine.ChatActionListener;
import app.player.pip.SmallVideoPlayer;
import app.feed.util2.DisplayUtils;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;

public class SvChildPlayerContainerLayout extends FrameLayout implements ChatActionListener {

    /**
     * Null until onFinishInflate runs, and still null afterwards if the id is missing from the
     * children.
     */
    public View progressBar;

    public SvChildPlayerContainerLayout(Context context) {
        super(context);
    }

    public SvChildPlayerContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvChildPlayerContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SvChildPlayerContainerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onEngineReset(SmallVideoPlayer engine) {

    }

    @Override
    public void onEngineIdle(SmallVideoPlayer engine) {

    }

    /**
     * Each buffering callback sets a fixed visibility, so repeated calls have no extra effect and
     * the latest event decides.
     */
    @Override
    public void onBufferingStart(SmallVideoPlayer engine) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBufferingEnd(SmallVideoPlayer engine) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // A 14 dp padding, converted to pixels, is applied once after inflation, before the child
        // lookup.
        ViewUtils.applyPadding(this, DisplayUtils.dpToPx(14));

        progressBar = findViewById(R.id.plugin_small_progressbar);
    }
}
