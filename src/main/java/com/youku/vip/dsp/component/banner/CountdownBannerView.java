/*
 * Renders the countdown banner. It looks up its child text views once, applies a bundled bold font
 * to the price and digit views, and strikes through the old price. The presenter calls its setters
 * from updateView: setPrices and setPriceLayout switch between a large and a small price layout,
 * and setButtonEnabled sets the banner's height. setRemainingTime owns a single TipsTimer. Its
 * per-second ticks fill the hour, minute and second views, and its finish asks the presenter to
 * request the countdown-finish endpoint. Clicks on the root view go back to the presenter's
 * openAction.
 */
package com.youku.vip.dsp.component.banner;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.AbsPresenter;
import app.home.util.HomeUtils;
import app.style.PixelStyleParser;
import c.q0.x6.tips.TipsTimer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.Map;

public class CountdownBannerView extends AbsView<CountdownBannerPresenter>
        implements CountdownBannerContract$View<CountdownBannerPresenter> {
    public View rootView;
    public YKTextView titleView;
    public YKTextView subtitleView;
    public YKTextView headerCornerView;
    public YKTextView buttonView;
    public YKTextView priceView;
    public YKTextView oldPriceView;
    public YKTextView priceUnitView;
    public YKTextView hourView;
    public YKTextView minuteView;
    public YKTextView secondView;
    public YKTextView hourUnitView;
    public YKTextView minuteUnitView;
    public YKTextView secondUnitView;
    public View thresholdView; // 首页运营位临界点

    /**
     * Current timer. It is null when no countdown is running, which lets setRemainingTime start a
     * new one.
     */
    public TipsTimer countdownTimer;
    /**
     * Remaining time the current timer was started with. Later calls compare against it to detect
     * a changed countdown.
     */
    public Long countdownTarget;

    public CountdownBannerView(View view) {
        super(view);
        this.rootView = view;
        titleView = view.findViewById(R.id.yk_countdown_banner_title_tv);
        subtitleView = view.findViewById(R.id.yk_countdown_banner_subtitle_tv);
        headerCornerView = view.findViewById(R.id.yk_countdown_banner_header_corner_tv);
        buttonView = view.findViewById(R.id.yk_countdown_banner_btn_tv);
        priceView = view.findViewById(R.id.yk_countdown_banner_price_tv);
        oldPriceView = view.findViewById(R.id.yk_countdown_banner_old_price_tv);
        priceUnitView = view.findViewById(R.id.yk_countdown_banner_price_unit_tv);
        hourView = view.findViewById(R.id.yk_countdown_banner_header_hour_tv);
        minuteView = view.findViewById(R.id.yk_countdown_banner_header_min_tv);
        secondView = view.findViewById(R.id.yk_countdown_banner_header_second_tv);
        hourUnitView = view.findViewById(R.id.yk_countdown_banner_header_hour_unit_tv);
        minuteUnitView = view.findViewById(R.id.yk_countdown_banner_header_min_unit_tv);
        secondUnitView = view.findViewById(R.id.yk_countdown_banner_header_second_unit_tv);
        thresholdView = view.findViewById(R.id.yk_countdown_banner_threshold);

        // Loads the bundled bold font once per view and applies it only to the price and the
        // countdown digits.
        Typeface typeface = Typeface.createFromAsset(view.getContext().getResources().getAssets(), "Akrobat-Bold.ttf");
        priceView.setTypeface(typeface);
        hourView.setTypeface(typeface);
        minuteView.setTypeface(typeface);
        secondView.setTypeface(typeface);

        // ORs the strike-through flag into the existing paint flags so the old price renders
        // crossed out without losing other flags.
        oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void setTitle(String str) {
        // Empty text keeps whatever the title view already shows instead of clearing it.
        if (!TextUtils.isEmpty(str)) {
            titleView.setText(str);
        }
    }

    @Override
    public void setUnit(String str) {
        // Writes into the subtitle view; empty input leaves it unchanged.
        if (!TextUtils.isEmpty(str)) {
            subtitleView.setText(str);
        }
    }

    @Override
    public void setOriginalPrice(String str) {
        // Fills the header corner label, falling back to a fixed default label when the text is
        // empty.
        if (!TextUtils.isEmpty(str)) {
            headerCornerView.setText(str);
        } else {
            headerCornerView.setText("会员特惠");
        }
    }

    @Override
    public void setCornerDesc(String str) {
        // INVISIBLE rather than GONE keeps the old price's space, so the surrounding price layout
        // does not shift.
        if (!TextUtils.isEmpty(str)) {
            oldPriceView.setVisibility(View.VISIBLE);
            oldPriceView.setText(str);
        } else {
            oldPriceView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setButtonText(String str) {
        // Empty text falls back to a fixed default button label.
        if (!TextUtils.isEmpty(str)) {
            buttonView.setText(str);
        } else {
            buttonView.setText("去支付");
        }
    }

    @Override
    public void showCountdownEnd() {
        // Only hides the old price view; the countdown digits are not touched here.
        oldPriceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPrices(String price, String priceDesc) {
        if (!TextUtils.isEmpty(price)) {
            priceView.setVisibility(View.VISIBLE);
            priceUnitView.setVisibility(View.VISIBLE);
            // String length picks the layout. With a decimal point, up to 4 characters stays large
            // (32sp, no padding) and anything longer goes small (22sp, 3dp bottom padding);
            // without a point the limit is 3. Example: "19.9" is large, "129.9" small, "199" large
            // and "1999" small.
            int priceNum = price.length();
            if (price.contains(".")) {
                if (priceNum <= 4) {
                    setPriceLayout(false);
                    priceView.setPadding(0, 0, 0, 0);
                    priceView.setTextSize(32);
                } else {
                    setPriceLayout(true);
                    priceView.setPadding(0, 0, 0, HomeUtils.dpToPx(rootView.getContext(), 3));
                    priceView.setTextSize(22);
                }
            } else {
                if (priceNum <= 3) {
                    setPriceLayout(false);
                    priceView.setPadding(0, 0, 0, 0);
                    priceView.setTextSize(32);
                } else {
                    setPriceLayout(true);
                    priceView.setPadding(0, 0, 0, HomeUtils.dpToPx(rootView.getContext(), 3));
                    priceView.setTextSize(22);
                }
            }
            priceView.setText(price);
            priceUnitView.setText(priceDesc);
        } else {
            // Without a price, both the price and its unit are hidden but keep their space.
            priceView.setVisibility(View.INVISIBLE);
            priceUnitView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 修改价格布局
     *
     * @param isSmall 是否使用小字号布局
     */
    public final void setPriceLayout(boolean isSmall) {
        // The casts require each price view's layout params to be MarginLayoutParams. Only top
        // margins change: the small layout uses 6, 20 and 36dp for price, unit and old price, and
        // the large one uses 12, 26 and 42dp. The other margins are kept.
        ViewGroup.MarginLayoutParams priceLayoutParams
                = (ViewGroup.MarginLayoutParams) priceView.getLayoutParams();
        ViewGroup.MarginLayoutParams priceUnitLayoutParams
                = (ViewGroup.MarginLayoutParams) priceUnitView.getLayoutParams();
        ViewGroup.MarginLayoutParams oldPriceLayoutParams
                = (ViewGroup.MarginLayoutParams) oldPriceView.getLayoutParams();
        int priceMarginTop = 0;
        int priceUnitMarginTop = 0;
        int oldPriceMarginTop = 0;
        if (isSmall) {
            priceMarginTop = HomeUtils.dpToPx(rootView.getContext(),6f);
            priceUnitMarginTop = HomeUtils.dpToPx(rootView.getContext(),20f);
            oldPriceMarginTop = HomeUtils.dpToPx(rootView.getContext(),36f);
        } else {
            priceMarginTop = HomeUtils.dpToPx(rootView.getContext(),12f);
            priceUnitMarginTop = HomeUtils.dpToPx(rootView.getContext(),26f);
            oldPriceMarginTop = HomeUtils.dpToPx(rootView.getContext(),42f);
        }
        priceLayoutParams.setMargins(priceLayoutParams.leftMargin, priceMarginTop, priceLayoutParams.rightMargin, priceLayoutParams.bottomMargin);
        priceUnitLayoutParams.setMargins(priceUnitLayoutParams.leftMargin, priceUnitMarginTop, priceUnitLayoutParams.rightMargin, priceUnitLayoutParams.bottomMargin);
        oldPriceLayoutParams.setMargins(oldPriceLayoutParams.leftMargin, oldPriceMarginTop, oldPriceLayoutParams.rightMargin, oldPriceLayoutParams.bottomMargin);
        // The params are set back on each view so the changed margins take effect in the next
        // layout pass.
        priceView.setLayoutParams(priceLayoutParams);
        priceUnitView.setLayoutParams(priceUnitLayoutParams);
        oldPriceView.setLayoutParams(oldPriceLayoutParams);
    }

    @Override
    public void setCountdownType(int type) {
        // The type is applied directly as a visibility constant to all six countdown views.
        hourView.setVisibility(type);
        minuteView.setVisibility(type);
        secondView.setVisibility(type);
        hourUnitView.setVisibility(type);
        minuteUnitView.setVisibility(type);
        secondUnitView.setVisibility(type);
    }

    @Override
    public void setRemainingTime(Long remainingTime) {
        // A timer starts only when none exists. A call with the same value while one is running
        // leaves it running.
        if (countdownTimer == null) {
            countdownTarget = remainingTime;
            countdownTimer = new TipsTimer();
            countdownTimer.start(remainingTime, new TipsTimer.TimerListener() {
                @Override
                public void onSecond(long remainingTime) {
                    // 剩余秒数转换为 时/分/秒
                    long millis = remainingTime * 1000L;
                    // A negative tick leaves the result null, which setCountdownText shows as all
                    // zeros.
                    String[] result = null;
                    if (millis >= 0) {
                        // The tick value is treated as seconds, since multiplying by 1000 and
                        // dividing back gives the same count. Example: 3725 gives 62 total
                        // minutes, so hour 1, minute 2 and second 5, padded to "01", "02", "05".
                        // Hours are not wrapped, so 100 hours shows "100".
                        long totalSeconds = millis / 1000L;
                        long totalMinutes = totalSeconds / 60L;
                        long hour = totalMinutes / 60L;
                        long minute = totalMinutes % 60L;
                        long second = totalSeconds % 60L;
                        String hourStr = String.valueOf(hour);
                        String minuteStr = String.valueOf(minute);
                        String secondStr = String.valueOf(second);
                        result = new String[]{
                                hour < 10 ? "0" + hour : hourStr,
                                minute < 10 ? "0" + minute : minuteStr,
                                second < 10 ? "0" + second : secondStr,
                        };
                    }
                    setCountdownText(CountdownBannerView.this, result);
                }

                @Override
                public void onFinish() {
                    // On finish the digits show 00, the presenter asks the backend for benefits,
                    // and the timer is dropped so a later setRemainingTime can start a new one.
                    setCountdownText(CountdownBannerView.this, null);
                    mPresenter.requestCountdownFinish();
                    hideCountdown();
                }
            });
        } else if (countdownTarget != null && !countdownTarget.equals(remainingTime)) {
            // A changed target drops the running timer, so the recursive call takes the first
            // branch and starts a new timer with the new value.
            hideCountdown();
            countdownTarget = remainingTime;
            setRemainingTime(remainingTime);
        }
    }

    /**
     * Static so the anonymous timer listener can pass the view in. A null array shows 00 in all
     * three digit views.
     */
    public static void setCountdownText(CountdownBannerView view, String[] texts) {
        if (texts != null) {
            view.hourView.setText(texts[0]);
            view.minuteView.setText(texts[1]);
            view.secondView.setText(texts[2]);
        } else {
            view.hourView.setText("00");
            view.minuteView.setText("00");
            view.secondView.setText("00");
        }
    }

    @Override
    public void hideCountdown() {
        if (countdownTimer != null) {
            // Clears the timer's state field and drops the reference; countdownTarget is kept.
            countdownTimer.state = null;
            countdownTimer = null;
        }
    }

    @Override
    public void setButtonEnabled(boolean isShow) {
        // Without the style value the bottom margin is 9, so the banner becomes 87 + 9 = 96dp tall
        // and the threshold view 9dp high. Otherwise the style's pixel value is converted by
        // HomeUtils.pxToDp and added the same way. When disabled, the banner is 87dp and the
        // threshold collapses to 0.
        if (isShow) {
            float bottomMargin;
            Integer margin = (Integer)PixelStyleParser.getInstance().
                    getValue(rootView.getContext(),"youku_module_margin_bottom");
            if (margin != null) {
                bottomMargin = HomeUtils.pxToDp(rootView.getContext(), margin);
            } else {
                bottomMargin = 9F;
            }
            ViewGroup.MarginLayoutParams bannerLayoutParams
                    = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            bannerLayoutParams.height = HomeUtils.dpToPx(rootView.getContext(),87F + bottomMargin);
            rootView.setLayoutParams(bannerLayoutParams);

            ViewGroup.MarginLayoutParams thresholLayoutParams
                    = (ViewGroup.MarginLayoutParams) thresholdView.getLayoutParams();
            thresholLayoutParams.height = HomeUtils.dpToPx(rootView.getContext(),bottomMargin);
            thresholdView.setLayoutParams(thresholLayoutParams);
        }else {
            ViewGroup.MarginLayoutParams bannerLayoutParams
                    = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            bannerLayoutParams.height = HomeUtils.dpToPx(rootView.getContext(),87F);
            rootView.setLayoutParams(bannerLayoutParams);
            ViewGroup.MarginLayoutParams thresholdLayoutParams
                    = (ViewGroup.MarginLayoutParams) thresholdView.getLayoutParams();
            thresholdLayoutParams.height = HomeUtils.dpToPx(rootView.getContext(),0F);
            thresholdView.setLayoutParams(thresholdLayoutParams);
        }
    }

    @Override
    public void bindAction(JSONObject obj, IService service) {
        // Tracking arguments come from the action's report extend data, or from an empty map when
        // the JSON cannot be turned into an action.
        Action action = AlveNiaBasePresenter.safeToAction(obj);
        Map<String, String> args = action != null ?
                DebugModule.buildParams(action.getReportExtend(), new HashMap<String, String>(), null) : new HashMap<String, String>();
        // An empty arg1 is filled from the spm entry, so the tracker always receives an arg1 key.
        if (TextUtils.isEmpty(args.get("arg1"))) {
            args.put("arg1", args.get("spm") + "");
        }
        AbsPresenter.bindAutoTracker(rootView, args, "all_tracker");
        // Each call replaces the click listener, so repeated updateView calls leave a single
        // handler that delegates to the presenter's openAction.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openAction();
            }
        });
    }
}
