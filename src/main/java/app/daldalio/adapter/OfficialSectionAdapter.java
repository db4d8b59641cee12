/*
 * Supplies one RecyclerView row that holds the official-device panel. onCreateViewHolder inflates
 * a DevOfficialView with the bound DaldalioFragment's host context, wires its empty-state views,
 * its dividers and an inner device list with separators, and keeps the view in officialView.
 * onClientsChanged forwards client lists to that stored view. Updates sent before the row exists
 * are therefore dropped, and bindFragment must run before creation.
 */
package app.daldalio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tvhelper.modules.ui.trunk.daldalio.view.NoOfficialDevGuideClickListener;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DevOfficialView;

import java.util.List;

public class OfficialSectionAdapter extends DaldalioSection {
    /**
     * Null until onCreateViewHolder runs, and each later creation replaces it, so updates reach
     * only the newest view.
     */
    public DevOfficialView officialView;

    public class OfficialViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public OfficialViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Root clicks do nothing; the guide text gets its own listener during creation.
         */
        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public void bindFragment(Object fragment) {
        // A non-DaldalioFragment fails at this cast, not later.
        super.bindFragment((DaldalioFragment) fragment);
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole panel, with its devices shown in the inner list.
        return 1;
    }
    //整合客户端数据
    @Override
    public void onClientsChanged(List list, List list2, List list3) {
        // Only the first and third lists reach the view, and the second is ignored here.
        if (this.officialView != null) {
            this.officialView.update(list, list3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getFragment() must already return a DaldalioFragment, so bindFragment has to run before
        // this.
        this.officialView = (DevOfficialView) LayoutInflater.from(((DaldalioFragment) getFragment()).getHostContext()).inflate(R.layout.daldalio_offical, parent, false);
        OfficialViewHolder viewHolder = new OfficialViewHolder(this.officialView);
        this.officialView.setOnClickListener(viewHolder);
        // 初始化官方设备视图的子控件与设备列表
        DevOfficialView view = this.officialView;
        view.fragment = (DaldalioFragment) getFragment();
        view.emptyLayout = (FrameLayout) view.findViewById(R.id.no_official_dev);
        view.noOfficialDevGuide = (TextView) view.findViewById(R.id.no_official_dev_guide);
        view.backgroundLayout = (LinearLayout) view.findViewById(R.id.dev_official_view);
        view.topDivider = view.findViewById(R.id.dlna_high_line_top);
        view.bottomDivider = view.findViewById(R.id.dlna_high_line_bottom);
        view.recyclerView = (RecyclerView) view.findViewById(R.id.devs_list_official);
        view.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, a drag on the inner list moves the outer list instead.
        view.recyclerView.setNestedScrollingEnabled(false);
        view.adapter = new DaldalioDeviceAdapter();
        view.adapter.bindFragment(view.fragment);
        view.recyclerView.setAdapter(view.adapter);
        // With showFirst set to false, no divider is drawn above the first visible device row.
        view.recyclerView.addItemDecoration(new DaldalioDividerDecoration(false));
        // The guide's click listener is given the panel view itself.
        view.noOfficialDevGuide.setOnClickListener(new NoOfficialDevGuideClickListener(view));
        // The view is marked bound and collapsed only after every child and the list are
        // wired.
        view.bound = true;
        view.expanded = false;
        return viewHolder;
    }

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
