/*
 * Drives the overlay shown over a pre-video clip in the player. It inflates its layout lazily on
 * the first show(), sends clicks from its controls to onClick, and fills in the close text, layout
 * and kanDan button from the presenter's PreVideoInfo. The kanDan button has four states, recorded
 * only in kanDanItem.iconRes. initData resets that state and then queries either a network request
 * for live content or the favorite service for other content. Results come back through
 * favoriteListener or messageHandler, and both update the button on the main looper through
 * updateKanDanItem. setPresenter must run before show(), because nearly every path dereferences
 * presenter.
 */
package app.player.prevideo;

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
import app.log3.Logger2;
import app.core.service.mtop.MtopClient;
import lib.player.ups.model.PreVideoInfo.JoinWatchInfo;
import lib.player.ups.model.PreVideoInfo;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import app.player.func.FuncItem;
import app.core.service.lookup.TLogReporter;
import app.util.time.TimeFormatter;
import app.util3.NetworkUtils;
import app.layer.ViewProvider;
import playback.session.VideoInfoAccessor;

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

public class PreVideoView extends LazyInflatedView implements View.OnClickListener, BaseView<BasePresenter> {

    public PlayerIconTextView muteButton;
    public PlayerIconTextView fullscreenButton;
    public LinearLayout backButtonLayout;
    public PlayerIconTextView kanDanIcon;
    public TextView kanDanText;
    public TextView skipAdText;
    public View countdownLine;
    public View videoTopView;
    public RelativeLayout preVideoView;
    /**
     * Set only by setPresenter, which casts its argument, so passing any other presenter type
     * throws ClassCastException.
     */
    public PreVideoPlugin presenter;
    /**
     * Null until the first initData, which replaces it with a fresh item on every show.
     * doClickKanDan and updateKanDanItem dereference it without a check.
     */
    public FuncItem kanDanItem ;
    /**
     * Direction of the last requested change: true for add or subscribe, false for remove or
     * cancel. doClickKanDan sets it before the request goes out. The result handlers read it when
     * the result is handled, so the value reflects the most recent click.
     */
    public boolean selected = false;

    /**
     * Message what codes that messageHandler switches on. A message with any other code is
     * ignored.
     */
    private static final int RECEIVE_STATE_HOME = 100001;
    private static final int RECEIVE_STATE_SCREEN = 100002;
    private static final int RECEIVE_SERVICE_FAVORITE_RESULT = 100003;
    private static final int RECEIVE_SERVICE_FAVORITE_ERROR_RESULT = 100004;
    /**
     * Toast texts chosen by the favorite result and error cases of messageHandler, keyed on
     * selected.
     */
    private static final String SUBSCRIBE_SUCCESS = "预约成功，开播时会通知你";

    private static final String CANCEL_SUBSCRIBE = "预约已取消";
    private static final String CANCEL_SUBSCRIBE_FAIL = "取消预约失败，请稍后再试";
    private static final String SUBSCRIBE_FAIL = "预约失败，请稍后再试";

