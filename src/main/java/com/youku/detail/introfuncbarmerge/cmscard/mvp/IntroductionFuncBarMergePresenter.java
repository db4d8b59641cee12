package com.youku.detail.introfuncbarmerge.cmscard.mvp;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtHelper;
import app.media.arch.child.ChildEvent;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import youku.player.util.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.follow.FavoriteCallback;
import app.core.detail.card.base.util.DetailInterfaceHelper;
import detail.common.util.DetailViewUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.video.detail.stat.favorite.tracker.FavoriteTracker;
import app.detail.track.BingeWatchingTracker;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.playend.DrawableCallback;
import com.youku.phone.detail.data.NowPlayingVideo;
import app.detail.select.DetailClickListener;
import app.detail.dialog.SelectDialogFragment;
import app.detail.activity.ActivityData2;
import detail.scenes.cmsfragment.ActivityStateController;
import app.player2.Player;
import app.core.service.lookup.TLogReporter;
import app.core.theme.manager.ThemeManager3;
import app.core.widget.bingewatch.data.BenefitInfo;
import app.core.data.detail.model.BingeWatchingData;
import app.core.widget.span.ColorSizeSpan;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.view.IService;
import com.youku.alronex.AlroNexFacade;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.introduction.IntroductionData;
import com.youku.detail.dto.introduction.PositiveFilmItemValue;
import com.youku.detail.dto.introduction.ReservationBean;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.introduction.IntroductionLabelTextView;
import com.youku.newdetail.cms.card.introduction.MiniScoreVO;
import com.youku.newdetail.cms.card.ui.customview.DetailFollowView;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.IntroductionItemAtmoData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.onepage.service.reservation.ReservationResultInfo;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the view's DetailClickListener: the view reports taps with a numeric type, and
 * onDetailViewClicked routes each type to the score, introduction, language, binge-watch or action
 * handling below.
 */
