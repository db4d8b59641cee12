/*
 * Moves the player's video view into a full-window container when the activity goes into
 * picture-in-picture, and puts it back on exit. It also keeps the PiP window's aspect ratio and
 * its rewind, play/pause and forward actions in step with playback. The shared instance holds the
 * player context and video view plus the view's original parent, index, layout params and
 * translation. setTinyWindow(true) records these and setTinyWindow(false) restores them, then
 * resetState clears everything. Event-bus handlers refresh the PiP params, MediaControlReceiver
 * carries the action taps back to the player, and a layout listener reports container size changes
 * to the player.
 */
package app.player.pip;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.player.arch.thread.MainThreadHolder;
import activity.stack.MainPageNav;
import app.feed.util2.PlayerUtils;
import app.feed.util2.SmallVideoUtils;
import app.player2.Player;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PipController implements View.OnLayoutChangeListener {

    /**
     * Set only when onActivityPaused pauses a playing player while in PiP. It is cleared on every
     * such pause call and by resetState.
     */
    public boolean resumeOnExit;
    /**
     * When true, an exit with viewControl set pauses the player.
     */
    public boolean pauseOnExit = false;
    public HashMap<String, Integer> extras = new HashMap<>();
    public static Boolean pipSupported = null;
    public PlayerContext playerContext;
    /**
     * Size the aspect ratio was last pushed for. -1 means none yet, so the first positive size
     * always counts as a change.
     */
    public int videoWidth = -1;
    public int videoHeight = -1;
    public boolean pipRequested;
    public boolean inTinyWindow;
    /**
     * Read by PipExitTask 100 ms after entry. Cleared by resetState.
     */
    public boolean pipPending;
    /**
     * Recorded on entry so exit can reinsert the video view with the same params and at the same
     * index in its old parent.
     */
    public ViewGroup.LayoutParams originalLayoutParams;
    public View videoView;
    public ViewGroup originalParent;
    public ViewGroup pipContainer;
    public static PipController instance;
    /**
     * The video view's translationY before entry. Entry zeroes it, and exit restores it only for
     * horizontal videos outside full screen.
     */
    public float savedTranslationY = 0.0f;
    public int originalIndex = -1;
    public PipReceiver localReceiver;
    public boolean finishing;

    public MediaControlReceiver mediaReceiver;
    /**
     * Playing state the current action set was built for. It lets updatePipActions skip rebuilding
     * when the state is unchanged.
     */
    public boolean lastPlaying;
    /**
     * Created by ensureParamsBuilder and dropped by resetState. The event handlers pass this field
     * into updatePipActions, so they change nothing until it exists.
     */
    public PictureInPictureParams.Builder paramsBuilder;

    public static PipController getInstance() {
        // Checks, locks, then checks again, so two threads racing on first use still create a
        // single controller.
        if (instance == null) {
            synchronized (PipController.class) {
                if (instance == null) {
                    instance = new PipController();
                }
            }
        }
        return instance;
    }

    public static boolean isInPip(Activity activity) {
        return activity != null && activity.isInPictureInPictureMode();
    }

    // 任务根页面且有其他任务时，拉起本应用的启动页
    public static void exitOrReturnToLauncher(Context activity) {
        boolean nav = true;
        // The argument must be an Activity, since it is cast without a check. Only a task root
        // looks at other tasks. getRunningTasks(3) returning more than one task turns on the
        // launcher navigation, and any exception turns it off.
        if (((Activity) activity).isTaskRoot()) {
            try {
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) activity
                        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(3);
                if (runningTaskInfos != null && runningTaskInfos.size() > 1) {
                    nav = true;
                } else {
                    nav = false;
                }
            } catch (Exception e) {
                nav = false;
            }
            if (nav) {
                Intent detailIntent = null;
                try {
                    PackageManager pm = ((Activity) activity).getPackageManager();
                    final Intent intentLauncher = new Intent(Intent.ACTION_MAIN, null);
                    intentLauncher.addCategory(Intent.CATEGORY_LAUNCHER);
                    List<ResolveInfo> rInfo = pm.queryIntentActivities(intentLauncher, 0);
                    if (rInfo != null) {
                        int rInfoSize = rInfo.size();
                        // Takes the first launcher activity that belongs to this package and
                        // starts it in a new task, resetting that task if needed. If none matches,
                        // or the lookup throws, nothing is started.
                        for (int i = 0; i < rInfoSize; i++) {
                            final ResolveInfo ri = rInfo.get(i);
                            if (ri.activityInfo.applicationInfo.packageName.equals(
                                    ((Activity) activity).getPackageName())) {
                                ComponentName cn = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri
                                        .activityInfo.name);
                                Intent startIntent = new Intent(Intent.ACTION_MAIN);

                                startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                startIntent.setComponent(cn);
                                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                                detailIntent = startIntent;
                                break;

                            }
                        }
                    }
                } catch (Throwable e) {

                }
                if (detailIntent != null) {
                    activity.startActivity(detailIntent);
                }
            }
        } else if (DebugConfig.isDebug()) {
            new StringBuilder().append("activity ").append(activity).append(" , isTaskRoot ").append(!((Activity) activity).isTaskRoot() ? false : nav)
                    .toString();
        }
    }

    // 保留第一个带 LAUNCHER 分类的任务，关闭其余多出来的任务
    public static void finishExtraTasks(Context context) {
        List<ActivityManager.AppTask> appTasks = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
        if (appTasks.size() > 2) {
            boolean launcherKept = false;
            for (int i = 1; i < appTasks.size(); i++) {
                ActivityManager.AppTask task = appTasks.get(i);
                if (!launcherKept && task.getTaskInfo() != null) {
                    Set<String> categories = task.getTaskInfo().baseIntent.getCategories();
                    if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                        task = null;
                        launcherKept = true;
                    }
                }
                if (task != null) {
                    task.finishAndRemoveTask();
                }
            }
        }
    }

    public void exitPip() {
        // Calls from other threads re-post themselves to the main handler, so the view changes
        // below always run on the main thread.
        if (!SmallVideoUtils.isMainThread()) {
            MainThreadHolder.MainHandlerSlot.holder.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    exitPip();
                }
            });
            return;
        }
        // Acts only while in tiny-window mode. It sets "disableNavToLauncherTask" on the
        // activity's intent before finishing it, then restores the video view and resets state
        // through setTinyWindow(false, true).
        if (inTinyWindow && playerContext != null && playerContext.getActivity() != null) {
            if (playerContext.getActivity().getIntent() != null) {
                playerContext.getActivity().getIntent().putExtra("disableNavToLauncherTask", true);
            }
            playerContext.getActivity().finish();
            setTinyWindow(false, true);
        }
    }

    /**
     * Builds one PiP action as a broadcast limited to this package. The request code
     * 1000+controlType keeps each control's PendingIntent distinct, because PendingIntent matching
     * ignores extras. Example: rewind 1002 uses 2002. FLAG_UPDATE_CURRENT refreshes the extras on
     * reuse.
     */
    public final RemoteAction createControlAction(Context context, @DrawableRes int iconResId, int controlType) {

        final Icon icon = Icon.createWithResource(context, iconResId);
        final Intent intent = new Intent(MediaControlReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MediaControlReceiver.EXTRA_CONTROL_TYPE, controlType);

        final PendingIntent pi = PendingIntent.getBroadcast(context, 1000 + controlType,
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return new RemoteAction(icon, "", "", pi);
    }

    /**
     * Builds the params once and fills in its actions with apply=false, so nothing is sent to the
     * activity here.
     */
    public final void ensureParamsBuilder() {
        if (paramsBuilder == null) {
            paramsBuilder = new PictureInPictureParams.Builder();
            if (playerContext != null) {
                updatePipActions(playerContext.getActivity(), paramsBuilder, false);
            }
        }
    }

    /**
     * Only the activity that owns the current player context counts. In PiP, a playing player is
     * paused and resumeOnExit is set. Paused while marked tiny but no longer in PiP, the view is
     * restored through setTinyWindow(false, true).
     */
    public void onActivityPaused(Activity activity) {
        resumeOnExit = false;
        if (inTinyWindow
                && playerContext != null
                && playerContext.getActivity() == activity) {
            if (activity.isInPictureInPictureMode()) {
                if (playerContext.getPlayer().isPlaying()) {
                    playerContext.getPlayer().pause();
                    resumeOnExit = true;
                }
            } else {
                setTinyWindow(false, true);
            }
        }
    }

    public void setTinyWindow(boolean toTinyWindow, boolean viewControl) {

        try {
            PlayerContext playerContext = this.playerContext;
            if (playerContext == null) {
                return;
            }
            // A container already present means entry has run, so a second entry request is
            // ignored. Exit requests always proceed.
            if (toTinyWindow && pipContainer != null) {
                return;
            }
            playerContext.put("smallVideoInTinyWindowMode", toTinyWindow);
            this.inTinyWindow = toTinyWindow;
            if (toTinyWindow) {
                playerContext.put("hasInTinyWindow", true);
                Activity activity = playerContext.getActivity();
                final int containerId = R.id.svf_player_pip_container;
                pipContainer = activity.<ViewGroup>findViewById(containerId);
                if (pipContainer != null) {
                    pipContainer.addOnLayoutChangeListener(this);
                }

                final PlayerContext context = playerContext;
                // The control receiver is registered once per entry and removed on exit. From API
                // 33 it is registered as not exported, so broadcasts from other apps cannot reach
                // it.
                if (mediaReceiver == null) {
                    MediaControlReceiver receiver = new MediaControlReceiver(context);
                    mediaReceiver = receiver;
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(MediaControlReceiver.ACTION);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.getActivity().registerReceiver(mediaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        context.getActivity().registerReceiver(mediaReceiver, filter);
                    }
                }

                // PipExitTask checks pipPending 100 ms from now and, if it is still set, turns off
                // auto-play.
                MainThreadHolder.MainHandlerSlot.holder.mainHandler.postDelayed(new PipExitTask(this), 100);

                // The translation is saved and zeroed so the view fills the PiP container without
                // an offset.
                if (playerContext.getVideoView() != null) {
                    savedTranslationY = playerContext.getVideoView().getTranslationY();
                    playerContext.getVideoView().setTranslationY(0);
                }

                // 小窗父容器没有
                if (pipContainer == null) {
                    // Without a layout-provided container, a black full-size FrameLayout is added
                    // to the decor view. Its empty click listener consumes taps so they do not
                    // reach the page underneath.
                    View deco = playerContext.getActivity().getWindow().getDecorView();
                    if (deco instanceof ViewGroup) {
                        pipContainer = new FrameLayout(deco.getContext());
                        pipContainer.setId(containerId);
                        pipContainer.setBackgroundColor(Color.BLACK);
                        pipContainer.setClickable(true);
                        pipContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //吃掉点击事件，不往下传递
                            }
                        });
                        pipContainer.addOnLayoutChangeListener(this);
                        ((ViewGroup) deco).addView(pipContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }

                // Parent, index and params are captured before removeView, because they cannot be
                // read back afterwards. A view with no parent leaves originalParent null, so exit
                // only detaches it from the container.
                if (pipContainer != null && videoView != null) {
                    PlayerUtils.updateVideoLayout(videoView, false, 0);
                    if (videoView.getParent() instanceof ViewGroup) {
                        originalParent = (ViewGroup) videoView.getParent();
                        originalIndex = originalParent.indexOfChild(videoView);
                        originalLayoutParams = videoView.getLayoutParams();
                        originalParent.removeView(videoView);
                    }
                    pipContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pipContainer.setVisibility(View.VISIBLE);
                    // Screen status 5 is posted on entry. Exit posts 2 in full screen and 1
                    // otherwise.
                    TinyWindowController.postScreenStatus(playerContext, 5);
                }
            } else {
                boolean isFullScreen = ModeManager.isFullScreen(playerContext);
                if (isFullScreen) {
                    TinyWindowController.postScreenStatus(playerContext, 2);
                } else {
                    TinyWindowController.postScreenStatus(playerContext, 1);
                }
                if (pipContainer != null) {
                    pipContainer.removeView(videoView);
                    // Reinserting at the saved index keeps the view's sibling order in its old
                    // parent.
                    if (originalParent != null) {
                        originalParent.addView(videoView, originalIndex, originalLayoutParams);
                    }
                    pipContainer.setVisibility(View.GONE);
                }
                // 非全屏
                if (!isFullScreen) {
                    Player player = playerContext.getPlayer();
                    PlayVideoInfo info = null;
                    boolean isHorizontalVideo = false;
                    if (player != null) {
                        info = player.getCurrentVideoInfo();

                    }
                    if (info != null) {
                        isHorizontalVideo = info.b("isHorizontalVideo", false);
                    }


                    // Only horizontal videos outside full screen get their translation restored
                    // and are re-laid out for the activity's column count.
                    if (isHorizontalVideo) {
                        //横屏视频，恢复位移
                        if (playerContext.getVideoView() != null) {
                            playerContext.getVideoView().setTranslationY(savedTranslationY);
                        }
                        //恢复宽高
                        PlayerUtils.updateVideoLayout(videoView, true, SmallVideoUtils.getColumnCountForActivity
                                (playerContext.getActivity()));
                    }
                }
                final PlayerContext context = playerContext;
                if (mediaReceiver != null) {
                    context.getActivity().unregisterReceiver(mediaReceiver);
                    mediaReceiver = null;
                }
                // Removes this object from the player's event bus so its @Subscribe handlers stop
                // running after exit, and posts on_pip_mode_change with false.
                context.unregisterSubscriber(this);
                Event modeEvent = new Event("kubus://player/notification/on_pip_mode_change");
                modeEvent.data = (Boolean) false;
                context.getEventBus().post(modeEvent);
                // An exit driven by the view may pause playback. Any other exit instead finishes
                // the extra app tasks through finishExtraTasks.
                if (viewControl) {
                    if (pauseOnExit) {
                        context.getPlayer().pause();
                    }
                } else {
                    Activity activity = context.getActivity();
                    MainPageNav.containsActivity(context.getActivity());
                    finishExtraTasks(activity);
                }
                if (pipContainer != null) {
                    pipContainer.removeOnLayoutChangeListener(this);

                }
                // Clearing playerContext here makes later calls into this controller no-ops until
                // a new context is assigned.
                resetState();
                System.currentTimeMillis();
            }
        } catch (Exception e) {
            resetState();
        }
    }


    /**
     * Clears every per-session reference and size, and unregisters the local PipReceiver. An
     * unregister failure is only printed. inTinyWindow and lastPlaying are left as they are.
     */
    public final void resetState() {
        playerContext = null;
        originalParent = null;
        videoView = null;
        originalLayoutParams = null;
        videoHeight = -1;
        videoWidth = -1;
        pipPending = false;
        savedTranslationY = 0;
        originalIndex = -1;
        pipContainer = null;
        paramsBuilder = null;
        pauseOnExit = false;
        resumeOnExit = false;
        try {
            if (localReceiver != null) {
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).unregisterReceiver(localReceiver);
                localReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action order is always rewind, then play or pause depending on the current state, then
     * forward. With apply=false the builder is filled unconditionally. With apply=true the rebuild
     * is skipped when the playing state matches lastPlaying, for example on a second pause event
     * in a row. When applied, paramsBuilder is built and set unless the activity is finishing.
     */
    public final void updatePipActions(Activity activity, PictureInPictureParams.Builder params, boolean apply) {
        //低于 O 没有action
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            return;
        }
        if (activity == null || params == null) {
            return;
        }

        boolean playing = playerContext != null && playerContext.getPlayer() != null &&
                playerContext.getPlayer().isPlaying();
        if (apply && playing == lastPlaying) {
            return;
        }
        lastPlaying = playing;

        ArrayList<RemoteAction> actions = new ArrayList<>();
        //快退
        RemoteAction rewindAction = createControlAction(activity, R.drawable.svf_player_pip_control_fr, MediaControlReceiver.CONTROL_TYPE_REWIND);
        actions.add(rewindAction);

        if (playerContext.getPlayer() != null && playerContext.getPlayer().isPlaying()) {
            RemoteAction pause = createControlAction(activity, R.drawable.svf_ic_notify_audio_pause, MediaControlReceiver.CONTROL_TYPE_PAUSE);
            actions.add(pause);
        } else {
            RemoteAction playAction = createControlAction(activity, R.drawable.svf_ic_notify_audio_play, MediaControlReceiver.CONTROL_TYPE_PLAY);
            actions.add(playAction);
        }

        //快进
        RemoteAction forwardAction = createControlAction(activity, R.drawable.svf_player_pip_control_ff, MediaControlReceiver.CONTROL_TYPE_FORWARD);
        actions.add(forwardAction);
        params.setActions(actions);

        if (apply && !activity.isFinishing()) {
            activity.setPictureInPictureParams(paramsBuilder.build());
        }
    }


    /**
     * When the PiP container is laid out again, for example after the PiP window is resized, the
     * player is told the video view's new size. A view not yet measured to a positive size is
     * skipped.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.O)
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (DebugConfig.isDebug()) {
            Log.e("PIPHolder", "onLayoutChange");
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            if (playerContext != null
                && playerContext.getPlayer() != null && videoView != null
                && videoView.getWidth() > 0
                && videoView.getHeight() > 0) {
                playerContext.getPlayer().changeVideoSize(videoView.getWidth(), videoView.getHeight());
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        if (playerContext != null) {
            playerContext.getPlayer();
        }
    }


    /**
     * Rebuilds and applies the actions, so the pause button turns back into play.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerPause(Event event) {

        if (playerContext != null
            && playerContext.getPlayer() != null) {
            updatePipActions(playerContext.getActivity(), paramsBuilder, true);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        if (playerContext != null
            && playerContext.getPlayer() != null
                && event != null) {
            // A real video start pushes a new aspect ratio only for a positive size that differs
            // from the last one. Example: a first 1920x1080 frame creates the builder, sets 18/10
            // and stores the size. A later 1920x1080 start skips this step. Both event types then
            // refresh the actions.
            if ("kubus://player/notification/on_real_video_start".equals(event.type)) {
                this.playerContext.put("hasInTinyWindow", true);
                int videoWidth = playerContext.getPlayer().getVideoWidth();
                int videoHeight = playerContext.getPlayer().getVideoHeight();
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && this.playerContext != null && playerContext.getActivity() != null
                        && !playerContext.getActivity().isFinishing()) {
                    if (videoWidth > 0 && videoHeight > 0 && (videoWidth != this.videoWidth || videoHeight != this.videoHeight)) {
                        ensureParamsBuilder();
                        playerContext.getActivity().setPictureInPictureParams(paramsBuilder
                                .setAspectRatio(computeAspectRatio(videoWidth, videoHeight))
                                .build());
                        this.videoWidth = videoWidth;
                        this.videoHeight = videoHeight;
                    }
                }
                updatePipActions(playerContext.getActivity(), paramsBuilder, true);
            } else if ("kubus://player/notification/on_player_start".equals(event.type)) {
                updatePipActions(playerContext.getActivity(), paramsBuilder, true);
            }
        }
    }


    /**
     * Clamps width/height to the range PiP accepts, about 1:2.39 to 2.39:1, then rounds half-up to
     * one decimal, keeps that within 0.5 to 2.3 so it stays in range, and returns it as n/10.
     * Example: 1920x1080 gives 1.777…, then 1.8, then 18/10.
     * 720x1280 gives 0.5625, then 0.6, then 6/10. Returns null when either size is not positive.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static Rational computeAspectRatio(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            float ratio = videoWidth * 1.0f / videoHeight;
            // From 239:100 (approximately 2.39:1) to 100:239 (approximately 1:2.39)
            if (ratio < 0.41841f) {
                ratio = 0.41841f;
            } else if (ratio > 2.39f) {
                ratio = 2.39f;
            }
            BigDecimal bigDecimal = new BigDecimal(ratio).setScale(1, BigDecimal.ROUND_HALF_UP);
            int tenths = Math.max(5, Math.min(23, (int) (bigDecimal.floatValue() * 10)));
            return new Rational(tenths, 10);
        }
        return null;
    }



    /**
     * Any broadcast it receives exits PiP through exitPip, but only while the current player's
     * activity is actually in picture-in-picture mode. resetState unregisters it from
     * LocalBroadcastManager.
     */
    public class PipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (playerContext != null) {
                Activity activity = playerContext.getActivity();
                if (activity != null && activity.isInPictureInPictureMode()) {
                    exitPip();
                }
            }
        }

    }

}
