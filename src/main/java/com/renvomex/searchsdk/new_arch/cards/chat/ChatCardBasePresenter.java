/*
 * Base presenter for chat cards that need the shared chat page info. initView looks up
 * "chatPageInfo" in the page context's concurrent map and keeps it in mChatPageInfo when it is a
 * ChatPageInfoValue. Subclasses read it through getChatPageInfo or the public field.
 */
package com.renvomex.searchsdk.new_arch.cards.chat;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

public abstract class ChatCardBasePresenter<M extends IContract$Model, V extends IContract$View, D extends ComponentItem>
        extends CardBasePresenter<M, V, D> {

    public ChatPageInfoValue mChatPageInfo;

    public ChatCardBasePresenter(String param, String param2, View view, IService iService, String key) {
        super(param, param2, view, iService, key);
    }

    public ChatPageInfoValue getChatPageInfo() {
        return mChatPageInfo;
    }


    @Override
    public void initView(D iItem) {
        try {
            // If the key is missing or holds another type, mChatPageInfo is left unchanged. Any
            // exception, such as one from a null page context, is printed and not rethrown.
            Object obj = iItem.getPageContext().getConcurrentMap().get("chatPageInfo");
            if (obj instanceof ChatPageInfoValue) {
                mChatPageInfo = (ChatPageInfoValue) obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
