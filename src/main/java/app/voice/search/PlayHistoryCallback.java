/*
 * Takes a play history lookup result and opens playback of its first entry through the command's
 * shortcut URI. It then reports the outcome to the search callback.
 */
package app.voice.search;

import android.content.Context;

import app.callback.ResultCallback;
import com.taobao.android.nav.Nav;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

public class PlayHistoryCallback implements ResultCallback {
    public final AbsVoiceCommand command;
    public final Context context;
    public final AbsVoiceCommand.SearchCallback callback;

    public PlayHistoryCallback(AbsVoiceCommand command, Context context, AbsVoiceCommand.SearchCallback callback) {
        this.command = command;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onError(String msg) {
        // 查询失败也按成功结束
        callback.onSuccess();
    }

    @Override
    public void onSuccess(Object data) {
        // data must be a List holding PlayHistoryInfo; any other type throws ClassCastException
        // out of this method. A null or empty list, or a null first element, reports failure. Only
        // the first entry's videoId is used, and navigation happens before onSuccess.
        List response = (List) data;
        if (response != null && response.size() > 0) {
            PlayHistoryInfo playHistoryInfo = (PlayHistoryInfo) response.get(0);
            if (playHistoryInfo != null) {
                new Nav(context).i(
                        command.buildUri(
                                "a2hez.20802117.ykvoice.collection",
                                "youku://honorplay?source=ykvoice&vid=" + playHistoryInfo.videoId
                        ));
                callback.onSuccess();
            } else {
                callback.onFail("playHistoryInfo is null");
            }
        } else {
            callback.onFail("data is null");
        }
    }

}
