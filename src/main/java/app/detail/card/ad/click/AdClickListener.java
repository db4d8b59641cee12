/*
 * Turns a tap on an ad card into a doAction service call on its presenter. It packs the
 * presenter's data, the tapped view and a container target scope into a map, then invokes the
 * service with it.
 */
package app.detail.card.ad.click;

import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.newdetail.cms.card.ad.mvp.AdPresenter;

import java.util.HashMap;

/**
 * @Description 广告组件点击
 */
public class AdClickListener implements View.OnClickListener {
    public final AdPresenter presenter;

    public AdClickListener(AdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        HashMap map = new HashMap(3);
        MiscUtils.putActionWithView(presenter.mData, map, "action_level", "action_view", view);
        map.put("action_item", presenter.mData);
        map.put("targetScope", "container");
        presenter.mService.invokeService("doAction", map);
    }
}
