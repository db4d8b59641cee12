package com.youku.messagecenter.mtop;

import android.os.Handler;
import android.os.Looper;

import com.ut.device.UTDevice;
import com.yc.foundation.framework.network.MtopException;
import com.yc.foundation.framework.network.dto.BaseMtopPojo;
import com.youku.messagecenter.base.MessageDataWrap;
import com.youku.messagecenter.dto.FoldAllDto;
import com.youku.messagecenter.dto.FoldChatDTO;
import com.youku.messagecenter.vo.MessageCenterNewItem;

import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.message.callback.ChatListCallback;
import app.message.callback.ChatListResponseHandler;
import app.core.mtop.MtopProvider;
import app.core.service.ServiceLocator;
import app.foundation.common.util.request.MtopCallback;
import app.userinfo.UserInfoProvider;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * The message centre's session-list request of one list type (the folded-sessions page asks for
 * "2", the centre's chat list for TYPE_CENTRE), sent like the centre's other mobilemsg calls (ytid,
 * utdid, platform "2"). The centre's list response handler (ChatListResponseHandler) reads its
 * answer on the main thread; an MtopCallback gets it as BaseMtopPojo -> MessageDataWrap -> FoldAllDto.
 */
public class MessageListRequest {
    /**
     * The list API's name is not in the first commit's code (it names no request for the list that
     * ChatListResponseHandler reads); this name is chosen here, after the centre's mobilemsg calls.
     */
    public static final String API_NAME = "mtop.youku.mobilemsg.chat.list";
    /** The list type of the message centre's own list (chosen here, as the name is). */
    public static final String TYPE_CENTRE = "1";

    public final String type;

    public MessageListRequest(String type) {
        this.type = type;
    }

    public void send(final MtopCallback callback) {
        send(new ListCallback(callback));
    }

    /** Sends the request; the callback gets the parsed lists (top, list columns, fold group). */
    public void send(final ChatListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String ytid = null;
        String utdid = null;
        try {
            ytid = ServiceLocator.get(UserInfoProvider.class).getYtid();
            utdid = UTDevice.getUtdid(ServiceLocator.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("ytid", ytid == null ? "" : ytid);
        params.put("utdid", utdid == null ? "" : utdid);
        params.put("platform", "2");
        params.put("type", type);
        MtopRequest request = MiscUtils.createMtopRequest(API_NAME, "1.0", true, true);
        MiscUtils.attachParams(params, request).build(request, MtopProvider.getTtid())
                .b(new ChatListResponseHandler(callback)).i(new Handler(Looper.getMainLooper())).e();
    }

    /**
     * Hands the parsed list (ChatListResponseHandler) to the callback as BaseMtopPojo ->
     * MessageDataWrap -> FoldAllDto; a failed call gives an MtopException.
     */
    public static class ListCallback implements ChatListCallback {
        public final MtopCallback callback;

        public ListCallback(MtopCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoaded(List<MessageCenterNewItem> topMessages, List<MessageCenterNewItem> messageListColumns, FoldChatDTO foldChatDto) {
            FoldAllDto foldAll = new FoldAllDto();
            foldAll.foldChatDTO = foldChatDto;
            MessageDataWrap wrap = new MessageDataWrap();
            wrap.data = foldAll;
            BaseMtopPojo pojo = new BaseMtopPojo();
            pojo.data = wrap;
            callback.onResult(true, pojo, null, null);
        }

        @Override
        public void onFail() {
            callback.onResult(false, null, null, new MtopException(null, API_NAME + " failed"));
        }
    }
}
