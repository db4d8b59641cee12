/*
 * Section listing official cast devices. update, once bound is true, shows either the device list
 * or an empty layout and sets the section background. The empty state is reported to stats once
 * per stretch of empty updates. The official-device background and dividers show only when
 * PlayerUtils.hasOnlineCloudDevOnly(clients, devs) is false.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cast.state.CastStatsReporter;
import youku.player.util.PlayerUtils;
import app.daldalio.adapter.DaldalioDividerDecoration;
import app.daldalio.adapter.DaldalioDeviceAdapter;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

import java.util.List;

public class DevOfficialView extends LinearLayout {
//region member

    public TextView titleView;
    public RecyclerView recyclerView;
    public DaldalioDeviceAdapter adapter;
    public LinearLayout backgroundLayout;
    public FrameLayout emptyLayout;
    public View topDivider;
    public View bottomDivider;
    /** The guide shown when no official device is found; the list is expanded. */
    public TextView noOfficialDevGuide;
    public boolean expanded;

    /**
     * True while an empty state has already been reported; reset by any non-empty update.
     */
    public boolean guideShown;
    public boolean initialized;
    public boolean bound;

    public DaldalioFragment fragment;

//endregion

//region lifecycle

    public DevOfficialView(Context context) {
        super(context);
        // Without this a LinearLayout would skip onDraw.
        setWillNotDraw(false);
    }

    public DevOfficialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public DevOfficialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

//endregion

//region public

    public void update(List clients, List devs) {
        if (!this.bound) {
            return;
        }

        if (clients.size() > 0) {
            guideShown = false;
            recyclerView.setVisibility(VISIBLE);
            // Any existing decoration, of whatever kind, prevents adding the divider, so it is
            // added at most once.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DaldalioDividerDecoration(false));
            }
            emptyLayout.setVisibility(GONE);
            adapter.clients = clients;
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
            // Example: client counts 0, 0, 3, 0 across four updates send the guide event twice, on
            // the first and last updates.
            if (!guideShown) {
                guideShown = true;
                CastStatsReporter.getInstance().track(false, "kumiaoguide", "1");
            }
        }
        if (!PlayerUtils.hasOnlineCloudDevOnly(clients, devs)) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.official_dev_bg));
            topDivider.setVisibility(VISIBLE);
            bottomDivider.setVisibility(VISIBLE);
        } else {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.daldalio_item_bg_noraml));
            // INVISIBLE keeps the dividers' space, so the section height does not change between
            // backgrounds.
            topDivider.setVisibility(INVISIBLE);
            bottomDivider.setVisibility(INVISIBLE);
        }
    }

//endregion

//region internal

//endregion

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!initialized) {
            initialized = true;
        }
    }
}
