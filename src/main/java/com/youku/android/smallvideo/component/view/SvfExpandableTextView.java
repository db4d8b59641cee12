package com.youku.android.smallvideo.component.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.comment.base.widget.ExpandableTextView;

/**
 * The title of a small-video card: folded it shows at most its collapsed lines within
 * {@link #unExpandTitleMaxWidth}; a tap unfolds the whole text at full width, a second tap folds it
 * again. The owner follows the changes through an {@link ExpandListener}.
 */
public class SvfExpandableTextView extends ExpandableTextView {

    /** Told when the title unfolds or folds again; both steps default to doing nothing. */
    public interface ExpandListener {
        default void onExpand(SvfExpandableTextView view) {
        }

        default void onCollapse(SvfExpandableTextView view) {
        }
    }

    public ExpandListener expandListener;
    /** The widest the folded title may be, in px; 0 for no limit. */
    public int unExpandTitleMaxWidth;

    public SvfExpandableTextView(Context context) {
        super(context);
    }

    public SvfExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvfExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!expanded && unExpandTitleMaxWidth > 0) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > unExpandTitleMaxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(unExpandTitleMaxWidth, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void expand() {
        boolean wasExpanded = expanded;
        super.expand();
        if (!wasExpanded) {
            requestLayout();
            if (expandListener != null) {
                expandListener.onExpand(this);
            }
        }
    }

    @Override
    public void collapse() {
        boolean wasExpanded = expanded;
        super.collapse();
        if (wasExpanded) {
            requestLayout();
            if (expandListener != null) {
                expandListener.onCollapse(this);
            }
        }
    }
}
