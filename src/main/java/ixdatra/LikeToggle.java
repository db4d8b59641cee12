/*
 * Flips a like and refreshes the like view: the new count comes from the DTO, is written to the
 * presenter's model, and is then shown through a post on the target view.
 */
package ixdatra;

import android.view.View;

import app.feedback.FeedbackResultListener;

import com.alibaba.vase.v2.petals.ixdatra.IxdaTraPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.LikeDTO;

//切换点赞状态并刷新点赞视图
public class LikeToggle implements FeedbackResultListener {

    public final IxdaTraPresenter presenter;
    public final LikeDTO likeDto;
    public final View targetView;

    public LikeToggle(IxdaTraPresenter presenter, LikeDTO likeDto, View targetView) {
        this.presenter = presenter;
        this.likeDto = likeDto;
        this.targetView = targetView;
    }

    @Override
    public void release() {
    }

    @Override
    public void toggleLike() {
        // A liked item loses one, floored at 0, and an unliked one gains one: "5" becomes 4 or 6,
        // and "0" while liked stays 0.
        int likeCount = DebugModule.parseIntOrZero(likeDto.count);
        if (likeDto.isLike) {
            likeCount--;
            likeCount = Math.max(0, likeCount);
        } else {
            likeCount++;
        }
        presenter.mModel.updateLikeState(!likeDto.isLike, likeCount);
        // The bind is posted to the target view's queue, so it runs on its UI thread after the
        // model update.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                presenter.mView.bindLike(presenter.mModel.getLike(), true);
            }
        });
    }
}
