package com.youku.phone.child.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags made by a {@link TagAdapter}. Tapping a tag tells the click
 * listener; with a selection limit set, it also selects or unselects the tag (its view's
 * selected state), at most that many at a time: with a limit of 1 a tap moves the selection.
 */
public class TagFlowLayout extends FlowLayout {

    /** Hears taps on tags; answers whether it consumed the tap. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Hears changes of the selection made by taps: the selected positions after the tap. */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private OnSelectListener onSelectListener;
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    /** 0: tags are not selectable; less than 0: no limit. */
    private int maxSelectCount = 0;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
        while (count >= 0 && selected.size() > count) {
            Integer first = selected.iterator().next();
            setTagSelected(first, false);
        }
    }

    /** The positions of the selected tags, in the order they were selected. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(selected);
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(v, position);
                }
            });
            addView(tagView);
        }
        adapter.owner = this;
        applySelection(adapter.getSelectedPositions());
    }

    /** Selects exactly the tags at these positions (positions outside the tags are skipped). */
    void applySelection(Set<Integer> positions) {
        for (Integer old : new LinkedHashSet<>(selected)) {
            setTagSelected(old, false);
        }
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                setTagSelected(position, true);
            }
        }
    }

    private void onTagTapped(View view, int position) {
        if (maxSelectCount != 0) {
            if (selected.contains(position)) {
                setTagSelected(position, false);
            } else if (maxSelectCount == 1) {
                for (Integer old : new LinkedHashSet<>(selected)) {
                    setTagSelected(old, false);
                }
                setTagSelected(position, true);
            } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
                setTagSelected(position, true);
            }
            if (onSelectListener != null) {
                onSelectListener.onSelected(getSelectedList());
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }

    private void setTagSelected(int position, boolean select) {
        if (select) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        View child = position < getChildCount() ? getChildAt(position) : null;
        if (child != null) {
            child.setSelected(select);
        }
    }
}
