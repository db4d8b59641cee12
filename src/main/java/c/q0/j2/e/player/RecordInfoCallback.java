/*
 * Handles the record-info response for a mirror. It logs the return code and raw body. For a
 * "SUCCESS" code, it deserializes the body and posts a showPrompt call with the record flag and
 * video URL code to the mirror's main handler. Other codes end silently with no toast.
 */
package c.q0.j2.e.player;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;
import com.youku.live.dago.oneplayback.bean.RecordInfo;
import com.youku.live.dago.oneplayback.bean.RecordInfoWrapper;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.dsl.log.ILog;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.dsl.toast.IToast;

/**
 * 接口请求回调
 */
public class RecordInfoCallback implements IRequestCallback {
    public final OnePlaybackMirror mirror;

    public RecordInfoCallback(OnePlaybackMirror mirror) {
        this.mirror = mirror;
    }

    /**
     * The response must be non-null, since the logging calls run before the try block.
     */
    @Override
    public void onCallback(IResponse iResponse) {
        Dsl.getService(ILog.class).i("OnePlayback",
                new StringBuilder()
                        .append("reqRecordInfo  getRetCode = ")
                        .append(iResponse.getRetCode())
                        .toString());
        Dsl.getService(ILog.class).i("OnePlayback",
                new StringBuilder()
                        .append("reqRecordInfo  getSource = ")
                        .append(iResponse.getSource())
                        .toString());

        try {
            if ("SUCCESS".equals(iResponse.getRetCode())) {
                IDeserialize deserialize = Dsl.getService(IDeserialize.class);
                RecordInfoWrapper recordInfoWrapper = deserialize.deserialize(iResponse.getSource(), RecordInfoWrapper.class);
                // A missing wrapper or inner data level throws a NullPointerException here, which
                // is caught below as a failure toast; a null innermost record just skips the
                // prompt.
                final RecordInfo recordInfo = recordInfoWrapper.data.data;
                if (recordInfo != null) {
                    // Posting moves showPrompt onto the main handler's thread; recordInfo is final
                    // so the inner Runnable can capture it.
                    mirror.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mirror.showPrompt(recordInfo.isRecordOpen, recordInfo.videoUrlCode, true);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Dsl.getService(IToast.class).showCenterToast(mirror.context, "刷新失败");
            e.printStackTrace();
        }
    }
}
