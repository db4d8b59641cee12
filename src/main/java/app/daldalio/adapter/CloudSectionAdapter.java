/*
 * Supplies one RecyclerView row that holds the cloud-device panel. onCreateViewHolder inflates a
 * DevCloudView with the bound DaldalioFragment's host context, wires its child views and an inner
 * device list, and keeps the view in cloudView. onClientsChanged then forwards client lists to
 * that stored view. bindFragment must therefore run before the row is created, and any update that
 * arrives before creation is dropped. Creating the row also sends two stats events and picks the
 * guide text color from a multiscreen config flag.
 */
package app.daldalio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.state.CastStatsReporter;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DevCloudView;

import java.util.List;

public class CloudSectionAdapter extends DaldalioSection {
    /**
     * Null until onCreateViewHolder runs, and replaced again by every later creation.
     */
    public DevCloudView cloudView;

    public class CloudViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public CloudViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clicks on the panel root do nothing here; the scan and add areas use the view's own
         * scanClickListener instead.
         */
        @Override
        public void onClick(View v) {
        }
    }
    //整合客户端数据
    @Override
    public void onClientsChanged(List list, List list2, List list3) {
        // Only the first and third lists reach the view, and the second is ignored. A null
        // cloudView means the row has not been created yet, so the update is lost.
        if (this.cloudView != null) {
            this.cloudView.update(list, list3);
        }
    }

    @Override
    public int getItemCount() {
        // The section is always exactly one row: the whole panel, whose devices are listed by its
        // inner RecyclerView.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Requires the fragment to be set and to be a DaldalioFragment. Each creation replaces
        // cloudView, so updates go to the newest view.
        this.cloudView = (DevCloudView) LayoutInflater.from(((DaldalioFragment) getFragment()).getHostContext()).inflate(R.layout.daldalio_cloud, parent, false);
        CloudViewHolder viewHolder = new CloudViewHolder(this.cloudView);
        this.cloudView.setOnClickListener(viewHolder);
        // 初始化云设备视图的子控件与设备列表
        DevCloudView view = this.cloudView;
        view.fragment = (DaldalioFragment) getFragment();
        view.cloudScanLayout = (LinearLayout) view.findViewById(R.id.cloud_scan);
        // The scan area and the add area below share one listener, so both trigger the same
        // action.
        view.cloudScanLayout.setOnClickListener(view.scanClickListener);
        view.backgroundLayout = (LinearLayout) view.findViewById(R.id.dev_cloud_view);
        view.guideIcon1 = (TextView) view.findViewById(R.id.cloud_dev_guide_icon1);
        view.guideIcon2 = (TextView) view.findViewById(R.id.cloud_dev_guide_icon2);
        view.topDivider = view.findViewById(R.id.cloud_high_line_top);
        view.bottomDivider = view.findViewById(R.id.cloud_high_line_bottom);
        view.addDivider = (ImageView) view.findViewById(R.id.cloud_dev_add_divider);
        view.cloudAddLayout = (LinearLayout) view.findViewById(R.id.cloud_dev_add);
        view.cloudAddLayout.setOnClickListener(view.scanClickListener);
        view.recyclerView = (RecyclerView) view.findViewById(R.id.devs_list_official_cloud);
        view.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, a drag on the inner list moves the outer list rather than the
        // panel's own list.
        view.recyclerView.setNestedScrollingEnabled(false);
        // Each creation makes a fresh device adapter and binds it to the same fragment as the
        // panel.
        view.adapter = new DaldalioDeviceAdapter();
        view.adapter.bindFragment(view.fragment);
        view.recyclerView.setAdapter(view.adapter);
        // Both stats events are sent on every holder creation, not only the first one.
        CastStatsReporter.sendEvent("exposure", "header", "");
        CastStatsReporter.getInstance().report(false, "cloudscan", "0");
        // Both guide icons always get the same color, and this config flag decides which of the
        // two colors is used.
        if (AppOCfg_multiscreen.isHonorWhiteBox()) {
            view.guideIcon1.setTextColor(Color.parseColor("#F84637"));
            view.guideIcon2.setTextColor(Color.parseColor("#F84637"));
        } else {
            view.guideIcon1.setTextColor(Color.parseColor("#FF008C"));
            view.guideIcon2.setTextColor(Color.parseColor("#FF008C"));
        }
        view.initialized = true;
        return viewHolder;
    }

    @Override
    public void bindFragment(Object fragment) {
        // A non-DaldalioFragment fails at this cast, not later.
        super.bindFragment((DaldalioFragment) fragment);
    }

    /**
     * There is nothing to bind, because the single row is fully set up in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }
}
