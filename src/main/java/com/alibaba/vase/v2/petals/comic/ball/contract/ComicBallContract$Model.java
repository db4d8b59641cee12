/*
 * Contract through which the presenter reads parsed state: popup data, the component's item list
 * and per-item red-dot entries. The red dot can be replaced.
 */
package com.alibaba.vase.v2.petals.comic.ball.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.comic.ball.model.ComicData;
import com.alibaba.vase.v2.petals.comic.ball.model.ComicRedDot;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface ComicBallContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    ComicData getComicData();

    List<ComponentItem> getItemList();

    ComicRedDot getRedDot();

    void setRedDot(ComicRedDot redDot);
}
