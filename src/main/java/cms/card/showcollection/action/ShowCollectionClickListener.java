/*
 * On click, sends a "doAction" request to the presenter's service with a map of the item's
 * component, that component's level and a target scope of "container".
 */
package cms.card.showcollection.action;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.showcollection.mvp.ShowCollectionPresenter;

import java.util.HashMap;

public class ShowCollectionClickListener implements View.OnClickListener {
    public final ComponentItem item;
    public final ShowCollectionPresenter presenter;

    public ShowCollectionClickListener(ShowCollectionPresenter showCollectionPresenter, ComponentItem componentItem) {
        this.presenter = showCollectionPresenter;
        this.item = componentItem;
    }

    public void onClick(View view) {
        // The capacity matches the three entries put below.
        HashMap<String, Object> map = new HashMap<>(3);
        // Requires the item to have a component with a non-null property. The level is read at
        // click time, not when the listener is created.
        map.put("action_level", this.item.getComponent().getProperty().getLevel());
        map.put("action_component", this.item.getComponent());
        map.put("targetScope", "container");
        this.presenter.mService.invokeService("doAction", map);
    }
}
