/*
 * Builds an action map from the clicked ComponentItem under the keys "action_level" and
 * "action_component", with "targetScope" and "container" passed for the component entry, then
 * hands it to the presenter's service as a "doAction" call.
 */
package app.detail.banner.click2;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.bannergroup.mvp.BannerGroupPresenter;

import java.util.HashMap;

public class BannerActionListener implements View.OnClickListener {

    public final BannerGroupPresenter presenter;
    public final ComponentItem action;

    public BannerActionListener(BannerGroupPresenter presenter, ComponentItem action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Sized for three entries, the expected number of keys the two MiscUtils calls add.
        HashMap<String, Object> m = new HashMap<String, Object>(3);
        MiscUtils.putItem(action, m, "action_level");
        MiscUtils.putItemScope(action, m, "action_component", "targetScope", "container");
        presenter.mService.invokeService("doAction", m);
    }
}
