package com.youku.personchannel.card.header.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The personal page header's description: shown in COLLAPSED_LINES lines while it is longer,
 * whole once expanded. A tap goes to the content click listener when one is set; otherwise it
 * expands or collapses the text and tells the expand listener.
 */
public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    public static final int COLLAPSED_LINES = 2;

    /** Told of a tap on the text. */
    public interface ContentClickListener {
        void onContentClick(View v);
    }

    /** Told when a tap expanded (true) or collapsed (false) the text. */
    public interface OnExpandOrContractClickListener {
        void onExpandOrContract(boolean expanded);
    }

    /** Told once new text is laid out: whether it is longer than the collapsed lines. */
    public interface OnSetContentCompleteListener {
        void onSetContentComplete(boolean collapsible);
    }

    public ContentClickListener contentClickListener;
    public OnExpandOrContractClickListener expandOrContractClickListener;
    public OnSetContentCompleteListener contentCompleteListener;
    public boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public void setContentClickListener(ContentClickListener listener) {
        this.contentClickListener = listener;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.expandOrContractClickListener = listener;
    }

    public void setOnSetContentCompleteListener(OnSetContentCompleteListener listener) {
        this.contentCompleteListener = listener;
    }

    /** Shows the text collapsed; the complete listener hears once it is laid out. */
    public void setContent(String content) {
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(content);
        post(new Runnable() {
            @Override
            public void run() {
                if (contentCompleteListener != null) {
                    contentCompleteListener.onSetContentComplete(isCollapsible());
                }
            }
        });
    }

    /** The text takes more than the collapsed lines. */
    public boolean isCollapsible() {
        android.text.Layout layout = getLayout();
        return layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    @Override
    public void onClick(View v) {
        if (contentClickListener != null) {
            contentClickListener.onContentClick(v);
            return;
        }
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (expandOrContractClickListener != null) {
            expandOrContractClickListener.onExpandOrContract(expanded);
        }
    }
}
