/*
 * Shows one match entry of a sports carousel page and handles its two tap targets. The constructor
 * inflates the layout, caches the child views and sets their backgrounds. bindData then fills the
 * views from a JSON object, choosing between a two-team layout and a single-name layout, and
 * between a vs image, scores and a reserve button, by isAgainst and matchStatus. bindData stores
 * the data, the parsed Action and the status in fields and tags that onClick reads later: a tap on
 * clickView reports the action, and a tap on the button adds or cancels a reservation.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.vip.center.ImageLoader;
import app.core.util.common.JsonHelper;
import app.core.resource.utils.ThemeManager2;
import c.a.a.a.a.sportscroll.ReservationAddListener;
import c.a.a.a.a.sportscroll.ReservationCancelListener;
import app.core.platform.api.config.RemoteConfig;
import youku.player.util.PlayerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

/**
 * 通用体育组件单个item视图
 */
public class SportItemView extends ConstraintLayout implements View.OnClickListener {
    public View clickView;
    public YKTextView dateView;
    public YKTextView displayTitleView;
    public YKTextView displayNameView;
    public YKTextView homeTitleView;
    public YKTextView homeScoreView;
    public YKTextView guestTitleView;
    public YKTextView guestScoreView;
    public TUrlImageView vsIconView;
    public YKImageView homeIconView;
    public YKImageView guestIconView;
    public LinearLayout buttonView;
    public GradientDrawable buttonDrawable;
    public ImageView buttonIconView;
    public TextView buttonTextView;
    public View scoreDividerView;
    public View homeBorderView;
    public View guestBorderView;
    public JSONObject itemData;
    public Action action;

