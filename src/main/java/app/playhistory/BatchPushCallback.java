/*
 * Handles the result of a batch upload of history items. On success each item in the uploaded list
 * gets its user id filled in by EvneLorUtils and is flagged as uploaded, and the whole list is
 * written back through the database helper. A failure is only logged, leaving the items unflagged.
 */
package app.playhistory;

import android.content.Context;

import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.List;

import app.evnelor.util.EvneLorUtils;
import app.playhistory.db.PlayHistoryDbHelper;
import app.playhistory.local.PlayHistoryItem;
import app.playhistory.net.PlayHistoryUploader;

public final class BatchPushCallback implements PlayHistoryUploader.UploadCallback {
    public final List list;
    public final Context context;

    public BatchPushCallback(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        // The raw list is cast per element, so it must hold only PlayHistoryItem objects or this
        // loop throws ClassCastException.
        for (PlayHistoryItem item : (List<PlayHistoryItem>) this.list) {
            EvneLorUtils.fillUserId(item);
            item.isUploaded = true;
        }
        PlayHistoryDbHelper.getInstance(this.context).updateUploaded(this.list);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        AdapterForTLog.loge("Receiver", "batchPush to server failed. errorCode = " + errorCode + ", errMsg = " + errorMessage);
    }
}
