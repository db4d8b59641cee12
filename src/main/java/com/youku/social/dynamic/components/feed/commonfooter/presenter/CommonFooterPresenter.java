/*
 * Drives a feed card footer: on init it binds the like, comment, share and attitude bar views with
 * tracking, and it handles their clicks. A like click, or a finished attitude animation, calls
 * sendLike, which runs a LikeTask on the page's DOM thread. On success its LikeCallback calls
 * updateLike, which updates the model and then posts to the UI thread to restyle the like view,
 * rebind the like tracker and broadcast the new state locally. The liked field mirrors the model's
 * like state and decides which way the next click toggles.
 */
package com.youku.social.dynamic.components.feed.commonfooter.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import ad.weex.service.share.check.ToastHelper;
import app.core.social.dynamic.feed.attitude.NlsEngine;
import app.core.social.dynamic.feed.common.container.api.CommonContainerRef;
import app.core.social.dynamic.feed.common.container.api.ContainerHolder;
import app.login.track.CommonParams;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerContract$Model;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.commonfooter.contract.CommonFooterContract$Model;
import com.youku.social.dynamic.components.feed.commonfooter.contract.CommonFooterContract$Presenter;
import com.youku.social.dynamic.components.feed.commonfooter.contract.CommonFooterContract$View;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonFooterPresenter
        extends AbsPresenter<CommonFooterContract$Model,
        CommonFooterContract$View<CommonFooterContract$Presenter>, ComponentItem<FeedItemValue>>
        implements CommonFooterContract$Presenter<CommonFooterContract$Model, ComponentItem<FeedItemValue>> {

    /**
     * Set through setCommonContainer; it supplies attitude data and the like listener, and is cast
     * to CommonContainerPresenter wherever it is used.
     */
    public CommonContainerRef commonContainerPresenter;
    /**
     * Set through setContainer; it builds tracker arguments and, cast to CommonContainerPresenter,
     * answers the fake-card and comment-mode checks.
     */
    public ContainerHolder container;

    /**
     * Local copy of the like state, loaded from the model in init and replaced in updateLike after
     * a successful request.
     */
    public boolean liked;

    public CommonFooterPresenter(String tag, String type, View view, IService service, JSONObject style) {
        super(tag, type, view, service, style);
    }

    /**
     * Called from LikeCallback on success, so the new count is worked out here from the model's
     * current count.
     */
    public void updateLike(final boolean like, final int contentType, final AttitudeLikeDTO attitudeLikeDTO) {
        boolean randomAttitude = attitudeLikeDTO != null; // 是否带有态度
        int likeCount = getModel().getLikeCount();
        if (like) {
            // Choosing another attitude while already liked keeps the count. Example with count
            // 10: a plain like gives 11, an attitude pick while liked stays at 10, and an unlike
            // gives 9; unliking at 0 gives -1, which is clamped to 0 below.
            if (!randomAttitude || !liked) {
                likeCount += 1;
            }
        } else {
            likeCount -= 1;
        }

        likeCount = Math.max(likeCount, 0);
        // 更新Model
        this.liked = like;
        this.mModel.updateLikeState(like, likeCount, attitudeLikeDTO);

        final boolean hasAttitude = randomAttitude;
        // Without component data there is no UI update or broadcast, although the model has
        // already changed.
        if (mData != null) {
            // UI回到主线程
            mData.getPageContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // 更新喜欢状态
                    ((CommonContainerPresenter) commonContainerPresenter).likeListener.onLikeChanged();
                    boolean currentLike = liked;
                    int likeCount = mModel.getLikeCount();
                    AttitudeLikeDTO likeDTO = attitudeLikeDTO;
                    liked = currentLike;
                    // 更新喜欢样式
                    mView.updateLikeView(currentLike, likeCount, likeDTO);
                    bindLikeTracker();
                    // Only a plain like without an attitude sets the selected state here.
                    if (!hasAttitude) {
                        // 一次点击，无态度
                        mView.setLikeSelected(liked);
                    }
                    // 发出喜欢状态广播
                    currentLike = liked;
                    Intent likeActionIntent = new Intent("com.youku.small.video.feed.LIKE_ACTION");
                    // The id is the postId or the vid according to contentType, so listeners get
                    // the same kind of id that the request sent.
                    likeActionIntent.putExtra("id", mModel.getPreviewIdByType(contentType));
                    likeActionIntent.putExtra("contentType", contentType);
                    likeActionIntent.putExtra("operate", currentLike);
                    LocalBroadcastManager.getInstance(mView.getRenderView().getContext()).sendBroadcast(likeActionIntent);
                }
            });
        }
    }

    public final void bindLikeTracker() {
        // The tracker labels the action the next tap will perform: unlike when currently liked,
        // like otherwise.
        String action = mModel.isLike() ? "unlike" : "like";
        bindAutoTracker(mView.getLikeView(), container.buildTrackerArgs(action), "all_tracker");
    }

    /**
     * 获取态度列表
     */
    @Override
    public List<AttitudeLikeDTO> getAttitudes() {
        // Stays null when there is no container, attitudes are disabled, or reading the module's
        // extended data fails; a failure is logged, not thrown.
        ArrayList attitudes = null;
        if (commonContainerPresenter != null) {
            CommonContainerPresenter presenter = (CommonContainerPresenter) commonContainerPresenter;
            if (presenter.isAttitudeEnabled()) {
                try {
                    attitudes = (ArrayList) ((BasicModuleValue) presenter.mData.getModule().getProperty()).extraExtend
                            .get("yk_social_dynamic_module_attitudes");
                } catch (Exception e) {
                    MiscUtils.logError(e, MiscUtils.buildErrorMessage(e, "getAttitudes: "), "ZalnoRix.AbsPresenter.v2");
                }
            }
        }
        return attitudes;
    }

    /**
     * 显示喜欢动画
     */
    @Override
    public void showAttitudeAnimation(AttitudeLikeDTO attitudeLikeDTO) {
        if (attitudeLikeDTO != null) {
            // 需要从整个喜欢对象列表中找到原件
            AttitudeLikeDTO attitude = mModel.findAttitude(attitudeLikeDTO.id);
            AttitudeLikeDTO attitudeLikeDTO1 = attitude != null ? attitude : attitudeLikeDTO;
            NlsEngine nlsEngine = new NlsEngine(mData.getPageContext().getActivity());
            nlsEngine.setStyleType(1);
            // Only the end of the jump animation sends the like, so the request waits until the
            // animation is done.
            nlsEngine.setOnUpdateListener(new NlsEngine.UpdateListener() {
                @Override
                public void onAttitudeAnimatedStart(AttitudeLikeDTO item) {
                    Log.e("AttitudeLike", "onAttitudeAnimatedStart: ");
                }

                @Override
                public void onAttitudeAnimatedFinish(AttitudeLikeDTO item) {
                    Log.e("AttitudeLike", "onAttitudeAnimatedFinish: ");
                }

                @Override
                public void onJumpAnimatedFinish(AttitudeLikeDTO item) {
                    Log.e("AttitudeLike", "onJumpAnimatedFinish: ");
                    // 发送喜欢
                    sendLike(true, item);
                }
            });
            nlsEngine.show(attitudeLikeDTO1, mView.getAttitudeBarContainer(), mView.getAttitudeBar(),
                    mData.getPageContext().getFragment());

            // 埋点
            Map<String, String> extraArgs = new HashMap<>(2);
            extraArgs.put("attitude_id", attitudeLikeDTO1.id);
            extraArgs.put("attitude_name", attitudeLikeDTO1.name);
            // The click report carries the resolved attitude's id and name.
            CommonParams.reportClick(mData.getProperty(), "attitude_bar", extraArgs);
        }
    }

    /**
     * 设置是否展开了态度列表
     */
    @Override
    public void setShowAttitudeList(boolean show) {
        mModel.setShowAttitudeList(show);
    }

    /**
     * 点击喜欢
     */
    @Override
    public void onLikeClick() {
        // On a fake card this shows a toast and does nothing else.
        if (!checkOperationDisabled()) {
            // The animation plays only when the click turns the like on; the request toggles the
            // current state without an attitude.
            if (!this.liked) {
                mView.playLikeAnimation();
            }
            // 发送喜欢
            sendLike(!this.liked, null);
        }
    }

    @Override
    public void setContainer(ContainerHolder container) {
        this.container = container;
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        // The view is reset first so each binding starts from its initial state.
        mView.onReset();
        mView.setCommentCount(mModel.getCommentCountText());
        // 是否喜欢
        this.liked = mModel.isLike();
        AttitudeLikeDTO attitude = null;
        // 查找用户已选择的态度
        if (commonContainerPresenter != null && mModel != null) {
            String userAttitudeId = mModel.getUserAttitudeId();
            // An empty attitude id means a plain like, so nothing is looked up and the view gets
            // null.
            if (!TextUtils.isEmpty(userAttitudeId)) {
                attitude = ((CommonContainerPresenter) commonContainerPresenter).getAttitude(userAttitudeId);
            }
        }
        boolean like = this.liked;
        int likeCount = mModel.getLikeCount();
        this.liked = like;
        mView.updateLikeView(like, likeCount, attitude);
        // 将喜欢状态绑定埋点
        bindLikeTracker();
        mView.setAttitudeBarVisible(mModel.isShowAttitudeList());

        // Without data or its property, the share, comment, attitude bar and whole-card trackers
        // below are not bound.
        if (mData == null || mData.getProperty() == null) {
            return;
        }
        // 绑定点击、分享、评论、态度栏的自动埋点
        Action click = ((CommonContainerPresenter) container).getAction();
        if (click != null && click.report != null) {
            String spmD = click.report.spmD;
            bindAutoTracker(mView.getRenderView(), container.buildTrackerArgs(spmD), "only_click_tracker");
        }
        bindAutoTracker(mView.getShareView(), container.buildTrackerArgs("share"), "all_tracker");
        bindAutoTracker(mView.getCommentView(), container.buildTrackerArgs("comment"), "all_tracker");
        bindAutoTracker(mView.getAttitudeBarContainer(), container.buildTrackerArgs("attitude_bar"), "only_exp_tracker");
        // 重新绑定一次喜欢状态埋点
        bindLikeTracker();
    }

    /**
     * 发送喜欢
     */
    @Override
    public void sendLike(boolean like, AttitudeLikeDTO attitudeLikeDTO) {
        // 在相应的线程发出喜欢
        ComponentItem pageData = mData;
        if (pageData != null) {
            // The like request runs on the DOM thread; with no data the call is dropped.
            pageData.getPageContext().runOnDomThread(new LikeTask(this, like, attitudeLikeDTO));
        }
    }

    /**
     * 分享
     */
    @Override
    public void share() {
        // Fake cards and items without share info do nothing.
        if (!checkOperationDisabled() && mModel.getShareInfo() != null) {
            ShareInfoDTO shareInfo = mModel.getShareInfo();
            ShareInfo _share = new ShareInfo();
            _share.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_COMMUNITY_CONTENT;
            _share.title = shareInfo.shareTitle;
            _share.description = shareInfo.subtitle;
            _share.url = shareInfo.shareLink;
            _share.imageUrl = shareInfo.img;
            _share.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            Activity activity = mData.getPageContext().getActivity();
            if (ToastHelper.canShare(activity, _share)) {
                long currentTimeMillis = System.currentTimeMillis();
                boolean tooFrequent;
                // 1.5秒内的重复点击不再打开分享
                if (currentTimeMillis - ShareClickGuard.lastClickTime < 1500L) {
                    tooFrequent = true;
                } else {
                    ShareClickGuard.lastClickTime = currentTimeMillis;
                    tooFrequent = false;
                }
                if (!tooFrequent) {
                    ShareDialog shareDialog = new ShareDialog((Context) activity, _share, (IShareCallback) null,
                            (ShareListener) null);
                    shareDialog.extraParams = null;
                    shareDialog.show();
                }
            }
        }
    }

    /**
     * 点击评论
     */
    @Override
    public void onCommentClick() {
        if (!checkOperationDisabled()) {
            // Outside half-comment mode the card's comment area opens its detail view; in
            // half-comment mode an event asks for the comment input, using the post id as the
            // object code.
            if (!((CommonContainerPresenter) container).isHalfCommentMode()) {
                // 通知评论组件展开评论展示
                if (((CommonContainerPresenter) container).commonAreaPresenter != null) {
                    ((CommonContainerPresenter) container).commonAreaPresenter.openDetail("&commentAction=1&tabType=planet");
                }
            } else {
                // 通知发评页发起评论
                Map<String, String> map = new HashMap<>(1);
                map.put("objectCode", mModel.getPostId());
                Event showEvent = new Event();
                showEvent.type = "kubus://event_planet_half_comment_show_input";
                showEvent.data = map;
                MiscUtils.dispatchEvent(mData, showEvent);
            }
        }
    }

    /**
     * 设置CommonContainer
     */
    @Override
    public void setCommonContainer(CommonContainerRef commonContainerPresenter) {
        this.commonContainerPresenter = commonContainerPresenter;
    }

    /**
     * 获取态度实体容器
     */
    @Override
    public View getAttitudeBarView() {
        return mView.getAttitudeBar();
    }

    @Override
    public boolean onMessage(String type, Map data) {
        return super.onMessage(type, data);
    }

    // 该UI是否可操作
    public final boolean checkOperationDisabled() {
        CommonContainerPresenter containerPresenter = (CommonContainerPresenter) container;
        // A fake card blocks like clicks, shares and comment clicks; the toast text depends on
        // whether it is a video card or a post card.
        boolean disabled = containerPresenter.mModel.isFakeCard();
        if (disabled) {
            ToastUtil.showToast(containerPresenter.mData.getPageContext().getActivity(),
                    containerPresenter.mData.getPageContext().getActivity()
                    .getString(containerPresenter.mModel.isVideoCard() ?
                    R.string.social_dynamic_feed_fake_video_card_disable_operation : R.string.social_dynamic_feed_fake_post_card_disable_operation));
        }
        return disabled;
    }
}
