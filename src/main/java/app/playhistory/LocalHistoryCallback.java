/*
 * Wraps a list of local history records in a PlayHistoryResult2 marked with source 1 and passes it
 * on. A null or empty list is delivered as a null result and logged. Failures are forwarded first
 * and logged afterwards. The wrapped callback is called without a null check, so it must be
 * non-null.
 */
package app.playhistory;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.model.PlayHistoryResult2;
import app.playhistory.util.PlayHistoryLog;

public final class LocalHistoryCallback implements PlayHistoryCallback {
    public final PlayHistoryCallback callback;

    public LocalHistoryCallback(PlayHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        List<PlayHistoryInfo> localHistoryInfos = (List) data;
        PlayHistoryResult2 result = null;
        if (localHistoryInfos != null && !localHistoryInfos.isEmpty()) {
            result = new PlayHistoryResult2();
            result.items = localHistoryInfos;
            result.source = 1;
            // copy is a separate ArrayList holding the same elements, so resizing or reordering
            // items later leaves copy unchanged, though the element objects are shared.
            result.copy = new ArrayList(localHistoryInfos);
            this.callback.onSuccess(result);
        } else {
            this.callback.onSuccess(null);
        }
        // The empty-result log runs after the callback, so a callback that throws prevents it.
        if (localHistoryInfos == null || localHistoryInfos.isEmpty()) {
            PlayHistoryLog.log("PlayHistory", "getLocalPlayHistory is success, but size is 0");
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        this.callback.onFailure(errorCode, errorMessage);
        PlayHistoryLog.log("PlayHistory", "getLocalPlayHistory is failed, errCode=" + errorCode + ", errMsg=" + errorMessage);
    }
}
