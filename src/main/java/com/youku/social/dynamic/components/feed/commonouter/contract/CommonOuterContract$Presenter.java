/*
 * Declares the actions the outer feed part's presenter offers its view: opening the medium, show
 * and circle targets, toggling the show favorite, refreshing or anchoring the comment area,
 * popping up the attitude list and redrawing like state.
 */
package com.youku.social.dynamic.components.feed.commonouter.contract;

import app.core.arch.item.ComponentItem;
import app.login.social.dynamic.component.feed.container.contract.NativeBridge;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.view.IContract$Presenter;

public interface CommonOuterContract$Presenter<M extends CommonOuterContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    void openMediumAction();

    void openShowAction();

    void openCircleAction();

    void setContainerPresenter(NativeBridge containerPresenter);

    AttitudeLikeDTO getAttitudeByName(String name);

    void toggleFavorite();

    void refreshCommentArea();

    void scrollToComments();

    void showAttitudeList();

    void refreshLikeView();

    void setUserAttitude(AttitudeLikeDTO attitudeLikeDTO);
}
