/*
 * Confirms the short-video "clear history" dialog. It dismisses the dialog, sets the shared
 * deleteInProgress flag, shows loading, and asks HistoryDeleter to clear history with a videoType
 * of "2". No login or network check is made here. The callback is handed to HistoryDeleter, and
 * ShortVideoDeleteCallback resets the flag on both success and failure.
 */
package history.ui.callbacks;

import android.view.View;

import ad.weex.util.AdHelper;
import app.playhistory.HistoryDeleter;
import app.playhistory.callback.PlayHistoryCallback;
import com.youku.android.youkuhistory.fragment.NewShortVideoFragment;
import com.youku.resource.widget.YKCommonDialog;

import java.util.HashMap;

public class ShortVideoClearClickListener implements View.OnClickListener {
    public final NewShortVideoFragment fragment;
    public final YKCommonDialog dialog;
    public final PlayHistoryCallback callback;

    public ShortVideoClearClickListener(NewShortVideoFragment newShortVideoFragment,
                              YKCommonDialog ykCommonDialog,
                              PlayHistoryCallback historyCallback) {
        fragment = newShortVideoFragment;
        dialog = ykCommonDialog;
        callback = historyCallback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        NewShortVideoFragment.deleteInProgress = true;
        AdHelper.showLoading(fragment.activity);

        HashMap<String, String> map = new HashMap<>();
        map.put("videoType", "2");
        HistoryDeleter.clearHistory(fragment.activity, map, callback);
    }
}
