/*
 * Receives the result of a long-video delete or clear and finishes it on the UI thread. On failure
 * it shows a no-network toast for code -103 or a generic failure toast for any other code,
 * dismisses loading and clears isDeleting. On success it posts LongVideoDeleteTask, which reads
 * deletedItems and showToast from this object. Both paths return early if the activity is invalid.
 */
package history.ui.callbacks;

import android.text.TextUtils;

import ad.weex.util.AdHelper;
import app.playhistory.callback.PlayHistoryCallback;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import app.platform.service.api.ui.ToastUtil2;

import java.util.List;

public class LongVideoDeleteCallback implements PlayHistoryCallback {
    public final NewLongVideoFragment fragment;
    public final List deletedItems;
    public final boolean showToast;

    public LongVideoDeleteCallback(NewLongVideoFragment newLongVideoFragment, List list, boolean isMine) {
        fragment = newLongVideoFragment;
        deletedItems = list;
        showToast = isMine;
    }

    @Override
    public void onFailure(final String code, String message) {
        if (fragment.isActivityInvalid()) {
            return;
        }

        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(code) && code.equals("-103")) {
                    ToastUtil2.show("无网络，请连接后重试");
                } else {
                    ToastUtil2.show("删除失败");
                }

                AdHelper.dismissLoading();

                NewLongVideoFragment.isDeleting = false;
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        if (fragment.isActivityInvalid()) {
            return;
        }

        fragment.activity.runOnUiThread(new LongVideoDeleteTask(this));
    }
}
