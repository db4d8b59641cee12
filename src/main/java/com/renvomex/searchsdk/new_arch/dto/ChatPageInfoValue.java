/*
 * A mutable holder for one chat page's state. It holds identity (chat, role, user), entrances,
 * skin, feedback and interval settings, plus per-message fields: request and message ids, the sent
 * text and its send time, session id and round, stream sequence and receive flag, and the streamed
 * component and item. resetInfo ends a message cycle: the current session id becomes the parent,
 * and the per-message fields are cleared. getSessionTime measures from the last
 * setCurrentSendMessage call.
 */
package com.renvomex.searchsdk.new_arch.dto;

import app.core.arch.model.ModuleComponent;

import java.util.List;

public class ChatPageInfoValue {
    /**
     * Intended values for setSessionStep; this class only stores mSessionStep and never compares
     * it with them.
     */
    public static int STEP_PAGE_INIT = 10;
    public static int STEP_SEND_MESSAGE = 20;
    public static int STEP_RESEND_MESSAGE = 30;
    public static int STEP_STOP_MESSAGE = 40;

    private String mChatId;
    private String mRoleId;
    private String mRoleName;
    private String mUserId;
    private EntranceInfo mAvatarEntrance;
    private List<EntranceInfo> mEntranceList;
    private int mSessionStep; // 会话步骤
    private String mCurrentRequestId; // 会话的唯一标识
    private String mCurrentMessageId;
    private String mCurrentSendMessage; // 当前会话发送给服务端那条命令
    private String mCurrentSessionId;
    private String mParentSessionId;
    /**
     * Set only by setCurrentSendMessage and set back to 0 by resetInfo.
     */
    private long mCurrentSessionTime;
    private String mCurrentSessionRound; // 当前会话的轮次ID
    private String mCurrentStreamSeqId; // 当前流式返回的序号
    private boolean mCurrentStreamReceive; // 当前消息流式是否结束
    private ChatSkinInfo mChatSkinInfo;
    private ModuleComponent mCurrentStreamComponent;
    private SearchChatDTO mCurrentStreamItemDTO;
    /**
     * Created once with the holder and handed out by reference. resetInfo leaves it alone, so
     * heartbeat and timeout settings survive resets.
     */
    private final ChatIntervalInfo mChatIntervalInfo = new ChatIntervalInfo();
    private List<ChatFeedbackItemDTO> mFeedbackList;
    private String mPageName;
    private String mChainName;
    private String mBizId;

    public String getChatId() {
        return mChatId;
    }

