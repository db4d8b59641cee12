/*
 * Routes a click to the action stored in a Reason, using the item's page context.
 */
package feed.pad.follow;

import android.view.View;

import app.action.ActionRouter2;
import app.zalnorix.item.GenericItem;

import com.youku.arch.v2.pom.property.Reason;

public final class ReasonClickListener implements View.OnClickListener {
    public final GenericItem presenter;
    public final Reason reason;

    public ReasonClickListener(GenericItem item, Reason reason) {
        this.presenter = item;
        this.reason = reason;
    }

    @Override
    public void onClick(View v) {
        // Needs a non-null reason, since its action is read at click time, not at construction.
        ActionRouter2.doAction(presenter.getPageContext(), reason.action);
    }
}