    /**
     * Bound to the main looper, so the button and toast updates below run on the UI thread
     * whichever thread sends the message.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the subscribed live state and tracks it under the small- or full-player
                // event name.
                case RECEIVE_STATE_HOME:
                    updateKanDanItem(R.string.player_live_subscribe_icon_selected,
                            R.string.player_live_already_subscribe,
                            true);
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackShowContent("smallplayer.recommendad_book_add", false, false, true);
                    } else {
                        presenter.trackShowContent("fullplayer.recommendad_book_add", false, false, true);
                    }
                    break;
                // Shows the unsubscribed live state.
                case RECEIVE_STATE_SCREEN:
                    updateKanDanItem(R.string.player_live_subscribe_icon_normal,
                            R.string.player_live_add_subscribe,
                            true);
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackShowContent("smallplayer.recommendad_book_cancel", false, false, true);
                    } else {
                        presenter.trackShowContent("fullplayer.recommendad_book_cancel", false, false, true);
                    }
                    break;
                case RECEIVE_SERVICE_FAVORITE_RESULT:
                    // The result does not carry the direction, so selected decides which state and
                    // toast to show. For example, after a click on the normal live subscribe icon,
                    // selected is true, and a result message shows the already-subscribed state
                    // with SUBSCRIBE_SUCCESS.
                    if (selected) {
                        updateKanDanItem(R.string.player_live_subscribe_icon_selected,
                                R.string.player_live_already_subscribe,
                                true);
                        PlayerUtils4.showCustomToast(getContext(), SUBSCRIBE_SUCCESS);
                    }else{
                        updateKanDanItem(R.string.player_live_subscribe_icon_normal,
                                R.string.player_live_add_subscribe,
                                true);
                        PlayerUtils4.showCustomToast(getContext(),CANCEL_SUBSCRIBE);
                    }
                    break;
                // On error the button keeps its current state; only a failure toast matching the
                // attempted direction is shown.
                case RECEIVE_SERVICE_FAVORITE_ERROR_RESULT:
                    if (selected) {
                        PlayerUtils4.showCustomToast(getContext(),SUBSCRIBE_FAIL);
                    }else{
                        PlayerUtils4.showCustomToast(getContext(),CANCEL_SUBSCRIBE_FAIL);
                    }
                    break;
            }
        }
    };

    /**
     * Receives both the initial checkFavorite answer from initData and the results of
     * presenter.changeFavorite, which is given this same listener.
     */
    public FavoriteService.FavoriteCallback favoriteListener = new FavoriteService.FavoriteCallback() {

        @Override
        public void onFavoriteResult(final FavoriteResultInfo resultInfo) {
            Logger2.logVerbose("krod", MiscUtils.newStringBuilder("onFavoriteResult")
                    .append(resultInfo.type).append(" result ").append(resultInfo.result).toString());
            if (messageHandler != null) {
                // Posting moves the view work onto the main looper, since the service may call
                // back on another thread.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Check answers go to onCheckFavoriteResultSuccess. Change results only
                        // update the button when result is true, so a failed change leaves the
                        // button as it was, with no toast.
                        if (resultInfo.isCheck()) {
                            onCheckFavoriteResultSuccess(resultInfo);
                        } else {
                            if (resultInfo.result) {
                                if (selected) {
                                    updateKanDanItem(R.string.player_kanDan_icon_selected,
                                            R.string.func_yijiarukandan,
                                            true);
                                } else {
                                    updateKanDanItem(R.string.player_kanDan_icon_normal,
                                            R.string.pre_after_video_kandan,
                                            true);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Passes the pre-video layout id; the layout is not built until inflate() is called from
     * show().
     */
    public PreVideoView(Context context, ViewProvider<ViewGroup> parent, String stubId, ViewPlaceholder placeholder) {
        super(context, parent, stubId, R.layout.player2_pre_video, placeholder);
    }

    @Override
    public void onClick(View v) {
        // Every listener set in onInflate points here, and the branches below are chosen by view
        // id.
        final int id = v.getId();
        if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", "pre onClick");
        if (id == R.id.pre_video_view) {
            if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", "pre pre_video_view onClick");
            presenter.doClickKnowMore();
        } else if (id == R.id.player_pre_video_back_btn_layout) {
            PlayerUtils3.postPlayerBackClick(presenter.getPlayerContext());
        } else if (id == R.id.play_video_skip_ad_text ) {
            if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                presenter.trackEventWithIndex("smallplayer.recommendad_close", "recommendad_close", false, false, false, true, 1);
            } else {
                presenter.trackEventWithIndex("fullplayer.recommendad_close", "recommendad_close", false, false, false, true, 1);
            }
            // Uses the presenter's own preVideoView and preVideoShown state, so the upload only
            // happens when the overlay was actually inflated and shown.
            if (presenter.preVideoView.isInflated() && presenter.preVideoShown) {
                FuncItem item = presenter.preVideoView.kanDanItem;
                // 0 while the item still offers to add, 1 otherwise
                presenter.uploadUserBizInfo(presenter.playDuration, 1,
                        item != null && item.iconRes == R.string.player_kanDan_icon_normal
                        || item != null && item.iconRes == R.string.player_live_subscribe_icon_normal ? 0 : 1);
            }
            presenter.preVideoView.hide();
            // Cleared after hide() so the presenter no longer treats the overlay as shown.
            presenter.preVideoShown = false;
            // The pre-video is cleared from the video info before start() is called. With no
            // player, the overlay is still hidden but nothing is restarted.
            if (presenter.getPlayerContext().getPlayer() != null) {
                presenter.getPlayerContext().getPlayer().getVideoInfo().clearPreVideo();
                presenter.getPlayerContext().getPlayer().start();
            }
        } else if (id == R.id.pre_video_kandan_img || id == R.id.pre_video_kandan_txt){
            // The click is dropped unless the network is available and
            // TimeFormatter.isClickAllowed returns true.
            if (NetworkUtils.isNetworkAvailable(mContext) && TimeFormatter.isClickAllowed()) {
                doClickKanDan();
            }
        } else if (id == R.id.pre_video_mute) {
            // Skipped before inflation because muteButton is only assigned in onInflate.
            if (isInflated()) {
                String voiceState = muteButton.getText().toString();
                // The button's text doubles as its state. initData sets the normal icon, so the
                // first tap takes the else branch, sets the selected icon and calls
                // enableVoice(0). A second tap matches the selected icon and calls enableVoice(1).
                boolean open = voiceState.equals(getContext().getResources().getString(R.string.player_video_mute_icon_selected));
                if (open) {
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackEvent("smallplayer.recommendad_volume_close", "recommendad_volume_close", false, false, false,false);
                    } else {
                        presenter.trackEvent("fullplayer.recommendad_volume_close", "recommendad_volume_close", false, false, false,false);
                    }
                    muteButton.setText(getContext().getResources().getString(R.string.player_video_mute_icon_normal));
                    presenter.getPlayerContext().getPlayer().enableVoice(1);
                } else {
                    if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                        presenter.trackEvent("smallplayer.recommendad_volume_open", "recommendad_volume_open", false, false,false,false);
                    } else {
                        presenter.trackEvent("fullplayer.recommendad_volume_open", "recommendad_volume_open", false, false,false,false);
                    }
                    muteButton.setText(getContext().getResources().getString(R.string.player_video_mute_icon_selected));
                    presenter.getPlayerContext().getPlayer().enableVoice(0);
                }
            }
        } else if (id == R.id.pre_video_go_fullscreen) {
            AbsPlugin plugin = presenter;
            VideoInfoAccessor videoInfo = plugin.mPlayerContext.getPlayer().getMediaInfo();
            // Only content that is neither vertical nor portrait uses mode 1. For example, a video
            // with isPortraitVideo() true goes to mode 2.
            if (!videoInfo.isVerticalVideo() && !videoInfo.isPortraitVideo()) {
                ModeManager.changeScreenMode(plugin.mPlayerContext, 1);
            } else {
                ModeManager.changeScreenMode(plugin.mPlayerContext, 2);
            }
            presenter.trackEvent("smallplayer.full", "qh_full", false, false, false, false);
        }
    }

    /**
     * Turns a click into a favorite or live-subscribe change based on the icon currently shown,
     * and records the requested direction in selected before calling the presenter.
     */
    private void doClickKanDan() {
        if (Logger2.debugEnabled) Logger2.logVerbose("zc", MiscUtils.newStringBuilder("doClickKanDan, kanDan.img_id = ")
                .append(kanDanItem.iconRes).append(", R.string.player_kanDan_icon_normal = ")
                .append(R.string.player_kanDan_icon_normal).append(", R.string.player_kanDan_icon_selected = ")
                .append(R.string.player_kanDan_icon_selected).toString());
        // The icon resource id in kanDanItem.iconRes is the only record of which of the four states
        // the button is in. It matches at most one of the four ids, so at most one branch across
        // both if chains runs.
        if (kanDanItem.iconRes == R.string.player_kanDan_icon_normal) {
            // Set before changeFavorite so that favoriteListener sees the new direction when the
            // result arrives.
            selected = true;
            presenter.changeFavorite(true, favoriteListener);
            if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                presenter.trackEvent("smallplayer.recommendad_favorite_cancel", "recommendad_favorite_cancel", false, true,false,false);
            } else {
                presenter.trackEvent("fullplayer.recommendad_favorite_cancel", "recommendad_favorite_cancel", false, true,false,false);
            }
        } else if (kanDanItem.iconRes == R.string.player_kanDan_icon_selected) {
            selected = false;
            presenter.changeFavorite(false, favoriteListener);
            if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                presenter.trackEvent("smallplayer.recommendad_favorite_add", "recommendad_favorite_add", false, true,false,false);
            } else {
                presenter.trackEvent("fullplayer.recommendad_favorite_add", "recommendad_favorite_add", false, true,false,false);
            }
        }
        if (kanDanItem.iconRes == R.string.player_live_subscribe_icon_normal) {
            selected = true;
            // No callback is passed to changeLiveSubscribe here, unlike the favorite path.
            presenter.changeLiveSubscribe(true);
            if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                presenter.trackEvent("smallplayer.recommendad_book_cancel", "recommendad_book_cancel", false, false, true,false);
            } else {
                presenter.trackEvent("fullplayer.recommendad_book_cancel", "recommendad_book_cancel", false, false,true,false);
            }
        } else if (kanDanItem.iconRes == R.string.player_live_subscribe_icon_selected) {
            selected = false;
            presenter.changeLiveSubscribe(false);
            if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                presenter.trackEvent("smallplayer.recommendad_book_add", "recommendad_book_add", false, false, true,false);
            } else {
                presenter.trackEvent("fullplayer.recommendad_book_add", "recommendad_book_add", false, false,true,false);
            }
        }
    }

    @Override
    public void onInflate(View inflatedView) {
        // The touch listener consumes every event on the root view. Touches that no child
        // consumes, such as a tap on empty space, reach it and trigger doClickKnowMore on
        // ACTION_DOWN.
        inflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", "pre pre_video_view onTouch ACTION_DOWN");
                    presenter.doClickKnowMore();
                }
                return true;
            }
        });
        // The views below are only assigned here, so any code touching them needs isInflated() to
        // be true.
        preVideoView = (RelativeLayout) inflatedView.findViewById(R.id.pre_video_view);
        videoTopView = inflatedView.findViewById(R.id.player_pre_video_video_top);
        backButtonLayout = (LinearLayout) inflatedView.findViewById(R.id.player_pre_video_back_btn_layout);
        kanDanIcon = (PlayerIconTextView) inflatedView.findViewById(R.id.pre_video_kandan_img);
        kanDanText = (TextView) inflatedView.findViewById(R.id.pre_video_kandan_txt);
        countdownLine = inflatedView.findViewById(R.id.player_countdown_line);
        skipAdText = (TextView) inflatedView.findViewById(R.id.play_video_skip_ad_text);
        muteButton = (PlayerIconTextView) inflatedView.findViewById(R.id.pre_video_mute);
        fullscreenButton = (PlayerIconTextView) inflatedView.findViewById(R.id.pre_video_go_fullscreen);
        // Each control shares this view as its click listener; onClick tells them apart by id.
        preVideoView.setOnClickListener(this);
        skipAdText.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
        kanDanText.setOnClickListener(this);
        kanDanIcon.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    /**
     * Does nothing before inflation. In small-screen mode it hides the back button, shows the
     * fullscreen button, sets both bottom margins from the 24px dimension and clears the top
     * margin. Otherwise it shows back, hides fullscreen, and uses the 36px and 40px dimensions.
     * The fullscreen button's margin is only touched in small-screen mode, where it is visible.
     */
    public void setLayout(boolean isSmallScreen){
        if (isInflated()) {
            if (isSmallScreen) {
                backButtonLayout.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams)fullscreenButton.getLayoutParams()).bottomMargin = (int)
                        getContext().getResources().getDimension(R.dimen.player_24px);
                ((ViewGroup.MarginLayoutParams)muteButton.getLayoutParams()).bottomMargin = (int)
                        getContext().getResources().getDimension(R.dimen.player_24px);
                ((ViewGroup.MarginLayoutParams)videoTopView.getLayoutParams()).topMargin = 0;
            } else {
                backButtonLayout.setVisibility(View.VISIBLE);
                fullscreenButton.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams)muteButton.getLayoutParams()).bottomMargin = (int)
                        getContext().getResources().getDimension(R.dimen.player_36px);
                ((ViewGroup.MarginLayoutParams)videoTopView.getLayoutParams()).topMargin = (int)
                        getContext().getResources().getDimension(R.dimen.player_40px);
            }
        }
    }

    @Override
    public void setPresenter(BasePresenter p) {
        // The cast ties this view to PreVideoPlugin, whose fields and methods it uses directly.
        presenter = (PreVideoPlugin) p;
    }

    @Override
    public void show() {
        // Inflating first guarantees initData finds the views assigned by onInflate.
        if (!isInflated()) {
            inflate();
        }
        initData();
    }

    /**
     * Resets the overlay for a new pre-video. It sets the close text and layout, puts the kanDan
     * button back in its normal state, hidden, and starts the query that decides whether and how
     * the button appears.
     */
    private void initData() {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("PreVideoPlugin", "initData");
        PreVideoInfo videoInfo = presenter.getVideoInfo();
        if (videoInfo != null && videoInfo.text != null) {
            final String closeText = videoInfo.text.closeButtonText;
            // Keeps the layout's default text when the close text is null or empty.
            if (isInflated() && !TextUtils.isEmpty(closeText))
                skipAdText.setText(closeText);
        }
        if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
            setLayout(true);
        } else {
            setLayout(false);
        }
        // Each show starts from the normal kanDan state, so a state left over from an earlier
        // pre-video never carries over.
        kanDanItem = new FuncItem(41, R.string.player_kanDan_icon_normal, R.string.pre_after_video_kandan,false);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PreVideoPlugin", MiscUtils.newStringBuilder("new FuncGridItem  mKanDan.img_id").append(kanDanItem.iconRes).toString());
            Logger2.logVerbose("PreVideoPlugin", "changeKanDan");
        }
        // The button stays hidden until a query result calls updateKanDanItem, which makes it
        // visible again.
        setKanDanVisible(false);
        // Live content checks the live subscription through the network request. Its result goes
        // to presenter.detailCallback, not to favoriteListener.
        if (videoInfo != null && videoInfo.text != null && videoInfo.text.actionInfo != null && videoInfo.text.actionInfo.type != null && videoInfo.text.actionInfo.type.equals("JUMP_TO_LIVE")) {
            HashMap<String, Object> params = MtopClient.createParams("");
            params.put("liveIds", presenter.getLiveId());
            Logger2.logVerbose("PreVideoPlugin", "checkLiveSubscribe start");
            MtopClient.request(presenter.detailCallback, "mtop.youku.live.infoapi.checksubscribe", "2.0", false, null, params);
            Logger2.logVerbose("PreVideoPlugin", "checkLiveSubscribe end");
        }else{
            PreVideoInfo preVideoInfo = presenter.getVideoInfo();
            Logger2.logVerbose("PreVideoPlugin", "videoInfo" + preVideoInfo);
            boolean canShowJoinKanDan = false;
            if (preVideoInfo != null && preVideoInfo.text != null) {
                JoinWatchInfo joinWatchInfo = preVideoInfo.text.joinWatchInfo;
                if (joinWatchInfo != null && !TextUtils.isEmpty(joinWatchInfo.type)) {
                    Logger2.logVerbose("PreVideoPlugin",
                            MiscUtils.newStringBuilder("canShowJoinKanDan preVideoInfo().text.joinWatchInfo.type===")
                            .append(preVideoInfo.text.joinWatchInfo.type).toString());
                    // The match ignores case, so a type of "Show" or "VIDEO" enables the button,
                    // while "live" or an empty type leaves it hidden.
                    canShowJoinKanDan = preVideoInfo.text.joinWatchInfo.type.equalsIgnoreCase("video")
                            || preVideoInfo.text.joinWatchInfo.type.equalsIgnoreCase("show");
                }
            }
            if (!canShowJoinKanDan) {
                presenter.preVideoView.setKanDanVisible(false);
            } else {
                Logger2.logVerbose("PreVideoPlugin", "checkFavorite start");
                // The answer arrives in favoriteListener with isCheck() true.
                TLogReporter.getFavoriteService(presenter.mPlayerContext.getActivity()).checkFavorite(presenter.mContext,
                        presenter.getPreShowId2(), presenter.getPreVideoId2(), null, "", favoriteListener);
                Logger2.logVerbose("PreVideoPlugin",
                        MiscUtils.newStringBuilder("checkFavorite getPreShowId() =====").append(presenter.getPreShowId2())
                        .append("   ,getPreVideoId()===").append(presenter.getPreVideoId2()).toString());
            }
        }
        // initData resets the mute icon to normal, which onClick's mute branch relies on for its
        // first toggle.
        if (isInflated()) {
            muteButton.setText(getContext().getResources().getString(R.string.player_video_mute_icon_normal));
        }
        // Forces the root visible in case an earlier hide left it otherwise.
        if (mInflatedView.getVisibility() != View.VISIBLE) {
            mInflatedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the initial favorite check. A successful check shows the added or normal state and
     * tracks it. A failed check shows the normal state with the button disabled, so clicks on it
     * have no enabled item to act on.
     */
    protected void onCheckFavoriteResultSuccess(FavoriteResultInfo result) {
        if (result.result) {
            if (result.isFavorite) {
                updateKanDanItem(R.string.player_kanDan_icon_selected,
                        R.string.func_yijiarukandan,
                        true);
                if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                    presenter.trackShowContent("smallplayer.recommendad_favorite_add", false, true,false);
                } else {
                    presenter.trackShowContent("fullplayer.recommendad_favorite_add", false, true,false);
                }
                if (Logger2.debugEnabled)
                    Logger2.logVerbose("PreVideoPlugin", MiscUtils.newStringBuilder("onCheckFavoriteSuccess result mKanDan.img_id").append(kanDanItem.iconRes).toString());
            } else {
                updateKanDanItem(R.string.player_kanDan_icon_normal,
                        R.string.pre_after_video_kandan,
                        true);
                if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                    presenter.trackShowContent("smallplayer.recommendad_favorite_cancel", false, true,false);
                } else {
                    presenter.trackShowContent("fullplayer.recommendad_favorite_cancel", false, true,false);
                }
                if (Logger2.debugEnabled) Logger2.logVerbose("PreVideoPlugin", MiscUtils.newStringBuilder("onCheckFavoriteSuccess  mKanDan.img_id").append(kanDanItem.iconRes).toString());
            }
        } else {
            updateKanDanItem(R.string.player_kanDan_icon_normal,
                    R.string.pre_after_video_kandan,
                    false);
            if (ModeManager.isSmallScreen(presenter.getPlayerContext())) {
                presenter.trackShowContent("smallplayer.recommendad_favorite_cancel", false, true,false);
            } else {
                presenter.trackShowContent("fullplayer.recommendad_favorite_cancel", false, true,false);
            }
            if (Logger2.debugEnabled)
                Logger2.logVerbose("PreVideoPlugin", MiscUtils.newStringBuilder("onCheckFavoriteFail  mKanDan.img_id").append(kanDanItem.iconRes).toString());
        }
    }

    /**
     * Toggles the icon, text and countdown line together. It assumes onInflate has run, because it
     * does not check isInflated().
     */
    public void setKanDanVisible(boolean visible) {
        if(visible){
            kanDanIcon.setVisibility(View.VISIBLE);
            kanDanText.setVisibility(View.VISIBLE);
            countdownLine.setVisibility(View.VISIBLE);
        }else{
            kanDanIcon.setVisibility(View.GONE);
            kanDanText.setVisibility(View.GONE);
            countdownLine.setVisibility(View.GONE);
        }
    }

    /**
     * The only writer of kanDanItem's state besides initData. It also keeps the visible views in
     * step, so iconRes always matches the shown icon that doClickKanDan and the skip handler read.
     */
    public final void updateKanDanItem(int img_id, int txt_id, boolean enabled) {
        kanDanItem.iconRes = img_id;
        kanDanItem.titleRes = txt_id;
        kanDanItem.enabled = enabled;
        // The two "already added" texts hide the icon and use the normal grey colour; the other
        // states show the icon with white text.
        if (txt_id == R.string.player_live_already_subscribe || txt_id == R.string.func_yijiarukandan) {
            kanDanIcon.setVisibility(View.GONE);
            kanDanText.setTextColor(ContextCompat.getColor(getContext(), R.color.player_more_view_yinpin_normal));
        } else {
            kanDanIcon.setVisibility(View.VISIBLE);
            kanDanText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        kanDanIcon.setText(img_id);
        kanDanIcon.setEnabled(enabled);
        kanDanText.setEnabled(enabled);
        // Always makes the text and line visible, undoing the setKanDanVisible(false) from
        // initData once any result arrives.
        kanDanText.setVisibility(View.VISIBLE);
        countdownLine.setVisibility(View.VISIBLE);
        kanDanText.setText(txt_id);
    }
}
