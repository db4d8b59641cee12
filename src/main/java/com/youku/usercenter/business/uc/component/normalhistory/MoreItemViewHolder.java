/*
 * Renders the "more" entry of the history list. A tap sends a logged-out user to the user center
 * and a logged-in user to the full history page. bind only registers click tracking.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import android.content.Context;
import android.view.View;

import lib.app.usercenter.component.common.history.holder.BaseViewHolder;
import app.core.ucenter.track.ExposureReporter;
import passport.util.PassportHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

/**
 * 组件{@link com.youku.usercenter.business.uc.component.normalhistory.NormalHistoryModel}的列表中的item组件
 */
public class MoreItemViewHolder extends BaseViewHolder {

    public MoreItemViewHolder(View view) {
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // Login is checked at tap time, not when the view is built, so a login made after
                // creation is picked up.
                if (!Passport.isLogin()) {
                    PassportHelper.openUserCenterAuto(context);
                } else {
                    String cmd = "youku://usercenter/openHistory";
                    PassportHelper.openUrlWithParams(context, cmd, new HashMap<>());
                }
            }
        });
    }

    @Override
    public void bind(List<PlayHistoryInfo> historyList, JSONObject report, int pageNo, int index, PlayHistoryInfo data) {
        // Registered on every bind, whatever entry or index is passed in.
        ExposureReporter.trackUiClick(itemView, "a2h09.8166731/c.history.more", "history");
    }

}
