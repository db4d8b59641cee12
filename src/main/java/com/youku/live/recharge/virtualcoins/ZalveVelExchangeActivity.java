/*
 * Runs a screen where the user converts U钻 into U币 or 星币, chosen by the coin config parsed from
 * the launch URI. onCreate parses the URI query, builds an ExchargePresenter from the parsed
 * values and fires a balance request whose listeners hold that presenter. The ExchargeCallback
 * methods then drive the rest: the balance fills the form, a validated tap or auto-exchange starts
 * the exchange, and the result is re-queried once a second until it succeeds or gives up. Most
 * outcomes broadcast a boolean result locally and close the screen. The text watcher and updateUI
 * share lastFormattedInput so that reformatting the amount field does not loop.
 */
package com.youku.live.recharge.virtualcoins;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.live.common.base.media.loader.ImageLoaders;
import app.localplayer.util.PlayerHelper;
import app.recharge.ExchargeCallback;
import app.recharge.ExchargeFailureListener;
import app.recharge.ExchargePresenter;
import app.recharge.ExchargeSuccessListener;
import core.live.recharge.exchange.params.ExchargeRequestParams;
import core.live.recharge.exchange.span.ExchargeAgreementSpan;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.CoinConfig;
import com.youku.live.dsl.config.CoinConfigUtil;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.toast.IToast;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.live.recharge.model.BalanceUjewelEntity;
import com.youku.live.recharge.model.ExchargeResultModel;
import com.youku.live.recharge.model.UjewelExchangeResult;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * Activity that is both the click handler for its own views and the ExchargeCallback target; the
 * loaded balance, the parsed launch parameters and the polling state live in public fields that
 * the callbacks read and update.
 */
public class ZalveVelExchangeActivity extends AppCompatActivity implements View.OnClickListener, ExchargeCallback {
    private static final String TAG = "ZalveVelExchangeActivity";
    public static final int defaultCoinType = 0;

    public ExchargePresenter presenter;
    public BalanceUjewelEntity balanceEntity;
    /**
     * Last text this activity wrote into the amount field with grouping separators; the watcher
     * compares against it to ignore the change caused by its own setText.
     */
    public String lastFormattedInput = "";
    public int exchangeType = 0; //0：兑换 1：充值
    public boolean autoExchange = false;
    /**
     * Amount to exchange, where -1 means not set; it is filled from the ucoin query parameter or
     * from an accepted tap, and goes into every alarm built by buildTrackingParams.
     */
    public long ucoinAmount = -1;
    /**
     * Copied from the refer query parameter and sent back as the refer extra of the result
     * broadcast.
     */
    public String referrer;
    /**
     * Agreement checkbox state; it starts unticked and the exchange button refuses to proceed
     * until the user ticks it.
     */
    public boolean agreed = false;
    public String traceId = "";
    public String pageKey = "";

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; it carries the one-second result polls and the delayed close after success, all
     * cancelled in onDestroy.
     */
    public Handler handler = new Handler();
    /**
     * Used when the URI has no u_coin parameter; parseIntentParams may replace it before any view
     * text is chosen.
     */
    public CoinConfig coinConfig = new CoinConfig(false);

