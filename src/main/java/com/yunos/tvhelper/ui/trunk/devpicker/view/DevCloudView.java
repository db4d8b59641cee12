/*
 * Section listing cloud cast devices: update shows either the device list with its arrow and
 * footer or the no-device layout, and switches the section background between two drawables.
 * Nothing happens until bound is true, and update dereferences the view fields and adapter, so
 * those must be assigned first. scanClickListener starts a cloud scan from the hosting Activity
 * and reports the click.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cast.state.CastStatsReporter;
import youku.player.util.PlayerUtils;
import app.daldalio.adapter.DaldalioDividerDecoration;
import app.daldalio.adapter.DaldalioDeviceAdapter;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.ui.trunk.daldalio.util.CloudCastScanHelper;

import java.util.List;

public class DevCloudView extends LinearLayout {
//region member

    public TextView titleView;
    public TextView descView;
    public ImageView arrowIcon;
    public RecyclerView recyclerView;
    public DaldalioDeviceAdapter adapter;
    public LinearLayout noDevLayout;
    public LinearLayout footerLayout;
    public LinearLayout backgroundLayout;
    public View topDivider;
    public View bottomDivider;
    /** The scan button, the add button with its divider, and the two guide icons of the section. */
    public LinearLayout cloudScanLayout;
    public LinearLayout cloudAddLayout;
    public ImageView addDivider;
    public TextView guideIcon1;
    public TextView guideIcon2;

    public boolean initialized;
    /**
     * Gate for update; while false, calls are ignored.
     */
    public boolean bound;

    public DaldalioFragment fragment;

//endregion

//region lifecycle

    {
        setWillNotDraw(false);
    }

    public DevCloudView(Context context) {
        super(context);
    }

    public DevCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//endregion

//region public

    public void update(List devs, List clients) {
        if (!this.bound) {
            return;
        }

        // A non-empty client list replaces the adapter's list and refreshes it in full; an empty
        // one hides the list, arrow and footer.
        if (clients.size() > 0) {
            noDevLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // Checked on every update so the divider decoration is added once rather than stacking
            // on each call.
            if (!hasDividerDecoration()) {
                recyclerView.addItemDecoration(new DaldalioDividerDecoration(false));
            }
            adapter.clients = clients;
            adapter.notifyDataSetChanged();
            arrowIcon.setVisibility(VISIBLE);
            footerLayout.setVisibility(VISIBLE);
        } else {
            noDevLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
            arrowIcon.setVisibility(GONE);
            footerLayout.setVisibility(GONE);
        }
        // When PlayerUtils.hasOnlineCloudDevOnly(devs, clients) holds, the section takes the
        // official-device background with both dividers visible; otherwise it takes the normal
        // item background, with dividers kept INVISIBLE so they still hold their space.
        if (PlayerUtils.hasOnlineCloudDevOnly(devs, clients)) {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.official_dev_bg));
            topDivider.setVisibility(VISIBLE);
            bottomDivider.setVisibility(VISIBLE);
        } else {
            backgroundLayout.setBackground(getResources().getDrawable(R.drawable.daldalio_item_bg_noraml));
            topDivider.setVisibility(INVISIBLE);
            bottomDivider.setVisibility(INVISIBLE);
        }
    }

//endregion

//region internal

    private boolean hasDividerDecoration() {
        // Matches decorations by type, so decorations of other kinds do not block adding the
        // divider.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof DaldalioDividerDecoration) {
                return true;
            }
        }
        return false;
    }

    public View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's context must be an Activity for this cast to succeed.
            CloudCastScanHelper.getInstance().startScan((Activity) getContext(), "cloud_scan");
            CastStatsReporter.sendEvent("click", "header", "");
            CastStatsReporter.getInstance().track(true, "cloudscan", "0");
        }
    };

//endregion

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only marks inflation done; no child views are looked up here.
        if (!initialized) {
            initialized = true;
        }
    }
}
