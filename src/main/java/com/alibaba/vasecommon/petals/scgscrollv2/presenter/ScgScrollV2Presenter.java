/*
 * Fills a scrolling card header and its item list on each init, then sends header taps to the
 * model's action. init binds the view's data first and reads the title, subtitle, icon and title
 * image from the model. It then decides which rows are visible, sets the more-hint and binds the
 * child items into the RecyclerView. Last, it attaches auto-tracking to the click area and builds
 * an accessibility description. The constructor registers this object as the click listener.
 */
package com.alibaba.vasecommon.petals.scgscrollv2.presenter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.report.ReportUtils;
import app.common.helpers.MiscUtils;
import app.core.device.api.util.DeviceUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.scgscrollv2.contract.ScgScrollV2Contract$Model;
import com.alibaba.vasecommon.petals.scgscrollv2.contract.ScgScrollV2Contract$Presenter;
import com.alibaba.vasecommon.petals.scgscrollv2.contract.ScgScrollV2Contract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class ScgScrollV2Presenter extends AbsPresenter<ScgScrollV2Contract$Model,
        ScgScrollV2Contract$View, ComponentItem> implements ScgScrollV2Contract$Presenter<ScgScrollV2Contract$Model, ComponentItem>, View.OnClickListener {
    public ScgScrollV2Presenter(String vaseActivity, String vaseFragment, View view, IService service,
                                String trackerTag) {
        super(vaseActivity, vaseFragment, view, service, trackerTag);
        mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        try {
            // The flag is removed after its first use, so the fade-in from 0.1 to full alpha over
            // 500 ms plays once per item. Any exception from this lookup, such as one caused by a
            // missing component or property, is ignored and binding continues.
            if (data.getComponent().getProperty().data.containsKey("isAiRecommend")) {
                data.getComponent().getProperty().data.remove("isAiRecommend");
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mView.getRenderView(), "alpha", 0.1f, 1.0f);
                objectAnimator.setDuration(500);
                objectAnimator.start();
            }
        } catch (Exception e) {
        }

        // Layout margins, item spacing and text colours are applied here, before any text is set.
        mView.bindData(data);

        String title = mModel.getTitle();
        String subtitle = mModel.getSubtitle();
        String iconUrl = mModel.getIcon();
        String titleImg = mModel.getTitleImg();

        // In simple mode the subtitle is dropped before the visibility checks, but a title image
        // can still bring back an empty subtitle row below.
        if (DeviceUtils.isSimpleMode()) {
            subtitle = null;
        }

        boolean titleEnable = !TextUtils.isEmpty(title);
        boolean titleImgEnable = !TextUtils.isEmpty(titleImg);
        boolean subtitleEnable = !TextUtils.isEmpty(subtitle);

        mView.showIcon(iconUrl, titleImg);

        // 如果没有subtitle但是有titleImg,就显示空字符串的subtitle
        if (titleImgEnable && TextUtils.isEmpty(subtitle)) {
            // A title image with no subtitle still shows an empty subtitle row. For example, a set
            // titleImg and a null subtitle give subtitle "" and subtitleEnable true.
            subtitle = "";
            subtitleEnable = true;
        }

        if (titleEnable) {
            mView.setTitle(title);
            mView.setTitleVisibility(View.VISIBLE);
        } else {
            mView.setTitleVisibility(View.GONE);
        }

        if (subtitleEnable) {
            mView.setSubtitle(subtitle);
            mView.setSubtitleVisibility(View.VISIBLE);
        } else {
            mView.setSubtitleVisibility(View.GONE);
        }

        // The more-hint appears only when there is a title and a tap action. setHint runs after
        // setTitleVisibility, which also toggles the hint view, so the hint's final state is
        // decided here.
        boolean moreEnable = titleEnable && mModel.getAction() != null;
        if (moreEnable) {
            mView.setHint(mModel.getMoreText());
        } else {
            mView.setHint(null);
        }

        if (data.getComponent() != null) {
            MiscUtils.bindItems(data, mView.getRecyclerView(), false);
        }

        if (titleEnable && mModel.getReportExtend() != null) {
            Map<String,String> map = DebugModule.buildReportParams(mModel.getReportExtend(), mModel.getExtend(), null);
            bindAutoTracker(mView.getClickArea(), map, null);
        }

        // 增加无障碍的contentDescription
        if (DeviceUtils.isAccessibilityEnabled() && mView.getClickArea() != null) {
            // Replaces the title-only description that setTitle set. Title "News", subtitle ""
            // (from a title image) and more text "All" give "News,,All," with a trailing comma.
            StringBuilder sb = new StringBuilder();
            if (titleEnable) {
                sb.append(title);
                sb.append(",");
            }

            if (subtitleEnable) {
                sb.append(subtitle);
                sb.append(",");
            }

            if (moreEnable && !TextUtils.isEmpty(mModel.getMoreText())) {
                sb.append(mModel.getMoreText());
                sb.append(",");
            }
            mView.getClickArea().setContentDescription(sb.toString());
        }

        // On the detail page the root's top padding is cleared, while the left, right and bottom
        // paddings are kept.
        if ("detail_page".equalsIgnoreCase(ReportUtils.getPageName(mData)) && mView.getRenderView() != null) {
            View view = mView.getRenderView().findViewById(R.id.home_card_scg_recommend_root);
            if (view != null) {
                int bottomPadding = view.getPaddingBottom();
                view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), bottomPadding);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Runs the model's action for a header tap. The listener sits only on the click area, and
        // it is not attached in simple mode.
        ActionRouter2.doAction(mService, mModel.getAction());
    }
}
