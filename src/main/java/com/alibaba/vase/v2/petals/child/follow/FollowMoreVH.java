/*
 * A view holder for the "more" entry in the followed-users row. It shows the entry's image and
 * title, binds exposure tracking when an action exists, and invokes that action on tap.
 */
package com.alibaba.vase.v2.petals.child.follow;

import android.view.View;
import android.widget.TextView;

import c.q0.g4.util.AppUtils2;
import app.child.alvenia.ActionUtils;

import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * vh
 */
public class FollowMoreVH extends ChildVh {
    public TUrlImageView headImage;
    public TextView titleView;

    public FollowMoreVH(View view) {
        super(view);
        headImage = view.findViewById(R.id.ivHead);
        titleView = view.findViewById(R.id.tvName);
    }

    @Override
    public void bind(int index, Object obj) {
        // obj must be a MoreCell; any other cell type fails with a ClassCastException.
        FollowModel.MoreCell moreCell = (FollowModel.MoreCell) obj;
        bindMoreCell(moreCell);
    }

    public void bindMoreCell(FollowModel.MoreCell moreCell) {
        headImage.setImageUrl(moreCell.moreButtonImg);
        titleView.setText(moreCell.moreButtonTitle);
        itemView.setOnClickListener(this);
        if (moreCell.action != null) {
            // Exposure is bound with index -1 and the action's report. A cell without an action
            // gets no exposure tracking.
            AppUtils2.bindExposeTracker(itemView, -1, moreCell.action.report, null);
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        FollowModel.MoreCell moreCell = (FollowModel.MoreCell) data;
        if (((FollowModel.MoreCell) data).action != null) {
            ActionUtils.invokeAction(service, moreCell.action);
        }
    }
}
