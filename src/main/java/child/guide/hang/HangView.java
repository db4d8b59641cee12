/*
 * Floating pendant view that shows an image or a Lottie animation, plays a sound clip through a
 * HangPlayer and slides partly off-screen as the list scrolls. The constructor inflates the layout
 * and wires one shared click listener, plus the media player's prepared, error and completion
 * listeners. Clicks lead to navigation, to toggling the sound or to closing. toggleSound and the
 * listener classes share the player's paused, pendingStart and prepared flags to decide when
 * playback may start. Detaching from the window stops and releases the player, cancels the hide
 * runnable and fires the dismiss callback once.
 */
package child.guide.hang;

import android.animation.AnimatorSet;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.action.ActionRouter2;
import app.feature.child.guide.ui.page.PageContextManager;
import app.video.child.core.prefs.ChildPrefsManager;
import app.feature.child.guide.util.ChildViewUtils;
import c.q0.g4.util.AppUtils2;
import app.core.stats.StatsReporter;
import core.helper.text.builder.StringHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.guide.dto.HangCornerDTO;
import com.youku.phone.child.guide.notification.NotificationLayout;

import java.util.HashMap;
import java.util.Objects;

import mtopsdk.mtop.util.ReflectUtil;

/**
 * 吊坠组件
 */
public class HangView extends FrameLayout {

    public ImageView closeButton;
    public View soundButton;
    public TUrlImageView statusImage;

    public TUrlImageView imageView;
    public LottieAnimationView lottieView;

    /**
     * 播放器
     */
    public HangPlayer player;

    /**
     * 吊坠数据
     */
    public HangCornerDTO cornerData;

    /**
     * Fired from onDetachedFromWindow and then cleared.
     */
    public NotificationLayout.DismissCallback dismissCallback;

    public boolean unusedFlag = false;

    /**
     * 点击事件监听
     */
    public View.OnClickListener clickListener = (View view) -> {
        if (view == HangView.this.imageView || view == HangView.this.lottieView) {
            // Routes the jump through the current page context as an Action when one exists;
            // otherwise it opens jumpValue through Nav directly.
            IContext pageContext = PageContextManager.Holder.INSTANCE.pageContext;
            if(pageContext != null){
                Action action = new Action();
                action.type = HangView.this.cornerData.jumpType;
                action.value = HangView.this.cornerData.jumpValue;
                ActionRouter2.doAction(pageContext, action);
            }else {
                new Nav(HangView.this.getContext()).k(HangView.this.cornerData.jumpValue);
            }
            HangView.trackEvent(HangView.this,"image", null);
            return;
        }
        if (view == HangView.this.soundButton) {
            // Reports "off" when the sound was playing before the tap, because toggleSound then
            // paused it, and "on" otherwise.
            boolean wasPlaying = HangView.toggleSound(HangView.this,true);
            HangView.trackEvent(HangView.this, "sound", (wasPlaying ? "off" : "on"));
            return;
        }
        if (view == HangView.this.closeButton) {
            // Closing removes the view and adds its id to the blacklist; loading first ensures
            // hangIds is not null before the old list, a comma and this id are joined and saved
            // with apply.
            ChildViewUtils.removeView(HangView.this);
            String str = HangView.this.cornerData.id;
            HangBlackList.loadBlackList(false);
            HangBlackList.hangIds = StringHelper.concat(new StringBuilder(),HangBlackList.hangIds, ",", str);
            ChildPrefsManager.getInstance().getPreferences().edit().putString("yk_child_guide_hang_ids_black_list",HangBlackList.hangIds).apply();
            HangView.trackEvent(HangView.this,"image_close", null);
        }
    };

    /**
     * 用来执行吊坠的滑入动画
     */
    public AnimatorSet hideAnimator = new AnimatorSet();

    /**
     * 用来执行吊坠的滑出动画
     */
    public AnimatorSet showAnimator = new AnimatorSet();

    /**
     * 表示吊坠目标状态：1为出现在屏幕外部，0为出现在屏幕内部
     */
    public int targetState = initialState + 1;

    public int unusedIndex = 0;

    /**
     * 吊坠的状态：1为出现在屏幕外部，0为出现在屏幕内部
     */
    public int slideState;

    /**
     * Cancelled on detach if it has been posted and has not yet run.
     */
    public Runnable hideRunnable;

    /**
     * Base value from which targetState is derived as 1.
     */
    public static final int initialState = 0;

    /**
     * 移动距离
     */
    public float slideDistance = 0.0F;

