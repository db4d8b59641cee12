/*
 * Builds and drives the full-screen player's top control bar: back button, title, battery and
 * time, and a right-hand row of function buttons (VR, more, cast, Dolby, HDR, HBR, favorite,
 * watch-together, jewel box, live/growth icon) plus a VIP bubble and a free-flow panel. The view
 * is lazy: onInflate binds every widget and routes all their clicks to onClick, which mostly posts
 * kubus events on the player's event bus or opens pages through the presenter. setPresenter must
 * run before inflation and showing, because most methods use the presenter without a null check.
 * show() goes through onShowInternal, which fixes margins, replays pending state and, only on a
 * hidden-to-shown change, reports exposures. Guide tips are queued on a main-thread handler, gated
 * by NewFunctionTipsManager and cleared by hide/hideInternal through releaseResources.
 */
package app.player.overlay2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.modules.common.json.JsonUtils;
import app.core.service.lookup.TLogReporter;
import app.core.config.AppConfig;
import app.evnelor.util.GpuSupport;
import com.youku.oneplayer.layer.LayerManager;
import app.layer.ViewProvider;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.monitor.PayMonitor;
import app.pay.alarm.AlarmReporter;
import app.util.AccessibilityUtils;
import app.player.guidepopup.GuideTipsPopup;
import app.player.helpers.ControlShowStatus;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import player.tips.manager.NewFunctionTipsManager;
import app.player.util3.PlayerUtils;
import app.plugin3.BaseLazyView;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.middleware.api.config.RemoteConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.util3.PlayerPreferences;
import app.vip.VipEntryConfig;
import app.guide.tips.FollowGuideTexts;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.player2.plugin.fullscreentop.FullScreenPlayerTopContainer;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.player2.widget.ShortVideoLikeView;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKImageView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Objects;

public class FullScreenPlayerTopView extends BaseLazyView implements BaseView<BasePresenter>, View.OnClickListener {

	/**
	 * Set only by setPresenter, which casts to FullScreenTopPresenter; inflation, showing and
	 * clicks read it, and many of those paths dereference it directly.
	 */
	public FullScreenTopPresenter presenter;  // mvp模式的持有者
	public BackView backView; //  返回
	public TextView titleView;

	public View vrButton = null;   // vr
	public PlayerIconTextView moreButton;  // 更多
	public PlayerIconTextView dlnaButton;  // 投影按钮
	public PlayerIconTextView hdrButton;  // hdr按钮

	public ImageView dolbyButton;
	public ImageView hbrView;
	public ShortVideoLikeView shortVideoLikeView;
	public View topLayout;

	public GuideTipsPopup controlHelper;

	public TUrlImageView jewelBoxView;
	public TextView timeView;

	/**
	 * 右上部按钮的父布局
	 */
	public View functionGroup;

	/**
	 * 免流面板
	 */
	public View freeFlowPanel;
	public ImageView freeFlowIcon;
	public TextView freeFlowText;

	/**
	 * vip导流
	 */
	public TextView zalvaVoText;
	public ViewStub zalvaVoStub;

	public String freeFlowMessage;
	// 剩余电量

	public ImageView batteryImg;

    public ViewStub shortVideoStub; // 短视频

    public TUrlImageView selteNexView;

	public FrameLayout liveIconLayout;
	public YKImageView liveIcon;
	public LottieAnimationView livingAnimView;
	public ControlShowStatus loadingHelper;

	public PopupWindow guidePopup;
	public TextView guideText;

	/**
	 * Milliseconds a guide tip from showGuidePop stays up before its DelayedHideRunnable is run.
	 */
	private static final int DURATION_TIPS = 5000;
	/**
	 * Main-looper handler for every delayed step here: tip display, tip auto-hide, popup dismiss
	 * and the gesture tip. releaseResources empties its queue with
	 * removeCallbacksAndMessages(null), so hiding the bar drops any tip still waiting to appear or
	 * to hide.
	 */
	public Handler uiHandler;
	/**
	 * Last text passed to setZalvaVoText, kept even when the bubble could not be shown, so
	 * onShowInternal can replay it on the next show.
	 */
	public String pendingTitle;
	/**
	 * Tip type of the latest showGuidePop request; -1 means none. releaseResources asks
	 * NewFunctionTipsManager to hide this type only when it is not -1, and it is never reset back
	 * to -1 here.
	 */
	public int pendingTipType = -1;

	/**
	 * Chooses the live icon's role: when true the icon opens a multi-screen panel from its JSON
	 * tag and its visibility is managed in onShowInternal; when false a click jumps by
	 * presenter.liveType.
	 */
	public boolean multiScreenEnabled = false;
	public ViewGroup topRightZone;

	public TUrlImageView favoriteView;
	/**
	 * Local favorite state; onClick flips it from the favorite view's tag before calling the
	 * service, and favoriteCallback uses it to draw the icon after an add/cancel result.
	 */
	public boolean isFavorite = false;

	/**
	 * Last value passed to updateHbrButton, stored even when the button is hidden; 1, 2 and 3 each
	 * pick a background, and onClick acts only when it is 0 or more.
	 */
	public int hbrMode;
	public View batteryHolder;
	public View foldTopMargin;

	public FullScreenPlayerTopView(
			final Context context,
			final ViewProvider layer,
			final String layerName,
			final int layerIndex,
			final ViewPlaceholder placeholder) {
		super(context, layer, layerName, layerIndex, placeholder);
		// Created in the constructor, before inflation, so showGuidePop and releaseResources can
		// use it at any time.
		uiHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Shows a guide tip anchored to a view after 200 ms. The delay lets the anchor settle, and the
	 * gate is checked inside the runnable because tip state may have changed meanwhile. When a
	 * player context exists and canShow(tipType) is false the tip is skipped and listener.onShow
	 * is not called; with no presenter the tip shows ungated. On success it records the tip as
	 * shown and schedules its hide after DURATION_TIPS. Any exception is printed and dropped.
	 * listener must not be null.
	 */
	public final void showGuidePop(final CharSequence content, final View anchorView, final int tipType, final PopShowListener listener) {
		if (DebugConfig.isDebug()) {
            Log.getStackTraceString(new RuntimeException());
		}
		// Recorded before posting, so a hide during the 200 ms wait still lets releaseResources
		// tell the manager to hide this tip type.
		pendingTipType = tipType;
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					PlayerContext playerContext = null;
					if (presenter != null)
						playerContext = presenter.getPlayerContext();
					if (playerContext != null) {
						if (!NewFunctionTipsManager.getInstance(playerContext).canShow(tipType))
							return;
					}
					// Runs before the tip is drawn; the listeners here use it to write the
					// preference that stops the same tip from being offered again.
					listener.onShow();
					loadingHelper.showTips(anchorView, 2,
							content, Color.parseColor("#ffffff"), 0.5f, 0, 0, 0, 0);
					if (playerContext != null)
						NewFunctionTipsManager.getInstance(playerContext).showTips(tipType);
					// The hide runnable carries the context and type so it can close exactly this
					// tip 5000 ms later, unless releaseResources clears the queue first.
					DelayedHideRunnable hideRunnable = new DelayedHideRunnable(FullScreenPlayerTopView.this, playerContext, tipType);
					uiHandler.postDelayed(hideRunnable, DURATION_TIPS);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 200);
	}

	/** Whether the live icon slot shows the alvenia (space-time) entrance rather than a live room. */
	public boolean isAlveniaIcon;
	/** The task of the watch-together entry, kept for its click. */
	public String taskId;

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/** Brings the cast, favorite and watch-together buttons up to date. */
	public void refreshTopButtons() {
		updateDlnaButton();
		updateFavoriteButton();
		updateSelteNexEntry();
	}

