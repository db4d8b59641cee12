/*
 * Presenter for the chat recommendation card. initView renders the component's
 * SearchChatComponentDTO once per distinct item. doMessageSend runs when a chip is tapped and asks
 * the hosting chat fragment to send the chip's title as a message. When the send succeeds, it
 * binds exposure tracking to the tapped view, adding the chat page's current request id when one
 * is known.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend;

import android.view.View;

import app.core.arch.item.ComponentItem;
import chat.pageload.ChatView;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.cards.chat.ChatCardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ChatRecommendCardP extends ChatCardBasePresenter<ChatRecommendCardContract.Model, ChatRecommendCardContract.View, ComponentItem> implements ChatRecommendCardContract.Presenter<ChatRecommendCardContract.Model, ComponentItem> {

    public ChatRecommendCardP(String pageName, String pageType, View rootView, IService service,String scneId) {
        super(pageName, pageType, rootView, service,scneId);
    }

    @Override
    public void initView(ComponentItem data) {
        super.initView(data);
        // A value of -1 means nothing is bound yet; otherwise a different hashCode counts as a
        // change.
        boolean hasChange = mDataID == -1 || mDataID != data.hashCode();
        //如果component 没有发生变化 直接跳过
        if (!hasChange) {
            return;
        }
        mDataID = data.hashCode();

        // A property of another type leaves the view untouched, but the hash is already stored, so
        // the same item is not retried.
        if (data.getComponent() != null && data.getComponent().getProperty() instanceof SearchChatComponentDTO) {
            mView.render((SearchChatComponentDTO) data.getComponent().getProperty());
        }
    }

    public void doMessageSend(View view, SearchChatDTO dto) {
        // Without a DTO or a title there is no text to send.
        if (dto == null || dto.titleDTO == null) {
            return;
        }

        GenericFragment fragment = mData.getPageContext().getFragment();
        // Only a host fragment that implements ChatView can send; any other host ignores the tap.
        if (fragment instanceof ChatView) {
            ChatView chatView = (ChatView) fragment;
            boolean ret = chatView.doRecommendMessageSend(dto.titleDTO.title);
            // Tracking is bound only when doRecommendMessageSend returns true.
            if (ret) {
                String requestId = null;
                ChatPageInfoValue chatPageInfoValue = chatView.getChatPageInfo();
                if (chatPageInfoValue != null) {
                    requestId = chatPageInfoValue.getCurrentRequestId();
                }
                HashMap<String, String> map = new HashMap<>();
                // The requestId key is added only when the page info supplies one, so the map may
                // be empty.
                if (requestId != null) {
                    map.put("requestId", requestId);
                }
                SearchUtils.bindAutoTracker(mView.getRenderView(), view, SearchUtils.buildTrackMapWith(dto, map), "default_exposure_only");
            }
        }
    }
}
