/*
 * Truncates a TextView's text to a fixed number of lines with an ellipsis, doing the cut during
 * measurement. applyText stores the text (through the emoji manager or plain setText), installs a
 * shared link movement method and raises a pending flag. The next onMeasure with a positive
 * max-line limit clears that flag and measures with unlimited lines. If the text is too long, it
 * picks a cut point near the end of the last allowed line and replaces the text with the shortened
 * text plus dots placed according to getEllipsize(). Callers must set textMaxLines before
 * measurement for any truncation to happen.
 */
package com.youku.planet.postcard.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.emoji.bag.EmojiBagManager;
import app.ui.text.TapLinkMovementMethod;

public class PostCardTextView extends TextView {

    /**
     * Raised by every applyText call and consumed by the first onMeasure that truncates, so each
     * new text is cut at most once.
     */
    public boolean truncatePending = false;
    public int textMaxLines = 0;
    /**
     * When positive, this is used as the full line count instead of laying the text out again;
     * when zero, the count comes from a StaticLayout or the TextView itself.
     */
    public int textLineCount = 0;

    public PostCardTextView(Context context) {
        this(context, null);
    }

    public PostCardTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCardTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextLineCount(int textLineCount) {
        this.textLineCount = textLineCount;
    }

    public void setTextMaxLines(int textMaxLines) {
        this.textMaxLines = textMaxLines;
    }

    public void applyText(final CharSequence charSequence,
                           final boolean enableEmoji, final View.OnLongClickListener clickListener) {
        CharSequence sequence = charSequence;
        if (sequence == null) {
            sequence = "";
        }
        truncatePending = true;
        try {
            // A transparent highlight hides the colour drawn behind a pressed link; only this one
            // exception from the call is swallowed.
            setHighlightColor(getResources().getColor(android.R.color.transparent));
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        if (enableEmoji) {
            EmojiBagManager.getInstance().setEmojiText(this, sequence, -1, null);
        } else {
            setText(sequence);
        }
        // 共享的单例 MovementMethod，首次使用时创建
        if (TapLinkMovementMethod.instance == null) {
            TapLinkMovementMethod.instance = new TapLinkMovementMethod();
        }
        setMovementMethod(TapLinkMovementMethod.instance);
        if (null != clickListener) {
            // The wrapper re-checks the captured listener and returns its result, so a long press
            // counts as handled only when the caller's listener says so.
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return clickListener != null && clickListener.onLongClick(v);
                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No truncation happens for text that is already processed, for a GONE view, or when no
        // positive line limit was set.
        if (!truncatePending || getVisibility() == GONE || textMaxLines <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The flag is cleared before setText below, so the extra layout pass that setText triggers
        // measures normally instead of truncating again.
        truncatePending = false;
        //连续截断,需要先恢复到无限
        setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int diff = widthSize - getPaddingLeft() - getPaddingRight();
        int originLineCount;
        // The wider of the spec width without padding and the current width is used, so a spec of
        // size 0 still works once the view has been laid out.
        diff = Math.max(diff, getWidth());
        if (textLineCount > 0) {
            originLineCount = textLineCount;
        } else {
            //通过TextView自己算算有几行
            if (diff > 0) {
                //正常的widthSize
                StaticLayout staticLayout = new StaticLayout(getText(), getPaint(), diff, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                originLineCount = staticLayout.getLineCount();
            } else {
                originLineCount = getLineCount();
            }
        }
        // When the text fits, max lines stay at Integer.MAX_VALUE from above and the text is left
        // whole.
        if (originLineCount <= textMaxLines) {
            return;
        }
        int lineEnd;
        try {
            // The index just past the last allowed line; a value below 3 leaves too little room
            // for the tail cut, so the text is only clamped by max lines.
            lineEnd = getLayout().getLineEnd(textMaxLines - 1);
            if (lineEnd < 3) {
                setMaxLines(textMaxLines);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setMaxLines(textMaxLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        CharSequence text = getText();
        int enterEnd;
        try {
            String substring = text.toString();
            // The byte count of the last three characters sets how much is cut: "abc" is 3 bytes,
            // so 3 characters go; three CJK characters are 9 bytes, so only 2 go. Text shorter
            // than six characters throws on the second substring and falls back to clamping.
            String sub = substring.substring(lineEnd - 3, lineEnd);
            byte[] bytes = sub.getBytes("utf-8");
            int tailLength = 3;
            if (bytes.length >= 7) { // 末行的末尾部分是个四字节字符或大于三字节的表情，中文字符按3字节算
                tailLength = 2; //保证最后一个字符前的角标正确即可
            }
            int byteEnter = 6;
            String byteSub = substring.substring(lineEnd - byteEnter, lineEnd);
            // 末尾若有表情占位符 "[" ，从占位符处截断
            int placeHolderIdx = byteSub.lastIndexOf("[");
            if (placeHolderIdx >= 0) {
                enterEnd = lineEnd - (byteEnter - placeHolderIdx);
            } else {
                enterEnd = lineEnd - tailLength;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setMaxLines(textMaxLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        CharSequence subSequence;
        String dots = "...";
        try {
            subSequence = text.subSequence(0, enterEnd);
        } catch (Exception e) {
            // If the cut fails, the whole text is kept with no dots and is clamped by max lines
            // alone.
            subSequence = getText();
            dots = "";
        }
        TextUtils.TruncateAt truncateAt = getEllipsize();
        if (truncateAt == TextUtils.TruncateAt.START) {
            setText(dots);
            append(subSequence);
        } else if (truncateAt == TextUtils.TruncateAt.MIDDLE) {
            // For MIDDLE, the already shortened text is split at half its length and the dots go
            // between the halves, so the tail removed above stays removed.
            int mid = subSequence.length() / 2;
            CharSequence pre = subSequence.subSequence(0, mid);
            CharSequence post = subSequence.subSequence(mid, subSequence.length());
            setText(pre);
            append(dots);
            append(post);
        } else {
            setText(subSequence);
            append(dots);
        }
        // The limit is applied last, and the view is measured again so its size matches the
        // replaced text.
        setMaxLines(textMaxLines);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSpanText(CharSequence span) {
        applyText(span, true, null);
    }

    public void setSpanTextNotEmoji(final CharSequence span) {
        applyText(span, false, null);
    }
}
