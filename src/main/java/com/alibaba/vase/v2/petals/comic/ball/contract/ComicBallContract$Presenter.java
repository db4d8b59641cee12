/*
 * Presenter contract exposing the service it was built with and a hook that reports a menu tap by
 * its position.
 */
package com.alibaba.vase.v2.petals.comic.ball.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;

public interface ComicBallContract$Presenter<M extends ComicBallContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    IService getService();

    void reportMenuClick(int pos);
}
