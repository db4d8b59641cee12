/*
 * Fills a hot-video card's info panel from a HotVideoShowBean and wires its buttons. bindData sets
 * the cover, titles and intro section. It then makes the main button either a reserve/unreserve
 * toggle that reports clicks and exposure, or a watch-full-episode button that runs the bean's
 * action and hides the multi-screen view. Tapping the info area or the intro text toggles the
 * intro panel and records the state in introExpanded and in the card's extra data through
 * widgetCallback. Player data for the reports comes from the MultiScreenExpDataManager singleton.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.youku.config.core.storage.PreferenceStore;
import com.youku.android.oneimmrflow.CardData;
import app.layer.data.card.CardExtra;
import app.player.util.PlayerHelper;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.multiscreen.hotvideo.HotVideoInfoListener;
import app.youku.player.util.MultiScreenReporter;
import app.core.service.lookup.TLogReporter;

import com.hihonor.youku.video.R;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoShowBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.VerticalEdgeFadingFragment;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.YKButton;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

/**
 * 热播视频信息控件：封面、标题、预约与简介
 */
public class HotVideoInfoWidget extends ConstraintLayout {

    public YKImageView coverImage;

    public TextView titleText;

    public TextView subTitleText;

    public YKButton positiveButton;

    public PlayerIconTextView expandIconText;

    public View infoLayout;

    public ScrollView introLayout;

    public TextView introSubtitleText;

    public TextView introActorText;
    public TextView introActorExtraText;
    public TextView introContentText;

    /**
     * Whether the intro panel is open; it is flipped only by the infoLayout click and copied into
     * the card's extra.expanded.
     */
    public boolean introExpanded;

    public HotVideoInfoWidget(Context context) {
        this(context, null);
    }

