package com.youku.resource.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

import app.ui.effects.AutoScrollTask;

/** A one-line text that shows the texts of a list in turn, sliding each in from below. */
public class YKAutoScrollTextView extends TextSwitcher {
    /** Told which text is now shown. */
    public interface OnTextChangeListener {
        void onTextChange(int index);

        default void onTextChanged(int index) {
            onTextChange(index);
        }
    }

    public List<SpannableString> textList;
    public int currentIndex;
    public OnTextChangeListener listener;
    public long interval = 3000L;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable scrollTask = new AutoScrollTask(this);

    public YKAutoScrollTextView(Context context) {
        this(context, null);
    }

    public YKAutoScrollTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(context);
                view.setSingleLine();
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setGravity(Gravity.CENTER_VERTICAL);
                return view;
            }
        });
        long duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(duration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(duration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the list from the given index on; call {@link #startScroll()} to start turning. */
    public void setTextList(List<SpannableString> texts, int index) {
        handler.removeCallbacks(scrollTask);
        textList = texts;
        if (isEmpty(texts)) {
            setCurrentText("");
            return;
        }
        currentIndex = index >= 0 && index < texts.size() ? index : 0;
        setCurrentText(texts.get(currentIndex));
        if (listener != null) {
            listener.onTextChange(currentIndex);
        }
    }

    public void startScroll() {
        handler.removeCallbacks(scrollTask);
        if (textList != null && textList.size() > 1) {
            handler.postDelayed(scrollTask, interval);
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollTask);
    }

    /** The index of the text now shown. */
    public int getPosition() {
        return currentIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }
}
