/*
 * View contract that the presenter drives. The view supplies a Context, receives the item list,
 * red-dot state and popup data to render, and can be asked to redraw.
 */
package com.alibaba.vase.v2.petals.comic.ball.contract;

import android.content.Context;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.comic.ball.model.ComicData;
import com.alibaba.vase.v2.petals.comic.ball.model.ComicRedDot;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface ComicBallContract$View<P extends ComicBallContract$Presenter> extends IContract$View<P> {

    Context getContext();

    void refreshView();

    void showComicData(ComicData comicData);

    void showItems(List<ComponentItem> list);

    void showRedDot(ComicRedDot comicRedDot);
}
