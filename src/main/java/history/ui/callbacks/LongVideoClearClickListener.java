/*
 * Handles confirmation of the long-video "clear history" dialog. It dismisses the dialog, sets the
 * shared NewLongVideoFragment.isDeleting flag and shows a loading indicator, then branches on
 * Passport.D(). When that is true and the network is available, an mtop clear request is sent and
 * its result reaches the PlayHistoryCallback through ClearPlayLogCallback. When it is true but
 * there is no network, code -103 is reported straight to the callback. Otherwise ClearDbTask is
 * run with the same callback.
 */
package history.ui.callbacks;

import android.view.View;

import ad.weex.util.AdHelper;
import app.common.helpers.MiscUtils;
import app.playhistory.ClearDbTask;
import app.playhistory.ClearPlayLogCallback;
import app.playhistory.HistoryDeleter;
import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.task.PlayHistoryParams;
import app.main.history.task.PlayHistoryTaskRunner;
import app.playhistory.upload.MtopClearCallback;
import app.playhistory.net.PlayHistoryUploader;
import app.evnelor.util.EvneLorUtils;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.android.youkuhistory.activity.HistoryActivity;
import com.youku.android.youkuhistory.fragment.NewLongVideoFragment;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.usercenter.passport.api.Passport;

import org.json.JSONException;
import org.json.JSONObject;

public class LongVideoClearClickListener implements View.OnClickListener {
    public final NewLongVideoFragment fragment;
    public final YKCommonDialog dialog;
    public final PlayHistoryCallback callback;

    public LongVideoClearClickListener(NewLongVideoFragment l, YKCommonDialog d, PlayHistoryCallback historyCallback) {
        fragment = l;
        dialog = d;
        callback = historyCallback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Set before any work starts; LongVideoDeleteCallback clears it again on both its success
        // and failure paths.
        NewLongVideoFragment.isDeleting = true;
        AdHelper.showLoading(fragment.activity);

        HistoryActivity activity = fragment.activity;
        PlayHistoryCallback callback = this.callback;
        boolean debug = HistoryDeleter.DEBUG;
        if (Passport.D()) {
            if (PlayHistoryTaskRunner.isNetworkAvailable(activity)) {
                // One wrapper receives the server response as well as the local setup failures
                // caught below, so the caller's callback sees every outcome through the same
                // object.
                ClearPlayLogCallback clearCallback = new ClearPlayLogCallback(callback, activity);
                // Called before the parameters are assembled, and the parameters read
                // PlayHistoryUploader.mediaType.
                PlayHistoryUploader.prepare(activity);
                try {
                    JSONObject params = new JSONObject();
                    params.put("nlid", PlayHistoryTaskRunner.getNlid(activity));
                    params.put("mediaType", PlayHistoryUploader.mediaType);
                    PlayHistoryParams.addCommonParams(params, activity);
                    // The request body is the params object serialized to a JSON string, and
                    // MtopClearCallback forwards the server result to clearCallback.
                    EvneLorUtils.sendMtopRequest("mtop.youku.playlog.open.clear", params.toString(),
                            new MtopClearCallback(clearCallback));
                } catch (JSONException e) {
                    // JSON building failures are reported as -102 and any other exception as -101,
                    // which keeps both apart from the -103 no-network code.
                    AdapterForTLog.loge("PlayHistory.HistoryRequest",
                            MiscUtils.newStringBuilder("clearPlayHistory has JsonException, ").append(e.getMessage()).toString());
                    clearCallback.onFailure("-102", e.getMessage());
                } catch (Exception e) {
                    AdapterForTLog.loge("PlayHistory.HistoryRequest",
                            MiscUtils.newStringBuilder("clearPlayHistory has Exception, ").append(e.getMessage()).toString());
                    clearCallback.onFailure("-101", e.getMessage());
                }
            } else if (callback != null) {
                // No request is sent without a network. LongVideoDeleteCallback maps -103 to its
                // no-network toast; with a null callback nothing is reported.
                callback.onFailure("-103", "无网路，请连接网路后重试");
            }
        } else {
            // not logged in: clear the local records only
            PlayHistoryTaskRunner.execute(new ClearDbTask(activity, callback));
        }
    }
}
