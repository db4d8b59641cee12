/*
 * Draws one circle in the recommend-circle slide and lets the user pick circles before joining.
 * Callers set slideBean, and stateListener if they need it, before binding. Once the slide says
 * the circles are joined, the row shows the joined text and VIP mark, and a tap opens the circle.
 * Before that, a tap flips the item's uiSelected flag, redraws the check icon and border, and
 * signals the listener. Each tap is reported with the circle id and the state it leads to.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.uikit.utils.ActionListener;
import common.base.report.CommonParams;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.socialcircle.data.CircleUploaderDTO;
import com.youku.socialcircle.data.RecommendCircleSlideBean;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;

/**
 * Description: 推荐圈子
 */
public class RecommendCircleViewHolder extends BaseViewHolder {

    public YKRatioImageView circleIconView;
    public TextView circleNameView;
    public TextView circleIntroView;
    public TUrlImageView joinedIconView;
    public View iconBorderView;
    public CircleUploaderDTO circleUploader;
    public ActionListener stateListener;
    public RecommendCircleSlideBean slideBean;

    public RecommendCircleViewHolder(View itemView, Context context) {
        super(itemView, context);
        // The constructor wires the views itself, so the fields are set as soon as the holder
        // exists.
        initView(itemView);
    }

    @Override
    public void initView(View itemView) {
        circleIconView = (YKRatioImageView) itemView.findViewById(R.id.circle_icon);
        circleNameView = (TextView) itemView.findViewById(R.id.tv_circle_name);
        circleIntroView = (TextView) itemView.findViewById(R.id.tv_circle_intro);
        joinedIconView = (TUrlImageView) itemView.findViewById(R.id.circle_joined_icon);
        iconBorderView = itemView.findViewById(R.id.circle_icon_border);
        circleIconView.setOnClickListener(this);
    }

    /**
     * A selected item gets the highlighted border background, and clearing the background removes
     * it.
     */
    public final void updateBorder(boolean selected) {
        if (iconBorderView == null) return;
        if (selected) {
            iconBorderView.setBackgroundResource(R.drawable.yk_social_circle_recommend_border_selected_bg);
        } else {
            iconBorderView.setBackground(null);
        }
    }

    /**
     * The check icon is always made visible, and one of the two fixed image URLs gives it the
     * selected or unselected look.
     */
    public final void updateJoinedIcon(boolean selected) {
        if (joinedIconView != null) {
            joinedIconView.setVisibility(View.VISIBLE);
            if (selected) {
                joinedIconView.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01FZzhCQ20M1Qtq2eRD_!!6000000006834-2-tps-45-45.png");
            } else {
                joinedIconView.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01s2WEPL1mBZmJ3aZtp_!!6000000004916-2-tps-45-45.png");
            }
        }
    }

    @Override
    public void bindData(Object object) {
        if (object == null) return;
        if (!(object instanceof CircleUploaderDTO)) return;
        circleUploader = (CircleUploaderDTO) object;
        circleIconView.setImageUrl(circleUploader.icon);
        circleNameView.setText(circleUploader.name);
        // A null slideBean counts as not joined. "已加入" replaces the subtitle only for items the
        // user had selected.
        boolean joined = slideBean != null && slideBean.isJoinedCircle;
        if (joined && circleUploader.uiSelected) {
            circleIntroView.setText("已加入");
        } else {
            circleIntroView.setText(circleUploader.subtitle);
        }
        // Joined mode never shows a selection border. The mark icon only changes when vipMarkUrl
        // is non-empty, so otherwise a reused view keeps its previous image.
        if (slideBean != null && slideBean.isJoinedCircle) {
            if (joinedIconView != null) {
                joinedIconView.setVisibility(View.VISIBLE);
                if (circleUploader != null && !TextUtils.isEmpty(circleUploader.vipMarkUrl())) {
                    joinedIconView.setImageUrl(circleUploader.vipMarkUrl());
                }
            }
            updateBorder(false);
        } else {
            updateJoinedIcon(circleUploader.uiSelected);
            updateBorder(circleUploader.uiSelected);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == circleIconView) {
            if (circleUploader == null || slideBean == null) return;
            String spmCode = "";
            String arg1 = "";
            // spmCode and arg1 stay empty when the action or its report extend is missing, and the
            // report is still sent.
            if (circleUploader.action != null && circleUploader.action.getReportExtend() != null) {
                spmCode = circleUploader.action.getReportExtend().spmC;
                arg1 = circleUploader.action.getReportExtend().trackInfo;
            }
            if (slideBean.isJoinedCircle) {
                if (circleUploader.action != null && !TextUtils.isEmpty(circleUploader.action.value)) {
                    new Nav(context).toUri(circleUploader.action.value);
                }
                CommonParams.buildParams(spmCode, "circle", String.valueOf(circleUploader.circleId), arg1).append("state", "enter").report(0);
            } else {
                // The flag lives on the DTO, so the choice survives rebinding. The listener is
                // told after the views update, and the event carries no data, so listeners have to
                // read the beans themselves. The reported state is "checked" or "cancel".
                circleUploader.uiSelected = !circleUploader.uiSelected;
                updateJoinedIcon(circleUploader.uiSelected);
                updateBorder(circleUploader.uiSelected);
                if (stateListener != null) {
                    ActionEvent event = ActionEvent.obtainEmptyEvent("circle_selected_state_change");
                    stateListener.onAction(event);
                }
                CommonParams.buildParams(spmCode, "circle", String.valueOf(circleUploader.circleId), arg1).append("state", circleUploader.uiSelected ? "checked" : "cancel").report(0);
            }
        } else super.onClick(view);
    }
}
