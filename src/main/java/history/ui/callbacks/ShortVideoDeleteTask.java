/*
 * UI-thread completion of a successful short-video delete. It dismisses loading and removes
 * deletedItems from both historyList and normalVideoList. It then clears the selection, leaves
 * delete mode, and refreshes the empty state, the activity's data flag and the adapter. Next it
 * sends a local broadcast: the clear action when showToast is true, or the delete action carrying
 * historyList and a count toast when it is false. deleteInProgress is cleared last.
 */
package history.ui.callbacks;

import android.content.Intent;

import ad.weex.util.AdHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;
import app.platform.service.api.ui.ToastUtil2;

import java.util.ArrayList;

public class ShortVideoDeleteTask implements Runnable {
    public final ShortVideoDeleteCallback task;

    public ShortVideoDeleteTask(ShortVideoDeleteCallback t) {
        task = t;
    }

    @Override
    public void run() {
        AdHelper.dismissLoading();

        // Counted before removal, so the toast reports how many items were requested, e.g. 3
        // selected rows gives 3.
        int delSize = task.deletedItems.size();
        // The same items are dropped from both lists so the accumulated normal videos match the
        // history shown.
        if (task.deletedItems != null && !task.deletedItems.isEmpty()) {
            task.fragment.historyList.removeAll(task.deletedItems);
            task.fragment.normalVideoList.removeAll(task.deletedItems);
        }

        if (task.fragment.adapter != null) {
            task.fragment.adapter.clearSelection();
        }

        task.fragment.activity.setDeleteMode(false);
        task.fragment.showLoadingOrEmpty();
        task.fragment.updateActivityHasData();
        if (task.fragment.adapter != null) {
            task.fragment.adapter.setData(task.fragment.historyList);
        }

        if (task.showToast) {
            Intent intent = new Intent("com.youku.phone.history.clearShortVideo");
            LocalBroadcastManager.getInstance(task.fragment.activity).sendBroadcast(intent);
        } else {
            // The extra carries historyList after removal, cast to ArrayList. Any throwable from
            // building or sending the broadcast is caught and printed, so the toast and the flag
            // reset below still run.
            try {
                Intent intent = new Intent("com.youku.phone.history.deleteShortVideo");
                intent.putParcelableArrayListExtra("delList", (ArrayList) task.fragment.historyList);
                LocalBroadcastManager.getInstance(task.fragment.activity).sendBroadcast(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            ToastUtil2.show(String.format("已为您删除%s条历史记录", delSize));
        }

        NewShortVideoFragment.deleteInProgress = false;
    }
}
