/*
 * Declares the footer view. It exposes the like, comment, share and attitude bar views used for
 * click handling and tracking, and offers setters for like style, selection, comment count text
 * and attitude bar visibility, a like animation and a reset to the initial state.
 */
package com.youku.social.dynamic.components.feed.commonfooter.contract;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.view.IContract$View;

public interface CommonFooterContract$View<P extends CommonFooterContract$Presenter> extends IContract$View<P> {

    /**
     * 喜欢图标
     */
    android.view.View getLikeView();

    /**
     * 评论图标
     */
    android.view.View getCommentView();

    /**
     * 态度选择栏
     */
    android.view.View getAttitudeBar();


    /**
     * 更新喜欢样式
     */
    void updateLikeView(boolean isLike, int likeCount, AttitudeLikeDTO attitudeLikeDTO);
        
    /**
     * Toggles the like icon's selected state; the presenter calls it only for a plain like without
     * an attitude.
     */
    void setLikeSelected(boolean like);

    /**
     * 设置评论数量
     */
    void setCommentCount(String commentCount);

    /**
     * 设置态度列表的显示状态
     */
    void setAttitudeBarVisible(boolean postValue);

    /**
     * 获取分享View
     */
    android.view.View getShareView();

    /**
     * 开启喜欢动画
     */
    void playLikeAnimation();

    android.view.View getAttitudeBarContainer();


    /**
     * 重置界面初始状态
     */
    void onReset();
}
