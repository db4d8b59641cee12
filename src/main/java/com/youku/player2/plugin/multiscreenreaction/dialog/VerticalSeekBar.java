package com.youku.player2.plugin.multiscreenreaction.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reaction panel's vertical volume slider: the hot-video slider with its colours given as
 * fields (the fill runs from bottomColor up to topColor over a track of backgroundColor), and a
 * listener told the progress (0 to 100) while the user drags.
 */
public class VerticalSeekBar extends com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar {

    /** Hears the progress (0 to 100) while the user drags and when the drag ends. */
    public interface OnSlideChangeListener {
        void updateVolume(float progress);
    }

    public int topColor = 0xFFFFFFFF;
    public int centerColor = 0xFFFFFFFF;
    public int bottomColor = 0xFFFFFFFF;
    public int backgroundColor = 0x33FFFFFF;
    /** The fill's colours from top to bottom; when set, they replace topColor and bottomColor. */
    public int[] gradientColors;

    private int appliedTop;
    private int appliedBottom;
    private int appliedBackground;
    private boolean applied;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideChangeListener(final OnSlideChangeListener listener) {
        super.setOnSlideChangeListener(listener == null ? null
                : new com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.VerticalSeekBar.OnSlideChangeListener() {
                    @Override
                    public void onSlideStop(View slider, float progress) {
                        listener.updateVolume(progress);
                    }

                    @Override
                    public void onSlideChange(View slider, float progress) {
                        listener.updateVolume(progress);
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = gradientColors != null && gradientColors.length > 0 ? gradientColors[0] : topColor;
        int bottom = gradientColors != null && gradientColors.length > 1
                ? gradientColors[gradientColors.length - 1] : bottomColor;
        // Colours are handed on only when they changed, since doing so asks for another draw.
        if (!applied || top != appliedTop || bottom != appliedBottom || backgroundColor != appliedBackground) {
            applied = true;
            appliedTop = top;
            appliedBottom = bottom;
            appliedBackground = backgroundColor;
            setGradientColors(bottom, top, backgroundColor, backgroundColor, 0);
        }
        super.onDraw(canvas);
    }
}
