/*
 * Forwards a tap on a short-video card action to the presenter's service. It copies the item's
 * action level, and the action component read with the container scope, into a map, then invokes
 * the "doAction" service with that map.
 */
package app.detail.cms.shortvideo.action;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.shortvideo.mvp.ShortVideoPresenter;

import java.util.HashMap;

public class ShortVideoActionClickListener implements View.OnClickListener {
    public final ComponentItem component;

    public final ShortVideoPresenter presenter;

    public ShortVideoActionClickListener(ShortVideoPresenter shortVideoPresenter, ComponentItem component) {
        this.presenter = shortVideoPresenter;
        this.component = component;
    }

    @Override
    public void onClick(View view) {
        // The map holds only the two entries written below, so a small initial capacity is enough.
        HashMap<String, Object> map = new HashMap<>(3);
        MiscUtils.putItemValue(component, map, "action_level");
        MiscUtils.putScopedItemValue(component, map, "action_component", "targetScope", "container");
        presenter.mService.invokeService("doAction", map);
    }
}
