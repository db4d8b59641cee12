/*
 * Relays the progress, success and failure of one image upload to the chat message list. On
 * progress it stores the percentage on the item and redraws that item's view holder if one is
 * returned. On success it builds an image body from the returned URL, stores it on the item,
 * writes it as JSON into the send request and passes both to the controller to send. On failure it
 * marks the request and the item as failed, and a cancel changes nothing.
 */
package app.chat.msglist;

import app.seltenex.util.SelteNexUtils;
import app.room.service.RoomUtils;
import chat.message.text.MessageTextUtils;
import com.alibaba.fastjson.JSON;
import com.youku.ykheyui.ui.message.holder.BaseMessageItemHolder;
import com.youku.ykheyui.ui.message.holder.SendImageItemHolder;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.model.UploadState;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import im.accs.dispatch.ImageUploadListener;

public class ImageUploadCallback2 implements ImageUploadListener {

    public final SendImageItem item;
    public final MessageSendRequest request;
    public final MsgListController presenter;
    public final boolean autoSend;

    public ImageUploadCallback2(MsgListController presenter, SendImageItem item, MessageSendRequest request,
                                boolean autoSend) {
        this.presenter = presenter;
        this.item = item;
        this.request = request;
        this.autoSend = autoSend;
    }

    @Override
    public void onProgress(String taskId, int progress) {
        item.setProgress(progress);
        int index = presenter.indexOfMsgItem(item);
        // This flag only chooses which list getMsgHolder searches; the null and type checks skip
        // the redraw when no SendImageItemHolder comes back for that index.
        boolean isMusicItem = RoomUtils.isRoomTypeFour() && RoomUtils.isSelfPrivileged();
        BaseMessageItemHolder baseMessageItemHolder = presenter.getMsgHolder(isMusicItem, index);
        if (baseMessageItemHolder != null && baseMessageItemHolder instanceof SendImageItemHolder) {
            ((SendImageItemHolder)baseMessageItemHolder).imageView.updateUploadProgress(item);
        }
    }

    @Override
    public void onSuccess(String taskId, String url, String extra) {
        // Arguments go as height, then width, which is the reverse of the order used for
        // buildImageBody below.
        SelteNexUtils.preloadSizedImage(url, item.getHeight(),
            item.getWidth());
        // Progress is forced to 100 before the state changes, so the item reads complete even if
        // the last progress callback stopped short.
        item.setProgress(100);
        item.updateUploadState(UploadState.success);
        MsgBodyImage body = MessageTextUtils.buildImageBody(url, item.getWidth(), item.getHeight(), item.localUrl());
        item.setMsgBodyImage(body);
        // The request carries the same body object stored on the item, so the sent message and the
        // local item share URL and size.
        request.setMsgContent(JSON.toJSONString(body));
        presenter.sendImageWithCallback(request, item, autoSend);
    }

    @Override
    public void onFailure(String taskId, String code, String message, String extra) {
        // failed-send status
        request.setStatus(11);
        // Only the request status and the controller are updated here; the item's progress stays
        // at the last reported value.
        presenter.markSendFailed(item);
    }

    /**
     * A cancelled upload leaves the item, the request and the list untouched.
     */
    @Override
    public void onCancel(String taskId) {

    }
}
