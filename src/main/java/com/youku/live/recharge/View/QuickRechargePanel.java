/*
 * Shows a full-screen recharge dialog anchored at the bottom, where the user picks a charge item
 * from a grid, chooses one of two pay types and starts an order. onCreate binds the views, builds
 * the agreement link, starts requestBalance, restores the saved pay type and selects the first
 * item. onClick sends each tap to the right action: creating an order through the
 * RechargeController reached via orderCallback, opening the first-recharge rules page, switching
 * pay type, forwarding an exchange event to the weex bridge, or dismissing. The pay type is shared
 * through the "key_pay_type" preference. Once cashierModel is loaded, it feeds the shortfall tip
 * and the tracking parameters.
 */
package com.youku.live.recharge.View;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.localplayer.util.PlayerHelper;
import app.live.feature.recharge.CreateOrderFailureCallback;
import app.live.feature.recharge.CreateOrderSuccessCallback;
import app.live.feature.recharge.OrderCreator;
import app.recharge.RechargeController;
import app.recharge.RechargePresenter;
import app.live.feature.recharge.view.AgreementLinkSpan;
import app.live.feature.recharge.view.AgreementTouchListener;
import app.live.feature.recharge.view.ItemClickListener;
import app.live.feature.recharge.view.TipsHideRunnable;
import app.live.feature.recharge.track.TrackParams;
import shared.image.load.bitmap.process.AvatarBitmapProcessor;
import app.login.core.base.data.json.ImageLoaders;
import com.youku.live.laifengcontainer.wkit.module.RechargePanel.WxBridge;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.account.IUser;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.config.IConfig;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.recharge.model.ChargeItem;
import com.youku.live.recharge.module.GetCashierModel;
import com.youku.live.recharge.virtualcoins.VirtualCoinsTipsView;

import java.util.HashMap;
import java.util.List;

public class QuickRechargePanel extends Dialog implements View.OnClickListener {
	/**
	 * Fallback used when giftPrice is parsed. A gift price of 0 is never greater than a
	 * non-negative balance, so it produces no shortfall tip.
	 */
	public static final int DEFAULT_VALUE = 0;

	public Context context;
    public FrameLayout rootLayout;
	public RelativeLayout bottomLayout;
	public TUrlImageView firstRechargeBanner;
    public TextView coinBalanceText;
	public GridView itemGrid;
	public LinearLayout alipayButton;
	public ImageView alipayCheck;
	public LinearLayout wechatButton;
	public ImageView wechatCheck;
	public Button sendGiftButton;
	public TUrlImageView userAvatar;
	public TextView userName;
	public TextView agreementText;
	public ReChargeTipsView chargeTipsView;
	public VirtualCoinsTipsView virtualCoinsTips;

	/**
	 * Set only by selectItem. onClick reads its rmb and id without a null check, so an item must
	 * be selected before the send button is tapped. onCreate does this only when chargeItems is
	 * non-empty.
	 */
	public ChargeItem selectedItem;
	public ChargeItemAdapter chargeAdapter;
	public OrderCallback orderCallback;
	public ExchangeCallback exchangeCallback;
	public List<ChargeItem> chargeItems;
	/**
	 * When the balance arrives, this is compared with the literal "true" for virtualCoinsTips. The
	 * empty default counts as false.
	 */
	public String exchangeFlag = "";
	public String exchangeSource = "";
	/**
	 * The pending gift's price as text. When it is set and larger than the loaded balance,
	 * requestBalance shows a shortfall tip.
	 */
	public String giftPrice;
	/**
	 * Null until a balance response succeeds. The tracking code checks it before adding
	 * coin_balance.
	 */
	public GetCashierModel cashierModel;

	/**
	 * Only stores the context and items; all views are bound later, in onCreate.
	 */
	public QuickRechargePanel(Context context, List<ChargeItem> items) {
		super(context, R.style.Dago_RechargeDialogStyle);

		this.context = context;
		this.chargeItems = items;
		new Handler(Looper.getMainLooper());
	}

