package app.core.container.module.more.callback;

import android.content.Context;

import app.live.laifeng.common.ui.toast.Toaster;
import app.network.mtop.call.MtopCallback;

import com.youku.live.laifengcontainer.wkit.module.More$ClearMicHandler$OnClearConfirm;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer of mtop.youku.live.microphone.info.clear, asked for from the more panel: the user
 * is told whether the room's microphone info was cleared.
 */
public class ClearMicrophoneInfoCallback implements MtopCallback {
    public final More$ClearMicHandler$OnClearConfirm listener;

    public ClearMicrophoneInfoCallback(More$ClearMicHandler$OnClearConfirm listener) {
        this.listener = listener;
    }

    private Context context() {
        return listener.this$1.this$0.getContext();
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
        Toaster.show(context(), "麦位信息已清空", true, true);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        Toaster.show(context(), "清空失败，请稍后重试", true, true);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        Toaster.show(context(), "清空失败，请稍后重试", true, true);
    }
}
