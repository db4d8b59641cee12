/*
 * Keeps the praise UI in step with the praise animation. The icon is hidden while the animation
 * plays and shown again when it ends or is cancelled. On a normal end the icon is refreshed, the
 * count label is rewritten and a state broadcast is posted to the UI thread. All the state it
 * touches lives on the host, reached through the popup holder.
 */
package app.detail.introduction.card;

import android.animation.Animator;
import android.view.View;

import app.core.page.PageData;
import detail.util.CommonUtil;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.introduction.IntroductionData;

public class PraiseAnimatorListener implements Animator.AnimatorListener {
    public final PraiseClickListener.PraisePopupHolder holder;

    public PraiseAnimatorListener(PraiseClickListener.PraisePopupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        holder.clickListener.host.praiseIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        holder.clickListener.host.praiseIcon.setVisibility(View.VISIBLE);

        holder.clickListener.host.refreshPraise();

        IntroductionData data = holder.clickListener.host.introData;
        // This reads the current appraiseCount, which the holder's onResult may raise after a
        // successful request. Whichever of the animation and the request finishes later therefore
        // writes the final label. A null introData shows 0.
        String countFormatString = CommonUtil.formatCount(
                data != null ? data.appraiseCount : 0
        );
        StringBuilder countBuilder = holder.clickListener.host.textBuilderProvider.acquireBuilder();
        if (holder.clickListener.host.getActivityContext() != null) {
            countBuilder.append(countFormatString);
            countBuilder.append(holder.clickListener.host.getActivityContext().getResources().getString(R.string.people_praised));
        }
        holder.clickListener.host.praiseCountView.setText(countBuilder.toString());

        PageData pageData = holder.clickListener.host.pageData;
        if (pageData != null) {
            //通知CM刷新点赞状态
            pageData.getPageContext().runOnUIThread(new PraiseStateBroadcastTask(holder));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        holder.clickListener.host.praiseIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
