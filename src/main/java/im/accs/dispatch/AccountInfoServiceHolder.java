package im.accs.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.business.request.ChatUpdateRequest;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.ChatUpdateResponse;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.MyTargetAccountSettingInfoResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingGetResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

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
        static final String API_UPDATE_CHATS = "mtop.youku.yktalk.chat.update";
        static final String API_GET_TARGET_SETTING = "mtop.youku.yktalk.account.setting.get";
        static final String API_UPDATE_TARGET_SETTING = "mtop.youku.yktalk.account.setting.update";
        static final String API_MY_TARGET_SETTINGS = "mtop.youku.yktalk.account.setting.mine.query";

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

        /** Asks the gateway for the settings the current account keeps about the request's target. */
        public void getTargetAccountSetting(final TargetAccountSettingGetRequest request,
                                            final ResultCallback<TargetAccountSettingGetResponse> callback) {
            JSONObject data = new JSONObject();
            data.put("curAccountType", request.getCurAccountType());
            data.put("targetAccountId", request.getTargetAccountId());
            data.put("targetAccountType", request.getTargetAccountType());
            send(API_GET_TARGET_SETTING, data, TargetAccountSettingGetResponse.class, callback);
        }

        /** Changes a setting the current account keeps about the request's target. */
        public void updateTargetAccountSetting(final TargetAccountSettingUpdateRequest request,
                                               final ResultCallback<TargetAccountSettingUpdateResponse> callback) {
            JSONObject data = new JSONObject();
            data.put("curAccountType", request.getCurAccountType());
            data.put("targetAccountId", request.getTargetAccountId());
            data.put("targetAccountType", request.getTargetAccountType());
            data.put("blocked", request.getBlocked());
            send(API_UPDATE_TARGET_SETTING, data, TargetAccountSettingUpdateResponse.class, callback);
        }

        /** Changes the chats of the request; values left null are not sent. */
        public void updateChats(final ChatUpdateRequest request, final ResultCallback<ChatUpdateResponse> callback) {
            JSONObject data = new JSONObject();
            data.put("updateDataList", JSON.toJSON(request.getUpdateDataList()));
            send(API_UPDATE_CHATS, data, ChatUpdateResponse.class, callback);
        }

        /**
         * Asks the gateway, on the calling thread, for the target accounts the current account has
         * a setting about; the dispatcher answers on the main thread.
         */
        public void getMyTargetAccountSettingInfo(MyTargetAccountSettingInfoRequest request,
                                                  CallbackDispatcher<MyTargetAccountSettingInfoResponse> dispatcher) {
            JSONObject data = new JSONObject();
            data.put("curAccountType", request.getCurAccountType());
            data.put("offset", request.getOffset());
            data.put("size", request.getSize());
            data.put("settingState", request.getSettingState());
            data.put("targetAccountTypeList", request.getTargetAccountTypeList());
            MtopResponse response = call(API_MY_TARGET_SETTINGS, data);
            if (response == null || !response.isApiSuccess()) {
                dispatcher.deliverFailure(response == null ? "" : response.getRetCode(),
                        response == null ? "request failed" : response.getRetMsg());
                return;
            }
            try {
                dispatcher.deliverSuccess(response.getDataJsonObject() == null ? null
                        : JSON.parseObject(response.getDataJsonObject().toString(), MyTargetAccountSettingInfoResponse.class));
            } catch (Exception e) {
                dispatcher.deliverFailure(response.getRetCode(), e.getMessage());
            }
        }

        /**
         * Calls api off the main thread and answers on the main thread with the reply's data read
         * as resultType, or with the failure.
         */
        private <T> void send(final String api, final JSONObject data, final Class<T> resultType,
                              final ResultCallback<T> callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    MtopResponse response = call(api, data);
                    if (response == null || !response.isApiSuccess()) {
                        fail(callback, response);
                        return;
                    }
                    T parsed;
                    try {
                        parsed = response.getDataJsonObject() == null ? JSON.parseObject("{}", resultType)
                                : JSON.parseObject(response.getDataJsonObject().toString(), resultType);
                    } catch (Exception e) {
                        fail(callback, response);
                        return;
                    }
                    final T result = parsed;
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
