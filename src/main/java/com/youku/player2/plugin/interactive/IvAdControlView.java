/*
 * Runs the on-screen controls for an interactive ad: back, skip, mute and go-fullscreen buttons
 * laid over the ad video. Clicks go to the InteractiveAdPlugin presenter, which must be set with
 * setPresenter before inflation because onInflate reads the player context from it. Layout
 * switches between small-screen and full-screen sizing in setLayout, which then calls
 * displayControlLayerLayout. That method fetches the current video size and passes it to
 * PlayerUtils.adjustVideoPadding. The skip button also sends a stats event that carries the track
 * info supplied through setTrackInfoStr.
 */
package com.youku.player2.plugin.interactive;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.log4.ViewUtils;
import app.interact.log.EngineLog;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerUtHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerModeProvider;
import app.core.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class IvAdControlView extends LazyInflatedView implements View.OnClickListener {
    private View backView;
    private View skipView;
    private TextView muteView;
    private View fullScreenView;
    private View videoTopLayout;
    private InteractiveAdPlugin mPresenter;
    /**
     * Last non-zero video size reported by the player; getVideoSize leaves these unchanged when a
     * query fails or reports a zero dimension.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private String mTrackInfoStr;
    /**
     * The mute button's size and text size as inflated, kept so the full-screen layout can restore
     * them after the small layout has overwritten them.
     */
    private int mMuteWidth;
    private int mMuteHeight;
    private float mMuteTextSize;

    public IvAdControlView(Context context, ViewProvider<ViewGroup> container, String tag,
                           ViewPlaceholder placeholder) {
        super(context, container, tag, R.layout.iv_ad_play_control, placeholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        backView = inflatedView.findViewById(R.id.player_pre_video_back_btn_layout);
        skipView = inflatedView.findViewById(R.id.play_video_skip_ad_layout);
        muteView = (TextView) inflatedView.findViewById(R.id.pre_video_mute);
        fullScreenView = inflatedView.findViewById(R.id.pre_video_go_fullscreen);
        videoTopLayout = inflatedView.findViewById(R.id.player_pre_video_video_top);
        backView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        muteView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        // Read before setLayout runs below; if this order were swapped and the view starts small,
        // these fields would hold the shrunk small-screen values instead of the layout's own.
        mMuteWidth = muteView.getLayoutParams().width;
        mMuteHeight = muteView.getLayoutParams().height;
        mMuteTextSize = muteView.getTextSize();
        EngineLog.log(TAG, "IE>>>IvAdControlView onInflate");

        // Dereferences mPresenter, so setPresenter has to have been called before the view
        // inflates.
        if (ModeManager.isSmallScreen(this.mPresenter.getEntryPlayerContext())) {
            setLayout(true);
        } else {
            setLayout(false);
        }
    }

    /**
     * Sends a request event on the player context and reads "width" and "height" from the returned
     * map. A null map, a missing key (which fails when unboxed to int) or any other exception
     * leaves both locals at 0. For example, a reply of width 1920 and height 0 keeps the
     * previously stored size.
     */
    private void getVideoSize() {
        Map<String, Object> params;
        int width = 0;
        int height = 0;
        try {
            params = (Map) ViewUtils.requestValue(mPresenter.getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
            width = (int) params.get("width");
            height = (int) params.get("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (width != 0 && height != 0) {
            mVideoWidth = width;
            mVideoHeight = height;
        }
    }

    /**
     * Does nothing until inflated. Small mode hides back, shows fullscreen and makes mute a fixed
     * square with smaller text. Otherwise the saved mute size and text size come back. Margins are
     * changed on the existing LayoutParams objects in place.
     */
    public void setLayout(boolean isSmall) {
        if (isInflated()) {
            EngineLog.log(TAG, MiscUtils.formatWithFlag("IE>>>IvAdControlView setLayout small = ", isSmall));
            if (isSmall) {
                backView.setVisibility(View.GONE);
                fullScreenView.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.player_24px);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).rightMargin = (int) getContext().getResources().getDimension(R.dimen.player_12px);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).width = (int) getContext().getResources().getDimension(R.dimen.player_52px);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).height = (int) getContext().getResources().getDimension(R.dimen.player_52px);
                muteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getContext().getResources().getDimension(R.dimen.player_32px));
                ((ViewGroup.MarginLayoutParams) skipView.getLayoutParams()).rightMargin = (int) getContext().getResources().getDimension(R.dimen.player_18px);
                ((ViewGroup.MarginLayoutParams) videoTopLayout.getLayoutParams()).topMargin = 0;
            } else {
                backView.setVisibility(View.VISIBLE);
                fullScreenView.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.player_28px);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).rightMargin = (int) getContext().getResources().getDimension(R.dimen.player_30px);
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).width = mMuteWidth;
                ((ViewGroup.MarginLayoutParams) muteView.getLayoutParams()).height = mMuteHeight;
                muteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMuteTextSize);
                ((ViewGroup.MarginLayoutParams) skipView.getLayoutParams()).rightMargin = (int) getContext().getResources().getDimension(R.dimen.player_30px);
                ((ViewGroup.MarginLayoutParams) videoTopLayout.getLayoutParams()).topMargin = (int) getContext().getResources().getDimension(R.dimen.player_40px);
                ((ViewGroup.MarginLayoutParams) backView.getLayoutParams()).leftMargin = (int) getContext().getResources().getDimension(R.dimen.player_30px);
            }
            // Runs the padding pass after every layout switch, so the video padding follows the
            // new mode.
            displayControlLayerLayout(isSmall);
        }
    }

    /**
     * Returns early with no player context, no player or video info, in DLNA mode, or when not
     * inflated; only then does it query the video size and adjust padding.
     */
    public void displayControlLayerLayout(boolean isSmall) {
        PlayerContext playerContext = mPresenter.getPlayerContext();

        if (playerContext == null) return;

        if (playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
            if (com.youku.oneplayer.ModeManager.isDlna(playerContext) || !isInflated()) {
                return;
            }
        } else {
            return;
        }

        getVideoSize();
        boolean genzMode;
        try {
            // Lazily create the player mode provider
            if (ServiceFacade.playerModeProvider == null) {
                ServiceFacade.playerModeProvider = (PlayerModeProvider) ServiceLoader2
                        .forClassName("com.youku.player.service_impl.PlayerModeProviderImpl").newInstance().instance;
            }
            genzMode = ServiceFacade.playerModeProvider.isGenzMode();
        } catch (Throwable e) {
            // Any failure, including a missing implementation class, is logged and treated as
            // non-genz mode instead of escaping.
            MiscUtils.logThrowable(e,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.PlayerModeProviderImpl  Throwable: "),
                    "OneService");
            genzMode = false;
        }
        if (genzMode) {
            EngineLog.log(TAG, "IE>>>IvAdControlView displayControlLayerLayout isGenzMode");
            // In genz mode the padding is always computed with the small-screen flag true,
            // whatever isSmall says.
            PlayerUtils.adjustVideoPadding((ViewGroup) getInflatedView(), playerContext.getVideoView(), playerContext.getActivity(), true, mVideoWidth, mVideoHeight);
        } else {
            EngineLog.log(TAG, MiscUtils.formatWithFlag("IE>>>IvAdControlView displayControlLayerLayout isSmall = ", isSmall));
            PlayerUtils.adjustVideoPadding((ViewGroup) getInflatedView(), playerContext.getVideoView(), playerContext.getActivity(), isSmall, mVideoWidth, mVideoHeight);
        }
    }

    /**
     * The button label is the only mute state kept. If it currently shows the selected icon, it
     * switches to normal and calls enableVoice(1); any other label switches to selected and calls
     * enableVoice(0).
     */
    public void doClickMute() {
        if (isInflated()) {
            if (muteView.getText().toString().equals(getContext().getResources().getString(R.string.player_video_mute_icon_selected))) {
                muteView.setText(getContext().getResources().getString(R.string.player_video_mute_icon_normal));
                mPresenter.enableVoice(1);
            } else {
                muteView.setText(getContext().getResources().getString(R.string.player_video_mute_icon_selected));
                mPresenter.enableVoice(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.player_pre_video_back_btn_layout == id) {
            mPresenter.doClickBack();
        } else if (R.id.play_video_skip_ad_layout == id) {
            // The ad is skipped before the report is built; the report fields come from presenter
            // state, not from the result of the skip.
            mPresenter.skipAd();
            HashMap<String, String> map = new HashMap<>();

            map.put("spm", PlayerUtHelper.buildSpm("fullplayer.adskip"));
            if (mPresenter.mPlayAdData != null) {
                // String.valueOf turns a missing "vid" entry into the text "null" rather than
                // skipping the key.
                map.put("vid", String.valueOf(mPresenter.mPlayAdData.get("vid")));
            }

            if (mPresenter.mEngine != null) {
                map.put("cid", mPresenter.mEngine.params.cid);
            }
            // Put unconditionally, so the value is null when setTrackInfoStr was never called.
            map.put("trackinfo", mTrackInfoStr);
            StatsReporter.report(PlayerUtHelper.getCurrentPageName2(), "adskip", map);
        } else if (R.id.pre_video_mute == id) {
            doClickMute();
        } else if (R.id.pre_video_go_fullscreen == id) {
            mPresenter.doClickGoFullscreen();
        }
    }

    public void setPresenter(InteractiveAdPlugin interactiveAdPlugin) {
        mPresenter = interactiveAdPlugin;
    }

    /**
     * Stored only for the skip-click stats report.
     */
    public void setTrackInfoStr(String str) {
        mTrackInfoStr = str;
    }

    public void setPlayBtnOnClickListener(View.OnClickListener onClickListener) {
        if (EngineLog.enabled) {
            EngineLog.log(TAG, "setPlayBtnOnClickListener() - onClickListener:" + onClickListener);
        }
    }
}
