/*
 * Drives the chat state card. initView seeds the shared SearchChatDTO's chat state from the page's
 * state machine, paints the skin and content, and subscribes to the page event bus. State change
 * events rewrite the DTO's chatState and push it to the view. Vote taps become sendVote requests;
 * on success they flip the like and dislike flags on the same DTO, and the view then redraws the
 * icons. A fragment-destroy event stops the animation and unsubscribes. mChatDTo is the object the
 * model holds, so every flag change here is seen through the model too.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.state;

import android.app.Activity;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import cms.callback.ResponseListener;
import app.core.debug.api.config.DebugConfig;
import app.unic.util.CollectionUtils;
import app.chat.page.ChatPageContainer;
import app.search.sdk.chat.page.load.ChatApiClient;
import chat.pageload.ChatPageLoadManager;
import chat.pageload.ChatView;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.cards.chat.ChatCardBasePresenter;
import com.renvomex.searchsdk.new_arch.dialog.ChatFeedBackDialog;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;

public class ChatStateCardP extends ChatCardBasePresenter<ChatStateCardContract.Model, ChatStateCardContract.View, ComponentItem>
        implements ChatStateCardContract.Presenter<ChatStateCardContract.Model, ComponentItem> {

    /**
     * Set in initView; the state event handler and the function click skip their work while it is
     * still null.
     */
    private SearchChatDTO mChatDTo;


    public ChatStateCardP(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void initView(ComponentItem data) {
        super.initView(data);
        mChatDTo = (SearchChatDTO) mModel.getDTO();
        PageHost pageHost = data.getContainer();
        if(pageHost instanceof ChatPageContainer){
            ChatPageLoadManager chatController = ((ChatPageContainer) pageHost).chatController;
            // The live state from the state machine overrides the chatState the DTO arrived with.
            // This happens only when the page host is a ChatPageContainer with both a controller
            // and a state machine.
            if(chatController != null && chatController.stateMachine != null){
                mChatDTo.chatState = chatController.stateMachine.getState();
            }
        }
        // The skin is applied before render, so the divider already carries its skin when the
        // state row is first drawn.
        mView.updateSkin(mChatPageInfo);
        mView.render(mModel.getDTO());
        // Registering only when not yet registered keeps a re-bound card from receiving each event
        // twice.
        if(!data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public void doVoteLikeRequest() {
        // Toggles against the current flag. With likeChecked false the vote is "1" (like). With it
        // true the vote is "0", which the response handler treats as a cancel of type 1.
        final boolean checked = !mChatDTo.likeChecked;
        final String vote = checked ? "1" : "0";
        doVoteRequest(1, vote);
    }

    @Override
    public void doVoteDislikeRequest(View view) {
        // A first dislike goes through the feedback dialog, whose listener here sends no request.
        // A tap on an already disliked card cancels with type -1 and vote "0".
        if(!mChatDTo.dislikeChecked) {
            showFeedbackDialog(view);
        } else {
            doVoteRequest(-1, "0");
        }
    }

    @Override
    public void showFeedbackDialog(View view) {
        ChatFeedBackDialog dialog=new ChatFeedBackDialog(view.getContext());
        GenericFragment fragment = mData.getPageContext().getFragment();
        if(fragment instanceof ChatView){
            ChatPageInfoValue chatPageInfo = ((ChatView)fragment).getChatPageInfo();
            if(chatPageInfo != null){
                dialog.feedbackData = chatPageInfo.getFeedbackData();
                dialog.chatPageInfo = chatPageInfo;
                // The dialog is shown only when its context is a live Activity and it is not
                // already showing. Without a ChatView fragment or page info, it is never shown.
                if (dialog.mContext instanceof Activity && !dialog.isShowing() && !((Activity) dialog.mContext).isFinishing()) {
                    dialog.show();
                }
            }
        }
        // The selection callback flips dislikeChecked and clears likeChecked locally, matching the
        // success path of a "-1" vote, then redraws both icons.
        dialog.feedBackSelectListener = new ChatFeedBackDialog.FeedBackSelectListener() {
            @Override
            public void onFeedBackSelected(String sysFeedBack) {
                if(mChatDTo != null && mView != null){
                    mChatDTo.dislikeChecked = !mChatDTo.dislikeChecked;
                    if(mChatDTo.likeChecked){
                        mChatDTo.likeChecked = false;
                    }
                    mView.updateVoteState(mChatDTo.likeChecked, mChatDTo.dislikeChecked);
                }
            }
        };
    }

    public void doVoteRequest(final int typeThumpUp, final String vote){
        // Both ids stay empty strings when the fragment is not a ChatView or has no page info, and
        // the request is still sent with them.
        String chatId = "";
        String sId = "";
        GenericFragment fragment = mData.getPageContext().getFragment();
        if(fragment instanceof ChatView){
            ChatPageInfoValue chatPageInfo = ((ChatView) fragment).getChatPageInfo();
            if(chatPageInfo != null){
                chatId = chatPageInfo.getChatId();
                sId = chatPageInfo.getCurrentSessionId();
            }
        }
        HashMap map = MiscUtils.newHashMap("chatId", chatId, "sessionId", sId);
        map.put("vote",vote );

        ChatApiClient.Holder.INSTANCE.sendVote(map, new ResponseListener() {
            @Override
            public void onResponse(IResponse iResponse) {
                // Flags change only after a successful response, so the icons keep their previous
                // state on failure. A like sets its flag, a cancel clears its flag, a dislike toggles
                // its flag, and "1" or "-1" also clears the opposite flag.
                if(iResponse.isSuccess()){
                    if("-1".equals(vote)){ // dislike
                        mChatDTo.dislikeChecked = !mChatDTo.dislikeChecked;
                        if(mChatDTo.likeChecked){
                            mChatDTo.likeChecked = false;
                        }
                        CollectionUtils.showToast("踩成功", 0);
                    }else if("1".equals(vote)){ //like
                        mChatDTo.likeChecked = true;
                        if(mChatDTo.dislikeChecked){
                            mChatDTo.dislikeChecked = false;
                        }
                        CollectionUtils.showToast("点赞成功", 0);
                    } else {    // cancel
                        if(typeThumpUp == 1){
                            mChatDTo.likeChecked = false;
                        }else{
                            mChatDTo.dislikeChecked = false;
                        }
                        CollectionUtils.showToast("取消成功", 0);
                    }
                    mView.updateVoteState(mChatDTo.likeChecked, mChatDTo.dislikeChecked);
                }else{
                    CollectionUtils.showToast("请求失败", 0);
                }
            }
        });
    }

    /**
     * Runs on the main thread. fastjson's getIntValue yields 0 when "state" is absent, and the
     * view treats 0 as an unlisted state that hides the label and the bottom row.
     */
    @Subscribe(eventType = "chat_load_state_change", threadMode = ThreadMode.MAIN)
    public void onChatStateChange(Event event) {
        if (event != null && mChatDTo != null) {
            int chatState = ((JSONObject) event.data).getIntValue("state");
            mChatDTo.chatState = chatState;
            mView.changeChatState(mChatDTo);
        }
    }

    @Override
    public void doFunctionClick() {
        if(mChatDTo == null){
            return;
        }
        // Only state 33 has a function action, which asks the ChatView to resend the message; in
        // every other state the tap does nothing.
        if(mChatDTo.chatState == 33){
            GenericFragment fragment = mData.getPageContext().getFragment();
            if(fragment instanceof ChatView){
                ((ChatView) fragment).doMessageResend();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Errors here are swallowed so fragment teardown goes on; they are printed only in debug
        // builds.
        try {
            mView.stopLoadingAnimation();
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if(DebugConfig.isDebug()){
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the view 500 ms after states 32 and 33 are applied; does nothing unless the
     * fragment is a ChatView.
     */
    public void scrollRvToBottom() {
        GenericFragment fragment = mData.getPageContext().getFragment();
        if(fragment instanceof ChatView){
            ((ChatView) fragment).scrollRvToBottom();
        }
    }
}
