/*
 * Routes a click on a network player cell to the action stored in its view holder, using the
 * holder's service; a holder whose action is null ignores the click.
 */
package app.vase.child.networkplayer;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.child.networkplayer.view.ChildNetworkPlayerItemViewHolder;

public class NetworkPlayerItemClickListener implements View.OnClickListener {

    public final ChildNetworkPlayerItemViewHolder holder;

    public NetworkPlayerItemClickListener(ChildNetworkPlayerItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.action != null) {
            ActionRouter2.route(holder.service, holder.action);
        }
    }
}
