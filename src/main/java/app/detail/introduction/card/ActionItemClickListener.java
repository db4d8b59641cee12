/*
 * Turns a tap on a list item into a call on a new Nav: the clicked position indexes the adapter's
 * item list, and that item's action value is passed to the k method of a Nav built on the host's
 * activity context.
 */
package app.detail.introduction.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cms.node.ActionItem;
import app.detail.anim.adapter.MultiTypeAdapter;
import c.q0.g3.g.subscribe.SubscribeNodeAdapter;

import com.taobao.android.nav.Nav;

import java.util.List;

public class ActionItemClickListener implements MultiTypeAdapter.OnItemClickListener {
    public final IntroductionContext host;
    public final SubscribeNodeAdapter dataSource;

    public ActionItemClickListener(IntroductionContext host, SubscribeNodeAdapter dataSource) {
        this.host = host;
        this.dataSource = dataSource;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        // The data argument is not used. Position must be a valid index into items, because
        // list.get throws for any value outside it. A null list or an item with a null action
        // makes the click do nothing.
        List<ActionItem> list = dataSource.items;
        if (list != null) {
            ActionItem item = list.get(position);
            if (item.getAction() != null) {
                Nav nav = new Nav(host.getActivityContext());
                nav.k(item.getAction().getValue());
            }
        }
    }
}
