/*
 * Drives the outer part of a feed card: it binds the feed item to the view, hooks click and
 * exposure trackers onto the view's parts, routes taps to actions, toggles the show favorite,
 * anchors the comment area and pops up the attitude list. It reaches shared state through two
 * collaborators set from outside: hostPresenter supplies tracker parameters, the item action and
 * the comment area presenter, and containerPresenter looks up attitudes by name. Both are cast to
 * CommonContainerPresenter, so whatever is passed in must be that type. Favorite changes go
 * through FavoriteManager with a callback whose task flips the local flag, redraws the show and
 * rebinds the favorite tracker.
 */
package com.youku.social.dynamic.components.feed.commonouter.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.log3.DimenUtils;
import app.core.debug.api.config.DebugConfig;
import app.login.social.dynamic.component.feed.container.contract.BaseActivity2;
import app.login.social.dynamic.component.feed.container.contract.NativeBridge;
import app.login.track.CommonParams;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.AttitudeLikeDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.social.dynamic.components.feed.commonarea.CommonAreaPresenter;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Model;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter;
import com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$View;
import com.youku.social.dynamic.components.widget.AttitudeLikeListPop;
import com.youku.social.dynamic.components.widget.AttitudeLikeTopView;
import com.youku.usercenter.passport.api.Passport;

import java.util.List;
import java.util.Map;

public class CommonOuterPresenter extends AbsPresenter<CommonOuterContract$Model, CommonOuterContract$View<CommonOuterContract$Presenter>, ComponentItem<FeedItemValue>> implements CommonOuterContract$Presenter<CommonOuterContract$Model, ComponentItem<FeedItemValue>> {
    /**
     * Bridge to the surrounding container; getAttitudeByName casts it to CommonContainerPresenter
     * and returns null while it is unset.
     */
    public NativeBridge containerPresenter;
    /**
     * Host for tracker parameters and, cast to CommonContainerPresenter, for the item action and
     * comment area presenter; init dereferences it whenever the data has a property, so it must be
     * set before init.
     */
    public BaseActivity2 hostPresenter;

