/*
 * Declares the model side of a feed card footer. It gives read access to the comment count text,
 * like state and count, the user's chosen attitude, share info and preview ids. It also records a
 * new like state and whether the attitude list is expanded, so the presenter can keep it in step
 * with the view.
 */
package com.youku.social.dynamic.components.feed.commonfooter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.view.IContract$Model;

public interface CommonFooterContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /**
     * 获取评论数
     */
    String getCommentCountText();

    /**
     * 更新喜欢状态
     */
    void updateLikeState(boolean like, int likeCount, AttitudeLikeDTO attitudeLikeDTO);

    /**
     * 是否展开了态度列表
     */
    boolean isShowAttitudeList();

    /**
     * 当前用户的喜欢态度ID
     */
    String getUserAttitudeId();

    /**
     * 根据id获取对应的态度对象
     */
    AttitudeLikeDTO findAttitude(String attitudeId);

    /**
     * 设置是否展开了态度列表
     */
    void setShowAttitudeList(boolean show);

    /**
     * 是否喜欢
     */
    boolean isLike();

    /**
     * 获取当前postId
     */
    String getPostId();

    /**
     * 获取喜欢个数
     */
    int getLikeCount();

    /**
     * 分享信息
     */
    ShareInfoDTO getShareInfo();

    /**
     * 根据类型获取PreviewID
     */
    String getPreviewIdByType(int type);
}
