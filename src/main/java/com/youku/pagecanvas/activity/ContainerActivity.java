/*
 * Hosts a video player inside a page built from style slots (top, bottom, left, right, right chat,
 * player bottom) with a half-screen fragment area below the player. onCreate reads playback
 * parameters from the intent's data URI or extras, inflates the layout, registers a connectivity
 * receiver and binds the slots, then builds a PlayerController whose PlayerContext container view
 * is wrapped in a ContainerPlayerVideoView placed in the root player slot. The ContainerCreator
 * given to setContainerCreator supplies the top style height and views used when laying out.
 * Lifecycle callbacks are forwarded to every listener in the shared LifecycleHub map, and
 * updateFragmentContainer resizes the player slot and fragment area 100 ms after it is called.
 */
package com.youku.pagecanvas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.config.AppConfig;
import detail.util.DetailUtil;
import app.log4.ViewUtils;
import app.core.player.base.BasePlayerActivity;
import app.player.container.ContainerCreator;
import app.core.player.base.PlayerContextHolder;
import app.core.player.control.PlayConfig;
import app.player.control.PlayerController;
import app.player.lifecycle.LifecycleHub;
import app.core.player.util.AppContextHolder;
import app.core.player.util.ScreenHelper;
import app.player2.VideoParams;
import app.logging.core.Logger2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.newdetail.ui.view.layout.DetailFrameLayout;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.pagecanvas.view.ContainerPlayerVideoView;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player2.config.DefaultCreator;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PlayerContextHolder so that addRenderView can hand each newly built PlayerContext
 * back through setPlayerContext.
 */
public class ContainerActivity extends BasePlayerActivity implements PlayerContextHolder {
    private static final String TAG = ContainerActivity.class.getSimpleName();
    /**
     * Faded in and out by showBottomStyle and hideBottomStyle; its measured height is subtracted
     * from the fragment area's minimum height in updateFragmentContainer.
     */
    public FrameLayout mBottomStyleLayout;

    private FrameLayout mTopStyleLayout;

    private View mDivideLine;

    /**
     * Assigned only when getGuidImage runs, which looks the view up again on every call.
     */
    private TUrlImageView mGuideImage;

    private FrameLayout mLeftStyleLayout;

    private FrameLayout mRightStyleLayout;

    private FrameLayout mRightChatContainer;

    /**
     * Set only through setContainerCreator; gives the top style height in dp, the top style view
     * and the player bottom view, and is passed to each new PlayerController.
     */
    private ContainerCreator mContainerCreator;

    public FrameLayout mFullMaskLayout;

    public ImageView mBackImage;

    /**
     * Kept so that the fresh controller built by startPlayVideoById gets the last list passed to
     * updatePlayDataList.
     */
    private List<PlaylistEntity> mCurrentPlayList;

    /**
     * Connectivity at registration time; the receiver sets it to false on the first connectivity
     * broadcast.
     */
    private boolean isNetConnectedOnCreate = false;
    /**
     * Defaults to true; when false, onPause does not pause the controller and onStop does not stop
     * the player.
     */
    private boolean isNeedPause = true;
    public View mPlayerVideoView;
    /**
     * Replaced on each initPlayer run outside full screen; the previous controller is stopped and
     * released first.
     */
    public PlayerController mPlayerVideoWrapper;
    private FrameLayout mPlayerBottomLayout;
    private FrameLayout mMovieListLayout;

    /**
     * Filled by setPlayerContext, which addRenderView calls with the context it has just built.
     */
    public PlayerContext mPlayerContext;

    public FrameLayout getMovieListLayout() {
        return mMovieListLayout;
    }

    private FrameLayout mPlayListLayout;

    public FrameLayout getPlayListLayout() {
        return mPlayListLayout;
    }

    public FrameLayout getmPlayerBottomLayout() {
        return mPlayerBottomLayout;
    }

    public FrameLayout getmBottomStyleLayout() {
        return mBottomStyleLayout;
    }
    /**
     * Set in onDestroy; showHalfScreenFragment checks it so no transaction is started after
     * destruction.
     */
    private boolean mIsDestroy;
    private BroadcastReceiver mNetworkReceiver;
    public String mVid;
    public String mShowId;
    /**
     * Seek point from the intent; -1 when absent or empty.
     */
    public int mPoint;
    public int mIsAutoPlay;
    public boolean mIsNoAdv;
    public boolean mIsNoMid;

