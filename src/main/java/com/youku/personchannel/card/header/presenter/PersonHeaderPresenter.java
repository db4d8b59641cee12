package com.youku.personchannel.card.header.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.common.api.account.LoginHelper;

import channel.card.header.task.HeaderCollapseTask;
import channel.card.header.task.HeaderExpandTask;

import com.taobao.android.nav.Nav;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.personchannel.PersonChannelActivity;
import com.youku.personchannel.card.header.model.PersonHeaderModel;
import com.youku.personchannel.card.header.view.HeaderVO;
import com.youku.personchannel.card.header.view.PanelPersonFollowView;
import com.youku.personchannel.card.header.view.PersonHeaderView;

import java.util.Map;

/**
 * The personal page's header card (17004): binds the person's header data to its view (name,
 * counts, description, follow button) and keeps the follow button's state and the follower count
 * in step with the follow results. As the header is scrolled away (message
 * "HEADER_SCROLL_PROGRESS", progress 100: fully shown) the follow hint narrows, and widens back
 * as it comes back.
 */
public class PersonHeaderPresenter extends AbsPresenter<PersonHeaderModel, PersonHeaderView, ComponentItem>
        implements PanelPersonFollowView.FollowStateListener {
    /** The last header progress heard; 100 while the header is fully shown. */
    public int lastProgress = 100;

    public PersonHeaderPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public PersonHeaderPresenter(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        super(modelClassName, viewClassName, renderView, service, params);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        HeaderVO headerVO = mModel.headerVO;
        if (headerVO == null) {
            return;
        }
        PersonHeaderView view = mView;
        if (view.getHandler() == null) {
            view.setHandler(new Handler(Looper.getMainLooper()));
        }
        view.setHeaderVO(headerVO);
        view.setSelf(isSelf(view.getRenderView().getContext(), headerVO));
        bindFollow(headerVO);
        if (view.getEditUserInfoContainer() != null) {
            view.getEditUserInfoContainer().setVisibility(view.isSelf() ? View.VISIBLE : View.GONE);
        }
        if (view.getFollowHintView() != null) {
            view.getFollowHintView().setText(headerVO.followChangeBtnTitle);
            view.getFollowHintView().setVisibility(TextUtils.isEmpty(headerVO.followChangeBtnTitle) ? View.GONE : View.VISIBLE);
        }
        view.updateCountViews();
        view.updateFollowVisibility(false);
        view.updateFollowVisibility(headerVO, false);
        HeaderVO.OfficialPosterInfo poster = headerVO.officialPosterInfo;
        view.updateSuitNo(poster == null ? null : poster.posterDesc, poster == null ? 0 : poster.posterFansNumber);
    }

    /** The viewer's own channel: the page says so, else the header's uid is the signed-in user's. */
    public static boolean isSelf(Context context, HeaderVO headerVO) {
        if (context instanceof PersonChannelActivity) {
            return ((PersonChannelActivity) context).isMyChannel();
        }
        String me = LoginHelper.getUserId();
        return !TextUtils.isEmpty(me) && (TextUtils.equals(me, headerVO.uid) || TextUtils.equals(me, headerVO.uidEncode));
    }

    /** The follow button shows the person's follow state; the viewer cannot follow themselves. */
    public void bindFollow(HeaderVO headerVO) {
        PanelPersonFollowView followView = mView.getFollowView();
        if (followView == null) {
            return;
        }
        followView.setVisibility(mView.isSelf() ? View.GONE : View.VISIBLE);
        if (headerVO.follow == null) {
            // A "follow": null in the data reads as the default empty Follow: not followed.
            headerVO.follow = new HeaderVO.Follow();
        }
        followView.setInitState(headerVO.follow);
        followView.bind(headerVO);
        followView.setOnFollowStateChange(this);
        if (followView.presenter != null) {
            followView.presenter.setFollowId(followView.uid);
            followView.presenter.setFollowed(headerVO.follow.isFollow);
        }
    }

    /** A follow result (heard on any thread) changed the state: the button and the follower count follow it. */
    @Override
    public void updateFollowState(final boolean isFollow) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    updateFollowState(isFollow);
                }
            });
            return;
        }
        HeaderVO headerVO = mView.getHeaderVO();
        if (headerVO == null || headerVO.follow == null || headerVO.follow.isFollow == isFollow) {
            return;
        }
        headerVO.follow.isFollow = isFollow;
        headerVO.setFollowerNum(Math.max(0, headerVO.followerNum + (isFollow ? 1 : -1)));
        bindFollow(headerVO);
        mView.updateCountViews();
    }

    /** Following shows the arrow of the recommendations drawer, unfollowing hides it. */
    @Override
    public void onFollowStateChanged(final boolean isFollow) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onFollowStateChanged(isFollow);
                }
            });
            return;
        }
        mView.updateFollowVisibility(isFollow);
    }

    /** Opens the page of the person's bulletins. */
    public void openBulletins() {
        HeaderVO headerVO = mView.getHeaderVO();
        if (headerVO != null && headerVO.bulletins != null && headerVO.bulletins.action != null
                && !TextUtils.isEmpty(headerVO.bulletins.action.value)) {
            new Nav(mView.getRenderView().getContext()).k(headerVO.bulletins.action.value);
        }
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        if ("HEADER_SCROLL_PROGRESS".equals(type) && params != null && params.get("progress") instanceof Integer) {
            onHeaderProgress((Integer) params.get("progress"));
            return true;
        }
        return super.onMessage(type, params);
    }

    /** progress: 100 with the header fully shown, 0 with it scrolled away. */
    public void onHeaderProgress(int progress) {
        PersonHeaderView view = mView;
        Handler handler = view.getHandler();
        if (handler == null || progress == lastProgress) {
            return;
        }
        double shown = progress / 100.0;
        if (progress < lastProgress) {
            handler.post(new HeaderCollapseTask(view, 1 - shown));
        } else {
            handler.post(new HeaderExpandTask(view, shown));
        }
        lastProgress = progress;
        if (progress == 100) {
            // the header is back: a hint the expanding left pending plays its animation
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mView.getPendingAnimation()) {
                        mView.setPendingAnimation(false);
                        mView.startFollowHintAnimation();
                    }
                }
            });
        }
    }
}
