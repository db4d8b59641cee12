package com.youku.comment.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A comment text that shows at most its collapsed line count (ending in "...") and the whole text
 * once tapped; a second tap folds it again. The owner may follow the changes through an
 * {@link ExpandCallback}.
 */
public class ExpandableTextView extends TextView {

    /** Told when the text unfolds or folds again; both steps default to doing nothing. */
    public interface ExpandCallback {
        default void onExpand(ExpandableTextView view) {
        }

        default void onCollapse(ExpandableTextView view) {
        }
    }

    public ExpandCallback expandCallback;
    /** The width of the parent the text is laid out in, 0 while unknown. */
    public int parentWidth;
    /** Whether the whole text shows. */
    public boolean expanded;
    /** The line count of the folded text. */
    public int collapsedLines = 2;
    /** The full text (the "close" text shown folded). */
    public CharSequence closeText;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setMaxLines(int maxLines) {
        if (!expanded) {
            collapsedLines = maxLines;
        }
        super.setMaxLines(maxLines);
    }

    /** Shows the text folded to the collapsed line count. */
    public void setCloseText(CharSequence text) {
        this.closeText = text;
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        super.setMaxLines(collapsedLines);
        setText(text);
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        super.setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        if (expandCallback != null) {
            expandCallback.onExpand(this);
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        super.setMaxLines(collapsedLines);
        if (expandCallback != null) {
            expandCallback.onCollapse(this);
        }
    }

    @Override
    public boolean performClick() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
        return super.performClick();
    }
}