    public void setChatId(String chatId) {
        mChatId = chatId;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        mRoleId = roleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        mRoleName = roleName;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public int getSessionStep() {
        return mSessionStep;
    }

    public void setSessionStep(int sessionStep) {
        mSessionStep = sessionStep;
    }

    /**
     * Stamps the current time together with the text, so getSessionTime counts from the latest
     * send.
     */
    public void setCurrentSendMessage(String currentSessionCommand) {
        this.mCurrentSessionTime = System.currentTimeMillis();
        this.mCurrentSendMessage = currentSessionCommand;
    }

    public void setCurrentMessageId(String messageId) {
        mCurrentMessageId = messageId;
    }

    public void setCurrentRequestId(String currentRequestId) {
        mCurrentRequestId = currentRequestId;
    }

    public String getCurrentSessionId() {
        return mCurrentSessionId;
    }

    public String getCurrentRequestId() {
        return mCurrentRequestId;
    }

    public String getCurrentMessageId() {
        return mCurrentMessageId;
    }

    /**
     * Milliseconds since the last send; for example, a send at 1000 and a call at 3500 give 2500.
     * Before any send, or after resetInfo, the stored time is 0, so the result is the current
     * epoch time itself.
     */
    public long getSessionTime() {
        return System.currentTimeMillis() - mCurrentSessionTime;
    }

    public String getCurrentSendMessage() {
        return mCurrentSendMessage;
    }

    public String getCurrentSessionRound() {
        return mCurrentSessionRound;
    }

    public void setCurrentSessionRound(String sessionRound) {
        mCurrentSessionRound = sessionRound;
    }

    public void setCurrentSessionId(String currentSessionId) {
        mCurrentSessionId = currentSessionId;
    }

    public void setCurrentStreamSeqId(String seqId) {
        mCurrentStreamSeqId = seqId;
    }

    public String getCurrentStreamSeqId() {
        return mCurrentStreamSeqId;
    }

    public void setCurrentStreamComponent(ModuleComponent component) {
        mCurrentStreamComponent = component;
    }

    public ModuleComponent getCurrentStreamComponent() {
        return mCurrentStreamComponent;
    }

    public void setChatSkinInfo(ChatSkinInfo chatSkinInfo) {
        mChatSkinInfo = chatSkinInfo;
    }

    public ChatSkinInfo getChatSkinInfo() {
        return mChatSkinInfo;
    }

    public ChatIntervalInfo getChatIntervalInfo() {
        return mChatIntervalInfo;
    }

    public void setEntranceList(List<EntranceInfo> entranceList) {
        mEntranceList = entranceList;
    }

    public List<EntranceInfo> getEntranceList() {
        return mEntranceList;
    }

    public void setAvatarEntrance(EntranceInfo entrance) {
        mAvatarEntrance = entrance;
    }

    public EntranceInfo getAvatarEntrance() {
        return mAvatarEntrance;
    }

    public void setCurrentStreamReceive(boolean isReceive) {
        mCurrentStreamReceive = isReceive;
    }

    public boolean isCurrentStreamReceive() {
        return mCurrentStreamReceive;
    }

    public SearchChatDTO getCurrentStreamItemDTO() {
        return mCurrentStreamItemDTO;
    }

    /**
     * Pairs with getCurrentStreamItemDTO despite the different name.
     */
    public void setCurrentStreamDTO(SearchChatDTO dto) {
        mCurrentStreamItemDTO = dto;
    }

    public void setFeedbackData(List<ChatFeedbackItemDTO> feedbackList) {
        mFeedbackList = feedbackList;
    }

    public List<ChatFeedbackItemDTO> getFeedbackData() {
        return mFeedbackList;
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    public String getPageName() {
        return mPageName;
    }

    /**
     * There is no setter; only resetInfo fills this, with the session id current at that moment.
     */
    public String getParentSessionId() {
        return mParentSessionId;
    }

    public void setChainName(String chainName) {
        mChainName = chainName;
    }

    public String getChainName() {
        return mChainName;
    }

    public String getBizId() {
        return mBizId;
    }

    public void setBizId(String mBizId) {
        this.mBizId = mBizId;
    }

    /**
     * The parent id must be copied before mCurrentSessionId is cleared, or it would always become
     * "". Ids and text are reset to "" rather than null. The session round, stream sequence id,
     * stream component, step and page-level data are kept.
     */
    public void resetInfo() {
        mParentSessionId = mCurrentSessionId;
        mCurrentRequestId = "";
        mCurrentMessageId = "";
        mCurrentSessionId = "";
        mCurrentSendMessage = "";
        mCurrentSessionTime = 0;
        mCurrentStreamItemDTO = null;
        mCurrentStreamReceive = false;
    }

    /**
     * Image and colour settings for the chat page skin, stored as strings; this class does not
     * check them.
     */
    public static class ChatSkinInfo {
        public String pageBgImg;
        public String editBgImg;
        public String editTextBgImg;
        public String voiceBgImg;
        public String editHintTextColor;
        public String editTextColor;
        public String requestMessageBgImg;
        public String requestMessageLeftBgImg;
        public String responseMessageTextColor;
        public String requestMessageTextColor;
        public String defaultTopImg;
        public String replyTopImg;
        public String likeDefaultImg;
        public String likeCheckedImg;
        public String unlikeDefaultImg;
        public String unlikeCheckedImg;
        public String textTypeFace;
        public String splitImg;
        public String avatar;
        public int requestMessageLeftBgWidth;
    }

    /**
     * An entrance entry: SearchBaseDTO data plus its tip text.
     */
    public static class EntranceInfo extends SearchBaseDTO {
        public String tipContent;
    }

    /**
     * A non-static inner class, so each instance belongs to a ChatPageInfoValue. It stores
     * session, heartbeat and timeout durations and the last successful heartbeat time, without
     * converting units.
     */
    public class ChatIntervalInfo {
        private long mSessionDuration;
        private long mHeartbeatDuration;
        private long mSessionTimeout;
        private long mLastHeartbeatSuccessTime;

        public void setLastHeartbeatSuccessTime(long lastSuccessTime) {
            mLastHeartbeatSuccessTime = lastSuccessTime;
        }

        public long getLastHeartbeatSuccessTime() {
            return mLastHeartbeatSuccessTime;
        }

        public void setSessionDuration(long sessionDuration) {
            mSessionDuration = sessionDuration;
        }

        public long getSessionDuration() {
            return mSessionDuration;
        }

        public void setHeartbeatDuration(long heartbeatDuration) {
            mHeartbeatDuration = heartbeatDuration;
        }

        public long getHeartbeatDuration() {
            return mHeartbeatDuration;
        }

        public void setSessionTimeout(long sessionTimeout) {
            mSessionTimeout = sessionTimeout;
        }

        public long getSessionTimeout() {
            return mSessionTimeout;
        }
    }
}
