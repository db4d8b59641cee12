/*
 * Shows a list of styled strings one at a time in a TextSwitcher. updateList cancels any pending
 * scroll, clears the children, rebuilds them through makeView, and picks the slide animations by
 * direction. It then shows the first item and resets position to 0. For lists of two or more
 * items, it posts an AutoScrollRunnable after scrollInterval ms and marks the view as scrolling.
 * The runnable receives this view, and the page listener is told about index 0 on every update.
 */
package com.youku.usercenter.widget;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import app.usercenter.header.AutoScrollRunnable;
import app.core.usercenter.ui.common.UcThemeHelper;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class UcHeadAutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Receives the index of the item now shown. updateList always reports 0.
     */
    public interface OnPageChangeListener{
        void onPageChanged(int position);
    }

    public Context context;
    public boolean isScrolling = false;
    public int position = 0;
    /**
     * Delay in milliseconds before the first scroll step is posted.
     */
    public int scrollInterval = 200;
    /**
     * Defaults to 0. makeView treats -1, or a disabled theme, as a request for the resource
     * colour.
     */
    public int color;

    public List<SpannableString> textList;
    public Handler handler;
    public Runnable scrollRunnable;
    public OnPageChangeListener listener;

    public UcHeadAutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    public void updateList(List<SpannableString> list, boolean repeated) {
        // A null or empty list returns immediately, leaving the current text, animations and any
        // pending scroll unchanged.
        if(isEmpty(list))
            return;

        this.textList = list;

        // 清除动画
        if(isScrolling) {
            isScrolling = false;
            if(handler != null)
                handler.removeCallbacks(scrollRunnable);
        }
        if(getCurrentView() != null)
            getCurrentView().clearAnimation();
        if(getNextView() != null)
            getNextView().clearAnimation();
        // Children must be removed first. setFactory adds two new views through makeView, and a
        // ViewSwitcher throws if asked to hold more than two.
        removeAllViews();

        setFactory(this);
        // repeated true uses the in and out animations. false swaps in the down variants, with the
        // in and out roles crossed.
        if(repeated) {
            setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.uc_in_animation));
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.uc_out_animation));
        } else {
            setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.uc_out_down_animation));
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.uc_in_down_animation));
        }
        handler = new Handler();
        scrollRunnable = new AutoScrollRunnable(this);

        if(!isEmpty(textList)) {
            position = 0;
            // isScrolling was cleared above, so only the list size decides here. A single-item
            // list shows its text with no scroll posted.
            if(!isScrolling && textList.size() > 1) {
                setCurrentText(textList.get(0));
                handler.postDelayed(scrollRunnable, scrollInterval);
                isScrolling = true;
            } else {
                setCurrentText(textList.get(0));
            }
            if(listener != null) {
                listener.onPageChanged(position);
            }
        }
    }

    @Override
    public View makeView() {
        YKTextView textView = new YKTextView(context);
        textView.setTypeface(FontUtils.getTypeface());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(R.dimen.resource_size_13));
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int textColor = color;
        // Uses the resource colour when theming is off or the stored colour is -1. Otherwise the
        // value from setColor is used.
        if (!UcThemeHelper.INSTANCE.isThemeEnabled() || textColor == -1) {
            textColor = getContext().getResources().getColor(R.color.ucenter_header_item_tv_color);
        }
        textView.setTextColor(textColor);
        return textView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setColor(int color){
        this.color = color;
    }

    public void setList(List<SpannableString> list) {
        // Always uses the repeated, upward animation pair.
        updateList(list, true);
    }

    public int getPosition() {
        return position;
    }

    public void setOnTextChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }
}
