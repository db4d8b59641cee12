package com.youku.newdetail.cms.card.floatselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.cms.floatselect.ui.FloatSelectBarController;
import app.detail.cms.floatselect.ui.FloatSelectViewCallback;

/**
 * The floating select bar over the player: a horizontal row of the recommend list's tabs. The bar
 * controller fills the adapter and gets the taps.
 */
public class DetailFloatSelectView extends FrameLayout {
    public final Context context;
    public final RecyclerView container;
    public final DetailFloatSelectAdapter adapter;
    public FloatSelectBarController controller;

    public DetailFloatSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = new RecyclerView(context);
        container.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new DetailFloatSelectAdapter(new FloatSelectViewCallback(this));
        container.setAdapter(adapter);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPresenter(FloatSelectBarController controller) {
        this.controller = controller;
    }
}
