/*
 * Turns a tap on the simple-collection card into a "doAction" service call sent through the
 * presenter's service, carrying the component's level, the component itself and a container scope.
 */
package c.q0.g3.g.simplecollection.click;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.simplecollection.mvp.SimpleCollectionPresenter;

import java.util.HashMap;

public class SimpleCollectionClickListener implements View.OnClickListener{

    public final SimpleCollectionPresenter presenter;
    public final ComponentItem componentItem;

    public SimpleCollectionClickListener(SimpleCollectionPresenter presenter,ComponentItem componentItem){
        this.presenter = presenter;
        this.componentItem = componentItem;
    }

    @Override
    public void onClick(View v) {
        performClick();
    }

    private void performClick(){
        // Sized for the three entries put below; targetScope is fixed to "container" for every
        // click.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("action_level", componentItem.getComponent().getProperty().getLevel());
        params.put("action_component", componentItem.getComponent());
        params.put("targetScope", "container");
        presenter.mService.invokeService("doAction", params);
    }
}
