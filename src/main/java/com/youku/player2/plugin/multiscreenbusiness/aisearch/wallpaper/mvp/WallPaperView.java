/*
 * Item view for the wallpaper row: after XML inflation it caches the RecyclerView that holds the
 * tiles, exposes it through getRecyclerView, and returns itself as the ItemView2 view.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;

public class WallPaperView extends ConstraintLayout implements ItemView2 {
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public RecyclerView recyclerView;


    public WallPaperView(Context context) {
        super(context);
        this.context = context;
    }

    public WallPaperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * The lookup runs only once inflation is done; before that getRecyclerView returns null, so an
     * adapter can be attached only afterwards.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = (RecyclerView) findViewById(R.id.wallpager_list);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public View getView() {
        return this;
    }
}
