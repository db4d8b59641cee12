/*
 * Switches between selecting all and selecting none, chosen by the label that selectAllView
 * currently shows. The label is flipped to the opposite action before the selection changes.
 */
package app.ui.listener;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.service.download.DownloadInfo;
import com.youku.ui.activity.DownloadedCleanActivity;

/**
 * 选择点击事件监听器
 *
 */
public class DownloadSelectAllListener implements View.OnClickListener {

    public final DownloadedCleanActivity activity;

    public DownloadSelectAllListener(DownloadedCleanActivity activity){
        this.activity = activity;
    }

    /**
     * 全选
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // While the label reads select-all, every non-null download is put in the map by task id.
        if (activity.getString(R.string.download_ui_download_edit_select_all).equals(activity.selectAllView.getText())) {
            activity.selectAllView.setText(R.string.download_ui_download_edit_select_cancel_all);
            //全选
            int sizeOld = activity.selectedInfos.size();
            if (activity.downloadList != null) {
                for (DownloadInfo info : activity.downloadList) {
                    if (info == null) {
                        continue;
                    }
                    activity.selectedInfos.put(info.taskId, info);
                }
            }
            // The grid redraws only if the map grew; putting an existing key leaves the size
            // unchanged. For example, with 3 of 5 selected the size goes from 3 to 5 and the grid
            // redraws, while with all 5 already selected it stays at 5.
            if (sizeOld != activity.selectedInfos.size()) {
                activity.gridAdapter.notifyDataSetChanged();
            }
            activity.updateButtons(false);
        } else {
            activity.selectAllView.setText(R.string.download_ui_download_edit_select_all);
            // 全不选
            int sizeOld = activity.selectedInfos.size();
            activity.selectedInfos.clear();
            // Redraws only if something was selected before; updateButtons gets true here, as it
            // does after a successful delete.
            if (sizeOld != 0) {
                activity.gridAdapter.notifyDataSetChanged();
            }
            activity.updateButtons(true);
        }
    }
}
