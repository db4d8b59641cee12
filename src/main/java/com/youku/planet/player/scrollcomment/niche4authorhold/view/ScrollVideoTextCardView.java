/*
 * Card showing a publisher name with an "@" prefix, a two-line expandable video text and, when the
 * data carries showInfo, a show panel inflated once from a ViewStub. A click on the card is routed
 * by the touch point stored in tag -10086 to the user name, the text, or one part of the panel.
 * Clicks reaching onClick, directly or from the panel's listener, are forwarded to the listener
 * given to setClickListener. bindView must run before bindDataProcess, which uses the stub and
 * text views that bindView looks up. utParams must also be set before bindDataProcess, or the
 * panel's exposure tracking is not registered.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.core.comment.view.data.model.bean.ScrollVideoTextData;
import app.format.PlanetUtils;
import app.log3.DimenUtils;
import app.scroll.card.CanScrollCheck;
import app.scroll.card.CardBinder;
import app.scroll.card.CardMeasureTask;

import com.hihonor.youku.video.R;
import com.youku.comment.base.widget.ExpandableTextView;
import com.youku.kubus.Subscribe;
import com.youku.planet.player.scrollcomment.niche4authorhold.view.lazy.LazyInflateRelativeLayout;

import app.common.helpers.MiscUtils;
import app.feed.player.util.FeedPlayerUtils;

import java.util.HashMap;
import java.util.Map;

public class ScrollVideoTextCardView extends LazyInflateRelativeLayout<ScrollVideoTextData> implements CardBinder<ScrollVideoTextData>, View.OnClickListener, CanScrollCheck {
    public ViewStub showInfoStub;
    public ScrollVideoTextShowInfoView showInfoView;
    public TextView userNameText;
    public ExpandableTextView videoTextView;

    public float scaleFactor = -1f;
    public int cardIndex = 0;

    public Map<String, String> utParams;

    public View.OnClickListener clickListener;


    public ScrollVideoTextCardView(Context context) {
        super(context);
    }

    public ScrollVideoTextCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollVideoTextCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScroll() {
        // True only when the text view exists and holds no text, so a card with visible video text
        // reports false.
        return videoTextView != null && TextUtils.isEmpty(videoTextView.getText());
    }

    @Override
    public void bindView(View itemView) {
        showInfoStub = findViewById(R.id.pcs_show_info_viewstub);
        userNameText = findViewById(R.id.userName);
        videoTextView = findViewById(R.id.videoText);
        videoTextView.setMaxLines(2);
        videoTextView.expandCallback = expandCallback;
        // The parent width is read at bind time, so it is 0 when the card isn't attached yet or
        // the parent hasn't been laid out.
        ViewGroup vp = (ViewGroup) getParent();
        int width = vp == null ? 0 : vp.getWidth();
        videoTextView.parentWidth = width;
        // Clicks on the card and on the user name go to onClick, which forwards them to
        // clickListener.
        setOnClickListener(this);
        userNameText.setOnClickListener(this);
    }

    public ExpandableTextView.ExpandCallback expandCallback = new ExpandableTextView.ExpandCallback() {
    };

    @Override
    public int getLayoutId() {
        return R.layout.planet_comment_scroll_video_text_card_layout;
    }

    @Override
    public void onClick(View v) {
        // A null view or a missing listener makes this a no-op.
        if (v == null) return;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean performClick() {
        // the touch point of the last event is stored in this tag
        Object tag = getTag(-10086);
        // Without a stored Point, the click falls back to the default performClick.
        if (tag instanceof Point) {
            Point point = (Point) tag;
            int touchX = point.x;
            int touchY = point.y;
            // The checks run top-down, and the user name comes first with 5 dp of slop above and
            // below, so a touch in that margin wins over the text beneath. Only the vertical
            // position is tested for the name and the text.
            if (isTouchInside(touchY, userNameText, CornerUtils.dpToPx(5))) {
                return userNameText.performClick();
            } else if (isTouchInside(touchY, videoTextView, 0)) {
                PlanetUtils.reportWithPosition(utParams, "videoinfo", true);
                return videoTextView.performClick();
            } else if (isTouchInside(touchY, showInfoView, 0)) {
                // The panel's listener is set again on every click that lands in the panel; it
                // reports the title or track-button position and then forwards the view to
                // onClick.
                showInfoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.pcs_show_title) {
                            PlanetUtils.reportWithPosition(utParams, "videoinfo", true);
                        } else if (v.getId() == R.id.pcs_track_show_btn) {
                            PlanetUtils.reportWithPosition(utParams, "videoinfo_watching", true);
                        }
                        ScrollVideoTextCardView.this.onClick(v);
                    }
                });
                ScrollVideoTextShowInfoView infoView = showInfoView;
                boolean hasEvent = false;
                // Touches on the cover, title and update info all trigger the title's click. The
                // track button accepts 10 dp of slop and only counts while visible. A touch that
                // hits none of these returns false without the default click.
                if (infoView.isPointInView(touchX, touchY, infoView.coverImage, 0)) {
                    hasEvent = infoView.titleText.performClick();
                } else if (infoView.isPointInView(touchX, touchY, infoView.titleText, 0)) {
                    hasEvent = infoView.titleText.performClick();
                } else if (infoView.isPointInView(touchX, touchY, infoView.updateInfoText, 0)) {
                    hasEvent = infoView.titleText.performClick();
                } else if (infoView.isPointInView(touchX, touchY, infoView.trackShowButton, DimenUtils.dpToPx(10)) && infoView.trackShowButton.getVisibility() == View.VISIBLE) {
                    hasEvent = infoView.trackShowButton.performClick();
                }
                return hasEvent;
            }
        }
        return super.performClick();
    }

    public final boolean isTouchInside(int touchY, View view, int fixPixel) {
        // Bounds are strict and widened by fixPixel: a view from 100 to 140 with fixPixel 5
        // accepts y from 96 to 144. A null view gives false, so an uninflated panel never matches.
        return view != null && touchY > view.getTop() - fixPixel && touchY < view.getBottom() + fixPixel;
    }

    @Override
    public void setClickListener(View.OnClickListener v) {
        this.clickListener = v;
    }

    @Override
    public void setUtParam(Map<String, String> map) {
        // The map is stored as given, null included; a null map skips the panel's tracking setup
        // in bindDataProcess.
        this.utParams = map;
    }

    @Override
    public void bindDataProcess(ScrollVideoTextData data) {
        // A missing item or publisher hides the card.
        if (data == null || data.publisher == null) {
            setVisibility(View.GONE);
            return;
        }
        if (data.showInfo != null) {
            // The stub inflates only once, and later binds reuse the same panel.
            if (showInfoView == null) {
                View showInfoView = showInfoStub.inflate();
                this.showInfoView = (ScrollVideoTextShowInfoView) showInfoView;
            }
            if (showInfoView != null) {
                showInfoView.setShowTitle(data.showInfo.title);
                showInfoView.setUpdateInfo(data.showInfo.updateInfo);
                showInfoView.setTextMark(data.showInfo.textMark);
                showInfoView.setShowCover(data.showInfo.coverUrl);
                showInfoView.setTrackState(data.showInfo.trackState);
                ScrollVideoTextShowInfoView infoView = showInfoView;
                Map<String, String> params = utParams;
                if (params != null) {
                    String position = params.get("position");
                    // position is read as a zero-based index and turned one-based: "3" gives 4,
                    // while a missing, empty or non-numeric value gives 1.
                    int index = 1;
                    if (!TextUtils.isEmpty(position)) {
                        int i = 0;
                        try {
                            i = Integer.parseInt(position);
                        } catch (NumberFormatException ignored) {
                        }
                        index = i + 1;
                    }
                    // The prefix is one params entry, then ".feed_", the index and a dot. Each
                    // tracked child gets its own copy of params, so utParams stays unchanged.
                    String spmPrefix = params.get("") + ".feed_" + index + ".";

                    HashMap<String, String> clickTitleParams = new HashMap<>(params);
                    clickTitleParams.put("", spmPrefix + "videoinfo");
                    MiscUtils.appendAndPut(new StringBuilder(), params.get(""), ".videoinfo", clickTitleParams, "arg1");
                    FeedPlayerUtils.trackViewExposureOnly(infoView.titleText, clickTitleParams);

                    HashMap<String, String> trackShowParams = new HashMap<>(params);
                    trackShowParams.put("", spmPrefix + "videoinfo_watching");
                    MiscUtils.appendAndPut(new StringBuilder(), params.get(""), ".videoinfo_watching", trackShowParams, "arg1");
                    FeedPlayerUtils.trackViewExposureOnly(infoView.trackShowButton, trackShowParams);
                }
            }
            // "hide" hides both the user name and the panel, the second mode shows only the panel,
            // and any other mode shows only the user name.
            if ("hide".equals(data.showInfo.displayMode)) {
                userNameText.setVisibility(GONE);
                showInfoView.setVisibility(View.GONE);
            } else if ("".equals(data.showInfo.displayMode)) {
                userNameText.setVisibility(GONE);
                showInfoView.setVisibility(View.VISIBLE);
            } else {
                userNameText.setVisibility(VISIBLE);
                showInfoView.setVisibility(View.GONE);
            }
        } else {
            // Without showInfo, the user name is made visible.
            userNameText.setVisibility(View.VISIBLE);
        }
        MiscUtils.appendAndSetText(MiscUtils.newStringBuilder("@"), data.publisher.mPublisherName, userNameText);
        videoTextView.setCloseText(data.closeText);
        // The measure task is queued on the view's message queue, so it runs after this bind has
        // returned.
        post(new CardMeasureTask(this));
        setVisibility(View.VISIBLE);
    }
}