    public View rootLayout;
    public TUrlImageView protocolCheckbox;
    public View bottomLayout;
    public TextView calculateView;
    public TextView rateText;
    public NullMenuEditText uCoinInput;
    public TextView starCoinsText;
    public TextView exchangeButton;
    public TextView protocolText;
    public FrameLayout loadingLayout;
    public TextView loadingText;
    public TextView titleText;
    public TextView starCoinsLabel;
    /**
     * Time of the last exchange tap that passed validation; taps within 1000 ms of it are ignored.
     */
    public long lastClickTime; // 防止连续点击。

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dago_recahrge_pgc_ykl_virtual_conis_exchange_activity);
        // Must run before the presenter is built and before the title is chosen, because it sets
        // traceId, pageKey, autoExchange and possibly coinConfig, which are all read below.
        parseIntentParams();
        rootLayout = findViewById(R.id.virtual_coin_layout);
        protocolCheckbox = findViewById(R.id.tv_virtual_exchange_protocol_checkbox);
        bottomLayout = findViewById(R.id.virtual_coin_bottom_layout);
        // Tapping the root closes the screen; the bottom panel and loading overlay get the same
        // listener so they consume their own taps, which onClick matches to no branch and ignores.
        rootLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        calculateView = findViewById(R.id.tv_virtual_calculate);
        rateText = findViewById(R.id.tv_virtual_rule);
        uCoinInput = findViewById(R.id.et_virtual_exchange_u_coins);
        starCoinsText = findViewById(R.id.tv_virtual_exchange_star_coins);
        exchangeButton = findViewById(R.id.btn_virtual_exchange);
        protocolText = findViewById(R.id.tv_virtual_exchange_protocol);
        exchangeButton.setOnClickListener(this);
        // The watcher reformats the amount as the user types and refreshes the rate and
        // converted-coin text; it is removed again in onDetachedFromWindow and onDestroy.
        uCoinInput.addTextChangedListener(amountWatcher);
        loadingLayout = findViewById(R.id.virtual_coin_loading_layout);
        loadingLayout.setOnClickListener(this);
        loadingText = findViewById(R.id.tv_virtual_loading);
        titleText = findViewById(R.id.tv_exchange_title);
        starCoinsLabel = findViewById(R.id.tv_star_coins);

        if (coinConfig != null && coinConfig.useUCoin()) {
            titleText.setText("U钻兑换U币");
            starCoinsLabel.setText("U币");
        } else {
            titleText.setText("U钻兑换星币");
            starCoinsLabel.setText("星币");
        }


        // The presenter receives the parsed values and only a weak reference back to this
        // activity, so a pending request does not keep a closed activity reachable.
        presenter = new ExchargePresenter(traceId,pageKey,autoExchange);
        presenter.viewRef = new WeakReference<>(this);
        // In recharge mode the input panel stays hidden; type 1 also sets autoExchange, so the
        // balance callback starts the exchange without user input.
        if (exchangeType == 1) {
            bottomLayout.setVisibility(View.GONE);
        }
        //进来先查询兑换比例，和 ujewel 数量。
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
        HashMap<String,String> requestParams = new HashMap<>();
        // The appId sent with the balance request depends on which coin the screen converts to.
        if (CoinConfigUtil.useUCoin(coinConfig)) {
            requestParams.put("appId", "YOUR_UCOIN_APP_ID");
        } else {
            requestParams.put("appId", "YOUR_STAR_COIN_APP_ID");
        }
        String apiName = PlayerHelper.getBalanceApiName(CoinConfigUtil.useUCoin(coinConfig));
        ExchargeRequestParams alarmParams = new ExchargeRequestParams("zalvevel", apiName, "1.0", "youkulivealarm-zalvevel");
        HashMap<String,String> alarmArgs = new HashMap<>();
        alarmArgs.putAll(requestParams);
        // traceId and pageKey go into the alarm parameters only when non-empty, so launches
        // without them omit those keys.
        if (!TextUtils.isEmpty(presenter.traceId)) {
            alarmArgs.put("traceId", presenter.traceId);
        }
        if (!TextUtils.isEmpty(presenter.pageKey)) {
            alarmArgs.put("pageKey", presenter.pageKey);
        }
        alarmArgs.put("timeMillis", MiscUtils.putParamBuilder(alarmArgs, "isAutoExCharge", presenter.isAutoExcharge ? "1" : "0")
                .append(System.currentTimeMillis()).append("").toString());
        alarmArgs.put("coinType", CoinConfigUtil.useUCoin(coinConfig) ? "1" : "0");
        alarmParams.setParams(alarmArgs);
        // The balance request is asynchronous; the loading overlay shown above stays up until a
        // balance callback hides it.
        requestFactory.createRequestWithMtop(apiName, "1.0", requestParams, true, true).postCallbackOn("MAIN_SCHEDULER")
                .async(new ExchargeSuccessListener(presenter, alarmParams), new ExchargeFailureListener(presenter, alarmParams));
        String trackPageKey = presenter.pageKey;
        String trackTraceId = presenter.traceId;
        boolean useUCoin = CoinConfigUtil.useUCoin(coinConfig);
        // Tracking is wrapped so that a failure in the tracker service cannot abort onCreate.
        try {
            HashMap<String,String> trackParams = new HashMap<>();
            trackParams.put("pageKey", trackPageKey);
            trackParams.put("traceId", trackTraceId);
            trackParams.put("timeMillis", "" + System.currentTimeMillis());
            trackParams.put("coinType", useUCoin ? "1" : "0");
            Dsl.getService(IUserTracker.class).trackCustom("page_youkulive", "start_excharge_flow", trackParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The checkbox starts with the same image onClick uses for the unticked state, matching
        // agreed being false.
        ImageView checkbox = protocolCheckbox;
        if (checkbox != null) {
            checkbox.setOnClickListener(this);
            ImageLoaders.Loader.loadImage(protocolCheckbox, "https://gw.alicdn.com/imgextra/i3/O1CN01tHJEfc1lJzPjHRUGF_!!6000000004799-2-tps-48-48.png");
        }
        ImageLoaders.Loader.loadImage(findViewById(R.id.iv_exchange), "https://gw.alicdn.com/imgextra/i3/O1CN018A6qt91Etp56O5Gbu_!!6000000000410-2-tps-87-72.png");
        TUrlImageView ivStarCoin =  findViewById(R.id.iv_star_coins);
        if (ivStarCoin != null) {
            if (coinConfig != null && coinConfig.useUCoin()) {
                ImageLoaders.Loader.loadImage(ivStarCoin, "https://gw.alicdn.com/imgextra/i4/O1CN01YaBsiF1TxgglWARVH_!!6000000002449-2-tps-60-60.png");
            } else {
                ImageLoaders.Loader.loadImage(ivStarCoin, "https://gw.alicdn.com/imgextra/i1/O1CN01euEq5x1JzNyIsGqyv_!!6000000001099-2-tps-60-60.png");
            }

        }

        ImageLoaders.Loader.loadImage(findViewById(R.id.iv_virtualcoins_ucoin), "https://gw.alicdn.com/imgextra/i4/O1CN01DeO1Yo1FdcguiqzZY_!!6000000000510-2-tps-40-40.png");

        //通知展示
        Intent showIntent = new Intent();
        showIntent.setAction("com.youku.coin.exchange.show");
        LocalBroadcastManager.getInstance(ZalveVelExchangeActivity.this)
                .sendBroadcast(showIntent);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the launch parameters and copies traceId and pageKey into the presenter, whose
        // copies were fixed when it was constructed.
        parseIntentParams();
        presenter.traceId = traceId;
        presenter.pageKey = pageKey;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also done in onDestroy; removing a watcher that is no longer attached does nothing.
        if (uCoinInput != null) {
            uCoinInput.removeTextChangedListener(amountWatcher);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uCoinInput != null) {
            uCoinInput.removeTextChangedListener(amountWatcher);
        }
        // Drops pending result polls and the delayed close so none of them run after destruction;
        // the presenter's weak reference is then cleared and detached.
        handler.removeCallbacksAndMessages(null);
        presenter.viewRef.clear();
        presenter.viewRef = null;
    }


    @Override
    public void onClick(View v) {
        // The root is matched by identity, the other views by id.
        if (v == rootLayout) {
            finish();
            return;
        }
        // The exchange path checks in order: a negative amount, the multiple-of-100 rule in U币
        // mode, the agreement box, a loaded balance, then the balance itself.
        if (v.getId() == exchangeButton.getId()) {
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                // Grouping commas added by the watcher are stripped before parsing; 0 is the
                // fallback passed to the parser.
                String numberString = uCoinInput.getText().toString().trim().replaceAll(",", "");
                long ucoins = PlayerHelper.parseLongOrDefault(numberString,0);
                //如果兑换为 U币，输入的值不是 100 的整数倍，提示必须输入一百的整数倍。
                if (ucoins < 0) {
                    return;
                }
                // In U币 mode the amount must be a multiple of 100: 250 shows the toast, 300
                // passes. 0 also passes here and is rejected further down.
                if (coinConfig != null
                        && CoinConfigUtil.useUCoin(coinConfig)
                        && (ucoins % 100 != 0 || ucoins < 0)) {
                    Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "请输入100的倍数");
                    return;
                }

                if (!agreed) {
                    Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "请确定U钻兑换服务协议");
                    return;
                }

                // The debounce clock starts only after the input and agreement checks pass, so
                // repeated taps on invalid input each get their toast.
                lastClickTime = System.currentTimeMillis();
                // Nothing happens until the balance request has answered.
                if (balanceEntity == null) {
                    return;
                }
                numberString = uCoinInput.getText().toString().trim().replaceAll(",", "");
                long uJewel = PlayerHelper.parseLongOrDefault(numberString,0);
                if (uJewel >= 0) {
                    // Example: with a balance of 500, input 300 records 300 in ucoinAmount and
                    // starts the exchange, 800 shows the not-enough toast, and 0 shows the
                    // invalid-amount toast.
                    if (balanceEntity.ujewel >= uJewel && uJewel > 0) {
                        if (presenter != null) {
                            ucoinAmount = uJewel;
                            presenter.startExcharge(uJewel,MiscUtils.appendAndBuild(new StringBuilder(), ""),coinConfig);
                        }
                    } else {
                        if (balanceEntity.ujewel < uJewel) {
                            Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "你没有这么多U钻哦~");
                        }
                        if (uJewel <= 0) {
                            Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "请输入正确数量");
                        }
                        // After a rejected amount the field, rate and converted amount are reset
                        // to the full balance.
                        updateUI();

                    }
                }

            }
        }
        else if (v.getId() == protocolCheckbox.getId()) {
            // Toggles agreement and swaps the checkbox image to match.
            agreed = !agreed;
            if (protocolCheckbox != null) {
                if (agreed) {
                    ImageLoaders.Loader.loadImage(protocolCheckbox, "https://gw.alicdn.com/imgextra/i2/O1CN01NWrecK274LQcCEHkZ_!!6000000007743-2-tps-48-48.png");
                } else {
                    ImageLoaders.Loader.loadImage(protocolCheckbox, "https://gw.alicdn.com/imgextra/i3/O1CN01tHJEfc1lJzPjHRUGF_!!6000000004799-2-tps-48-48.png");
                }

            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that reach this method close the screen instead of re-laying it
        // out.
        finish();
    }

    /**
     * Keeps the amount field grouped with commas and keeps the rate and converted-amount views in
     * step with it.
     */
    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String rateString = "";
                String valueString = s.toString();
                if (!TextUtils.isEmpty(valueString) && balanceEntity != null) {
                    // setText below re-enters this method with the formatted text; matching
                    // lastFormattedInput makes that second call return at once instead of looping.
                    // Example: typing 12345 is parsed, shown as 12,345 and stored, and the
                    // re-entrant call sees 12,345 and stops.
                    if (valueString.equals(lastFormattedInput)) {
                        return;
                    } else {
                        valueString = valueString.trim().replaceAll(",", "");
                    }
                    // Non-digit text or a value beyond the long range throws here; the catch below
                    // swallows it and leaves the views as they were.
                    long ucoins = Long.parseLong(valueString);
                    DecimalFormat df = new DecimalFormat("#,##0");
                    String formatCount = df.format(ucoins);
                    String findCount = formatStarCoinCount(ucoins, coinConfig);
                    // The balance-after text is computed for the typed amount, with the rate field
                    // chosen by coin mode.
                    if (CoinConfigUtil.useUCoin(coinConfig)) {
                        rateString = formatExchangeText(balanceEntity.ucoinExchangeRate, ucoins, balanceEntity.coin);
                    } else {
                        rateString = formatExchangeText(balanceEntity.exchangeRate, ucoins, balanceEntity.coin);
                    }

                    lastFormattedInput = formatCount;
                    rateText.setText(rateString);
                    uCoinInput.setText(formatCount);
                    // Keeps the cursor at the end after the grouped text replaces the input.
                    uCoinInput.setSelection(formatCount.length());
                    starCoinsText.setText(findCount);
                } else {
                    // Cleared field: the balance-after text uses an amount of zero and the
                    // converted amount shows 0.
                    lastFormattedInput = "";
                    if (CoinConfigUtil.useUCoin(coinConfig)) {
                        rateString = formatExchangeText(balanceEntity.ucoinExchangeRate, 0, balanceEntity.coin);
                    } else {
                        rateString = formatExchangeText(balanceEntity.exchangeRate, 0, balanceEntity.coin);
                    }
                    rateText.setText(rateString);
                    starCoinsText.setText("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Fills the form from balanceEntity: the summary line, the rate text, the amount field
     * prefilled with the whole balance, the converted amount and the clickable agreement text.
     * Nothing changes until a balance has loaded.
     */
    public final void updateUI() {
        if (balanceEntity == null) {
            return;
        }
        long uCoinCount = balanceEntity.ujewel;
        DecimalFormat df = new DecimalFormat("#,##0");
        String formatCount = df.format(uCoinCount);
        String findCount = formatStarCoinCount(balanceEntity.ujewel, coinConfig);
        String calculateText = "";
        // Set before setText below so the watcher treats the prefill as its own text and returns
        // without reformatting.
        lastFormattedInput = formatCount;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString text1 = new SpannableString("你当前有");
        SpannableString text2 = new SpannableString(MiscUtils.formatWithUnit(formatCount,"U钻"));
        SpannableString text3 = null;
        if (coinConfig != null && coinConfig.useUCoin()) {
            text3 = new SpannableString("可以兑换为U币哦~");
        } else {
            text3 = new SpannableString("可以兑换为星币哦~");
        }
        // The balance amount is highlighted; the text around it stays white.
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#FFB800"));
        text1.setSpan(span1,0,text1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text2.setSpan(span3,0,text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text3.setSpan(span2,0,text3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append(text1);
        stringBuilder.append(" ");
        stringBuilder.append(text2);
        stringBuilder.append(" ");
        stringBuilder.append(text3);
        calculateView.setText(stringBuilder);

        if (CoinConfigUtil.useUCoin(coinConfig)) {
            calculateText = formatExchangeText(balanceEntity.ucoinExchangeRate, balanceEntity.ujewel, balanceEntity.coin);
        } else {
            calculateText = formatExchangeText(balanceEntity.exchangeRate, balanceEntity.ujewel, balanceEntity.coin);
        }
        rateText.setText(calculateText);
        // Prefills the input with the full balance, e.g. 1,234 for a balance of 1234.
        uCoinInput.setText(formatCount);
        uCoinInput.setSelection(formatCount.length());
        starCoinsText.setText(findCount);

        SpannableStringBuilder pS = new SpannableStringBuilder();
        SpannableString p1 = new SpannableString("确认兑换即代表同意");
        SpannableString p2 = null;
        if (coinConfig != null && coinConfig.useUCoin()) {
            p2 = new SpannableString("《U钻兑换U币服务协议》");
        } else {
            p2 = new SpannableString("《U钻兑换星币服务协议》");
        }
        ForegroundColorSpan ps1 = new ForegroundColorSpan(Color.parseColor("#66FFFFFF"));
        ForegroundColorSpan ps2 = new ForegroundColorSpan(Color.parseColor("#FF008C"));
        p1.setSpan(ps1,0,p1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        p2.setSpan(ps2,0,p2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        pS.append(p1);
        pS.append(p2);
        String pResult = pS.toString();
        // The clickable span runs from the agreement title to the end of the text; the title
        // follows the nine-character lead-in, so startIndex is 9.
        int startIndex = 0;
        if (coinConfig != null && coinConfig.useUCoin()) {
            startIndex = pResult.indexOf("《U钻兑换U币服务协议》");
        } else {
            startIndex = pResult.indexOf("《U钻兑换星币服务协议》");
        }
        pS.setSpan(new ExchargeAgreementSpan(ZalveVelExchangeActivity.this),startIndex ,pS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setText(pS);
        // LinkMovementMethod makes the span react to taps; the transparent highlight hides the
        // pressed-state tint.
        protocolText.setHighlightColor(Color.TRANSPARENT);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the rate and balance-after line. In U币 mode the rate is shown per 100 U钻 and the
     * result truncated to a long: rate 0.1, 500 U钻 and 20 coins give 10 per 100 and 70. In 星币 mode
     * the rate is truncated to an int first: rate 10, 500 U钻 and 20 coins give 1U钻=10 and 5020.
     */
    public final String formatExchangeText(float exchangeRate, long ujewel,long coin) {
        String calculateText = "";
        if (coinConfig != null && coinConfig.useUCoin()) {
            StringBuilder ucoinBuilder = MiscUtils.newBuilder("100U钻兑换");
            MiscUtils.appendIntAndTexts(ucoinBuilder, (int)(100.0F * exchangeRate), "U币,", "兑换后U币余额");
            calculateText = ucoinBuilder.append((long)(ujewel * exchangeRate + coin)).toString();
        } else {
            StringBuilder scoinBUilder = MiscUtils.newBuilder("1U钻=");
            int rateForInt = (int)exchangeRate;
            MiscUtils.appendIntAndTexts(scoinBUilder, rateForInt, "星币,", "兑换后星币余额");
            calculateText = scoinBUilder.append(ujewel * rateForInt + coin).toString();
        }
        return calculateText;
    }

    @Override
    public void onExChargeUjewel(BalanceUjewelEntity entity) {
        TLog.logi(TAG,"ZalveVelExchangeActivity getExChargeUjewel");
        hideLoadingView();
        balanceEntity = entity;
        updateUI();
        // 如果是钻石直接兑换星币，查询到钻石余额后，直接调用接口兑换。
        if (autoExchange) {
            // A non-positive ucoinAmount skips this block, leaving the form open.
            if (ucoinAmount > 0) {
                if (balanceEntity.ujewel > 0 && ucoinAmount <= balanceEntity.ujewel) {
                    presenter.startExcharge(ucoinAmount,MiscUtils.appendAndBuild(new StringBuilder(), ""),coinConfig);
                } else {
                    // Example: ucoinAmount 300 with a balance of 200 lands here. sendResult must
                    // run before finish, because it sends nothing once isFinishing() is true.
                    sendResult(false);
                    finish();
                    if (exchangeType == 0){
                        Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "兑换失败");
                    }
                }
            }
        }

    }

    @Override
    public void onExChargeUjewelFailed(String errorMessage) {
        TLog.logi(TAG,"ZalveVelExchangeActivity getExChargeUjewelFailed = " + errorMessage);

        //埋点
        HashMap<String,String> map = buildTrackingParams();
        // Alarm code 1001 marks a failed balance query.
        AppMonitor.Alarm.commitFail("YoukuLiveAlarm","excharge",new JSONObject(map).toString(), "1001" ,errorMessage);

        Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "" + errorMessage);
        // The result is broadcast before finish for the same isFinishing reason.
        sendResult(false);
        finish();
        hideLoadingView();
    }


    @Override
    public void onStartExchargeResult(ExchargeResultModel entity) {
        TLog.logi(TAG,"ZalveVelExchangeActivity getStartExchargeResult");
        hideLoadingView();
        if (entity != null && presenter != null) {
            // The waiting text appears only in exchange mode; in recharge mode the overlay stays
            // hidden while polling.
            if (exchangeType == 0) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingText.setText("兑换中，请稍候");
            }
            // Resets the poll counter so a new exchange gets the full set of retries.
            retryCount = 0;
            presenter.queryExchargeResult(entity.requestNo,coinConfig,0);
        }
    }

    @Override
    public void onStartExchargeResultFailed(String errorMessage) {
        TLog.logi(TAG,"ZalveVelExchangeActivity getStartExchargeResultFailed = " + errorMessage);

        HashMap<String,String> map = buildTrackingParams();
        // Alarm code 1002 marks a failed exchange start.
        AppMonitor.Alarm.commitFail("YoukuLiveAlarm","excharge",new JSONObject(map).toString(), "1002" ,errorMessage);

        Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "" + errorMessage);
        sendResult(false);
        finish();
        hideLoadingView();
    }

    @Override
    public void onQueryExchargeResult(UjewelExchangeResult result, String errorMessage) {
        TLog.logi(TAG,"ZalveVelExchangeActivity queryExchargeResult = " + errorMessage);

        if (result == null) {
            sendResult(false);
            finish();
            return;
        }
        // Status 20 is the only value treated as success; any other status is re-queried after a
        // second. retryCount is checked on each reply and increased in the posted task, so replies
        // at counts 0 through 8 schedule another query and the reply at 9 gives up: ten queries
        // including the first.
        if (result.status != 20) {
            if (retryCount < 9) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.queryExchargeResult(result.requestNo,coinConfig,retryCount);
                        retryCount++;
                    }
                }, 1000);
            } else {
                // Alarm code 1003 uses the last status as its error code; the toast asks the user
                // to check the result later.
                String errorCode = MiscUtils.joinValue(new StringBuilder(),result.status,"");
                HashMap<String,String> map = buildTrackingParams();
                AppMonitor.Alarm.commitFail("YoukuLiveAlarm","excharge",new JSONObject(map).toString(), "1003" , errorCode);
                Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "请稍候查看兑换结果");
                sendResult(false);
                hideLoadingView();
                finish();
            }
        } else {
            HashMap<String,String> map = buildTrackingParams();
            Log.e("devtest", "commitPaySuccessNew 支付成功");
            AppMonitor.Alarm.commitSuccess("YoukuLiveAlarm","excharge",new JSONObject(map).toString());
            // Success is broadcast at once; the success text with the grouped coin amount, e.g.
            // 5,000, stays up for 1500 ms before the screen closes.
            sendResult(true);
            String text = "";
            DecimalFormat df = new DecimalFormat("#,##0");
            String type = exchangeType == 0 ? "兑换" : "充值";
            // text ends up as just the verb for the mode, 兑换 or 充值.
            text = String.format("%s", type);

            String allRightsText = "";
            if (coinConfig != null && coinConfig.useUCoin()) {
                allRightsText = MiscUtils.newTitledBuilder("成功", text)
                        .append(df.format(result.coinAmount)).append("U币")
                        .toString();
            } else {
                allRightsText = MiscUtils.newTitledBuilder("成功", text)
                        .append(df.format(result.coinAmount)).append("星币")
                        .toString();
            }
            showLoadingText(allRightsText);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    finish();
                }
            }, 1500);
        }
    }

    @Override
    public void onQueryExchargeResultFailed(String stage,String errorMessage) {
        TLog.logi(TAG,"ZalveVelExchangeActivity queryExchargeResultFailed = " + errorMessage);
        // The toast shows stage; errorMessage reaches only the log.
        Dsl.getService(IToast.class).showToast(ZalveVelExchangeActivity.this, "" + stage);
        sendResult(false);
        finish();
        hideLoadingView();
    }

    /**
     * Returns a map with an ujewel entry built from the auto-exchange flag and ucoinAmount; its
     * JSON form is the context string of every excharge alarm in this class.
     */
    public final HashMap<String,String> buildTrackingParams() {
        HashMap<String,String> map = new HashMap<>(4);
        map.put("ujewel", MiscUtils.appendLongAndFinish(MiscUtils.putParamBuilder(map,"isAutoExcharge",autoExchange ? "1" : "0"), ucoinAmount, ""));
        return map;
    }

    /**
     * Number of result polls already scheduled for the current exchange; onStartExchargeResult
     * resets it.
     */
    public int retryCount = 0;
    //显示加载层和提示文字
    public final void showLoadingText(String message) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(message);
    }

    //隐藏加载中
    public final void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    public final void sendResult(boolean result) {
        // Once finish() has been called nothing is sent, so callers broadcast before finishing.
        if (isFinishing()) return;
        Intent intent = new Intent();
        // Local broadcast carrying the boolean outcome and the refer value.
        intent.setAction("com.youku.xingbi.excharge.result");
        intent.putExtra("result", result);
        intent.putExtra("refer",referrer);
        LocalBroadcastManager.getInstance(ZalveVelExchangeActivity.this)
                .sendBroadcast(intent);
    }

    /**
     * Reads the launch URI query. Without URI data only traceId and pageKey are reset; type,
     * refer, ucoin and the coin choice keep their current values.
     */
    public final void parseIntentParams() {
        if (getIntent() == null || getIntent().getData() == null) {
            traceId = "";
            pageKey = "";
            return;
        }
        Uri uri = getIntent().getData();
        Set<String> args = uri.getQueryParameterNames();
        HashMap<String,String> params = new HashMap<>();
        // Empty keys are skipped; for a repeated key getQueryParameter returns the first value.
        for (String key : args) {
            if (!TextUtils.isEmpty(key)) {
                params.put(key,uri.getQueryParameter(key));
            }
        }
        if (params.get("type") != null) {
            // type=1 also turns on auto exchange; an unparseable type falls back to the 0 passed
            // to the parser.
            exchangeType = PlayerHelper.parseIntOrDefault(params.get("type"), 0);
            if (exchangeType == 1) {
                autoExchange = true;
            }
        }
        if (params.get("refer") != null) {
            referrer = params.get("refer");
        }
        if (params.get("ucoin") != null) {
            ucoinAmount = PlayerHelper.parseLongOrDefault(params.get("ucoin"),-1);
        }
        // Auto exchange needs a positive amount: type=1 without ucoin, or with ucoin=0, records
        // alarm 1100 and closes. Parsing continues afterwards, and when called from onCreate the
        // rest of onCreate still runs.
        if (autoExchange && ucoinAmount <= 0) {
            HashMap<String,String> map = buildTrackingParams();
            AppMonitor.Alarm.commitFail("YoukuLiveAlarm","excharge",new JSONObject(map).toString(), "1100" ,"自动兑换参数错误");
            finish();
        }

        // u_coin=1 selects U币; any other number or unparseable text selects 星币; without the key
        // the current config is kept.
        if (params.get("u_coin") != null) {
            boolean useUCoin = false;
            try {
                int lotteryCoinType = Integer.parseInt(params.get("u_coin"));
                if (lotteryCoinType == 1) {
                    useUCoin = true;
                } else {
                    useUCoin = false;
                }
            } catch (Exception e) {
            }
            coinConfig = new CoinConfig(useUCoin);
        }
        // The key is traceID with a capital D; a missing key resets traceId to empty.
        if (params.get("traceID") != null) {
            traceId = params.get("traceID");
        } else {
            traceId = "";
        }
        if (params.get("pageKey") != null) {
            pageKey = params.get("pageKey");
        } else {
            pageKey = "";
        }
        TLog.logi(TAG,MiscUtils.newBuilder("ZalveVelExchangeActivity exchargeUCoin = ").append(ucoinAmount).append("refer = ").append(referrer).toString());
    }

    /**
     * The converted amount uses a fixed factor of 10 and does not read the exchange rates: in U币
     * mode 105 U钻 gives 10 by integer division, in 星币 mode 500 gives 5,000.
     */
    public final String formatStarCoinCount(long ucoins, CoinConfig coinConfig) {
        long starCoinCount = -1;
        if (CoinConfigUtil.useUCoin(coinConfig)) {
            starCoinCount = (ucoins / 10);
        } else {
            starCoinCount = (ucoins * 10);
        }
        DecimalFormat df = new DecimalFormat("#,##0");
        String findCount = df.format(starCoinCount);
        return findCount;
    }
}
