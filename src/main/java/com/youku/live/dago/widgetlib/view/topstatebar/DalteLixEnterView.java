/*
 * A clickable entry row, inflated from XML, that opens a panel. After inflation it finds its icon,
 * title and arrow children and sends clicks on the row and on the title to one shared handler.
 * That handler treats the listener set through setClickListener as a LiveTopBarWidget, creates the
 * widget's DagoDalteLixPanel on first use, and opens it with the widget's renderer.
 */
package com.youku.live.dago.widgetlib.view.topstatebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.multilook2.LiveTopBarWidget;
import app.live.util.DimensionUtils;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.module.DagoDalteLixPanel;
import com.youku.live.livesdk.wkit.view.LiveUrlImageView;

public class DalteLixEnterView extends LinearLayout {

    public LiveUrlImageView iconView;
    public TextView titleView;
    public LiveUrlImageView arrowView;
    public TopStateBarView.OnEventListener clickListener;

    public DalteLixEnterView(Context context) {
        this(context, null);
    }

    public DalteLixEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DalteLixEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.more_live_icon);
        titleView = findViewById(R.id.more_live_title);
        arrowView = findViewById(R.id.more_live_arrow);

        // The title may be missing from the layout, so it is wired only when found, while the row
        // itself is always wired.
        if (titleView != null) {
            titleView.setOnClickListener(clickHandler);
        }
        setOnClickListener(clickHandler);
    }

    public View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // This cast assumes the listener is a LiveTopBarWidget, and any other
                // OnEventListener implementation throws ClassCastException here.
                LiveTopBarWidget plugin = (LiveTopBarWidget) clickListener;
                // 打开更多直播面板，面板按需创建
                if (!DimensionUtils.shouldIgnoreClick()) {
                    // The panel is stored on the widget and reused, so later clicks reopen the
                    // same instance.
                    if (plugin.morePanel == null) {
                        plugin.morePanel = new DagoDalteLixPanel();
                    }
                    plugin.morePanel.openPanel(plugin.renderer);
                }
            }
        }
    };

    /**
     * Until this is called, clicks do nothing.
     */
    public void setClickListener(TopStateBarView.OnEventListener clickListener) {
        this.clickListener = clickListener;
    }
}
