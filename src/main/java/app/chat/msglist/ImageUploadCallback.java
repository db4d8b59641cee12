/*
 * Receives the results of an image upload for one send item. Progress updates the item and redraws
 * the upload progress on its holder if it is on screen. Success builds the resized URL and marks
 * the item uploaded. It then writes the message body from the compress response using the uploaded
 * URL, fills the ext JSON, and hands the request to the controller's sendImageWithCallback.
 * Failure marks the request and the item failed and reports the item to the controller. The ext
 * JSON cache on the controller is shared with ImageSendTask.
 */
package app.chat.msglist;

import android.text.TextUtils;

import app.seltenex.util.SelteNexUtils;
import app.core.device.MtopProvider;
import app.room.service.RoomUtils;
import chat.message.size.ImageSize;
import chat.message.text.MessageTextUtils;
import com.alibaba.fastjson.JSON;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykheyui.ui.message.holder.BaseMessageItemHolder;
import com.youku.ykheyui.ui.message.holder.SendImageItemHolder;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.model.SendMsgState;
import com.youku.ykheyui.ui.message.model.UploadState;
import com.youku.ykletuslook.chat.network.vo.MessageRequestBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import com.youku.yktalk.sdk.business.response.ImageCompressResponse;
import im.accs.dispatch.ImageUploadListener;

import java.util.ArrayList;

/**
 * 图片上传回调，上传进度回调中更新消息体
 */
public class ImageUploadCallback implements ImageUploadListener {
    public final MsgListController controller;
    /**
     * Supplies the compressed width, height and local image path used for both the display size
     * and the message body.
     */
    public final ImageCompressResponse compressResponse;
    public final SendImageItem imageItem;
    public final MessageSendRequest sendRequest;

    /**
     * @param compressResponse 压缩响应
     * @param sendItem         待上传的消息体
     * @param sendRequest      待发送的消息体
     */
    public ImageUploadCallback(MsgListController controller, ImageCompressResponse compressResponse, SendImageItem sendItem, MessageSendRequest sendRequest) {
        this.controller = controller;
        this.compressResponse = compressResponse;
        this.imageItem = sendItem;
        this.sendRequest = sendRequest;
    }

    @Override
    public void onFailure(String result, String errorCode, String errorMsg, String errorMsgLocalized) {
        // 图片上传失败
        sendRequest.setStatus(11);
        imageItem.setSendMsgState(SendMsgState.failed);
        controller.markSendFailed(imageItem);
    }

    @Override
    public void onSuccess(String result, String imageUrl, String originUrl) {
        // 构建缩略图
        ImageSize imageSize = MessageTextUtils.resizeImageView(controller.context, null, null, compressResponse.getWidth(), compressResponse.getHeight());
        String smallUrl = SelteNexUtils.buildResizedImageUrl(imageUrl, imageItem.getWidth(), imageItem.getHeight(), imageSize.height, imageSize.width);
        ArrayList<String> urls = new ArrayList<String>(2);
        urls.add(imageUrl);
        urls.add(smallUrl);

        imageItem.setProgress(100);
        imageItem.updateUploadState(UploadState.success);
        imageItem.setCopyImgUrl(imageUrl);

        // 构建消息体
        MsgBodyImage msgBody = MessageTextUtils.buildImageBody(imageUrl, compressResponse.getWidth(), compressResponse.getHeight(), compressResponse.getImgPath());
        sendRequest.setMsgContent(JSON.toJSONString(msgBody));

        // Uses the same once-built cache as ImageSendTask. The account type is 4 if privileged,
        // otherwise 1 for the owner, otherwise 2.
        if (TextUtils.isEmpty(controller.extJson)) {
            MessageRequestBean req = new MessageRequestBean();
            req.setAppkey("YOUR_APPKEY");
            req.setAvatar(Passport.getUserInfo().mAvatarUrl);
            req.setAccountType(RoomUtils.isSelfPrivileged() ? 4 : RoomInfoManager.getInstance().isRoomOwner() ? 1 : 2);
            req.setNickname(Passport.getUserInfo().mNickName);
            req.setGender(RoomInfoManager.getInstance().getSelfGender());
            req.setUtdid(MtopProvider.getInstance().getUtdid());
            controller.extJson = JSON.toJSONString(req);
        }

        sendRequest.setExt(controller.extJson);

        // 发送图片消息
        controller.sendImageWithCallback(sendRequest, imageItem, false);
    }

    @Override
    public void onProgress(String result, int progress) {
        // Progress is stored on the item first, whether or not a holder is found below.
        imageItem.setProgress(progress);
        int index = controller.indexOfMsgItem(imageItem);
        // Chooses the starring list's holder only when the room is type four and the user is
        // privileged.
        boolean starring = RoomUtils.isRoomTypeFour() && RoomUtils.isSelfPrivileged();
        BaseMessageItemHolder holder = controller.getMsgHolder(starring, index);
        // A null holder means there is nothing on screen to redraw.
        if (holder != null) {
            // Only SendImageItemHolder has an image view that shows upload progress.
            if (holder instanceof SendImageItemHolder) {
                SendImageItemHolder sendHolder = (SendImageItemHolder) holder;
                sendHolder.imageView.updateUploadProgress(imageItem);
            }
        }
    }

    /**
     * Cancelling changes nothing; the item keeps its last progress and state.
     */
    @Override
    public void onCancel(String result) {

    }
}
