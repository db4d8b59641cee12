/*
 * Callback contract for the header's presenter: one method per tappable part of the header view,
 * plus `handleAction`, which receives a `BaseActivity2` action object.
 */
package com.youku.social.dynamic.components.feed.commonheader.contract;

import common.core.social.dynamic.feed.base.presenter.action.BaseActivity2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CommonHeaderContract$Presenter<M extends CommonHeaderContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void handleAction(BaseActivity2 action);


    void onNameClicked();
    void onMoreClicked();

    void onShareClicked();

    void onFollowClicked();

    void onDeleteClicked();

    void onReportClicked();

    void onCommentClicked();

    void onLikeClicked();

    void onAvatarClicked();
}
