/*
 * Click handler for the header's more tab: each click passes the owning holder's context and the
 * stored Action to DebugModule.reportActionClick, with null as the third argument.
 */
package app.node.header.holder;

import android.view.View;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

public class MoreTabClickListener implements View.OnClickListener {

    public final TabHolderBase owner;
    public final Action action;

    public MoreTabClickListener(TabHolderBase owner, Action action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        DebugModule.reportActionClick(owner.context, action, null);
    }
}
