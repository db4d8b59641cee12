/*
 * Drives a sent-message card. Each bind renders the model's DTO, and a tap on the error icon
 * reaches resendMessage, which asks the chat fragment to resend the text and clears the view's
 * error state if the fragment accepts. The presenter stays on the page event bus from its first
 * bind until the fragment is destroyed.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.request;

import android.text.TextUtils;
import android.view.View;

import chat.pageload.ChatView;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.renvomex.searchsdk.new_arch.cards.chat.ChatCardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class RequestCardP extends ChatCardBasePresenter<RequestCardContract.Model, RequestCardContract.View, ComponentItem> implements RequestCardContract.Presenter<RequestCardContract.Model, ComponentItem> {

    public RequestCardP(String playCardsKey, String playGroup, View renderView, IService service, String presenterID) {
        super(playCardsKey, playGroup, renderView, service, presenterID);
    }

    @Override
    public void initView(ComponentItem data) {
        super.initView(data);
        // initView runs on every bind, so this check keeps the presenter from being registered
        // twice.
        if (!data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }
        // Every bind re-renders here, but the item hash is still recorded.
        mDataID = data.hashCode();
        mView.render(mModel.getDTO());
    }

    @Override
    public void resendMessage() {
        SearchBaseDTO searchBaseDTO = mModel.getDTO();
        if (searchBaseDTO instanceof SearchChatDTO) {
            String content = ((SearchChatDTO) searchBaseDTO).content;
            // The id is reset before the empty-content check, so it is cleared even when nothing
            // is resent.
            mDataID = -1;
            if (TextUtils.isEmpty(content)) {
                return;
            }
            GenericFragment fragment = mData.getPageContext().getFragment();
            if (fragment instanceof ChatView) {
                // The second argument is true, and the view's error state is reset only when the
                // fragment reports that the resend went through.
                if (((ChatView) fragment).doErrorMessageResend(content, true)) {
                    mView.resetView(mModel.getDTO());
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"}, threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Any failure while unregistering is swallowed, and the stack trace is printed only in
        // debug builds.
        try {
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
