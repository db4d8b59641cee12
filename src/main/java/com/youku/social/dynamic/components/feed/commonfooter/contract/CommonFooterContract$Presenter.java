/*
 * Declares the footer presenter's operations: sharing, comment clicks, like clicks, sending likes,
 * attitude animations, reading the attitude list and bar view, and toggling whether that list is
 * expanded. The two container setters supply the card objects the implementation uses for
 * tracking, operation checks and attitude data, so they must be set before init or any click.
 */
package com.youku.social.dynamic.components.feed.commonfooter.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.social.dynamic.feed.common.container.api.CommonContainerRef;
import app.core.social.dynamic.feed.common.container.api.ContainerHolder;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.view.IContract$Presenter;

import java.util.List;

public interface CommonFooterContract$Presenter<M extends CommonFooterContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
    /**
     * 分享
     */
    void share();

    /**
     * 点击喜欢
     */
    void onLikeClick();

    /**
     * 点击评论
     */
    void onCommentClick();

    /**
     * 获取态度列表
     */
    List<AttitudeLikeDTO> getAttitudes();

    /**
     * 显示喜欢动画
     */
    void showAttitudeAnimation(AttitudeLikeDTO attitudeLikeDTO);

    /**
     * 设置是否展开了态度bar
     */
    void setShowAttitudeList(boolean show);

    /**
     * 发送喜欢
     */
    void sendLike(boolean like, AttitudeLikeDTO attitudeLikeDTO);

    /**
     * 设置Common容器
     */
    void setCommonContainer(CommonContainerRef commonContainerPresenter);

    /**
     * 设置自定义容器
     */
    void setContainer(ContainerHolder container);

    /**
     * 获取态度栏视图
     */
    View getAttitudeBarView();
}
