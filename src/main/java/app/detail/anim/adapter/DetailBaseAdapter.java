/*
 * Adds scroll- and layout-aware refreshing on top of DetailAbstractAdapter. Updates that arrive
 * while the RecyclerView is scrolling or computing layout are either reposted after a short delay
 * or recorded in pendingNotify, since RecyclerView rejects notify calls made during layout. It
 * also forwards exposure tracking and data-change checks to helpers.
 */
package app.detail.anim.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.core.platform.api.config.RemoteConfig;
import app.core.detail.page.data.ActivityDataHolder;
import detail.common.util.DetailViewUtils;

import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.List;

public abstract class DetailBaseAdapter<HT extends RecyclerView.ViewHolder, IT> extends DetailAbstractAdapter<HT, IT> {

    public ActivityDataHolder changeChecker;
    /**
     * Set when a full notify was skipped because the list was scrolling.
     */
    public boolean pendingNotify;

    public void onDetailPayload(String payloadType) {
    }

    public void retryNotifyIfIdle() {
        // The layout check is on unless the remote switch holds something other than "1"; while
        // the view computes layout, the retry is reposted every 3 ms via DataRefreshTask.
        if ("1".equals(RemoteConfig.getConfigValue("one_config_detail_page", "check_data_change_error", "1"))) {
            boolean yes = false;
            if (getRecyclerView() != null){
                yes = getRecyclerView().isComputingLayout();
                if(yes){
                    getRecyclerView().postDelayed(new DataRefreshTask(this),3);
                }
            }
            if (yes) {
                return;
            }
        }
        if (isScrollIdle()) {
            notifyDataSetChanged();
        } else {
            pendingNotify = true;
        }
    }

    public void submitData(List<IT> data) {
        if (data == null) {
            return;
        }
        // Scrolling defers the same list by 20 ms and layout computation by 3 ms, repeating until
        // both clear; with no RecyclerView the data is applied at once.
        if(getRecyclerView() != null && !isScrollIdle()){
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitData(data);
                }
            },20);
            return;
        }
        if(getRecyclerView() != null && getRecyclerView().isComputingLayout()){
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitData(data);
                }
            },3);
            return;
        }
        setDataList2(data);
        notifyDataSetChanged();
    }

    @Deprecated
    public void replaceAllData(List<IT> data, boolean notifyInsert) {
        // Removal of the old range is notified before the new rows are added; the insert notice
        // waits for idle scrolling and is otherwise left to pendingNotify.
        int size = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, size);
        dataList.ensureCapacity(data.size());
        dataList.addAll(data);
        if (notifyInsert) {
            boolean scrollIdle = getRecyclerView() == null
                    || getRecyclerView().getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            if (scrollIdle) {
                notifyItemRangeInserted(0, dataList.size());
            } else {
                pendingNotify = true;
            }
        }
    }

    public void reportExposure(HT holder, DetailBaseItemValue value) {
        if (value.getActionBean() != null) {
            ReportBean report = value.getActionBean().getReport();
            DetailViewUtils.trackExposeReport(holder.itemView, report, "all_tracker");
        }
    }

    public final boolean isScrollIdle() {
        RecyclerView recyclerView = getRecyclerView();
        // No attached view counts as idle.
        return recyclerView == null || !(getRecyclerView().getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    public boolean checkDataChange(String path) {
        // Same as checkDataChangeFor with no module; false whenever no changeChecker is set.
        return checkDataChangeFor(path, null);
    }

    public boolean checkDataChangeFor(String key, String module) {
        return changeChecker != null && changeChecker.isDataChanged(key, module);
    }

}