    /**
     * Created in onCreate on the main thread; updateFragmentContainer posts through it, so that
     * method needs onCreate to have run.
     */
    private Handler mHandler;

    public TUrlImageView getGuidImage() {
        mGuideImage = (TUrlImageView) findViewById(R.id.player_container_guide);
        return mGuideImage;
    }

    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    @Override
    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }

    /**
     * Routes back image clicks to onBackClick, which does nothing in this class.
     */
    private void initBackLayout() {
        mBackImage = (ImageView) findViewById(R.id.back_layout);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
    }

    /**
     * Must run after setContentView, since the lookups search the inflated layout; the right chat
     * container and divide line are null-checked wherever they are used.
     */
    private void initStyle() {
        mFullMaskLayout = (FrameLayout) findViewById(R.id.full_mask_view);
        mBottomStyleLayout = (FrameLayout) findViewById(R.id.bottom_style_view);
        mTopStyleLayout = (FrameLayout) findViewById(R.id.top_style_view);
        mLeftStyleLayout = (FrameLayout) findViewById(R.id.left_style_view);
        mRightStyleLayout = (FrameLayout) findViewById(R.id.right_style_view);
        mPlayerBottomLayout = (FrameLayout) findViewById(R.id.player_bottom_view);
        mMovieListLayout = (FrameLayout) findViewById(R.id.movie_list_container);
        mPlayListLayout = (FrameLayout) findViewById(R.id.play_list_container);
        mRightChatContainer = (FrameLayout) findViewById(R.id.right_chat_container_for_responsive);
        mDivideLine = findViewById(R.id.responsive_divide_line);
    }

    /**
     * Clears the slot, then shows it holding the view, or sets it GONE when the view is null so an
     * empty slot takes no space.
     */
    private void createStyle(FrameLayout container, View view) {
        container.removeAllViews();
        if (view != null) {
            container.setVisibility(View.VISIBLE);
            container.addView(view);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Any running animation is cancelled before the GONE check, so even a call that returns early
     * stops an in-progress fade. The fade runs from alpha 1 to 0 and does not set the layout GONE;
     * the layout stays VISIBLE after the fade unless the caller's listener changes it.
     */
    public void hideBottomStyle(long duration, Animation.AnimationListener listener) {
        Animation hadAnim = mBottomStyleLayout.getAnimation();
        if (hadAnim != null) {
            hadAnim.reset();
            hadAnim.cancel();
        }
        if (mBottomStyleLayout.getVisibility() == View.GONE) {
            return;
        }
        mBottomStyleLayout.setEnabled(false);
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(duration);
        mBottomStyleLayout.startAnimation(anim);
        anim.setAnimationListener(listener);
    }

    /**
     * Cancelling first means a call made while a hide fade runs on a still-VISIBLE layout only
     * stops that fade and returns. Otherwise the layout is made visible, the player bottom slot is
     * hidden, and a 0 to 1 fade runs for the given duration.
     */
    public void showBottomStyle(long duration, Animation.AnimationListener listener) {
        Animation hadAnim = mBottomStyleLayout.getAnimation();
        if (hadAnim != null) {
            hadAnim.reset();
            hadAnim.cancel();
        }
        if (mBottomStyleLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        mBottomStyleLayout.setEnabled(true);
        mBottomStyleLayout.setVisibility(View.VISIBLE);
        mPlayerBottomLayout.setVisibility(View.GONE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(duration);
        mBottomStyleLayout.startAnimation(anim);
        anim.setAnimationListener(listener);
    }

    /**
     * False when the right chat container is not in the layout; the result feeds
     * ScreenHelper.getPlayerWidth in updateFragmentContainer.
     */
    @Override
    public boolean isShowingRightContainer() {
        return mRightChatContainer != null && mRightChatContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The divide line always takes the same visibility as the right chat container.
     */
    public void setRightContainerLayoutVisibility(int visibility) {
        if (mRightChatContainer != null) {
            mRightChatContainer.setVisibility(visibility);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(visibility);
        }
    }

    /**
     * In full screen the current player is kept untouched; otherwise the old controller's player
     * is stopped and the controller released before a new one is built, so only one controller is
     * live at a time.
     */
    private void initPlayer() {

        if (ModeManager.isFullScreen(mPlayerContext)) {
            return;
        }

        if (mPlayerVideoWrapper != null) {
            if (mPlayerVideoWrapper.player != null) {
                mPlayerVideoWrapper.player.stop();
            }
            mPlayerVideoWrapper.release();
            mPlayerVideoWrapper = null;
        }
        mPlayerVideoWrapper = new PlayerController(this, mContainerCreator);
        addRenderView();
    }

    /**
     * Builds a player context only when the controller has no video view yet; in every case the
     * video view ends up as the sole child of the root player slot.
     */
    public void addRenderView() {
        // The cast requires the fl_root_view element to be a DetailFrameLayout.
        FrameLayout rootView = (DetailFrameLayout)findViewById(R.id.fl_root_view);
        rootView.setTag("let_us_look_player_container");
        final PlayerController playerVideoWrapper = mPlayerVideoWrapper;
        if (playerVideoWrapper.videoView == null) {
            playerVideoWrapper.videoView = new ContainerPlayerVideoView(this);

            playerVideoWrapper.videoView.setCurParent(rootView);
            if (playerVideoWrapper.player != null) {
                playerVideoWrapper.player.stop();
                playerVideoWrapper.player.release();
                playerVideoWrapper.player.destroy();
                playerVideoWrapper.player = null;
            }
            // Teardown order: detach the old container view, unsubscribe the controller, destroy
            // the context, then drop it from the activity's tracked contexts.
            if (playerVideoWrapper.playerContext != null) {
                View oldPlayerContainer = playerVideoWrapper.playerContext.getPlayerContainerView();
                // A view may have only one parent, and addView throws IllegalStateException on a
                // view that still has one.
                if (oldPlayerContainer.getParent() != null) {
                    ((ViewGroup) oldPlayerContainer.getParent()).removeView(oldPlayerContainer);
                }

                playerVideoWrapper.playerContext.unregisterSubscriber(playerVideoWrapper);
                playerVideoWrapper.playerContext.onDestroy(null);
                removePlayerContext(playerVideoWrapper.playerContext);
                playerVideoWrapper.playerContext = null;
            }
            Intent intent = getIntent();
            // sessionId stays null when the intent, its extras or the key is missing.
            Bundle bundle = intent != null ? (intent.getExtras() != null ? intent.getExtras() : null) : null;
            String sessionId = bundle != null ? bundle.getString("sessionId") : null;
            VideoParams.VideoParamsBuilder builder = new VideoParams.VideoParamsBuilder();
            builder.type = 10001;
            builder.id = YkKeyCenterConstant.getWirelessPid();
            builder.name = AppConfig.appName;
            builder.label = AppConfig.appLabel;
            VideoParams build = builder.build();
            build.height = sessionId;
            // This player neither reads nor writes play history; sessionId and playerSource travel
            // in the extras.
            build.extras.putBoolean("read_player_history", false);
            build.extras.putBoolean("write_player_history", false);
            build.extras.putString("sessionId", sessionId);
            build.extras.putString("playerSource", "26");

            playerVideoWrapper.playerContext = new PlayerContext(ContainerActivity.this, build, true);
            StringBuilder contextLog = MiscUtils.newStringBuilder("mPlayerContext ");
            contextLog.append(playerVideoWrapper.playerContext);
            contextLog.toString();
            // The controller is subscribed to the event bus, and plugin creators, the default
            // creator and the config URI are all set before loadPlugins; the player is read only
            // after loading.
            playerVideoWrapper.playerContext.getEventBus().register(playerVideoWrapper);
            playerVideoWrapper.playerContext.setPluginCreators(playerVideoWrapper.callback.getPlayerPluginCreator());
            playerVideoWrapper.playerContext.setDefaultCreator(new DefaultCreator());
            playerVideoWrapper.playerContext.setPluginConfigUri(playerVideoWrapper.callback.getPlayerPluginConfigUri());
            playerVideoWrapper.playerContext.loadPlugins();
            playerVideoWrapper.player = playerVideoWrapper.playerContext.getPlayer();
            if (DebugConfig.isDebug()) {
                StringBuilder playerLog = MiscUtils.newStringBuilder("mPlayer ");
                playerLog.append(playerVideoWrapper.player);
                playerLog.toString();
            }
            // Registers the context with the base activity, matching the removePlayerContext call
            // in the teardown above.
            ContainerActivity.this.addPlayerContext(playerVideoWrapper.playerContext);
            View playerContainerView = playerVideoWrapper.playerContext.getPlayerContainerView();
            ContainerPlayerVideoView containerPlayerVideoView = playerVideoWrapper.videoView;
            if (playerContainerView.getParent() != null) {
                ((ViewGroup)playerContainerView.getParent()).removeView(playerContainerView);
            }
            containerPlayerVideoView.addView(playerContainerView);
            // When the context's activity is a PlayerContextHolder, as this class is, this stores
            // the context in mPlayerContext.
            if (playerVideoWrapper.playerContext.getActivity() instanceof PlayerContextHolder) {
                ((PlayerContextHolder)playerVideoWrapper.playerContext.getActivity()).setPlayerContext(playerVideoWrapper.playerContext);
            }
        }
        // Runs for both new and reused video views: the root is cleared and the view detached from
        // any other parent before being added back.
        mPlayerVideoView = (mPlayerVideoWrapper.videoView);
        rootView.removeAllViews();
        if (mPlayerVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup)mPlayerVideoView.getParent()).removeView(mPlayerVideoView);
        }

        rootView.addView(mPlayerVideoView);

    }

    /**
     * Reports connected only when the mobile or Wi-Fi network is connected; other network types
     * count as disconnected, and any exception while querying gives false.
     */
    private boolean isNetworkConnected() {
        boolean result = false;
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected())) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
            result = false;
        }
        return result;
    }

    /**
     * The receiver is created once and reused, but it is registered on each call; onDestroy
     * unregisters it once and nulls it.
     */
    private void registerNetworkListener() {
        IntentFilter filter = MiscUtils.newIntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        isNetConnectedOnCreate = isNetworkConnected();
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        isNetworkConnected();
                        // Any connectivity broadcast clears the on-create flag, whatever the new
                        // state.
                        isNetConnectedOnCreate = false;
                    }
                }
            };
        }
        registerReceiver(mNetworkReceiver, filter);
    }

    /**
     * Without an intent or data URI the activity finishes before any setup; onDestroy's null
     * checks cover the fields left unset by this early exit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        // The static application context is set before the screen helpers and player code run.
        AppContextHolder.appContext = getApplicationContext();
        initIntentParams();
        ScreenHelper.initWindow(this);
        ScreenHelper.initStatusBar(this);
        // Layout inflation must precede registerNetworkListener's neighbours initBackLayout,
        // initStyle and initPlayer, which all look views up in it.
        setContentView(R.layout.activity_container);
        mHandler = new Handler();
        registerNetworkListener();
        initBackLayout();
        initStyle();
        initPlayer();
    }

    /**
     * Data URI query parameters are used when there is a URI; intent extras only otherwise. A
     * parse failure is caught and logged: fields set before it keep their new values and later
     * ones keep old values, e.g. "?vid=a&isAutoPlay=x" sets mVid and mShowId, then throws, leaving
     * mIsNoAdv, mIsNoMid and mPoint unchanged. Always returns true.
     */
    public boolean initIntentParams() {
        try {
            if (getIntent() != null) {
                if (getIntent().getData() != null) {
                    mVid = getIntent().getData().getQueryParameter("vid");
                    mShowId = getIntent().getData().getQueryParameter("showid");
                    String autoPlay = getIntent().getData().getQueryParameter("isAutoPlay");
                    // "isAutoPlay=1" gives 1; a missing or empty value gives 0, and a non-numeric
                    // one throws to the catch.
                    if (!TextUtils.isEmpty(autoPlay)) {
                        mIsAutoPlay = Integer.parseInt(autoPlay);
                    } else {
                        mIsAutoPlay = 0;
                    }
                    // Uri.getBooleanQueryParameter treats "false" and "0" (any case) as false, any
                    // other present value as true, and a missing key as the default.
                    mIsNoAdv = getIntent().getData().getBooleanQueryParameter("isNoAdv", false);
                    mIsNoMid = getIntent().getData().getBooleanQueryParameter("isNoMid", false);
                    String point = getIntent().getData().getQueryParameter("point");
                    if (!TextUtils.isEmpty(point)) {
                        mPoint = Integer.parseInt(point);
                    } else {
                        mPoint = -1;
                    }
                } else {
                    mVid = getIntent().getStringExtra("vid");
                    mShowId = getIntent().getStringExtra("showid");
                    mIsAutoPlay = getIntent().getIntExtra("isAutoPlay", 0);
                    mIsNoAdv = getIntent().getBooleanExtra("isNoAdv", false);
                    mIsNoMid = getIntent().getBooleanExtra("isNoMid", false);
                    mPoint = getIntent().getIntExtra("point", -1);
                }
            }
        } catch (Exception exception) {
            StringBuilder message = MiscUtils.newStringBuilder("initIntentParams error =");
            message.append(exception.toString());
            Logger2.error(TAG, message.toString());
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initIntentParams();
    }

    /**
     * Only this callback catches listener exceptions; once the map is nulled, the other lifecycle
     * methods skip forwarding through their null checks.
     */
    @Override
    public void onStart() {
        super.onStart();
        LifecycleHub lifecycleHub = LifecycleHub.Holder.INSTANCE;
        HashMap<String, LifecycleHub.LifecycleListener> listeners = lifecycleHub.listeners;
        if (listeners != null) {
            try {
                for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                    LifecycleHub.LifecycleListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onActivityStart();
                    }
                }
            } catch (Exception e) {
                // A failing listener drops the whole listener map
                lifecycleHub.listeners = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, LifecycleHub.LifecycleListener> listeners = LifecycleHub.Holder.INSTANCE.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onActivityResumed();
                }
            }
        }
    }

    /**
     * The controller is paused before listeners hear of the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerVideoWrapper != null && isNeedPause) {
            mPlayerVideoWrapper.pause();
        }
        HashMap<String, LifecycleHub.LifecycleListener> listeners = LifecycleHub.Holder.INSTANCE.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onActivityPaused();
                }
            }
        }
    }

    /**
     * Here the player is stopped, not just paused, before listeners are told.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPlayerVideoWrapper != null && isNeedPause) {
            if (mPlayerVideoWrapper.player != null) {
                mPlayerVideoWrapper.player.stop();
            }
        }
        HashMap<String, LifecycleHub.LifecycleListener> listeners = LifecycleHub.Holder.INSTANCE.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onActivityStop();
                }
            }
        }
    }

    /**
     * Unregisters the receiver and releases the controller, notifies listeners, then empties the
     * shared map, so listeners must register again before any later activity's callbacks reach
     * them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        if (mPlayerVideoWrapper != null) {
            mPlayerVideoWrapper.release();
        }

        LifecycleHub lifecycleHub = LifecycleHub.Holder.INSTANCE;
        HashMap<String, LifecycleHub.LifecycleListener> listeners = lifecycleHub.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onActivityDestroyed();
                }
            }
            lifecycleHub.listeners.clear();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HashMap<String, LifecycleHub.LifecycleListener> listeners = LifecycleHub.Holder.INSTANCE.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onWindowFocusChanged(hasFocus);
                }
            }
        }
    }

    /**
     * Keeps a local copy for onPause and onStop and also passes the flag to the base class.
     */
    @Override
    public void setIsNeedPause(boolean isNeedPause) {
        this.isNeedPause = isNeedPause;
        super.setIsNeedPause(isNeedPause);
    }

    /**
     * Returns false here, so updateFragmentContainer always uses the 16:9 height unless a subclass
     * overrides this.
     */
    public boolean needModifyPlayerSize() {
        return false;
    }

    /**
     * Rebuilds the player through initPlayer (skipped in full screen), reapplies the stored
     * playlist, then plays. The log branch is reached only when initPlayer returned early before
     * any controller existed.
     */
    public void startPlayVideoById(String vid, boolean playImmediately, app.player.control.VideoParams params) {
        initPlayer();
        if (mPlayerVideoWrapper != null) {
            if (mCurrentPlayList != null) {
                mPlayerVideoWrapper.playlist = mCurrentPlayList;
            }
            mPlayerVideoWrapper.playVideo(vid, playImmediately, false, params);
        } else {
            Logger2.log("you need init player first");
        }
    }

    /**
     * With no controller the list is dropped entirely, not even stored for a later
     * startPlayVideoById.
     */
    public void updatePlayDataList(List<PlaylistEntity> playlistEntities) {
        if (mPlayerVideoWrapper != null) {
            mCurrentPlayList = playlistEntities;
            mPlayerVideoWrapper.playlist = mCurrentPlayList;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HashMap<String, LifecycleHub.LifecycleListener> listeners = LifecycleHub.Holder.INSTANCE.listeners;
        if (listeners != null) {
            for (Map.Entry<String, LifecycleHub.LifecycleListener> entry : listeners.entrySet()) {
                LifecycleHub.LifecycleListener listener = entry.getValue();
                if (listener != null) {
                    listener.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    /**
     * Depth-first search in child order; returns the first match or null when the tree has none.
     */
    private ContainerPlayerVideoView getPlayerVideoView(ViewGroup viewGroup) {
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ContainerPlayerVideoView) {
                return (ContainerPlayerVideoView) childAt;
            } else {
                if (childAt instanceof ViewGroup) {
                    ContainerPlayerVideoView found = getPlayerVideoView((ViewGroup) childAt);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private void correctFragmentContainerLP() {
        ContainerPlayerVideoView sufaceView = getPlayerVideoView((ViewGroup)findViewById(R.id.fl_root_view));
        int screenWidth = ScreenHelper.getScreenWidth(this);
        int screenHeight = ScreenHelper.getScreenHeight(this);
        int videoHeight = 0;
        if (sufaceView != null) {
            videoHeight = sufaceView.getHeight();
        }
    }



    /**
     * The work runs 100 ms later on the handler from onCreate; it sizes the player slot, back
     * image and fragment area from the video size and the top and bottom style sizes.
     */
    public void updateFragmentContainer() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVideoSize();

                FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);

                int videoHeight;
                // Both sizes must be known and the subclass must opt in. Example with a 1920x1080
                // video and player width 1080: 1080 * 1080 / 1920 = 607 after integer truncation.
                // The fallback gives the same here: 1080 * 9 / 16 = 9720 / 16 = 607.
                if (mVideoWidth != 0 && mVideoHeight != 0 && needModifyPlayerSize()) {
                    int playerWidth = ScreenHelper.getPlayerWidth(ContainerActivity.this, isShowingRightContainer());
                    videoHeight = mVideoHeight * playerWidth / mVideoWidth;
                } else {
                    // Fall back to a 16:9 player
                    videoHeight = ScreenHelper.getPlayerWidth(ContainerActivity.this, isShowingRightContainer()) * 9 / 16;
                }

                // Minimum height is screen height minus video height minus 50 dp minus the bottom
                // style's measured height; e.g. 2340 - 607 - 150 (50 dp at density 3) - 0 = 1583
                // px.
                fragmentContainer.setMinimumHeight((int) (ScreenHelper.getScreenHeight(ContainerActivity.this) -
                        videoHeight -
                        DetailUtil.dpToPx(ContainerActivity.this, 50) -
                        mBottomStyleLayout.getMeasuredHeight()));

                ViewGroup.MarginLayoutParams backLayoutParams = (ViewGroup.MarginLayoutParams) mBackImage.getLayoutParams();
                // The back image sits 12 dp below the top style, while the player slot's top
                // margin equals the top style height so the player starts right under it.
                backLayoutParams.topMargin = (int) DetailUtil.dpToPx(ContainerActivity.this, mContainerCreator.getTopStyleHeight() + 12);
                mBackImage.setLayoutParams(backLayoutParams);
                ViewGroup playerContainer = ((ViewGroup) findViewById(R.id.fl_root_view));
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)playerContainer.getLayoutParams());
                layoutParams.height = videoHeight;
                layoutParams.topMargin = (int) DetailUtil.dpToPx(ContainerActivity.this, mContainerCreator.getTopStyleHeight());
                ((RelativeLayout) findViewById(R.id.top_rl)).updateViewLayout(playerContainer, layoutParams);

                // Outside full screen the player context's own container is also given the new
                // height, so it matches the slot.
                if (!ModeManager.isFullScreen(mPlayerContext) && mPlayerContext != null && mPlayerContext.getPlayerContainerView() != null) {
                    mPlayerContext.getPlayerContainerView().getLayoutParams().height = videoHeight;
                    mPlayerContext.getPlayerContainerView().requestLayout();
                }
            }
        }, 100);
    }

    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Asks the player over the event bus for its size. A null response, a missing key or a wrong
     * type is caught and leaves both values 0, and a zero in either one keeps the previously
     * stored size.
     */
    private void getVideoSize() {
        int width = 0;
        int height = 0;
        try {
            Map params = (Map)ViewUtils.requestResponse(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));

            width = (Integer) params.get("width");
            height = (Integer) params.get("height");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (width != 0 && height != 0) {
            mVideoWidth = width;
            mVideoHeight = height;
        }
    }

    /**
     * Does nothing in this class; back image clicks end here.
     */
    public void onBackClick() {
    }

    /**
     * Resizes the container before replacing its fragment. commitAllowingStateLoss lets the
     * transaction commit even after state has been saved.
     */
    public void showHalfScreenFragment(Fragment fragment) {
        if (mIsDestroy) {
            return;
        }

        if (fragment != null) {
            updateFragmentContainer();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_fragment_container, fragment, null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Uses commit(), which throws IllegalStateException if called after the activity's state has
     * been saved.
     */
    public void hideHalfScreenFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Adds to the same container the fragments use and removes nothing first, so repeated calls
     * stack views until hideHalfScreenView clears them all.
     */
    public void showHalfScreenView(View view) {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_fragment_container);
        container.addView(view);
        container.setVisibility(View.VISIBLE);
    }

    public void hideHalfScreenView() {
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_fragment_container);
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /**
     * No-op without a creator or top slot. Converts the dp height to pixels and moves the player
     * slot's top margin to match, so the player stays directly below the top style.
     */
    public void updateTopStyleHeight() {
        if (mContainerCreator != null && mTopStyleLayout != null) {
            int topStyleHeight = (int) DetailUtil.dpToPx(this, mContainerCreator.getTopStyleHeight());
            ViewGroup.LayoutParams layoutParams = mTopStyleLayout.getLayoutParams();
            layoutParams.height = topStyleHeight;
            mTopStyleLayout.setLayoutParams(layoutParams);

            ViewGroup playerContainer = ((ViewGroup) findViewById(R.id.fl_root_view));
            RelativeLayout.LayoutParams playLayoutParams = ((RelativeLayout.LayoutParams)playerContainer.getLayoutParams());
            playLayoutParams.topMargin = topStyleHeight;
            playerContainer.setLayoutParams(playLayoutParams);
        }
    }
    /**
     * The top slot is sized and filled (or hidden when the creator gives no view); the player
     * bottom slot is replaced only when the creator supplies a view. The relayout is scheduled in
     * all cases.
     */
    public void addStyleView() {
        if (mContainerCreator != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)mTopStyleLayout.getLayoutParams();
            layoutParams.height = (int) DetailUtil.dpToPx(this, mContainerCreator.getTopStyleHeight());
            mTopStyleLayout.setLayoutParams(layoutParams);
            createStyle(mTopStyleLayout, mContainerCreator.getTopStyleView());
            if (mContainerCreator.getPlayerBottomView() != null) {
                mPlayerBottomLayout.removeAllViews();
                mPlayerBottomLayout.addView(mContainerCreator.getPlayerBottomView());
            }
        }
        updateFragmentContainer();
    }

    /**
     * Does nothing when the view is already a child of the right container; otherwise detaches it
     * from any other parent first. Visibility is left to setRightContainerLayoutVisibility.
     */
    public void addRightChatAndMsgView(View view) {
        if (view == null || mRightChatContainer == null) {
            return;
        }
        if (view.getParent() != mRightChatContainer) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
            mRightChatContainer.addView(view);
        }
    }
    /**
     * Skips the relayout when the top margin is already the requested value.
     */
    private void updateFragmentContainerLP(int topMargin) {
        FrameLayout mFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)mFragmentContainer.getLayoutParams());
        if (layoutParams.topMargin == topMargin) {
            return;
        }
        layoutParams.topMargin = topMargin;

        ((RelativeLayout) findViewById(R.id.top_rl)).updateViewLayout(mFragmentContainer, layoutParams);
    }

    /**
     * Stores the creator that addStyleView, updateTopStyleHeight, updateFragmentContainer and new
     * controllers read.
     */
    public void setContainerCreator(ContainerCreator containerCreator) {
        this.mContainerCreator = containerCreator;
    }

    /**
     * Copies the intent-derived fields as last read by initIntentParams, including after
     * onNewIntent, into a new PlayConfig.
     */
    public PlayConfig generateConfigBuilder() {
        PlayConfig.ParamsBuilder paramsBuilder = new PlayConfig.ParamsBuilder();
        paramsBuilder.autoPlay = mIsAutoPlay;
        paramsBuilder.noAdv = mIsNoAdv;
        paramsBuilder.noMid = mIsNoMid;
        paramsBuilder.point = mPoint;
        return new
                PlayConfig(paramsBuilder, null);
    }
}
