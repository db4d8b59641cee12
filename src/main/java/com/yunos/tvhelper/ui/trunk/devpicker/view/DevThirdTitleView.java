/*
 * Foldable header for the device list in recyclerView: when folded the list is hidden and
 * collapsedView shown, when expanded the reverse, with arrowIcon showing the state. The user
 * toggles through toggleClickListener, which also marks userToggled, while setFolded sets the
 * state directly and reports each of its fold and expand exposures at most once per instance. Both
 * paths set arrowIcon, recyclerView and collapsedView, so those must be assigned before use.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cast.state.CastStatsReporter;
import app.daldalio.adapter.DaldalioDeviceAdapter;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

public class DevThirdTitleView extends LinearLayout {
//region member

    public TextView collapsedView;
    public ImageView arrowIcon;
    public RecyclerView recyclerView;
    public DaldalioDeviceAdapter adapter;

    /**
     * Starts folded; kept in step with the visible views by both the listener and setFolded.
     */
    public boolean folded = true;
    /**
     * Set on the first user toggle and never cleared here.
     */
    public boolean userToggled = false;
    /**
     * Record whether setFolded has already reported the folded and the expanded state.
     */
    public boolean foldShown;
    public boolean expandShown;
    public boolean initialized;
    public boolean bound;

    public DaldalioFragment fragment;

//endregion

//region lifecycle

    {
        setWillNotDraw(false);
    }

    public DevThirdTitleView(Context context) {
        super(context);
    }

    public DevThirdTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DevThirdTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

//endregion

//region public

//endregion

//region internal

    public View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before binding are ignored and leave userToggled unset.
            if (!bound) {
                return;
            }

            userToggled = true;
            if (folded) {
                folded = false;
                arrowIcon.setImageResource(R.mipmap.dev_third_expand);
                recyclerView.setVisibility(VISIBLE);
                collapsedView.setVisibility(GONE);
                // Each user toggle reports the click and the exposure of the new state, without
                // the once-only guards setFolded uses.
                CastStatsReporter.getInstance().track(true, "foldbutton", "1");
                CastStatsReporter.getInstance().track(false, "foldbutton", "0");
                CastStatsReporter.sendExposure("exposure", "button", "");
                CastStatsReporter.getInstance().track(false, "nfc", "0");
            } else {
                folded = true;
                arrowIcon.setImageResource(R.mipmap.dev_third_fold);
                recyclerView.setVisibility(GONE);
                collapsedView.setVisibility(VISIBLE);
                CastStatsReporter.getInstance().track(true, "foldbutton", "0");
                CastStatsReporter.getInstance().track(false, "foldbutton", "1");
            }
        }
    };

    /**
     * Unlike the listener, this neither checks bound nor sets userToggled.
     */
    public final void setFolded(boolean fold) {
        if (fold) {
            folded = true;
            arrowIcon.setImageResource(R.mipmap.dev_third_fold);
            recyclerView.setVisibility(GONE);
            collapsedView.setVisibility(VISIBLE);
            // stats
            if (!foldShown) {
                foldShown = true;
                CastStatsReporter.getInstance().track(false, "foldbutton", "1");
            }
        } else {
            folded = false;
            arrowIcon.setImageResource(R.mipmap.dev_third_expand);
            recyclerView.setVisibility(VISIBLE);
            collapsedView.setVisibility(GONE);
            // stats
            if (!expandShown) {
                expandShown = true;
                CastStatsReporter.getInstance().track(false, "foldbutton", "0");
                CastStatsReporter.sendExposure("exposure", "button", "");
                CastStatsReporter.getInstance().track(false, "nfc", "0");
            }
        }
    }

//endregion

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!initialized) {
            initialized = true;
        }
    }
}
