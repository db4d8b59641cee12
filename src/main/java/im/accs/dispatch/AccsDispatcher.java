/*
 * Turns raw JSON push payloads into AccsResponse objects, hands them to registered AccsListener
 * instances, and keeps the local IM database and statistics in step. dispatchData is the entry
 * point. It tells a single object from an array, and parseTypeData fills each typed body by
 * msgType. A single response is checked against the current user and passed to handleAccsResponse
 * on the main thread. Arrays and namespace TWO / bizType THREE responses instead go through
 * dispatchToMainThread to listeners' onAccsResponse. matchesListener decides who receives what by
 * a namespace_bizType key, and one instance reached through InstanceHolder holds the listener
 * list.
 */
package im.accs.dispatch;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.AccsTypeData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionSDOperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.MsgType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.entity.OperateType;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;

import app.monitor.perf.log.PerfLogger;
import app.core.log.util.AppLogger;
import app.platform.im.accs.core.PendingTrackStore;
import app.core.im.sdk.base.config.AccsConfig;
import im.database.DatabaseHelper;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.im.sdk.base.util.ImLog;
import app.core.im.sdk.base.util.BlockListPrefs;
import app.seltenex.util.SelteNexUtils;
import app.core.stats.StatsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理ACCS回调
 */
public class AccsDispatcher {

    /**
     * Each response goes only to listeners whose getAccsMsgKeys holds its namespace_bizType key.
     * The list is read by index during every dispatch.
     */
    public List<AccsListener> listeners;


    /**
     * Holder-class singleton: the single AccsDispatcher is built when InstanceHolder is first
     * touched, and JVM class initialisation makes that happen once.
     */
    public static class InstanceHolder {
        public static AccsDispatcher instance = new AccsDispatcher();
    }

    /**
     * Private, so the holder is the only source of instances. It starts with an empty list, so
     * nothing is delivered until listeners are added.
     */
    private AccsDispatcher() {
        listeners = new ArrayList();
    }

