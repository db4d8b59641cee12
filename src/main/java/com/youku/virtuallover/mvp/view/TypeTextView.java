package com.youku.virtuallover.mvp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import elralor.story.play.TypeStartRunnable;

/**
 * A text view that types its text out one character at a time, typeDelay ms apart, and tells its
 * listener when typing starts and when the whole text is shown.
 */
public class TypeTextView extends TextView {
    /** Milliseconds between two typed characters unless a caller sets typeDelay. */
    public static final int DEFAULT_TYPE_DELAY = 80;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnTypeViewListener {
        void onTypeStart();

        void onTypeFinished();
    }

    public String fullText = "";
    public int typeDelay = DEFAULT_TYPE_DELAY;
    public OnTypeViewListener onTypeViewListener;
    /** The number of characters of fullText shown so far. */
    public int typedLength;
    private Runnable pendingStart;

    /** Shows one more character; when the text is complete, tells the listener. */
    public final Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            String text = fullText == null ? "" : fullText;
            if (typedLength < text.length()) {
                typedLength++;
                setText(text.substring(0, typedLength));
                handler.postDelayed(this, typeDelay);
            } else if (onTypeViewListener != null) {
                onTypeViewListener.onTypeFinished();
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTypeViewListener(OnTypeViewListener listener) {
        this.onTypeViewListener = listener;
    }

    /** Types text from its first character, replacing what is shown. */
    public void typeText(String text) {
        cancelTyping();
        typedLength = 0;
        pendingStart = new TypeStartRunnable(this, text, typeDelay);
        handler.post(pendingStart);
    }

    /** Stops the typing at the character reached. */
    public void stopTypeTimer() {
        handler.removeCallbacks(typeRunnable);
    }

    /** Drops a typing run that was asked for but has not started yet. */
    public void cancelTyping() {
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
    }
}
