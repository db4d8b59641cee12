/*
 * Shows a saint-role row with an avatar, a description and an action image. All three child views
 * are found once in the constructor. The avatar gets its load options there, before any URL can
 * arrive through setUserAvatar. Unlike the noble view, every setter passes its value straight
 * through with no empty check.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.saintrole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import c.i0.z.g.h.b_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * des: pgc超凡身份View
 */
public class UserSaintRoleView extends FrameLayout{

    public TUrlImageView avatarView;
    public TUrlImageView actionView;
    public TextView descView;

    public UserSaintRoleView(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.lfcontainer_pgc_user_saint_role_layout,this,true);
        avatarView = view.findViewById(R.id.iv_user_avatar);

        // These options carry a b_2 bitmap processor and apply only to the avatar; the action
        // image keeps the default options.
        PhenixOptions lormedorOptions = new PhenixOptions().bitmapProcessors(new b_2());
        avatarView.setLormedorOptions(lormedorOptions);
        descView = (TextView) view.findViewById(R.id.tv_saint_desc);
        actionView = view.findViewById(R.id.ib_saint_action);


    }

    public void setSaintAction(OnClickListener ls){
        actionView.setOnClickListener(ls);
    }

    public void setSaintBtnImg(String url){
        // A null or empty URL is passed through as given, not skipped.
        actionView.setImageUrl(url);
    }

    public void setSaintDesc(String desc){
        // A null or empty value reaches the TextView as given.
        descView.setText(desc);
    }

    public void setUserAvatar(String url){
        avatarView.setImageUrl(url);
    }
}
