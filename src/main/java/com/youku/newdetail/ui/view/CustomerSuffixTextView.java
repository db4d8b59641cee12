/*
 * A text view that can append a custom suffix after its ellipsis once the text has been laid out.
 * Each setText schedules a check 10 ms later. If suffixEnabled is set, applySuffix runs at that
 * point, or SuffixLayoutTask is posted when no layout exists yet. applySuffix trims the visible
 * text one character at a time, re-laying it out after each cut, until the shortened text plus "…"
 * plus customerSuffix is shown without further truncation.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import app.modules.detail.view.widget.SuffixLayoutTask;

import app.core.resource.util.FontUtils;

import com.youku.resource.widget.YKTextView;

public class CustomerSuffixTextView extends YKTextView {

    public static final int DEFAULT_MODE = 0;
    private static final String SUFFIX = "\u2026";
    /**
     * This is appended after the ellipsis in applySuffix. It should be set before the delayed pass
     * runs.
     */
    public String customerSuffix;

    /**
     * This is only read inside the delayed runnable, so it must be set before setText is called to
     * affect that text.
     */
    public boolean suffixEnabled;

    public CustomerSuffixTextView(Context context) {
        super(context);
        setTypeface(FontUtils.getDefaultTypeface());
    }

    public CustomerSuffixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontUtils.getDefaultTypeface());
    }

    public void setCustomerSuffix(String customerSuffix) {
        this.customerSuffix = customerSuffix;
    }

    /** Shortens the ellipsized text one character at a time until the custom suffix fits. */
    public final void applySuffix(TextView.BufferType type) {
        Layout layout = getLayout();
        if (null == layout) {
            return;
        }

        String origin = String.valueOf(layout.getText());
        try {
            if (origin.contains("\u2026")) {
                // The text up to the first U+FEFF is treated as the visible part. A position of 0
                // counts as not found, so the whole text is used instead.
                int zeroWidthPosition = origin.indexOf("\uFEFF");
                String visibleText;
                if (zeroWidthPosition > 0) {
                    visibleText = origin.substring(0, zeroWidthPosition);
                } else {
                    visibleText = origin;
                }
                String lastOriginShow = "";
                String newText = visibleText;
                // The count of characters cut from the end of the visible text. It grows by one on
                // each pass.
                int removed = 1;
                // The loop ends when the laid-out visible text equals the text just set, meaning
                // nothing more was truncated. For example, with visible "abcde…" and suffix "X",
                // pass 1 sets "abcde…X". If that is still cut, pass 2 sets "abcd…X", and so on.
                while (!lastOriginShow.equals(newText)) {
                    newText = origin.subSequence(0, visibleText.length() - removed) + SUFFIX + customerSuffix;
                    // The call goes through super, so it skips this class's setText override and
                    // does not schedule another delayed pass.
                    super.setText(newText, type);
                    layout = getLayout();
                    if (null == layout) {
                        super.setText(origin, type);
                        return;
                    }
                    lastOriginShow = String.valueOf(layout.getText());
                    zeroWidthPosition = lastOriginShow.indexOf("\uFEFF");
                    if (zeroWidthPosition > 0) {
                        lastOriginShow = lastOriginShow.substring(0, zeroWidthPosition);
                    }
                    removed++;
                }
            }
        } catch (Throwable e) {
            // Any failure restores the original text. This includes the cut becoming longer than
            // the visible text, which makes subSequence throw.
            super.setText(origin, type);
        }

    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        super.setText(text, type);
        // The 10 ms delay gives the view a chance to lay out the new text before suffixEnabled and
        // the layout are checked.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CustomerSuffixTextView.this.suffixEnabled) {
                    Layout layout = CustomerSuffixTextView.this.getLayout();
                    if (null == layout) {
                        CustomerSuffixTextView.this.post(
                                new SuffixLayoutTask(CustomerSuffixTextView.this, type));
                    } else {
                        applySuffix(type);
                    }
                }
            }
        }, 10);
    }
}
