package com.youku.personchannel.card.header.drawer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.personal.page.card.drawer.list.DrawerItemDecoration;
import app.core.personal.page.card.drawer.list.DrawerLayoutManager;

import com.youku.personchannel.card.header.drawer.list.PcChannelDrawerAdapter;

/**
 * The header drawer of the accounts recommended after a follow: a title over a list; the header
 * gives the list its layout manager, decoration and adapter once.
 */
public class RecommendHeaderView extends LinearLayout {
    public final Context hostContext;
    /** The title's row, padded to the page's margin. */
    public final FrameLayout title;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public DrawerLayoutManager layoutManager;
    public DrawerItemDecoration itemDecoration;
    public PcChannelDrawerAdapter adapter;

    public RecommendHeaderView(Context context) {
        super(context);
        hostContext = context;
        setOrientation(VERTICAL);
        title = new FrameLayout(context);
        titleView = new TextView(context);
        title.addView(titleView);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
