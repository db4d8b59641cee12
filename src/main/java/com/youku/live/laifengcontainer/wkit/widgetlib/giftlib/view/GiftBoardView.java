/*
 * Builds and runs the live-room gift panel. It inflates the layout and wires the tab pager, number
 * picker and keyboard, target list and send button, then turns each send into animations, counters
 * and calls to giftBoardCallback. Selection state (selectedGift, selectedNum, selectedTargetIds)
 * is shared by sending, coin checks, the keyboard and the pop info view, and dismissBoard resets
 * it. Coin sends go from sendGift or onSend into sendGiftReport, which reports exposure, applies
 * game-mode blocks, hands the choice to the callback and bumps per-gift counts in the shared count
 * store. Star gifts go to sendStar instead.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.common.android.ui.ImageLoaders;
import app.core.base.common.service.ServiceLocator;
import app.core.base.common.track.event.UtEventBuilder;
import app.core.base.log.impl.Logger2;
import app.live.util.LiveUtils;
import app.core.laifeng.display.metrics.DebugFlags;
import app.core.laifeng.widget.gift.board.data.GiftModule;
import app.core.laifeng.widget.gift.board.data.config.LiveGiftConfigManager;
import app.core.laifeng.widget.gift.board.data.count.GiftCountListener;
import app.core.laifeng.widget.gift.board.data.count.GiftCountStore;
import app.core.laifeng.widget.gift.board.data.listener.GiftCountObserver;
import app.core.laifeng.widget.gift.board.data.listener.OnBannerClickListener;
import app.core.laifeng.widget.gift.board.data.listener.OnDescIconClickListener;
import app.core.laifeng.widget.gift.board.data.listener.OnGuideClickListener;
import app.core.laifeng.widget.gift.board.data.listener.OnPageChangeListener;
import app.core.laifeng.widget.gift.board.data.listener.OnPropTermClickListener;
import app.core.laifeng.widget.gift.board.data.listener.OnRefreshClickListener;
import app.core.laifeng.widget.gift.board.data.listener.OnSpaceClickListener;
import app.core.laifeng.widget.gift.board.data.listener.OnVirtualCoinsClickListener;
import app.core.laifeng.widget.gift.board.panel.cache.GiftDataCache;
import app.core.laifeng.widget.gift.board.panel.callback.GiftBoardCallback;
import app.core.laifeng.widget.gift.board.panel.effect.GiftPanelState;
import app.core.laifeng.widget.gift.board.panel.effect.MultiTargetEventListener;
import app.core.laifeng.widget.gift.board.panel.effect.anim.AnchorHolder;
import app.core.laifeng.widget.gift.board.panel.effect.anim.callback.ComboEffectCallback;
import app.core.laifeng.widget.gift.board.panel.effect.anim.player.ComboEffectPlayer;
import app.core.laifeng.widget.gift.board.panel.pop.GiftPopInfoView;
import app.core.laifeng.widget.gift.board.panel.star.StarCountHelper;
import app.core.laifeng.widget.gift.board.panel.star.StarSender;
import app.core.laifeng.widget.gift.util.BoardHideListener;
import app.core.laifeng.widget.gift.util.BoardShowListener;
import app.core.laifeng.widget.gift.util.ScreenUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.dago.widgetlib.interactive.gift.view.Particle.ParticleSystem;
import com.youku.utils.ToastUtil;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.GiftConfig;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.bean.GiftTargetInfoBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.giftlib.bean.LiveGiftConfig;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.adapter.GiftboardViewPagerAdapter;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftCategoryBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.guide.GiftPopInfoModel;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.star.GiftStarItemView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.star.StarModelNew;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.CombFloatingView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.CombGiftView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.CombWaveView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftNumKeyBoardView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftNumSelectView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftStateLayout;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.NestViewPager;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.ParticleSendGiftButton;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.multitarget.MultiTargetListView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview.GiftBaseRecyclerView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview.LFGiftRecyclerView;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview.LFPropRecyclerView;
import com.youku.live.livesdk.widgets.model.LaifengRoomInfoData;
import com.youku.live.recharge.virtualcoins.VirtualCoinsTipsView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Panel root view that also acts as the send button's OnSendListener, so onSend is called from
 * ParticleSendGiftButton.
 */
