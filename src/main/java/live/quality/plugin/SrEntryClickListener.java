/*
 * Opens the SR detail view from the SR entry label. The first click inflates the panel's stub,
 * fills in the preference texts, sets the backdrop, and wires the switch and back controls; later
 * clicks reuse that view. Every click then hides the list and entry, flags the host as SR-open,
 * hides the host's container, and syncs the switch with the SR manager's current status.
 */
package live.quality.plugin;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.sr.manager.SRManager;

import app.core.device.api.util.DeviceUtils;
import app.log4.ViewUtils;

public class SrEntryClickListener implements View.OnClickListener {
    public final SrQualityPanel panel;

    public SrEntryClickListener(SrQualityPanel panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        // The SR detail view is inflated from its stub on first use
        if (this.panel.srInfoView == null) {
            // ViewStub.inflate works only while the stub still has a parent; without a usable stub
            // the SR entry is hidden and nothing opens.
            if (this.panel.srStub == null || this.panel.srStub.getParent() == null) {
                this.panel.srLayout.setVisibility(View.GONE);
                return;
            }

            this.panel.srInfoView = this.panel.srStub.inflate();
            // A failed inflate also hides the entry.
            if (this.panel.srInfoView == null) {
                this.panel.srLayout.setVisibility(View.GONE);
                return;
            }

            ImageView srSwitch = (ImageView)this.panel.srInfoView.findViewById(R.id.change_quality_switch);
            this.panel.trackSrState(true, srSwitch, SRManager.getInstance().getSRBtnStatus());
            View srInfo = this.panel.srInfoView.findViewById(R.id.change_quality_sr_info_view);
            int[] colors = new int[]{Color.parseColor("#000F0F0F"), Color.parseColor("#000F0F0F")};
            GradientDrawable gradient = new GradientDrawable();
            gradient.setShape(GradientDrawable.RECTANGLE);
            gradient.setColors(colors);
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradient.setSize(srInfo.getWidth(), srInfo.getHeight());
            srInfo.setBackground(gradient);
            TextView pre = (TextView)this.panel.srInfoView.findViewById(R.id.change_quality_pref);
            // The preference strings are read from the panel fields only at first open, so
            // changing them later does not update the view.
            pre.setText(this.panel.prefTitle);
            ViewUtils.applyTextStyle(pre);
            TextView preDesc = (TextView)this.panel.srInfoView.findViewById(R.id.change_quality_pref_desc);
            preDesc.setText(this.panel.prefDesc);
            ViewUtils.applyTextStyle(preDesc);
            TextView prtTitle = (TextView)this.panel.srInfoView.findViewById(R.id.change_quality_pref_subtitle);
            prtTitle.setText(this.panel.prefSubtitle);
            ViewUtils.applyTextStyle(prtTitle);
            // The switch and back listeners are attached once, together with the inflated view.
            srSwitch.setOnClickListener(new SrSwitchListener(this.panel, srSwitch));
            View btnBack = this.panel.srInfoView.findViewById(R.id.change_quality_back_layout);
            btnBack.setOnClickListener(new BackClickListener(this.panel));
        }

        // The steps from here run on every click, including reopens.
        this.panel.srInfoView.setVisibility(View.VISIBLE);
        if (this.panel.qualityList != null && this.panel.srLayout != null) {
            this.panel.qualityList.setVisibility(View.GONE);
            this.panel.srLayout.setVisibility(View.GONE);
        }

        if (this.panel.panelHost != null) {
            this.panel.panelHost.srOpen = true;
            RelativeLayout containerLayout = this.panel.panelHost.containerLayout;
            if (containerLayout != null) {
                containerLayout.setVisibility(View.INVISIBLE);
            }
        }

        // The switch is re-synced from the SR manager on each open, so a state changed elsewhere
        // shows correctly.
        ImageView srSwitch = (ImageView)this.panel.srInfoView.findViewById(R.id.change_quality_switch);
        boolean srEnabled = SRManager.getInstance().getSRBtnStatus();
        this.panel.trackSrState(true, srSwitch, srEnabled);
        srSwitch.setSelected(srEnabled);
        // With accessibility on, the description states the switch state in words.
        if (DeviceUtils.isAccessibilityEnabled()) {
            srSwitch.setContentDescription(srEnabled ? "已开启" : "已关闭");
        }

        // The entry is hidden even when qualityList is null, a case the block above skips.
        this.panel.srLayout.setVisibility(View.GONE);
    }
}