    public SportItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's views here, so the findViewById
        // calls below can find them.
        inflate(getContext(), R.layout.vase_sports_scroll_item, this);
        clickView = findViewById(R.id.click_view);
        dateView = findViewById(R.id.yk_item_date);
        displayTitleView = findViewById(R.id.yk_item_display_title);
        displayNameView = findViewById(R.id.yk_item_display_name);
        homeTitleView = findViewById(R.id.yk_item_home_title);
        homeScoreView = findViewById(R.id.yk_item_home_score);
        guestTitleView = findViewById(R.id.yk_item_guest_title);
        guestScoreView = findViewById(R.id.yk_item_guest_score);
        homeScoreView.setTypeface(FontUtils.getTypeface());
        guestScoreView.setTypeface(FontUtils.getTypeface());
        vsIconView = findViewById(R.id.yk_item_vs_icon);
        homeIconView = findViewById(R.id.yk_item_home_icon);
        guestIconView = findViewById(R.id.yk_item_guest_icon);
        buttonView = findViewById(R.id.yk_item_button);
        // buttonDrawable is kept in a field because bindData later changes its stroke colour for
        // each match status; this initial stroke is the same one used for status 0 and 2.
        if (buttonView != null) {
            buttonDrawable = new GradientDrawable();
            buttonDrawable.setStroke(DimenUtils.getPixel(R.dimen.resource_size_1), 0x4C597FFE);
            buttonDrawable.setCornerRadius(DimenUtils.getPixel(R.dimen.resource_size_1));
            buttonView.setBackground(buttonDrawable);
        }
        buttonIconView = findViewById(R.id.yk_item_button_icon);
        buttonTextView = findViewById(R.id.yk_item_button_text);
        scoreDividerView = findViewById(R.id.yk_item_score_divider);
        if (scoreDividerView != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{0x7FA4B3CD, 0x7F9499B3});
            scoreDividerView.setBackground(drawable);
        }
        homeBorderView = findViewById(R.id.yk_item_home_border);
        guestBorderView = findViewById(R.id.yk_item_guest_border);
        // One drawable instance is shared by both border views, so any change to it shows on both.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DimenUtils.getPixel(R.dimen.resource_size_0_dot_5), 0x7FCFD5E2);
        homeBorderView.setBackground(drawable);
        guestBorderView.setBackground(drawable);
        drawable = new GradientDrawable();
        // The card background is picked once here from RemoteConfig.isDarkMode(); an already built
        // view keeps the background it got.
        if (RemoteConfig.isDarkMode()) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{0x19BABCC7, 0x19D5DBE1});
        } else {
            drawable.setColor(Color.WHITE);
        }
        setBackground(drawable);
    }

    @Override
    public void onClick(View view) {
        if (view == buttonView) {
            // The button listener is set only by bindData, which stores this Integer tag before
            // that, so the tag holds the status of the data bound last.
            Object tag = buttonView.getTag(R.id.yk_item_button);
            int matchStatus = (Integer) tag;
            // Only status 0 acts on the button; bindData also removes the button listener for
            // status 1 and 2.
            if (matchStatus == 0) {
                String playId = JsonHelper.getString(itemData, "videoIdStr");
                int reserveStatus = JsonHelper.getInt(itemData, "reservationStatus");
                // reservationStatus 0 adds a reservation and any other value cancels it; both
                // listeners are given this view.
                if (reserveStatus == 0) {
                    PlayerUtils.reservationAddWithBizId(getContext(), "LIVE_VID", playId, null, "540", "687398", new ReservationAddListener(this));
                } else {
                    PlayerUtils.reservationCancelWithBizId(getContext(), "LIVE_VID", playId, "540", "687398", new ReservationCancelListener(this));
                }
            }
        } else if (view == clickView) {
            // action comes from the last bindData call and is null when that data had no action
            // object.
            if (action != null) {
                DebugModule.reportActionClick(getContext(), action, null);
            }
        }
    }

    public void bindData(JSONObject data) {
        // The data is stored even when empty, so onClick always reads the object bound last.
        this.itemData = data;
        // INVISIBLE, unlike GONE, keeps the slot's space in the layout, and the click listener is
        // removed so a blank slot ignores taps.
        if (data == null || data.size() <= 0) {
            setVisibility(INVISIBLE);
            if (clickView != null) {
                clickView.setOnClickListener(null);
            }
            return;
        }
        setVisibility(VISIBLE);
        if (clickView != null) {
            clickView.setOnClickListener(this);
        }

        JSON json = JsonHelper.getJSON(data, "action");
        if (json != null) {
            // The action is converted to an Action object by serialising it to a JSON string and
            // parsing that string back.
            action = JSON.parseObject(json.toJSONString(), Action.class);
        } else {
            action = null;
        }

        String displayTitle = JsonHelper.getString(data, "displayTitle");
        displayTitleView.setText(displayTitle);
        boolean isDelay = JsonHelper.getBoolean(data, "isDelay");
        // A delayed match shows delayName in a fixed highlight colour; otherwise startTime is
        // shown in the theme's ykn_tertiaryInfo colour.
        if (!isDelay) {
            String startTime = JsonHelper.getString(data, "startTime");
            dateView.setText(startTime);
            dateView.setTextColor(ThemeManager2.getColor("ykn_tertiaryInfo"));
        } else {
            String delayText = JsonHelper.getString(data, "delayName");
            dateView.setText(delayText);
            dateView.setTextColor(0xFFFF347F);
        }

        boolean isAgainst = JsonHelper.getBoolean(data, "isAgainst");
        int matchStatus = JsonHelper.getInt(data, "matchStatus");
        // isAgainst picks the layout: two teams with badges, names and either a vs image or
        // scores, or else a single matchName line.
        if (isAgainst) {
            DebugModule.showViews(homeIconView, homeTitleView, guestIconView, guestTitleView);
            DebugModule.hideView(displayNameView);

            // Status 0 shows the vs image and hides the scores; any other status shows both
            // scores, in a fixed colour for status 1 and the theme's ykn_primaryInfo colour
            // otherwise, e.g. status 2.
            if (matchStatus == 0) {
                DebugModule.showView(vsIconView);
                String vsImage = "https://img.cdn.example/imgextra/vs_icon.png";
                ImageLoader.load(vsIconView, vsImage, false);
                DebugModule.hideViews3(homeScoreView, scoreDividerView, guestScoreView);
            } else {
                DebugModule.hideView(vsIconView);
                DebugModule.showViews3(homeScoreView, scoreDividerView, guestScoreView);
                String homeScore = JsonHelper.getString(data, "homeBodyScore");
                String guestScore = JsonHelper.getString(data, "guestBodyScore");
                homeScoreView.setText(homeScore);
                guestScoreView.setText(guestScore);
                int textColor;
                if (matchStatus == 1) {
                    textColor = 0xFFFB4D80;
                } else {
                    textColor = ThemeManager2.getColor("ykn_primaryInfo");
                }
                homeScoreView.setTextColor(textColor);
                guestScoreView.setTextColor(textColor);
            }

            String homeName = JsonHelper.getString(data, "homeBodyName");
            homeTitleView.setText(homeName);
            String homeLogo = JsonHelper.getString(data, "homeBodyBadge");
            ImageLoader.load(homeIconView, homeLogo, false);
            String guestName = JsonHelper.getString(data, "guestBodyName");
            guestTitleView.setText(guestName);
            String guestLogo = JsonHelper.getString(data, "guestBodyBadge");
            ImageLoader.load(guestIconView, guestLogo, false);
        } else {
            // Every two-team view is hidden, scores and vs image included, so a row that last
            // showed a two-team match shows only the name line.
            DebugModule.hideViews(homeIconView, homeTitleView, homeScoreView, guestScoreView,
                    guestIconView, guestTitleView, scoreDividerView, vsIconView);
            DebugModule.showView(displayNameView);

            String displayName = JsonHelper.getString(data, "matchName");
            displayNameView.setText(displayName);
        }

        // The status is stored on the button so onClick can read the status of the data bound
        // last.
        buttonView.setTag(R.id.yk_item_button, matchStatus);

        String matchStatusName = JsonHelper.getString(data, "matchStatusName");
        // Status 2 and 1 show matchStatusName with their own icon and stroke and remove the button
        // listener; every other value, including ones outside 0 to 2, is handled as an upcoming
        // match with a reserve label and the listener set. Each branch sets the stroke again
        // because the same drawable is reused on every bind.
        if (matchStatus == 2) {
            buttonTextView.setTextColor(0xFF494CFF);
            buttonTextView.setText(matchStatusName);
            buttonIconView.setImageResource(R.drawable.vase_sports_lookback);
            buttonDrawable.setStroke(DimenUtils.getPixel(R.dimen.resource_size_1), 0x4C597FFE);
            buttonView.setOnClickListener(null);
        } else if (matchStatus == 1) {
            buttonTextView.setText(matchStatusName);
            buttonTextView.setTextColor(0xFFFF347F);
            buttonIconView.setImageResource(R.drawable.vase_sports_living);
            buttonDrawable.setStroke(DimenUtils.getPixel(R.dimen.resource_size_1), 0x33FF348A);
            buttonView.setOnClickListener(null);
        } else {
            buttonTextView.setTextColor(0xFF494CFF);
            int reserveStatus = JsonHelper.getInt(data, "reservationStatus");
            // The label reads "预约" when reservationStatus is 0 and "已预约" otherwise.
            buttonTextView.setText(reserveStatus == 0 ? "预约" : "已预约");
            buttonIconView.setImageResource(R.drawable.vase_sports_reserve);
            buttonDrawable.setStroke(DimenUtils.getPixel(R.dimen.resource_size_1), 0x4C597FFE);
            buttonView.setOnClickListener(this);
        }

        // Tracking is bound only when an action exists: clickView always, the button only for
        // status 0; for other statuses two tag keys on the button are set to null.
        if (action != null) {
            ServiceFacade.bindAutoTracker(clickView, DebugModule.buildItemParams(action.getReportExtend(), null), null);
            if (matchStatus == 0) {
                ServiceFacade.bindAutoTracker(buttonView, DebugModule.buildParamsFromExtend(action.getReportExtend(), "appointmentlive", null, null), null);
            } else {
                buttonView.setTag(-9001, null);
                buttonView.setTag(-9003, null);
            }
        }
    }
}
