/*
 * Handles clicks on theatre actor entries by handing a fixed action, with the adapter's page
 * context, to ActionRouter2. The action is captured at construction, so each listener fires the
 * same action.
 */
package c.a.a.a.a.theatre.actor;

import android.view.View;

import com.alibaba.vase.v2.petals.theatrevideo.adapter.TheatreActorAdapter;
import com.youku.arch.v2.pom.property.Action;

import app.action.ActionRouter2;

public class ActorClickListener implements View.OnClickListener {

    public final TheatreActorAdapter adapter;
    public final Action action;

    public ActorClickListener(TheatreActorAdapter adapter, Action action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ActionRouter2.handleAction(adapter.pageContext, action);
    }
}
