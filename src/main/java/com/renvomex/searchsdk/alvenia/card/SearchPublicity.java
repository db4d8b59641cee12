/*
 * Before base translation, sets "showBottomView" on the card data and posts an
 * "event_search_update_scene" event carrying addHeight 25 on the page event bus. Both happen only
 * when the page container's style data exists.
 */
package com.renvomex.searchsdk.alvenia.card;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.kubus.Event;

import java.util.HashMap;

public class SearchPublicity extends SokuAlveniaBaseDistribution {

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter presenter, JSONObject data) {
        // Every link in this chain must be non-null; otherwise the data reaches the base class
        // unchanged and no event is posted.
        if (presenter.getPageContext() != null && presenter.getPageContext().getPageContainer() != null &&
                presenter.getPageContext().getPageContainer().getProperty() != null &&
                presenter.getPageContext().getPageContainer().getProperty().getStyle() != null &&
                presenter.getPageContext().getPageContainer().getProperty().getStyle().data != null
        ) {
            data.put("showBottomView", true);
            // An event is posted on each translateData call that passes the check.
            Event e = new Event("event_search_update_scene");
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put("addHeight", 25);
            e.data = map;
            presenter.getPageContext().getBaseContext().getEventBus().post(e);
        }
        return super.translateData(presenter, data);
    }

}
