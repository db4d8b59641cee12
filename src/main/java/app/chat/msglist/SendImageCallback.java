/*
 * Receives the result of sending one image message and updates that item through the controller. A
 * failure, or a false result, marks the row failed. On success, a send of an image uploaded
 * earlier is confirmed by passing an entity rebuilt from the request to updateSendState. Any other
 * successful send only refreshes the row's upload progress and hides its error icon, and does this
 * only when the row is on screen.
 */
package app.chat.msglist;

import android.view.View;

import app.seltenex.util.SelteNexUtils;
import im.accs.dispatch.AccsCounter;
import app.room.service.RoomUtils;

import com.youku.ykheyui.ui.message.holder.BaseMessageItemHolder;
import com.youku.ykheyui.ui.message.holder.SendImageItemHolder;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.model.SendMsgState;
import com.youku.ykheyui.ui.message.view.SendImageItemView;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

public class SendImageCallback implements AccsCounter.ChatRoomCallback {

    private final MsgListController controller;
    private final SendImageItem item;
    /**
     * True when the image had been uploaded before this send, as in a resend. This flag picks the
     * success path.
     */
    private final boolean uploaded;
    private final MessageSendRequest request;

    public SendImageCallback(MsgListController controller, SendImageItem item, boolean uploaded, MessageSendRequest request) {
        this.controller = controller;
        this.item = item;
        this.uploaded = uploaded;
        this.request = request;
    }

    @Override
    public void onFailure(ErrorInfo error) {
        controller.markSendFailed(item);
        // The state is set to failed again after markSendFailed has already done so.
        item.setSendMsgState(SendMsgState.failed);
        if (error != null) { // 失败打点上报
            SelteNexUtils.reportErrorInfo(error, "send_image");
        }

    }

    @Override
    public void onSuccess(Object o) {
        // o is unboxed, so it must be a non-null Boolean. False is treated like a failure.
        if ((Boolean) o) {
            // The position comes from msgItems, while getMsgHolder searches the starring presenter
            // when the user is privileged in a type-four room.
            int pos = controller.indexOfMsgItem(item);
            if (uploaded) {
                final MessageEntity messageEntity = new MessageEntity();
                messageEntity.setMsgContent(request.getMsgContent());
                messageEntity.setMsgSentTs(System.currentTimeMillis());
                messageEntity.setMsgContentType(request.getMsgContentType());
                messageEntity.setMessageId(request.getMessageId());
                controller.updateSendState(item, messageEntity);
            } else {
                boolean statrring = RoomUtils.isRoomTypeFour() && RoomUtils.isSelfPrivileged();
                BaseMessageItemHolder holder = controller.getMsgHolder(statrring, pos);
                if (holder != null && holder instanceof SendImageItemHolder) {
                    SendImageItemView imageItemView = (((SendImageItemHolder) holder).imageView);
                    imageItemView.updateUploadProgress(item);
                    imageItemView.errorIcon.setVisibility(View.GONE);
                }
            }
        } else {
            controller.markSendFailed(item);
        }
    }
}
