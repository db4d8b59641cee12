/*
 * Binds a RecommendCreatorsBean to a card with a background image, a title and exactly three
 * CreatorView slots. initView fixes the slot order, creator1 to creator3, once in the constructor.
 * bindData sets the image, rounded background and title, passes each user to the slot with the
 * same index, and then attaches exposure tracking.
 */
package com.youku.socialcircle.components.recommend_creators;

import android.view.View;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.core.arch.report.ReportUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.socialcircle.data.RecommendCreatorsBean;
import com.youku.uikit.arch.BaseView;

import java.util.ArrayList;
import java.util.List;

public class RecommendCreatorsView extends BaseView<IContract$Presenter> {
    private TextView title;
    /**
     * Holds the three slots in index order; the userList size check in bindData relies on there
     * being exactly three.
     */
    private List<CreatorView> creatorViewList;
    private TUrlImageView bgImgView;

    public RecommendCreatorsView(View view) {
        super(view);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        if (creatorViewList == null) {
            creatorViewList = new ArrayList<>(3);
        }
        // Clearing before adding keeps the list at three entries even if initView runs again.
        creatorViewList.clear();
        creatorViewList.add((CreatorView) findViewById(R.id.creator1));
        creatorViewList.add((CreatorView) findViewById(R.id.creator2));
        creatorViewList.add((CreatorView) findViewById(R.id.creator3));
        bgImgView = (TUrlImageView) findViewById(R.id.bgImg);
    }

    @Override
    public void bindData(Object data) {
        if (!(data instanceof RecommendCreatorsBean)) {
            return;
        }
        bgImgView.setImageUrl(((RecommendCreatorsBean) data).bgImg);
        // The corner radius comes from CornerUtils.toPx(14), filled with the tertiary fill colour.
        renderView.setBackground(
                CollectionUtils.createRoundDrawable(
                        CornerUtils.toPx(14),
                        CollectionUtils.getColorRes(R.color.ykn_tertiary_fill_color)
                )
        );
        title.setText(((RecommendCreatorsBean) data).title);

        // Any list size other than three stops here after the title is set. For example, with two
        // users the slots keep their earlier data and no exposure tracking is bound.
        if (((RecommendCreatorsBean) data).userList == null ||
            ((RecommendCreatorsBean) data).userList.size() != 3) {
            return;
        }

        for (int i = 0; i < ((RecommendCreatorsBean) data).userList.size(); ++i) {
            creatorViewList.get(i).setCreatorData(((RecommendCreatorsBean) data).userList.get(i));
        }

        final Action action = ((RecommendCreatorsBean) data).action;
        // Exposure-only tracking on the whole card needs both an action and its report extend.
        if (action == null || action.getReportExtend() == null) {
            return;
        }
        YKTrackerManager.Holder.INSTANCE.bindTrackInfo(
                renderView,
                "",
                ReportUtils.buildTrackParams(action.getReportExtend()),
                "default_exposure_only"
        );
    }
}
