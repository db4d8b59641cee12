/*
 * Shows one image slot. bindData accepts only an ImgBean, loads its image and tags the root view
 * for exposure tracking, and a tap on the root view passes the bean's action to the click
 * reporter.
 */
package com.youku.socialcircle.components.rank;

import android.view.View;

import app.core.arch.report.ReportUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.socialcircle.data.ImgBean;
import com.youku.uikit.arch.BaseView;
import com.youku.uikit.base.BaseBean;

public class OperationPitView extends BaseView<IContract$Presenter> implements View.OnClickListener {

    private ImgBean imgBean;

    private YKRatioImageView pic;

    public OperationPitView(View view) {
        super(view);
        initView();
    }

    private void initView() {
        pic= (YKRatioImageView) findViewById(R.id.pic);

        // Registers this view as click listener on the root view only, so onClick compares against
        // renderView.
        CollectionUtils.setClickListeners(this,renderView);
    }

    @Override
    public void bindData(Object data) {
        // Any other data type leaves the previous bean and image in place.
        if (!(data instanceof ImgBean)) {
            return;
        }
        imgBean = (ImgBean) data;
        pic.setImageUrl(imgBean.img);

        if (imgBean.action!=null){
            YKTrackerManager holder = YKTrackerManager.Holder.INSTANCE;
            YKTrackerManager.InstanceHolder.INSTANCE.setTrackerTagParam(renderView, "", ReportUtils.toTrackParams(imgBean.action.getReportExtend()), "CIRCLE_ALL_TRACKER");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == renderView) {
            // A tap before any successful bindData has no bean to report.
            if (imgBean == null) {
                return;
            }
            DebugModule.reportActionClick(getContext(), ((BaseBean) imgBean).action, null);
        }

    }
}