    /**
     * 吊坠构造器
     *
     * @param context 上下文
     */
    public HangView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.child_guide_corner_hang, this);
        setId(R.id.child_guide_hang_window);
        this.imageView = (TUrlImageView) findViewById(R.id.image);
        this.lottieView = (LottieAnimationView) findViewById(R.id.iv_lottie);
        this.imageView.setOnClickListener(this.clickListener);
        this.lottieView.setOnClickListener(this.clickListener);
        // The prepared and completion listeners reach this view only through the player's weak
        // reference.
        this.player = new HangPlayer(this);
        this.player.mediaPlayer.setOnPreparedListener(new HangPreparedListener(this.player));
        this.player.mediaPlayer.setOnErrorListener(new HangErrorListener(this.player));
        this.player.mediaPlayer.setOnCompletionListener(new HangCompletionListener(this.player));
        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.soundButton = findViewById(R.id.fl_sound);
        this.statusImage = (TUrlImageView) findViewById(R.id.iv_hang_status);
        this.soundButton.setOnClickListener(this.clickListener);
        this.closeButton.setOnClickListener(this.clickListener);
        // Starts with the idle image; HangPreparedListener and toggleSound switch it to playing.
        this.statusImage.setImageUrl("https://images.example/hang/status_idle.png");
    }

    /**
     * 追踪吊坠点击
     *
     * @param hangView       吊坠
     * @param spmExpression  spm表达式
     * @param audioStatus	 声音状态
     */
    public static void trackEvent(HangView hangView, String spmExpression, String audioStatus) {
        // Audio fields go into track_info only when pendant data exists and an audio status is
        // passed, so image and close clicks send none.
        Objects.requireNonNull(hangView);
        HashMap<String, String> hashMap = new HashMap<>(4);
        HashMap<String, String> trackInfoMap = new HashMap<>(4);
        if (hangView.cornerData != null) {
            if (audioStatus != null) {
                trackInfoMap.put("audio_type", "hand");
                trackInfoMap.put("audio_status", audioStatus);

            }
        }
        // The spm ends with the given expression, for example "sound" or "image_close".
        hashMap.put("spm", "a2h05.8165803_CHILD_JINGXUAN.ipguajao." + spmExpression);
        hashMap.put("track_info", ReflectUtil.convertMapToDataStr(trackInfoMap));
        AppUtils2.trackEventWithLog("page_channelmain_CHILD_JINGXUAN", "page_channelmain_CHILD_JINGXUAN_IP_SOUND_HANG", hashMap);

    }

    /**
     * 切换吊坠声音，返回切换前是否正在播放
     */
    public static boolean toggleSound(HangView hangView, boolean manual) {
        boolean playing;
        // Returns true exactly when the clip was playing on entry; a null MediaPlayer counts as
        // not playing.
        MediaPlayer mediaPlayer = hangView.player.mediaPlayer;
        if (mediaPlayer != null) {
            playing = mediaPlayer.isPlaying();
        } else {
            playing = false;
        }
        if (playing) {
            // Automatic calls never stop a playing clip; only a manual tap pauses it, rewinds it
            // and shows the idle image.
            if (manual) {
                hangView.player.pause();
                hangView.resetStatusImage();
            }
        } else {
            HangPlayer hangPlayer = hangView.player;
            // Clearing paused lets HangPreparedListener start playback; when not yet prepared,
            // pendingStart defers the start to onPrepared, which also sets the playing image.
            hangPlayer.paused = false;
            boolean prepared = hangPlayer.prepared;
            if (prepared) {
                hangPlayer.mediaPlayer.start();
            } else {
                hangPlayer.pendingStart = true;
            }
            if (prepared) {
                TUrlImageView tUrlImageView = hangView.statusImage;
                if (tUrlImageView != null) {
                    tUrlImageView.setImageUrl("https://images.example/hang/status_playing.webp");
                }
            }
            HashMap<String, String> hashMap = new HashMap<>(4);
            String audioType = "auto";
            if (manual) {
                audioType = "hand";
            }
            hashMap.put("audio_type", audioType);
            HashMap<String, String> extraArgs = new HashMap<>(2);
            extraArgs.put("track_info", ReflectUtil.convertMapToDataStr(hashMap));

            // The event carries audio_type "hand" for taps and "auto" otherwise, both as an
            // argument and inside track_info.
            StatsReporter.sendCustomEvent("page_channelmain_CHILD_JINGXUAN",
                    19999,
                    "IP_SOUND_HANG_PLAY",
                    audioType,
                    "",
                    extraArgs
            );
            return false;
        }
        return true;
    }

    public void resetStatusImage() {
        // Shared by pause, completion and detach; the null check covers a missing status view.
        TUrlImageView tUrlImageView = this.statusImage;
        if (tUrlImageView != null) {
            tUrlImageView.setImageUrl("https://images.example/hang/status_idle.png");
        }
    }

    /**
     * 上报吊坠事件
     * @param spmExpression spm表达式
     */
    public final void trackSoundHang(String spmExpression) {
        HashMap<String, String> hashMap = new HashMap<>(4);
        // Uses the same spm prefix as trackEvent but a different event name and no track_info.
        StringHelper.putConcat("a2h05.8165803_CHILD_JINGXUAN.ipguajao.", spmExpression, hashMap, "spm");
        AppUtils2.trackEventNoLog("page_channelmain_CHILD_JINGXUAN", "IP_SOUND_HANG", hashMap);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetStatusImage();
        HangPlayer hangPlayer = this.player;
        // paused stops a pending onPrepared from starting playback, and prepared false keeps
        // toggleSound from calling start on the stopped player.
        hangPlayer.paused = true;
        hangPlayer.prepared = false;
        // stop and release are caught separately so that a failing stop, such as one in an invalid
        // state, still lets release run.
        try {
            hangPlayer.mediaPlayer.stop();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            hangPlayer.mediaPlayer.release();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        Runnable runnable = this.hideRunnable;
        final Handler handler = getHandler();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        NotificationLayout.DismissCallback callback = this.dismissCallback;
        // Cleared after firing so one attachment notifies the callback only once.
        if (callback != null) {
            callback.onDismiss();
            this.dismissCallback = null;
        }
    }
}
