/*
 * Runs on the UI thread after a successful long-video delete. It dismisses loading, removes
 * deletedItems from the fragment's dataList, clears the selection, leaves delete mode, and
 * refreshes the empty state, title bar and adapter data. A count toast is shown only when
 * showToast is false, and isDeleting is cleared last.
 */
package history.ui.callbacks;

import ad.weex.util.AdHelper;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import app.platform.service.api.ui.ToastUtil2;

public class LongVideoDeleteTask implements Runnable {
    public final LongVideoDeleteCallback task;

    public LongVideoDeleteTask(LongVideoDeleteCallback t) {
        task = t;
    }

    @Override
    public void run() {
        AdHelper.dismissLoading();

        // The count is taken from the requested items before any removal, so deleting 4 selected
        // rows gives a toast of 4.
        int delSize = task.deletedItems.size();
        if (task.deletedItems != null && !task.deletedItems.isEmpty()) {
            task.fragment.dataList.removeAll(task.deletedItems);
        }

        if (task.fragment.adapter != null) {
            task.fragment.adapter.clearSelection();
        }

        task.fragment.activity.setDeleteMode(false);
        task.fragment.showLoadingOrEmpty();
        task.fragment.updateTitleBar();
        if (task.fragment.adapter != null) {
            task.fragment.adapter.setData(task.fragment.dataList);
        }

        if (!task.showToast) {
            ToastUtil2.show(String.format("已为您删除%s条历史记录", delSize));
        }

        NewLongVideoFragment.isDeleting = false;
    }
}
