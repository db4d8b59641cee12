/*
 * A full-screen activity for buying a guard for an anchor: it loads price settings from the
 * server, shows 1, 3, 6 and 12 month options, and runs the buy, recharge or notice action tied to
 * the main button. onCreate binds the views and starts the config request. requestCallback handles
 * the config, buy and notice calls, telling them apart by the response URL. The ViewFlipper shows
 * child 0 while config loads, child 1 once prices are set and child 2 when loading fails. The
 * retry button goes back to child 0 and asks again. Every exit goes through finish(), which first
 * animates the mask.
 */
package com.youku.live.laifengcontainer.wkit.ui.guard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import bus.event.core.EventBus2;
import core.live.base.common.app.activity.base.BaseActivity2;
import app.login.lib.base.event.JumpEvent;
import core.live.base.common.event.message.AvatarEditCallback;
import app.login.lib.base.http.config.ApiConfig;
import app.login.live.base.core.channel.model.ChannelInfo;
import core.live.base.common.kit.util.AppUtils;
import app.core.service.ServiceLocator;
import core.live.base.common.ui.ScreenUtil;
import core.live.base.common.ui.StatusBarUtil;
import app.logging.core.Logger2;
import core.live.base.support.net.NetworkUtil;
import core.live.base.support.widget.dialog.MaterialResult;
import app.live.util.LiveUtils;
import app.guard.buy.BuyGuardClickListener;
import app.guard.buy.GuardScrollListener;
import app.guard.buy.ReceiveGuardPropActivity;
import app.guard.model.GuardPriceInfo;
import core.live.container.util.display.DebugFlags;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.utils.SdkChannel;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.laifeng.lib.diff.service.ut.IUTManager;
import com.youku.live.dsl.utils.DrawableUtils;
import com.youku.live.laifengcontainer.wkit.ui.guard.model.BuyGuardPropInfo;
import com.youku.live.laifengcontainer.wkit.ui.guard.view.BuyGuardItemView;
import com.youku.live.laifengcontainer.wkit.ui.guard.view.InteractiveScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyGuardActivityV2 extends BaseActivity2 implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Price entries keyed by month count (1, 3, 6 and 12), rebuilt from scratch on each successful
     * config response so a retry never leaves stale entries.
     */
    public HashMap<Integer, GuardPriceInfo> priceByMonths;
    public View maskView;
    public View maskLayer;
    public TUrlImageView userIcon;
    public TextView timeText;
    public TextView upToTimeText;
    public ViewFlipper configFlipper;
    public TUrlImageView privilegeImageFour;
    public TUrlImageView privilegeImageFive;
    public InteractiveScrollView scrollView;
    public Button actionButton;
    public BuyGuardItemView oneMonthItem;
    public BuyGuardItemView threeMonthItem;
    public BuyGuardItemView sixMonthItem;
    public BuyGuardItemView oneYearItem;
    public BuyGuardItemView extraItem;
    public View.OnClickListener itemClickListener;
    public TextView retryButton;
    public ImageView closeButton;
    public TextView anchorNameView;
    /**
     * Chooses what the main button does in onClick: 1 or 2 open the buy dialog, 3 opens recharge,
     * 4 sends a guard notice, and any other value makes the click do nothing.
     */
    public int buttonAction;
    public long pendingAmount;
    public long reserveAmount;
    public long coinBalance;
    public long protectCoins;
    /**
     * Fallback monthly price used until config arrives; the config handler overwrites it with the
     * server "price".
     */
    public long monthlyPrice = 588000L;
    /**
     * Kept at twelve times monthlyPrice: 588000 × 12 = 7056000, and the config handler recomputes
     * it the same way.
     */
    public long yearlyPrice = 7056000L;
    public boolean typeFlag;
    /**
     * Month count sent as "count" with the buy request; it is read when the user confirms the
     * dialog.
     */
    public int count;
    /**
     * Start time for price entries; it holds the local clock until the config "timestamp" replaces
     * it.
     */
    public long serverTime;

    @Override
    public int getLayoutId() {
        return R.layout.lfcontainer_activity_buyguard_layout_v2;
    }

    /**
     * Fetches guard config for the anchor passed in the "anchorId" extra; the reply reaches the
     * guardConfigUrl branch of requestCallback. Exceptions thrown while building or sending the
     * call are only printed, which leaves the flipper on its loading child.
     */
    public final void requestGuardInfo() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("anchorId", this.getIntent().getStringExtra("anchorId"));
            // requestCallback is a field initializer, so it already exists here even though it is
            // declared further down; field initializers run before onCreate.
            LFHttpClient.getInstance().getAsync(this, ApiConfig.getInstance().guardConfigUrl, params, this.requestCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void finish() {
        // Animates the mask out before the activity closes, so every close path gets the same exit
        // animation: a mask tap, the close button, the back key, a finished buy or a live-room
        // event.
        ScreenUtil.animateMask(true, this.maskView);
        super.finish();
    }

    /**
     * Asks the user to confirm with a two-button dialog; only the confirm button has a listener,
     * and that is where the buy request is sent.
     */
    public final void showGuardDialog() {
        (new LFDialog("购买守护", "无论未来的直播是一帆风顺还是艰难险阻，我都会一直陪你一起度过，一直守护着你，不离不弃。", "考虑一下", "我愿意！", this, R.style.ActorDialogStyle, new LFDialog.ClickListener() {
            @Override
            public void onClick() {
                // Checks the network before showing the progress dialog, so an offline tap shows
                // an error toast and leaves no dialog open.
                if (!NetworkUtil.isConnected(BuyGuardActivityV2.this)) {
                    AppUtils.ActionHelper.showErrorToast(BuyGuardActivityV2.this, "网络连接失败，请稍后重试");
                } else {
                    // This progress dialog stays up until requestCallback gets a buyGuardUrl
                    // response in either onCompleted or onException and dismisses it.
                    MaterialResult.show(BuyGuardActivityV2.this, BuyGuardActivityV2.this.getResources().getString(R.string.pro_dialog_msg), true, true);

                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("anchorId", BuyGuardActivityV2.this.getIntent().getStringExtra("anchorId"));
                        // Sends the month count the user picked as a string along with the anchor
                        // id.
                        params.put("count", AppUtils.ActionHelper.intToString(BuyGuardActivityV2.this.count));
                        LFHttpClient.getInstance().postAsync(BuyGuardActivityV2.this, ApiConfig.getInstance().buyGuardUrl, params, BuyGuardActivityV2.this.requestCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        })).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both the dimmed area outside the panel and the close button only finish the activity.
        if (viewId == R.id.maskLayer) {
            this.finish();
        } else if (viewId == R.id.btnClosePage) {
            this.finish();
        } else if (viewId == R.id.retry_get_config) {
            // Shows the loading child again before asking for config once more, so a retry after a
            // failure shows the loading child rather than the error child.
            this.configFlipper.setDisplayedChild(0);
            this.requestGuardInfo();
        } else if (viewId == R.id.btn_id) {
            ChannelInfo.ChannelRecord channelRecord;
            HashMap paramsMap;
            switch (this.buttonAction) {
                case 1:
                    this.showGuardDialog();
                    break;
                case 2:
                    this.showGuardDialog();
                    break;
                case 3:
                    // The recharge jump is posted only when a channel record exists and its status
                    // is not 1; otherwise the user just gets a toast telling them to log in first.
                    channelRecord = ChannelInfo.getInstance().getRecord();
                    if (channelRecord != null && channelRecord.status != 1) {
                        paramsMap = new HashMap();
                        paramsMap.put("form", "prot");
                        paramsMap.put("anchor_id", this.getIntent().getStringExtra("anchorId"));
                        // Sends the jump through the event bus instead of starting an activity,
                        // tagged "form"="prot" and with the anchor id, and leaves this page open.
                        EventBus2.getDefault().post(new JumpEvent(this, "lf://dorecharge", paramsMap));
                    } else {
                        AppUtils.ActionHelper.showNoticeToast(this, "请先登录");
                    }
                    break;
                case 4:
                    // Same progress-dialog pattern as the buy flow: the guardNoticeUrl branch of
                    // requestCallback dismisses it.
                    MaterialResult.show(this, this.getResources().getString(R.string.pro_dialog_msg), true, true);

                    try {
                        paramsMap = new HashMap();
                        // The notice request is keyed by the "roomId" extra, not by the anchor id
                        // used by the other calls.
                        paramsMap.put("roomId", this.getIntent().getStringExtra("roomId"));
                        LFHttpClient.getInstance().postAsync(this, ApiConfig.getInstance().guardNoticeUrl, paramsMap, this.requestCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets fitsSystemWindows on the layout root under the content frame, so the immersive
        // status bar set next does not draw over the page; a content frame with no children is
        // skipped.
        ViewGroup root = (ViewGroup) this.findViewById(android.R.id.content);
        if (root.getChildCount() > 0) {
            ViewGroup page = (ViewGroup) root.getChildAt(0);
            if (page != null) {
                page.setFitsSystemWindows(true);
            }
        }

        StatusBarUtil.setImmersive(this);
        this.maskLayer = this.findViewById(R.id.maskLayer);
        this.userIcon = (TUrlImageView) this.findViewById(R.id.userIcon);
        this.anchorNameView = (TextView) this.findViewById(R.id.anchorNickName);
        this.closeButton = (ImageView) this.findViewById(R.id.btnClosePage);
        TextView buyNotice = (TextView) this.findViewById(R.id.buyGuardIntro);
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.configProgressBar);
        this.timeText = (TextView) this.findViewById(R.id.textView_time_text_id);
        this.upToTimeText = (TextView) this.findViewById(R.id.textUpToTime);
        this.retryButton = (TextView) this.findViewById(R.id.retry_get_config);
        this.configFlipper = (ViewFlipper) this.findViewById(R.id.configViewFlipper);
        TextView giftPackageLabel = (TextView) this.findViewById(R.id.labelGuardGod);
        this.privilegeImageFour = (TUrlImageView) this.findViewById(R.id.buy_guard_pri_image_four);
        this.privilegeImageFive = (TUrlImageView) this.findViewById(R.id.buy_guard_pri_image_five);
        TUrlImageView image = this.privilegeImageFive;
        String datatag = "https://img.example/guard/privilege_five.png";
        // The privilege image is loaded from a fixed URL, unlike the user icon, which comes from
        // the intent.
        LiveUtils.setImageWithOptions(image, datatag, null);
        this.scrollView = (InteractiveScrollView) this.findViewById(R.id.buy_guard_scroll_view);
        this.actionButton = (Button) this.findViewById(R.id.btn_id);
        this.maskView = this.findViewById(R.id.maskView);
        View contentView = this.findViewById(R.id.viewcontainer);
        // Gives the panel a rounded background: -1 is opaque white as an ARGB int, with an 8 dp
        // corner radius.
        contentView.setBackground(DrawableUtils.generateRecDrawable(-1, DebugFlags.dp2px(8.0F)));
        this.maskLayer.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        // Reaching the bottom of the scroll view is handled by GuardScrollListener, which gets
        // this activity passed in.
        this.scrollView.setOnBottomReachedListener(new GuardScrollListener(this));
        this.oneMonthItem = (BuyGuardItemView) this.findViewById(R.id.buy_guard_item_one_month);
        this.threeMonthItem = (BuyGuardItemView) this.findViewById(R.id.buy_guard_item_three_month);
        this.sixMonthItem = (BuyGuardItemView) this.findViewById(R.id.buy_guard_item_six_month);
        this.oneYearItem = (BuyGuardItemView) this.findViewById(R.id.buy_guard_item_one_year);
        // One shared listener serves all four month items. The config handler clicks the one-month
        // item through it to pick the default choice.
        this.itemClickListener = new BuyGuardClickListener(this);
        this.oneMonthItem.setOnClickListener(this.itemClickListener);
        this.threeMonthItem.setOnClickListener(this.itemClickListener);
        this.sixMonthItem.setOnClickListener(this.itemClickListener);
        this.oneYearItem.setOnClickListener(this.itemClickListener);

        TUrlImageView guardShenfenIcon = (TUrlImageView) this.findViewById(R.id.guard_shenfen_iv);
        // These two icons are loaded only when the layout contains their views, so layouts without
        // them still work.
        if (guardShenfenIcon != null) {
            datatag = "https://img.example/guard/identity_icon.png";
            LiveUtils.setImageWithOptions(guardShenfenIcon, datatag, null);
        }

        TUrlImageView guardLiwuIcon = (TUrlImageView) this.findViewById(R.id.guard_liwu_icon);
        if (guardLiwuIcon != null) {
            datatag = "https://img.example/guard/gift_icon.png";
            LiveUtils.setImageWithOptions(guardLiwuIcon, datatag, null);
        }
        // Header data comes from the "ImageUrl" and "Name" extras; "Name" is sent again later as
        // anchor_name in the click report.
        String img_url = this.getIntent().getStringExtra("ImageUrl");
        LiveUtils.setImageWithOptions(this.userIcon, img_url, null);
        this.anchorNameView.setText(this.getIntent().getStringExtra("Name"));
        this.typeFlag = this.getIntent().getBooleanExtra("Type", false);
        boolean isFilledPosition = this.getIntent().getBooleanExtra("isFilledPosition", false);
        // Shows the loading child before the request starts; the callback then moves to child 1 or
        // child 2.
        this.configFlipper.setDisplayedChild(0);
        this.serverTime = System.currentTimeMillis();
        this.requestGuardInfo();
        // Registers for bus events last, after views and the request are ready; onDestroy removes
        // the registration to balance it.
        EventBus2.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    /**
     * Bus callback run on the main thread for AvatarEditCallback events. It reads body.st from the
     * message JSON and closes this page when st is anything but 1. A message that is not valid
     * JSON is only printed and the page stays open.
     */
    public void onEventMainThread(AvatarEditCallback event) {
        Logger2.log("BuyGuardActivityV2", "Live House Broadcast");

        try {
            JSONObject json = new JSONObject(event.message);
            int st = json.optJSONObject("body").optInt("st");
            if (st != 1) {
                this.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Skips scheduling while the mask is still animating, so regaining focus several times
        // does not stack up animations.
        if (hasFocus && !ScreenUtil.isAnimating(this.maskView)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checks again inside the delayed task, because during the 350 ms wait the
                    // mask may have been cleared or started another animation.
                    if (BuyGuardActivityV2.this.maskView != null && !ScreenUtil.isAnimating(BuyGuardActivityV2.this.maskView)) {
                        ScreenUtil.animateMask(false, BuyGuardActivityV2.this.maskView);
                    }

                }
            };
            // reveal the mask shortly after the window gains focus
            if (ScreenUtil.getHandler() != null) {
                ScreenUtil.getHandler().postDelayed(runnable, 350L);
            }
        }

    }

    /**
     * One callback serves all three requests, and it dispatches by comparing response.url with
     * each configured URL. A reply whose URL matches none of them is ignored.
     */
    public LFHttpClient.ResponseCallback<String> requestCallback = new LFHttpClient.ResponseCallback<String>() {
        @Override
        public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {
            List infoList;
            // Buy result: the progress dialog closes first whatever the outcome.
            if (response.url.equals(ApiConfig.getInstance().buyGuardUrl)) {
                MaterialResult.dismiss();
                if (response.isSuccess()) {
                    AppUtils.ActionHelper.showToast(BuyGuardActivityV2.this, BuyGuardActivityV2.this.getResources().getString(R.string.buy_guard_ok));
                    // The success payload is read as a list of BuyGuardPropInfo. A null or empty
                    // list skips the claim screen and the report, but the page still closes below.
                    infoList = AppUtils.ActionHelper.parseList(response.responseData, BuyGuardPropInfo.class);
                    if (infoList != null && infoList.size() != 0) {
                        Intent intent = new Intent(BuyGuardActivityV2.this, ReceiveGuardPropActivity.class);
                        // The parsed list is cast to ArrayList because putParcelableArrayListExtra
                        // needs an ArrayList.
                        intent.putParcelableArrayListExtra("list", (ArrayList) infoList);
                        BuyGuardActivityV2.this.startActivity(intent);
                        // The click report goes out only on the channel isUC reports, and only
                        // when the IUTManager service can be found. It carries the anchor and room
                        // extras plus the current protectCoins and coinBalance as strings.
                        if (SdkChannel.isUC(BuyGuardActivityV2.this)) {
                            HashMap<String, String> controlName = new HashMap<>();
                            controlName.put("anchor_id", BuyGuardActivityV2.this.getIntent().getStringExtra("anchorId"));
                            controlName.put("anchor_name", BuyGuardActivityV2.this.getIntent().getStringExtra("Name"));
                            controlName.put("is_follow", BuyGuardActivityV2.this.getIntent().getStringExtra("is_follow"));
                            controlName.put("room_id", BuyGuardActivityV2.this.getIntent().getStringExtra("roomId"));
                            controlName.put("prot_value", "" + BuyGuardActivityV2.this.protectCoins);
                            controlName.put("new_balance", "" + BuyGuardActivityV2.this.coinBalance);
                            if (ServiceLocator.getService(IUTManager.class) != null) {
                                ServiceLocator.getService(IUTManager.class).clickedProtectCharge(controlName);
                            }
                        }
                    }

                    // A successful buy always closes this page, whether or not a claim screen was
                    // started.
                    BuyGuardActivityV2.this.finish();
                } else if (!TextUtils.isEmpty(response.responseMessage)) {
                    AppUtils.ActionHelper.showToast(BuyGuardActivityV2.this, response.responseMessage);
                }
            } else if (response.url.equals(ApiConfig.getInstance().guardNoticeUrl)) {
                MaterialResult.dismiss();
                if (response.isSuccess()) {
                    AppUtils.ActionHelper.showToast(BuyGuardActivityV2.this, BuyGuardActivityV2.this.getResources().getString(R.string.buy_guard_notice_ok));
                    BuyGuardActivityV2.this.finish();
                } else if (!TextUtils.isEmpty(response.responseMessage)) {
                    AppUtils.ActionHelper.showToast(BuyGuardActivityV2.this, response.responseMessage);
                }
            } else if (response.url.equals(ApiConfig.getInstance().guardConfigUrl)) {
                try {
                    // Only the exact code "SUCCESS" counts as success for config; any other code
                    // shows the error child.
                    if (response.responseCode.equals("SUCCESS")) {
                        BuyGuardActivityV2.this.configFlipper.setDisplayedChild(1);
                        JSONObject config = new JSONObject(response.responseData);
                        BuyGuardActivityV2.this.monthlyPrice = config.optLong("price");
                        // Yearly price is derived, not read: a server price of 500 gives 6000. A
                        // missing "price" reads as 0, so both prices become 0.
                        BuyGuardActivityV2.this.yearlyPrice = 12L * BuyGuardActivityV2.this.monthlyPrice;
                        BuyGuardActivityV2.this.serverTime = config.optLong("timestamp");
                        float discount = (float) config.optDouble("discount");
                        // All four entries share the same monthly price, timestamp and discount
                        // and differ only in month count (1, 3, 6, 12); a missing "discount" reads
                        // as NaN.
                        GuardPriceInfo one1 = new GuardPriceInfo(BuyGuardActivityV2.this.monthlyPrice, BuyGuardActivityV2.this.serverTime, 1, discount);
                        GuardPriceInfo three1 = new GuardPriceInfo(BuyGuardActivityV2.this.monthlyPrice, BuyGuardActivityV2.this.serverTime, 3, discount);
                        GuardPriceInfo six1 = new GuardPriceInfo(BuyGuardActivityV2.this.monthlyPrice, BuyGuardActivityV2.this.serverTime, 6, discount);
                        GuardPriceInfo year1 = new GuardPriceInfo(BuyGuardActivityV2.this.monthlyPrice, BuyGuardActivityV2.this.serverTime, 12, discount);
                        if (BuyGuardActivityV2.this.priceByMonths == null) {
                            BuyGuardActivityV2.this.priceByMonths = new HashMap<>(16);
                        } else {
                            BuyGuardActivityV2.this.priceByMonths.clear();
                        }

                        BuyGuardActivityV2.this.priceByMonths.put(1, one1);
                        BuyGuardActivityV2.this.priceByMonths.put(3, three1);
                        BuyGuardActivityV2.this.priceByMonths.put(6, six1);
                        BuyGuardActivityV2.this.priceByMonths.put(12, year1);
                        // getJSONObject throws when "ladderPrice" is missing, which lands in the
                        // JSONException branch and shows the error child even though the price map
                        // was already filled.
                        Map ladderPriceMap = JSON.parseObject(config.getJSONObject("ladderPrice").toString());
                        if (ladderPriceMap != null && ladderPriceMap.size() != 0) {
                            for (Object s : ladderPriceMap.keySet()) {
                                // Ladder keys are parsed as integers, and only 1, 3, 6 and 12
                                // change an entry; other numeric keys are skipped. A key that is
                                // not a number throws NumberFormatException, which the generic
                                // catch turns into the error child.
                                int months = Integer.valueOf(s.toString());
                                long price = AppUtils.ActionHelper.parseLong(ladderPriceMap.get(s).toString());
                                switch (months) {
                                    case 1:
                                        one1.setLadderPrice(price);
                                        break;
                                    case 3:
                                        three1.setLadderPrice(price);
                                        break;
                                    case 6:
                                        six1.setLadderPrice(price);
                                        break;
                                    case 12:
                                        year1.setLadderPrice(price);
                                }
                            }
                        }

                        // Items get their data only after all ladder prices are in, so each item's
                        // first render already has its ladder price.
                        BuyGuardActivityV2.this.oneMonthItem.setData(one1);
                        BuyGuardActivityV2.this.threeMonthItem.setData(three1);
                        BuyGuardActivityV2.this.sixMonthItem.setData(six1);
                        BuyGuardActivityV2.this.oneYearItem.setData(year1);
                        // Selects the one-month option by default, going through the same shared
                        // item listener a user tap would use.
                        BuyGuardActivityV2.this.oneMonthItem.performClick();
                    } else {
                        BuyGuardActivityV2.this.configFlipper.setDisplayedChild(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BuyGuardActivityV2.this.configFlipper.setDisplayedChild(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    BuyGuardActivityV2.this.configFlipper.setDisplayedChild(2);
                }
            }

        }

        @Override
        public void onException(LFHttpClient.OkHttpResponse<String> response) {
            // Failures of the buy and notice calls dismiss the progress dialog shown before the
            // post. A guardConfigUrl failure switches to the error page.
            if (response.url.equals(ApiConfig.getInstance().buyGuardUrl)) {
                MaterialResult.dismiss();
                if (!TextUtils.isEmpty(response.responseMessage)) {
                    AppUtils.ActionHelper.showToast(BuyGuardActivityV2.this, response.responseMessage);
                }
            } else if (response.url.equals(ApiConfig.getInstance().guardNoticeUrl)) {
                MaterialResult.dismiss();
                if (!TextUtils.isEmpty(response.responseMessage)) {
                    AppUtils.ActionHelper.showToast(BuyGuardActivityV2.this, response.responseMessage);
                }
            } else if (response.url.equals(ApiConfig.getInstance().guardConfigUrl)) {
                // A config failure only moves to the error child, since the config request shows
                // no progress dialog; the retry button starts a new request from there.
                BuyGuardActivityV2.this.configFlipper.setDisplayedChild(2);
            }

        }
    };
}