	/**
	 * Saves the type under "key_pay_type" in the "config" preferences, opening them lazily and
	 * caching them in PlayerHelper.configPrefs. commit() writes synchronously. Type 0 checks
	 * alipayCheck and type 1 checks wechatCheck. Any other value is saved but leaves both images
	 * unchanged.
	 */
	public final void selectPayType(int type) {
		Context context = this.context;
		if (PlayerHelper.configPrefs == null) {
			PlayerHelper.configPrefs = context.getSharedPreferences("config", 0);
		}
		SharedPreferences.Editor editor = PlayerHelper.configPrefs.edit();
		editor.putInt("key_pay_type", type);
		editor.commit();
		if (type == 0) {
			alipayCheck.setImageResource(R.drawable.dago_recahrge_lfcontainer_recharge_type1);
			wechatCheck.setImageResource(R.drawable.dago_recahrge_lfcontainer_recharge_type0);
		}
		if (type == 1) {
			alipayCheck.setImageResource(R.drawable.dago_recahrge_lfcontainer_recharge_type0);
			wechatCheck.setImageResource(R.drawable.dago_recahrge_lfcontainer_recharge_type1);
		}
	}

	public void requestBalance() {
		// The request is skipped only when a login service exists, the user is logged out and the
		// dialog is hidden. If no login service is registered, the request still goes ahead.
		if (Dsl.getService(ILogin.class) != null && !Dsl.getService(ILogin.class).isLogined()
				&& !isShowing()) {
			return;
		}
		IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
		if (requestFactory == null) {
			return;
		}

		// The success callback updates views, so both callbacks are delivered on MAIN_SCHEDULER.
		requestFactory.createRequestWithMtop(
				"mtop.youku.live.cashier.balance.get", "1.0", null, false, true).postCallbackOn(
				"MAIN_SCHEDULER").async(new IRequestModelCallback<GetCashierModel>() {
			@Override
			public void onModelCallback(IResponseModel<GetCashierModel> response) {
				// A null response, a failed status or a missing model all produce the same failure
				// report. When the response itself is null, the message and code are sent as empty
				// strings.
				if (response == null || !response.isResponseSuccess() || response.getModel() == null) {
					HashMap<String, String> params = new HashMap<>();
					params.put("spm", RechargeController.spm);
					params.put("pageName", RechargeController.pageName);
					params.put("liveid", RechargeController.liveId);
					params.put("errorMsg", response == null ? "" : response.getRetMessage());
					params.put("errorCode", response == null ? "" : response.getRetCode());
					params.put("screenid", RechargeController.screenId);
					params.put("isNewApi", "true");
					PlayerHelper.reportNewPayment1100("通过接口获取余额失败，网络请求失败",params);
					return;
				}
				cashierModel = response.getModel();
				// The banner image comes from remote config, with a built-in default. Users who
				// are not first-time chargers get the banner hidden again.
				if (cashierModel.isFirstCharge) {
					firstRechargeBanner.setVisibility(View.VISIBLE);
					firstRechargeBanner.setImageUrl(OrangeConfigImpl.a.a("laifeng_live_room",
							"fc_banner_url", "https://img.cdn.example/tfs/TB1TLUhB1L2gK0jSZFmXXc7iXXa-1053-240.png"));
				} else {
					firstRechargeBanner.setVisibility(View.GONE);
				}
				// A negative coin count is not displayed. It raises an alarm instead, and the
				// balance text keeps its previous value.
				if (cashierModel.coin >= 0) {
					MiscUtils.appendAndSetText(new StringBuilder(), cashierModel.coin, "", coinBalanceText);
				} else {
					Dsl.getService(ILiveAlarm.class).alarm("laifeng-Recharge-Coins", "1001", "充值面板余额显示异常");
				}
				if (cashierModel == null) {
					chargeTipsView.setVisibility(View.GONE);
				} else if(!TextUtils.isEmpty(giftPrice) && PlayerHelper.parseIntOrDefault(giftPrice, DEFAULT_VALUE) > cashierModel.coin){
					long giftLong = PlayerHelper.parseIntOrDefault(giftPrice, DEFAULT_VALUE);
					long differenceLong = PlayerHelper.parseIntOrDefault(giftPrice, DEFAULT_VALUE) - cashierModel.coin;
					chargeTipsView.setText(MiscUtils.formatShortfall("礼物",
							giftLong,
							"星币, 赠礼还差").append(differenceLong).append("星币").toString());
					chargeTipsView.setVisibility(View.VISIBLE);
					chargeTipsView.postDelayed(new TipsHideRunnable(QuickRechargePanel.this),5000);
				}

				// The virtual-coin tips view is refreshed with the current exchange flag and
				// source on every successful balance load.
				virtualCoinsTips.update("true".equals(exchangeFlag), exchangeSource);

				// Sends an exposure event for the amount selector after each successful load.
				// Room, screen, direction, coin type and balance are added only when prepare()
				// produced a params map.
				TrackParams trackParams = new TrackParams();
				trackParams.configPrefix = RechargeController.configPrefix;
				trackParams.configSuffix = RechargeController.configSuffix;
				trackParams.module = "recharge";
				trackParams.control = "moneyselect";
				trackParams.pageName = RechargeController.pageName;
				trackParams.prepare();
				if (trackParams.params != null) {
					trackParams.params.put("roomid", RechargeController.liveId);
					trackParams.params.put("screenid", RechargeController.screenId);
					trackParams.params.put("direction", "vplayer");
					trackParams.params.put("coin_type", "starcoin");
					if (cashierModel != null) {
						MiscUtils.appendAndPut(new StringBuilder(), cashierModel.coin, "", trackParams.params, "coin_balance");
					}
				}
				Dsl.getService(IUserTracker.class).trackCustom(trackParams.pageName, 2201,
						trackParams.eventName, null, null, trackParams.toMap());
			}
		}, new IRequestModelCallback<GetCashierModel>() {
			@Override
			public void onModelCallback(IResponseModel<GetCashierModel> getCashierModelIResponseModel) {
				// Failures that carry a response are reported with the same fields as the
				// success-path failure. A null response here is not reported.
				if (getCashierModelIResponseModel != null) {
					HashMap<String, String> params = new HashMap<>();
					params.put("spm", RechargeController.spm);
					params.put("pageName", RechargeController.pageName);
					params.put("liveid", RechargeController.liveId);
					params.put("screenid", RechargeController.screenId);
					params.put("errorMsg", getCashierModelIResponseModel.getRetMessage());
					params.put("errorCode", getCashierModelIResponseModel.getRetCode());
					params.put("isNewApi", "true");
					PlayerHelper.reportNewPayment1100("通过接口获取余额失败，网络请求失败",params);
				}
			}
		});
	}