public class GiftBoardView extends FrameLayout implements ParticleSendGiftButton.OnSendListener {
	public static final String TAG = GiftBoardView.class.getSimpleName();
	public GiftBoardCallback giftBoardCallback;
	public GiftboardViewPagerAdapter pagerAdapter;
	public GestureGiftListener gestureGiftListener;
	public int currentPageIndex;
	public CountDownTimer countdownTimer;
	public LaifengRoomInfoData.AnchorData anchorData;
	public String lfSource;
	public long sendCount;// 总共送出个数
	public long comboSendCount;// 连击送出个数
	public String comboProportion;// 比例，保留2位小数
	public long maxCombo;// 最高连击数
	public int floatingEndX;// 礼物抛物线结束位置坐标
	public int roomType;
	public int giftRowNum = 2;
	public GiftInfoBean selectedGift = null;
	public long selectedNum = 1L;// 礼物选择的送出个数
	public ArrayList<GiftBaseRecyclerView<?>> recyclerViews = new ArrayList<>();
	public ArrayList<String> tabIds = new ArrayList<>();
	public final ArrayList<GiftboardViewPagerAdapter.PageType> pageTypes = new ArrayList<>();
	public String packTabName = "背包";// 背包tab的名字
	public List<GiftCategoryBean> categories = new ArrayList<>();
	/**
	 * Holds positions in GiftDataCache's target list, not target ids; updateTargetList fills it
	 * from selectTid and sorts it ascending.
	 */
	public ArrayList<Integer> selectedTargetIds = new ArrayList<>();
	public String selectGid = null;
	public String selectPid = null;
	public boolean landscape = false;
	public boolean isSending = false;
	public boolean firstSend = true;
	public String pageKey = "";
	public String tabKey = "";
	public List<String> groupIds = new ArrayList<>();
	public String selectTid = "";
	public String roomId = "";
	public String screenId = "";
	public boolean showComboBtn = false;
	public boolean propMode = false;
	public boolean hasProp = true;
	public int comboCount = 0;
	public int comboType = 1;
	public int countdownMs = 5000;
	public boolean targetEvent = false;
	public MultiTargetListView.OnTargetSelectListener targetListener = new MultiTargetListView.OnTargetSelectListener() {
	};
	public MultiTargetEventListener multiTargetListener = new MultiTargetEventListener() {
	};
	public GiftStateLayout.OnStateChangeListener stateListener = new GiftStateLayout.OnStateChangeListener() {
	};
	/**
	 * -1 means "not measured yet"; showGiftNumList computes it once in landscape and then reuses
	 * it.
	 */
	public int anchorOffsetY = -1;
	public GiftStateLayout.OnStateClickListener stateClickListener = new GiftStateLayout.OnStateClickListener() {
	};
	public GiftNumSelectView.OnGiftConfigClickListener giftConfigClickListener = new GiftNumSelectView.OnGiftConfigClickListener() {
	};
	public GiftNumKeyBoardView.OnClickSureListener clickSureListener = new GiftNumKeyBoardView.OnClickSureListener() {
		@Override
		public void onConfirm(long number) {
			if (number != 0L) {
				Logger2.debug("devlog-prop", MiscUtils.newBuilder("onNumConfirm  = ").append(propMode).toString());
				if (propMode) {
					Logger2.debug("devlog-prop", "update PROP num  = " + number);
					giftStateLayout.setSelPropNum(number);
				} else {
					Logger2.debug("devlog-prop", "update gift num  = " + number);
					// selectedNum 记录选中礼物数量，点击赠送时使用
					selectedNum = number;
					giftStateLayout.setSelNum(number);
				}
				// Coin total shown in the pop view is count times unit price, e.g. coins "10" with
				// number 5 gives 50; a price that does not parse as an int is logged and the total
				// is not updated.
				try {
					int price = Integer.parseInt(selectedGift.coins);
					popInfoView.updateCoins(number * price);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			// Type 0 slides the keyboard back out, whatever number was confirmed.
			switchDisplayBoard(0);
		}
	};
	public Context context;
	public boolean firstOpen;
	public LFDynamicPagerIndicator pagerIndicator;
	public RelativeLayout guideLayout;
	public RelativeLayout propTermLayout;
	public TextView timeTv;
	public FrameLayout rootView;
	public ViewGroup giftBoardView;
	public RelativeLayout boardLayout;
	public GiftNumKeyBoardView numKeyboard;
	public AnchorHolder floatingPointHolder;// 礼物抛物线发射的位置
	public CombWaveView waveView;// 波纹动画
	public View shotPoint;// 赠送礼物动画的起点
	public View particlePoint;// 礼物特效粒子的发射点
	public CombFloatingView floatingView;// 悬浮礼物的容器
	public NestViewPager viewPager;
	public FrameLayout spaceView;
	public LinearLayout gestureIndicatorContainer;
	public TUrlImageView gestureGiftIndicator;
	public GiftStateLayout giftStateLayout;
	public LinearLayout giftShowLayout;
	public GiftNumSelectView numSelectView;
	public ParticleSendGiftButton sendButton;
	public View refreshButton;
	public View refreshLayout;
	public ProgressBar propLoadingBar;
	public VirtualCoinsTipsView virtualCoinsTips;
	public MultiTargetListView multiTargetListView;
	public ImageView bannerImage;
	public LinearLayout descContainer;
	public TextView descText;
	public ImageView descIcon;
	public TUrlImageView panelBg;
	public TUrlImageView boardBgMask;
	public FrameLayout guideContainer;
	public GiftPopInfoView popInfoView;
	public boolean comboButtonEffects;
	public GiftPanelState starHelper;

	/**
	 * The isLandscape flag is read during construction: it sets up the pager indicator and the
	 * guide container, so setLandscape afterwards does not redo that setup.
	 */
	public GiftBoardView(Context context, boolean isLandscape) {
		super(context);
		this.context = context;
		this.landscape = isLandscape;
		// The shared preferences holder is static and created lazily, so the first board built
		// reads "config" and later boards reuse it.
		if (ImageLoaders.ActionHelper.prefs == null) {
			ImageLoaders.ActionHelper.prefs = context.getSharedPreferences("config", 0);
		}
		// firstOpen decides whether the prop-mode guide is shown in switchPropMode; it defaults to
		// true when the key was never written.
		firstOpen = ImageLoaders.ActionHelper.prefs.getBoolean("isFirstOpen", true);

		LayoutInflater.from(context).inflate(R.layout.lfcontainer_lf_gift_board_layout, this);

		final TUrlImageView imageGiftGuide = (TUrlImageView) findViewById(R.id.image_gift_guide);
		imageGiftGuide.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01b395er1T71HGxeHSZ_!!6000000002334-2-tps-430-338.png");
		final TUrlImageView imageTimeGuide = (TUrlImageView) findViewById(R.id.image_time_guide);
		imageTimeGuide.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01yNpcvj1GouE4tv5qP_!!6000000000670-2-tps-400-338.png");

		pagerIndicator = (LFDynamicPagerIndicator) findViewById(R.id.id_pager_s_t_s);
		pagerIndicator.setLandScape(landscape);
		guideLayout = (RelativeLayout) findViewById(R.id.guideLayout);
		propTermLayout = (RelativeLayout) findViewById(R.id.prop_term_layout);

		timeTv = (TextView) findViewById(R.id.timeTv);

		rootView = (FrameLayout) findViewById(R.id.root_view);
		giftBoardView = (ViewGroup) findViewById(R.id.id_gift_board);
		boardLayout = (RelativeLayout) findViewById(R.id.gift_board_layout);

		numKeyboard = (GiftNumKeyBoardView) findViewById(R.id.id_num_keyboard);
		// The keyboard starts hidden and is brought in and out through switchDisplayBoard.
		numKeyboard.setVisibility(GONE);
		numKeyboard.setClickSureListener(clickSureListener);

		// The holder's container is the coordinate space that sendGift converts anchor positions
		// into before it adds the flying gift view.
		floatingPointHolder = new AnchorHolder();
		floatingPointHolder.container = rootView;

		waveView = (CombWaveView) findViewById(R.id.combWaveView);
		shotPoint = findViewById(R.id.shotPoint);
		particlePoint = findViewById(R.id.particlePoint);

		// Created in code rather than inflated; it is only added to this view further down when
		// the context is an Activity.
		floatingView = new CombFloatingView(this.context, null);
		viewPager = (NestViewPager) findViewById(R.id.id_view_pager);
		viewPager.setCanScroll(true);
		spaceView = (FrameLayout) findViewById(R.id.id_space);

		gestureIndicatorContainer = (LinearLayout) findViewById(R.id.gesture_indicator_container);
		// INVISIBLE rather than GONE keeps the indicator's space in the layout;
		// setIndicatorVisibility toggles it later.
		gestureIndicatorContainer.setVisibility(INVISIBLE);

		gestureGiftIndicator = (TUrlImageView) findViewById(R.id.gesture_gift_indicator);

		giftStateLayout = (GiftStateLayout) findViewById(R.id.id_gift_state_layout);
		giftShowLayout = (LinearLayout) findViewById(R.id.id_gift_show_layout);
		numSelectView = (GiftNumSelectView) findViewById(R.id.gift_num_select_layout);
		numSelectView.setOnGiftConfigClickListener(giftConfigClickListener);
		sendButton = (ParticleSendGiftButton) findViewById(R.id.id_gift_send_bt);
		refreshButton = findViewById(R.id.refresh_btn);
		refreshLayout = findViewById(R.id.refresh_layout);
		propLoadingBar = (ProgressBar) findViewById(R.id.loading_prop_layout);
		sendButton.setOnSendListener(this);
		virtualCoinsTips = (VirtualCoinsTipsView) findViewById(R.id.virtual_coins_tips);
		LinearLayout linkLayout = (LinearLayout) findViewById(R.id.id_links_layout);

		refreshButton.setOnClickListener(new OnRefreshClickListener(this));

		guideLayout.setOnClickListener(new OnGuideClickListener(this));

		propTermLayout.setOnClickListener(new OnPropTermClickListener(this));

		gestureGiftIndicator.setImageUrl("https://img.alicdn.com/tfs/TB1ady2Mlr0gK0jSZFnXXbRRXXa-350-150.png");

		viewPager.addOnPageChangeListener(new OnPageChangeListener(this));
		spaceView.setOnClickListener(new OnSpaceClickListener(this));

		virtualCoinsTips.setOnClickListener(new OnVirtualCoinsClickListener(this));
		multiTargetListView = (MultiTargetListView) findViewById(R.id.id_multi_targetview);
		multiTargetListView.setEventListener(targetListener);
		bannerImage = (ImageView) findViewById(R.id.iv_gift_banner);
		bannerImage.setOnClickListener(new OnBannerClickListener(this));
		descContainer = (LinearLayout) findViewById(R.id.ll_gift_desc_container);
		descText = (TextView) findViewById(R.id.tv_gift_desc_text);
		descText.setSelected(true);
		descIcon = (ImageView) findViewById(R.id.iv_gift_desc_icon);
		descIcon.setOnClickListener(new OnDescIconClickListener(this));
		panelBg = (TUrlImageView) findViewById(R.id.iv_gift_panel_bg);
		boardBgMask = (TUrlImageView) findViewById(R.id.gift_board_bg_mask);
		// Top corners rounded by 9dp by default; updateBackground swaps this for square corners on
		// the "-2" group.
		panelBg.setLormedorOptions(new PhenixOptions()
				.bitmapProcessors(new RoundedCornersBitmapProcessor(DebugFlags.dpToPx(9.0f), 0, RoundedCornersBitmapProcessor.CornerType.TOP)));
		panelBg.setPlaceHoldImageResId(R.drawable.lfcontainer_pgc_ykl_gift_board_top_bg);
		guideContainer = (FrameLayout) findViewById(R.id.fl_gift_guide_container);
		if (landscape) {
			guideContainer.setVisibility(GONE);
		}

		popInfoView = new GiftPopInfoView(getContext());

		// 连击按钮特效开关，解析失败时按关闭处理
		boolean comboAb = false;
		// comboButtonEffects ends up true only when the config value parses to an integer other
		// than 1; the default "1" and unparsable values both leave it false.
		String comboButtonEffects = OrangeConfigImpl.a.a("android_liveroom_gift", "combo_button_effects", "1");
		try {
			int ab = Integer.parseInt(comboButtonEffects);
			if (1 == ab) {
				comboAb = true;
			}
		} catch (Exception e) {
			comboAb = true;
		}
		this.comboButtonEffects = !comboAb;

		// The state bar is forced to 50dp, and its children are laid out for the chosen combo
		// style.
		if (this.giftStateLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.giftStateLayout.getLayoutParams();
			layoutParams.height = ScreenUtils.dpToPx(50);
			this.giftStateLayout.setLayoutParams(layoutParams);
			this.giftStateLayout.setChildLayoutParams(this.comboButtonEffects);
		}
		if (this.sendButton != null) {
			sendButton.comboEnabled = this.comboButtonEffects;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.sendButton.getLayoutParams();
			// Only the combo-effects style gets the fixed 67x32dp button with right and bottom
			// margins; otherwise the inflated size is kept.
			if (sendButton.comboEnabled) {
				layoutParams.width = ScreenUtils.dpToPx(67);
				layoutParams.height = ScreenUtils.dpToPx(32);
				layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(9));
			}
			this.sendButton.setLayoutParams(layoutParams);
		}
		if (numSelectView != null) {
			numSelectView.setChildLayoutParams(this.comboButtonEffects);
		}
		// Wave ring grows from a 37dp to a 54dp radius with a 3dp stroke over 450ms; sendGift
		// starts it on the legacy animation path.
		if (this.waveView != null) {
			waveView.setColor(Color.parseColor("#66860dab"));
			waveView.setStyle(Paint.Style.STROKE);
			waveView.setInitialRadius(ScreenUtils.dpToPx(37));
			waveView.setMaxRadius(ScreenUtils.dpToPx(54));
			waveView.setInterpolator(new AccelerateInterpolator(1.0f));
			waveView.setPaintWidth(ScreenUtils.dpToPx(3));
			waveView.setDuration(450L);
			waveView.setSpeed(150);
		}
		// floatingView needs the whole board as its area, so it fills this view and sits in front
		// of the other children.
		if (this.context instanceof Activity) {
			Activity activity = (Activity) this.context;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
			floatingView.setLayoutParams(layoutParams);
			floatingView.bringToFront();
			addView(floatingView);
		}

		// starHelper is the source of the star item in prop mode, which sendStar reads.
		starHelper = new GiftPanelState();

		// The count store keeps a single listener slot; this board claims it here, and
		// onAttachedToWindow and onDetachedFromWindow keep the claim in step with the window.
		GiftModule instance = GiftModule.Holder.instance;
		GiftCountObserver observer = new GiftCountObserver(this);
		((GiftCountStore) instance.store).listener = observer;
	}

	/**
	 * Acts only when position is the pager's current page and its list uses a LinearLayoutManager
	 * with a valid visible range.
	 */
	public static void checkVisibleGifts(GiftBoardView boardView, LFGiftRecyclerView recyclerView, int position) {
		int currentItem = boardView.viewPager.getCurrentItem();
		if (currentItem == position && recyclerView != null && recyclerView.getRecyclerView() != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getRecyclerView().getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
				int firstVisible = manager.findFirstVisibleItemPosition();
				int lastVisible = manager.findLastVisibleItemPosition();
				if (recyclerView.getData().size() > lastVisible && boardView.categories.size() > currentItem
						&& firstVisible >= 0) {
					GiftCategoryBean categoryBean = boardView.categories.get(currentItem);
				}
			}
		}
	}

