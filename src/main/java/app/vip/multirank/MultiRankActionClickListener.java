/*
 * Handles a click on a multi-rank entry by reading the "action" object from the node's data and
 * passing it to the action helper with the clicked view's context.
 */
package app.vip.multirank;

import android.view.View;

import com.youku.arch.v2.core.Node;
import com.youku.vip.ui.component.multirank.MultiRankAdapter;

import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;

public class MultiRankActionClickListener implements View.OnClickListener {
    public final Node node;

    public MultiRankActionClickListener(MultiRankAdapter adapter, Node node) {
        this.node = node;
    }

    @Override
    public void onClick(final View v) {
        VipActionHelper.doActionJson(v.getContext(), JsonUtil.getJsonObject(node.data, "action"));
    }
}
