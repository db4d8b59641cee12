/*
 * Toggles one download item in or out of the selection. The activity's selectedInfos map, keyed by
 * task id, is the selection, and the row's check box is set to match it. After each toggle the
 * activity's buttons are updated.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.youku.service.download.DownloadInfo;
import com.youku.ui.activity.DownloadedCleanActivity;

import app.logging.core.Logger2;

/**
 * 下载列表子项点选监听器
 *
 */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    public final DownloadedCleanActivity activity;

    public DownloadItemClickListener(DownloadedCleanActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // A null entry at the tapped position is logged and the tap is ignored.
        DownloadInfo info = activity.downloadList.get(pos);
        if (info == null) {
            Logger2.error("DownloadedCleanActivity", "onItemClick() - failed to find info @pos:" + pos);
            return;
        }

        boolean selected = activity.selectedInfos.containsKey(info.taskId);

        // Depends on each row view carrying a BaseViewHolder2 as its tag, so the check box can be
        // set without rebinding the row.
        DownloadedCleanActivity.BaseViewHolder2 holder = (DownloadedCleanActivity.BaseViewHolder2) v.getTag();
        if (selected) {
            holder.checkBox.setChecked(false);
            activity.selectedInfos.remove(info.taskId);
        } else {
            holder.checkBox.setChecked(true);
            activity.selectedInfos.put(info.taskId, info);
        }
        activity.updateButtons(false);
    }
}