    /**
     * Bound to the main looper and shared by all instances. It is how dispatchData and
     * dispatchToMainThread move work onto the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Acts on one parsed response according to the runtime type of its body: MessageEntity,
     * ActionChatData or ActionOperateMessageData. Any other body type only gets its sync id saved.
     * Listeners are told first unless isFromLocalFetchSyncID is true; then the database is updated
     * and tracking reported. Any exception is caught and logged at the end, so a failure stops the
     * remaining steps for this response without reaching the caller.
     */
    public final void handleAccsResponse(final AccsResponse accsResponse, boolean isFromLocalFetchSyncID) {
        try {
            AccsTypeData accsObject = accsResponse.getAccsTypeData();
            String currentSyncIDStr = String.valueOf(accsResponse.getSyncId());
            //保存本地消息同步位置
            boolean isCacheSyncIdFlag = false;
            // The sync position is stored under the user id plus "_syncid". For example, user "42"
            // with sync id 1001 gives key "42_syncid" and value "1001". This runs before the
            // null-body check, so even an unparsed response updates it; with no user id nothing is
            // saved.
            if(AccsConfig.userId != null && !AccsConfig.userId.isEmpty()) {
                BlockListPrefs.saveString(AccsConfig.userId + "_syncid", currentSyncIDStr);
                isCacheSyncIdFlag = true;
            }
            AppLogger.debug("IMAccsDispatcher", "accsCallback", "cacheSyncIDFlag is :" + isCacheSyncIdFlag);
            // A null body means parseTypeData saw an unknown msgType or the JSON failed to parse.
            // Such a response is reported as a parse failure and dropped.
            if (accsObject == null) {
                ImLog.info("AccsLOG", "accsObject null");
                DatabaseHelperLogger.reportFail("ParseJsonDataFail");
                return;
            }
            if (accsObject instanceof MessageEntity) {//消息
                //重置状态
                MessageEntity messageEntity = (MessageEntity) accsObject;
                messageEntity.setStatus(messageEntity.getStatus());
                ActionMessageData accsData = new ActionMessageData();
                accsData.setMessageEntity(messageEntity);
                // Messages replayed by the local sync-id fetch reach no listener; only the
                // database and tracking steps run for them.
                if (!isFromLocalFetchSyncID && listeners != null && !listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        AccsListener listener = listeners.get(i);
                        boolean canCallBack = matchesListener(accsResponse, listener);
                        ImLog.error("IMAccsDispatcher", "onMessage: canCallBack : " + canCallBack + " , message : " + accsData);
                        if (canCallBack) {
                            listener.onMessage(accsData);
                        }
                    }
                }
                // The message is saved whatever the listeners did. myMessage is computed here
                // because the asynchronous callback below captures it.
                SelteNexUtils.saveMessageToDb(messageEntity);
                boolean myMessage = DatabaseHelperLogger.isMyMessage(messageEntity.getMessageId(), AccsConfig.userId);
                //消息是否存在
                String msgId = messageEntity.getMessageId();
                DatabaseHelperLogger.log("DatabaseHelperM", "isDbMessageExist");
                // True only when the database is enabled, the id is non-empty and a row with that
                // id exists. The result feeds trackMessageReceived at the end.
                boolean isDbMessageExist = DatabaseHelper.isEnabled() && !TextUtils.isEmpty(msgId)
                        && DatabaseHelper.getDataMgr().is_msg_existing(msgId);
                AppLogger.info("IMAccsDispatcher", "onMessage: canCallBack : isFromLocalFetchSyncID" + isFromLocalFetchSyncID);
                //判断对话是否存在,本地同步获取的消息就不走这个逻辑了
                if (!isFromLocalFetchSyncID) {
                    // Whether the chat is stored locally is sampled before the remote query. It
                    // picks the broadcast's req_type: 0 if the chat was already stored, 2 if it
                    // was not.
                    ArrayList<String> chatIds = new ArrayList<String>();
                    chatIds.add(messageEntity.getChatId());
                    List<ChatEntity> chatList = DatabaseHelper.getChatListByChatIds(chatIds);
                    boolean isChatExit = false;
                    if (chatList != null && !chatList.isEmpty()) {
                        isChatExit = true;
                    }
                    AppLogger.info("IMAccsDispatcher", "accsCallback 1 isChatExit=" + isChatExit);
                    // A one-element array, so the anonymous callback can change it. It keeps this
                    // callback to at most one broadcast even if onSuccess runs more than once.
                    final boolean[] isBroadcastSended = {false};
                    final boolean finalIsChatExit = isChatExit;
                    SelteNexUtils.queryChats(messageEntity.getChatId(), new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            ChatsQueryResponse chatsQueryResponse = (ChatsQueryResponse) result;
                            AppLogger.info("IMAccsDispatcher", "onMessage: canCallBack : " + "updateChatInfo onSuccess myMessage=" + myMessage);
                            // Own messages and null responses send no broadcast, and an empty chat
                            // list sends nothing either. Otherwise the chat counts as muted unless
                            // a ChatEntity with the same chat id has noticeMute other than 1; when
                            // several match, the last one decides.
                            if (!myMessage && chatsQueryResponse != null) {
                                boolean isChatMuted = true;
                                List<ChatEntity> chatList = chatsQueryResponse.getChatEntityList();
                                if (chatList != null && !chatList.isEmpty()) {
                                    for (int j = 0; j < chatList.size(); j++) {
                                        ChatEntity chat = chatList.get(j);
                                        if (messageEntity.getChatId().equals(chat.getChatId())) {
                                            if (chat.getNoticeMute() == 1) {
                                                //免打扰
                                                isChatMuted = true;
                                            } else {
                                                isChatMuted = false;
                                            }
                                        }
                                    }
                                    AppLogger.info("IMAccsDispatcher", "onMessage: canCallBack : " + "updateChatInfo onSuccess isChatExit=" + finalIsChatExit);
                                    if (!isBroadcastSended[0]) {
                                        if (finalIsChatExit) {
                                            sendBottomBarBroadcast(isChatMuted, 0);//chatList本地已存在
                                            isBroadcastSended[0] = true;
                                        } else {
                                            sendBottomBarBroadcast(isChatMuted, 2);//chatList本地不存在，需要新增
                                            isBroadcastSended[0] = true;
                                        }
                                    } else {
                                        AppLogger.debug("IMAccsDispatcher", "accsCallback", "isBroadcastSended ignore");
                                    }
                                }
                            }
                        }

                        // A failed chat query sends no broadcast and logs nothing.
                        @Override
                        public void onFailure(String code, String error) {
                        }
                    });
                }
                // If a send time was recorded for this message id, the gap to now is reported and
                // the entry removed, so a repeat delivery reports 0. For example, a recorded time
                // of 1000 and a current time of 1350 give 350.
                long timeDifferent = 0;
                if (AccsConfig.messageTimes != null && AccsConfig.messageTimes.containsKey(messageEntity.getMessageId())) {
                    Long time = AccsConfig.messageTimes.get(messageEntity.getMessageId());
                    timeDifferent = System.currentTimeMillis() - time;
                    AccsConfig.messageTimes.remove(messageEntity.getMessageId());
                }
                if (accsData.getMessageEntity() != null) {
                    MessageEntity entity = accsData.getMessageEntity();
                    // Copies the envelope's bizType and namespace onto the entity, so the tracked
                    // entity carries the envelope's values.
                    entity.setBizType(accsResponse.getBizType());
                    entity.setNamespace(accsResponse.getNamespace());
                    DatabaseHelperLogger.trackMessageReceived(entity, isDbMessageExist, timeDifferent);
                }
            } else if (accsObject instanceof ActionChatData) {//会话
                ActionChatData accsData = (ActionChatData) accsObject;
                if (!isFromLocalFetchSyncID && listeners != null && !listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        AccsListener listener = listeners.get(i);
                        boolean canCallBack = matchesListener(accsResponse, listener);
                        ImLog.info("IMAccsDispatcher", "onChat: canCallBack : " + canCallBack + " , message : " + accsData);
                        if (canCallBack) {
                            listener.onChat(accsData);
                        }
                    }
                }
                int namespace = accsResponse.getNamespace();
                int bizType = accsResponse.getBizType();
                DatabaseHelperLogger.trackChatAction(accsData, accsData.getOperateType(), namespace, bizType);
                // Operate type 2 deletes the chat locally, and errors from that delete are only
                // logged. Types 1, 11, 3 and 33 re-fetch the chat through queryChats with no
                // callback. Any other type changes nothing locally.
                if (accsData.getOperateType() == 2) {
                    String chatId = accsData.getChatId();
                    //db执行删除操作
                    DatabaseHelperLogger.log("DatabaseHelperM", "deleteDialog");
                    if (DatabaseHelper.isEnabled() && !TextUtils.isEmpty(chatId)) {
                        try {
                            DatabaseHelper.getDataMgr().del_dialog(chatId);
                        } catch (Exception e) {
                            ImLog.logException("DatabaseHelperM", e);
                        }
                    }
                } else if (accsData.getOperateType() == 1 || accsData.getOperateType() == 11 || accsData.getOperateType() == 3 || accsData.getOperateType() == 33) {
                    SelteNexUtils.queryChats(accsData.getChatId(), null);
                }
            } else if (accsObject instanceof ActionOperateMessageData) {//消息指令
                ActionOperateMessageData accsData = (ActionOperateMessageData) accsObject;
                if (!isFromLocalFetchSyncID && listeners != null && !listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        AccsListener listener = listeners.get(i);
                        boolean canCallBack = matchesListener(accsResponse, listener);
                        ImLog.info("IMAccsDispatcher", "onOperateMessage: canCallBack : " + canCallBack + " , message : " + accsData);
                        if (canCallBack) {
                            listener.onOperateMessage(accsData);
                        }
                    }
                }
                List<String> msgIds = accsData.getMsgIds();
                // Maps the operate type to a stored message status: 1 gives 21, 3 gives 31 and 2
                // gives 51. Other types leave statuses unchanged but are still tracked.
                if (accsData.getOperateType() == 1) {
                    DatabaseHelper.updateMessageStatus(msgIds, 21);
                } else if (accsData.getOperateType() == 3) {
                    DatabaseHelper.updateMessageStatus(msgIds, 31);
                } else if (accsData.getOperateType() == 2) {
                    DatabaseHelper.updateMessageStatus(msgIds, 51);
                }
                DatabaseHelperLogger.trackOperateMessage(accsData, accsResponse.getNamespace(), accsResponse.getBizType());
            }
        } catch (Exception e) {
            ImLog.logException("IMAccsDispatcher", e);
        }
    }

    /**
     * Hands a whole batch to onAccsResponse, matching listeners on the first response's key alone.
     * For example, a list starting with namespace 2 and bizType 3 reaches every listener holding
     * "2_3", even if later items differ. A null or empty list does nothing.
     */
    public final void notifyAccsResponses(List<AccsResponse> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        AccsResponse accsResponse = list.get(0);
        for (int i = 0; i < listeners.size(); i++) {
            AccsListener accsListener = listeners.get(i);

            if (matchesListener(accsResponse, accsListener)) {
                accsListener.onAccsResponse(list);
            }
        }
    }

    /**
     * Builds the key from namespace, an underscore and bizType; namespace 2 with bizType 3 gives
     * "2_3". Returns true only when the listener's key list holds that exact string. A null
     * response, listener or key list gives false.
     */
    public final boolean matchesListener(AccsResponse accsResponse, AccsListener accsListener) {
        if (accsResponse == null || accsListener == null) {
            return false;
        }

        boolean matchAccsMsg = false;
        String accsMsgKey = accsResponse.getNamespace() + "_" + accsResponse.getBizType();

        List<String> msgKeys = accsListener.getAccsMsgKeys();
        if (msgKeys != null && msgKeys.contains(accsMsgKey)) {
            matchAccsMsg = true;
        }
        return matchAccsMsg;
    }

    /**
     * Fills the typed body from the typeData string by msgType: 1 MessageEntity, 2 ActionChatData,
     * 3 ActionOperateMessageData, 5 ActionCROperateSignal, 6 ActionSDOperateSignal. Any other
     * msgType, or a parse error, leaves null. Past the null check setAccsTypeData always runs, so
     * an earlier body is overwritten; handleAccsResponse treats a null body as a parse failure.
     */
    public final void parseTypeData(AccsResponse accsResponse) {
        if (accsResponse == null) {
            return;
        }
        AccsTypeData accsTypeData = null;
        String typeData = accsResponse.getTypeData();
        int msgType = accsResponse.getMsgType();
        try {
            if (msgType == 1) {
                accsTypeData = JSON.parseObject(typeData, MessageEntity.class);
            } else if (msgType == 2) {
                accsTypeData = JSON.parseObject(typeData, ActionChatData.class);
            } else if (msgType == 3) {
                accsTypeData = JSON.parseObject(typeData, ActionOperateMessageData.class);//消息指令
            } else if (msgType == 5) {//cr
                accsTypeData = JSON.parseObject(typeData, ActionCROperateSignal.class);//进出房逻辑
            } else if (msgType == 6) {
                accsTypeData = JSON.parseObject(typeData, ActionSDOperateSignal.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        accsResponse.setAccsTypeData(accsTypeData);
    }

    /**
     * JSON.parse first decides the shape. An object is handled as one AccsResponse and an array as
     * a batch; an empty string, or JSON that is neither, does nothing. push2Comment only lifts the
     * receiver-id check for single responses, while routing depends on namespace and bizType.
     */
    public void dispatchData(final String msg, final boolean isFromLocalFetchSyncID, boolean push2Comment) {
        AccsResponse accsResponse = null;
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Object obj = JSON.parse(msg);
        if (obj instanceof JSONObject) {
            try {
                accsResponse = JSON.parseObject(msg, AccsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (accsResponse == null) {
                return;
            }
            //userId的合理性判断
            String accsReceiverId = accsResponse.getAccsReceiverId();
            String userId = AccsConfig.userId;
            parseTypeData(accsResponse);

            //消息发送成功事件通知
            if (accsResponse.getMsgType()== MsgType.CHAT.getMsgType()){
                AccsTypeData accsObject = accsResponse.getAccsTypeData();
                if (accsObject instanceof MessageEntity){
                    MessageEntity tmpMessage = (MessageEntity) accsObject;
                    if (tmpMessage.getSenderId().equals(AccsConfig.userId)){
                        List<PendingTrackStore.PendingTrack> trackList = PendingTrackStore.pendingTracks;
                        String serverID = tmpMessage.getMessageId();
                        for (PendingTrackStore.PendingTrack item:PendingTrackStore.pendingTracks){
                            if (serverID.equals(item.messageId)){
                                // Duration is System.nanoTime in whole milliseconds minus
                                // item.startNanos. For example, nanoTime 5,000,000,000 gives 5000,
                                // and with startNanos 4200 the duration is 800.
                                long currentTime=System.nanoTime() / 1000000;
                                long duration=currentTime-item.startNanos;
                                AppLogger.info("MessageTrack","duration="+duration+" id="+item.messageId);
                                Map<String, String> map = new HashMap<String, String>();

                                map.put("namespace","" + accsResponse.getNamespace());
                                map.put("bizType","" + accsResponse.getBizType());
                                map.put("duration","" + duration);

                                map.put("msgid", serverID);
                                map.put("roomMemberCount","" + item.memberCount);

                                if (item.message!=null){
                                    map.put("msgType",""+item.message.getMsgTemplateId());
                                }

                                map.put("channelType",""+item.room.channelType);
                                map.put("roomSize",""+item.room.roomSize);
                                map.put("chatId",""+item.message.getChatId());

                                //真正埋点日志
                                StringBuilder sb = new StringBuilder();
                                sb.append("\u8bed\u97f3\u4ea4\u4e92\u7cfb\u7edf\u57cb\u70b9(ms):");
                                for (Map.Entry<String, String> entry : map.entrySet()) {
                                    sb.append("\n").append(entry.getKey()+":"+entry.getValue());
                                }
                                PerfLogger.log("MsgSend", sb.toString());

                                StatsReporter.report("im_chat_room_msg", 19999, "arrive_time", null, null, map);

                                // Breaking right after the removal stops the for-each from going
                                // on over the list it has just changed.
                                PendingTrackStore.pendingTracks.remove(item);
                                break;
                            }
                        }
                    }
                }
            }

            String accsResponseLog = "dispatchData accsResponse biz:" + accsResponse.getNamespace() + "_" + accsResponse.getBizType() + " cmd:" + accsResponse.getMsgType();
            // For msgType 5 with a CR signal body, the log line also carries the operate type, its
            // OperateType tag and the ext text.
            if (5 == accsResponse.getMsgType()) {//单独处理cr的日志
                AccsTypeData crTypeData = accsResponse.getAccsTypeData();
                if (crTypeData instanceof ActionCROperateSignal) {
                    ActionCROperateSignal crOperateSignal = (ActionCROperateSignal) crTypeData;
                    accsResponseLog += "_" + crOperateSignal.operateType + " " + OperateType.getTagByNum(crOperateSignal.operateType)+" "+crOperateSignal.ext;
                }
            }
            DatabaseHelperLogger.log("IMAccsDispatcher", accsResponseLog);

            //cr 进出房计数
            int namespace = accsResponse.getNamespace();
            if (namespace == NameSpace.TWO.getNameSpace()) {
                if (accsResponse.getMsgType() == MsgType.CHAT_ROOM.getMsgType()) {//cr accs  命令
                    AccsTypeData accsTypeData = accsResponse.getAccsTypeData();
                    if (accsTypeData instanceof ActionCROperateSignal) {//进出房逻辑
                        ActionCROperateSignal actionCROperateSignal = (ActionCROperateSignal) accsTypeData;
                        int operateType = actionCROperateSignal.operateType;
                        if (operateType == OperateType.JOIN.getOperateType() || operateType == OperateType.LEAVE.getOperateType()) {
                            AccsCounter accsCounter = CounterRegistry.create(accsResponse.getNamespace(), accsResponse.getBizType());
                            //加入和离开时计数+1  -1
                            if (operateType == OperateType.JOIN.getOperateType()) {//进房
                                synchronized (AccsCounter.lock) {
                                    accsCounter.count = accsCounter.count + 1;
                                }
                            } else if (operateType == OperateType.LEAVE.getOperateType()) {//出房
                                synchronized (AccsCounter.lock) {
                                    accsCounter.count = accsCounter.count - 1;
                                }
                            }
                        }
                    }
                }

            }

            // Unless push2Comment is set, the response is dropped and reported when either id is
            // empty or the two differ, e.g. receiver "7" while user "42" is logged in.
            if (!push2Comment && (TextUtils.isEmpty(accsReceiverId) || TextUtils.isEmpty(userId) || !accsReceiverId.equals(userId))) {//收到的不是当前用户的消息直接丢弃
                DatabaseHelperLogger.log("IMAccsDispatcher", "accs receive not current user");
                ImLog.info("AccsLOG", "accs receive not current user");
                DatabaseHelperLogger.reportFail("accsReceiverId_fail");
                return;
            }
            boolean isPush2Comment = false;
            // Namespace TWO with bizType THREE goes as a one-item list to onAccsResponse and never
            // reaches handleAccsResponse. So it is not stored and does not update the saved sync
            // id.
            if (accsResponse.getNamespace() == NameSpace.TWO.getNameSpace() && accsResponse.getBizType() == BizType.THREE.getBizType()) {//评论区消息
                isPush2Comment = true;
            }
            if (isPush2Comment) {
                ImLog.info("AccsLOG", "dispatchData : " + msg);
                List<AccsResponse> list = new ArrayList<>();
                list.add(accsResponse);
                dispatchToMainThread(list);
            } else {
                // Other responses are handled on the main thread: posted when this runs on a
                // background thread, run at once when already on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    final AccsResponse finalAccsResponse = accsResponse;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleAccsResponse(finalAccsResponse, isFromLocalFetchSyncID);
                        }
                    });
                } else {
                    handleAccsResponse(accsResponse, isFromLocalFetchSyncID);
                }
            }
        } else if (obj instanceof JSONArray) {
            // Array payloads skip the receiver check and handleAccsResponse. Every item gets its
            // typed body, the whole list goes to listeners, and only the first item is reported to
            // statistics.
            ImLog.info("AccsLOG", "dispatchData : " + msg);
            List<AccsResponse> list = null;
            try {
                list = JSON.parseObject(msg, new TypeReference<List<AccsResponse>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list == null || list.isEmpty()) {
                return;
            }
            for (final AccsResponse item : list) {
                parseTypeData(item);
            }
            dispatchToMainThread(list);
            if (!list.isEmpty()) {
                // Statistics use the first item only. A MessageEntity with msgType 1 goes to
                // trackMessageReceived with a false existence flag and zero delay; anything else
                // becomes a full-trace record.
                AccsResponse item = list.get(0);
                if (item != null) {
                    int msgType = item.getMsgType();

                    if (msgType == 1 && item.getAccsTypeData() != null && item.getAccsTypeData() instanceof MessageEntity) {
                        MessageEntity entity = (MessageEntity) item.getAccsTypeData();
                        entity.setNamespace(item.getNamespace());
                        entity.setBizType(item.getBizType());
                        DatabaseHelperLogger.trackMessageReceived(entity, false, 0L);//上报日志
                    } else {
                        String indexB = "";
                        String indexC = "";
                        String ext = "";
                        String operateType = "";

                        // Only CR (5) and SD (6) signals supply chatId, operate type and ext;
                        // other types report empty strings. indexC is always empty.
                        if (msgType == 5) {//cr accs  命令
                            if (item.getAccsTypeData() != null && item.getAccsTypeData() instanceof ActionCROperateSignal) {//进出房逻辑
                                ActionCROperateSignal accsObject = (ActionCROperateSignal) item.getAccsTypeData();
                                indexB = accsObject.chatId;
                                operateType = "" + accsObject.operateType;
                                ext = accsObject.ext;
                            }
                        } else if (msgType == 6) {
                            if (item.getAccsTypeData() != null && item.getAccsTypeData() instanceof ActionSDOperateSignal) {
                                ActionSDOperateSignal accsObject = (ActionSDOperateSignal) item.getAccsTypeData();
                                indexB = accsObject.chatId;
                                operateType = "" + accsObject.operateType;
                                ext = accsObject.ext;
                            }
                        }

                        // chatid repeats indexB. receivelocaltime is the device's current time in
                        // milliseconds, reported beside serverTs.
                        Map<String, String> statsTrackMap = new HashMap<String, String>();
                        statsTrackMap.put("chainName", "IM");
                        statsTrackMap.put("nodeName", "accs");
                        statsTrackMap.put("indexB", indexB);
                        statsTrackMap.put("indexC", indexC);
                        statsTrackMap.put("biztype", String.valueOf(item.getBizType()));
                        statsTrackMap.put("namespace", String.valueOf(item.getNamespace()));
                        statsTrackMap.put("chatid", indexB);
                        statsTrackMap.put("msgid", "");
                        statsTrackMap.put("templateId", "");
                        statsTrackMap.put("contentType", "");
                        statsTrackMap.put("ext", ext);
                        statsTrackMap.put("operateType", operateType);
                        statsTrackMap.put("msgType", item.getMsgType() + "");
                        statsTrackMap.put("receivelocaltime", "" + System.currentTimeMillis());
                        statsTrackMap.put("serverTs", "" + item.getServerTs());
                        StatsReporter.report("page_ucmessageaccsreceive", 19999, "ucmessageaccsreceive_success", "", "FULL_TRACE", statsTrackMap);
                    }
                }
            }

        }
    }

    /**
     * Runs notifyAccsResponses on the main thread: at once when already there, otherwise posted
     * through mainHandler, in which case the caller returns before listeners see the list.
     */
    public final void dispatchToMainThread(final List<AccsResponse> responses) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyAccsResponses(responses);
                }
            });
        } else {
            notifyAccsResponses(responses);
        }
    }

    /**
     * Sends an explicit broadcast to a receiver class inside this app's own package, taken from
     * AccsConfig.context, which must therefore be set. The extras are type 1, im_chat_muted, and
     * req_type: 0 when the chat was already stored locally, 2 when it was not.
     */
    public final void sendBottomBarBroadcast(boolean isChatMuted, int requestTyp) {
        AppLogger.log("IMAccsDispatcher", "sendBottomBarBroadcast", "chatMuted=" + isChatMuted + " requesttype=" + requestTyp);
        final String MESSAGE_RECEIVER_ACTION = "com.youku.accs.messageCenter.badge";
        final String targetPkg = AccsConfig.context.getPackageName();
        String mBroadcastNameCreator = "com.youku.messagecenter.broadcast.BottomBarReceiver";
        Intent intent = new Intent(MESSAGE_RECEIVER_ACTION);
        intent.setClassName(targetPkg, mBroadcastNameCreator);

        intent.putExtra("type", 1);
        intent.putExtra("im_chat_muted", isChatMuted);
        intent.putExtra("req_type", requestTyp);
        AccsConfig.context.sendBroadcast(intent);
        ImLog.error("IMAccsDispatcher", "sendBottomBarBroadcast");
    }

}
