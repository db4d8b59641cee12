package com.youku.live.dago.widgetlib.module;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import app.player.plugin.impl.ParamStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.widgetlib.view.morelive.bean.MoreLiveTrustEntity;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.model.mtop.data.livefullinfo.SimpleWidgetDTO;
import com.youku.live.widgets.protocol.Orientation;

import daltelix.list.DalteLixListView;

/**
 * The "more live" (DalteLix) panel of the room's top bar: a dialog over the room, at the bottom in
 * portrait and at the right side in landscape. The top bar's entry keeps one panel and reopens it
 * on every tap; a rotation closes it. It shows the room list (DalteLixListView) of the room's
 * "zalbeZo" widget, whose trustData (from the livefullinfo data) names the live groups.
 */
public class DagoDalteLixPanel {

    public Dialog dialog;
    public FrameLayout contentView;
    public long roomId;
    public DalteLixListView listView;

    /** Opens the panel over the host's room; an open panel is shown again, not stacked. */
    public void openPanel(PluginHost host) {
        if (host == null || host.getContext() == null) {
            return;
        }
        Context context = host.getContext();
        WidgetOptions options = host.getOptions();
        String liveId = options instanceof ParamStore ? ((ParamStore) options).getString("liveid", "") : "";
        try {
            roomId = Long.parseLong(liveId);
        } catch (NumberFormatException e) {
            roomId = 0;
        }
        boolean landscape = host.getOrientation() == Orientation.ORIENTATION_LANDSCAPE;

        if (dialog == null || contentView == null || contentView.getContext() != context) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            contentView = new FrameLayout(context);
            contentView.setBackgroundColor(Color.parseColor("#E6141414"));
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
        }
        // A new list for every open, so it loads the current room's first page.
        contentView.removeAllViews();
        listView = new DalteLixListView(context, roomId, findTrustEntity(host));
        listView.setOnReturnClickListener(new DalteLixListView.OnReturnClickListener() {
            @Override
            public void onReturnClick() {
                close();
            }
        });
        contentView.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            if (landscape) {
                // Right-side panel, 375 dp wide (at most the screen).
                lp.gravity = Gravity.END;
                lp.width = Math.min(screenWidth, (int) (375 * context.getResources().getDisplayMetrics().density));
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Bottom sheet over the lower 60% of the screen.
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = (int) (screenHeight * 0.6f);
            }
            window.setAttributes(lp);
        }
        contentView.setVisibility(View.VISIBLE);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Closes the panel when it is open; it can be opened again with openPanel. */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** trustData of the "zalbeZo" widget in the room's full info, or null when there is none. */
    public static MoreLiveTrustEntity findTrustEntity(PluginHost host) {
        Object data = host.getData("mtop.youku.live.com.livefullinfo");
        if (!(data instanceof LiveFullInfoData) || ((LiveFullInfoData) data).widgets == null
                || ((LiveFullInfoData) data).widgets.widgetList == null) {
            return null;
        }
        for (SimpleWidgetDTO widget : ((LiveFullInfoData) data).widgets.widgetList) {
            if (widget != null && "zalbeZo".equals(widget.name) && widget.trustData instanceof JSONObject) {
                return JSON.toJavaObject(widget.trustData, MoreLiveTrustEntity.class);
            }
        }
        return null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
