/*
 * Binds a recommendation item to its view and turns a tap on it into a sent chat message. initView
 * renders only when the bound item changes. The view's click listener calls doMessageSend, which
 * passes the title to the hosting chat fragment and, once that send is accepted, attaches tracking
 * data to the clicked view.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.item;

import android.view.View;

import chat.pageload.ChatView;
import app.core.arch.item.ComponentItem;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.cards.chat.ChatCardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class ChatItemRecommendCardP extends ChatCardBasePresenter<ChatItemRecommendCardContract.Model, ChatItemRecommendCardContract.View, ComponentItem> implements
        ChatItemRecommendCardContract.Presenter<ChatItemRecommendCardContract.Model, ComponentItem> {

    public ChatItemRecommendCardP(String playCardsKey, String playGroup, View renderView, IService service, String presenterID) {
        super(playCardsKey, playGroup, renderView, service, presenterID);
    }

    @Override
    public void initView(ComponentItem data) {
        super.initView(data);
        // mDataID holds the hash of the last rendered item, so rebinding the same item skips
        // rendering, while -1 forces a render.
        if (mDataID != data.hashCode() || mDataID == -1) {
            mDataID = data.hashCode();
            // Renders only when the parent component carries a SearchChatComponentDTO, and then
            // casts the item's own property to SearchChatDTO.
            if (data.getComponent() != null && data.getComponent().getProperty() instanceof SearchChatComponentDTO) {
                mView.render((SearchChatDTO) data.getProperty());
            }
        }
    }

    public void doMessageSend(android.view.View view, SearchChatDTO dto) {
        if (dto == null || dto.titleDTO == null) {
            return;
        }
        GenericFragment fragment = mData.getPageContext().getFragment();
        if (fragment instanceof ChatView) {
            ChatView chatView = (ChatView) fragment;
            // Tracking is bound only when the chat view reports that the send succeeded, so a
            // false result leaves the tap untracked.
            if (chatView.doRecommendMessageSend(dto.titleDTO.title)) {
                String requestId = null;
                ChatPageInfoValue chatPageInfo = chatView.getChatPageInfo();
                if (chatPageInfo != null) {
                    requestId = chatPageInfo.getCurrentRequestId();
                }
                HashMap<String, String> args = new HashMap<>();
                // Without page info or a current request id, the track map is built with no
                // requestId entry.
                if (requestId != null) {
                    args.put("requestId", requestId);
                }
                SearchUtils.bindAutoTracker(mView.getRenderView(), view, SearchUtils.buildTrackMapWith(dto, args), "default_exposure_only");
            }
        }
    }
}
