/*
 * Sends an image message whose URL already exists, so no upload step is involved. It builds the
 * image body and a send request for the current room, then adds a pending send item to the
 * controller's list and notifies the view. Next it marks the item fully uploaded, fills the
 * request content and the ext JSON, and sends it with a SendImageCallback. The ext JSON is cached
 * on the controller and shared with ImageUploadCallback.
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
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.model.UploadState;
import com.youku.ykletuslook.chat.network.vo.MessageRequestBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.ChatType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;
import app.core.im.sdk.base.util.DatabaseHelperLogger;

import java.util.ArrayList;

/**
 * 图片发送任务
 */
public class ImageSendTask implements Runnable {
    /**
     * Supplies both the controller and the image URL.
     */
    public final MsgListController.RoomMessageViewTarget task;
    /**
     * Must hold at least two entries: width at index 0 and height at index 1.
     */
    public final int[] size;

    public ImageSendTask(MsgListController.RoomMessageViewTarget task, int[] size) {
        this.task = task;
        this.size = size;
    }

    @Override
    public void run() {
        MsgListController controller = task.controller;
        String url = task.imageUrl;
        int width = size[0];
        int height = size[1];

        // 构建消息体
        MsgBodyImage imgBody = MessageTextUtils.buildImageBody(url, width, height, "");
        // The message id combines the login user id with fixed arguments.
        String blockId = DatabaseHelperLogger.buildMessageId(2, 3, 4, RoomUtils.getLoginUserId(), 1);
        MessageSendRequest sendRequest = MessageTextUtils.buildSendRequest(RoomInfoManager.getInstance().getRoomId(), blockId, imgBody);
        sendRequest.setChatType(ChatType.FOUR.getChatType());
        sendRequest.setBizType(BizType.THREE.getBizType());
        sendRequest.setNamespace(NameSpace.TWO.getNameSpace());

        // createImageItem may return null; in that case nothing is shown and nothing is sent.
        SendImageItem sendItem = controller.createImageItem(sendRequest, imgBody);
        if (sendItem != null) {
            controller.msgItems.add(sendItem);
            controller.notifyMsgAdded(false, true);
        }

        if (sendItem != null) {
            try {
                // Computes the display size, from which a resized URL is derived using the item's
                // own width and height.
                ImageSize imageSize = MessageTextUtils.resizeImageView(controller.context, null, null, width, height);
                String smallUrl = SelteNexUtils.buildResizedImageUrl(url, sendItem.getWidth(), sendItem.getHeight(), imageSize.height, imageSize.width);
                ArrayList<String> urls = new ArrayList<String>(2);
                urls.add(url);
                urls.add(smallUrl);

                // Progress is set straight to 100 and the state to success, because the image is
                // already hosted.
                sendItem.setProgress(100);
                sendItem.updateUploadState(UploadState.success);
                sendItem.setCopyImgUrl(url);

                // 图片消息体
                MsgBodyImage msgBody = MessageTextUtils.buildImageBody(url, width, height, "");
                sendRequest.setMsgContent(JSON.toJSONString(msgBody));

                // Built only once per controller, from the user's profile and room role. Later
                // sends reuse it. The account type is 4 if privileged, otherwise 1 for the room
                // owner, otherwise 2.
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
                SendImageCallback callback = new SendImageCallback(controller, sendItem, false, sendRequest);
                controller.messageSender.sendMessage(sendRequest, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