public class IntroductionFuncBarMergePresenter extends
        DetailBaseAbsPresenter<IntroductionFuncBarMergeContract.Model, IntroductionFuncBarMergeContract.View, ComponentItem>
        implements IntroductionFuncBarMergeContract.Presenter<IntroductionFuncBarMergeContract.Model, ComponentItem>, DetailClickListener {
    private static final String TAG = "detail.c.introduce.P";

    /**
     * Read from the page bundle in bindData and replaced by the "videoChanged" message in
     * onMessage; passed to the view through setVideoInfo.
     */
    private String mVideoId;
    /**
     * Updated by both language-change paths (the kubus subscription and onMessage), and only when
     * the new code is non-empty.
     */
    private String mLangCode;
    /**
     * Key for incoming events: reservation results and sticky binge-watch events are ignored
     * unless their show id matches this value, and getSafeShowId prefers it over the activity
     * data.
     */
    private String mShowId;
    /**
     * Starts from the bundle's "isOrdered" flag and is rewritten only in setOrderButtonState. The
     * click listener reads it to choose between cancelling and adding a reservation, and the
     * "is_reservation" request is answered with it.
     */
    private boolean mIsReservation;
    /**
     * Kept so the "reservation_click" event can trigger the same listener that a real tap would;
     * it stays null until orderClick runs.
     */
    private View mReservationBtn;
    /**
     * Created anew on every bindData call. doSendMessage and the favorite success callbacks post
     * through it, so those paths need bindData to have run first.
     */
    private com.youku.detail.introfuncbarmerge.cmscard.mvp.IntroductionFuncBarMergePresenter.MessageHandler mHandler = null;
    /**
     * Driven only when non-null: reversed after a reservation is added and started after one is
     * cancelled, always together with mReservationValueAnimatorText.
     */
    private ValueAnimator mReservationValueAnimator;
    private ValueAnimator mReservationValueAnimatorText;
    /**
     * Player-side bus looked up once, at the first bindData, and registered on together with the
     * page bus.
     */
    private EventBus mPlayerEventBus;
    /**
     * Filled lazily by several methods (getPlayerEventBus, getSafeShowId,
     * bingeWatchingStateChange, getPadMergeTopMargin, onBingeWatchClickFromOtherEntry). The
     * benefit jump, auto-follow and the favorite broadcast receiver only act when it is non-null.
     */
    private ActivityDataHolder mDetailInterface;
    /**
     * Set after the first registration so that repeated bindData calls do not subscribe this
     * presenter to the same buses twice.
     */
    private boolean mIsEventRegister = false;

    /**
     * Set by a successful local favorite change, by a matching sticky binge-watch event and by a
     * matching favorite broadcast. It is never cleared in this class, so once it is set the gift
     * icon stays hidden on every later refresh.
     */
    private boolean hasBingeWatchStateChange;//追剧标准状态是否变化：已加入追剧、已移出追剧，不显示追剧标签
    /**
     * Created and registered the first time updateBingeWatchUI runs; onPlayerDestroy unregisters
     * it and nulls the field so a later refresh can register a new one.
     */
    private BroadcastReceiver relationReceiver;

    /**
     * Both constructors finish by registering on the activity-level event bus, which needs mView
     * to be set by the superclass constructor.
     */
    public IntroductionFuncBarMergePresenter(IntroductionFuncBarMergeContract.Model model,
                                             IntroductionFuncBarMergeContract.View view,
                                             IService service,
                                             String filePath) {
        super(model, view, service, filePath);
        this.initMessageService();
    }

    public IntroductionFuncBarMergePresenter(String itemType,
                                             String appearanceType,
                                             View view,
                                             IService service,
                                             String filePath) {
        super(itemType, appearanceType, view, service, filePath);
        this.initMessageService();
    }

    /**
     * Vertical inner padding is the resource_size_9 dimension. Horizontal padding is
     * resource_size_18, or resource_size_40 when the view has an atmosphere background. The top
     * margin from the model goes through getPadMergeTopMargin before being applied.
     */
    private void updatePadding(){
        int padding = this.mView.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_9);
        int paddingLeftAndRight = (int)this.mView.getContext().
                getResources().getDimensionPixelOffset(R.dimen.resource_size_18);
        if(this.mView.hasAtmosphere()) {
            paddingLeftAndRight = (int)this.mView.getContext().
                    getResources().getDimensionPixelOffset(R.dimen.resource_size_40);
        }
        this.mView.updatePaddingHasDefault(getPadMergeTopMargin(this.mModel.getTopMargin()),
                this.mModel.getBottomMargin(), paddingLeftAndRight, padding);
    }

    //设置pad信息卡区域的上边距
    private int getPadMergeTopMargin(int defaultTopPadding) {
        // Returns the model's top margin unchanged except on push or pugv pages on a pad. There,
        // cards placed before the card registered under child event 10855 get at least 6dp. Any
        // failure along the lookup chain, such as a null holder or a failed cast, is caught and
        // also yields the default.
        try {
            // 开关值只读取一次并缓存
            Boolean padIntroTopMarginEnabled = DetailFeatureSwitches.sPadIntroTopMarginEnabled;
            // A null Boolean means the remote switch has not been read yet; after the first read
            // the parsed value sits in the static field and later calls skip RemoteConfig.
            if (padIntroTopMarginEnabled == null) {
                // The switch counts as on only when the value equals "1" ignoring case; "1" is
                // also the fallback argument passed to getConfig.
                padIntroTopMarginEnabled = Boolean.valueOf("1".equalsIgnoreCase(
                        RemoteConfig.getConfig("detail_pad_intro_topmargin", "is_enable", "1")));
                DetailFeatureSwitches.sPadIntroTopMarginEnabled = padIntroTopMarginEnabled;
            }
            if (padIntroTopMarginEnabled) {
                if (DetailUtil.isPushOrPugvPage(mData) && DeviceUtils.isPad()) {
                    if (mDetailInterface == null) {
                        mDetailInterface = DetailInterfaceHelper.getDetailInterface(this.mData.getPageContext().getEventBus());
                    }
                    ActivityData2 data = mDetailInterface.getActivityData();
                    // Reaches the player presenter through the activity data and casts it to
                    // ActivityStateController. A presenter of another type throws
                    // ClassCastException, which the catch turns into the default margin.
                    ChildEvent childEvent = ((ActivityStateController) DetailUtil.getPlayerPresenter(data)).childEvents.
                            getChildEvent(10855);
                    if (childEvent == null) {
                        return defaultTopPadding;
                    }
                    // Example: if the side info card sits at index 3, the card at index 1 with a
                    // default of 0px gets dpToPxDefault(6), while the card at index 3 or later
                    // keeps 0px.
                    int indexSideInfoCard = childEvent.getIndex();
                    int currentIndex = this.mData.getIndex();
                    if (currentIndex >= indexSideInfoCard) {
                        return defaultTopPadding;
                    } else {
                        // 排在该卡片之前的卡片至少保留6dp的上边距
                        return Math.max(DetailUtil.dpToPxDefault(6.0F), defaultTopPadding);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTopPadding;
    }

    @Override
    public void bindData(ComponentItem data) {
        // A page without a bundle leaves the three ids null and treats the show as not reserved.
        Bundle bundle = data.getPageContext().getBundle();
        this.mVideoId = bundle == null ? null : bundle.getString("videoId");
        this.mLangCode = bundle == null ? null : bundle.getString("langCode");
        this.mShowId = bundle == null ? null : bundle.getString("showId");
        this.mIsReservation = bundle == null ? false : bundle.getBoolean("isOrdered");
        this.mView.setDetailClickListener(this);
        // The view is bound before padding and the sub-views are set up, because updatePadding
        // reads hasAtmosphere and the reservation and film setup query views that the bound view
        // supplies.
        this.mView.bindData((IntroductionFuncBarMergeContract.Model) this.mModel, data.getPageContext().getBundle());
        updatePadding();
        // The new handler is bound to the looper of the calling thread, because Handler's
        // no-argument constructor uses the current thread's looper.
        this.mHandler = new  IntroductionFuncBarMergePresenter.MessageHandler();
        this.setReservationView(this.mView.getRenderView());
        this.setPositiveFilmView(this.mView.getRenderView());

        // The activity-level bus was already joined in the constructor; this adds the page bus
        // and, when reachable, the player bus. getPlayerEventBus also caches the activity holder
        // in mDetailInterface as a side effect.
        if (!mIsEventRegister) {
            this.mData.getPageContext().getEventBus().register(this);
            mPlayerEventBus = getPlayerEventBus();
            if (mPlayerEventBus != null) {
                mPlayerEventBus.register(this);
            }
            mIsEventRegister = true;
        }
    }

    /**
     * Each call posts exactly one "has_reservation_card" event. It carries true and the button
     * only when the model has a reservation bean and the view supplies a reservation view;
     * otherwise it carries false and a null view.
     */
    private void setReservationView(View parentView) {
        View view = this.mView.getReservationView();
        View tipView = this.mView.getReservationSubTitleView();
        if (this.mModel.getReservationBean() == null) {
            // reservation_bean 为空，则reservation view 隐藏
            if (view != null) {
                this.mView.setReservationViewVisibility(false);
            }
            // 发送事件
            sendHasReservationEvent(false, null);
            return;
        }
        if (view == null) {
            // 无预约标题信息，则发送事件
            sendHasReservationEvent(false, null);
            return;
        }
        // The subtitle line is shown here, but its text and colour are set later in
        // setOrderButtonState.
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
        // 发送事件
        sendHasReservationEvent(true, view);
        this.mView.setReservationViewVisibility(true);
        // 设置预约按钮状态及点击
        orderClick(view, parentView.getContext());
    }



    /**
     * The film bar is inflated from its ViewStub only when the model has positive-film data, so
     * pages without that data never pay for the layout. When the data is missing, an already
     * inflated bar is hidden.
     */
    private void setPositiveFilmView(View rootView) {
        View positiveFilm = rootView.findViewById(R.id.zp_bar_layout);
        if (this.mModel.getPositiveFilmData() == null) {
            if (positiveFilm == null) {
                return;
            }
            positiveFilm.setVisibility(View.GONE);
            return;
        }
        if (positiveFilm == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.zp_bar_layout_view_stub);
            if (stub != null) {
                stub.inflate();
            }
            // Looked up again after inflation because the stub has been replaced in the hierarchy;
            // if the id is still not found, the method stops without touching the bar.
            positiveFilm = (View) rootView.findViewById(R.id.zp_bar_layout);
        }
        if (positiveFilm == null) {
            return;
        }
        positiveFilm.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) positiveFilm.findViewById(R.id.bg_image);
        TextView icon = (TextView) positiveFilm.findViewById(R.id.play_icon);
        TextView more = (TextView) positiveFilm.findViewById(R.id.zp_more);
        DetailViewUtils.setPrimaryInfoColor(icon);
        DetailViewUtils.setBackgroundResByToken(imageView, "ykn_secondaryBackground",
                R.drawable.detail_base_immersive_bg_f7f7f7_8px, R.drawable.detail_base_bg_f7f7f7_8px);
        // Exposure tracking is reported against the card's action report, so the film bar shares
        // the card's report data rather than having its own.
        if (this.mModel.getActionBean() != null) {
            DetailViewUtils.trackReportWithExtra(positiveFilm, this.mModel.getActionBean().getReport(), "show", "all_tracker", null);
        }
        positiveFilm.setVisibility(View.VISIBLE);
        TextView title = (TextView) positiveFilm.findViewById(R.id.zp_video_name);
        IntroductionLabelTextView subtitle = (IntroductionLabelTextView) positiveFilm.findViewById(R.id.zp_subtitle);
        DetailViewUtils.setPrimaryInfoColor(title);
        DetailViewUtils.setTertiaryInfoColor(subtitle);
        title.setText(this.mModel.getPositiveFilmData().getTitle());
        List<SubTitlesBean> subTitlesBeans = this.mModel.getPositiveFilmData().subTitles;
        // The subtitle line is hidden when the list is null or empty, so a stale subtitle from an
        // earlier bind does not stay visible.
        if (subTitlesBeans != null && subTitlesBeans.size() > 0) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setSubTitleList(subTitlesBeans);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        // When moreText is empty, the "more" label keeps whatever text it already had.
        if (more != null && !TextUtils.isEmpty(this.mModel.getPositiveFilmData().moreText)) {
            more.setText(this.mModel.getPositiveFilmData().moreText);
        }
        // The click reads the film item from the model at click time, not at bind time, and does
        // nothing when it is null. Otherwise it forwards the item's level, the item and the tapped
        // view as a container-scoped "doAction" call.
        positiveFilm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ComponentItem componentItem = mModel.getPositiveFilmItemValue();
                if (componentItem != null) {
                    HashMap<String, Object> params = new HashMap<>(3);
                    params.put("action_level", ((PositiveFilmItemValue) componentItem.getProperty()).getLevel());
                    params.put("action_item", componentItem);
                    params.put("action_view", view);
                    params.put("targetScope", "container");
                    mService.invokeService("doAction", params);
                }
            }
        });
    }


    /**
     * Reports to the card's context whether a reservation button exists, passing the button and
     * the card's render view so a receiver can locate or animate them.
     */
    private void sendHasReservationEvent(boolean has, View view) {
        Event event = new Event("has_reservation_card");
        HashMap map = new HashMap(2);
        map.put("has_reservation", has);
        map.put("reservation_view", view);
        map.put("reservation_parent_view", this.mView.getRenderView());
        event.data = map;
        MiscUtils.postEvent(this.mData, event);
    }

    @Subscribe(
            eventType = {"get_reservation_state"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onReservationChange(Event event) {
        // A missing or non-Boolean "addReservation" value is treated as false and takes the cancel
        // branch. So true sends message 100 with state true, and anything else sends message 102
        // with state false.
        Map data = (Map) event.data;
        if (data != null) {
            Object addReservation = data.get("addReservation");
            if (addReservation instanceof Boolean ? ((Boolean) addReservation).booleanValue() : false) {
                if (mReservationValueAnimator != null) {
                    mReservationValueAnimator.reverse();
                    mReservationValueAnimatorText.reverse();
                    sendAnimationEvent(true);
                }
                doSendMessage(100, null, this.mShowId, true);
            } else {
                if (mReservationValueAnimator != null) {
                    mReservationValueAnimator.start();
                    mReservationValueAnimatorText.start();
                    sendAnimationEvent(false);
                }
                doSendMessage(102, null, this.mShowId, false);
            }
        }
    }

    @Subscribe(
            eventType = {"is_reservation"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void isPlayerPageReservation(Event event) {
        // Answers a synchronous request with the current flag. POSTING mode runs this on the
        // requester's thread, so the answer is ready when the request returns.
        mData.getPageContext().getEventBus().response(event, mIsReservation);
    }

    @Subscribe(
            eventType = {"reservation_click"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onReservationClick(Event event) {
        // Lets other components press the reservation button, reusing the throttle, network check
        // and add/cancel choice of the real listener. It does nothing before orderClick has stored
        // the button.
        if (mReservationBtn != null) {
            mReservationBtn.performClick();
        }
    }

    /**
     * 通过Handler通知预约状态变化
     *
     * @param isAdd 是否添加预约请求
     */
    private void doSendMessage(int action, String pageId, String showId, boolean isAdd) {
        // The Intent only carries the extras: sendMessage copies them into the Message's data
        // bundle, where MessageHandler reads "state". Every call in this class passes null as
        // pageId.
        Intent intent = new Intent();
        intent.putExtra("sid", showId);
        intent.putExtra("vid", pageId);
        intent.putExtra("state", isAdd);
        sendMessage(intent, action);
    }

    private void sendMessage(Intent intent, int action) {
        // Requires mHandler from bindData. The message is handled later on the handler's looper,
        // so the button redraw happens after the current event callback returns.
        Message msg = new Message();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            msg.setData(bundle);
        }
        msg.what = action;
        this.mHandler.sendMessage(msg);
    }

    /**
     * Builds the spm used when the click is sent to the reservation helper. Without an action bean
     * it comes from PlayerUtHelper.buildSpm("intro.order"); with one, for example spmAB "a.b" and
     * spmC "c", it becomes "a.b.c.order".
     */
    private void orderClick(View view, Context context) {
        mReservationBtn = view;
        setOrderButtonState(mIsReservation);
        String orderSpm = PlayerUtHelper.buildSpm("intro.order");
        if (this.mModel.getActionBean() != null) {
            ReportBean order = this.mModel.getActionBean().getReport();
            DetailViewUtils.trackReportWithExtra(mReservationBtn, order, "order", "all_tracker", null);
            orderSpm = order.getSpmAB() + "." + order.getSpmC() + ".order";
        }
        mReservationBtn.setOnClickListener(this.getOrderListener(context, orderSpm));
    }

    /**
     * 预约按钮状态
     *
     * @param isReservation //记录playerpage 传来的预约状态
     */
    private void setOrderButtonState(boolean isReservation) {
        // Without a reservation bean the method returns before touching mIsReservation, so handler
        // messages for such a card change only the count call, not the flag.
        if (this.mModel.getReservationBean() == null) {
            return;
        }
        // The player page is queried only while the local flag is false. Example: after an add,
        // the flag is false and the argument is true, so the result is true either way. After a
        // cancel, the flag is true, so no query is made and the argument false is taken.
        mIsReservation = !mIsReservation && getPlayerReservation(this.mData.getPageContext().getEventBus()) ? true : isReservation;
        final TextView button = (TextView) this.mView.getReservationView();
        final YKTextView subTitle = (YKTextView) this.mView.getReservationSubTitleView();
        if (button == null) {
            return;
        }
        String text = null;
        String titleColor = null;
        String subTitleColor = null;
        String buttonColor = null;

        // Assumes the view's context is an Activity; another context type throws
        // ClassCastException here.
        Activity activity = (Activity) this.mView.getContext();
        // Atmosphere colours apply only when the data for key "10010" is an
        // IntroductionItemAtmoData; otherwise all three colour strings stay null and the common
        // styling below is used.
        BaseAtmosphereData atmosphereData = DetailUtils.getAtmosphereData(activity, "10010");
        if (atmosphereData instanceof IntroductionItemAtmoData) {
            IntroductionItemAtmoData introductionItemAtmoData = (IntroductionItemAtmoData) atmosphereData;
            subTitleColor = introductionItemAtmoData.getSubTitleColor();
            titleColor = introductionItemAtmoData.getButtonTitleColor(mIsReservation);
            buttonColor = introductionItemAtmoData.getButtonBackgroundImg(mIsReservation);
        }

        // A reserved show always shows the fixed reserved label. An unreserved one uses the bean's
        // button description and falls back to the plain label when that description is empty.
        text = mIsReservation ? "已预约" : !TextUtils.isEmpty(this.mModel.getReservationBean().getReservationBtnDesc()) ?
                this.mModel.getReservationBean().getReservationBtnDesc() : "预约";

        button.setText(text);
        // The atmosphere styling needs both a button image URL and a title colour. The image is
        // downloaded asynchronously: success sets it as the background, failure falls back to the
        // common background but keeps the atmosphere text colour.
        if (!TextUtils.isEmpty(buttonColor) && !TextUtils.isEmpty(titleColor)) {
            button.setTextColor(DetailUtils.parseColorSafe(titleColor));
            DetailUtils.startDownloadTask(buttonColor, new DrawableCallback() {
                @Override
                public void onLoaded(String url, Drawable drawable) {
                    button.setBackground(drawable);
                }
                @Override
                public void onFail() {
                    setCommonReservationBackground(button);
                }
            });
        } else {
            setCommonReservationBackground(button);
            setCommonReservationTitleColor(button);
        }
        if (subTitle == null) {
            return;
        }
        // Resets the bottom-space flag before the new subtitle is measured; the pre-draw listener
        // below sets it again once the real layout is known.
        this.mView.updateIntroBottomViewIfReservationExist(false);
        subTitle.setText(this.mModel.getReservationBean().getFormattedDesc());
        if (!TextUtils.isEmpty(subTitleColor)) {
            subTitle.setTextColor(DetailUtils.parseColorSafe(subTitleColor));
        } else {
            // 兜底样式
            subTitle.setTextColor(DetailUtils.parseColorSafe("#ff289e"));
        }
        // One-shot check before the next draw: if the first subtitle line is ellipsized, the view
        // is told to reserve extra introduction space. Returning true lets the frame draw, and the
        // listener removes itself so later frames are not rechecked.
        subTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (subTitle.getLayout() != null) {
                    boolean needReserveIntroductionSpace = subTitle.getLayout().getEllipsisCount(0) > 0;
                    ((IntroductionFuncBarMergeContract.View)mView).updateIntroBottomViewIfReservationExist(needReserveIntroductionSpace);
                }
                subTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * 设置预约按钮默认背景颜色
     */
    private void setCommonReservationBackground(TextView button) {
        // Picks the background by mIsReservation. Both resource arguments are the same drawable in
        // each branch, so the themed token decides the look and the drawable is the same in either
        // case.
        if (mIsReservation) {
            DetailViewUtils.setBackgroundResByToken(button, "ykn_secondaryBackground",
                    R.drawable.detail_button_bkg_9d9fa8,
                    R.drawable.detail_button_bkg_9d9fa8);
        } else {
            DetailViewUtils.setBackgroundResByToken(button, "ykn_brandInfo",
                    R.drawable.detail_follow_button_common_bg,
                    R.drawable.detail_follow_button_common_bg);
        }
    }

    /**
     * Unreserved buttons get white text; reserved ones use the theme's tertiary text colour.
     */
    private void setCommonReservationTitleColor(TextView button) {
        if (mIsReservation) {
            DetailViewUtils.setTertiaryInfoColor(button);
        } else {
            button.setTextColor(Color.WHITE);
        }
    }

    /**
     * 监听点击预约按钮的返回结果
     */
    @Subscribe(
            eventType = {"kubus://reservation/result/notify"},
            priority = 100,
            threadMode = ThreadMode.MAIN
    )
    public void handleReservationResult(Event event) {
        // Only "SHOW" results whose content id equals mShowId are handled. Each outcome maps to
        // one message: add success 100, add failure 101, cancel success 102, cancel failure 103.
        // The state flag carries the status after the attempt, so a failed cancel still sends
        // true.
        Object obj = event.data;
        if (obj == null || !(obj instanceof ReservationResultInfo)) {
            return;
        }
        ReservationResultInfo info = (ReservationResultInfo) obj;
        if (TextUtils.equals(info.contentType, "SHOW") && TextUtils.equals(info.contentId, this.mShowId)) {
            // Success needs both operationResult and businessResult; either one being false counts
            // as a failure.
            if (info.isAdd) {
                //添加预约
                if (info.operationResult && info.businessResult) {
                    //添加预约
                    if (mReservationValueAnimator != null) {
                        mReservationValueAnimator.reverse();
                        mReservationValueAnimatorText.reverse();
                        sendAnimationEvent(true);
                    }
                    doSendMessage(100, null, this.mShowId, true);
                } else {
                    //添加预约失败
                    doSendMessage(101, null, this.mShowId, false);
                }
            } else {
                //取消预约
                if (info.operationResult && info.businessResult) {
                    //取消预约
                    if (mReservationValueAnimator != null) {
                        mReservationValueAnimator.start();
                        mReservationValueAnimatorText.start();
                        sendAnimationEvent(false);
                    }
                    doSendMessage(102, null, this.mShowId, false);
                } else {
                    //取消预约失败
                    doSendMessage(103, null, this.mShowId, true);
                }
            }
        }
    }

    /**
     * Tells other components which way the reservation animation runs: true when the animators are
     * reversed after an add, false when they start after a cancel.
     */
    private void sendAnimationEvent(boolean state) {
        Event event = new Event("reservation_animation_start");
        HashMap map = new HashMap(1);
        map.put("animation_reverse", state);
        event.data = map;
        MiscUtils.postEvent(mData, event);
    }

    /**
     * 获取是否预约，与主播放页状态一致
     */
    private boolean getPlayerReservation(EventBus eventBus) {
        // Synchronous request to the page bus. Only a 200 response with a non-null body is read,
        // and the body must be a Boolean; a body of another type throws ClassCastException, which
        // the catch turns into false. The finally block releases the event on every path,
        // including after the returns.
        Event result = new Event("get_player_reservation_state");
        try {
            Response response = eventBus.request(result);
            if (response.code == 200) {
                Object data = response.body;
                if (data == null) {
                    return false;
                } else {
                    return (boolean) data;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            eventBus.release(result);
        }
    }

    /**
     * 详情页预约事件发送
     */
    private void sendEventBus(boolean state) {
        // Posts the same event type that onReservationChange listens for, marked with
        // "reservation_from" = "player_page", so subscribers can tell where the change came from.
        Event event = new Event("get_reservation_state");
        HashMap map = new HashMap(2);
        map.put("addReservation", state);
        map.put("reservation_from", "player_page");
        event.data = map;
        MiscUtils.postEvent(this.mData, event);
    }

    /**
     * Weighted length: each character matching the range U+0391 to U+FFE5 counts 2 and every other
     * character counts 1. For example, "ab" followed by one character from that range gives 1 + 1
     * + 2 = 4.
     */
    private int length(String value) {
        int valueLength = 0;
        for (int i = 0; i < value.length(); ++i) {
            String temp = value.substring(i, i + 1);
            if (temp.matches("[\u0391-\uffe5]")) {
                valueLength += 2;
            } else {
                ++valueLength;
            }
        }
        return valueLength;
    }

    // 预约按钮点击：添加或取消预约
    private View.OnClickListener getOrderListener(Context context, String spm) {
        // The listener never changes mIsReservation itself. It only asks the reservation helper to
        // cancel (when the flag is set) or add (passing the bean's vmpCode), and the button is
        // redrawn only when a handler message arrives.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is resolved at click time from the captured context; if none is
                // found, the tap is ignored.
                Activity activity = AlroNexFacade.getActivity(context);
                if (activity == null) {
                    return;
                }
                if (context != null && mModel.getReservationBean() != null) {
                    //点击去抖
                    if (!CommonUtil.passesThrottle(500L)) {
                        return;
                    }
                    // Offline taps show a toast and send nothing.
                    if(!DeviceUtils.isNetworkConnected()){
                        CommonUtil.showToast(R.string.detail_card_no_internet_tip);
                        return;
                    }
                    if (mIsReservation) {
                        TLogReporter.getReservationHelper(activity).reservationCancel(activity, "SHOW", mShowId, spm, null);
                    } else {
                        HashMap<String, String> extansionMap = new HashMap<>();
                        extansionMap.put("vmpCode", mModel.getReservationBean().getVmpCode());
                        TLogReporter.getReservationHelper(activity).reservationAdd(activity, "SHOW", mShowId, extansionMap, spm, null);
                    }
                }
            }
        };
    }

    /**
     * Needs a view, a non-empty multi-view list and a page activity. Each option gets its own spm
     * from its code and an scm built from the component id and the option's video id. All of them,
     * plus the cancel entry, are joined with ";" into one exposure event sent before the dialog
     * opens.
     */
    private void showMultiViewPopupWindow(IntroductionData.MultiViewBean initial) {
        if (mView == null) {
            return;
        }
        List<IntroductionData.MultiViewBean> data = mModel == null ? null : mModel.getMultiViews();
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.mData == null
                || this.mData.getPageContext() == null
                || this.mData.getPageContext().getActivity() == null) {
            return;
        }

        final List<MultiViewItem> itemData = new ArrayList<>();
        String spmKey = "";
        String scmKey = "";
        MultiViewItem selectedItem = null;
        for (IntroductionData.MultiViewBean value : data) {
            MultiViewItem item = new MultiViewItem(value);
            final String spm = PlayerUtHelper.buildSpm("card_x.shijiao_" + value.code);
            final String scm = "20140719.function." + mModel.getComponentId() + ".video_" + value.videoId;
            item.spm = spm;
            item.scm = scm;
            spmKey = MiscUtils.joinWithSeparator(spmKey, spm,";");
            scmKey = scmKey + scm + ";";
            itemData.add(item);
            // The preselected item is found by reference identity, so the caller must pass an
            // element of the model's own list; an equal copy selects nothing.
            if (value == initial) {
                selectedItem = item;
            }
        }

        // 取消按钮UT埋点上报
        final String cancelSpm = PlayerUtHelper.buildSpm("card_x.shijiao_cancel");
        final String cancelScm = "20140719.function." + mModel.getComponentId() + ".other_other";
        spmKey = MiscUtils.joinWithSeparator(spmKey, cancelSpm, ";");
        scmKey = MiscUtils.joinWithSeparator(scmKey, cancelScm, ";");
        HashMap<String, String> map = MiscUtils.mapOfPairs("spm", spmKey, "scm", scmKey);
        ServiceFacade.utCustomEvent(PlayerUtHelper.getCurrentPageName2(), 2201, "ShowContent", "", "", map);

        // The arrow is switched to its open state before the dialog shows and back in the
        // selection callback; a null selection from the dialog is tracked as cancel.
        mView.updateLangViewArrow(true);
        SelectDialogFragment dialog = new SelectDialogFragment<MultiViewItem>(selectedItem, itemData, new SelectDialogFragment.SelectListener() {
            @Override
            public void onItemSelected(Object o) {
                MultiViewItem item = (MultiViewItem) o;
                mView.updateLangViewArrow(false);
                if (item == null) {
                    // UT点击事件上报
                    HashMap<String, String> ut = new HashMap<>();
                    ut.put("spm", cancelSpm);
                    ut.put("scm", cancelScm);
                    ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "shijiao", ut);
                    return;
                }

                // UT点击事件上报
                HashMap<String, String> ut = new HashMap<>();
                ut.put("spm", item.spm);
                ut.put("scm", item.scm);
                ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), "shijiao", ut);

                // Choosing the view that is already selected is only tracked; only an unselected
                // one triggers the container-scoped "doAction" call with level 13.
                if (!item.multiView.isSelected) {
                    HashMap<String, Object> params = new HashMap<>(3);
                    params.put("action_level", 13);
                    params.put("action_item", item.multiView);
                    params.put("targetScope", "container");
                    mService.invokeService("doAction", params);
                }
            }
        });
        try {
            dialog.showFromActivity(this.mData.getPageContext().getActivity());
        } catch (Exception e) {
            Log.e(TAG, "showMultiViewPopupWindow: ", e);
        }
    }

    /**
     * Same flow as the multi-view dialog, but every option shares the card's report bean, and the
     * initial item is matched case-insensitively against each bean's language code.
     */
    private void showLanguagePopupWindow(String initial) {
        if (mView == null) {
            return;
        }
        List<IntroductionData.LanguageBean> data = mModel == null ? null : mModel.getAudioLanguageList();
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.mData == null
                || this.mData.getPageContext() == null
                || this.mData.getPageContext().getActivity() == null) {
            return;
        }

        // 获取UT信息
        ActionBean action = mModel.getActionBean();
        ReportBean report = action == null ? null : action.getReport();

        List<LanguageItem> itemData = new ArrayList<>();
        LanguageItem selectedItem = null;
        for (IntroductionData.LanguageBean value : data) {
            LanguageItem item = new LanguageItem();
            item.language = value;
            item.report = report;
            if (initial != null && initial.equalsIgnoreCase(value.getLangCode())) {
                selectedItem = item;
            }
            itemData.add(item);
        }

        mView.updateLangViewArrow(true);
        SelectDialogFragment dialog = new SelectDialogFragment<LanguageItem>(selectedItem, itemData, new SelectDialogFragment.SelectListener() {
            @Override
            public void onItemSelected(Object o) {
                LanguageItem item = (LanguageItem) o;
                try {
                    mView.updateLangViewArrow(false);
                    IntroductionData.LanguageBean lang = item == null ? null : item.language;
                    if (lang == null) {
                        return;
                    }
                    String newLang = lang.getLang();
                    // A new language is applied unless the chosen item's lang string equals the
                    // initial argument exactly. The view's label is updated first, then a level-5
                    // "doAction" call carries the language bean.
                    if (newLang == null || !newLang.equals(initial)) {
                        mView.updateLangView(newLang);
                        HashMap<String, Object> params = new HashMap<>(3);
                        params.put("action_level", 5);
                        params.put("action_item", lang);
                        params.put("targetScope", "container");
                        mService.invokeService("doAction", params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.updateLangViewArrow(false);
                }
            }
        });
        try {
            dialog.showFromActivity(this.mData.getPageContext().getActivity());
        } catch (Exception e) {
            if (Logger2.sDebug) {
                e.printStackTrace();
            }
        }
    }

    private void onNewTitleMoreClickListener() {
        IntroductionData data = mModel.getIntroductionData();
        // && binds before ||, so the inner description path runs for style 2 or on any compact
        // layout. Example: style 1 on a compact layout still calls updateInnerDescViewAndTitle.
        if (data != null && data.style == 2 || DeviceUtils.isCompactLayout()) {
            mView.updateInnerDescViewAndTitle();
        } else {
            mView.updateMoreTitle();
        }
    }

    private void onIntroClickListener() {
        IntroductionData data = mModel.getIntroductionData();
        // Style 2 expands the description in place. Other styles send a container-scoped
        // "doAction" call built from the card's own action level and component.
        if (data != null && data.style == 2) {
            mView.updateInnerDescView();
        } else {
            HashMap<String, Object> params = new HashMap<>(3);
            MiscUtils.putActionLevel(this.mData, params, "action_level");
            MiscUtils.putActionComponent(this.mData, params, "action_component", "targetScope", "container");
            this.mService.invokeService("doAction", params);
        }
    }

    /**
     * Non-positive counts give "". Below 10000 the count goes to formatNumber with the person
     * suffix. Otherwise it is shown in units of ten thousand rounded half-up to one decimal:
     * 123456 becomes 12.3 and goes through formatDouble, while 120000 becomes 12.0, whose text
     * ends in "0", so only the integer part "12" is kept before the suffix.
     */
    private String intChange2Str(long playCount) {
        String result = "";
        if (playCount <= 0) {
            result = "";
        } else if (playCount < 10000) {
            result = MiscUtils.formatNumber(playCount, "人");
        } else {
            BigDecimal bd = new BigDecimal(((double) playCount) / 10000);
            double doubleValue = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (String.valueOf(doubleValue).endsWith("0")) {
                String[] array = String.valueOf(doubleValue).split("\\.");
                result = MiscUtils.concatWith(new StringBuilder(), array[0], "万人");
            } else {
                result = MiscUtils.formatDouble(doubleValue, "万人");
            }
        }
        return result;
    }

    /**
     * 同步追剧按钮状态
     */
    private void syncBingeWatchState(boolean state) {
        // The button is looked up by the id of the current detail style; without a page context
        // the new-style id is used. The tagged data gets the new state and its count moves by one,
        // for example 5 becomes 6 on an add, and then the button is redrawn.
        View container = this.mView.getIntroduceRootView();
        if (container == null) {
            return;
        }
        TextView formTextView = null;
        if(getCurrentPageContext() != null) {
            Activity activity = getCurrentPageContext().getActivity();
            String style = activity == null ? "default" : TLogReporter.getStyleHelper(activity).getDetailStyle();
            // An empty style string counts as the default style, same as the literal "default".
            boolean isDefaultStyle = "default".equals(style) || TextUtils.isEmpty(style);
            if (isDefaultStyle) {
                formTextView = (TextView)container.findViewById(R.id.b_binge_watching);
            } else {
                formTextView = (TextView)container.findViewById(R.id.b_binge_watching_new_style);
            }
        } else {
            formTextView = (TextView)container.findViewById(R.id.b_binge_watching_new_style);
        }
        if (formTextView == null) {
            return;
        }
        final BingeWatchingData data = (BingeWatchingData) formTextView.getTag(R.id.intro_binge_watch_data);
        if (data == null) {
            return;
        }
        data.isWatching = state;
        if (state) {
            data.count += 1;
        } else {
            data.count -= 1;
        }
        refreshBingeWatch(formTextView, data);
    }

    @Subscribe(
            eventType = {"videoLanguageChange"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void changeLanguage(Event event) {
        // The event data must be a Map; a blank "language_code" is ignored.
        Map map = (Map) event.data;
        String languageCode = (String) map.get("language_code");
        if (TextUtils.isEmpty(languageCode)) {
            return;
        }
        this.mLangCode = languageCode;
        if (this.mView != null) {
            this.mView.updateLangView(languageCode);
        }
    }

    @Override
    public boolean isDataChanged() {
        return this.mModel.isDataChanged();
    }

    /**
     * The event data must be the selected view's code as a String; it is handed to the view
     * unchecked.
     */
    @Subscribe(
            eventType = {"multi_view_select_change"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void multiViewSelectChange(Event event) {
        String code = (String) event.data;
        mView.updateMultiView(code);
    }

    @Override
    public boolean onMessage(String eventType, Map map) {
        // Returns true for the three message types it handles and false for all others. A
        // responsive-change message with no view attached also returns false.
        if ("videoChanged".equals(eventType)) {
            this.mVideoId = (String) map.get("videoId");
            this.mLangCode = (String) map.get("langCode");
            this.mShowId = (String) map.get("showId");
            if (this.mView != null) {
                this.mView.setVideoInfo(this.mVideoId, this.mShowId);
            }
            return true;
        } else if ("videoLanguageChange".equals(eventType)) {
            String languageCode = (String) map.get("langCode");
            if (!TextUtils.isEmpty(languageCode)) {
                this.mLangCode = languageCode;
                if (this.mView != null) {
                    this.mView.updateLangView(languageCode);
                }
            }
            return true;
        } else if("kubus://detailpage/notification/on_responsive_changed".equals(eventType) &&
                this.mView != null) {
            // In the windowed mode detected by LoginHelper the view is told to hide the
            // binge-watch label; in every other case it is told the label may show.
            if(getCurrentPageContext() != null && LoginHelper.isHihonorWindowMode(getCurrentPageContext().getActivity())){
                // 小窗隐藏追剧标签
                this.mView.setBingeWatchShouldVisibleWhenHihonorWindowModeChanged(false);
                return true;
            }
            this.mView.setBingeWatchShouldVisibleWhenHihonorWindowModeChanged(true);
            return true;
        }
        return false;
    }

    @Override
    public ActivityData2 getIActivityData() {
        // Each call looks the holder up again instead of using mDetailInterface, so it reflects
        // the current page data.
        if (this.mData == null || this.mData.getPageContext() == null) {
            return null;
        }
        ActivityDataHolder dataHolder = MiscUtils.getActivityHolder(this.mData);
        if (dataHolder == null) {
            return null;
        }
        return dataHolder.getActivityData();
    }

    @Override
    public String getNowPlayingLanguageCode() {
        // Tries, in order, the now-playing video's code, the player's current language and the
        // player intent's langCode. If all three are blank it returns null or the blank value it
        // found. A non-blank player code is returned without consulting the intent.
        String langCode = null;
        if (this.mData != null && this.mData.getPageContext() != null) {
            ActivityDataHolder dataHolder = MiscUtils.getActivityHolder(this.mData);
            if (dataHolder != null && dataHolder.getActivityData() != null) {
                IPropertyProvider propertyProvider = dataHolder.getActivityData().getPropertyProvider();
                if (propertyProvider == null) {
                    return null;
                }
                NowPlayingVideo nowPlayingVideo = propertyProvider.getNowPlayingVideo();
                String videoLangCode = nowPlayingVideo == null ? null : nowPlayingVideo.getLangCode();
                if (DetailUtil.isBlank(videoLangCode)) {
                    // 依次从播放器、播放参数中获取语言
                    if (propertyProvider.getPlayer() != null && propertyProvider.getPlayer().getCurrentLanguage() != null) {
                        videoLangCode = propertyProvider.getPlayer().getCurrentLanguage().getLangCode();
                    }
                    if (DetailUtil.isBlank(videoLangCode) && propertyProvider.getPlayerIntentData() != null) {
                        String intentLangCode = propertyProvider.getPlayerIntentData().langCode;
                        if (DetailUtil.isBlank(intentLangCode)) {
                            return langCode;
                        }
                        return intentLangCode;
                    }
                }
                langCode = videoLangCode;
            }
        }
        return langCode;
    }

    @Subscribe(
            eventType = {"get_watching_item_data"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void fetchWatchingItemData(Event event) {
        // The reply uses the model's binge-watch data as it is, so a requester can receive null
        // when the model has none.
        if (this.mData == null || this.mData.getPageContext() == null || this.mData.getPageContext().getEventBus() == null) {
            return;
        }
        if (this.mModel != null) {
            BingeWatchingData data = this.mModel.getBingeWatchingData();
            this.mData.getPageContext().getEventBus().response(event, data);
        }
    }

    /**
     * Chooses the tracking spm from the gift state. hasIcon depends on the icon for the current
     * watching state. hasAction needs the benefit action and applies only while watching. When
     * neither is set, tracking is handed to BingeWatchingTracker with the data's own action
     * report.
     */
    public void trackBingeWatchGift(boolean isClickGift, BingeWatchingData bingeWatchingData) {
        boolean hasIcon = false;
        boolean hasAction = false;
        BenefitInfo benefit = null;
        if (bingeWatchingData != null) {
            benefit = bingeWatchingData.benefit;
        }
        if (benefit != null) {
            if (!bingeWatchingData.isWatching) {
                hasIcon = !TextUtils.isEmpty(benefit.unfollowedIcon);
            } else {
                hasIcon = !TextUtils.isEmpty(benefit.followedIcon);
                if (bingeWatchingData.benefit.action != null) {
                    hasAction = true;
                }
            }
        }
        String spmC;
        // Example: a watching user with a followed icon and a benefit action gives
        // "additional.watching_jump_present"; an unwatching user with an unfollowed icon gives
        // "additional.watching_present".
        if (hasIcon && hasAction) {
            spmC = "additional.watching_jump_present";
        } else if (hasIcon) {
            spmC = "additional.watching_present";
        } else if (hasAction) {
            spmC = "additional.watching_jump";
        } else {
            if (isClickGift) {
                BingeWatchingTracker.trackGiftClick(getIActivityData(),
                        bingeWatchingData.getAction().getReport(), "additional", bingeWatchingData.isWatching);
            } else {
                BingeWatchingTracker.trackGiftExposure(getIActivityData(),
                        bingeWatchingData.getAction().getReport(), "additional", bingeWatchingData.isWatching);
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String spm;
        // track_info and utparam are added only when the whole component action report chain is
        // present; the spm is always set.
        if (mModel != null && mModel.getComponentData() != null && mModel.getComponentData().getAction() != null
                && mModel.getComponentData().getAction().getReport() != null) {
            params.put("track_info", mModel.getComponentData().getAction().getReport().getTrackInfoStr());
            params.put("utparam", mModel.getComponentData().getAction().getReport().getUtParam());
        }
        spm = PlayerUtHelper.buildSpm(spmC);
        params.put("spm", spm);
        // A click is sent as a control click; otherwise it is an exposure under the "reserve_gift"
        // content.
        if (isClickGift) {
            ServiceFacade.utControlClick(PlayerUtHelper.getCurrentPageName2(), spm, params);
        } else {
            PlayerUtHelper.trackShowContentParams(spm, "reserve_gift", params, null, null);
        }
    }

    @Override
    public IContext getCurrentPageContext() {
        // Requires mData to be set; several callers null-check the result but not mData itself.
        return mData.getPageContext();
    }

    @Subscribe(
            eventType = {"kubus://player/request/on_binge_watch_click_from_other_entry"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void onBingeWatchClickFromOtherEntry(final Event event) {
        // Handles a binge-watch toggle requested elsewhere; "isFollowed" is the current state, and
        // the favorite is switched to its opposite. Non-map data or a non-Boolean flag is ignored.
        Object result = event.data;
        if (!(result instanceof HashMap)) {
            return;
        }
        Object isFollowed = ((HashMap) result).get("isFollowed");
        if (isFollowed instanceof Boolean) {
            final String showId = getSafeShowId();
            if (mDetailInterface == null) {
                mDetailInterface = MiscUtils.getActivityHolder(mData);
            }
            // mDetailInterface must resolve here, because its activity data is read without a null
            // check. The pugv flag is passed as fromFollowEnd to the favorite call.
            final boolean isPugv = DetailUtil.isPugvOrPushPage(mDetailInterface.getActivityData());
            // Both callbacks go on to the favorite call, so the owner-follow attempt only adds a
            // step and never prevents the toggle.
            autoFollowUserIfNeed((Boolean) isFollowed, new FavoriteCallback() {
                @Override
                public void onSuccess(boolean isFollowUpdatePop) {
                    executeFavoriteFromOtherEntry(isPugv, (Boolean)isFollowed, showId, "TRACK_SHOW");
                    if (DebugConfig.isDebug()) {
                        MiscUtils.logBooleanWithTag("autoFollowUserIfNeed onSuccess result = ", isFollowUpdatePop, TAG);
                    }
                }

                @Override
                public void onError(String error) {
                    // 关注主播失败，不影响进行收藏操作
                    executeFavoriteFromOtherEntry(isPugv, (Boolean)isFollowed, showId, "TRACK_SHOW");
                    if (DebugConfig.isDebug()) {
                        MiscUtils.logErrorWithTag("autoFollowUserIfNeed onError ", error, TAG);
                    }
                }
            });
        }
    }

    /**
     * 直接添加/取消 追剧
     */
    private void executeFavoriteFromOtherEntry(final boolean fromFollowEnd, final Boolean currentStatus, final String showId, String type) {
        // Unlike executeFavorite, this path updates the button through syncBingeWatchState, which
        // also moves the count by one, and it does not set hasBingeWatchStateChange itself. A
        // failure leaves the button untouched.
        if (DebugConfig.isDebug()) {
            MiscUtils.logDebugMessage(new StringBuilder().append("executeFavoriteFromOtherEntry fromFollowEnd=").append(fromFollowEnd)
                    .append(" currentStatus=").append(currentStatus).append(" safeShowId="), showId, TAG);
        }
        // The caller's type string and the pugv flag are passed straight through to FavoriteProxy,
        // and the new state is the inverse of currentStatus.
        FavoriteProxy.getInstance(mView.getContext()).addOrCancelFavorite(!currentStatus, fromFollowEnd, showId, type, null, new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
            @Override
            public void onInsertOrRemoveFavoriteSuccess(String s, String s1, String s2) {
                final boolean isWatching = !currentStatus;
                syncBingeWatchState(isWatching);
                if (mData != null && mHandler != null) {
                    // The sticky player event is posted through mHandler, so it is sent after the
                    // success callback returns and on the handler's thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bingeWatchingStateChange(mData.getPageContext(), showId, isWatching, true);
                        }
                    });
                }
                // When FavoriteTracker asks for a sync, it runs 500 ms later on the same handler.
                if (FavoriteTracker.getInstance().needSync) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FavoriteTracker.getInstance().sync();
                        }
                    }, 500L);
                }
            }

            @Override
            public void onInsertOrRemoveFavoriteFail(String s, String s1, String s2, String s3, FavoriteProxy.RequestError requestError) {

            }
        });
    }

    @Subscribe(
            eventType = {"kubus://player/request/player_request_binge_watching_result"},
            priority = 1,
            sticky = true,
            threadMode = ThreadMode.POSTING
    )
    public void onBingeWatchingStateChange(Event event) {
        // Sticky subscription: the last posted state also reaches this presenter if it registers
        // after the post. The show id must match mShowId and the view must exist.
        if (event == null || event.data == null) {
            return;
        }
        Map map = (Map) event.data;
        String showId = (String) map.get("showId");
        Boolean isBingeWatching = (Boolean) map.get("binge_watching");
        if (Logger2.sDebug) {
            Logger2.log(TAG, "received sticky binge watching, show id : " + showId + ", binge watching : " + isBingeWatching);
        }
        if (TextUtils.isEmpty(showId) || !showId.equals(mShowId)) {
            return;
        }
        if (mView == null) {
            return;
        }
        // The flag is set before the view checks, so even when the button cannot be found, the
        // gift icon will be hidden on the next refresh.
        hasBingeWatchStateChange = true;
        View introRootView = mView.getIntroduceRootView();
        if (introRootView == null) {
            return;
        }
        // Only the default-style button id is looked up, so with the new style this method returns
        // without redrawing.
        View binge = introRootView.findViewById(R.id.b_binge_watching);
        if (!(binge instanceof TextView)){
            return;
        }
        final BingeWatchingData data = (BingeWatchingData) binge.getTag(R.id.intro_binge_watch_data);
        if (data == null) { return; }
        // Only the watching flag is copied in; the count is left as it is, unlike
        // syncBingeWatchState.
        data.isWatching = isBingeWatching;
        refreshBingeWatch((TextView) binge, data);
        if (FavoriteTracker.getInstance().needSync) {
            // The deferred tracker sync is posted on the button view instead of mHandler, so it
            // works even before a handler exists.
            binge.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FavoriteTracker.getInstance().sync();
                }
            }, 500);
        }
    }

    @Subscribe(
            eventType = {"trigger_track_show_action"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void triggerTrackShowAction(Event event) {
        // Triggers the same toggle a tap would, skipping the click tracking and benefit jump of
        // the type-4 path. Only the default-style button id is searched.
        View parentView = this.mView.getIntroduceRootView();
        if (parentView == null) {
            return;
        }
        TextView target = (TextView) parentView.findViewById(R.id.b_binge_watching);
        if (target == null) {
            return;
        }
        onBingeWatchingClicked((TextView) target);
    }

    @Override
    public void notifyBingeWatchStatus(final boolean isBingeWatching) {
        // Posts the given state to the player bus with "is_add_success" false; it does nothing
        // before bindData has created the handler.
        if(mData == null || mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                bingeWatchingStateChange(mData.getPageContext(), mShowId, isBingeWatching, false);
            }
        });
    }

    @Subscribe(
            eventType = {"kubus://detailpage/request/getdetailpageminiscore"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void getDetailPageMiniScoreData(Event event) {
        // Answers by writing straight into event.data instead of sending a response; a missing
        // model sets it to null.
        if (event == null) {
            return;
        }
        event.data = (mModel != null) ? mModel.getMiniScoreData() : null;
    }

    @Subscribe(
            eventType = {"kubus://detailpage/request/getdetailpageactionreport"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void getDetailPageMiniScoreActionBean(Event event) {
        // Leaves event.data untouched when there is no action bean, so the requester keeps
        // whatever it put there.
        if (event == null) {
            return;
        }
        ActionBean actionBean = (mModel != null) ? mModel.getActionBean() : null;
        if (actionBean != null) {
            event.data = actionBean.getReport();
        }
    }

    /**
     * 向播放器发送追剧状态的粘性事件
     *
     * @param videoWatching true 进入追剧列表
     */
    private void bingeWatchingStateChange(IContext pageContext,
                                          String showId,
                                          boolean videoWatching,
                                          boolean shouldFollowUser) {
        // Builds a sticky event with the show id, the new state and the shouldFollowUser flag
        // under "is_add_success". It refreshes mDetailInterface from the page bus and posts on the
        // player context's bus. A null context, an empty show id or any missing link up to the
        // player context sends nothing.
        if (pageContext == null) {
            return;
        }
        if (TextUtils.isEmpty(showId)) {
            return;
        }
        Event sticky = new Event("kubus://player/request/request_binge_watching_result");
        HashMap eventData = MiscUtils.singletonMap("showId", showId);
        eventData.put("binge_watching", videoWatching);
        eventData.put("is_add_success", shouldFollowUser);
        sticky.data = eventData;
        mDetailInterface = DetailInterfaceHelper.getDetailInterface(pageContext.getEventBus());
        if (mDetailInterface != null && mDetailInterface.getActivityData() != null) {
            IPropertyProvider propertyProvider = mDetailInterface.getActivityData().getPropertyProvider();
            if (propertyProvider == null) {
                return;
            }
            PlayerContext playerContext = propertyProvider.getPlayerContext();
            if (playerContext == null) {
                return;
            }
            // Posted as sticky, so player components that subscribe later still receive the latest
            // state.
            playerContext.getEventBus().postSticky(sticky);
            if (Logger2.sDebug) {
                Logger2.log(TAG, MiscUtils.buildLogMessage("post sticky binge watching, show id : ", showId, "，state : ", videoWatching));
            }
        }
    }

    @Override
    public IService getPageIService() {
        return mService;
    }

    @Override
    public SdkVideoInfo getVideoInfo() {
        // Walks activity data, property provider, player context and player, returning null at the
        // first missing link.
        if (getIActivityData() != null) {
            IPropertyProvider propertyProvider = getIActivityData().getPropertyProvider();
            if (propertyProvider != null) {
                PlayerContext playerContext = propertyProvider.getPlayerContext();
                if (playerContext != null) {
                    Player player = playerContext.getPlayer();
                    if (player != null) {
                        return player.getVideoInfo();
                    }
                }
            }
        }
        return null;
    }

    @Subscribe(
            eventType = {"kubus://player/notification/page_mock_subscribe"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onRequestMockSubscribe(Event event) {
        // Acts only when the event's "vid" equals the component's video id. The "follow" value is
        // unboxed without a check, so the map must carry a Boolean there.
        if (event.data instanceof HashMap && mView != null && this.mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
            String vid = (String) ((HashMap) event.data).get("vid");
            boolean isFollow = (boolean) ((HashMap) event.data).get("follow");
            if (!TextUtils.equals(DetailUtil.getVidFromComponent(mData), vid)) {
                return;
            }
            if (mView.onRequestMockSubscribe(isFollow)) {
                this.mData.getPageContext().getEventBus().cancelEvent(event);//本次通知已处理，消费掉
            }
        }
    }

    @Override
    public void onDetailViewClicked(View view, int type, Object data) {
        // Type codes: 1 score, 2 introduction, 3 language or multi-view picker, 4 binge-watch, 5
        // generic action; any other type is ignored.
        switch (type) {
            case 1:
                // 评分
                onScoreClicked();
                break;
            case 2: // 查看简介
                // The Boolean says whether the tap came from the compact layout; a missing or
                // non-Boolean value does nothing.
                if (data instanceof Boolean) {
                    boolean isCompact = (Boolean) data;
                    if (isCompact) {
                        onNewTitleMoreClickListener();
                    } else {
                        onIntroClickListener();
                    }
                }
                break;
            case 3:
                // 语言联动方案
                if (mView.getLanguageMode() == 1) {
                    String langCode = data instanceof String ? (String) data : "";
                    showLanguagePopupWindow(langCode);
                } else if (mView.getLanguageMode() == 2) {
                    // 多视角方案
                    showMultiViewPopupWindow((IntroductionData.MultiViewBean) data);
                }
                break;
            case 5:
                if (data instanceof ActionBean) {
                    final ActionBean action = (ActionBean) data;
                    // The action runs through the action helper only when the activity data,
                    // property provider and activity are all available.
                    if (getIActivityData() != null &&
                            getIActivityData().getPropertyProvider() != null
                            && getIActivityData().getPropertyProvider().getActivity() != null) {
                        TLogReporter.getActionHelper(getIActivityData().getPropertyProvider().getActivity())
                                .doAction(action);
                    }
                }
                break;
            case 4:
                // 追剧
                if (!(view instanceof TextView)) {
                    return;
                }
                BingeWatchingData bingeWatchData = (BingeWatchingData) view.getTag(R.id.intro_binge_watch_data);
                trackBingeWatchGift(true, bingeWatchData);
                if (jumpBingeWatchBenefitPage(bingeWatchData)) {
                    return;
                }
                onBingeWatchingClicked((TextView) view);
                break;
            default:
                break;
        }
    }

    private boolean jumpBingeWatchBenefitPage(BingeWatchingData bingeWatchData) {
        // Jumps only while watching, with a benefit action present and mDetailInterface set, which
        // bindData normally ensures through getPlayerEventBus.
        if (bingeWatchData != null && bingeWatchData.benefit != null && bingeWatchData.benefit.action != null
                && mDetailInterface != null && bingeWatchData.isWatching) {
            // 统一进行jump
            PlayerUtils.dispatchAction(bingeWatchData.benefit.action, mDetailInterface.getActivityData());
            return true;
        }
        return false;
    }

    private void onScoreClicked() {
        // Needs a score with a jump URL. IP-play content is skipped. If the remote switch disables
        // the mini score, an unavailable notice is shown instead of the comment page.
        MiniScoreVO scoreData = this.mModel != null ? mModel.getMiniScoreData() : null;
        if (scoreData == null || TextUtils.isEmpty(scoreData.mJumpUrl)) {
            return;
        }
        if (getModel() != null && getModel().isSukanIpPlay()) {
            return;
        }
        if (!RemoteConfig.isMiniScoreEnabled()) {
            RemoteConfig.showMiniScoreUnavailable();
            return;
        }
        DetailUtil.openComment(mView.getContext(), scoreData);
    }


    private EventBus getPlayerEventBus() {
        // Stores the holder in mDetailInterface before checking it, so a null holder also clears
        // the cached interface.
        ActivityDataHolder activityHolder = MiscUtils.getActivityHolder(this.mData);
        mDetailInterface = activityHolder;
        if (activityHolder == null || activityHolder.getActivityData() == null) {
            return null;
        }
        IPropertyProvider propertyProvider = mDetailInterface.getActivityData().getPropertyProvider();
        if (propertyProvider == null) {
            return null;
        }
        PlayerContext playerContext = propertyProvider.getPlayerContext();
        if (playerContext == null) {
            return null;
        }
        return playerContext.getEventBus();
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_destroy"},
            priority = 1,
            threadMode = ThreadMode.MAIN
    )
    public void onPlayerDestroy(Event event) {
        // Undoes the activity-level registration made in initMessageService and releases the
        // favorite relation receiver.
        if (mView.getContext() != null && mView.getContext() instanceof Activity) {
            TLogReporter.getEventBusHelper((Activity) mView.getContext()).safeUnregisterEventBus(this);
        }
        if (relationReceiver != null) {
            // Nulled after unregistering so a later updateBingeWatchUI creates and registers a
            // fresh receiver.
            LocalBroadcastManager.getInstance(mView.getContext()).unregisterReceiver(relationReceiver);
            relationReceiver = null;
        }
    }

    private void initMessageService() {
        // Only an Activity context gives access to the activity-level bus helper; other contexts
        // skip registration.
        if (mView.getContext() != null && mView.getContext() instanceof Activity) {
            TLogReporter.getEventBusHelper((Activity) mView.getContext()).safeRegisterEventBus(this);
        }
    }

    @Override
    public ActivityDataHolder getDetailInterface() {
        // Looks the holder up each time and leaves mDetailInterface untouched.
        return MiscUtils.getActivityHolder(this.mData);
    }

    /**
     * Every skip reports onError with a reason. Callers treat error and success the same and go on
     * to the favorite call, so a skip only means no follow is attempted. A follow is attempted
     * only when adding a favorite on a pugv or push page whose owner uid is known and not yet
     * subscribed.
     */
    private void autoFollowUserIfNeed(boolean currentFavoriteStatus, final FavoriteCallback callback) {
        if (mView == null || mModel == null || mDetailInterface == null ||
                !(mView.getContext() instanceof Activity)) {
            callback.onError("params is null");
            return;
        }
        if (!DetailFeatureSwitches.getPugvIntroFollowUser()) {
            callback.onError("oneConfig close");
            return;
        }
        if (currentFavoriteStatus) {
            callback.onError("currentFavoriteStatus is true");
            return;
        }
        if (!DetailUtil.isPugvOrPushPage(mDetailInterface.getActivityData())) {
            callback.onError("not pugv");
            return;
        }

        String ownerUid = mModel.getOwnerUid();
        if (TextUtils.isEmpty(ownerUid)) {
            callback.onError("userInfoData error ownerUid is null");
            return;
        }
        // A null subscription state counts as not subscribed, so the follow is still attempted.
        Boolean subState = TLogReporter.getSubscribeHelper((Activity) mView.getContext()).getSubcribeState(ownerUid);
        if (subState != null && subState) {
            callback.onError("current  state is true");
            return;
        }
        // A follow view that is never attached drives the follow request. It is set to unfollowed
        // and then clicked, and only onFollowChanged reports back, so the favorite continues only
        // when that change arrives.
        DetailFollowView detailFollowView = new DetailFollowView(mView.getContext());
        detailFollowView.bindSource(mView.getContext(), detailFollowView);
        detailFollowView.targetId = ownerUid;
        detailFollowView.setFollowed(false);
        detailFollowView.updateSubscribeState(false);
        detailFollowView.setOnFollowStateChange(new DetailFollowView.FollowStateListener() {
            @Override
            public void onFollowSynced(boolean loadingAnimation, boolean isSuccess) {
                // 不做处理
            }

            @Override
            public void onFollowChanged(boolean followed, boolean loadingAnimation) {
                callback.onSuccess(followed);
            }
        });
        detailFollowView.performClick();
    }

    private String getSafeShowId() {
        // Prefers mShowId, then the show id from the activity data. It returns "" when neither is
        // available, and caches the holder in mDetailInterface along the way.
        String showId = "";
        if (!TextUtils.isEmpty(this.mShowId)) {
            showId = this.mShowId;
        } else if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getEventBus() != null) {
            ActivityDataHolder activityDataHolder = MiscUtils.getActivityHolder(mData);
            mDetailInterface = activityDataHolder;
            if (activityDataHolder == null || activityDataHolder.getActivityData() == null) {
                return "";
            }
            ActivityData2 activityDataInfo = activityDataHolder.getActivityData();
            showId = DetailUtil.getShowId2(activityDataInfo);
        }
        return showId;
    }

    /**
     * 点击追剧，处理点击逻辑
     * 1.添加、取消追剧
     * 2.刷新追剧标签状态
     * 3.向player首页通知，
     */
    private void onBingeWatchingClicked(final TextView formTextView) {
        // Both tags are written by updateBingeWatchUI, so a button that has never been refreshed
        // ignores the tap. fromFollowEnd is true only when the owner-follow step reported success.
        final Object isWatchingStatus = formTextView.getTag(R.id.intro_binge_watch_status);
        if (!(isWatchingStatus instanceof Boolean)) {
            return;
        }
        final Object data = formTextView.getTag(R.id.intro_binge_watch_data);
        if (!(data instanceof BingeWatchingData)) {
            return;
        }
        final String safeShowId = getSafeShowId();
        autoFollowUserIfNeed((Boolean) isWatchingStatus, new FavoriteCallback() {
            @Override
            public void onSuccess(boolean isFollowUpdatePop) {
                executeFavorite(formTextView, true, (Boolean) isWatchingStatus, safeShowId);
                if (DebugConfig.isDebug()) {
                    MiscUtils.logBooleanWithTag("autoFollowUserIfNeed onSuccess result = ", isFollowUpdatePop, TAG);
                }
            }

            @Override
            public void onError(String error) {
                // 关注主播失败，不影响进行收藏操作
                executeFavorite(formTextView, false, (Boolean) isWatchingStatus, safeShowId);
                if (DebugConfig.isDebug()) {
                    MiscUtils.logErrorWithTag("autoFollowUserIfNeed onError ", error, TAG);
                }
            }
        });
    }

    /**
     * Toggles to the inverse of currentStatus with the "PLAY" argument. On success it flips the
     * tagged data's watching flag without changing the count, marks the state as changed, redraws
     * the button and notifies the player. A failure leaves everything as it was.
     */
    private void executeFavorite(final TextView button, final boolean fromFollowEnd, final Boolean currentStatus, final String showId) {
        if (DebugConfig.isDebug()) {
            MiscUtils.logDebugMessage(new StringBuilder().append("executeFavorite fromFollowEnd=").append(fromFollowEnd)
                    .append(" currentStatus=").append(currentStatus).append(" safeShowId="), showId, TAG);
        }
        FavoriteProxy.getInstance(mView.getContext()).addOrCancelFavorite(!currentStatus, fromFollowEnd, showId, "TRACK_SHOW", null, "PLAY", new FavoriteProxy.IOnInsertOrRemoveFavoriteListener() {
            @Override
            public void onInsertOrRemoveFavoriteSuccess(String s, String s1, String s2) {
                // 追剧状态改变
                BingeWatchingData bingeWatchingData = (BingeWatchingData) button.getTag(R.id.intro_binge_watch_data);
                final boolean isWatching = !currentStatus;
                bingeWatchingData.isWatching = isWatching;
                hasBingeWatchStateChange = true;
                refreshBingeWatch(button, bingeWatchingData);
                if (mData != null && mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bingeWatchingStateChange(mData.getPageContext(), showId, isWatching, true);
                        }
                    });
                }
                if (FavoriteTracker.getInstance().needSync) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FavoriteTracker.getInstance().sync();
                        }
                    }, 500L);
                }
            }

            @Override
            public void onInsertOrRemoveFavoriteFail(String s, String s1, String s2, String s3, FavoriteProxy.RequestError requestError) {

            }
        });
    }

    /**
     * 不需要判断，任何情况均可设置：
     * 通过点击追剧、通知入口/全局状态同步
     */
    @Override
    public void refreshBingeWatch(final TextView button, final BingeWatchingData data) {
        // Redraws directly on the main thread; from any other thread the work is posted to the
        // button, because views may only be touched on the main thread.
        if (button == null || data == null) {
            return;
        }
        boolean isMainThread = (Looper.myLooper() == Looper.getMainLooper());
        if (isMainThread) {
            updateBingeWatchUI(button, data);
        } else {
            button.post(new Runnable() {
                @Override
                public void run() {
                    updateBingeWatchUI(button, data);
                }
            });
        }
    }

    /**
     * 刷新追剧按钮及赠送标签
     */
    private void updateBingeWatchUI(final TextView button, final BingeWatchingData data) {
        if (button == null || data == null) {
            return;
        }
        // 设置关注状态
        button.setTag(R.id.intro_binge_watch_data, data);
        if (data.isWatching) {
            button.setTag(R.id.intro_binge_watch_status, true);
            // While watching, all compound drawables are removed from the button; they are not
            // restored here when watching stops.
            button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            button.setTag(R.id.intro_binge_watch_status, false);
        }
        button.setContentDescription(data.isWatching ? "已加入追剧列表，按钮" : "加入追剧列表，按钮");
        if (getCurrentPageContext() != null) {
            Activity activity = getCurrentPageContext().getActivity();
            String style = activity == null ? "default" : TLogReporter.getStyleHelper(activity).getDetailStyle();
            // The default style shows plain fixed labels. Any other style goes through
            // updateBingeWatch, which adds the count, colours and gift marker.
            boolean isDefaultStyle = "default".equals(style) || TextUtils.isEmpty(style);
            if (isDefaultStyle) {
                // 设置追剧按钮展示样式
                if (data.isWatching) {
                    button.setText("在追");
                } else {
                    button.setText(R.string.str_binge_watching);
                }
            } else {
                updateBingeWatch(button, data);
            }
        } else {
            updateBingeWatch(button, data);
        }

        // Runs on every refresh, but registers the favorite broadcast receiver only once.
        registerBingeWatchReceiver(data);
        TUrlImageView bingeWatchGift = mView.getBingeWatchGiftView();
        if (bingeWatchGift != null) {
            // After any state change the gift is hidden. Otherwise the icon URL for the current
            // watching state is shown, and the view is hidden when that URL is empty or no benefit
            // exists.
            if (hasBingeWatchStateChange) {
                // 追剧状态发生变化后，赠送隐藏
                bingeWatchGift.setVisibility(View.GONE);
            } else {
                // 赠送权益赋值
                BenefitInfo benefitInfo = data.benefit;
                if (benefitInfo != null) {
                    String gift = null;
                    if (benefitInfo != null) {
                        if (data.isWatching) {
                            gift = benefitInfo.followedIcon;
                        } else {
                            gift = benefitInfo.unfollowedIcon;
                        }
                    }
                    if (!TextUtils.isEmpty(gift)) {
                        bingeWatchGift.setImageUrl(gift);
                        bingeWatchGift.setVisibility(View.VISIBLE);
                    } else {
                        bingeWatchGift.setVisibility(View.GONE);
                    }
                } else {
                    bingeWatchGift.setVisibility(View.GONE);
                }
            }
        }
        // Each refresh is also reported as a gift exposure.
        trackBingeWatchGift(false, data);
    }

    private void registerBingeWatchReceiver(BingeWatchingData data) {
        // The receiver compares the broadcast's "targetId" with the show id from the activity
        // data, not with mShowId, and acts only while mDetailInterface is set. An insert syncs to
        // watching and a remove to not watching, each moving the count by one.
        if (relationReceiver == null) {
            relationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    Bundle bundle = intent.getExtras();
                    bundle.getString("targetType");
                    String targetId = bundle.getString("targetId");
                    if (mDetailInterface != null) {
                        String showId = DetailUtil.getShowId2(mDetailInterface.getActivityData());
                        if (!TextUtils.isEmpty(showId) && showId.equals(targetId)) {
                            hasBingeWatchStateChange = true;
                            if ("mtop.youku.favorite.update.insert".equals(action)) {
                                syncBingeWatchState(true);
                            } else if ("mtop.youku.favorite.update.remove".equals(action)) {
                                syncBingeWatchState(false);
                            }
                        }
                    }
                }
            };
            if (mView != null) {
                // Listens for the favorite insert and remove actions on the app-local broadcast
                // manager, not on global broadcasts.
                IntentFilter intentFilter = MiscUtils.createIntentFilter("mtop.youku.favorite.update.insert", "mtop.youku.favorite.update.remove");
                LocalBroadcastManager.getInstance(mView.getContext()).registerReceiver(relationReceiver, intentFilter);
            }
        }
    }

    /**
     * The background is recoloured only when it is a GradientDrawable. Watching uses co_2 in dark
     * theme or cg_6 otherwise, unwatching uses cr_5, and watching with a benefit action uses cg_6.
     * Text is cg_3 when watching, cw_1 when not, and cr_5 when a benefit action is present.
     */
    private void updateReserveBtnBg(TextView button, BingeWatchingData data) {
        if (data == null) {
            return;
        }
        final boolean isWatching = data.isWatching;
        if (button == null || button.getResources() == null) {
            return;
        }
        if (button.getBackground() instanceof GradientDrawable) {
            final GradientDrawable shapeDrawable = (GradientDrawable) button.getBackground();
            int backgroundColor = button.getResources().getColor(isWatching ? (ThemeManager3.INSTANCE.isDark() ? R.color.co_2 : R.color.cg_6) : R.color.cr_5);
            BenefitInfo benefit = data.benefit;
            if (benefit != null && benefit.action != null && isWatching) {
                backgroundColor = button.getResources().getColor(R.color.cg_6);
            }
            shapeDrawable.setColor(backgroundColor);
            button.setBackground(shapeDrawable);
        }
        final int normalTextColor = button.getResources().getColor(isWatching ? R.color.cg_3 : R.color.cw_1);
        int textColor = normalTextColor;
        BenefitInfo benefit = data.benefit;
        if (benefit != null && benefit.action != null && isWatching) {
            textColor = button.getResources().getColor(R.color.cr_5);
        }
        button.setTextColor(textColor);
    }

    private void updateBingeWatch(TextView formTextView, BingeWatchingData data) {
        if (formTextView == null || data == null) {
            return;
        }
        int count = data.count;
        // A count of 0 or less drops the count part and shows only the postfix.
        final boolean hasCount = count > 0;
        updateReserveBtnBg(formTextView, data);
        boolean hasGift = false;
        if (data.benefit != null && data.benefit.action != null && data.isWatching) {
            hasGift = true;
        }
        String postfix = mView.getContext().getResources().getString(data.isWatching ?
                R.string.detailbase_jiazhui_followed_text : R.string.detailbase_jiazhui_follow_text);
        if (hasGift) {
            // With a gift, the postfix is rebuilt through the detail_base_icon_font_more string
            // resource; the last character of the final text is later sized at 10dp.
            StringBuilder builder = MiscUtils.newSpacedBuilder(postfix, " ");
            postfix = MiscUtils.getStringWithBuilder(mView.getContext().getResources(), R.string.detail_base_icon_font_more, builder);
        }
        SpannableString spannableString = null;
        if (hasCount) {
            String countText = intChange2Str(count);
            String text = MiscUtils.joinWithSeparator(countText, " | ", postfix);
            spannableString = new SpannableString(text);
            int defaultDPO = DetailUtil.dpToPxDefault(12F);
            // The count and the "|" share a 12dp size. For example, in "12万人 | text" the size span
            // covers indices 0 through the bar, the plain colour span stops before it, and the bar
            // alone gets the divider colour, or the gift colour when a gift exists.
            spannableString.setSpan(new AbsoluteSizeSpan(defaultDPO), 0, text.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ColorSizeSpan(defaultDPO), 0, text.indexOf("|"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);//前段样式
            String dividerColor = data.isWatching ? (ThemeManager3.INSTANCE.isDark() ? "#1fffffff" : "#0D000000") : "#80ffffff";
            // 赠送区域覆盖文案颜色赋值
            final String color = hasGift ? "#FF008C" : dividerColor;
            spannableString.setSpan(new ColorSizeSpan(defaultDPO, color), text.indexOf("|"), text.indexOf("|") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            spannableString = new SpannableString(postfix);
        }
        if (hasGift) {
            int giftSize = DetailUtil.dpToPxDefault(10f);
            spannableString.setSpan(new ColorSizeSpan(giftSize), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        formTextView.setText(spannableString);
    }

    /**
     * Non-static so it can be created inside the presenter; the title is the language's display
     * name, and every item in one dialog shares the card's report bean.
     */
    public class LanguageItem implements SelectDialogFragment.Selectable {
        public IntroductionData.LanguageBean language;
        public ReportBean report;

        @Override
        public String getTitle() {
            return language == null ? "" : language.getLang();
        }

        @Override
        public ReportBean getReport() {
            return report;
        }
    }

    /**
     * Static wrapper whose title is the view code. It has no report bean; its spm and scm are
     * filled by showMultiViewPopupWindow and used for click tracking.
     */
    public static class MultiViewItem implements SelectDialogFragment.Selectable {
        public IntroductionData.MultiViewBean multiView;
        public String spm;
        public String scm;
        public MultiViewItem(IntroductionData.MultiViewBean item) {
            multiView = item;
        }
        @Override
        public String getTitle() {
            return multiView.code;
        }
        @Override
        public ReportBean getReport() { return null; }
    }

    /**
     * Message codes come from doSendMessage: 100 adds one to the reservation count and redraws,
     * 102 removes one and redraws, and 101 and 103 change nothing. The redraw passes the message's
     * "state" value to setOrderButtonState.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // 添加预约请求
                case 100:
                    // Runs even when the bean is null; ReservationBean.addOneCount receives
                    // whatever the model holds.
                    if (mModel != null)
                        ReservationBean.addOneCount(mModel.getReservationBean());
                    if (msg.getData() != null) {
                        setOrderButtonState(msg.getData().getBoolean("state"));
                    }
                    break;
                // 添加预约请求失败
                case 101:
                    break;
                //取消预约
                case 102:
                    if (mModel != null)
                        ReservationBean.reduceOneCount(mModel.getReservationBean());
                    // A message without a data bundle changes the count but leaves the button as
                    // drawn.
                    if (msg.getData() != null)
                        setOrderButtonState(msg.getData().getBoolean("state"));
                    break;
                //取消预约失败
                case 103:
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    }

}
