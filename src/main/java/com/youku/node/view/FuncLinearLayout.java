/*
 * Tracks the children added to this layout that implement EditableItemView, so that
 * setChildrenSelected can set the highlighted state on all of them in one call. removeAllViews
 * empties that list along with the views.
 */
package com.youku.node.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.node.view.contract.EditableItemView;

import java.util.ArrayList;
import java.util.List;

public class FuncLinearLayout extends LinearLayout {

    /**
     * Created lazily on the first editable child, so it stays null until one is added.
     */
    public List<EditableItemView> children;

    public FuncLinearLayout(Context context) {
        super(context);
    }

    public void setChildrenSelected(boolean selected) {
        if (children != null && children.size() > 0) {
            for (EditableItemView child : children) {
                child.setHighlighted(selected);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Other view types are laid out as usual but never highlighted.
        if (child instanceof EditableItemView) {
            if (children == null) {
                children = new ArrayList<>(4);
            }
            children.add((EditableItemView) child);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Without clearing, later highlight calls would reach views no longer in the layout.
        if (null != children) {
            children.clear();
        }
    }
}
