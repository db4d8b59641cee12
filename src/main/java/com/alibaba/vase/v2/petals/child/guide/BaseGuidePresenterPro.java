/*
 * Drives the like and "more" controls of a guide card on top of BaseGuidePresenter. init draws the
 * like count and icon from the model and routes clicks on likeView and moreView to onClick. A like
 * click flips mModel.liked at once, plays a Lottie animation when one can be shown, sends a praise
 * add or cancel request over MTOP and reports a tracking event. The count and icon are redrawn
 * either straight away or by animationListener when the animation ends. A "more" click opens a
 * FeedDislikeDialog bound to the current item.
 */
package com.alibaba.vase.v2.petals.child.guide;

import android.animation.Animator;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import device.DeviceUtil;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;
import app.core.mtop.MtopProvider;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.vase.child.guide.GuideFinishListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.content.FeedDislikeDialog;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class  BaseGuidePresenterPro<M extends BaseGuideModelPro, V extends BaseGuideViewPro>
        extends BaseGuidePresenter<M, V> implements View.OnClickListener  {

    public BaseGuidePresenterPro(String feedSpm, String utPageName, View renderView, IService service, String playControlVersion) {
        super(feedSpm, utPageName, renderView, service, playControlVersion);
    }

    /**
     * Redraws the like count text, its color and the like icon from mModel, skipping any of these
     * views the layout does not have.
     */
    public final void refreshLikeView() {
        if (mView.likeCountView != null) {
            String likeCount;
            // A positive count is shown formatted; otherwise interactTitle is shown if set, and if
            // not the text is empty, since the count here is zero or less.
            if (mModel.likeCount > 0L) {
                likeCount = ViewUtils.formatCount(mModel.likeCount);
            } else if (TextUtils.isEmpty(mModel.interactTitle)) {
                likeCount = mModel.likeCount > 0L ? ViewUtils.formatCount(mModel.likeCount) : "";
            } else {
                likeCount = mModel.interactTitle;
            }
            mView.likeCountView.setText(likeCount);
            // A liked item uses the brand color and an unliked one the figure color, resolved
            // through the view's own Resources.
            int likeTextColor = mModel.liked ? R.color.ykn_brand_info : R.color.ykn_figure_info;
            TextView likeCountTextView = mView.likeCountView;
            if (likeCountTextView != null) {
                Resources resources = likeCountTextView.getResources();
                if (resources != null) {
                    likeCountTextView.setTextColor(resources.getColor(likeTextColor, null));
                }
            }
        }
        if (mView.likeIconView != null) {
            boolean isLike = mModel.liked;
            // Makes the static icon visible again, which undoes the hiding done in onClick.
            mView.likeIconView.setBackgroundResource(isLike ? R.drawable.vase_child_ic_liked : R.drawable.yk_feed_discover_praise);
            mView.likeIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attached to the Lottie view once it is inflated. Only the end callback acts, so the new like
     * state appears after the animation has played rather than before it.
     */
    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // 动效播放完成后，刷新点赞状态和赞数
            refreshLikeView();
            // Hides the finished animation so that the static icon set by refreshLikeView is the
            // only one showing.
            if (mView.likeIconLottie != null) {
                mView.likeIconLottie.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Registers this presenter as the click listener after the base init, so onClick receives
     * clicks on likeView and moreView.
     */
    @Override
    public void init(ComponentItem data) {
        super.init(data);
        refreshLikeView();
        if (mView.likeView != null) {
            mView.likeView.setOnClickListener(this);
        }
        if (mView.moreView != null) {
            mView.moreView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mView.likeView) {
            // liked holds the state before the toggle and chooses the animation, the API and the
            // tracking name below. For example, a liked item becomes unliked, plays
            // yk_unfavorite.json, calls the cancel API and reports child_feed_unlike.
            boolean liked = mModel.liked;
            mModel.setLiked(!liked);
            // The static icon is hidden while the animation plays; if no animation can be shown,
            // refreshLikeView below makes it visible again.
            mView.likeIconView.setVisibility(View.INVISIBLE);
            if (mView.likeIconLottie == null) {
                // 如果动画未挂载上，就挂载一次（仅限评分高于 80 的设备）
                if (DeviceUtil.getDeviceScore() > 80) {
                    // A ViewStub can be inflated only once. After this, likeIconLottie is set, so
                    // later clicks skip this block.
                    mView.likeIconStub.inflate();
                    mView.likeIconLottie = (LottieAnimationView) mView.renderView.findViewById(R.id.footer_favorite_icon_lottie);
                    mView.likeIconLottie.setRepeatCount(0);
                    // Clearing the listeners first leaves animationListener as the only listener
                    // on the view.
                    mView.likeIconLottie.removeAllAnimatorListeners();
                    mView.likeIconLottie.addAnimatorListener(animationListener);
                }
            }
            if (mView.likeIconLottie != null) {
                mView.likeIconLottie.setVisibility(View.VISIBLE);
                // 如果动效不可用，就立即刷新一次，否则不刷新，等动效播放完了自己刷新
                if (liked) {
                    mView.likeIconLottie.setAnimation("yk_unfavorite.json");
                } else {
                    mView.likeIconLottie.setAnimation("yk_favorite.json");
                }
                mView.likeIconLottie.playAnimation();
            } else {
                // This device has no animation, so the new like state is drawn at once.
                refreshLikeView();
            }
            // The request body names the video with target type 1 and adds the user id only for a
            // logged-in user.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", mModel.videoId);
            jsonObject.put("targetType", 1);

            UserInfoProvider userInfoProvider = ServiceLocator.getService(UserInfoProvider.class);
            if (userInfoProvider != null && userInfoProvider.isLogined()) {
                jsonObject.put("userId", userInfoProvider.getUserId());
            }

            MtopRequest request = new MtopRequest();
            request.setApiName(liked ? "mtop.youku.pgc.zpd.praise.cancel" : "mtop.youku.pgc.zpd.praise.add");
            request.setVersion("1.0");
            request.setData(jsonObject.toJSONString());
            // The request is sent after the model has already been flipped, so the UI does not
            // wait for the server. The call chain carries a GuideFinishListener built from this
            // presenter and uses POST.
            MtopProvider.getInstance().build(request, MtopProvider.getTtid()).b(new GuideFinishListener(this)).reqMethod(MethodEnum.POST).e();
            // Tracking is reported only when the model has an action.
            if (mModel.action != null) {
                AppUtils2.sendTrackEvent(mModel.action.report, mModel.actionTrackItem, null,
                        liked ? "child_feed_unlike" : "child_feed_favor", mModel.isGuideType());
            }

        } else if (v == mView.moreView) {
            // The dialog uses the render view's context and is bound to the whole item data in
            // mData.
            FeedDislikeDialog dialog = new FeedDislikeDialog(mView.getRenderView().getContext());
            dialog.bind(mData);
            dialog.show();
            if (mModel.action != null) {
                AppUtils2.sendTrackEvent(mModel.action.report, mModel.actionTrackItem, null, "child_feed_feedback", mModel.isGuideType());
            }
        }
    }

}
