package com.youku.interact.ui.map.view;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import interact.map.ChapterViewContract;
import interact.map.view.ChapterListLayout;

/**
 * The chapter list of a linear film on the map page. Its RecyclerView comes from a ViewStub,
 * inflated the first time the list is shown; the map page presenter sets it up.
 */
public class ChapterListView implements ChapterViewContract {
    public final ViewStub viewStub;
    public final ChapterListLayout.Margins margins;
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    /** Text colour of the chapters not being shown. */
    public int unselectedColor;

    public ChapterListView(ViewStub viewStub, ChapterListLayout.Margins margins) {
        this.viewStub = viewStub;
        this.margins = margins;
    }

    @Override
    public void hide() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
