/*
 * Declares what the history model gives the presenter: title, hot word, a short-video flag and a
 * not-PGC flag.
 */
package com.youku.usercenter.business.uc.component.normalhistory;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface NormalHistoryContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getHotWord();

    String getTitle();

    boolean shouldShowShortVideo();

    boolean isNotPgc();
}
