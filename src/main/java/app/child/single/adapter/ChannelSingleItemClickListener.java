package app.child.single.adapter;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.child.single.view.ChannelChildSingleItemViewHolder;
import com.youku.arch.v2.pom.property.Action;

/**
 * Click listener for channel single item card views.
 * Routes the [Action] stored in the holder, if any.
 */
public class ChannelSingleItemClickListener implements View.OnClickListener {

    public final ChannelChildSingleItemViewHolder holder;

    public ChannelSingleItemClickListener(ChannelChildSingleItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so rebinding the holder changes the target without a new listener. A
        // null action makes the tap do nothing.
        Action action = this.holder.action;
        if (action != null) {
            ActionRouter2.route(this.holder.service, action);
        }
    }
}
