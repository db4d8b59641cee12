/*
 * Drives the seek gesture for a SingleRecommendView. While a drag is in progress, the owner's
 * seeking flag is set and the slider widget takes the place of the info and bottom widgets. Each
 * progress change becomes a fraction of the player's duration for the slider. Releasing the drag
 * clears the flag, restores the bottom widget, rebinds the bean and commits the seek. The stop
 * path acts only when seeking is set, so it has an effect only after onStartTrackingTouch has run.
 */
package app.hotvideo.recommend;

import android.view.View;
import android.widget.SeekBar;

import app.player.util.PlayerHelper;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoBottomWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoInfoWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoSliderSeekbarWidget;

public class RecommendSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The view whose widgets, player, bean and seeking flag this listener reads and writes.
     */
    public final SingleRecommendView owner;

    public RecommendSeekBarListener(SingleRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
        PlayerHelper.logMultiScreenTag("onUpdateSeekPos()");
        HotVideoSliderSeekbarWidget sliderWidget = owner.seekbarWidget;
        if (sliderWidget == null) {
            return;
        }
        // The position is divided by the player's duration to give a fraction: 30000 of 120000
        // gives 0.25. A duration that is not yet known is skipped, since the float division
        // would give Infinity, or NaN at position 0.
        if (owner.player.getDuration() <= 0) {
            return;
        }
        float percent = (float) position / owner.player.getDuration();
        sliderWidget.seekToPercent(percent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The seeking flag makes a repeated start call do nothing, so the widgets are swapped and
        // synced once per drag.
        if (!owner.seeking) {
            owner.seeking = true;
            DebugModule.showView(owner.seekbarWidget);
            HotVideoInfoWidget infoWidget = owner.infoWidget;
            HotVideoBottomWidget bottomWidget = owner.bottomWidget;
            DebugModule.hideView(infoWidget);
            DebugModule.hideView(bottomWidget);
            HotVideoSliderSeekbarWidget sliderWidget = owner.seekbarWidget;
            if (sliderWidget != null) {
                // Brings the slider to the player's current state before the user moves it.
                sliderWidget.syncSeekBarWithPlayer();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SingleRecommendView singleView = this.owner;
        // Only a drag that was started is finished, so a stray stop call leaves the widgets alone.
        if (singleView.seeking) {
            singleView.seeking = false;
            HotVideoSliderSeekbarWidget sliderWidget = singleView.seekbarWidget;
            View playView = singleView.playStateView;
            DebugModule.hideView(sliderWidget);
            DebugModule.hideView(playView);
            DebugModule.showView(singleView.bottomWidget);
            // Rebinding restores the info widget or the title and content views according to the
            // bean's show settings, because the start path hid the info widget.
            singleView.bindBean(singleView.bean);
            if (sliderWidget != null) {
                sliderWidget.commitSeek();
            }
        }
    }
}
