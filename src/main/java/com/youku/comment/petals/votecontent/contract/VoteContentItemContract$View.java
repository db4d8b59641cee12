/*
 * View side of the vote card contract, driven by the vote presenter. It restates the base view
 * operations: binding data and base info, praise state and feedback, message handling and context
 * access.
 */
package com.youku.comment.petals.votecontent.contract;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.youku.comment.petals.basecontent.contract.BaseContentItemContract$View;
import com.youku.planet.v2.CommentItemValue;

import java.util.Map;

public interface VoteContentItemContract$View extends BaseContentItemContract$View<VoteContentItemContract$Presenter> {
    @Override
    void bindData(Object data);

    @Override
    void changePraiseButtonState();

    @Override
    Context getContext();

    @Override
    boolean onMessage(String type, Map data);

    @Override
    void playPraiseFeedback(JSONObject feedback);

    @Override
    void setBaseInfo(CommentItemValue itemValue);

    @Override
    void updatePraise(CommentItemValue itemValue, boolean praised);
}
