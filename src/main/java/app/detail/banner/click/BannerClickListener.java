/*
 * Handles a click on a banner view by copying action parameters from the bound item into a small
 * map. It then hands that map to the presenter's service as a "doAction" call.
 */
package app.detail.banner.click;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.banner.mvp.BannerPresenter;

import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class BannerClickListener implements View.OnClickListener
{
    public final BannerPresenter presenter;
    public final ComponentItem item;

    public BannerClickListener(BannerPresenter presenter, ComponentItem item)
    {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The initial capacity of 3 is only a sizing hint; the map grows if the helpers below add
        // more entries.
        HashMap<String, Object> properties = new HashMap<String, Object>(3);

        MiscUtils.addParamFromItem(item, properties, "action_level");

        MiscUtils.addParamsFromItem(item, properties, "action_component", "targetScope", "container");

        presenter.mService.invokeService("doAction", properties);
    }
}