    public void setHostPresenter(BaseActivity2 baseActivityPresenter) {
        this.hostPresenter = baseActivityPresenter;
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void setContainerPresenter(NativeBridge containerPresenter) {
        this.containerPresenter = containerPresenter;
    }

    public CommonOuterPresenter(String modelClassName, String viewClassName, View view, IService service, JSONObject config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        ((CommonOuterContract$View) this.mView).bindItem(this.mModel.getItemValue());
        // The item is handed to the view in every case, but trackers are bound only when there is
        // data with a property.
        if (!(this.mData == null || this.mData.getProperty() == null)) {
            // Title and footer both take the ogc tracker parameters, while circle, hot comment and
            // attitude entrance each get their own group; all five use all_tracker.
            bindAutoTracker(((CommonOuterContract$View) this.mView).getTitleView(), this.hostPresenter.getTrackerParams("ogc"), "all_tracker");
            bindAutoTracker(((CommonOuterContract$View) this.mView).getFooterView(), this.hostPresenter.getTrackerParams("ogc"), "all_tracker");
            bindAutoTracker(((CommonOuterContract$View) this.mView).getCircleView(), this.hostPresenter.getTrackerParams("circlecard"), "all_tracker");
            bindAutoTracker(((CommonOuterContract$View) this.mView).getHotCommentView(), this.hostPresenter.getTrackerParams("hot_comment"), "all_tracker");
            bindAutoTracker(((CommonOuterContract$View) this.mView).getAttitudeLikeView(), this.hostPresenter.getTrackerParams("attitude_entrance"), "all_tracker");
            // The whole render view gets a click-only tracker keyed by the item action's report
            // spmD, and only when both the action and its report exist.
            Action action = ((CommonContainerPresenter) this.hostPresenter).getItemAction();
            if (action != null) {
                ReportExtend report = action.report;
                if (report != null) {
                    bindAutoTracker(((CommonOuterContract$View) this.mView).getRenderView(), this.hostPresenter.getTrackerParams(report.spmD), "only_click_tracker");
                }
            }
            trackFavorite();
        }
    }

    /**
     * Rebinds the favorite view's tracker labelled with the state a tap would switch to: isFavor
     * true gives isFavor=unfavor and false gives favor, plus type=big. Calling it again after the
     * flag flips keeps the label in step. Does nothing when the item has no show.
     */
    public final void trackFavorite() {
        if (this.mData != null && this.mData.getProperty() != null && this.mData.getProperty().goShow != null) {
            Map<String, String> trackerParams = this.hostPresenter.getTrackerParams("favorite");
            String favorState = "unfavor";
            boolean isFavor = this.mData.getProperty().goShow.isFavor;
            if (!isFavor) {
                favorState = "favor";
            }
            trackerParams.put("isFavor", favorState);
            trackerParams.put("type", "big");
            bindAutoTracker(((CommonOuterContract$View) this.mView).getFavoriteView(), trackerParams, "all_tracker");
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void openMediumAction() {
        // Dispatches the medium show's action with no click tracking, unlike the show and circle
        // openers.
        ActionRouter2.doAction(this.mService, this.mModel.getItemValue().mediumShowDTO.action);
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void openCircleAction() {
        // Runs only when the circle and its action exist; the click is tracked as circle after the
        // action is dispatched.
        if (this.mModel.getCircleDTO() != null && this.mModel.getCircleDTO().action != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getCircleDTO().action);
            CommonParams.trackClick(this.mModel.getItemValue(), "circle", null);
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void openShowAction() {
        // Same guard as the circle opener, with the click tracked as ogc.
        if (this.mModel.getShowDTO() != null && this.mModel.getShowDTO().action != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getShowDTO().action);
            CommonParams.trackClick(this.mModel.getItemValue(), "ogc", null);
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public AttitudeLikeDTO getAttitudeByName(String name) {
        NativeBridge nativeBridge = this.containerPresenter;
        if (nativeBridge != null) {
            return ((CommonContainerPresenter) nativeBridge).findAttitude(name);
        }
        return null;
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void toggleFavorite() {
        // Without a login the user is sent to the login screen and the favorite is left as is; no
        // request is retried here afterwards.
        if (!Passport.isLogin()) {
            Passport.startLoginActivity(this.mData.getPageContext().getActivity());
        } else if (this.mModel.getShowDTO() != null) {
            // Asks for the opposite of the current flag, so true unfavors and false favors; the
            // callback is given the flag as it was before the request, and the favorite task
            // negates that value. With no show nothing is sent.
            FavoriteManager.getInstance(this.mData.getPageContext().getActivity()).addOrCancelFavorite(!this.mModel.getShowDTO().isFavor, this.mModel.getShowDTO().showId, "", "DISCOV", new CommonOuterPresenter$FavoriteCallback(this, this.mModel.getShowDTO().isFavor));
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void refreshCommentArea() {
        CommonAreaPresenter commonAreaPresenter = ((CommonContainerPresenter) this.hostPresenter).areaPresenter;
        // No-op when the host has no comment area presenter yet.
        if (commonAreaPresenter != null) {
            commonAreaPresenter.refresh();
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void scrollToComments() {
        BaseActivity2 baseActivityPresenter = this.hostPresenter;
        // Builds the anchor fragment: an outer comment id of 12345 gives &anchorId=12345, and an
        // item without an outer comment gives &anchorId=0.
        StringBuilder anchorParams = new StringBuilder();
        anchorParams.append("&anchorId=");
        anchorParams.append(this.mModel.getOuterCommentId());
        CommonAreaPresenter commonAreaPresenter = ((CommonContainerPresenter) baseActivityPresenter).areaPresenter;
        if (commonAreaPresenter != null) {
            // Unlike refreshCommentArea, the area is reloaded with the anchor fragment; nothing
            // happens without an area presenter.
            commonAreaPresenter.refreshWithParams(anchorParams.toString());
        }
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void showAttitudeList() {
        // Builds a fresh popup on each call, fills its slots from the like data's attitude counts,
        // places it above or below the attitude icons, attaches it to the activity's decor view
        // and fades it in.
        AttitudeLikeListPop attitudeLikeListPop = new AttitudeLikeListPop(this.mData.getPageContext().getActivity());
        List<AttitudeLikeDTO> list = this.mModel.getLikeDTO().attitudesCount;
        boolean showAbove = false;
        // With no attitudes the slots are left as the popup built them and nothing is measured,
        // but the popup is still positioned and shown.
        if (list != null && !list.isEmpty()) {
            attitudeLikeListPop.attitudes = list.toArray(new AttitudeLikeDTO[0]);
            // The popup has five slots; attitudes past the fifth are not shown, and slots past the
            // list end are hidden, so three attitudes show slots 0 to 2 and hide 3 and 4.
            for (int i = 0; i < 5; i++) {
                View view = attitudeLikeListPop.attitudeGroups[i];
                if (attitudeLikeListPop.attitudes.length > i) {
                    AttitudeLikeDTO attitudeLikeDTO = attitudeLikeListPop.attitudes[i];
                    view.setVisibility(View.VISIBLE);
                    view.setTag(attitudeLikeDTO);
                    attitudeLikeListPop.attitudeImages[i].setImageUrl(attitudeLikeDTO.dynamicImg);
                    attitudeLikeListPop.attitudeNames[i].setText(attitudeLikeDTO.name);
                    attitudeLikeListPop.attitudeCounts[i].setText(String.valueOf(attitudeLikeDTO.count));
                    TextView textView = attitudeLikeListPop.attitudeCounts[i];
                    Context context = DebugConfig.getContext();
                    int colorRes = R.color.ykn_tertiary_info;
                    // The count is drawn in cr_5 when the user holds this attitude, else in the
                    // tertiary info color.
                    if (attitudeLikeDTO.userAttitude) {
                        colorRes = R.color.cr_5;
                    }
                    textView.setTextColor(context.getResources().getColor(colorRes));
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            // Measuring with 0, the unspecified spec, gives the list and triangle their natural
            // size before layout, which the width and margins below read.
            attitudeLikeListPop.attitudeListGroup.measure(0, 0);
            attitudeLikeListPop.backgroundTriangle.measure(0, 0);
        }

        attitudeLikeListPop.setOnItemClickListener(new AttitudeClickListener(this));
        AttitudeLikeTopView attitudeLikeTopView = ((CommonOuterContract$View) this.mView).getAttitudeLikeView();
        Fragment fragment = this.mData.getPageContext().getFragment();
        View attitudeImageGroup = attitudeLikeTopView.getAttitudeImageGroup();
        int[] location = new int[2];
        attitudeImageGroup.getLocationOnScreen(location);
        // Screen y of the icon row's top edge, the reference for both placements.
        int top = location[1];
        // The list opens above the attitude icons when there is room for it, else below them.
        boolean hasRoomAbove = top - AttitudeLikeListPop.ATTITUDE_ICON_LARGE_SIZE >= AttitudeLikeListPop.ATTITUDE_ICON_SMALL_SIZE;
        if (hasRoomAbove) {
            showAbove = true;
        }
        View attitudeImageGroup2 = attitudeLikeTopView.getAttitudeImageGroup();
        // The list is sized to its measured width and placed by margins inside the full-screen
        // popup.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) attitudeLikeListPop.attitudeListGroup.getLayoutParams();
        layoutParams.width = attitudeLikeListPop.attitudeListGroup.getMeasuredWidth();
        int anchorId = -1;
        if (showAbove) {
            // Above: the list's bottom sits at the icon top, nudged down by half the slot group's
            // bottom margin; top 800, height 300 and margin 20 give 800 - 300 + 10 = 510.
            layoutParams.topMargin = (top - layoutParams.height) + (((ConstraintLayout.LayoutParams) attitudeLikeListPop.attitudeGroup.getLayoutParams()).bottomMargin / 2);
        } else {
            // Below: the list starts under the icons, pulled up by half that margin; top 800, icon
            // height 60 and margin 20 give 800 + 60 - 10 = 850.
            layoutParams.topMargin = (top + attitudeImageGroup2.getHeight()) - (((ConstraintLayout.LayoutParams) attitudeLikeListPop.attitudeGroup.getLayoutParams()).bottomMargin / 2);
        }
        // Right-aligns the list with the screen edge: a 1080 px screen and a 600 px list give a
        // left margin of 480.
        layoutParams.leftMargin = DimenUtils.getScreenWidth() - attitudeLikeListPop.attitudeListGroup.getMeasuredWidth();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) attitudeLikeListPop.backgroundTriangle.getLayoutParams();
        // Only the sum is halved: a 1000 px top view, 200 px icon group and 30 px triangle give
        // 1000 - 115 = 885.
        layoutParams2.rightMargin = attitudeLikeTopView.getWidth() - (attitudeImageGroup2.getWidth() + layoutParams2.width) / 2;
        // The triangle hangs below the slot group when the list is above and sits on top of it
        // when below; -1 is ConstraintLayout's unset value and clears the other constraint.
        layoutParams2.topToBottom = showAbove ? attitudeLikeListPop.attitudeGroup.getId() : -1;
        if (!showAbove) {
            anchorId = attitudeLikeListPop.attitudeGroup.getId();
        }
        layoutParams2.bottomToTop = anchorId;
        // Turning by 180 degrees flips the triangle so it points back toward the icons.
        attitudeLikeListPop.backgroundTriangle.setRotation(showAbove ? 0.0f : 180.0f);
        boolean added = false;
        // The popup is attached only when the fragment's activity has a window whose decor view is
        // a FrameLayout; otherwise it is never shown.
        if (!(fragment == null || fragment.getActivity() == null || fragment.getActivity().getWindow() == null || !(fragment.getActivity().getWindow().getDecorView() instanceof FrameLayout))) {
            ((FrameLayout) fragment.getActivity().getWindow().getDecorView()).addView(attitudeLikeListPop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            added = true;
        }
        // Animates only an attached popup: alpha and both scales run together from 0 to 1 over 200
        // ms.
        if (added) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(attitudeLikeListPop.attitudeListGroup, "alpha", 0.0f, 1.0f);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(attitudeLikeListPop.attitudeListGroup, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(attitudeLikeListPop.attitudeListGroup, "scaleY", 0.0f, 1.0f);
            animatorSet.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
            animatorSet.start();
        }
        // The attitude_like event is tracked on every call, whether or not the popup was attached.
        CommonParams.trackEvent(this.mData.getProperty(), "attitude_like", null);
    }

    /**
     * Redraws like state with animation from the model's current like data, so it belongs after
     * setUserAttitude to show the change.
     */
    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void refreshLikeView() {
        ((CommonOuterContract$View) this.mView).refreshLike(this.mModel.getLikeDTO(), true);
    }

    @Override // com.youku.social.dynamic.components.feed.commonouter.contract.CommonOuterContract$Presenter
    public void setUserAttitude(AttitudeLikeDTO attitudeLikeDTO) {
        // Only the model changes; the view keeps its old like state until refreshLikeView runs.
        this.mModel.setUserAttitude(attitudeLikeDTO);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public boolean onMessage(String type, Map map) {
        if ("kubus://feed/update_like_status".equals(type)) {
        }
        return super.onMessage(type, map);
    }

    /** The attitude list popup's click target: the popup animates the picked attitude for this outer part. */
    public static class AttitudeClickListener implements AttitudeLikeListPop.ItemClickListener {
        public final CommonOuterPresenter outer;

        public AttitudeClickListener(CommonOuterPresenter outer) {
            this.outer = outer;
        }
    }
}
