/*
 * Holds an ad row in a RecyclerView list. bindAd does nothing unless the row view is a ViewGroup
 * and the helper's controller is still null. In that case it clears the row's children and passes
 * the row, the list and the listener to the helper's onAction, together with the fixed argument
 * 1044.
 */
package com.youku.android.youkuhistory.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.history.ui.LongVideoAdHelper;

public class ADViewHolder extends RecyclerView.ViewHolder {
    public LongVideoAdHelper adManager;

    public ADViewHolder(Context context, View itemView) {
        super(itemView);
        adManager = LongVideoAdHelper.getInstance(context);
    }

    public void bindAd(RecyclerView listView,LongVideoAdHelper.LongVideoListener listener){
        if(itemView instanceof ViewGroup){
            boolean isShowAd = adManager.controller != null;
            if(!isShowAd){
                ((ViewGroup)itemView).removeAllViews();
                //匹配广告位
                adManager.onAction(itemView, listView,1044,listener);
            }
        }
    }
}
