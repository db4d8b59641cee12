/*
 * Declares the data side of the staggered ad card: margins, the related list item, a screen
 * number, and an ad payload with requested and exposed flags that a presenter can read and set
 * across binds.
 */
package com.youku.newdetail.cms.card.newlistadstaggered.mvp;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.android.ykadsdk.dto.CMSAdDTO;
import com.youku.arch.v2.view.IContract$Model;

import java.io.Serializable;

public interface NewListAdStaggeredContract$Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
    CMSAdDTO getAdData();

    int getBottomMargin();

    NewListItemData getRelevantItemData();

    int getScreenNum();

    int getTopMargin();

    boolean isAdExposed();

    boolean isAdRequested();

    boolean isDataChanged();

    void saveAdData(CMSAdDTO adData);

    void setAdExposed(boolean exposed);

    void setAdRequested(boolean requested);
}
