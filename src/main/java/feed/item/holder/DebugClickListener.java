/*
 * On a click on the card's own item view, routes the action that DebugModule builds from the held
 * item value through the given service; clicks on any other view are ignored.
 */
package feed.item.holder;

import android.view.View;

import app.action.ActionRouter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;

public class DebugClickListener implements View.OnClickListener {
    public CardViewHolder holder;
    public ItemValueHolder data;
    public IService service;

    public DebugClickListener(CardViewHolder holder, IService service) {
        this.holder = holder;
        this.service = service;
        // Starts with a null itemValue; the value in data.itemValue at click time is the one
        // routed.
        this.data = new ItemValueHolder();
    }

    @Override
    public void onClick(View v) {
        if (v == holder.itemView) {
            ActionRouter2.route(service, DebugModule.getActionFromBasicItem(data.itemValue));
        }

    }
}
