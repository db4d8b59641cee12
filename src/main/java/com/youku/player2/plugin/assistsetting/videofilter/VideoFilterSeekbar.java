package com.youku.player2.plugin.assistsetting.videofilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The filter strength slider, 0 to 100. Changes made by the user go to the progress listener.
 */
public class VideoFilterSeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public interface OnProgressChangedListener {
        /** progress is 0-100; extra is 1 when the user moved the slider, 0 otherwise. */
        void onProgressChanged(int progress, int extra);
    }

    public OnProgressChangedListener progressListener;

    public VideoFilterSeekbar(Context context) {
        this(context, null);
    }

    public VideoFilterSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && progressListener != null) {
            progressListener.onProgressChanged(progress, 1);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
