/*
 * Holds the widgets of a square live feed card and renders the values the presenter pushes. The
 * constructor finds each widget, rounds the corners of the card layout, and makes the whole card
 * clickable so taps go to the presenter's openAction. Empty inputs clear the title and hide the
 * label, the state icon or the area row instead of leaving old content visible.
 */
package com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract.LiveDoubleSquareFeedContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract.LiveDoubleSquareFeedContract$View;
import com.baseproject.basecard.widget.WithMaskImageView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class LiveDoubleSquareFeedView extends AbsView<LiveDoubleSquareFeedContract$Presenter> implements LiveDoubleSquareFeedContract$View<LiveDoubleSquareFeedContract$Presenter>, View.OnClickListener{

    public WithMaskImageView coverView;

    public TextView titleView;

    public TUrlImageView labelIconView;

    public TUrlImageView stateIconView;

    public TextView areaNameView;

    public ImageView areaIconView;

    public LiveDoubleSquareFeedView(View view) {
        super(view);
        coverView = (WithMaskImageView) view.findViewById(R.id.cover_view);
        ViewUtils.setCornerRadius(view.findViewById(R.id.live_card_layout), DimenUtils.getDimension(view.getContext(), R.dimen.radius_secondary_medium));
        areaNameView = (TextView) view.findViewById(R.id.tv_live_area_name);
        // stateIconView stays null when the id is missing or the view is not a TUrlImageView;
        // setLiveStatus then returns without doing anything.
        stateIconView = (view.findViewById(R.id.iv_live_state_icon) != null && view.findViewById(R.id.iv_live_state_icon) instanceof TUrlImageView) ? (TUrlImageView)view.findViewById(R.id.iv_live_state_icon) : null;
        areaIconView = (ImageView) view.findViewById(R.id.iv_live_area_icon);
        labelIconView = (TUrlImageView) view.findViewById(R.id.label_icon);
        titleView = (TextView) view.findViewById(R.id.title);
        getRenderView().setOnClickListener(this);
    }

    @Override
    public void setCoverImage(String pic) {
        // Clearing the URL first drops the previous cover before the new load starts, with
        // feed_card_video_bg as the placeholder.
        coverView.setImageUrl(null);
        DebugModule.loadImageSimple(pic, coverView, R.drawable.feed_card_video_bg, null);
    }

    @Override
    public void setLiveStatus(String liveStatus) {
        if(stateIconView == null){
            return;
        }
        if(TextUtils.isEmpty(liveStatus)){
            stateIconView.setVisibility(View.GONE);
        }else{
            stateIconView.setVisibility(View.VISIBLE);
            // "1" loads a remote animated icon, "0" shows the preview drawable and "2" shows the
            // review drawable. Any other non-empty value makes the icon visible but keeps whatever
            // image it already had.
            if("1".equals(liveStatus)){
                stateIconView.setImageUrl("https://img.cdn.example/tfs/live-state-icon-32-32.gif");
            }else if("0".equals(liveStatus)){
                stateIconView.setImageResource(R.drawable.live_status_preview);
            }else if("2".equals(liveStatus)){
                stateIconView.setImageResource(R.drawable.live_status_review);
            }
        }
    }

    @Override
    public void setTitle(String name) {
        // An empty name clears the title.
        if (!TextUtils.isEmpty(name)) {
            titleView.setText(name);
        } else {
            titleView.setText("");
        }
    }

    @Override
    public void setAreaName(String areaName) {
        if(!TextUtils.isEmpty(areaName)){
            areaNameView.setText(areaName);
            areaIconView.setVisibility(View.VISIBLE);
            areaNameView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the area row's space in the layout, unlike the GONE used for the
            // label and state icons.
            areaIconView.setVisibility(View.INVISIBLE);
            areaNameView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setLabel(String labelUrl) {
        if(!TextUtils.isEmpty(labelUrl)){
            labelIconView.setVisibility(View.VISIBLE);
            // The label loads from its URL, with bg_live_label_bg as the placeholder.
            DebugModule.loadImageWithSuffix(labelUrl, labelIconView , R.drawable.bg_live_label_bg, null, null, null, null, null);

        }else{
            labelIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the gallery view's click handler, this does not check mPresenter, so a presenter
        // must be attached before the card can be tapped.
        mPresenter.openAction();
    }
}
