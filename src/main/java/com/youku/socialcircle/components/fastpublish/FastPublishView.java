/*
 * Renders the fast-publish card from a FastPublishBean and turns a tap anywhere on the card into
 * the jump message that FastPublishPresenter handles.
 */
package com.youku.socialcircle.components.fastpublish;

import android.view.View;
import android.widget.TextView;

import app.core.arch.report.ReportUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.socialcircle.data.FastPublishBean;
import com.youku.uikit.arch.BaseView;

import java.util.HashMap;

public class FastPublishView extends BaseView<IContract$Presenter> implements View.OnClickListener {

    private TUrlImageView background;
    private TextView title;

    public FastPublishView(View itemView) {
        super(itemView);
        initView();
    }

    private void handleClickPublish() {
        // The message is sent only when a presenter with a model is attached; the empty map passes
        // the presenter's non-null data check.
        if(mPresenter != null && mPresenter.getModel()!= null) {
            mPresenter.onMessage("kubus://social_circle/notification/on_jump_fast_publish", new HashMap<String, Object>(1));
        }
    }

    private void initView() {
        background = (TUrlImageView) findViewById(R.id.background);
        title = (TextView) findViewById(R.id.title);
        // The click listener is set on the whole rendered view, so onClick reacts only to that
        // view.
        renderView.setOnClickListener(this);
    }

    @Override
    public void bindData(Object data) {
        if(!(data instanceof FastPublishBean)){
            return;
        }
        title.setText(((FastPublishBean) data).title);
        background.setImageUrl(((FastPublishBean) data).backgroundImg);
        Action action = ((FastPublishBean) data).action;
        // Exposure tracking is registered only when the bean has an action, and it uses the
        // action's report extend as the tracking parameters.
        if(action != null){
            YKTrackerManager.Holder.INSTANCE.trackView(renderView, "", ReportUtils.buildTrackParams(action.getReportExtend()), "CIRCLE_ALL_TRACKER");
        }
    }

    @Override
    public void onClick(View view) {
        if(renderView == view){
            handleClickPublish();
        }
    }
}
