/*
 * Shows a noble-status row: the constructor inflates a layout holding a description text and a
 * URL-loaded action image, and the setters pass a click listener, image URL or text to those child
 * views, skipping empty strings so earlier content stays.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.noble;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * des: pgc贵族View
 */

public class UserNobleView extends FrameLayout {

    public TUrlImageView actionView;
    public TextView descView;

    public UserNobleView(Context context) {
        super(context);

        // With attachToRoot true the layout becomes a child of this frame, so the lookups below
        // search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.lfcontainer_pgc_user_noble_layout,this,true);
        descView = (TextView) view.findViewById(R.id.tv_noble_desc);
        actionView = view.findViewById(R.id.ib_noble_action);
    }

    public void setNobleActionListener(OnClickListener ls){
        actionView.setOnClickListener(ls);
    }

    public void setNobleBtnImg(String url){
        // A null or empty URL leaves the current image unchanged.
        if(!TextUtils.isEmpty(url)){
            actionView.setImageUrl(url);
        }
    }


    public void setNobleDesc(String desc){
        // A null or empty text leaves the current description unchanged.
        if(!TextUtils.isEmpty(desc)){
            descView.setText(desc);
        }
    }

}
