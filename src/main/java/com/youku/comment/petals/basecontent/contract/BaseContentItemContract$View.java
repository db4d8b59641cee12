/*
 * Declares the view side of a comment card: binding raw data and the comment value, updating and
 * animating praise state, and receiving messages through onMessage. Outgoing messages go back to
 * the presenter through sendMessage.
 */
package com.youku.comment.petals.basecontent.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseContract$View;

import java.util.Map;

public interface BaseContentItemContract$View<P extends BaseContentItemContract$Presenter> extends BaseContract$View<P> {
    @Override
    void bindData(Object m);
    void setBaseInfo(CommentItemValue commentItemValue);
    /**
     * isClick separates a user-initiated praise update from a plain refresh of the bound state.
     */
    void updatePraise(CommentItemValue commentItemValue, boolean isClick);
    void playPraiseFeedback(JSONObject o);
    @Override
    boolean onMessage(String s, Map map);
    void changePraiseButtonState();

    /** Hands the message to the presenter (nothing without one). */
    void sendMessage(String type, Map<String, Object> params);

    @Override
    Context getContext();
}
