/*
 * Routes a click on a list item's root view to an action built from the item value held at click
 * time. Clicks on any other view are ignored.
 */
package vase.live.item;

import android.view.View;

import app.action.ActionRouter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;

public class ItemClickListener implements View.OnClickListener {

    /**
     * Supplies the root view; onClick compares the clicked view against it by identity.
     */
    public ItemViewHolder2 viewHolder;
    public IService service;
    public ItemValueHolder itemValueHolder;

    public ItemClickListener(ItemViewHolder2 viewHolder, IService service) {
        this.viewHolder = viewHolder;
        this.service = service;
        // Starts with an empty holder, so itemValue is null until something stores a value in it.
        this.itemValueHolder = new ItemValueHolder();
    }

    @Override
    public void onClick(View view) {
        if (view == viewHolder.root) {
            // The value is read when the click happens, not when the listener is built, so
            // replacing itemValue later changes where the click goes.
            ActionRouter2.route(service, DebugModule.getActionFromBasicItem(itemValueHolder.itemValue));
        }
    }
}
