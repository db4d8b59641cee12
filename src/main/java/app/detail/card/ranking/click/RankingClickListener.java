/*
 * Turns a tap on a ranking item into a doAction service call. The item's action goes into the map
 * under action_level, and the component action and container scope are added. The map is then
 * passed to the presenter's service.
 */
package app.detail.card.ranking.click;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.youku.newdetail.cms.card.ranking.mvp.RankingPresenter;

import java.util.HashMap;

public class RankingClickListener implements View.OnClickListener {
    public final RankingPresenter rankingPresenter;
    public final ComponentItem item;

    public RankingClickListener(RankingPresenter rankingPresenter, ComponentItem item) {
        this.rankingPresenter = rankingPresenter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>(3);

        MiscUtils.putItemAction(item, params, "action_level");
        MiscUtils.putItemActionAndScope(item, params, "action_component", "targetScope", "container");

        rankingPresenter.mService.invokeService("doAction", params);
    }
}
