package com.youku.uikit.player.audio.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A comment's voice clip: shows its length ("12\"") and plays or stops the audio url on a click.
 * Only one clip plays at a time: starting one stops the one playing before.
 */
public class AudioPlayView extends LinearLayout implements View.OnClickListener {
    public static AudioPlayView playing;

    public TextView lengthTv;
    public String url;
    public MediaPlayer player;

    public AudioPlayView(Context context) {
        this(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        lengthTv = new TextView(context);
        lengthTv.setTextColor(0xffffffff);
        addView(lengthTv);
        setOnClickListener(this);
    }

    /** Shows the clip of url; length is its duration in seconds (a number or a numeric string). */
    public void bindAudio(String url, Object length) {
        if (!TextUtils.equals(this.url, url)) {
            stop();
        }
        this.url = url;
        long seconds = 0;
        if (length instanceof Number) {
            seconds = ((Number) length).longValue();
        } else if (length != null) {
            try {
                seconds = (long) Double.parseDouble(String.valueOf(length).trim());
            } catch (NumberFormatException e) {
                seconds = 0;
            }
        }
        lengthTv.setText(seconds + "\"");
    }

    public boolean isPlaying() {
        return player != null;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying()) {
            stop();
        } else {
            play();
        }
    }

    public void play() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (playing != null && playing != this) {
            playing.stop();
        }
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mp.setDataSource(url);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer m) {
                    if (player == m) {
                        m.start();
                    }
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer m) {
                    stop();
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer m, int what, int extra) {
                    stop();
                    return true;
                }
            });
            player = mp;
            playing = this;
            setSelected(true);
            mp.prepareAsync();
        } catch (Exception e) {
            mp.release();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        if (playing == this) {
            playing = null;
        }
        setSelected(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
