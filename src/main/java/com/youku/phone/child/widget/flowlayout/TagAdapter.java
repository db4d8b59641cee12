package com.youku.phone.child.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a {@link TagFlowLayout}: its data list and the view made for each entry.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** The layout showing these tags; set by TagFlowLayout.setAdapter. */
    TagFlowLayout owner;
    private final java.util.Set<Integer> selectedPositions = new java.util.LinkedHashSet<>();

    /** Selects the tags at these positions (and only these), in the layout showing them. */
    public void setSelectedPositions(java.util.Set<Integer> positions) {
        selectedPositions.clear();
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
        if (owner != null) {
            owner.applySelection(selectedPositions);
        }
    }

    /** The positions last given to setSelectedPositions. */
    public java.util.Set<Integer> getSelectedPositions() {
        return new java.util.LinkedHashSet<>(selectedPositions);
    }

    /** The view of the tag at position, to be added to parent. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
