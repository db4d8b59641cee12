/*
 * Presenter for the chat response card: on binding a new item it registers itself on the page
 * event bus, flags the DTO for a split line during a resend step, then has the view apply skin and
 * render. After that, bus events drive it on the main thread. A load-state change to certain
 * states stops the view's polling and marks the model's DTO finished, a response update re-renders
 * when the session ids match, and fragment destruction stops polling and unregisters. The view
 * calls onSteamAnimalEnd, which forwards onEnd to the page container.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.response;

import android.view.View;

import chat.pageload.ChatEventListener;
import chat.pageload.ChatView;
import app.core.arch.page.PageHost;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.cards.chat.ChatCardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class ResponseCardP extends ChatCardBasePresenter<ResponseCardContract.Model, ResponseCardContract.View, ComponentItem> implements ResponseCardContract.Presenter<ResponseCardContract.Model, ComponentItem>{
    private String mSessionId;

    public ResponseCardP(String userId, String channelId, View rootView, IService iService, String pageUUID) {
        super(userId, channelId, rootView, iService,pageUUID);
    }


    @Override
    public void initView(ComponentItem data) {
        super.initView(data);
        // Skips rebinding when the recorded id equals this item's hashCode (unless it is -1), so
        // registration, flagging and rendering are not repeated for the same item.
        if (mDataID != -1 && mDataID == data.hashCode()) {
            return;
        }
        mDataID = data.hashCode();
        // Checked first so the presenter is registered on the bus only if it is not already.
        if(!data.getPageContext().getEventBus().isRegistered(this)){
            data.getPageContext().getEventBus().register(this);
        }
        GenericFragment fragment = mData.getPageContext().getFragment();
        if (fragment instanceof ChatView) {
            ChatPageInfoValue chatPageInfo = ((ChatView) fragment).getChatPageInfo();
            // The flag is written onto the item's DTO and stays set, so later renders of that DTO
            // keep showing the split line.
            if (chatPageInfo != null && chatPageInfo.getSessionStep() == ChatPageInfoValue.STEP_RESEND_MESSAGE) {
                SearchChatDTO searchChatDTO = (SearchChatDTO) data.getProperty();
                searchChatDTO.needShowSplitLine = true;
            }
        }
        mView.updateSkin(mChatPageInfo);
        mView.render((SearchBaseDTO) data.getProperty());
    }

    @Subscribe(eventType = "chat_load_state_change", threadMode = ThreadMode.MAIN)
    public void onChatStateChange(Event event){
        // Only JSON payloads carrying a state key are read. For states 32 or 33 the DTO ends up
        // with streamStatus "end" and animalEnd true, so a later render shows the full text and
        // does not restart the heartbeat.
        if(event.data instanceof JSONObject && ((JSONObject) event.data).containsKey("state")){
            int currentState = ((JSONObject)event.data).getIntValue("state");
            if(currentState == 32
                    || currentState == 33){
                mView.stopPolling();
                //打断动画
                SearchChatDTO data = (SearchChatDTO) mModel.getDTO();
                data.streamStatus = "end";
                data.animalEnd = true;
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Any Throwable from stopping or unregistering is swallowed so teardown never throws; the
        // trace is printed only in debug builds.
        try{
            mView.stopPolling();
            getPageContext().getEventBus().unregister(this);
        }catch (Throwable throwable){
            if(DebugConfig.isDebug()){
                throwable.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "chat_response_update", threadMode = ThreadMode.MAIN)
    public void onResponseUpdate(Event event) {
        // The payload is cast to a Map; a missing or different sessionId leaves the card as it is.
        Map map = (Map) event.data;
        SearchChatDTO data = (SearchChatDTO) mModel.getDTO();
        String sessionId = (String) map.get("sessionId");
        if (sessionId != null && sessionId.equals(data.sessionId)) {
            // Re-renders the model's existing DTO, so an unfinished animation resumes from its
            // stored currentIndex.
            mView.render(mModel.getDTO());
        }
    }

    /**
     * Called by the view's heartbeat once the text is fully shown; does nothing unless the page
     * container is a ChatEventListener.
     */
    public void onSteamAnimalEnd(){
        PageHost pageContainer = mData.getPageContext().getPageContainer();
        if(pageContainer instanceof ChatEventListener){
            ((ChatEventListener) pageContainer).onEnd();
        }
    }
}
