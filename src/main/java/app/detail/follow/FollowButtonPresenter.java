/*
 * Drives a bottom-bar favorite (follow) button, drawing its favored, unfavored or disabled look
 * and sending add or cancel favorite requests. The constructor takes the activity data and
 * property provider from the holder. bind must run next, since it supplies the views and button
 * data, seeds the favored flag from the current detail info and draws the button. toggleFavorite
 * only issues the request and leaves the flag untouched; the flag and the look change only when
 * updateFavoriteState is called with ids matching the page's detail info. refreshView reads the
 * shared flag and button data on every call, so calling it before bind does nothing.
 */
package app.detail.follow;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.lib.model.component.bottombar.BottomBarItem;
import app.detail.activity.ActivityData2;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.playend.DetailInfo;
import app.detail.playend.PlayEndInfoAccessor;
import app.detail.data.DetailVideoInfo;
import androidx.fragment.app.FragmentActivity;
import app.core.service.lookup.TLogReporter;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import detail.util.DetailUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.FollowAtmoData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class FollowButtonPresenter  {
    /**
     * Same provider as activityData.getPropertyProvider(); updateFavoriteState uses this field,
     * while the other methods fetch the provider again from activityData.
     */
    public IPropertyProvider propertyProvider;
    public View view;
    /**
     * Server-side button config: per-state icons and texts plus a disabled flag. It stays null
     * until bind, which keeps refreshView a no-op.
     */
    public BottomBarItem buttonData;
    public ActivityData2 activityData;
    public TUrlImageView imageView;
    public TextView textView;
    /**
     * Favored state the button currently shows. bind seeds it and updateFavoriteState replaces it;
     * toggleFavorite reads it to choose add or cancel.
     */
    public boolean favorited = false;


    public FollowButtonPresenter(ActivityDataHolder holder){
        activityData = holder.getActivityData();
        propertyProvider = activityData.getPropertyProvider();
    }

    /**
     * 点击
     */
    public void toggleFavorite() {
        // Each guard below ends the tap without a request: a click refused by
        // ListUtils.canClick(), no bound view, no network (toast), or no detail info (toast).
        if (!ListUtils.canClick()) {
            return;
        }
        if (null == view || null == activityData) {
            return;
        }
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtil2.showToastRes(R.string.detail_card_no_internet_tip);
            return;
        }
        DetailVideoInfo videoDetailInfo = activityData.getPropertyProvider().getDetailVideoInfo();

        if (videoDetailInfo == null) {
            ToastUtil2.showToast("请求失败，请稍后再试");
            return;
        }

        // Requests are sent only for a non-live video whose view is clickable. refreshView sets
        // clickability, so a disabled button falls through to the tip toast in the else branch.
        boolean isValidmaster = DetailUtil.isNotLiveVideo(videoDetailInfo);

        if (isValidmaster && view.isClickable()) {
            boolean isAdd = favorited;

            String showId = videoDetailInfo.getShowId();
            PlayEndInfoAccessor mData = activityData.getPropertyProvider().getNowPlayingVideo();
            String videoId = mData.getVideoId();
            //检查videoId、showId、playListId哪个有值优先用哪个
            String playListId = mData.getPlayListId();
            // Only one id is sent, in the order playlist, show, video. For example, with
            // playListId "p1" and showId "s1" both set, only "p1" goes out. If all three are
            // empty, none are nulled and the empty values are passed as they are.
            if (!TextUtils.isEmpty(playListId)) {
                showId = null;
                videoId = null;
            } else if (!TextUtils.isEmpty(showId)) {
                playListId = null;
                videoId = null;
            } else if (!TextUtils.isEmpty(videoId)) {
                showId = null;
                playListId = null;
            }
            // The second argument is true to add. A currently favored item therefore sends false
            // (cancel) and an unfavored one sends true. No request is sent without an activity,
            // and the result is not applied here.
            if (isAdd) {
                FragmentActivity mActi = activityData.getPropertyProvider().getActivity();
                if (mActi != null) {
                    TLogReporter.getFavoriteService(mActi).addOrCancelFavorite(mActi, false, null, null, showId, videoId, playListId,"PLAY", true,null,null);
                }
            } else {
                FragmentActivity mActi = activityData.getPropertyProvider().getActivity();
                if (mActi != null) {
                    TLogReporter.getFavoriteService(mActi).addOrCancelFavorite(mActi, true, null, null, showId, videoId, playListId,"PLAY", true,null,null);
                }
            }

            // With accessibility on, a hover-enter event is sent on the view 1200 ms later so
            // accessibility services read it again.
            if (view != null && DeviceUtils.isAccessibilityEnabled()) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                    }
                }, 1200);
            }
        } else {
            // Falls back to the disable-follow tip resource while message is empty, as it is on
            // entry.
            String message = null;
            if (videoDetailInfo instanceof DetailInfo) {
                DetailInfo videoDetail = (DetailInfo)videoDetailInfo;
            }
            if (TextUtils.isEmpty(message)) {
                ToastUtil2.showToastRes(R.string.detail_disable_follow_tip);
            } else {
                ToastUtil2.showToast(message);
            }
        }
    }



    /**
     * Stores the views and button data, using imageView as the clickable and described view when
     * view is null. It then seeds favorited from the detail info (left unchanged if that info is
     * missing) and draws the button.
     */
    public void bind(View view, TUrlImageView imageView, TextView tvText, BottomBarItem data){
        this.view = view;
        this.buttonData = data;
        this.imageView = imageView;
        this.textView = tvText;
        if(null == view){
            this.view = imageView;
        }

        DetailVideoInfo videoDetailInfo = activityData.getPropertyProvider().getDetailVideoInfo();
        if(null != videoDetailInfo){
            favorited = videoDetailInfo.isFavorite();
        }

        refreshView();
    }

    /**
     * Applies a favorite result for some item. It sends a favorite or cancel_favorite tracking
     * event when actionBean is given, then updates the flag and redraws only if the ids refer to
     * this page's item.
     */
    public void updateFavoriteState(ActionBean actionBean, String videoId, String showId, String playListId, boolean isFavorite) {

        // 上报
        if (actionBean != null) {
            DetailViewUtils.trackReportWithExtra(imageView, actionBean.getReport(), "favorite",
                "all_tracker", MiscUtils.mapOf("actionName", isFavorite ? "favorite" : "cancel_favorite"));
        }

        boolean isUpdate = false;
        app.detail.data.DetailVideoInfo videoDetailInfo = propertyProvider.getDetailVideoInfo();
        if (videoDetailInfo != null) {
            DetailInfo videoDetail = (DetailInfo)videoDetailInfo;
            // Ids are compared at the first level where both sides are non-empty, in the order
            // video, show, playlist, and that comparison alone decides. For example, page video
            // "v1" against incoming "v2" is no match even when both showIds are equal. If no level
            // is filled on both sides, there is no update.
            if ((!TextUtils.isEmpty(videoDetail.videoId) && !TextUtils.isEmpty(videoId))
                ? videoDetail.videoId.equals(videoId) : (!TextUtils.isEmpty(videoDetail.showId) && !TextUtils.isEmpty(showId))
                ? videoDetail.showId.equals(showId) : (!TextUtils.isEmpty(videoDetail.playListId) && !TextUtils.isEmpty(playListId))
                ? videoDetail.playListId.equals(playListId) : false) {
                isUpdate = true;
            }
        }
        if (isUpdate) {
            favorited = isFavorite;
            refreshView();
        }
    }

    /**
     * Redraws from favorited and buttonData. The enabled look is used for a non-live video whose
     * button data is not disabled; every other case gets the disabled look.
     */
    public void refreshView() {

        if (null == buttonData || null == activityData || null == activityData.getPropertyProvider()) {
            return;
        }
        boolean isValidmaster = DetailUtil.isNotLiveVideo(activityData.getPropertyProvider().getDetailVideoInfo());
        if (isValidmaster && !buttonData.disabled) {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "点赞", "点赞更新成功");
            view.setClickable(true);

            // A FollowAtmoData background URL for the current state, when present, takes priority
            // over the configured icons. The current drawable is cleared before that URL is
            // loaded.
            BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData(activityData.getPropertyProvider().getActivity(), "10082");
            String url = null;
            if (atmosphereData instanceof FollowAtmoData) {
                FollowAtmoData followAtmoData = (FollowAtmoData)atmosphereData;
                url = followAtmoData.getBgUrl(favorited);
            }

            if (!TextUtils.isEmpty(url)) {
                imageView.setImageDrawable(null);
                int defDrawableId = favorited ? R.drawable.detail_base_card_new_follow_checked : R.drawable.detail_base_card_new_follow_no_check;
                DetailUtils.loadPlaceholderImage(imageView, url, defDrawableId);
            } else {
                // Without an atmosphere URL, the selected or normal icon token is loaded. An empty
                // token falls back to the ykn_primaryInfo theme token, with the local checked or
                // unchecked drawable as default and placeholder.
                String iconToken = favorited ? buttonData.getSelectedIcon() : buttonData.getNormalIcon();
                int defDrawableId = favorited ? R.drawable.detail_base_card_new_follow_checked : R.drawable.detail_base_card_new_follow_no_check;
                int placeholderDrawableId = favorited ? R.drawable.detail_base_card_new_follow_checked : R.drawable.detail_base_card_new_follow_no_check;
                if (!TextUtils.isEmpty(iconToken)) {
                    BottomBarIconLoader.loadIcon(imageView, iconToken, defDrawableId, placeholderDrawableId);
                } else {
                    DetailViewUtils.setImageByToken(imageView, "ykn_primaryInfo", defDrawableId, placeholderDrawableId);
                }
            }
            if (null != textView) {
                String text = null;
                // Non-empty server texts win; otherwise local strings are used, and the unfavored
                // state reuses the disabled-button string.
                if (favorited) {
                    text = (buttonData != null && !TextUtils.isEmpty(buttonData.selectedText)) ? buttonData.selectedText : imageView.getContext().getString(R.string.collection_more_opt_look_list_success);
                } else {
                    text = (buttonData != null && !TextUtils.isEmpty(buttonData.normalText)) ? buttonData.normalText : imageView.getContext().getString(R.string.bottom_bar_follow_btn_disable_text);
                }
                textView.setText(text);
            }

            // 无障碍体验优化，通知给用户是收藏还是取消收藏
            if (DeviceUtils.isAccessibilityEnabled()) {
                view.setContentDescription(favorited ? "取消收藏" : "收藏");
            }

            // buttonData.selected is set to the flag before refreshState runs, so the bottom-bar
            // state matches the icon. The return skips the unavailable log below.
            buttonData.selected = favorited;
            BottomBarIconLoader.refreshState(view, null,null,buttonData);
            return;
        } else if (buttonData != null && activityData != null) {
            // After the early return at the top, this branch handles every disabled case. The view
            // becomes unclickable, so toggleFavorite shows the tip instead of sending a request.
            view.setClickable(false);
            String iconToken = buttonData.getDisabledIcon();
            if (!TextUtils.isEmpty(iconToken)) {
                BottomBarIconLoader.loadIcon(imageView, iconToken, R.drawable.detail_base_card_new_follow_disable, R.drawable.detail_base_card_new_follow_disable);
            } else {
                DetailViewUtils.setImageByToken(imageView, "ykn_primaryInfo", R.drawable.detail_base_card_new_follow_disable, R.drawable.detail_base_card_new_follow_disable);
            }

            if (textView != null) {
                // Disabled text falls back to the same string resource as the unfavored text.
                String text = (buttonData != null && !TextUtils.isEmpty(buttonData.disabledText)) ? buttonData.disabledText : imageView.getContext().getString(R.string.bottom_bar_follow_btn_disable_text);
                textView.setText(text);
            }
        }
        // Reached only after the disabled branch, since the enabled branch returns.
        TLogReporter.getLogReportService().reportTLog("播放页业务", "点赞", "服务端下发点赞按钮不可用");
    }
}
