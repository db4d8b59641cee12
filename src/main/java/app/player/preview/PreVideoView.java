/*
 * Runs the pre-video overlay inside the player: it lazily inflates its layout, sends every button
 * to one click handler, and hands the actions to a PreVideoPlugin presenter. show() inflates when
 * needed and applies the close-button text and the small or full-screen layout. It then resets the
 * kanDan item to its normal state and starts either a live-subscribe check through MtopClient or a
 * favorite check through the favorite service. Results arrive through favoriteListener, which
 * posts to the main thread, or as messages to uiHandler. Both paths end in updateKanDanState,
 * which keeps kanDanInfo and the kanDan widgets in step. setPresenter must run before show or any
 * click, because almost every path dereferences presenter.
 */
package app.player.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;
import app.log3.Logger2;
import app.core.service.mtop.MtopClient;
import app.player.func.FuncItem;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import lib.player.ups.model.PreVideoInfo;
import app.util.time.TimeFormatter;
import app.core.service.lookup.TLogReporter;
import app.util3.NetworkUtils;

import com.hihonor.youku.video.R;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.widget.PlayerIconTextView;

import java.util.HashMap;

public class PreVideoView extends LazyInflatedView implements BaseView<BasePresenter>, View.OnClickListener {
    
    /**
     * The view fields stay null until onInflate binds them, so any method touching them must run
     * after inflation.
     */
    public PlayerIconTextView fullscreenBtn;
    public PlayerIconTextView muteBtn;
    public TextView skipAdText;
    /**
     * Assigned only by setPresenter, which casts the BasePresenter it receives to PreVideoPlugin.
     */
    public PreVideoPlugin presenter;
    public RelativeLayout preVideoView;
    public View topView;
    public LinearLayout backBtnLayout;
    public TextView kanDanTxt;
    public PlayerIconTextView kanDanImg;
    public View countdownLine;
    /**
     * Model of the kanDan button, rebuilt on each show; its iconRes is what onClick reads to
     * decide between adding and removing.
     */
    public FuncItem kanDanInfo;
    /**
     * Outcome requested by the last kanDan click: true for add, false for remove; result handlers
     * read it later to choose the new state and the toast.
     */
    public boolean selected = false;
    /**
     * Bound to the main looper, so handleMessage always updates views on the UI thread, whichever
     * thread sends the message.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Moves the item to the subscribed icon and title and reports the add exposure,
                // under the small or full-screen prefix chosen by the current mode.
                case 100001:
                    updateKanDanState(R.string.player_live_subscribe_icon_selected, R.string.player_live_already_subscribe, true);
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackExposure("smallplayer.recommendad_book_add", false, false, true);
                    } else {
                        presenter.trackExposure("fullplayer.recommendad_book_add", false, false, true);
                    }
                    break;
                // Mirror of the case above: normal subscribe icon and title, plus the cancel
                // exposure.
                case 100002:
                    updateKanDanState(R.string.player_live_subscribe_icon_normal, R.string.player_live_add_subscribe, true);
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackExposure("smallplayer.recommendad_book_cancel", false, false, true);
                    } else {
                        presenter.trackExposure("fullplayer.recommendad_book_cancel", false, false, true);
                    }
                    break;
                // The new state comes from the selected field and not from the message, so
                // selected must already hold the requested outcome when this message is handled.
                case 100003:
                    if (selected) {
                        updateKanDanState(R.string.player_live_subscribe_icon_selected, R.string.player_live_already_subscribe, true);
                        PlayerUtils4.showCustomToast(getContext(), "预约成功，开播时会通知你");
                    } else {
                        updateKanDanState(R.string.player_live_subscribe_icon_normal, R.string.player_live_add_subscribe, true);
                        PlayerUtils4.showCustomToast(getContext(), "预约已取消");
                    }
                    break;
                // Failure leaves the kanDan state untouched and only shows a toast, picked by
                // selected to match the action that failed.
                case 100004:
                    if (selected) {
                        PlayerUtils4.showCustomToast(getContext(), "预约失败，请稍后再试");
                    } else {
                        PlayerUtils4.showCustomToast(getContext(), "取消预约失败，请稍后再试");
                    }
                    break;
            }
        }
    };
    /**
     * Shared by checkFavorite in show and changeFavorite in onClick; resultInfo.isCheck() tells a
     * status check apart from an add or remove result.
     */
    public FavoriteService.FavoriteCallback favoriteListener = new FavoriteService.FavoriteCallback() {
        @Override
        public void onFavoriteResult(final FavoriteResultInfo resultInfo) {
            // resultInfo is dereferenced here, before posting, so the callback must never pass
            // null.
            Logger2.logVerbose("fav_debug", MiscUtils.newStringBuilder("onFavoriteResult").append(resultInfo.type).append(" result ").append(resultInfo.result).toString());
            if (uiHandler != null) {
                // Posting to uiHandler runs the view update on the main looper, whatever thread
                // delivers the callback.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On a successful check, favorite gives the selected icon and non-favorite
                        // gives the normal one; a failed check falls to the normal icon with
                        // enabled false.
                        if (resultInfo.isCheck()) {
                            if (resultInfo.result) {
                                if (Logger2.debugEnabled) Logger2.logVerbose("kandan_debug", MiscUtils.newStringBuilder("onCheckFavoriteSuccess======= result = ").append(resultInfo.isFavorite).toString());
                                if (resultInfo.isFavorite) {
                                    updateKanDanState(R.string.player_kanDan_icon_selected, R.string.func_yijiarukandan, true);
                                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                                        presenter.trackExposure("smallplayer.recommendad_favorite_add", false, true, false);
                                    } else {
                                        presenter.trackExposure("fullplayer.recommendad_favorite_add", false, true, false);
                                    }
                                } else {
                                    updateKanDanState(R.string.player_kanDan_icon_normal, R.string.pre_after_video_kandan, true);
                                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                                        presenter.trackExposure("smallplayer.recommendad_favorite_cancel", false, true, false);
                                    } else {
                                        presenter.trackExposure("fullplayer.recommendad_favorite_cancel", false, true, false);
                                    }
                                }
                            } else {
                                if (Logger2.debugEnabled) Logger2.logVerbose("kandan_debug", "onCheckFavoriteFail========");
                                // enabled false disables both kanDan widgets, so after a failed
                                // check they no longer deliver clicks until a later update enables
                                // them.
                                updateKanDanState(R.string.player_kanDan_icon_normal, R.string.pre_after_video_kandan, false);
                                if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                                    presenter.trackExposure("smallplayer.recommendad_favorite_cancel", false, true, false);
                                } else {
                                    presenter.trackExposure("fullplayer.recommendad_favorite_cancel", false, true, false);
                                }
                            }
                        } else {
                            // An add or remove result takes its state from selected, the value set
                            // in onClick; on failure only a log line is written and the icon keeps
                            // its old value, so the next click repeats the same action.
                            if (resultInfo.result) {
                                if (Logger2.debugEnabled) Logger2.logVerbose("kandan_debug", "onAddOrRemoveFavoriteSuccess");
                                if (selected) {
                                    updateKanDanState(R.string.player_kanDan_icon_selected, R.string.func_yijiarukandan, true);
                                } else {
                                    updateKanDanState(R.string.player_kanDan_icon_normal, R.string.pre_after_video_kandan, true);
                                }
                            } else {
                                if (Logger2.debugEnabled) Logger2.logVerbose("kandan_debug", "onAddOrRemoveFavoriteFail");
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Only hands its arguments to LazyInflatedView; no child view exists until inflation triggers
     * onInflate.
     */
    public PreVideoView(Context context, ViewProvider<ViewGroup> container, String tag, int layoutId, ViewPlaceholder placeHolder) {
        super(context, container, tag, layoutId, placeHolder);
    }

    @Override
    public void onClick(View view) {
        // All seven views registered in onInflate share this listener, so the branch is chosen by
        // view id.
        int id = view.getId();
        if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", "after onClick");
        if (id == R.id.pre_video_view) {
            if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", "after pre_video_view onClick");
            presenter.doClickKnowMore();
        } else if (id == R.id.player_pre_video_back_btn_layout) {
            PlayerUtils3.postPlayerBackClick(presenter.getPlayerContext());
        } else if (id == R.id.play_video_skip_ad_text) {
            // Closing the pre-video: track the close, upload the result if one is due, hide the
            // overlay, then stop the player.
            PreVideoPlugin plugin = presenter;
            if (ModeManager.isSmallScreen(plugin.getPlayerContext())) {
                plugin.trackEvent("smallplayer.recommendad_close", "recommendad_close", false, false, false, true, 1);
            } else {
                plugin.trackEvent("fullplayer.recommendad_close", "recommendad_close", false, false, false, true, 1);
            }
            // The upload runs only while the overlay is inflated and adShown is set; since &&
            // binds tighter than || and ?: binds loosest, the whole disjunction is the condition.
            // Example: iconRes player_live_subscribe_icon_normal gives 0,
            // player_kanDan_icon_selected gives 1, and a null kanDan also gives 1.
            if (plugin.preVideoView.isInflated() && plugin.adShown) {
                FuncItem kanDan = plugin.preVideoView.kanDanInfo;
                // 0 while the favorite / subscribe button is still in its normal state
                plugin.uploadUserBizInfo(plugin.elapsedTime, 1,
                        kanDan != null && kanDan.iconRes == R.string.player_kanDan_icon_normal
                        || kanDan != null && kanDan.iconRes == R.string.player_live_subscribe_icon_normal ? 0 : 1);
            }
            // Clearing adShown makes the guard above fail on a repeated close, so the same
            // pre-video is not uploaded twice.
            plugin.adShown = false;
            plugin.preVideoView.hide();
            // The player calls run only when a player exists; the pre-video is cleared from the
            // video info before stop and onComplete are called.
            if (plugin.getPlayerContext().getPlayer() != null) {
                plugin.mPlayerContext.getPlayer().getVideoInfo().clearPreVideo();
                plugin.getPlayerContext().getPlayer().stop();
                plugin.getPlayerContext().getPlayer().onComplete();
            }
        } else if (id == R.id.pre_video_kandan_img || id == R.id.pre_video_kandan_txt) {
            // KanDan clicks are dropped silently when there is no network or when
            // TimeFormatter.isClickAllowed() returns false.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                if (TimeFormatter.isClickAllowed()) {
                    if (Logger2.debugEnabled) Logger2.logVerbose("kandan_debug", MiscUtils.newStringBuilder("doClickKanDan, kanDan.img_id = ").append(kanDanInfo.iconRes).append(", R.string.player_kanDan_icon_normal = ").append(R.string.player_kanDan_icon_normal).append(", R.string.player_kanDan_icon_selected = ").append(R.string.player_kanDan_icon_selected).toString());
                    // The current icon picks the action: normal requests an add and selected
                    // requests a removal. The icon is not changed here; favoriteListener sets it
                    // once the result arrives.
                    if (kanDanInfo.iconRes == R.string.player_kanDan_icon_normal) {
                        selected = true;
                        presenter.changeFavorite(true, favoriteListener);
                        if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                            presenter.trackClick("smallplayer.recommendad_favorite_cancel", "recommendad_favorite_cancel", false, true, false, false);
                        } else {
                            presenter.trackClick("fullplayer.recommendad_favorite_cancel", "recommendad_favorite_cancel", false, true, false, false);
                        }
                    } else if (kanDanInfo.iconRes == R.string.player_kanDan_icon_selected) {
                        selected = false;
                        presenter.changeFavorite(false, favoriteListener);
                        if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                            presenter.trackClick("smallplayer.recommendad_favorite_add", "recommendad_favorite_add", false, true, false,
                                                 false);
                        } else {
                            presenter.trackClick("fullplayer.recommendad_favorite_add", "recommendad_favorite_add", false, true, false,
                                                 false);
                        }
                    }
                    // Live-subscribe icons get their own chain through changeLiveSubscribe, which
                    // gets no listener from this method, so the state is not set here.
                    if (kanDanInfo.iconRes == R.string.player_live_subscribe_icon_normal) {
                        selected = true;
                        presenter.changeLiveSubscribe(true);
                        if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                            presenter.trackClick("smallplayer.recommendad_book_cancel", "recommendad_book_cancel", false, false, true, false);
                        } else {
                            presenter.trackClick("fullplayer.recommendad_book_cancel", "recommendad_book_cancel", false, false, true, false);
                        }
                    } else if (kanDanInfo.iconRes == R.string.player_live_subscribe_icon_selected) {
                        selected = false;
                        presenter.changeLiveSubscribe(false);
                        if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                            presenter.trackClick("smallplayer.recommendad_book_add", "recommendad_book_add", false, false, true, false);
                        } else {
                            presenter.trackClick("fullplayer.recommendad_book_add", "recommendad_book_add", false, false, true, false);
                        }
                    }
                }
            }
        } else if (id == R.id.pre_video_mute) {
            // The mute button's own text is its state. If it shows the selected mute icon, it
            // switches to the normal icon and calls enableVoice(1); otherwise it switches to the
            // selected icon and calls enableVoice(0). show resets the text to the normal icon each
            // time.
            if (isInflated()) {
                if (muteBtn.getText().toString().equals(getContext().getResources().getString(R.string.player_video_mute_icon_selected))) {
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackClick("smallplayer.recommendad_volume_close", "recommendad_volume_close", false, false, false, false);
                    } else {
                        presenter.trackClick("fullplayer.recommendad_volume_close", "recommendad_volume_close", false, false, false, false);
                    }
                    muteBtn.setText(getContext().getResources().getString(R.string.player_video_mute_icon_normal));
                    presenter.getPlayerContext().getPlayer().enableVoice(1);
                } else {
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackClick("smallplayer.recommendad_volume_open", "recommendad_volume_open", false, false, false, false);
                    } else {
                        presenter.trackClick("fullplayer.recommendad_volume_open", "recommendad_volume_open", false, false, false, false);
                    }
                    muteBtn.setText(getContext().getResources().getString(R.string.player_video_mute_icon_selected));
                    presenter.getPlayerContext().getPlayer().enableVoice(0);
                }
            }
        } else if (id == R.id.pre_video_go_fullscreen) {
            // A non-vertical video asks for screen mode 1 and a vertical one for mode 2. The click
            // is always tracked under the small-player prefix, since setLayout shows this button
            // only on the small screen.
            AbsPlugin plugin = presenter;
            if (!plugin.mPlayerContext.getPlayer().getVideoInfo().isVertical()) {
                ModeManager.changeScreenMode(plugin.mPlayerContext, 1);
            } else {
                ModeManager.changeScreenMode(plugin.mPlayerContext, 2);
            }
            presenter.trackClick("smallplayer.full", "qh_full", false, false, false, false);
        }
    }

    @Override
    public void onInflate(View inflated) {
        // Every ACTION_DOWN on the root that reaches this listener calls doClickKnowMore, and
        // returning true consumes the whole gesture for the root.
        inflated.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", "pre pre_video_view onTouch ACTION_DOWN");
                    presenter.doClickKnowMore();
                }
                return true;
            }
        });
        // The casts depend on the view types in the layout; a different widget type under one of
        // these ids would throw ClassCastException here.
        preVideoView = (RelativeLayout) inflated.findViewById(R.id.pre_video_view);
        topView = inflated.findViewById(R.id.player_pre_video_video_top);
        backBtnLayout = (LinearLayout) inflated.findViewById(R.id.player_pre_video_back_btn_layout);
        kanDanTxt = (TextView) inflated.findViewById(R.id.pre_video_kandan_txt);
        kanDanImg = (PlayerIconTextView) inflated.findViewById(R.id.pre_video_kandan_img);
        countdownLine = inflated.findViewById(R.id.player_countdown_line);
        skipAdText = (TextView) inflated.findViewById(R.id.play_video_skip_ad_text);
        muteBtn = (PlayerIconTextView) inflated.findViewById(R.id.pre_video_mute);
        fullscreenBtn = (PlayerIconTextView) inflated.findViewById(R.id.pre_video_go_fullscreen);
        // Registered only after every lookup has succeeded, so onClick never runs with these
        // fields unbound.
        preVideoView.setOnClickListener(this);
        skipAdText.setOnClickListener(this);
        backBtnLayout.setOnClickListener(this);
        kanDanTxt.setOnClickListener(this);
        kanDanImg.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        fullscreenBtn.setOnClickListener(this);
    }

    /**
     * Does nothing before inflation. Small screen: back button hidden, fullscreen button shown,
     * 24px bottom margins for both buttons, zero top margin. Full screen: back button shown,
     * fullscreen button hidden, 36px mute margin, 40px top margin; the hidden fullscreen button
     * keeps its margin.
     */
    public void setLayout(boolean isSmallScreen) {
        if (isInflated()) {
            if (isSmallScreen) {
                backBtnLayout.setVisibility(View.GONE);
                fullscreenBtn.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) fullscreenBtn.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.player_24px);
                ((ViewGroup.MarginLayoutParams) muteBtn.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.player_24px);
                ((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).topMargin = 0;
            } else {
                backBtnLayout.setVisibility(View.VISIBLE);
                fullscreenBtn.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) muteBtn.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.player_36px);
                ((ViewGroup.MarginLayoutParams) topView.getLayoutParams()).topMargin = (int) getContext().getResources().getDimension(R.dimen.player_40px);
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a PreVideoPlugin fails here with ClassCastException.
        this.presenter = (PreVideoPlugin) presenter;
    }

    @Override
    public void show() {
        // Inflating first binds the fields that the rest of show depends on.
        if (!isInflated) {
            inflate();
        }
        // Close-button text is applied only when the server supplies a non-empty value; otherwise
        // the layout's own text stays.
        PreVideoInfo videoInfo = presenter.getPlayDetail();
        if (videoInfo != null && videoInfo.text != null) {
            String closeButtonText = videoInfo.text.closeButtonText;
            if (isInflated() && !TextUtils.isEmpty(closeButtonText)) {
                skipAdText.setText(closeButtonText);
            }
        }
        if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
            setLayout(true);
        } else {
            setLayout(false);
        }
        // Replacing kanDanInfo drops the state from the previous show. The item stays hidden until
        // a check result calls updateKanDanState, which shows the text and line again.
        kanDanInfo = new FuncItem(42, R.string.player_kanDan_icon_normal, R.string.pre_after_video_kandan, false);
        setKanDanVisible(false);
        // An action type of JUMP_TO_LIVE sends the live-subscribe check with the liveIds
        // parameter, and its answer goes to plugin.liveInfoCallback; any other case takes the
        // favorite path.
        if (videoInfo != null && videoInfo.text != null && videoInfo.text.actionInfo != null && videoInfo.text.actionInfo.type != null
            && videoInfo.text.actionInfo.type.equals("JUMP_TO_LIVE")) {
            PreVideoPlugin plugin = presenter;
            HashMap<String, Object> params = MtopClient.createParams("");
            params.put("liveIds", plugin.getLiveId());
            boolean debug = Logger2.debugEnabled;
            if (debug) Logger2.logVerbose("PreVideoPlugin", "checkLiveSubscribe start");
            MtopClient.request(plugin.liveInfoCallback, "mtop.youku.live.infoapi.checksubscribe", "2.0", false, null, params);
            if (debug) Logger2.logVerbose("PreVideoPlugin", "checkLiveSubscribe end");
        } else {
            PreVideoPlugin plugin = presenter;
            PreVideoInfo playDetail = plugin.getPlayDetail();
            boolean canShowJoinKanDan = false;
            // Only a joinWatchInfo type of video or show, in any case, allows the favorite check.
            // Example: SHOW starts the check, while live, empty or missing keeps the item hidden.
            if (playDetail != null && playDetail.text != null && playDetail.text.joinWatchInfo != null
                && !TextUtils.isEmpty(playDetail.text.joinWatchInfo.type)) {
                if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", MiscUtils.newStringBuilder("canShowJoinKanDan videoInfo.getAfterVideoInfo().text.joinWatchInfo.type===").append(playDetail.text.joinWatchInfo.type).toString());
                canShowJoinKanDan = playDetail.text.joinWatchInfo.type.equalsIgnoreCase("video")
                        || playDetail.text.joinWatchInfo.type.equalsIgnoreCase("show");
            }
            if (!canShowJoinKanDan) {
                plugin.preVideoView.setKanDanVisible(false);
            } else if (plugin.mPlayerContext.getActivity() != null) {
                TLogReporter.getFavoriteService(plugin.mPlayerContext.getActivity()).checkFavorite(plugin.mContext, plugin.getPreShowId(), plugin.getPreVideoId(), null, "", favoriteListener);
                if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", MiscUtils.newStringBuilder("checkFavorite getPreShowId() =====").append(plugin.getPreShowId()).append("   ,getPreVideoId()===").append(plugin.getPreVideoId()).toString());
            }
        }
        // Each show starts with the normal mute icon, which the mute branch of onClick compares
        // against.
        if (isInflated()) {
            muteBtn.setText(getContext().getResources().getString(R.string.player_video_mute_icon_normal));
        }
        // Makes the root visible again when an earlier hide left it gone or invisible.
        if (mInflatedView.getVisibility() != View.VISIBLE) {
            mInflatedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon, title and countdown line always change together; this dereferences the views, so it
     * needs inflation first.
     */
    public void setKanDanVisible(boolean visible) {
        if (visible) {
            kanDanImg.setVisibility(View.VISIBLE);
            kanDanTxt.setVisibility(View.VISIBLE);
            countdownLine.setVisibility(View.VISIBLE);
        } else {
            kanDanImg.setVisibility(View.GONE);
            kanDanTxt.setVisibility(View.GONE);
            countdownLine.setVisibility(View.GONE);
        }
    }

    /**
     * Needs kanDanInfo from show and the inflated views. The model is written first, then the
     * views. Done titles (already subscribed, added, and the two others listed) hide the icon and
     * use the muted color; any other title shows the icon in white. Example: func_yijiarukandan
     * hides kanDanImg, while pre_after_video_kandan shows it.
     */
    public final void updateKanDanState(int img_id, int txt_id, boolean enabled) {
        kanDanInfo.iconRes = img_id;
        kanDanInfo.titleRes = txt_id;
        kanDanInfo.enabled = enabled;
        if (txt_id == R.string.player_live_already_subscribe || txt_id == R.string.func_yijiarukandan || txt_id == R.string.pause_push_yijiarukandan || txt_id == R.string.new_feimu_subscribe_done) {
            kanDanImg.setVisibility(View.GONE);
            kanDanTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.player_more_view_yinpin_normal));
        } else {
            kanDanImg.setVisibility(View.VISIBLE);
            kanDanTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // Title and line are made visible in every state, undoing the hiding done by show.
        kanDanTxt.setVisibility(View.VISIBLE);
        countdownLine.setVisibility(View.VISIBLE);
        // The icon text is set even while the icon is hidden, so it is already right when a later
        // state shows it.
        kanDanImg.setText(img_id);
        kanDanImg.setEnabled(enabled);
        kanDanTxt.setEnabled(enabled);
        kanDanTxt.setText(txt_id);
    }
}
