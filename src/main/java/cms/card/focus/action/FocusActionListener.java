/*
 * On click, builds a parameter map from the bound component item and asks the presenter's service
 * to run "doAction" with it.
 */
package cms.card.focus.action;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.youku.newdetail.cms.card.focus.mvp.FocusPresenter;

import java.util.HashMap;

public class FocusActionListener implements View.OnClickListener {
    public final ComponentItem item;
    public final FocusPresenter presenter;

    public FocusActionListener(FocusPresenter focusPresenter, ComponentItem componentItem) {
        this.presenter = focusPresenter;
        this.item = componentItem;
    }

    public void onClick(View view) {
        HashMap<String, Object> map = new HashMap<>(3);
        MiscUtils.putLevel(this.item, map, "action_level");
        // Both helper calls write into the same map, which is then passed whole to invokeService,
        // so this call must finish before the service runs.
        MiscUtils.putComponentAndScope(this.item, map, "action_component", "targetScope", "container");
        this.presenter.mService.invokeService("doAction", map);
    }
}
