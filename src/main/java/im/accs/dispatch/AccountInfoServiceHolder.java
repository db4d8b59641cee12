package im.accs.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.mtop.MtopProvider;
import im.database.DatabaseHelper;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Holds the IM account service's chat API: calls to the IM gateway, answered on the main thread.
 */
public class AccountInfoServiceHolder {

    public static class ChatApiHolder {
        public static final ChatApi INSTANCE = new ChatApi();
        public static final ChatApi instance = INSTANCE;
    }

    public static class ChatApi {
        static final String API_QUERY_CHATS = "mtop.youku.yktalk.chat.query";

        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Asks the gateway for the chats of the request's ids. With saveToDb the chats answered are
         * also stored in the local IM store.
         */
        public void queryChats(final ChatsQueryRequest request, final ResultCallback callback, final boolean saveToDb) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = new JSONObject();
                    data.put("chatIdList", request.getChatIdList());
                    final MtopResponse response = call(API_QUERY_CHATS, data);
                    if (response == null || !response.isApiSuccess()) {
                        fail(callback, response);
                        return;
                    }
                    List<ChatEntity> chats = new ArrayList<>();
                    JSONObject body = response.getDataJsonObject() == null ? null
                            : JSON.parseObject(response.getDataJsonObject().toString());
                    if (body != null && body.getJSONArray("chatEntityList") != null) {
                        chats = JSON.parseArray(body.getJSONArray("chatEntityList").toJSONString(), ChatEntity.class);
                    }
                    if (saveToDb && !chats.isEmpty()) {
                        DatabaseHelper.insertOrUpdateDialogList(chats);
                    }
                    final ChatsQueryResponse result = new ChatsQueryResponse();
                    result.setChatEntityList(chats);
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                }
            });
        }

        private MtopResponse call(String api, JSONObject data) {
            try {
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setApiName(api);
                mtopRequest.setVersion("1.0");
                mtopRequest.setNeedEcode(true);
                mtopRequest.setNeedSession(true);
                mtopRequest.setData(data.toJSONString());
                return MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid()).syncRequest();
            } catch (Exception e) {
                return null;
            }
        }

        private void fail(final ResultCallback callback, final MtopResponse response) {
            if (callback == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(response == null ? "" : response.getRetCode(),
                            response == null ? "request failed" : response.getRetMsg());
                }
            });
        }
    }
}