    public HotVideoInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_widget_hot_video_info, this);
    }

    @Override
    public void onFinishInflate() {
        // Binds the child views; bindData checks coverImage to tell whether this has run.
        super.onFinishInflate();
        this.coverImage = (YKImageView) findViewById(R.id.img_hot_video_cover);
        this.titleText = (TextView) findViewById(R.id.text_hot_video_title);
        this.subTitleText = (TextView) findViewById(R.id.text_hot_video_sub_title);
        this.positiveButton = (YKButton) findViewById(R.id.btn_hot_video_positive);
        this.infoLayout = findViewById(R.id.hot_video_info_ly);
        this.introLayout = (ScrollView) findViewById(R.id.hot_video_intro_ly);
        this.introSubtitleText = (TextView) findViewById(R.id.hot_video_intro_subtitle);
        this.introActorText = (TextView) findViewById(R.id.hot_video_intro_actor);
        this.introActorExtraText = (TextView) findViewById(R.id.hot_video_intro_actor_extra);
        this.introContentText = (TextView) findViewById(R.id.hot_video_intro_content);
        this.expandIconText = (PlayerIconTextView) findViewById(R.id.text_hot_video_expand_icon);
        this.contentContainer = (VerticalEdgeFadingFragment) findViewById(R.id.v_content_container);
        this.expandLayout = findViewById(R.id.expand_ly);
    }

    public VerticalEdgeFadingFragment contentContainer;

    public View expandLayout;

    public interface WidgetCallback {
    }

    /**
     * bindData casts this to HotVideoInfoListener to reach its card.
     */
    public WidgetCallback widgetCallback;

    public void setWidgetCallback(WidgetCallback callback) {
        widgetCallback = callback;
    }

    public void bindData(final HotVideoShowBean bean, final View.OnClickListener listener) {
        // Returns before the views are bound, leaving every listener unset.
        if (coverImage == null) {
            return;
        }
        coverImage.setImageUrl(bean.imageUrl);
        titleText.setText(bean.title);
        subTitleText.setText(bean.subtitle);
        /**
         * 预约状态
         */
        final HotVideoShowBean.ReservationBean reservation = bean.reservationBean;
        if (null != reservation) {
            // The description is replaced at once by the reserved or unreserved label that
            // updateReservationState sets.
            positiveButton.setText(reservation.getReservationDesc());
            updateReservationState(reservation.isReserve());
            // Computed once at bind time from the action bean's report, or null if either is
            // missing, and reused by the click and exposure reports.
            final String trackInfo = null == (bean.actionBean) || null == (bean.actionBean.getReport()) ? null : bean.actionBean.getReport().getTrackInfoStr();
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 预约
                    reportReservationClick(reservation.isReserve(), trackInfo);
                    // When reservation is disabled in preferences, the click opens the show
                    // through a JUMP_TO_SHOW action and switches the player to screen mode 0,
                    // without changing the reservation state.
                    if (!PreferenceStore.isReserveEnabled()) {
                        ActionBean actionBean = new ActionBean();
                        actionBean.setType("JUMP_TO_SHOW");
                        actionBean.setValue(reservation.getReservationId());
                        TLogReporter.getActionService((Activity) v.getContext()).doAction(actionBean);
                        PlayerContext playerContext = MultiScreenExpDataManager.getInstance().playerContext;
                        if (null != playerContext) {
                            ModeManager.changeScreenMode(playerContext, 0);
                        }
                        return;
                    }
                    if (!(v.getContext() instanceof Activity)) {
                        return;
                    }
                    Activity context = (Activity) v.getContext();
                    // The default SPM value depends on the current state; the action bean's report
                    // SPMABCD replaces it when present.
                    String spmab = reservation.isReserve() ? "a2h08.8165823.fullplayer.tongping_order" : "a2h08.8165823.fullplayer.tongping_unorder";
                    if (null != bean.actionBean && null != bean.actionBean.getReport()) {
                        spmab = bean.actionBean.getReport().getSPMABCD();
                    }
                    // Adds or cancels through the reservation service, then flips the bean's flag
                    // at once without waiting for a result and redraws the button.
                    if (reservation.isReserve()) {
                        TLogReporter.getReservationService(context).reservationCancel(context, "SHOW", reservation.getReservationId(), spmab, null);
                        reservation.setReserve(false);
                    } else {
                        TLogReporter.getReservationService(context).reservationAdd(context, "SHOW", reservation.getReservationId(), null, spmab, null);
                        reservation.setReserve(true);
                    }
                    updateReservationState(reservation.isReserve());
                }
            });

            // 预约按钮曝光
            boolean reserve = reservation.isReserve();
            // vid and showid fall back to empty strings when there is no video info, and scm is
            // the fixed prefix plus showId. Without a player, only track_info and businessType are
            // sent.
            HashMap<String, String> params = new HashMap<>();
            PlayerContext playerContext = MultiScreenExpDataManager.getInstance().playerContext;
            if (null != playerContext && null != playerContext.getPlayer()) {
                String showId = "";
                params.put("vid", null == playerContext.getPlayer().getVideoInfo() ? "" : playerContext.getPlayer().getVideoInfo().getVid());
                if (null != playerContext.getPlayer().getVideoInfo()) {
                    showId = playerContext.getPlayer().getVideoInfo().getShowId();
                }
                params.put("showid", showId);
                params.put("scm", "20140719.rcmd.feed.show_" + showId);
            }
            params.put("track_info", trackInfo);
            params.put("businessType", MultiScreenExpDataManager.getInstance().businessType);
            // Exposure uses the order name for a reserved show and the unorder name otherwise.
            MultiScreenReporter.reportExposure(reserve ? "fullplayer.tongping_order" : "fullplayer.tongping_unorder",
                    MultiScreenExpDataManager.getInstance().businessType, params);
        } else {
            positiveButton.setText("看正片");
            PlayerHelper.reportActionWithoutExtras(bean.actionBean);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionBean action = bean.actionBean;
                    // Does nothing unless the bean has an action and the view sits in an Activity.
                    // Then the caller's listener runs first, followed by the action, its report
                    // and the multi-screen hide.
                    if (null != action && v.getContext() instanceof Activity) {
                        listener.onClick(v);
                        TLogReporter.getActionService((Activity) v.getContext()).doAction(action);
                        PlayerHelper.reportAction(bean.actionBean);
                        // 关闭多屏
                        TLogReporter.getMultiScreenService((Activity) v.getContext()).hideMultiScreenDirect(MultiScreenExpDataManager.getInstance().playerContext);
                    }
                }
            });
        }

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility and label are chosen from introExpanded before it is flipped, so
                // a closed panel becomes visible and the label switches to the close-intro string.
                introLayout.setVisibility(introExpanded ? View.GONE : View.VISIBLE);
                final String string = introExpanded ? getContext().getString(R.string.multiscreen_open_intro) : getContext().getString(R.string.multiscreen_close_intro);
                expandIconText.setText(string);
                introExpanded = !introExpanded;
                // Copies the new state onto the card's extra when the card data and extra exist.
                if (null != widgetCallback) {
                    ItemCard itemCard = ((HotVideoInfoListener) widgetCallback).card;
                    CardData cardData = itemCard.data;
                    if (null != cardData) {
                        CardExtra extra = cardData.extra;
                        if (null != extra) {
                            extra.expanded = introExpanded;
                        }
                    }
                }
                // One-shot listener that removes itself after the first layout. If the intro's
                // height is below expandLayout's measured height, the container gets draw size 60;
                // otherwise it gets 0. A fresh listener is added on each toggle.
                introLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if ((bottom - top) < expandLayout.getMeasuredHeight()) {
                            contentContainer.setDrawSize(60);
                        } else {
                            contentContainer.setDrawSize(0);
                        }
                        introLayout.removeOnLayoutChangeListener(this);
                    }
                });
            }
        });

        /**
         * 副标题介绍
         */
        final HotVideoShowBean.ExpandBean expand = bean.expandBean;
        if (null != expand) {
            // The title and second-line title are joined with a space and shown on one line first.
            final String fullTitle = expand.getTitle() + " " + expand.getSecondLineTitle();
            introSubtitleText.setText(fullTitle);
            introActorText.setText(expand.getSubtitle());
            introContentText.setText(expand.getIntro());
            introContentText.setVisibility(View.VISIBLE);
            // Only reservation cards check for overflow; other cards always hide the extra line.
            if (null != reservation) {
                // 异步检测二级标题是否溢出
                introActorText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // 可用展示：整体宽度
                        int flag = right - left;
                        // 实际最大展示：标题
                        float max = introSubtitleText.getPaint().measureText(fullTitle);
                        if (max > flag) {
                            introSubtitleText.setText(expand.getTitle());
                            introActorExtraText.setText(expand.getSecondLineTitle());
                            introActorExtraText.setVisibility(View.VISIBLE);
                        } else {
                            introActorExtraText.setVisibility(View.GONE);
                        }
                        introActorText.removeOnLayoutChangeListener(this);
                    }
                });
            } else {
                introActorExtraText.setVisibility(View.GONE);
            }
        } else {
            introContentText.setVisibility(View.GONE);
        }
        // Tapping the intro text toggles the panel exactly as tapping infoLayout does.
        introContentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.performClick();
            }
        });
    }

    /**
     * Builds the same params as the exposure report. The event name is the unorder one when the
     * show was reserved at click time, since that click cancels the reservation.
     */
    private void reportReservationClick(boolean isReserve, String track_info) {
        HashMap<String, String> params = new HashMap<>();
        PlayerContext playerContext = MultiScreenExpDataManager.getInstance().playerContext;
        if (null != playerContext && null != playerContext.getPlayer()) {
            String showId = "";
            params.put("vid", null == playerContext.getPlayer().getVideoInfo() ? "" : playerContext.getPlayer().getVideoInfo().getVid());
            if (null != playerContext.getPlayer().getVideoInfo()) {
                showId = playerContext.getPlayer().getVideoInfo().getShowId();
            }
            params.put("showid", showId);
            params.put("scm", "20140719.rcmd.feed.show_" + showId);
        }
        params.put("businessType", MultiScreenExpDataManager.getInstance().businessType);
        params.put("track_info", track_info);
        MultiScreenReporter.reportClick(MultiScreenExpDataManager.getInstance().businessType, params
                , isReserve ? "fullplayer.tongping_unorder" : "fullplayer.tongping_order");
    }


    /**
     * A reserved show gets a white label on the reserved background; an unreserved one gets a dark
     * label on the other background. Either way, any earlier button text is overwritten.
     */
    public final void updateReservationState(boolean isReserve) {
        if (isReserve) {
            positiveButton.setText("已预约");
            positiveButton.setTextColor(Color.parseColor("#ffffff"));
            positiveButton.setBackground(positiveButton.getResources().getDrawable(R.drawable.bg_hot_video_reservation));
        } else {
            positiveButton.setText("预约");
            positiveButton.setTextColor(Color.parseColor("#222222"));
            positiveButton.setBackground(positiveButton.getResources().getDrawable(R.drawable.bg_hot_video_no_reservation));
        }
    }

}
