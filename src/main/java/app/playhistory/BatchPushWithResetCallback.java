/*
 * Handles the upload result for the login-time batch push. Success and failure are handled as in
 * the plain batch callback: items get user ids, are flagged uploaded and are saved, or the error
 * is logged. The difference is that onSuccess first calls FetchFromNetStrategy.b(true).
 */
package app.playhistory;

import android.content.Context;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playhistory.strategy.FetchFromNetStrategy;

import java.util.List;

import app.evnelor.util.EvneLorUtils;
import app.playhistory.db.PlayHistoryDbHelper;
import app.playhistory.local.PlayHistoryItem;
import app.playhistory.net.PlayHistoryUploader;

public final class BatchPushWithResetCallback implements PlayHistoryUploader.UploadCallback {
    public final List list;
    public final Context context;

    public BatchPushWithResetCallback(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onSuccess(Object data) {
        String result = (String) data;
        // Pairs with the b(false) issued by the login handler before uploading; when the upload
        // fails this call never happens, so the false value remains.
        FetchFromNetStrategy.b(true);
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
