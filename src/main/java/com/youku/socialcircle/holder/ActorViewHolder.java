/*
 * Shows one actor card: a circular avatar, a name and a subtitle read from the bound item's JSON
 * form. It also tags the card view for the circle tracker with the card's one-based list position.
 * initView looks the views up once, and bindData fills them on each bind.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.view.View;

import app.modules.common.json.JsonUtils;
import common.base.report.CommonParams;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.uikit.base.BaseViewHolder;

import java.util.HashMap;

/**
 * 影人
 */
public class ActorViewHolder extends BaseViewHolder {

    public YKCircleImageView headerView;
    public YKTextView nameView;
    public YKTextView descView;

    public ActorViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        headerView = (YKCircleImageView) findView(R.id.header);
        // The header shows the default avatar drawable as its placeholder image.
        headerView.setPlaceHoldImageResId(R.drawable.home_default_avatar);
        nameView = (YKTextView) findView(R.id.name);
        descView = (YKTextView) findView(R.id.desc);
    }

    @Override
    public void bindData(Object object) {
        // Objects that are not a ComponentItem, or that give no JSON object, leave the views as
        // they were.
        if (!(object instanceof ComponentItem)) return;
        data = object;
        JSONObject json = JsonUtils.toJsonObject(data);
        if (json == null) return;
        headerView.setImageUrl(json.getString("img"));
        nameView.setText(json.getString("title"));
        descView.setText(json.getString("subtitle"));
        // Position is zero-based, so the third card (position 2) gets index "3", arg1 "artist_3"
        // and spm "artist.3", along with its circle id.
        String index = String.valueOf(position + 1);
        YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(itemView, index,
                new HashMap<>(CommonParams.create().withArg1("artist_" + index).withSpmCD("artist." + index)
                        .append("circle_id", json.getString("circleId"))), "CIRCLE_ALL_TRACKER");
    }

}
