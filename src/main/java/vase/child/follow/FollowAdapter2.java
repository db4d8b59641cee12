/*
 * Adapter for the follow list. It shows a FollowVH row for ordinary cells and a FollowMoreVH row
 * for the "more" cell, and chooses the layout by view type. It uses the service-only constructor,
 * so holders get the service but no presenter.
 */
package vase.child.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.child.brick.Cell;
import com.alibaba.vase.v2.petals.child.brick.ChildVh;
import com.alibaba.vase.v2.petals.child.follow.FollowModel;
import com.alibaba.vase.v2.petals.child.follow.FollowMoreVH;
import com.alibaba.vase.v2.petals.child.follow.FollowVH;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import vase.child.brick.ChildCardAdapter;

public class FollowAdapter2 extends ChildCardAdapter<Cell> {

    public FollowAdapter2(Context ctx, IService service) {
        super(ctx, service);
    }

    @Override
    public int getItemViewType(int position) {
        Cell item = items.get(position);
        if (item instanceof FollowModel.MoreCell) {
            // View type 2 marks the more cell. Other cells keep the base adapter's default type,
            // which createChildViewHolder treats as an ordinary follow item.
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public ChildVh createChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Inflated without a parent, so the root's layout params from XML are not applied
            // here.
            View view = inflater.inflate(R.layout.vase_component_child_follow_more, null);
            return new FollowMoreVH(view);
        } else {
            View view = inflater.inflate(R.layout.vase_component_child_follow_item, null);
            return new FollowVH(view);
        }
    }

}
