/*
 * Handles the server reply to ChatListLoader's mark-all-read request. On API success it parses the
 * response data into an UpdateMessageStatuBean, reports the outcome to the loader, and posts an
 * EmptyChatListListener built from the message SDK manager through AiProxyHolder.
 */
package app.message.chat;

import app.platform.service.api.ui.ToastUtil2;
import app.main.message.im.model.AiProxyHolder;
import app.im.message.EmptyChatListListener;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.messagecenter.manager.MessageSDKManager;
import com.youku.messagecenter.vo.UpdateMessageStatuBean;

import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

public class MarkAllReadCallback implements e_2 {
    /**
     * The loader whose readAllListener is read when the reply arrives, so a listener set or
     * cleared after sending still applies.
     */
    public final ChatListLoader owner;

    public MarkAllReadCallback(ChatListLoader loader) {
        this.owner = loader;
    }

    @Override
    public void onFinished(i_2 mtopResult, Object obj) {
        MtopResponse mtopResponse = mtopResult.a;
        if (mtopResponse.isApiSuccess()) {
            UpdateMessageStatuBean updateMessageStatuBean = null;
            try {
                // A parse failure is logged and leaves the bean null, which the check below treats
                // as a failed result.
                updateMessageStatuBean = JSON.parseObject(mtopResponse.getDataJsonObject().toString(), UpdateMessageStatuBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On API success, readAllListener receives true only when the parsed error code is
            // "0"; otherwise it receives false and the failure toast is shown.
            if (this.owner.readAllListener != null) {
                if (updateMessageStatuBean == null || !updateMessageStatuBean.getErrCode().equals("0")) {
                    this.owner.readAllListener.onResult(false);
                    ToastUtil2.showToastRes(R.string.message_all_read_failed_tip);
                } else {
                    this.owner.readAllListener.onResult(true);
                }
            }
            // Posted on every API success, whether the error code was "0" or not and whether a
            // listener exists.
            MessageSDKManager instance = MessageSDKManager.InstanceHolder.INSTANCE;
            AiProxyHolder.post(new EmptyChatListListener(instance));
            return;
        }
        // An API-level failure shows the failure toast. readAllListener is then not called.
        ToastUtil2.showToastRes(R.string.message_all_read_failed_tip);
    }
}
