/*
 * Bottom-sheet dialog fragment with one slider that balances two audio levels. Moving it sets the
 * video player's volume from the slider value and the voice volume from its complement. Voice
 * volume goes to the mic stream player when one is playing; otherwise it goes to the RTC engine's
 * playout volume when a channel is joined. The host is cast to ChatRoomFragment.VolumeCallback to
 * reach the player context and mic manager. Touch start and touch end post events on the player's
 * event bus.
 */
package app.seltenex.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

import com.alivc.rtc.AliRtcEngine;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;
import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import app.player2.Player;
import app.rtc.session.RtcSession;
import app.chat.msglist.RtcChannelController;
import app.live.mic.dispatch.LivePlayerMessages;
import app.room.service.RoomUtils;

public class VolumeSettingDialog extends DialogFragment {

    /**
     * Initial slider position applied in onCreateDialog. The change listener's parameter of the
     * same name shadows it, so dragging does not update this field.
     */
    public int progress = 40;

    /**
     * Marker type with no members. The listeners below cast the host to
     * ChatRoomFragment.VolumeCallback, so any other implementation throws a ClassCastException on
     * first slider use.
     */
    public interface VolumeHost {

    }

    public VolumeHost host;

    public VolumeSettingDialog(VolumeHost host) {
        this.host = host;
    }

    /**
     * Set in onAttach and cleared in onDetach; onCreateDialog inflates the layout and builds the
     * dialog with it.
     */
    public Activity activity;
    public View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Any configuration change, such as a rotation, closes the dialog instead of rebuilding it
        // for the new layout.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }


    public Dialog dialog;
    public SeekBar seekBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        rootView = View.inflate(activity, R.layout.volume_setting_dialog_ly, null);



        volumeLayout = rootView.findViewById(R.id.volume_setting_ly);
        //定义dialog的样式
        dialog = new Dialog(activity, R.style.YoukuDialog);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//设置点击空白自动关闭

        //设置Dialog的大小以及动画
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM; //底部
        // Returns whether the tablet helper already sized the layout. When it did not, the window
        // spans the full width (-1 is MATCH_PARENT); the height always wraps its content (-2 is
        // WRAP_CONTENT).
        boolean adjust = SelteNexUtils.adjustLayoutForTablet(getActivity(), volumeLayout, lp);

        if(!adjust) {
            lp.width = -1;
        }
        lp.height = -2;

        // Dims the content behind the sheet by 60 percent.
        lp.dimAmount = 0.6f;
        lp.windowAnimations = R.style.AnimBottom;//动画

        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
        // Color 0 is fully transparent, so the navigation bar shows what lies behind it.
        dialog.getWindow().setNavigationBarColor(0);
        seekBar = (SeekBar) rootView.findViewById(R.id.volume_seekbar);
        // Set before the listener is attached, so this initial value triggers no volume change.
        seekBar.setProgress(progress);
        RoomUtils.styleSeekBar(activity, seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 片源音量随进度变化，连麦音量反向变化
                int micVolume = 100 - progress;
                // The cast host exposes this$0, whose player context and mic manager carry the
                // actual audio outputs.
                ChatRoomFragment.VolumeCallback callback = (ChatRoomFragment.VolumeCallback) host;
                PlayerContext playerContext = callback.this$0.playerContext;
                if (playerContext != null && playerContext.getEventBus() != null
                        && callback.this$0.playerContext.getPlayer() != null) {
                    // Player volume is progress over 100, clamped to [0.001, 1]. For example,
                    // progress 40 gives 0.4, and progress 0 gives 0.001 rather than full silence.
                    float playerVolume = progress / 100.0f;
                    if (playerVolume <= 0.001f) {
                        playerVolume = 0.001f;
                    }
                    if (playerVolume >= 1.0f) {
                        playerVolume = 1.0f;
                    }
                    callback.this$0.playerContext.getPlayer().setVolume(playerVolume);
                }
                MicManager micManager = (MicManager) callback.this$0.micManager;
                LivePlayerMessages livePlayerController = micManager.mpuPlayer;
                // Records whether the mic stream player took the voice volume, so the RTC engine
                // is adjusted only as a fallback.
                boolean handled;
                if (livePlayerController != null && livePlayerController.isPlaying()) {
                    // Voice volume uses the complement with the same clamp: progress 40 means
                    // micVolume 60 and a volume of 0.6.
                    float volume = micVolume / 100.0f;
                    if (volume <= 0.001f) {
                        volume = 0.001f;
                    }
                    if (volume >= 1.0f) {
                        volume = 1.0f;
                    }
                    Player player = micManager.mpuPlayer.player;
                    if (player != null) {
                        player.setVolume(volume);
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                // Fallback path: progress 40 gives micVolume 60, scaled to 60/100*400 = 240 on the
                // RTC playout range, and progress 0 gives 400.
                if (!handled) {
                    // RTC 播放音量范围为 0~400
                    int rtcVolume = (int) (micVolume / 100.0f * 400.0f);
                    MicManager rtcMicManager = (MicManager) callback.this$0.micManager;
                    RtcChannelController rtcChannel = rtcMicManager.voicePresenter;
                    // The engine is changed only when the voice channel is joined and both the
                    // session and its engine exist; otherwise the voice volume is left as it is.
                    if (rtcChannel != null && rtcChannel.isJoined()) {
                        RtcSession engineHolder = rtcMicManager.voicePresenter.rtcSession;
                        if (engineHolder != null) {
                            AliRtcEngine engine = engineHolder.engine;
                            if (engine != null) {
                                engine.setPlayoutVolume(rtcVolume);
                            }
                        }
                    }
                }
            }

            // Touch start posts the no-sound toast event to the player's event bus; nothing is
            // posted without a player context and bus.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ChatRoomFragment.VolumeCallback callback = (ChatRoomFragment.VolumeCallback) host;
                PlayerContext playerContext = callback.this$0.playerContext;
                if (playerContext != null && playerContext.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://seltenex/player/on_volume_show_no_sound_toast",
                            callback.this$0.playerContext.getEventBus());
                }
            }

            // Touch end posts the regular volume toast event under the same guard.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ChatRoomFragment.VolumeCallback callback = (ChatRoomFragment.VolumeCallback) host;
                PlayerContext playerContext = callback.this$0.playerContext;
                if (playerContext != null && playerContext.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://seltenex/player/on_volume_show_toast",
                            callback.this$0.playerContext.getEventBus());
                }
            }
        });

        // The close icon dismisses the dialog directly, alongside the tap-outside and cancel paths
        // set above.
        rootView.findViewById(R.id.close_bt_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no activity after detaching; onCreateDialog therefore
        // depends on running while attached.
        activity = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Records a page-open event each time the dialog resumes, including after returning from
        // the background.
        SelteNexUtils.trackPageOpen(getActivity());
    }


    public View volumeLayout;

    /**
     * First tries to dismiss any current showing, printing and ignoring exceptions. It then shows
     * the dialog only if the fragment is not already added. Errors from showing are also caught
     * and printed rather than thrown.
     */
    @Override
    public void show(FragmentManager fragmentManager, String str) {

        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isAdded()) {
                return;
            }
            super.show(fragmentManager, str);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
