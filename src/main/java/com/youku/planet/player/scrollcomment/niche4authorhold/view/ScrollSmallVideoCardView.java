/*
 * Shows one show card for a FeedItemValue's goShow: a title, a logo, a favourite/reserve status
 * label and a play line, with an off-site variant that swaps the status label for a click icon and
 * the show's offSiteDesc. bindView must run before bindDataProcess, because bindView looks up
 * every child view and sets the label texts and colours that later binds read; until a bind
 * succeeds the card stays GONE. bindDataProcess records currentShow, favorState and itemValue, and
 * onParams later reads them to decide whether to report and with which tag. clearData drops the
 * callback held by the NativeBridge that onInflated creates.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.comment.helper.BaseActivity2;
import app.core.comment.helper.NativeBridge;
import app.common.util.ListUtils;
import app.scroll.card.CardBinder;
import app.scroll.callback.UtParamConsumer;
import app.scroll.base.ScrollEventListener;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BaseFeedDTO;
import com.youku.kubus.Subscribe;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.lazy.LazyInflateRelativeLayout;
import com.youku.planet.subscribe.ShowFavorReserveEnum;

import app.format.PlanetUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollSmallVideoCardView extends LazyInflateRelativeLayout<FeedItemValue> implements CardBinder<FeedItemValue>, ScrollEventListener, UtParamConsumer {

    public static final int DEFAULT_CODE = 0;

    public View.OnClickListener clickListener;
    /**
     * Holds a copy of the map from onParams, or the map given to setUtParam when that map is
     * non-empty.
     */
    public Map<String, String> utParams;

    /**
     * The goShow of the last successful bind. It stays null until bindDataProcess succeeds, and
     * onParams then reports without the no-right tag.
     */
    public BaseFeedDTO currentShow;

    /**
     * These four labels and the two colours below are set in bindView; updateReserveText picks one
     * pair per favour/reserve state.
     */
    public String notReserveText;
    public String reservedText;
    public String notFavoriteText;
    public String favoritedText;

    public int normalTextColor;
    public int highlightTextColor;

    public NativeBridge callbackHolder;

    public BaseActivity2 dataHolder;

    /**
     * Copied from goShow.favorOrReserve on each bind and read by isFavorReserveState and
     * getPlayText.
     */
    public String favorState;

    public ViewGroup showLayout;

    /**
     * The last bound item, which onParams checks with PlanetUtils.isCustomBizArea; it is null
     * before the first bind.
     */
    public FeedItemValue itemValue;

    public TextView playTextView;
    //播放图标
    public View playIconView;
    public View clickIconView;
    public TUrlImageView iconImage;
    public TextView nameText;
    public TextView statusText;


    public View line0;
    public View statusLine;

    protected ScrollSmallVideoCardView() {
        super(null);
    }


    /**
     * True only for the FAVORITED and NOT_FAVORITE values, so both reserve states and a null state
     * give false.
     */
    public final boolean isFavorReserveState() {
        String favorReserve = favorState;
        return ShowFavorReserveEnum.FAVORITED.getValue().equals(favorReserve) || ShowFavorReserveEnum.NOT_FAVORITE.getValue().equals(favorReserve);
    }

    @Override
    public void onParams(Map<String, String> param) {
        String log = null;
        TLog.logd("ScrollSmallVideoCardView", log + "track() called with: map = [" + param + "]");
        // Reporting stops when the map is empty or PlanetUtils.isCustomBizArea rejects itemValue,
        // and utParams then keeps its previous value.
        if (ListUtils.isEmptyMap(param) || !PlanetUtils.isCustomBizArea(itemValue)) {
            TLog.logd("ScrollSmallVideoCardView", "nulltrack() end: empty map or invalid data");
            return;
        }
        // Stored as a copy, so later changes the caller makes to param don't reach this card.
        utParams = new HashMap<>(param);
        // Off-site shows report with the "ogcexp_noright" tag and others without it; each report
        // call gets its own copy of param.
        boolean isNoRight = currentShow != null && currentShow.isOffSiteShow;
        if (isNoRight) {
            PlanetUtils.reportFollowAction(new HashMap<>(param), false, isFavorReserveState(), "ogcexp_noright", false);
        } else {
            PlanetUtils.reportFollowAction(new HashMap<>(param), false, isFavorReserveState(), "", false);
        }
    }

    @Override
    public void clearData() {
        if (callbackHolder != null) {
            if (callbackHolder.handler != null) {
                callbackHolder.handler.removeCallbacks(null);
            }

            callbackHolder.callback = null;
        }
        // Stops the fade-in started by bindDataProcess if it is still running.
        clearAnimation();
        ListUtils.clearViewState(showLayout);
        ListUtils.clearItems(new ScrollEventListener[]{});
    }

    @Override
    public void bindView(View itemView) {

        showLayout = itemView.findViewById(R.id.svf_recommend_item_show_ll);
        // Attaches the layout only when it has no parent yet, so a repeated bindView doesn't add
        // it twice.
        if (showLayout.getParent() == null) {
            addView(showLayout);
        }

        playTextView = itemView.findViewById(R.id.playText);
        playIconView = itemView.findViewById(R.id.playIcon);
        clickIconView = itemView.findViewById(R.id.clickIcon);
        // Click listeners on the children and on the card are cleared, and the card is also made
        // non-clickable and non-focusable below.
        playTextView.setOnClickListener(null);
        playIconView.setOnClickListener(null);
        clickIconView.setOnClickListener(null);

        iconImage = itemView.findViewById(R.id.icon);
        nameText = itemView.findViewById(R.id.name);
        nameText.setOnClickListener(null);
        statusText = itemView.findViewById(R.id.status);


        iconImage
                .setOnClickListener(null);
        statusText.setOnClickListener(null);

        line0 = itemView.findViewById(R.id.line0);
        statusLine = itemView.findViewById(R.id.status_line);
        setOnClickListener(null);

        notReserveText = "";
        reservedText = "";
        notFavoriteText = "";
        favoritedText = "";
        normalTextColor = Color.parseColor("");
        highlightTextColor = Color.parseColor("");
        setClickable(false);
        setFocusable(false);

        // The card stays hidden until bindDataProcess gets an item with a goShow, and that call
        // then fades it in.
        setVisibility(GONE);
    }

    @Override
    public void onInflated(View view, int layoutId, ViewGroup parent) {
        super.onInflated(view, layoutId, parent);
        // Each inflation gets a fresh NativeBridge and BaseActivity2; clearData later detaches the
        // bridge's callback.
        callbackHolder = new NativeBridge();
        callbackHolder.callback = null;

        dataHolder = new BaseActivity2();
        dataHolder.value = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.planet_comment_scroll_small_video_card_layout;
    }

    @Override
    public void onWindowFocusChanged(boolean windowFocusChange) {
        super.onWindowFocusChanged(windowFocusChange);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setUtParam(Map<String, String> map) {
        // Keeps the old map when the new one is null or empty: a size of 0 is not above
        // DEFAULT_CODE, so setUtParam(new HashMap<>()) changes nothing.
        utParams = map != null && map.size() > DEFAULT_CODE ? map : utParams;
    }

    @Override
    @Subscribe
    public void bindDataProcess(FeedItemValue data) {
        // A missing item or goShow hides the card and leaves the fields from the previous bind in
        // place.
        if (data == null || data.goShow == null) {
            setVisibility(View.GONE);
            return;
        }
        currentShow = data.goShow;
        BaseFeedDTO dto = data.goShow;
        favorState = dto.favorOrReserve;
        itemValue = data;
        nameText.setText(data.goShow.title);
        if (TextUtils.isEmpty(currentShow.logoImg)) {
            iconImage.setImageUrl("");
        } else {
            iconImage.setImageUrl(currentShow.logoImg);
        }
        BaseFeedDTO goShow = data.goShow;
        // currentShow and goShow are the same object here, so the showId match inside
        // updateReserveText passes whenever showId is non-empty.
        updateFavorElements(favorState, currentShow, goShow);
        // Fades in only when the card was hidden, taking alpha from 0 to 1 over 500 ms; a card
        // that is already visible is rebound without animation.
        if (getVisibility() == GONE) {
            setAlpha(0f);

            setVisibility(View.VISIBLE);

            animate()
                    .alpha(1f)
                    .setDuration(500)
                    .start();
        }
        // Off-site shows hide the status label and play icon and show line0 with the click icon;
        // their play text comes from offSiteDesc instead of getPlayText.
        if (currentShow.isOffSiteShow) {
            statusText.setVisibility(View.GONE);
            line0.setVisibility(View.VISIBLE);
            statusLine.setVisibility(View.GONE);
            clickIconView.setVisibility(View.VISIBLE);
            playIconView.setVisibility(View.GONE);
            ListUtils.setTextSafe(playTextView, currentShow.offSiteDesc);
        } else {
            line0.setVisibility(View.GONE);
            statusLine.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            playIconView.setVisibility(View.VISIBLE);
            clickIconView.setVisibility(View.GONE);
            ListUtils.setTextSafe(playTextView, getPlayText());
        }
    }

    private void updateFavorElements(String favorOrReserve, BaseFeedDTO currentVideo, BaseFeedDTO goShow) {
        String favorReserve = favorOrReserve;
        // For a state that ShowFavorReserveEnum.isValid rejects, the status label keeps its
        // earlier text and only the name is set again.
        if (ShowFavorReserveEnum.isValid(favorReserve)) {
            updateReserveText(goShow.showId, currentVideo, favorReserve);
        } else {
            ListUtils.setTextSafe(nameText, goShow.title);
        }
    }

    private String getPlayText() {
        String playText;
        String favorReserve = favorState;

        if (!"".equals(favorReserve) && !"".equals(favorReserve)) {
            if ("".equals(favorReserve) || "".equals(favorReserve)) {
                playText = "";
            } else {
                playText = "";
            }
        } else {
            playText = "";
        }
        return playText;
    }

    private void updateReserveText(String showId, BaseFeedDTO currentVideo, String favorOrReserve) {
        String favorReserve = favorOrReserve;
        // Leaves the label unchanged for a missing or off-site show, an empty showId or state, or
        // a showId that differs from the current show's.
        if (currentVideo == null || currentVideo.isOffSiteShow || TextUtils.isEmpty(showId) || !showId.equals(currentVideo.showId) || TextUtils.isEmpty(favorReserve)) {
            return;
        }
        String reserveText = null;
        // Reserved and favourited states get highlightTextColor, and the two not-yet states get
        // normalTextColor; a value matching none of the four sets the text to null with the normal
        // colour.
        int textColor = normalTextColor;
        if (ShowFavorReserveEnum.NOT_RESERVE.getValue().equals(favorReserve)) {
            //未预约
            reserveText = notReserveText;
            textColor = normalTextColor;
        } else if (ShowFavorReserveEnum.RESERVED.getValue().equals(favorReserve)) {
            //已预约
            reserveText = reservedText;
            textColor = highlightTextColor;
        } else if (ShowFavorReserveEnum.NOT_FAVORITE.getValue().equals(favorReserve)) {
            //未追剧
            reserveText = notFavoriteText;
            textColor = normalTextColor;
        } else if (ShowFavorReserveEnum.FAVORITED.getValue().equals(favorReserve)) {
            //已追剧
            reserveText = favoritedText;
            textColor = highlightTextColor;
        }
        TextView[] tvs = {statusText};
        for (TextView textView : tvs) {
            // statusText stays null until bindView has run, so the check skips it in that case.
            if (textView != null) {
                textView.setText(reserveText);
                textView.setTextColor(textColor);
            }
        }
    }

    public static void openUrl(String url, Context context) {
        // A null or empty url does nothing; otherwise the url goes to a Nav built on the given
        // context.
        if (!TextUtils.isEmpty(url)) {
            Nav nav = new Nav(context);
            nav.k(url);
        }
    }
}
