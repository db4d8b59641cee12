/*
 * View side of the carousel contract: it refreshes the pager adapter, marks and reports the
 * selected page, scrolls pages, and renders a card's JSON with an event delegate.
 */
package com.youku.vip.ui.component.hiphopreservation;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;
import com.youku.gaiax.GaiaX;

public interface Contract$View<P extends Contract$Presenter> extends IContract$View<P> {

    void refreshAdapter();

    void setCardSelected(int position);

    int getCurrentPosition();

    void scrollToPage(int pos);

    void initPager(GaiaX.d_2 eventDelegate);

    void renderCard(JSONObject item, GaiaX.d_2 eventDelegate);
}
