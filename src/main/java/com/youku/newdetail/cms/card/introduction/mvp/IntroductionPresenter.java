package com.youku.newdetail.cms.card.introduction.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.data.detail.model.BingeWatchingData;
import app.core.service.lookup.TLogReporter;
import app.detail.activity.ActivityData2;
import app.detail.bottombar.BottomBarHelper;
import app.detail.dialog.SelectDialogFragment;
import app.detail.select.DetailClickListener;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.player2.Player;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.detail.dto.introduction.IntroductionData;
import com.youku.detail.dto.introduction.ReservationBean;
import com.youku.kubus.Event;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.introduction.MiniScoreVO;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The detail page's intro card (10009): binds the card's data to its view with the page's video,
 * show and language, sets the card's padding and reservation button, and handles the taps the view
 * reports: the title (expand the description in place, or let the page act on the card), the
 * score, the language or view picker, the binge-watch button (follow or unfollow the show) and the
 * theater entry (its action).
 */
public class IntroductionPresenter
        extends DetailBaseAbsPresenter<IntroductionContract.Model, IntroductionContract.View, ComponentItem>
        implements IntroductionContract.Presenter<IntroductionContract.Model, ComponentItem>, DetailClickListener {

    private String mVideoId;
    private String mShowId;
    private String mLangCode;
    private BottomBarHelper mBottomBarHelper;

    public IntroductionPresenter(String modelClassName, String viewClassName, View renderView,
                                 IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public IntroductionPresenter(IntroductionContract.Model model, IntroductionContract.View view,
                                 IService service, String config) {
        super(model, view, service, config);
    }

    @Override
    public boolean isDataChanged() {
        return mModel != null && mModel.isDataChanged();
    }

    /**
     * The page's bundle names the video, show and language the card is for; the view is bound with
     * them, then the padding and the reservation button follow the model.
     */
    @Override
    public void bindData(ComponentItem data) {
        DetailUtil.simpleMode = DetailFeatureSwitches.isSimpleDetailMode();
        Bundle bundle = data.getPageContext() == null ? null : data.getPageContext().getBundle();
        mVideoId = bundle == null ? null : bundle.getString("videoId");
        mShowId = bundle == null ? null : bundle.getString("showId");
        mLangCode = bundle == null ? null : bundle.getString("langCode");
        mView.setDetailClickListener(this);
        mView.bindData(mModel, bundle);
        updatePadding();
        updateReservationView();
    }

    /** The model's margins (dp), else 9dp above and below with the page's side margins. */
    private void updatePadding() {
        int padding = mView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
        mView.updatePaddingHasDefault(mModel.getTopMargin(), mModel.getBottomMargin(), padding, padding);
    }

    private void updateReservationView() {
        ReservationBean reservation = mModel.getReservationBean();
        View button = mView.getReservationView();
        if (reservation == null || button == null) {
            mView.setReservationViewVisibility(false);
            return;
        }
        mView.setReservationViewVisibility(true);
        if (button instanceof TextView) {
            String text = reservation.getReservationBtnDesc();
            ((TextView) button).setText(TextUtils.isEmpty(text) ? button.getContext().getString(R.string.str_binge_watching) : text);
        }
        View subTitle = mView.getReservationSubTitleView();
        if (subTitle instanceof TextView) {
            ((TextView) subTitle).setText(reservation.getFormattedDesc());
        }
        mView.updateIntroBottomViewIfReservationExist(true);
    }

    @Override
    public ActivityData2 getIActivityData() {
        try {
            Activity activity = mData == null || mData.getPageContext() == null ? null : mData.getPageContext().getActivity();
            DetailPageContextService service = activity == null ? null : DetailIntentParser.getDetailPageContextService(activity);
            return service == null ? null : service.getActivityData();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private IPropertyProvider getPropertyProvider() {
        ActivityData2 activityData = getIActivityData();
        return activityData == null ? null : activityData.getPropertyProvider();
    }

    /** The function bar inside the card (reserve style pages), tied to the page's services. */
    @Override
    public BottomBarHelper getInIntroSmallBottomBarHelp() {
        if (mBottomBarHelper == null) {
            mBottomBarHelper = new BottomBarHelper(mView.getFunctionBar(), 10009);
        }
        mBottomBarHelper.service = mService;
        if (mData != null && mData.getPageContext() != null) {
            mBottomBarHelper.eventBus = mData.getPageContext().getEventBus();
        }
        return mBottomBarHelper;
    }

    /** The language the page plays: the one the page was opened with, else the page's own. */
    @Override
    public String getNowPlayingLanguageCode() {
        IPropertyProvider provider = getPropertyProvider();
        String langCode = provider == null || provider.getPlayerIntentData() == null
                ? null : provider.getPlayerIntentData().langCode;
        return DetailUtil.isBlank(langCode) ? mLangCode : langCode;
    }

    @Override
    public IService getPageIService() {
        return mService;
    }

    @Override
    public SdkVideoInfo getVideoInfo() {
        IPropertyProvider provider = getPropertyProvider();
        Player player = provider == null ? null : provider.getPlayer();
        return player == null ? null : player.getVideoInfo();
    }

    /** Tells the page whether the user now follows the show (the player and bottom bar listen). */
    @Override
    public void notifyBingeWatchStatus(boolean subscribed) {
        if (mData == null || mData.getPageContext() == null || mData.getPageContext().getEventBus() == null) {
            return;
        }
        Event event = new Event("kubus://detailpage/notification/binge_watch_state_changed");
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("showId", mShowId);
        map.put("isBingeWatching", subscribed);
        event.data = map;
        mData.getPageContext().getEventBus().post(event);
    }

    /** Shows the button's state: "following" or the invitation to follow. */
    @Override
    public void refreshBingeWatch(final TextView button, final BingeWatchingData data) {
        if (button == null || data == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            button.post(new Runnable() {
                @Override
                public void run() {
                    refreshBingeWatch(button, data);
                }
            });
            return;
        }
        button.setTag(R.id.intro_binge_watch_data, data);
        button.setTag(R.id.intro_binge_watch_status, data.subscribed);
        button.setText(data.subscribed ? "在追" : button.getContext().getString(R.string.str_binge_watching));
        button.setContentDescription(data.subscribed ? "已加入追剧列表，按钮" : "加入追剧列表，按钮");
    }

    /**
     * 1 score, 2 title (data: the compact-style flag), 3 language or multi-view picker, 4
     * binge-watch button, 5 an action (the theater entry).
     */
    @Override
    public void onDetailViewClicked(View view, int type, Object data) {
        switch (type) {
            case 1:
                onScoreClicked();
                break;
            case 2:
                if (Boolean.TRUE.equals(data)) {
                    onNewTitleMoreClicked();
                } else {
                    onIntroClicked();
                }
                break;
            case 3:
                if (mView.getLanguageMode() == 1) {
                    showLanguages(data instanceof String ? (String) data : null);
                } else if (mView.getLanguageMode() == 2) {
                    showMultiViews((IntroductionData.MultiViewBean) data);
                }
                break;
            case 4:
                if (view instanceof TextView) {
                    onBingeWatchingClicked((TextView) view);
                }
                break;
            case 5:
                if (data instanceof ActionBean && mView.getContext() instanceof Activity) {
                    TLogReporter.getActionService((Activity) mView.getContext()).doAction((ActionBean) data);
                }
                break;
            default:
                break;
        }
    }

    /** The score opens its page (the score's link). */
    private void onScoreClicked() {
        MiniScoreVO score = mModel.getMiniScoreData();
        if (score == null || TextUtils.isEmpty(score.mJumpUrl)) {
            return;
        }
        ActionBean action = new ActionBean();
        action.setType("JUMP_TO_URL");
        action.setValue(score.mJumpUrl);
        if (mView.getContext() instanceof Activity) {
            TLogReporter.getActionService((Activity) mView.getContext()).doAction(action);
        }
    }

    /** In the compact style the title and the description expand together. */
    private void onNewTitleMoreClicked() {
        IntroductionData data = mModel.getIntroductionData();
        if (data != null && data.style == 2) {
            mView.updateInnerDescViewAndTitle();
        } else {
            mView.updateMoreTitle();
        }
    }

    /** Style 2 expands the description in place; other styles hand the card to the page to act on. */
    private void onIntroClicked() {
        IntroductionData data = mModel.getIntroductionData();
        if (data != null && data.style == 2) {
            mView.updateInnerDescView();
            return;
        }
        HashMap<String, Object> params = new HashMap<>(3);
        MiscUtils.putActionLevel(mData, params, "action_level");
        MiscUtils.putActionComponent(mData, params, "action_component", "targetScope", "container");
        mService.invokeService("doAction", params);
    }

    /** An entry of a picker: what it stands for, its title and the card's report. */
    private static class Choice<V> implements SelectDialogFragment.Selectable {
        final V value;
        final String title;
        final ReportBean report;

        Choice(V value, String title, ReportBean report) {
            this.value = value;
            this.title = title;
            this.report = report;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public ReportBean getReport() {
            return report;
        }
    }

    private ReportBean getReport() {
        ActionBean action = mModel.getActionBean();
        return action == null ? null : action.getReport();
    }

    /** The audio languages to choose from; the chosen one goes to the page (action level 5). */
    private void showLanguages(final String current) {
        List<IntroductionData.LanguageBean> languages = mModel.getAudioLanguageList();
        if (languages == null || languages.isEmpty() || !(mView.getContext() instanceof Activity)) {
            return;
        }
        List<Choice<IntroductionData.LanguageBean>> choices = new ArrayList<>();
        Choice<IntroductionData.LanguageBean> selected = null;
        for (IntroductionData.LanguageBean language : languages) {
            Choice<IntroductionData.LanguageBean> choice = new Choice<>(language, language.getLang(), getReport());
            if (current != null && current.equalsIgnoreCase(language.getLangCode())) {
                selected = choice;
            }
            choices.add(choice);
        }
        mView.updateLangViewArrow(true);
        new SelectDialogFragment<Choice<IntroductionData.LanguageBean>>(selected, choices,
                new SelectDialogFragment.SelectListener<Choice<IntroductionData.LanguageBean>>() {
                    @Override
                    public void onItemSelected(Choice<IntroductionData.LanguageBean> choice) {
                        mView.updateLangViewArrow(false);
                        IntroductionData.LanguageBean language = choice == null ? null : choice.value;
                        if (language == null || language.getLangCode() == null
                                || language.getLangCode().equalsIgnoreCase(current)) {
                            return;
                        }
                        mView.updateLangView(language.getLangCode());
                        HashMap<String, Object> params = new HashMap<>(3);
                        params.put("action_level", 5);
                        params.put("action_item", language);
                        params.put("targetScope", "container");
                        mService.invokeService("doAction", params);
                    }
                }).showFromActivity((Activity) mView.getContext());
    }

    /** The views (camera angles) to choose from; the chosen one goes to the page (action level 5). */
    private void showMultiViews(final IntroductionData.MultiViewBean current) {
        List<IntroductionData.MultiViewBean> views = mModel.getMultiViews();
        if (views == null || views.isEmpty() || !(mView.getContext() instanceof Activity)) {
            return;
        }
        List<Choice<IntroductionData.MultiViewBean>> choices = new ArrayList<>();
        Choice<IntroductionData.MultiViewBean> selected = null;
        for (IntroductionData.MultiViewBean view : views) {
            Choice<IntroductionData.MultiViewBean> choice = new Choice<>(view, view.name, getReport());
            if (view == current) {
                selected = choice;
            }
            choices.add(choice);
        }
        mView.updateLangViewArrow(true);
        new SelectDialogFragment<Choice<IntroductionData.MultiViewBean>>(selected, choices,
                new SelectDialogFragment.SelectListener<Choice<IntroductionData.MultiViewBean>>() {
                    @Override
                    public void onItemSelected(Choice<IntroductionData.MultiViewBean> choice) {
                        mView.updateLangViewArrow(false);
                        IntroductionData.MultiViewBean view = choice == null ? null : choice.value;
                        if (view == null || view == current) {
                            return;
                        }
                        mView.updateMultiView(view.viewId);
                        HashMap<String, Object> params = new HashMap<>(3);
                        params.put("action_level", 5);
                        params.put("action_item", view);
                        params.put("targetScope", "container");
                        mService.invokeService("doAction", params);
                    }
                }).showFromActivity((Activity) mView.getContext());
    }

    /** Follows the show (or stops following it); on success the button and the page are told. */
    private void onBingeWatchingClicked(final TextView button) {
        Object tag = button.getTag(R.id.intro_binge_watch_data);
        if (!(tag instanceof BingeWatchingData) || TextUtils.isEmpty(mShowId)) {
            return;
        }
        final BingeWatchingData data = (BingeWatchingData) tag;
        final boolean add = !data.subscribed;
        FavoriteProxy.getInstance(button.getContext()).addOrCancelFavorite(add, mShowId, "TRACK_SHOW", null, "PLAY",
                new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
                    @Override
                    public void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType, String bizInfo) {
                        data.subscribed = add;
                        refreshBingeWatch(button, data);
                        notifyBingeWatchStatus(add);
                    }

                    @Override
                    public void onInsertOrRemoveFavoriteFail(String targetId, String targetType, String bizInfo,
                                                             String errorCode, FavoriteProxy.RequestError errorDesc) {
                    }
                });
    }
}