	/** The screen mode changed: the fold-screen layout follows it. */
	public void onScreenModeChanged() {
		updateFoldScreenMode();
	}

	/**
	 * Swaps layouts for a fold screen in hovered mode: the top-right zone goes and the spacer view
	 * appears; otherwise the reverse. No-op without a presenter.
	 */
	public void updateFoldScreenMode() {
		if (presenter == null) {
			return;
		}
		boolean isFoldScreen = ModeManager.isFoldScreenOnHoveredMode(presenter.getPlayerContext());
		if (topRightZone != null) {
			topRightZone.setVisibility(isFoldScreen ? View.GONE : View.VISIBLE);
		}
		if (foldTopMargin != null) {
			foldTopMargin.setVisibility(isFoldScreen ? View.VISIBLE : View.GONE);
		}
	}

	public void setBatteryAndTimeVisible(boolean isVisible) {
		setVisibility(batteryImg, isVisible ? View.VISIBLE : View.GONE);
		setVisibility(timeView, isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * result selects the Dolby button state: above 0 shows it (unless vertical full screen) and 2
	 * marks it selected. For example, 2 in landscape gives visible and selected, 1 gives visible
	 * and unselected, and 0 gives gone with the selected flag left as it was. It is hidden when
	 * function "11" is off, in simple full screen or in limited login mode.
	 */
	public void updateDolbyButton(int result) {
		boolean isVertical = presenter != null && ModeManager.isVerticalFullScreen(presenter.getPlayerContext());
		if (presenter != null && presenter.isFuncEnable("11")
				&& !PlayerUtils.isSimpleFullScreen(presenter.getActivity()) && !LoginHelper.isLimitedMode()) {
			setVisibility(dolbyButton, result > 0 && !isVertical ? View.VISIBLE : View.GONE);
			if (result > 0) {
				setSelected(dolbyButton, result == 2);
			}
		} else {
			setVisibility(dolbyButton, View.GONE);
		}
	}


	/**
	 *
	 * @param isVisibilty  显示/隐藏运营商面板
	 * @param message   运营商文案，面板新显示时上报曝光
	 */
	public void setFreeFlowPanel(boolean isVisibilty, String message) {
		// Stored even without a panel, so onShowInternal can report the exposure on a later show.
		freeFlowMessage = message;
		if (freeFlowPanel != null) {
			// Visibility is read before it changes, so the exposure is sent only when the panel
			// goes from hidden to shown with a non-null message, not on repeated calls while it is
			// already visible.
			boolean isVisible = freeFlowPanel.getVisibility() == View.VISIBLE;
			freeFlowPanel.setVisibility(isVisibilty ? View.VISIBLE : View.GONE);
			if (isVisibilty && !isVisible && message != null) {
				presenter.trackScmExposureOnce(message, presenter.displayAdjuster == null ? null : presenter.displayAdjuster.getFreeFlowKey());
			}
		}
	}

	/**
	 * 	 设置免流文本显示
	 *
	 * @param isShow
	 */
	public void setFreeFlowTextVisible(boolean isShow) {
		if (freeFlowText != null) {
			freeFlowText.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}


	/**
	 * Same gate pattern as the Dolby button but on function "41". The background is changed only
	 * after inflation: mode 2 and 3 use the two selected drawables, 1 the normal one, and any
	 * other value keeps the last one. Visibility then follows result > 0 in landscape.
	 */
	public void updateHbrButton(int result) {
		this.hbrMode = result;
		if (presenter != null && presenter.isFuncEnable("41")
				&& !PlayerUtils.isSimpleFullScreen(presenter.getActivity()) && !LoginHelper.isLimitedMode()) {
			boolean isVertical = presenter != null && ModeManager.isVerticalFullScreen(presenter.getPlayerContext());
			if (isInflated) {
				if (hbrMode == 2) {
					hbrView.setBackgroundResource(R.drawable.hbr_selected_60);
				} else if (hbrMode == 3) {
					hbrView.setBackgroundResource(R.drawable.hbr_selected_120);
				} else if (hbrMode == 1) {
					hbrView.setBackgroundResource(R.drawable.hbr_normal);
				}
			}
			setVisibility(hbrView, result > 0 && !isVertical ? View.VISIBLE : View.GONE);
		} else {
			setVisibility(hbrView, View.GONE);
		}
	}

	public void hideHdrButton() {
		setVisibility(hdrButton, View.GONE);
	}


	/**
	 * @param show  更多是否显示
	 */
	public void updateMoreButton(boolean show) {
		// Refreshed first so the label follows color-weak mode even when the button ends up
		// hidden.
		updateMoreText();
		if (presenter != null && presenter.isFuncEnable("24")
				&& !PlayerUtils.isSimpleFullScreen(presenter.getActivity())) {
            setVisibility(moreButton, show ? View.VISIBLE : View.GONE);

			// A guide tip is offered only when the gesture guide preference exists, the view is
			// inflated with its tip helper, tips are not blocked, the button is on screen, tip 302
			// may show, and tip 300 may show too when a player context exists.
			if (show && app.player.util.PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show") != null
					&& isInflated() && loadingHelper != null
					&& !PlayerUtils3.isTipsBlocked() && moreButton.isShown()
					&& NewFunctionTipsManager.getInstance(presenter.getPlayerContext()).canShow(302)
					&& moreButton.isShown() && (presenter.getPlayerContext() == null
					|| NewFunctionTipsManager.getInstance(presenter.getPlayerContext()).canShow(300))) {
				// The first tip is offered until more_pop_key is true; after that the second tip
				// in the else branch becomes the candidate.
				if (!PlayerPreferences.getBoolean("more_pop_key")) { // more气泡显示标识
					SpannableString span = new SpannableString("辅助功能升级为\"智能观影\"啦");
					span.setSpan(new ForegroundColorSpan(Color.parseColor("#F84637")), 8, 12, 0);
					showGuidePop(span, moreButton, 302, new MorePopListener(this));
				} else {
					if (presenter != null) {
						// A synchronous bus request. Only a 200 response with a Boolean body can
						// allow the tip; any other code or any exception counts as false.
						Event event = new Event("kubus://player/request/ai_speed_can_show_switch");
						event.data = Boolean.TRUE;
						boolean canShowAiLabNewFunction;
						try {
							Response response = presenter.mPlayerContext.getEventBus().request(event);
							if (response.code == 200) {
								if (Logger2.debugEnabled) {
									Logger2.logVerbose("PlayerTop", "AiLab:" + (Boolean) response.body);
								}
								canShowAiLabNewFunction = (Boolean) response.body;
							} else {
								canShowAiLabNewFunction = false;
							}
						} catch (Exception e) {
							Log.e("PlayerTop", "exception message : ", e);
							canShowAiLabNewFunction = false;
						}
						// This tip shows at most once per app version and never after
						// more_pop_torsarel_key is set.
						if (canShowAiLabNewFunction
								&& !AppConfig.VERSION_NAME.equals(PlayerPreferences.getString("more_ver_pop_key"))
								&& !PlayerPreferences.getBoolean("more_pop_torsarel_key")) {
							SpannableString span = new SpannableString("智能观影实验室上新了\"智能倍速\"能力啦");
							span.setSpan(new ForegroundColorSpan(Color.parseColor("#F84637")), 11, 15, 0);
							showGuidePop(span, moreButton, 302, new TorsaRelPopListener(this));
						}
					}
				}
			}
		} else {
			setVisibility(moreButton, View.GONE);
		}
	}

	/**
	 * The back button stays hidden in multi-screen mode whatever visibility is asked for; the
	 * title always follows the argument. presenter is read without a null check when backView
	 * exists.
	 */
	public void setTopBarVisibility(int visibility) {
		if (backView != null) {
			if (ModeManager.isInMultiScreenMode(presenter.getPlayerContext())) {
				backView.setVisibility(View.GONE);
			} else {
				backView.setVisibility(visibility);
			}
		}
		if (titleView != null) {
			titleView.setVisibility(visibility);
		}
	}

	public void setTitle(final String title) {
		if (Logger2.debugEnabled) {
			Logger2.logVerbose("FullScreenPlayerTopView", "setTitle=" + title + ",trace=" + Log.getStackTraceString(new Throwable()));
		}
		// Null or empty titles become "", so the title view is cleared rather than left with old
		// text.
		setText(titleView, TextUtils.isEmpty(title) ? "" : title);
	}

	/**
	 * Shows or hides the VIP guide bubble. Text is kept in pendingTitle first, so a call made
	 * while hidden is replayed by onShowInternal. Empty text or picture-in-picture hides the
	 * bubble; the stub is inflated only on the first non-empty call.
	 */
	public void setZalvaVoText(String bubble) {
	    pendingTitle = bubble;
		if (!TextUtils.isEmpty(bubble)
				&& (presenter == null || !ModeManager.isPictureInPicture(presenter.getPlayerContext()))) {
			if (zalvaVoText == null && zalvaVoStub != null) {
				TextView v = (TextView) zalvaVoStub.inflate();
				zalvaVoText = v;
				ViewUtils.adaptViews(v);
				ViewUtils.adaptTextViews(v);
				zalvaVoText.setOnClickListener(this);
				// A ViewStub can inflate only once. Clearing it routes later calls to zalvaVoText
				// alone.
				zalvaVoStub = null;
			}
			if (zalvaVoText != null) {
				zalvaVoText.setText(bubble);
				setVisibility(zalvaVoText, View.VISIBLE);
			}
		} else {
			if (zalvaVoText != null) {
				setVisibility(zalvaVoText, View.GONE);
			}
		}
	}


	/**
	 * isShowing is read before super.show so that the slide-in animation and the exposure reports
	 * below run only when the bar changes from hidden to shown, not on every refresh. The battery
	 * holder's left margin is 0 in full screen and -12 dp otherwise.
	 */
	public void onShowInternal(boolean animation) {
		boolean isShowing = isShow();
		super.show();
		if (null != mContext && null != this.batteryHolder
				&& this.presenter != null && this.presenter.getPlayerContext() != null) {
			int marginLeft = ModeManager.isFullScreen(presenter.getPlayerContext()) ? 0 : (int) DeviceUtils.dpToPx(mContext, -12);
			ViewGroup.LayoutParams params = this.batteryHolder.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
				margin.leftMargin = marginLeft;
			}
		}

		// The second slot is null; v == null gives null params, which fail the instanceof test and
		// are skipped. The rest get equal left and right margins of dim_4 in full screen or dim_1
		// otherwise.
		View[] views = new View[]{vrButton, null, dlnaButton, moreButton};
		if (presenter != null && presenter.getPlayerContext() != null && null != mContext) {
			int px = mContext.getResources().getDimensionPixelSize(ModeManager.isFullScreen(presenter.getPlayerContext()) ? R.dimen.dim_4 : R.dimen.dim_1);
			for (View v : views) {
				ViewGroup.LayoutParams params = v == null ? null : v.getLayoutParams();
				if (params instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
					margin.leftMargin = px;
					margin.rightMargin = px;
				}
			}
		}

		// The service facade is initialized once, on the first show in a horizontal,
		// non-picture-in-picture mode; isInitialized keeps later shows from repeating it.
		if (!ModeManager.isVerticalFullScreen(presenter.getPlayerContext()) && !ModeManager.isPictureInPicture(presenter.getPlayerContext()) && !ServiceFacade.isInitialized()) {
			ServiceFacade.initialize(presenter.getPlayerContext().getContext());
		}

		// Replays the bubble text so a value set while the bar was hidden appears now.
		setZalvaVoText(pendingTitle);

		presenter.onTopViewShown();

		// The gesture-recognition tip is scheduled 600 ms later only while the activity is alive,
		// the gesture guide preference exists, gesture_recognise_preference_key is still false,
		// the more button is visible and the remote switch is on.
		if (presenter != null && !PlayerUtils.isInvalid(presenter.controlConfig)) {
			PlayerContext playerContext = presenter.mPlayerContext;
			if (playerContext != null && playerContext.getActivity() != null
					&& !presenter.mPlayerContext.getActivity().isFinishing() && isInflated()
					&& app.player.util.PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show") != null
					&& !PlayerPreferences.getBoolean("gesture_recognise_preference_key")) {
				if (moreButton != null
						&& moreButton.getVisibility() == View.VISIBLE && RemoteConfig.isGestureRecogniseEnabled(mContext)) {
					long duration = 600;
					uiHandler.postDelayed(new GestureTipRunnable(FullScreenPlayerTopView.this), duration);
				}
			}
		}
		updateSelteNexEntry();
		// Everything in this block fires once per hidden-to-shown change: the animation, then
		// exposure reports for each button that is currently visible, with open or close variants
		// chosen from each button's selected state.
		if (!isShowing) {
            if (animation) {
                try {
                    app.task.util.AppUtils2.slideInFromTop(mInflatedView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			if (this.freeFlowPanel != null && this.freeFlowMessage != null && this.freeFlowPanel.getVisibility() == View.VISIBLE) {
				this.presenter.trackScmExposureOnce(this.freeFlowMessage, presenter.displayAdjuster == null ? null : presenter.displayAdjuster.getFreeFlowKey());
			}
			if (this.moreButton != null && this.moreButton.getVisibility() == View.VISIBLE) {
				this.presenter.trackScmExposureOnce("fullplayer.newclickthree", null);
			}
			if (this.dolbyButton != null && this.dolbyButton.getVisibility() == View.VISIBLE) {
				this.presenter.trackExposureOnce("fullplayer.dobly_switch");
				if (this.dolbyButton.isSelected()) {
					this.presenter.trackExposureOnce("fullplayer.dobly_open");
				} else {
					this.presenter.trackExposureOnce("fullplayer.dobly_close");
				}
			}

			if (this.hdrButton != null && this.hdrButton.getVisibility() == View.VISIBLE) {
				if (this.hdrButton.isSelected()) {
					this.presenter.trackExposureOnce("fullplayer.hdr1080_open");
				} else {
					this.presenter.trackExposureOnce("fullplayer.hdr1080_close");
				}
			}
			if (this.hbrView != null && this.hbrView.getVisibility() == View.VISIBLE) {
				if (this.hbrView.isSelected()) {
					this.presenter.trackExposureOnce("fullplayer.zhenxiang_open");
				} else {
					this.presenter.trackExposureOnce("fullplayer.zhenxiang_close");
				}
			}

			if (this.presenter.payParam != null) {
				PlayerUtHelper.trackEvent(2201, "show_content_fullscreen_zalvavo", "", "", this.presenter.buildTrackParams());
			}
			// Reported on every such change, independent of button visibility.
			PayMonitor.getInstance().report("vip-pay-guide", "6003", "曝光监控");

			if (this.jewelBoxView != null && this.jewelBoxView.getVisibility() == View.VISIBLE) {
				this.presenter.trackScmExposureOnce("fullplayer.gdwf", null);
			}

			if (backView != null && backView.getVisibility() == View.VISIBLE) {
				Objects.requireNonNull(presenter);
			}

			if (shortVideoLikeView != null && shortVideoLikeView.getVisibility() == View.VISIBLE) {
				presenter.trackLikeExposure();
			}

			// 一起看
			if (this.selteNexView != null && this.selteNexView.getVisibility() == View.VISIBLE) {
				Objects.requireNonNull(presenter);
				HashMap<String, String> map = new HashMap<>();
				map.put("spm", presenter.getSpm("fullplayer.cyvano"));
				map.put("vid", presenter.player.getPlayVideoInfo().getVid());
				map.put("uid", LoginHelper.getUserId() != null ? LoginHelper.getUserId() : "");
				map.put("showid", presenter.player.getPlayVideoInfo().getShowId());
				presenter.trackExposure(map);
			}
		}

		// With multi-screen enabled, guests never see the live icon; others see it except in
		// vertical full screen or restricted mode.
		if (multiScreenEnabled) {
			// 游客不显示growth_icon
			if (LoginHelper.isGuestMode()) {
				liveIconLayout.setVisibility(View.GONE);
			} else {
				liveIconLayout.setVisibility((ModeManager.isVerticalFullScreen(presenter.getPlayerContext()) || app.core.service.api.config.DebugConfig.isRestrictedMode())
						? View.GONE : View.VISIBLE);
			}
		}
		// Top padding is reapplied on each show, so padding changes made while hidden take effect
		// here.
		if (mInflatedView instanceof FullScreenPlayerTopContainer) {
			((FullScreenPlayerTopContainer) mInflatedView).applyTopPadding();
		}
        if (DeviceUtils.isFoldScreen()) {
			updateFoldScreenMode();
		}
	}

	/**
	 * Static helper that points the favorite icon at one of two remote images and stores the state
	 * as a Boolean tag; onClick reads that tag to decide whether the next tap adds or cancels.
	 * No-op when the view is not bound.
	 */
	public static void setFavoriteIcon(FullScreenPlayerTopView view, boolean isFavorite) {
		TUrlImageView favoriteView = view.favoriteView;
		if (favoriteView != null) {
			if (isFavorite) {
				favoriteView.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN015nRiZY1KBIJ8XcayM_!!6000000001125-2-tps-48-48.png");
			} else {
				favoriteView.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01B7OCbv1iQuacK3ozP_!!6000000004408-2-tps-48-48.png");
			}
			view.favoriteView.setTag(Boolean.valueOf(isFavorite));
		}
	}

	public void resetLiveIcon() {
		if (livingAnimView != null)
			livingAnimView.cancelAnimation();
		// The animation stops at once, but hiding the layout is posted to the view's own queue, so
		// it runs after the current work on the main thread.
		if (liveIconLayout != null)
			liveIconLayout.post(new Runnable() {
				@Override
				public void run() {
					liveIconLayout.setVisibility(View.GONE);
				}
			});
		if (loadingHelper != null)
			loadingHelper.reset();
	}

	/**
	 * Offers tip 303 on the live icon only after the first more-button tip has set more_pop_key,
	 * and never in limited login mode; once shown it sets alvenia_pop_key. The isInflated check
	 * comes before liveIconLayout is dereferenced.
	 */
	public void setPlayerTipsSubtitle(final String text) {
		Object object = app.player.util.PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show");
		if (object != null && isInflated() && loadingHelper != null && liveIconLayout.isShown()
				&& NewFunctionTipsManager.getInstance(presenter.getPlayerContext())
				.canShow(303) && PlayerPreferences.getBooleanWithDefault(
						"more_pop_key", false) && !LoginHelper.isLimitedMode()) {
			showGuidePop(text, liveIconLayout, 303,
					new PopShowListener() {
						@Override
						public void onShow() {
							PlayerPreferences.putBoolean("alvenia_pop_key", Boolean.TRUE);
						}
					});
		}
	}


	/**
	 * Uses the system display metrics rather than mContext's resources.
	 */
	public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Shows the drop-down popup below the anchor, shifted 150 dp left and 2 dp down, and dismisses
	 * it 3000 ms later through uiHandler. Nothing happens before inflation, since the popup is
	 * built in onInflate.
	 */
	public final void showPopupTip(View anchor, String text) {
		if (isInflated()) {
			guideText.setText(text);
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			int anchorX = location[0];
			guidePopup.showAsDropDown(anchor, (int) -dpToPx(150), (int) dpToPx(2));
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					guidePopup.dismiss();
				}
			}, 3000);
		}
	}


	/**
	 * Offers tip 301 on the watch-together entry until let_us_look_pop_key is set, which the
	 * listener does on show; empty text returns at once.
	 */
	public void showSelteNexTip(String text) {
		if (TextUtils.isEmpty(text))
			return;
		Object object = app.player.util.PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show");
		if (object != null && isInflated() && loadingHelper != null
				&& selteNexView.isShown()
				&& NewFunctionTipsManager.getInstance(presenter.getPlayerContext()).
				canShow(301)
				&& !PlayerPreferences.getBooleanWithDefault("let_us_look_pop_key", false)) {
			showGuidePop(text, selteNexView, 301, new PopShowListener() {
				@Override
				public void onShow() {
					PlayerPreferences.putBoolean("let_us_look_pop_key", Boolean.TRUE);
				}
			});
		}
	}

	/**
	 * The order of binding matters below: updateSelteNexEntry runs before the popup exists, while
	 * updateDlnaButton, the tip helper's init and updateFavoriteButton run only after their views
	 * are bound.
	 */
	@Override
	public void onInflate(View root) {
		// Created first because updateSelteNexEntry below can reach showSelteNexTip, which needs
		// loadingHelper. init() runs later, after the popup is set up.
		loadingHelper = new ControlShowStatus(mContext);
		topLayout = root.findViewById(R.id.full_top_ly);
		backView = root.findViewById(R.id.player_back);
		topRightZone = root.findViewById(R.id.ll_top_right_zone);
		backView.setup();
		backView.setOnBackClickListener(new BackView.OnBackClickListener() {
			@Override
			public void onClick() {
				// The custom back event is sent only when video info exists; the back click itself
				// is posted in every case.
				if (presenter.player.getVideoInfo() != null) {
					HashMap<String, String> map = new HashMap<>();
					map.put("vid", presenter.player.getVideoInfo() != null ? presenter.player.getVideoInfo().getVid() : "");
					map.put("sid", presenter.player.getVideoInfo() != null ? presenter.player.getVideoInfo().getShowId() : "");
					map.put("fh", "0");
					map.put("spm", presenter.getSpm("fullplayer.back"));
					ServiceFacade.sendCustomEvent(presenter.getPageName(), 19999, "back", "", "", map);
				}
				PlayerUtils3.postPlayerBackClick(presenter.getPlayerContext());
			}
		});
		app.analytics.spm.SpmBinder.bindSpm(backView, "fullplayer.back");
		if (DeviceUtils.isAccessibilityEnabled()) {
			backView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			backView.setContentDescription(mContext.getResources().getString(R.string.talkback_player_desc_back));
		}
		titleView = root.findViewById(R.id.plugin_fullscreen_top_view_title);
		batteryImg = root.findViewById(R.id.plugin_top_battery_img);
		timeView = root.findViewById(R.id.plugin_top_time_txt);
		vrButton = root.findViewById(R.id.plugin_fullscreen_top_btn_vr);
		moreButton = root.findViewById(R.id.plugin_fullscreen_top_btn_more);
		// Kept as a stub; setZalvaVoText inflates it on first use.
		zalvaVoStub = root.findViewById(R.id.vip_guide_btn_stub);
		dolbyButton = root.findViewById(R.id.plugin_full_top_dolby_btn);
		functionGroup = root.findViewById(R.id.plugin_fullscreen_function_group);
		hdrButton = root.findViewById(R.id.plugin_full_top_hdr_btn);
		hbrView = root.findViewById(R.id.plugin_full_top_hbr_view);
		selteNexView = root.findViewById(R.id.let_us_look_ly);
		app.analytics.spm.SpmBinder.bindSpm(selteNexView, "fullplayer.cyvano");
        jewelBoxView = root.findViewById(R.id.iv_jewel_box);
		favoriteView = root.findViewById(R.id.plugin_full_top_favorite_view);

		liveIconLayout = root.findViewById(R.id.live_icon_ly);
		livingAnimView = root.findViewById(R.id.living_animal_view);
		liveIcon = root.findViewById(R.id.live_icon);
		batteryHolder = root.findViewById(R.id.plugin_top_battery_holder);
		shortVideoStub = root.findViewById(R.id.viewstub_fullscreen_top_shortvideo_like);
		foldTopMargin = root.findViewById(R.id.view_fold_top_margin);
		// Every listener points at this view, and onClick tells the buttons apart by identity,
		// except VR, which is matched by id.
		vrButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		app.analytics.spm.SpmBinder.bindSpm(moreButton, "fullplayer.newclickthree");
		dlnaButton = root.findViewById(R.id.plugin_dlna_btn);
		dlnaButton.setOnClickListener(this);
		app.analytics.spm.SpmBinder.bindSpm(dlnaButton, "fullplayer.clickdlna");
		jewelBoxView.setOnClickListener(this);
		favoriteView.setOnClickListener(this);
		dolbyButton.setOnClickListener(this);
		hdrButton.setOnClickListener(this);
		hbrView.setOnClickListener(this);
		selteNexView.setOnClickListener(this);
		liveIconLayout.setOnClickListener(this);

		if (presenter.shouldShowTitle()) {
			isInflated();
		}
		updateSelteNexEntry();
        // Popup content is inflated without a parent, so it has no layout parent until shown; the
        // popup wraps its content and does not take focus.
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.player_top_guide_pop_down_view_layout, null);
		guideText = contentView.findViewById(R.id.pop_text);
		guidePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A transparent background together with setOutsideTouchable lets a tap outside close the
		// popup.
		final Drawable drawable2 = mContext.getResources().getDrawable(android.R.color.transparent);
		guidePopup.setBackgroundDrawable(drawable2);
		guidePopup.setOutsideTouchable(true);
		updateDlnaButton();
		loadingHelper.init();
		freeFlowPanel = root.findViewById(R.id.free_flow_panel_id);
		freeFlowIcon = root.findViewById(R.id.free_flow_icon_id);
		freeFlowText = root.findViewById(R.id.free_flow_text_id);

		// Starts the asynchronous favorite check; the icon is drawn later by favoriteCallback.
		updateFavoriteButton();

        if (mInflatedView instanceof FullScreenPlayerTopContainer && presenter != null
				&& presenter.getActivity() != null) {
            ((FullScreenPlayerTopContainer) mInflatedView).activity = presenter.getActivity();
		}
		ViewUtils.adaptViews(root.findViewById(R.id.ctrl_bar), batteryImg, vrButton, moreButton, dolbyButton, functionGroup, hdrButton, hbrView, null,
				dlnaButton, favoriteView, jewelBoxView, liveIconLayout, liveIcon,
				freeFlowIcon, selteNexView);
		ViewUtils.scaleTextViews(timeView, moreButton, hdrButton, null, dlnaButton, favoriteView, freeFlowText);
		if (DeviceUtils.isAccessibilityEnabled()) {
			AccessibilityUtils.setDescription(vrButton, "VR模式");
			AccessibilityUtils.setDescription(freeFlowPanel, "运营商");
			AccessibilityUtils.setDescription(dolbyButton, "杜比音效");
			AccessibilityUtils.setDescription(hdrButton, "HDR模式");
			AccessibilityUtils.setDescription(hbrView, "帧享模式");
			AccessibilityUtils.setDescription(null, "分享");
			AccessibilityUtils.setDescription(dlnaButton, "投屏");
			AccessibilityUtils.setDescription(moreButton, "更多");
			AccessibilityUtils.setDescription(favoriteView, "收藏");
			AccessibilityUtils.setDescription(hdrButton, "HDR模式");
		}
	}


	/**
	 * 更多按钮 文本显示
	 */
	public void updateMoreText() {
		// Shows the color-weak label when weakcolor_mode is non-zero, the feature is supported and
		// the player is not vertical full screen; otherwise the normal label. Does nothing before
		// inflation.
		if (isInflated()) {
	    	if (moreButton != null) {
				// 色弱模式
			    boolean isColorWeak = PlayerPreferences.getIntWithDefault("weakcolor_mode", 0) != 0
						&& FeatureSwitch.isColorWeakSupported();
				moreButton.setText(isColorWeak && !ModeManager.isVerticalFullScreen(presenter.getPlayerContext())
                                                ? R.string.player_fullscreen_more_colorweak
                                                : R.string.player_more_icon);
			}
		}
	}

	@Override
	public void setPresenter(BasePresenter presenter) {
		// Casting means a presenter of any other type throws ClassCastException here.
		this.presenter = (FullScreenTopPresenter) presenter;
	}

	@Override
	public Context getContext() {
		return mContext;
	}


	/* 设置dlna可见性 */
	public void updateDlnaButton() {
		if (dlnaButton == null) {
			return;
		}
		// The cast button shows only in horizontal mode with the player_dlna plugin enabled and
		// function "25" on; the exposure is requested on each update that leaves it visible.
		boolean visible = !ModeManager.isVerticalFullScreen(presenter.getPlayerContext())
				&& presenter.isPluginEnabled2("player_dlna");
		boolean visible2 = visible
				&& presenter.isFuncEnable("25");
		if (visible2) {
			dlnaButton.setVisibility(View.VISIBLE);
			presenter.trackScmExposureOnce("fullplayer.tv_out", null);
		} else {
			dlnaButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The favorite button exists only in ISV mode. The tag is seeded with the local state before
	 * the asynchronous check, so a tap made before the check returns still finds a Boolean to
	 * flip.
	 */
	public void updateFavoriteButton() {
		if (favoriteView == null) {
			return;
		}
		if (presenter != null && presenter.isISVMode()) {
			favoriteView.setVisibility(View.VISIBLE);
			favoriteView.setTag(Boolean.valueOf(isFavorite));
			FavoriteService.FavoriteCallback callback = favoriteCallback;
			Activity activity = presenter.getActivity();
			if (activity != null && !activity.isFinishing()) {
				FavoriteService service = TLogReporter.getFavoriteService(activity);
				if (service != null) {
					if (presenter.player != null && presenter.player.getPlayVideoInfo() != null) {
						// Inside this branch isISVMode() is true, so the ISV show and video ids
						// are the ones used.
						String sid = presenter.isISVMode() ? presenter.getIsvSid() : presenter.safeGetSid();
						String vid = presenter.isISVMode() ? presenter.getIsvVid() : presenter.safeGetVid();
						service.checkFavorite(presenter.getActivity(), sid, vid, null, "", callback);
					}
				}
			}
		} else {
			favoriteView.setVisibility(View.GONE);
		}
	}

	/**
	 * The entry is managed only when the feature switch is on and the SDK level is below the
	 * configured support level; otherwise the method returns and the view is left as it is. Guests
	 * always get it hidden.
	 */
	public final void updateSelteNexEntry() {
		if (!FeatureSwitch.isSelteNexEnabled() || Build.VERSION.SDK_INT >= PlayerFeatureFlags.getSelteNexSupportLevel()) {
			return;
		}
		if (selteNexView == null)
			return;

		if (LoginHelper.isGuestMode()) {
			selteNexView.setVisibility(View.GONE);
		} else {
			FollowGuideTexts selteNexData = presenter.selteNexData;
			// Logged on every call with the data and the presenter's decision, whether or not the
			// entry ends up visible.
			AdapterForTLog.loge("let_us_look_entry", "selteNexData【" + (selteNexData == null ? null : selteNexData.toString()) + "】" + "is Can show ? = " + presenter.canShowSelteNex());

			if (selteNexData != null && presenter.canShowSelteNex()) {
				selteNexView.setVisibility(View.VISIBLE);
				showSelteNexTip(selteNexData.tipText);
				String imgUrl = selteNexData.imageUrl;
				// 图片只设置一次
				if (TextUtils.isEmpty(selteNexView.getImageUrl())) {
					selteNexView.setImageUrl(imgUrl);
				}
			} else {
				selteNexView.setVisibility(View.GONE);
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Buttons are tested in order and the first match wins, so each click runs one branch.
		if (v.getId() == R.id.plugin_fullscreen_top_btn_vr) {
			//vr点击
			Objects.requireNonNull(presenter);
			presenter.getPlayerContext().getEventBus().post(new Event("kubus://vr/request/request_switch_vr_on"));
			presenter.getPlayerContext().getEventBus().post(new Event("kubus://player/request/hide_control"));
			presenter.hideControl();
		} else if (v == moreButton) {//更多
			presenter.showMorePanel("default");
			presenter.hideControl();
		} else if (v == dolbyButton) {//dobly
			// Marks that the change came from a user tap before any request is made.
			presenter.buttonClicked = true;
			Event canClickEvent = new Event("kubus://player/request/can_dolby_click");
			// 查询失败时默认可以点击
			boolean canClick = true;
			try {
				// The request is released in finally whether it succeeded, failed or threw; with
				// no 200 response the earlier default stays.
				Response response = presenter.mPlayerContext.getEventBus().request(canClickEvent);
				if (response.code == 200) {
					canClick = (Boolean) response.body;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				presenter.mPlayerContext.getEventBus().release(canClickEvent);
			}
			// The current selected state decides the action: selected posts close_dolby;
			// unselected posts open_dolby when the video has a Dolby stream type, otherwise it
			// posts show_dolby_info and returns.
			if (canClick) {
				ImageView dolby = presenter.topView.dolbyButton;
				if (dolby != null && dolby.isSelected()) {
					presenter.trackSwitchClick(presenter.getSpm("fullplayer.dobly_switch"), "dobly_switch", false, "");
					presenter.trackSwitchClick(presenter.getSpm("fullplayer.dobly_open"), "dobly_switch", false, "");
					presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/request/close_dolby"));
				} else {
					presenter.trackSwitchClick(presenter.getSpm("fullplayer.dobly_switch"), "dobly_switch", true, "");
					presenter.trackSwitchClick(presenter.getSpm("fullplayer.dobly_close"), "dobly_switch", true, "");
					if (presenter.mPlayerContext.getPlayer().getVideoInfo() != null
							&& !TextUtils.isEmpty(presenter.mPlayerContext.getPlayer().getVideoInfo().dolbyStreamType)) {
						presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/request/open_dolby"));
					} else {
						if (presenter.mPlayerContext != null) {
							HashMap<String, Object> map = new HashMap<>();
							map.put("source_from", "0");
							Event infoEvent = new Event("kubus://player/request/show_dolby_info");
							infoEvent.data = map;
							presenter.mPlayerContext.getEventBus().post(infoEvent);
							return;
						}
						VipEntryConfig.setFlag(false);
						VipEntryConfig.setType(99);
						PlayerUtils3.jumpToVipPay(presenter.mPlayerContext, "dolby", presenter.getSpm("fullplayer.dobly_switch"));
					}
				}
			}
			presenter.hideControl();
		} else if (v == zalvaVoText) {
			if (presenter.payAction != null && "true"
					.equals(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "ZalvaVoAlarmSwitch", "true"))) {
				AlarmReporter.report("6082",
						"推荐气泡点击开始 跳转bunbleAction=" + JSON.toJSONString(presenter.payAction));
			}
			if (presenter.payParam != null) {
				presenter.trackClick("show_content_fullscreen_zalvavo", presenter.buildTrackParams());
			}
			PlayerContext playerContext = presenter.mPlayerContext;
			if (playerContext != null && presenter.payParam != null) {
				String replaceUrl = presenter.payParam.replaceUrl;
				if (replaceUrl != null && !"".equals(replaceUrl)) {
					if (ModeManager.isFullScreen(playerContext)
							&& !ModeManager.isInMultiScreenMode(presenter.mPlayerContext)) {
						if (presenter.payParam != null) {
							String cashierAbTest = presenter.payParam.cashierAbTest;
							if (cashierAbTest != null && "1".equals(cashierAbTest)
									&& presenter.mPlayerContext.getPluginManager().hasPlugin("interact_screen_2_plugin")) {
								Event event = new Event("kubus://player/notification/on_click_InteractVipPlugin");
								HashMap<String, Object> map = new HashMap<>();
								map.put("name", "vip_weex_url");
								String url = presenter.decodeUrlIfNeeded(presenter.payParam.replaceUrl);
								// The query flag is added with the right separator: "a?b=1"
								// becomes "a?b=1&isAutoShow=0" and "a" becomes "a?isAutoShow=0".
								map.put("value", url.contains("?") ? url + "&isAutoShow=0" : url + "?isAutoShow=0");
								map.put("spm", presenter.payParam.spm);
								event.data = map;
								presenter.mPlayerContext.getEventBus().post(event);
								return;
							}
						}
					}
					// In either full-screen mode a back click is posted before the action type is
					// handled, so the page change happens out of full screen.
					if (ModeManager.isVerticalFullScreen(presenter.mPlayerContext)
							|| ModeManager.isFullScreen(presenter.mPlayerContext)) {
						presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
					}
					// The action types are tried in order and each returns once handled; an
					// unknown type or a null pay action falls through with nothing opened.
					if (presenter.payAction != null && "play_half_act".equals(presenter.payAction.type)) {
						if (!TextUtils.isEmpty(presenter.payParam.replaceUrl) && presenter.mPlayerContext != null) {
							Event event = new Event("kubus://detail/request/request_small_h5_show");
							HashMap<String, Object> map = new HashMap<>();
							map.put("value", presenter.appendVidSid(presenter.decodeUrlIfNeeded(presenter.payParam.replaceUrl)));
							event.data = map;
							presenter.mPlayerContext.getEventBus().post(event);
						}
						return;
					}
					if (presenter.payAction != null && "play_half_pay".equals(presenter.payAction.type)) {
						if (!TextUtils.isEmpty(presenter.payParam.replaceUrl)) {
							Event event = new Event("kubus://player/request/request_jump_vip_pay");
							HashMap<String, Object> map = new HashMap<>();
							map.put("name", "vip_weex_url");
							map.put("value", presenter.appendVidSid(presenter.decodeUrlIfNeeded(presenter.payParam.replaceUrl)));
							event.data = map;
							presenter.mPlayerContext.getEventBus().post(event);
						}
						return;
					}
					if (presenter.payAction != null && "general_jump".equals(presenter.payAction.type)) {
						String url = presenter.payParam.replaceUrl;
						Context context = presenter.mPlayerContext.getContext();
						new Nav(context).k(presenter.appendVidSid(url));
						return;
					}
					if (presenter.payAction != null && "halfcashier".equals(presenter.payAction.type)) {
						Event event = new Event("kubus://player/request/request_jump_vip_pay");
						HashMap<String, Object> map = new HashMap<>();
						map.put("name", "vip_weex_url");
						map.put("value", presenter.appendVidSid(presenter.decodeUrlIfNeeded(presenter.payParam.replaceUrl)));
						event.data = map;
						presenter.mPlayerContext.getEventBus().post(event);
						return;
					}
					if (presenter.payAction != null && "halfact".equals(presenter.payAction.type)) {
						Event event = new Event("kubus://detail/request/request_small_h5_show");
						HashMap<String, Object> map = new HashMap<>();
						map.put("value", presenter.appendVidSid(presenter.payParam.replaceUrl));
						event.data = map;
						presenter.mPlayerContext.getEventBus().post(event);
						return;
					}
					// The cashier, popcashier and act types navigate straight to the URL with
					// video and show ids appended.
					if (presenter.payAction != null && presenter.payAction.type != null
							&& (presenter.payAction.type.equals("cashier") || presenter.payAction.type.equals("popcashier")
							|| presenter.payAction.type.equals("act"))) {
						Context context = presenter.mPlayerContext.getContext();
						new Nav(context).k(presenter.appendVidSid(presenter.payParam.replaceUrl));
					}
				}
			}
		} else if (v == hdrButton) {
			// Nothing happens, not even hiding the control, when the system lacks HDR support.
			presenter.buttonClicked = true;
			if (GpuSupport.isSystemHdrSupported()) {
				SdkVideoInfo videoInfo;
				boolean hdrSupported;
				// Marks the video as HDR-eligible only when it is not original, panorama, local or
				// live; the result is sent as "y" or "n" with the switch tracking.
				if (presenter.player != null && presenter.player.getVideoInfo() != null
						&& !PlayerHelper.isOriginalVideo(videoInfo = presenter.player.getVideoInfo())
						&& !videoInfo.isPanorama && !videoInfo.isLocalSource() && !videoInfo.isLive) {
					hdrSupported = true;
				} else {
					hdrSupported = false;
				}
				TextView hdr = presenter.topView.hdrButton;
				if (hdr != null && hdr.isSelected()) {
					presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/request/close_hdr"));
					presenter.trackSwitchClick(presenter.getSpm("fullplayer.hdr1080_open"), "hdr_1080_switch", false, hdrSupported ? "y" : "n");
				} else {
					presenter.trackSwitchClick(presenter.getSpm("fullplayer.hdr1080_close"), "hdr_1080_switch", true, hdrSupported ? "y" : "n");
					HashMap<String, Object> map = new HashMap<>();
					map.put("spm", presenter.getSpm("fullplayer.hdr1080_close"));
					map.put("type", "HDRButton");
					Event event = new Event("kubus://player/request/go_to_change_hdr_logic");
					event.data = map;
					presenter.mPlayerContext.getEventBus().post(event);
				}
				presenter.hideControl();
			}
		} else if (v == hbrView) {
			presenter.buttonClicked = true;
			FullScreenPlayerTopView topView = presenter.topView;
			if (topView != null && topView.hbrMode >= 0) {
				if (presenter.player != null && presenter.player.getVideoInfo() != null) {
					// Stream type 57 makes the click post close_hbr; any other stream type posts
					// open_hbr with the HBR button as source. Nothing happens without a player or
					// video info.
					if (presenter.player.getVideoInfo().currentStreamType == 57) {
						presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/notification/close_hbr"));
						presenter.trackSwitchClick(presenter.getSpm("fullplayer.zhenxiang_open"), "zhenxiang_switch", false, "");
					} else {
						presenter.trackSwitchClick(presenter.getSpm("fullplayer.zhenxiang_close"), "zhenxiang_switch", true, "");
						HashMap<String, Object> map = new HashMap<>();
						map.put("spm", presenter.getSpm("fullplayer.zhenxiang_close"));
						map.put("type", "HBRButton");
						Event event = new Event("kubus://player/notification/open_hbr");
						event.data = map;
						presenter.mPlayerContext.getEventBus().post(event);
					}
					presenter.hideControl();
				}
			}
		} else if (v == dlnaButton) {
			Objects.requireNonNull(presenter);
			HashMap<String, String> map = new HashMap<>();
			// video_type is "show" when the show id is empty and "video" otherwise.
			map.put("video_type", TextUtils.isEmpty(presenter.player.getPlayVideoInfo().getShowId()) ? "show" : "video");
			presenter.trackButtonClick("fullplayer.tv_out", null, "tv", map);
			Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
			event.data = Boolean.FALSE;
			presenter.mPlayerContext.getEventBus().post(event);
			// The bar is hidden right after the cast panel is requested.
			presenter.topView.hide();
		} else if (v == liveIconLayout) {
			// In multi-screen mode the click needs a JSONObject tag with a non-empty configs
			// array; only the first config is used. Missing strings become "", the background
			// color falls back to black, and enableRotateScreen is true only when it is 1. Errors
			// are printed and dropped.
			if (multiScreenEnabled) {
				Objects.requireNonNull(presenter);
				try {
					Object tag = liveIconLayout.getTag(R.id.id_common_data_1);
					if (tag instanceof JSONObject) {
						PlayerContext playerContext = presenter.mPlayerContext;
						if (playerContext != null && playerContext.getEventBus() != null) {
							JSONArray configs = JsonUtils.getJSONArray((JSONObject) tag, "configs");
							if (configs != null && configs.size() != 0) {
								JSONObject config = configs.getJSONObject(0);
								HashMap<String, Object> map = new HashMap<>();
								map.put("unicUrl", JsonUtils.getString(config, "weexUrl", ""));
								map.put("type", "unic");
								map.put("logoUrl", JsonUtils.getString(config, "logo", ""));
								map.put("bizType", "growthicon");
								map.put("enableScreenChange", JsonUtils.getInt(config, "enableRotateScreen", 0) == 1);
								map.put("pluginType", JsonUtils.getString(config, "plugin", ""));
								map.put("widthMode", "normal");
								map.put("bgUrl", JsonUtils.getString(config, "backgroundImg", ""));
								map.put("bgDefaultColor", JsonUtils.getString(config, "backgroundColor", "#000000"));
								Event event = new Event("kubus://player/request/open_multi_screen");
								event.data = map;
								presenter.mPlayerContext.getEventBus().post(event);
								presenter.onGrowthIconClicked();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Expand-URL types open a small H5 page with liveValue; URL and native types both
				// go through processJumpUrl; any other type jumps nowhere but is still tracked.
				if ("JUMP_TO_EXPAND_URL".equals(presenter.liveType)) {
					Event event = new Event("kubus://detail/request/request_small_h5_show");
					HashMap<String, Object> map = new HashMap<>();
					map.put("value", presenter.liveValue);
					event.data = map;
					presenter.mPlayerContext.getEventBus().post(event);
				} else if ("JUMP_TO_URL".equals(presenter.liveType)) {
					presenter.processJumpUrl();
				} else if ("JUMP_TO_NATIVE".equals(presenter.liveType)) {
					presenter.processJumpUrl();
				}
				HashMap<String, String> map = new HashMap<>();
				// An empty live id falls back to the current video id and is stored on the
				// presenter, so later clicks reuse it; the id is then appended to the scm prefix.
				if (TextUtils.isEmpty(presenter.liveId)) {
					if (presenter.player != null && presenter.player.getPlayVideoInfo() != null) {
						presenter.liveId = presenter.player.getPlayVideoInfo().getVid();
					}
				}
				String scm = "20140670.manual.live.live_" + presenter.liveId;
				map.put("spm", presenter.getSpm("fullplayer.live"));
				map.put("scm", scm);
				presenter.trackClick("fullplayer.live", map);
			}
		} else if (v == jewelBoxView) {
			Objects.requireNonNull(presenter);
			Logger2.logVerbose("PlayerTop", "doJewelBox()");
			presenter.mPlayerContext.getEventBus()
					.post(new Event("kubus://player/notification/on_iv_jewel_box_clicked"));
			HashMap<String, String> map = new HashMap<>();
			map.put("spm", presenter.getSpm("fullplayer.gdwf"));
			presenter.player.getPlayVideoInfo().getVid();
			presenter.player.getPlayVideoInfo().getShowId();
			// The click is tracked only when the player is ready and the current video info
			// converts.
			if (app.util3.PlayerUtils.isPlayerReady(presenter.mPlayerContext)) {
				SdkVideoInfo info = app.player.helpers.PlayerUtils.toSdkVideoInfo(presenter.player.getCurrentVideoInfo());
				if (info != null) {
					String vid = info.getVid();
					String showId = info.getShowId();
					map.put("cid", vid);
					map.put("sid", showId);
					map.put("vid", vid);
					map.put("showid", showId);
					map.put("uid", LoginHelper.getUserId() != null ? LoginHelper.getUserId() : "");
					presenter.trackClick("gdwf", map);
				}
			}
		} else if (v == favoriteView) {
			if (presenter != null && presenter.isISVMode()) {
				// 如果已收藏，取消收藏，反之也一样
				if (this.favoriteView.getTag() instanceof Boolean) {
					// A Boolean tag flips the state: true becomes false and so cancels. Without a
					// Boolean tag the local isFavorite is used as is.
					boolean aFavorite = (Boolean) this.favoriteView.getTag();
					isFavorite = !aFavorite;
				}
				// The icon is not changed here; favoriteCallback redraws it when the service
				// reports the result.
				boolean favorite = isFavorite;
				FavoriteService.FavoriteCallback callback = favoriteCallback;
				Activity activity = presenter.getActivity();
				if (activity != null && !activity.isFinishing() && TLogReporter.getFavoriteService(activity) != null) {
					if (presenter.player != null && presenter.player.getPlayVideoInfo() != null) {
						String playlistId = presenter.player.getPlayVideoInfo().playlistId;
						String sid = presenter.isISVMode() ? presenter.getIsvSid() : presenter.safeGetSid();
						String vid = presenter.isISVMode() ? presenter.getIsvVid() : presenter.safeGetVid();
						TLogReporter.getFavoriteService(presenter.getActivity())
								.addOrCancelFavorite(presenter.getActivity(), favorite, null, null, sid, vid, playlistId, "PLAY",
										true, null, callback);
						if (favorite) {
							presenter.trackFavoriteClick(presenter.getSpm("fullplayer", "collect"), "collect", "on");
						} else {
							presenter.trackFavoriteClick(presenter.getSpm("fullplayer", "collect"), "collect", "off");
						}
					}
				}
			}
		} else if (v == selteNexView) {//一起看
			Objects.requireNonNull(presenter);
			// A user who is not logged in is sent to login with pendingLoginRefresh set; otherwise
			// the watch-together page opens and the click is tracked.
			if (!Passport.isLogin() && presenter.getActivity() != null) {
				presenter.pendingLoginRefresh = true;
				LoginHelper.goLogin(presenter.getActivity());
			} else {
				presenter.openSelteNex();
				presenter.trackButtonClick("fullplayer.cyvano", null, "ShowContent", null);
			}
		}
	}

	/**
     * 隐藏控制器，isEnterAnim 为 true 时播放退出动画
     *
     * @param isEnterAnim
     */
    public void hideInternal(boolean isEnterAnim) {
        // Works only after inflation; the slide-out runs only when asked for, and pending tips and
        // the live animation are stopped in every case.
        if (isInflated) {
            super.hide();
            if(isEnterAnim) {
                app.task.util.AppUtils2.slideOutToTop(mInflatedView, null);
            }
            releaseResources();
            if (livingAnimView != null) {
                livingAnimView.cancelAnimation();
            }
        }
    }

    /**
     * Dismisses both popups, drops every queued runnable on uiHandler (tip display, tip hide,
     * popup dismiss, gesture tip) and asks the tip manager to hide the last requested tip type.
     */
    public void releaseResources() {
    	GuideTipsPopup controlHelper = this.controlHelper;
		if (controlHelper != null)
			controlHelper.dismiss();
		if (guidePopup != null)
			guidePopup.dismiss();
        if (uiHandler != null)
            uiHandler.removeCallbacksAndMessages(null);
        PlayerContext playerContext = null;
        if (presenter != null)
            playerContext = presenter.getPlayerContext();
        if (playerContext != null && pendingTipType != -1)
            NewFunctionTipsManager.getInstance(playerContext).hideTips(pendingTipType);
    }

	/**
	 * Visibility is read before super.hide so the slide-out plays only when the bar was visible.
	 * It also clears the control layer's background to transparent, with layer lookup errors
	 * printed, then resets the live icon and releases tips.
	 */
	@Override
	public void hide() {
		if (isInflated) {
			boolean isVisible = mInflatedView.getVisibility() == View.VISIBLE;
			super.hide();
			if (presenter != null) {
				try {
					LayerManager.Layer holder = presenter.mPlayerContext.getLayerManager().getLayer("layer_control", presenter.mPlayerContext.getContext());
					if (holder != null) {
						FrameLayout fl = (FrameLayout) holder.getUIContainer();
						fl.setBackgroundColor(0x00000000);
					}
				} catch (LMLayerDataSourceException e) {
					e.printStackTrace();
				}
			}
			if (isVisible) {
				app.task.util.AppUtils2.slideOutToTop(mInflatedView, null);
			}
			resetLiveIcon();
			releaseResources();
            if (this.uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            if (this.uiHandler != null) {
                this.uiHandler.removeCallbacksAndMessages(null);
            }
		}
	}

	@Override
	public void show() {
		onShowInternal(true);
	}

	/**
	 * Receives the results of both favorite checks and add/cancel calls and handles them on the
	 * main thread, making a handler if none exists.
	 */
	public FavoriteService.FavoriteCallback favoriteCallback = new FavoriteService.FavoriteCallback() {
		@Override
		public void onFavoriteResult(final FavoriteResultInfo resultInfo) {
			if (uiHandler == null)
				uiHandler = new Handler(Looper.getMainLooper());
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// A successful check draws the icon from the server's state and reports its
					// exposure as on or off.
					if (resultInfo.isCheck() && resultInfo.result) {
						setFavoriteIcon(FullScreenPlayerTopView.this, resultInfo.isFavorite);

						if (presenter != null) {
							if (resultInfo.isFavorite) {
								presenter.trackFavoriteExposure("fullplayer", "collect", "on");
							} else {
								presenter.trackFavoriteExposure("fullplayer", "collect", "off");
							}
						}
					} else if (!resultInfo.isCheck()) {
						// A failed add/cancel changes nothing; a successful one draws the icon
						// from the local isFavorite that onClick already flipped.
						if (!resultInfo.result) {
							return;
						}
						setFavoriteIcon(FullScreenPlayerTopView.this, isFavorite);
					} else {
						// A failed check falls back to the not-favorite icon and reports the off
						// exposure.
						setFavoriteIcon(FullScreenPlayerTopView.this, false);
						presenter.trackFavoriteExposure("fullplayer", "collect", "off");
					}
				}
			});
		}
	};
}