	/**
	 * Reads the visible range of the prop list only when it uses a LinearLayoutManager.
	 */
	public static void checkVisibleProps(GiftBoardView boardView, LFPropRecyclerView recyclerView) {
		if (recyclerView != null && recyclerView.getRecyclerView() != null) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getRecyclerView().getLayoutManager();
			if (layoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
				manager.findFirstVisibleItemPosition();
				manager.findLastVisibleItemPosition();
				recyclerView.getData().size();
			}
		}
	}

	/**
	 * Returns a start alpha in [0.4, 0.8): 0.4 plus 0.4 times a float in [0, 1).
	 */
	private float getRandomAlpha() {
		Random random = new Random();
		return 0.4f + 0.4f * (random.nextFloat());
	}

	/**
	 * Jumps to page 0 only when opening and page 0 is the prop (pack) page; it expects pageTypes
	 * to hold at least one entry when isOpen is true.
	 */
	public void openPackTab(boolean isOpen) {
		if (!isOpen) {
			return;
		}
		if (!(pageTypes.get(0) == GiftboardViewPagerAdapter.PageType.PAGE_TYPE_PROP)) {
			return;
		}

		// Smooth-scrolls only when another page is showing; if page 0 is already current there is
		// nothing to move and only a log line is written.
		if (viewPager.getCurrentItem() != 0) {
			viewPager.setCurrentItem(0, true);
			Logger2.info(TAG, "外部拉起背包");
		} else {
			Logger2.info(TAG, "点击背包TAB");
		}
	}

	/**
	 * Shows the description row when the gift has text or has both an icon and a link; room type 2
	 * always hides it and pushes the pager down 8dp instead.
	 */
	public final void refreshDescView() {
		boolean isIconVisible = (this.selectedGift != null && !TextUtils.isEmpty(this.selectedGift.descIcon) &&
				!TextUtils.isEmpty(this.selectedGift.descUrl));
		if ((this.roomType != 2)) {
			if (this.selectedGift != null && (isIconVisible || !TextUtils.isEmpty(this.selectedGift.desc))) {
				this.descContainer.setVisibility(VISIBLE);
				this.descText.setText(this.selectedGift.desc);
			} else {
				this.descContainer.setVisibility(INVISIBLE);
			}
			// Only the top margin field is changed here; it takes effect on the next layout pass.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
			layoutParams.topMargin = DebugFlags.dpToPx(0.0f);
		} else {
			this.descContainer.setVisibility(GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
			layoutParams.topMargin = DebugFlags.dpToPx(8.0f);
		}
	}

	/**
	 * With a category background image, the two layout backgrounds go fully transparent and
	 * panelBg goes opaque; without one, the reverse, and the mask is hidden.
	 */
	public final void updateBackground(GiftCategoryBean categoryBean) {// 更换背景图片
		if (categoryBean != null && !TextUtils.isEmpty(categoryBean.bgPic)) {
			giftShowLayout.getBackground().setAlpha(0);
			giftStateLayout.getBackground().setAlpha(0);
			panelBg.setImageAlpha(255);
			// Category "-2" gets square top corners (radius 0); all others get the 9dp rounded top
			// used at construction.
			if ("-2".equals(categoryBean.groupId)) {
				panelBg.setLormedorOptions(new PhenixOptions()
						.bitmapProcessors(new RoundedCornersBitmapProcessor(DebugFlags.dpToPx(0.0f), 0, RoundedCornersBitmapProcessor.CornerType.TOP)));
			} else {
				panelBg.setLormedorOptions(new PhenixOptions()
						.bitmapProcessors(new RoundedCornersBitmapProcessor(DebugFlags.dpToPx(9.0f), 0, RoundedCornersBitmapProcessor.CornerType.TOP)));
			}
			panelBg.setImageUrl(categoryBean.bgPic);
			// An empty bgMask leaves the mask view's visibility as it was.
			if (!TextUtils.isEmpty(categoryBean.bgMask)) {
				boardBgMask.setImageUrl(categoryBean.bgMask);
				boardBgMask.setVisibility(VISIBLE);
			}
		} else {
			giftShowLayout.getBackground().setAlpha(255);
			giftStateLayout.getBackground().setAlpha(255);
			panelBg.setImageAlpha(0);
			boardBgMask.setVisibility(GONE);
		}
	}

	/**
	 * propMode is set first, because the callback, openPackTab and resetComboState below all run
	 * with the new mode in place.
	 */
	public void switchPropMode(boolean isProp) {
		propMode = isProp;
		Logger2.debug("devlog-prop", "switch prop = " + isProp);
		GiftBoardCallback callback = giftBoardCallback;
		if (callback != null) {
			callback.switchToProp(isProp);
		}
		openPackTab(isProp);
		if (isProp) {
			// Entering prop mode ends any running combo, hides the send button and the pack tab's
			// count badge, and shows the guide only on first open.
			resetComboState();
			if (pagerIndicator.getTabView(0) instanceof PropPagerTabView) {
				((PropPagerTabView) pagerIndicator.getTabView(0)).setCountPopVisible(GONE);
			}
			sendButton.changeCombStatus(false);
			sendButton.setVisibility(GONE);
			guideLayout.setVisibility(firstOpen ? VISIBLE : GONE);
			virtualCoinsTips.hideTips();
		} else {
			// Back in gift mode the coin tips, the badge and the send button come back and the
			// guide is always hidden.
			virtualCoinsTips.showTips();
			if (pagerIndicator.getTabView(0) instanceof PropPagerTabView) {
				((PropPagerTabView) pagerIndicator.getTabView(0)).setCountPopVisible(VISIBLE);
			}
			guideLayout.setVisibility(GONE);
			sendButton.setVisibility(VISIBLE);
		}
		GiftStateLayout stateLayout = this.giftStateLayout;
		// Exactly one of the prop and coin bars is shown, matching the mode.
		if (isProp) {
			stateLayout.propLayout.setVisibility(VISIBLE);
			stateLayout.coinLayout.setVisibility(GONE);
		} else {
			stateLayout.coinLayout.setVisibility(VISIBLE);
			stateLayout.propLayout.setVisibility(GONE);
		}
	}

	/**
	 * Returns true, and hides the send action, when nothing is selected, the state bar is missing,
	 * or count times price exceeds the balance. For example price 20 with count 10 is 200, which
	 * is over a 150 balance, so this returns true; at balance 200 it returns false.
	 */
	public boolean isCoinsInsufficient() {
		if (null == selectedGift) {
			sendButton.setSendVisibility(false);
			return true;
		}
		if (null == giftStateLayout) {
			sendButton.setSendVisibility(false);
			return true;
		}
		long currentCoin = giftStateLayout.getCoins();
		long price = LiveUtils.parseLongSafe(selectedGift.coins);
		if (giftStateLayout.getTvNum() * price > currentCoin) {
			sendButton.setSendVisibility(false);
			return true;
		} else {
			sendButton.setSendVisibility(true);
			return false;
		}
	}

	/**
	 * Falls back to 100 when there is no send button; dismissBoard passes the value to the host as
	 * countdownTime.
	 */
	public int getCountdownNum() {
		if (null != sendButton) {
			return sendButton.getCountdownNum();
		} else {
			return 100;
		}
	}

	/**
	 * Sum of measured heights, so it is 0 before the first measure pass.
	 */
	public int getGiftBoardHeight() {
		int height = 0;
		height += giftShowLayout.getMeasuredHeight();
		height += giftStateLayout.getMeasuredHeight();
		return height;
	}

	/**
	 * width and height are in dp and converted before the particle bitmap is made; each call picks
	 * a fresh random fade start alpha.
	 */
	public final ParticleSystem createParticleSystem(int iconRes, int width, int height, int duration) {
		ParticleSystem sys = new ParticleSystem(this, 2,
				ScreenUtils.createPoint(iconRes, ScreenUtils.dpToPx(width), ScreenUtils.dpToPx(height)),
				duration);
		sys.setScaleRange(0.4f, 0.7f);
		sys.setSpeedModuleAndAngleRange(0.7f, 1.0f, -100, -150);
		sys.setRotationSpeedRange(90.0f, 180.0f);
		sys.setAcceleration(0.003f, 80);
		sys.setFadeOut(getRandomAlpha(), 400L, new AccelerateInterpolator());
		return sys;
	}

	/**
	 * Resets the board for its next opening. The count goes back to 1, the timer is cancelled, the
	 * host is told whether the combo button was showing, and the statistics are gathered before
	 * they are cleared.
	 */
	public void dismissBoard() {
		Logger2.info(TAG, "dismiss()");
		if (null != giftStateLayout) {
			selectedNum = 1L;
			giftStateLayout.setSelNum(1L);
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		if (giftBoardCallback != null) {
			// The close payload is built before the counters are zeroed, so it reflects the
			// session just ending.
			HashMap<String, Object> param = new HashMap<>();
			param.put("isCombo", showComboBtn);
			param.put("countdownTime", getCountdownNum());
			giftBoardCallback.close(param);
		}
		// Collects send_count, combo_count, combo_proportion, max_combo and isNew from the current
		// counters before they are reset below.
		HashMap params = new HashMap<>();
		params.put("combo_count", MiscUtils.appendLongToString(
				MiscUtils.putAndNewBuilder(params, "send_count", MiscUtils.appendLongToString(new StringBuilder(), sendCount, "")),
				comboSendCount, ""));
		MiscUtils.appendIntAndPut(MiscUtils.putAndNewBuilder(params, "max_combo",
				MiscUtils.appendLongToString(MiscUtils.putAndNewBuilder(params, "combo_proportion", comboProportion), maxCombo, "")),
				comboType, "", params, "isNew");
		sendCount = 0L;
		comboSendCount = 0L;
		comboProportion = "0";
		maxCombo = 0L;
		showGiftNumList(false);

		// Selection is cleared last so that showGiftNumList above still sees the selected gift.
		selectGid = null;
		selectTid = null;
		selectedGift = null;
		selectedTargetIds.clear();
		multiTargetListView.recyclerView.scrollToPosition(0);
	}

	/**
	 * combo is the press index of the current streak. It feeds floatingView.show, comboSendCount
	 * and maxCombo.
	 */
	public void sendGift(int combo) {
		GiftInfoBean gift = selectedGift;
		if (gift == null) {
			return;
		}
		// Graffiti gifts are refused in game mode and the combo display is stopped so the button
		// does not stay in combo state.
		if (gift.checkGiftTag(GiftInfoBean.GiftTag.GRAFFITI) && GiftConfig.isGameMode()) {
			ImageLoaders.ActionHelper.showToast(context, "游戏模式下暂时不支持~");
			stopComboShow();
			return;
		}
		// Star gifts (girdViewType 1) skip the coin check and animations and go straight to
		// sendStar, with no report.
		if (selectedGift.girdViewType == 1) {
			Logger2.debug("devlog-star", "//送星星 ");
			sendStar();
		} else {
			Logger2.debug("devlog-star", "GiftInfoBean send ");
			if (!isCoinsInsufficient()) {
				if (selectedGift == null) {
					return;
				}
				isSending = true;
				// With combo-button effects the button runs its progress ring through its own
				// handler; otherwise the older floating, wave and particle animation below is
				// used.
				if (comboButtonEffects) {
					Logger2.debug("devlog-combo", "on combo startShowProgress()");
					sendButton.comboButton.setProgress(sendButton.comboProgress);
					sendButton.comboHandler.sendEmptyMessage(3);
				} else {
					if (floatingView != null) {
						floatingView.show(combo);
					}
					if (getHandler() != null) {
						// Delayed by 100ms and only posted when the view has a handler, that is
						// once it is attached; a detached board skips these effects.
						getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								CombWaveView wave = GiftBoardView.this.waveView;
								// Starts the wave only if it is not already running; the flag is
								// cleared again at the end of this runnable.
								if (wave != null && !wave.isRunning) {
									wave.isRunning = true;
									wave.waveRunnable.run();
								}
								ParticleSystem heartSystem = createParticleSystem(R.drawable.lfcontainer_pgc_combsend_heart, 50, 50, 500);
								ParticleSystem laughSystem = createParticleSystem(R.drawable.lfcontainer_pgc_combsend_laugh, 50, 50, 500);
								ParticleSystem likeSystem = createParticleSystem(R.drawable.lfcontainer_pgc_combsend_like, 50, 50, 500);
								// Three emoji particle bursts fire from particlePoint, each with
								// its own random fade alpha.
								heartSystem.oneShot(particlePoint, 2);
								laughSystem.oneShot(particlePoint, 2);
								likeSystem.oneShot(particlePoint, 2);
								if (selectedGift != null) {
									CombGiftView giftView = new CombGiftView(GiftBoardView.this.context, null);
									giftView.setData(selectedGift);
									View anchorView = shotPoint;
									ComboEffectPlayer player = new ComboEffectPlayer(GiftBoardView.this.context,
											floatingEndX, ScreenUtils.getScreenWidth(GiftBoardView.this.context),
											ScreenUtils.getScreenHeight(GiftBoardView.this.context), landscape);
									Objects.requireNonNull(anchorView, "AnchorView should not be null");
									AnchorHolder holder = floatingPointHolder;
									// 把锚点的屏幕坐标换算成容器内坐标，让礼物居中于锚点
									Rect rect = new Rect();
									anchorView.getGlobalVisibleRect(rect);
									int[] location = new int[2];
									holder.container.getLocationOnScreen(location);
									rect.offset(-location[0], -location[1]);
									// Measured with an at-most spec and a very large bound so the
									// gift view takes its natural size before it is centred.
									giftView.measure(View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE),
											View.MeasureSpec.makeMeasureSpec(1073741823, Integer.MIN_VALUE));
									// Centre on the anchor, e.g. a 100px-wide anchor at container
									// x 300 and a 60px-wide gift view give left = (100 - 60) / 2 +
									// 300 = 320.
									int top = (anchorView.getMeasuredHeight() - giftView.getMeasuredHeight()) / 2 + rect.top;
									int left = (anchorView.getMeasuredWidth() - giftView.getMeasuredWidth()) / 2 + rect.left;
									FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
									params.topMargin = top;
									params.leftMargin = left;
									holder.container.addView(giftView, params);
									player.play(new ComboEffectCallback(giftView));
								}
								CombWaveView waveAfter = GiftBoardView.this.waveView;
								if (waveAfter != null) {
									waveAfter.isRunning = false;
								}
							}
						}, 100L);
					}
					(LiveUtils.vibrator = (Vibrator) context.getSystemService("vibrator")).vibrate(50);
				}
				// Counts every send that passed the coin check. combo 1 adds nothing to
				// comboSendCount, combo 2 adds 2 (the first press is counted too) and higher
				// values add 1.
				long sent = sendCount += 1L;
				if (1 != combo) {
					if (2 == combo) {
						comboSendCount += 1L;
					}
					comboSendCount += 1L;
				}
				long comboValue = combo;
				if (comboValue >= maxCombo) {
					maxCombo = comboValue;
				}
				if (0L != sent) {
					// Ratio of combo sends to all sends with two decimals, e.g. 3 combo sends out
					// of 4 gives "0.75"; sendCount was just incremented, so it is never 0 here.
					comboProportion = new DecimalFormat("#0.00").format((double) comboSendCount / sendCount);
				}
			}
			// Runs even when the coin check failed.
			sendGiftReport();
		}
	}

	/**
	 * Ends combo mode: the plain send button returns, firstSend is re-armed, and floatingView's
	 * pending messages, animators and icon are cleared. It does nothing when no gift is selected
	 * or the state bar is missing.
	 */
	public void resetComboState() {
		if (this.selectedGift == null || null == this.giftStateLayout) {
			return;
		}
		int girdViewType = this.selectedGift.girdViewType;
		this.giftStateLayout.setSendBtnVisible(true);
		this.showComboBtn = false;
		this.firstSend = true;
		if (null != this.floatingView) {
			Handler handler = this.floatingView.handler;
			if (null != handler) {
				handler.removeCallbacksAndMessages(null);
			}
			if (this.floatingView.getVisibility() == View.VISIBLE) {
				this.floatingView.setVisibility(View.GONE);
			}
			this.floatingView.isShowing = false;
			ValueAnimator valueAnimator = this.floatingView.scaleAnimator;
			if (null != valueAnimator) {
				valueAnimator.cancel();
			}
			valueAnimator = this.floatingView.alphaAnimator;
			if (null != valueAnimator) {
				valueAnimator.cancel();
			}
			ImageView imageView = this.floatingView.iconView;
			if (null != imageView) {
				imageView.setVisibility(View.GONE);
				this.floatingView.iconView.setImageDrawable(null);
			}
		}
	}

	/**
	 * Handles a press from the send button. It clears isSending, sends star gifts through
	 * sendStar, and reports everything else through sendGiftReport.
	 */
	public void onSend() {
		Logger2.debug("devlog-star", "onSend 目前没用");
		if (null == selectedGift) {
			return;
		}

		isSending = false;

		// 显示星星的
		if (selectedGift.girdViewType == 1) {
			Logger2.debug("devlog-star", "//送星星 ");
			sendStar();
			return;
		}
		// Continuous-send gifts skip the coin check here; for the rest a shortfall also drops the
		// button out of combo mode before the report.
		if (!selectedGift.continuousSend) {
			Logger2.debug("devlog-star", "GiftInfoBean send ");
			if (!isCoinsInsufficient()) {
				if (selectedGift == null) {
					Logger2.debug("devlog-star", "mSelectedGiftInfoBean == null ");
					return;
				}
			} else {
				sendButton.changeCombStatus(false);
				resetComboState();
			}
		}
		sendGiftReport();
	}

	/**
	 * Portrait only, and only once a pop info model is cached. The view gets the game-mode flag
	 * and callback before show, then its coin total is set to selectedNum times the price, 0 with
	 * no gift.
	 */
	public void updatePopInfo() {
		if (!landscape) {
			GiftPopInfoModel popInfoModel = GiftDataCache.getInstance().popInfoModel;
			if (popInfoModel != null) {
				if (GiftConfig.isGameMode()) {
					popInfoView.gameMode = true;
				} else {
					popInfoView.gameMode = false;
				}
				popInfoView.callback = giftBoardCallback;
				popInfoView.popInfoModel = popInfoModel;

				popInfoView.show(guideContainer, selectedGift);
				try {
					int price = Integer.parseInt(selectedGift == null ? "0" : selectedGift.coins);
					popInfoView.updateCoins(selectedNum * price);
				} catch (NumberFormatException e) {
					ImageLoaders.ActionHelper.showToast(getContext(), "更新等级条出错了");
				}
			}
		}
	}

	/**
	 * Shows the target list only when the cache has targets. It turns the comma-separated
	 * selectTid into sorted positions in that list, e.g. "b,a" against targets [a, b, c] gives [0,
	 * 1]. Unknown or empty ids are dropped and duplicates are added again.
	 */
	public void updateTargetList() {
		List<GiftTargetInfoBean> target = GiftDataCache.getInstance().targets;
		boolean hasMultiTargets = target.size() > 0;
		if (hasMultiTargets) {
			multiTargetListView.setVisibility(VISIBLE);
			if (!TextUtils.isEmpty(selectTid)) {
				String[] selectTids = selectTid.split(",");
				if (selectTids != null && selectTids.length > 0) {
					// The old selection is cleared only when selectTid is non-empty; otherwise the
					// previous positions are reused below.
					selectedTargetIds.clear();
					for (int i = 0; i < selectTids.length; i++) {
						GiftDataCache cache = GiftDataCache.getInstance();
						String tid = selectTids[i];
						// 查找目标在列表中的位置，找不到为 -1
						int index = -1;
						if (!TextUtils.isEmpty(tid)) {
							for (int j = 0; j < cache.targets.size(); j++) {
								if (cache.targets.get(j) != null && tid.equals(cache.targets.get(j).id)) {
									index = j;
									break;
								}
							}
						}
						if (index != -1) {
							selectedTargetIds.add(index);
						}
					}
					Collections.sort(selectedTargetIds);
				}
			}

			multiTargetListView.setTargetEvent(targetEvent);
			multiTargetListView.setTargetList(GiftDataCache.getInstance().targets);
			if (selectedTargetIds != null && selectedTargetIds.size() > 0) {
				multiTargetListView.selectTargets(selectedTargetIds);
			} else {
				// With nothing selected, the list is scrolled 1px horizontally instead of
				// selecting targets.
				multiTargetListView.recyclerView.scrollTo(1, 0);
			}
		} else {
			multiTargetListView.setVisibility(GONE);
		}
	}

	/**
	 * 礼物面板曝光上报
	 */
	public final void reportExposure() {
		// roomId is sent twice, as roomid and liveid, next to screenid.
		HashMap params = new HashMap<>();
		MiscUtils.appendStringAndPut(
				MiscUtils.appendPutAndContinue(MiscUtils.appendPutAndContinue(new StringBuilder(), roomId, "", params, "roomid"),
						roomId, "", params, "liveid"),
				screenId, "", params, "screenid");
		if (anchorData != null) {
			params.put("anchor-id", "" + anchorData.ytid);
		}
		// A null source is sent as an empty string so the key is always present.
		if (lfSource == null) {
			params.put("lfsource", "");
		} else {
			params.put("lfsource", lfSource);
		}
		ServiceLocator.getService(IUTService.class).send(UtEventBuilder.Holder.instance.build(2101, params));
	}

	/**
	 * Any configuration change, such as a rotation, closes the board through dismissBoard, which
	 * resets the selection and reports the session to the host.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		dismissBoard();
	}

	/**
	 * Re-claims the count store's single listener slot unless it already holds an observer for
	 * this board.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		GiftCountStore store = (GiftCountStore) GiftModule.Holder.instance.store;
		if (!(store.listener instanceof GiftCountObserver) || ((GiftCountObserver) store.listener).boardView != this) {
			store.listener = new GiftCountObserver(this);
		}
	}

	/**
	 * Frees the slot only if it still holds this board's observer, so a newer board's observer is
	 * left in place.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GiftCountStore store = (GiftCountStore) GiftModule.Holder.instance.store;
		if (store.listener instanceof GiftCountObserver && ((GiftCountObserver) store.listener).boardView == this) {
			store.listener = null;
		}
	}

	/**
	 * Only leaves combo mode when the combo container is showing.
	 */
	public void stopComboShow() {
		if (sendButton == null) {
			return;
		}
		if (sendButton.comboContainer.getVisibility() == View.VISIBLE) {
			sendButton.changeCombStatus(false);
		}
	}

	/**
	 * Runs after every coin send attempt. It sends the exposure event, refuses graffiti gifts and
	 * gifts whose tags the room's game-mode list blocks, and hands count, gift and targets to the
	 * callback. It then updates the per-gift send counts.
	 */
	public final void sendGiftReport() {
		reportExposure();
		if (null != selectedGift && selectedGift.checkGiftTag(GiftInfoBean.GiftTag.GRAFFITI) && GiftConfig.isGameMode()) {
			ImageLoaders.ActionHelper.showToast(context, "游戏模式下暂时不支持~");
			return;
		}
		// The blocked-tag check needs a room id, the gift's tag map and game mode; the first
		// configured tag that the gift has set to true stops the send with a toast.
		if (!TextUtils.isEmpty(roomId) && selectedGift != null && selectedGift.originalTagsMap != null && GiftConfig.isGameMode()) {
			LiveGiftConfig liveGiftConfig = LiveGiftConfigManager.getInstance().getConfig(roomId);
			if (liveGiftConfig != null
					&& liveGiftConfig.giftBlackSenceConf != null
					&& liveGiftConfig.giftBlackSenceConf.showGame != null
					&& liveGiftConfig.giftBlackSenceConf.showGame.giftTags != null
					&& liveGiftConfig.giftBlackSenceConf.showGame.giftTags.size() > 0) {
				List<String> giftTags = liveGiftConfig.giftBlackSenceConf.showGame.giftTags;
				for (int i = 0; i < giftTags.size(); i++) {
					String tag = giftTags.get(i);
					if (!TextUtils.isEmpty(tag)) {
						Boolean aBoolean = selectedGift.originalTagsMap.get(tag);
						if (aBoolean != null && aBoolean) {
							ImageLoaders.ActionHelper.showToast(context, "游戏模式下暂时不支持~");
							return;
						}
					}
				}
			}
		}
		// The count shown in the state bar is the source of truth at send time and overwrites
		// selectedNum.
		final long num = giftStateLayout.getTvNum();
		selectedNum = num;
		if (giftBoardCallback != null && selectedGift != null) {
			giftBoardCallback.updateSelection(num, selectedGift, multiTargetListView.getTargetInfos());
		}

		// Kingdoms-game groups are not counted. Otherwise each send adds 1 for the gift, e.g. a
		// third send moves its count from 2 to 3.
		if (!GiftCategoryBean.isKingdomsGameGroup(groupIds)) {
			GiftModule giftModule = GiftModule.Holder.instance;
			GiftInfoBean item = selectedGift;
			GiftCountStore giftStore = (GiftCountStore) giftModule.store;
			if (item != null) {
				Integer countObj = giftStore.countMap.get(item.id);
				Integer count;
				if (countObj != null) {
					count = MiscUtils.addInt(countObj, 1);
				} else {
					count = 1;
				}
				giftStore.countMap.put(item.id, count);
				// 送出 5 次及以上的礼物移到最近列表最前面
				if (count >= 5) {
					// From the fifth send on, the gift id is removed and reinserted at index 0, so
					// it appears once, at the front of the recent ids.
					giftStore.recentIds.remove(item.id);
					giftStore.recentIds.add(0, item.id);
					GiftCountListener listener = giftStore.listener;
					if (listener != null) {
						GiftCountObserver observer = (GiftCountObserver) listener;
						GiftBoardView boardView = observer.boardView;
						// Refreshes page index 1 from the module's gift list when that page's
						// category is the "-1" group. An exception from a short page or category
						// list is swallowed, so the refresh is skipped.
						if (!boardView.recyclerViews.isEmpty()) {
							try {
								GiftBaseRecyclerView recyclerView = boardView.recyclerViews.get(1);
								GiftCategoryBean categoryBean = boardView.categories.get(1);
								List<GiftInfoBean> recentGifts = giftModule.getGiftList();
								if ("-1".equals(categoryBean.groupId) && recyclerView != null) {
									recyclerView.setData(recentGifts);
								}
							} catch (Exception ignored) {
							}
						}
					}
				}
			}
		}

		// The rest only runs when the current page index exists in the cached categories; the
		// first report clears firstSend.
		int currentItem = viewPager.getCurrentItem();
		if (GiftDataCache.getInstance().categories.size() > currentItem
				&& GiftDataCache.getInstance().categories.get(currentItem) != null) {
			boolean sending = isSending;
			if (firstSend) {
				firstSend = false;
			}

			StringBuilder stringBuilder = new StringBuilder();
			if (multiTargetListView != null && multiTargetListView.getTargetInfos() != null) {
				// Joins the selected target ids with commas, no trailing comma.
				for (int i = 0; i < multiTargetListView.getTargetInfos().size(); i++) {
					GiftTargetInfoBean giftTargetInfoBean = multiTargetListView.getTargetInfos().get(i);
					if (i != multiTargetListView.getTargetInfos().size() - 1) {
						stringBuilder.append(giftTargetInfoBean.id);
						stringBuilder.append(",");
					} else {
						stringBuilder.append(giftTargetInfoBean.id);
					}
				}
			}
		}
	}

	/**
	 * Star sends need a star item and a room id. Only the prop-mode branch assigns starItemView
	 * from starHelper.
	 */
	public final void sendStar() {
		GiftStarItemView starItemView = null;
		if (propMode) {
			if (starHelper != null) {
				starItemView = starHelper.getStarItemView();
			}
		} else if (pagerAdapter != null) {
			Logger2.debug("devlog-star", "gift 这里这么获取roomid");
			GiftboardViewPagerAdapter adapter = pagerAdapter;
			List pageViews = adapter.pageViews;
			if (pageViews != null && pageViews.size() > 0) {
				for (int i = 0; i < adapter.pageViews.size(); i++) {
					GiftBaseRecyclerView recyclerView = adapter.pageViews.get(i);
				}
			}
		}
		if (starItemView != null && !TextUtils.isEmpty(this.roomId)) {
			GiftStarItemView itemView = starHelper.getStarItemView();
			String roomId = this.roomId;
			Logger2.debug("devlog-star", "mStarCountComputeHelper. sendStar;");
			if (itemView.starCountHelper != null) {
				Logger2.debug("devlog-star", "mStarCountComputeHelper.sendStar(1, ParseUtils.parse2Long(roomId));");
				StarCountHelper helper = itemView.starCountHelper;
				long roomIdValue = LiveUtils.parseLongSafe(roomId);
				StarModelNew starModel = helper.starModel;
				// With stars left, one star is sent for the room, and the sender is created on
				// first use with the helper's listener.
				if (starModel != null) {
					long starAvail = starModel.starAvail;
					long zero = 0L;
					if (starAvail > 0L) {
						if (helper.starSender == null) {
							(helper.starSender = new StarSender()).listener = helper.sendListener;
						}
						helper.roomId = roomIdValue;
						helper.sendCount = 1;
						helper.starSender.send(1, "" + roomIdValue);
					} else if (helper.contextRef.get() != null) {
						if (helper.canGetMore) {
							long total = helper.countdownTotal;
							long elapsed = helper.countdownElapsed;
							// With none left but more to come, the remaining countdown is shown in
							// whole seconds, e.g. total 90000 minus elapsed 30500 is 59500, shown
							// as 59 seconds. A finished countdown shows nothing.
							if ((total > elapsed ? total - elapsed : 0L) > 0L) {
								Context ctx = helper.contextRef.get();
								Object[] args = new Object[1];
								StringBuilder builder = MiscUtils.newBuilder("");
								long totalNow = helper.countdownTotal;
								long elapsedNow = helper.countdownElapsed;
								args[0] = builder.append((totalNow > elapsedNow ? totalNow - elapsedNow : zero) / 1000L).toString();
								ToastUtil.showCenterToast(ctx, String.format("%1$s秒后获得下一颗星星", args));
							}
						} else {
							// When no more stars can be earned, the "used up" toast is shown
							// instead.
							ToastUtil.showCenterToast(helper.contextRef.get(), "今天的小星星已经用光啦");
						}
					}
				}
			}
		}
	}

	/**
	 * In landscape the picker is lifted by the gap between the board's and the state bar's
	 * bottoms. The gap is measured once (-1 means not yet) and applied only while the bottom
	 * margin is still 0.
	 */
	public final void showGiftNumList(boolean isShow) {
		if (landscape) {
			if (anchorOffsetY == -1) {
				anchorOffsetY = giftBoardView.getBottom() - giftStateLayout.getBottom();
			}

			if (anchorOffsetY > 0) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) numSelectView.getLayoutParams();
				if (layoutParams != null && layoutParams.bottomMargin == 0) {
					layoutParams.bottomMargin = anchorOffsetY;
					numSelectView.setLayoutParams(layoutParams);
				}
			}
		}
		// The landscape offset is applied even when no gift is selected; showing or hiding the
		// picker needs a gift.
		if (selectedGift == null) {
			return;
		}
		Logger2.log("devlog-num", "Open showGiftNumListView isShow = " + isShow);
		// Showing an already visible picker is a no-op, so its options are not reloaded.
		if (isShow && numSelectView.getVisibility() == View.VISIBLE) {
			Logger2.log("devlog-num", "mGiftNumSelectView.getVisibility() == VISIBLE");
			return;
		} else {
			// The gift's own number options are loaded only when it has some; otherwise the picker
			// keeps its previous options.
			if (isShow && selectedGift.sendNums != null && !selectedGift.sendNums.isEmpty()) {
				numSelectView.setGiftNums(selectedGift.sendNums, selectedGift.isShowOtherNum);
			}
			numSelectView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public void setAnchorInfo(LaifengRoomInfoData.AnchorData anchorInfo) {
		this.anchorData = anchorInfo;
	}

	public void setBoardWidth(int width) {
		Logger2.debug("devlog-gift", "width = " + width);
		if (null != boardLayout && boardLayout.getLayoutParams() != null) {
			Logger2.debug("devlog-gift", "getLayoutParams width = " + width);
			// Assumes the board layout's parent is a LinearLayout, since its params are cast to
			// LinearLayout.LayoutParams.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boardLayout.getLayoutParams();
			params.width = width;
			boardLayout.setLayoutParams(params);
		}
	}

	public void setCoinIcon(String coinIcon) {
		giftStateLayout.setCoinIcon(coinIcon);
	}

	public void setComboInterval(int interval) {
		if (sendButton != null) {
			sendButton.setComboInterval(interval);
		}
	}

	public void setFirstRecharge(boolean firstCharge) {
		if (giftStateLayout != null) {
			giftStateLayout.setChargeBtnState(firstCharge);
		}
	}

	public void setGiftBoardCallback(GiftBoardCallback giftBoardCallback) {
		this.giftBoardCallback = giftBoardCallback;
	}

	/**
	 * The value is kept in floatingEndX and given to ComboEffectPlayer as the end position of the
	 * gift arc.
	 */
	public void setGiftFloatingEndXY(int endY) {
		floatingEndX = endY;
		Logger2.debug("GiftPoint= ", " y= " + endY);
	}

	public void setGiftRowNum(int giftRowNum) {
		this.giftRowNum = giftRowNum;
	}

	public void setHasProp(boolean can) {
		this.hasProp = can;
	}

	public void setIndicatorVisibility(int visibility) {
		gestureIndicatorContainer.setVisibility(visibility);
		// Alpha follows visibility, so an indicator faded by an animation is fully opaque again
		// when shown.
		gestureIndicatorContainer.setAlpha((visibility == VISIBLE) ? 1f : 0f);
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setLfSource(String lfSource) {
		this.lfSource = lfSource;
	}

	public void setMultipleText(String multipleStr) {
		if (multiTargetListView != null) {
			multiTargetListView.setMultipleText(multipleStr);
		}
	}

	public void setOnGestureGiftDetectedListener(GestureGiftListener listener) {
		this.gestureGiftListener = listener;
	}

	public void setPackTabName(String packTabName) {
		Logger2.debug("devlog-gift", "window set setPackTabName =  " + packTabName);

		// An empty name is ignored, so the default pack tab name stays.
		if (!TextUtils.isEmpty(packTabName)) {
			this.packTabName = packTabName;
		}
	}

	/**
	 * The list view gets the room id too, so both use the same id.
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
		if (multiTargetListView != null) {
			multiTargetListView.setRoomId(roomId);
		}
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	public void setSelectGid(String selectGid) {
		MiscUtils.logValue("window set gid =  ", selectGid, "devlog-gift");

		this.selectGid = selectGid;
	}

	/**
	 * Values below 1 become 1, e.g. 0 or -3 give 1, so a send never uses a count under one.
	 */
	public void setSelectNum(int selectNum) {
		if (selectNum < 1) {
			selectNum = 1;
		}
		selectedNum = selectNum;
		giftStateLayout.setSelNum(selectedNum);
	}

	public void setSelectPid(String selectPid) {
		MiscUtils.logValue("window set Pid =  ", selectPid, "devlog-gift");

		this.selectPid = selectPid;
	}

	public void setSelectTid(String selectTid) {
		this.selectTid = selectTid;
	}

	public void setShowComboBtn(boolean showCombBtn) {
		this.showComboBtn = showCombBtn;
	}

	public void setShowTargetDetails(boolean showTargetDetails) {
		if (multiTargetListView != null) {
			multiTargetListView.setDetailsVisible(showTargetDetails);
		}
	}

	public void setTargetEvent(boolean targetEvent) {
		this.targetEvent = targetEvent;
		if (multiTargetListView != null) {
			multiTargetListView.setTargetEvent(targetEvent);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the gift area, button and state bar in place under the
	 * refresh layout while loading.
	 */
	public final void setLoadingState(boolean isLoading) {
		if (isLoading) {
			refreshLayout.setVisibility(View.VISIBLE);
			giftShowLayout.setVisibility(View.INVISIBLE);
			sendButton.setVisibility(View.INVISIBLE);
			giftStateLayout.setVisibility(INVISIBLE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			giftShowLayout.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
			giftStateLayout.setVisibility(VISIBLE);
		}
	}

	/**
	 * Type 0 slides the keyboard down by its own height over 200ms and hides it through
	 * BoardHideListener. Type 1 slides the board out (right in landscape, down in portrait) and
	 * shows the keyboard through BoardShowListener. Other values do nothing.
	 */
	public final void switchDisplayBoard(final int type) {
		Logger2.log("devlog-gift", "switchDisplayBoard mIsLandscape = " + landscape);
		final TranslateAnimation translateAnimation;
		switch (type) {
			case 0:
				translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1);
				translateAnimation.setDuration(200);
				translateAnimation.setAnimationListener(new BoardHideListener(numKeyboard, landscape, rootView));
				numKeyboard.startAnimation(translateAnimation);
				break;
			case 1:
				final TranslateAnimation animation;
				if (landscape) {
					animation = new TranslateAnimation(
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 1,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0);
				} else {
					animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 0,
							Animation.RELATIVE_TO_SELF, 1);
				}
				animation.setDuration(200);
				animation.setAnimationListener(new BoardShowListener(rootView, numKeyboard));
				rootView.startAnimation(animation);
				break;
		}
	}

	/**
	 * Star gifts always hide the refresh control and reset the combo button state, whatever
	 * isNoCoins says.
	 */
	public final void setRefreshState(boolean isNoCoins) {
		// 星星礼物不显示刷新按钮
		if (selectedGift != null && selectedGift.girdViewType == 1) {
			giftStateLayout.refreshView.setVisibility(View.GONE);
			sendButton.comboButton.setButtonState(false);
			return;
		}
		if (isNoCoins) {
			giftStateLayout.refreshView.setVisibility(View.VISIBLE);
		} else {
			giftStateLayout.refreshView.setVisibility(View.GONE);
		}
		// The combo button state follows the no-coins flag, matching the refresh control's
		// visibility.
		sendButton.comboButton.setButtonState(isNoCoins);
	}

	public void setArgs(String type) {
	}

	public void setHasPackTip(boolean hasPackTip) {
	}

	public void setHasStarGift(boolean hasStarGift) {
	}

	/**
	 * Receives the gifts and count for a gesture send, together with the chosen targets;
	 * registered through setOnGestureGiftDetectedListener.
	 */
	public interface GestureGiftListener {
		void onGestureGift(List<GiftInfoBean> gifts, int sendCount, List<GiftTargetInfoBean> targetInfos);
	}
}