	/**
	 * Moves the adapter's highlight and redraws the grid, then stores the item and writes its rmb
	 * price into the button label, truncated to a whole number (e.g. 6.0 shows as 6).
	 * chargeAdapter must exist and position must be inside items, or this throws.
	 */
	public final void selectItem(int position) {
		ChargeItemAdapter adapter = this.chargeAdapter;
		adapter.selectedIndex = position;
		adapter.notifyDataSetChanged();
		selectedItem = chargeAdapter.items.get(position);
		sendGiftButton.setText(MiscUtils.newLabelBuilder("立即充值").append((long)selectedItem.rmb).append("元").toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == sendGiftButton.getId()) {
			OrderCallback callback = orderCallback;
			if (callback != null) {
				// The default is -1 when nothing is saved. Since that is not 0, it maps to channel
				// "3" below.
				int payType = PlayerHelper.getConfigInt(context, "key_pay_type", -1);
				ChargeItem item = this.selectedItem;
				float price = item.rmb;
				int itemId = item.id;
				// orderCallback must be a RechargeController.OrderHandler, because the cast is
				// unchecked and any other implementation throws ClassCastException.
				RechargeController.OrderHandler handler = (RechargeController.OrderHandler) callback;
				Dialog dialog = handler.this$0.rechargeDialog;
				if (dialog != null) {
					dialog.isShowing();
				}
				RechargeController controller = handler.this$0;
				// The pay type and the price truncated to a whole number are stored on the
				// controller before the request is sent.
				controller.payType = payType;
				controller.rechargeAmount = (long) price;
				OrderCreator orderCreator = controller.orderCreator;
				if (orderCreator != null) {
					String itemIdText = MiscUtils.concat(itemId, "");
					String source = RechargeController.spm;
					// orderCreator is treated as a RechargePresenter and passed, together with
					// payType, to both result callbacks of the create-order request.
					RechargePresenter presenter = (RechargePresenter) orderCreator;
					HashMap map = MiscUtils.newMapOf("itemId", itemIdText);
					// channel "2" for pay type 0, "3" otherwise
					map.put("channelId", payType == 0 ? "2" : "3");
					// The appkey comes from local config and is empty when absent.
					map.put("appkey", Dsl.getService(IConfig.class).getString("localconfig", "appkey", ""));
					map.put("source", source);
					Dsl.getService(IRequestFactory.class)
							.createRequestWithMtop("mtop.youku.laifeng.cashier.charge.createOrder", "1.0", map, true,
									true).postCallbackOn("MAIN_SCHEDULER")
							.async(new CreateOrderSuccessCallback(presenter, payType),
									new CreateOrderFailureCallback(presenter, payType));
				}
			}

			// Click tracking is sent even when no orderCallback is set. Amount, coin amount and
			// balance are added only when an item is selected and prepare() produced params.
			TrackParams trackParams = new TrackParams();
			trackParams.configPrefix = RechargeController.configPrefix;
			trackParams.configSuffix = RechargeController.configSuffix;
			trackParams.module = "recharge";
			trackParams.control = "moneyselect";
			trackParams.pageName = RechargeController.pageName;
			trackParams.prepare();
			if (selectedItem != null && trackParams.params != null) {
				trackParams.params.put("roomid", RechargeController.liveId);
				trackParams.params.put("screenid", RechargeController.screenId);
				trackParams.params.put("direction", "vplayer");
				trackParams.params.put("coin_type", "starcoin");
				if (cashierModel != null) {
					MiscUtils.appendAndPut(new StringBuilder(), cashierModel.coin, "", trackParams.params, "coin_balance");
				}
				MiscUtils.appendAndPut(new StringBuilder(), selectedItem.amount, "", trackParams.params, "amount");
				MiscUtils.appendAndPut(new StringBuilder(), selectedItem.coins, "", trackParams.params, "coin_amount");
			}
			Dsl.getService(IUserTracker.class).track4Click(trackParams.pageName,
					trackParams.controlName, trackParams.toMap());
		} else if (v.getId() == this.firstRechargeBanner.getId()) {
			// The rules page address comes from remote config, with a built-in default.
			String url = OrangeConfigImpl.a.a("laifeng_live_room", "fc_desc_url", "https://m.livehost.example/weex/rechargerule");
			MiscUtils.openUrl(context, url);
		} else if (v.getId() == alipayButton.getId()) {
			// Each pay-type button saves its type, updates both check marks and sends a paymethod
			// click event.
			selectPayType(0);
			TrackParams trackParams = new TrackParams();
			trackParams.configPrefix = RechargeController.configPrefix;
			trackParams.configSuffix = RechargeController.configSuffix;
			trackParams.module = "paymethod";
			trackParams.control = "wechat";
			trackParams.pageName = RechargeController.pageName;
			trackParams.prepare();
			Dsl.getService(IUserTracker.class).track4Click(trackParams.pageName,
					trackParams.controlName, trackParams.toMap());
		} else if (v.getId() == wechatButton.getId()) {
			selectPayType(1);
			TrackParams trackParams = new TrackParams();
			trackParams.configPrefix = RechargeController.configPrefix;
			trackParams.configSuffix = RechargeController.configSuffix;
			trackParams.module = "paymethod";
			trackParams.control = "alipay";
			trackParams.pageName = RechargeController.pageName;
			trackParams.prepare();
			Dsl.getService(IUserTracker.class).track4Click(trackParams.pageName,
					trackParams.controlName, trackParams.toMap());
		} else if (v.getId() == virtualCoinsTips.getId()) {
			ExchangeCallback callback = exchangeCallback;
			if (callback != null) {
				// exchangeCallback must be a RechargeController.ExchangeHandler. The event then
				// goes to the controller's exchangeListener, which is cast to WxBridge.
				RechargeController.ExchangeHandler handler = (RechargeController.ExchangeHandler) callback;
				Dialog dialog = handler.this$0.rechargeDialog;
				if (dialog != null) {
					dialog.isShowing();
				}
				RechargeController.ExchangeListener listener = handler.this$0.exchangeListener;
				if (listener != null) {
					// notify the hosting weex page about the exchange
					((WxBridge) listener).this$0.mWXSDKInstance.f("exchangecallback", new HashMap<>());
				}
			}
		}else if(v == rootLayout){
			this.dismiss();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dago_recharge_dialog_quick_rechange);
        setCanceledOnTouchOutside(true);

		// The window fills the screen and is anchored at the bottom, so taps on empty space hit
		// rootLayout, whose click dismisses the dialog.
		Window dialogWindow = getWindow();
		if (null != dialogWindow) {
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialogWindow.setAttributes(lp);
		}

		rootLayout = (FrameLayout) findViewById(R.id.rootLayout);
		rootLayout.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.recharge_bottom_layout);
        // Registering a listener makes the bottom panel consume its own taps. Its id matches no
        // branch in onClick, so taps there do nothing instead of reaching rootLayout and
        // dismissing.
        bottomLayout.setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.titleTv);
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);

		firstRechargeBanner = (TUrlImageView) findViewById(R.id.iv_first_recharge);
		coinBalanceText = (TextView) findViewById(R.id.tv_my_coin);
		itemGrid = (GridView) findViewById(R.id.gv);
		alipayButton = (LinearLayout) findViewById(R.id.btn_zfb);
		alipayCheck = (ImageView) findViewById(R.id.cb_zfb);
		wechatButton = (LinearLayout) findViewById(R.id.btn_wx);
		wechatCheck = (ImageView) findViewById(R.id.cb_wx);
		sendGiftButton = (Button) findViewById(R.id.btn_send_gift);
		userAvatar = (TUrlImageView) findViewById(R.id.user_avatar);
		userName = (TextView) findViewById(R.id.user_name);
		agreementText = (TextView) findViewById(R.id.tv_agreement);
		chargeTipsView = (ReChargeTipsView)findViewById(R.id.tv_charge_tip);
		agreementText.setOnTouchListener(new AgreementTouchListener(QuickRechargePanel.this));
		// Builds a prefix followed by the linked agreement title. The span covers characters 0 to
		// 8, which is the title's full length of eight characters. LinkMovementMethod makes the
		// span clickable, and the transparent highlight hides the press colour.
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("确认充值即代表同意");
		SpannableString ss1=new SpannableString("《星币服务协议》");
		ss1.setSpan(new AgreementLinkSpan(QuickRechargePanel.this, "https://terms.cdn.example/legal-agreement/terms/suit_bu1_unification/suit_bu1_unification202007171541_23805.html"),0,8,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.append(ss1);
		agreementText.setHighlightColor(Color.TRANSPARENT);
		agreementText.setText(ssb);
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		firstRechargeBanner.setVisibility(View.GONE);

		sendGiftButton.setOnClickListener(this);
		firstRechargeBanner.setOnClickListener(this);
		alipayButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		virtualCoinsTips = (VirtualCoinsTipsView) findViewById(R.id.virtual_coins_tips);
		virtualCoinsTips.setOnClickListener(this);
		userAvatar.setImageUrl(Dsl.getService(IUser.class).getAvatarUrl(),
				new PhenixOptions().bitmapProcessors(new AvatarBitmapProcessor()));
		userName.setText(Dsl.getService(IUser.class).getNickName());
		ImageLoaders.ActionHelper.loadImage((TUrlImageView)findViewById(R.id.iv_alipay_icon), "https://gw.cdn.example/imgextra/i2/O1CN01PIxrf5296kkPHgfcX_!!6000000008019-2-tps-72-72.png");
		ImageLoaders.ActionHelper.loadImage((TUrlImageView)findViewById(R.id.iv_weichat_icon), "https://gw.cdn.example/imgextra/i3/O1CN01Dgc6ac1CWLY7M7pS1_!!6000000000088-2-tps-72-72.png");
		ImageLoaders.ActionHelper.loadImage((TUrlImageView)findViewById(R.id.coin), "https://gw.cdn.example/imgextra/i1/O1CN01IMPFxU1kRwgKYC8LF_!!6000000004681-2-tps-60-60.png");

		// Started only after every view is bound, because its callback writes to the banner, the
		// balance text and both tips views.
		requestBalance();

		// Restores the saved pay type, or 0 when none is saved, so the check marks match the
		// stored preference.
		selectPayType(PlayerHelper.getConfigInt(context, "key_pay_type", 0));

		// With no items the adapter stays null and nothing is selected, so the send button keeps
		// its layout text and selectedItem stays null.
		if (chargeItems != null && !chargeItems.isEmpty()) {
			chargeAdapter = new ChargeItemAdapter(getContext(), chargeItems);
			itemGrid.setAdapter(chargeAdapter);
			itemGrid.setOnItemClickListener(new ItemClickListener(QuickRechargePanel.this));
			// Keeps a selection left from an earlier onCreate; otherwise picks the first item.
			if (selectedItem == null) {
				selectItem(0);
			}
			chargeAdapter.notifyDataSetChanged();
		}
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

	/**
	 * Grid adapter over the charge items. selectedIndex (0 until set) marks the cell that renders
	 * as selected, and shownCount limits exposure tracking.
	 */
	public static class ChargeItemAdapter extends BaseAdapter {
		public Context context;
		public int selectedIndex;
		public int shownCount;
		public List<ChargeItem> items;

		public ChargeItemAdapter(Context context, List<ChargeItem> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every position returns 0, so callers identify items by position, never by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only new inflations are tracked, never recycled views, so the goods exposure event
			// fires at most six times over the adapter's life.
			if (convertView == null) {
				int layout = R.layout.dago_recharge_dialog_recharge_item;
				convertView = View.inflate(context, layout, null);

				// exposure tracking for the first six inflated items
				ChargeItem item = items.get(position);
				if (item != null && shownCount < 6) {
					TrackParams trackParams = new TrackParams();
					trackParams.configPrefix = RechargeController.configPrefix;
					trackParams.configSuffix = RechargeController.configSuffix;
					trackParams.module = "goods";
					trackParams.control = "goods";
					trackParams.pageName = RechargeController.pageName;
					trackParams.prepare();
					Dsl.getService(IUserTracker.class).trackCustom(trackParams.pageName, 2201,
							trackParams.eventName, null, null, trackParams.toMap());
					shownCount++;
				}
			}

			TextView text1 = (TextView)convertView.findViewById(R.id.text1);
			TextView text2 = (TextView)convertView.findViewById(R.id.text2);
			ChargeItem item = items.get(position);
			text1.setText("" + item.coins);
			text2.setText("￥" + item.rmb);
			// The selected state is reset on every bind, so a recycled cell never keeps an old
			// highlight.
			boolean isChecked = selectedIndex == position;
			convertView.findViewById(R.id.item).setSelected(isChecked);

			ImageLoaders.ActionHelper.loadImage((TUrlImageView)convertView.findViewById(R.id.coin),
					"https://gw.cdn.example/imgextra/i1/O1CN01IMPFxU1kRwgKYC8LF_!!6000000004681-2-tps-60-60.png");

			return convertView;
		}
	}

    /**
     * Has no methods. onClick casts it to RechargeController.OrderHandler to reach the controller.
     */
    public interface OrderCallback {
    }

    /**
     * Has no methods. onClick casts it to RechargeController.ExchangeHandler to reach the exchange
     * listener.
     */
    public interface ExchangeCallback {
    }
}
