/*
 * Plays one media file through AvatarEditCallback onto a SurfaceView, with play/pause, stop, loop,
 * seek and a progress display updated once per second. The SurfaceHolder callback tracks the
 * surface and its height. togglePlayback builds and prepares the player on first use, sizes the
 * view, then switches between pause and start. Page pause saves the position and releases the
 * player; resume rebuilds it, or defers to surfaceChanged through pendingPrepare when no surface
 * exists yet. The player reports milliseconds, while the UI shows whole seconds.
 */
package org.cocos2dx.lib.test;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import game.adapter.GameLog;

import com.hihonor.youku.video.R;

import media.player.core.AvatarEditCallback;
import media.player.core.HomePageContentDelegate;
import media.player.core.internal.codec.format.VideoSize;
import media.player.core.test.AvatarEditView;
import media.player.core.test.AvatarPresenter;
import media.player.core.test.NativeBridge;

    public class CCTestOneVideoPage extends NativeBridge {
        public static final int DEFAULT_FLAGS;
        public AvatarEditCallback mediaPlayer;
        public Surface surface;
        public CheckBox checkBox;
        public SurfaceView surfaceView;
        public Button playPauseButton;
        public Button stopButton;
        public SeekBar progressBar;
        public TextView durationText;
        public TextView positionText;
        /**
         * Set by onPagePause after it releases a playing or paused player; onPageResume consumes
         * it and clears it.
         */
        public boolean wasPlaying;
        /**
         * Millisecond position captured at page pause, applied by seekTo on the next prepare and
         * then zeroed.
         */
        public int savedPosition;
        /**
         * Raised when resume finds no surface; surfaceChanged then runs togglePlayback and lowers
         * it.
         */
        public boolean pendingPrepare;
        /**
         * Surface height in pixels from the last surfaceChanged; it is the basis for the view's
         * computed width.
         */
        public int surfaceHeight;
        public int videoWidth;
        public int videoHeight;
        public String musicPath = "/sdcard/background-music.mp3";

        static {
            DEFAULT_FLAGS = 0;
        }

        @Override
        public void onPagePause() {
            AvatarEditCallback player = this.mediaPlayer;
            // Paused players count too. The player is released rather than paused, so resume must
            // rebuild it from scratch.
            if (player != null && (player.isPlaying() || player.isPaused())) {
                this.savedPosition = player.getCurrentPosition();
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.reset();
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
                this.wasPlaying = true;
            }
        }

        @Override
        public void onPageResume() {
            if (this.wasPlaying) {
                if (this.surface == null) {
                    // 等待surface创建成功
                    this.pendingPrepare = true;
                } else {
                    togglePlayback();
                }
                this.wasPlaying = false;
            }
        }

        /**
         * On the first call the player is null, and it is built only if a surface exists; with no
         * surface the method returns with nothing changed. After building, a prepared or paused
         * player is paused and the progress is refreshed, and any other state is started.
         */
        public final void togglePlayback() {
            // 1. 準備播放器
            if (this.mediaPlayer == null) {
                boolean looping;
                if (this.surface == null) {
                    GameLog.warn("CC>>>TestPage", "prepareMediaPlayer() - no surface, do nothing");
                    return;
                }
                looping = this.checkBox.isChecked();
                this.mediaPlayer = new AvatarEditCallback();
                this.mediaPlayer.setLooping(looping);
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setDataSource(this.musicPath);
                this.mediaPlayer.setStreamType(1);
                this.mediaPlayer.prepare();
                if (this.savedPosition > 0) {
                    // 回复进度
                    this.mediaPlayer.seekTo(this.savedPosition);
                    this.savedPosition = 0;
                }
                VideoSize videoSize = this.mediaPlayer.videoSize;
                this.videoWidth = videoSize != null ? videoSize.width : 0;
                    this.videoHeight = videoSize != null ? videoSize.height : 0;
                // 监听播放器准备完成和播放完成事件
                this.mediaPlayer.setOnPreparedListener(new AvatarPresenter(this));
                this.mediaPlayer.setOnCompletionListener(new AvatarEditView(this));
                // Milliseconds are truncated to whole seconds, for example 125,400 ms gives 125.
                // The seek bar maximum uses the same unit as updateProgress and the seek handler.
                int duration = this.mediaPlayer.getDuration() / 1_000;
                this.durationText.setText(Integer.toString(duration));
                this.progressBar.setMax(duration);
                this.positionText = (TextView) (findViewById(R.id.cc_position_tv));
                this.positionText.setText(Integer.toString(0));
                // 自适配宽、高度
                LinearLayout.LayoutParams box = (LinearLayout.LayoutParams) this.surfaceView.getLayoutParams();
                // Keeps the video's aspect ratio at the current surface height. For example,
                // height 540 with a 1920x1080 video gives 540*1920/1080 = 960. Multiplying before
                // dividing keeps the integer result exact here.
                box.width = this.surfaceHeight * this.videoWidth / this.videoHeight;
                box.height = this.surfaceHeight;
                this.surfaceView.setLayoutParams(box);
            }

            // 2. 控制播放
            if (this.mediaPlayer.isPrepared() || this.mediaPlayer.isPaused()) {
                this.mediaPlayer.pause();
                updateProgress();
            } else {
                this.mediaPlayer.start();
            }
        }

        /**
         * Shows the current position in seconds and re-posts itself every 1000 ms while the player
         * is playing. The loop ends once the player stops playing or is released and nulled.
         */
        public final void updateProgress() {
            AvatarEditCallback player = this.mediaPlayer;
            if (player == null) {
                return;
            }
            // Truncated to whole seconds, for example 61,999 ms shows as 61.
            int position = player.getCurrentPosition() / 1000;
            this.progressBar.setProgress(position);
            this.positionText.setText(Integer.toString(position));
            if (player.isPlaying()) {
                HomePageContentDelegate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int flags = CCTestOneVideoPage.DEFAULT_FLAGS;
                        updateProgress();
                    }
                }, 1000);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cc_one_video_layout);
            // 设置循环播放
            this.checkBox = findViewById(R.id.cc_checkbox);
            this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Applied live to an existing player; a new player reads the checkbox when it
                    // is built.
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(isChecked);
                    }
                }
            });

            // 在surface中播放视频
            this.surfaceView = findViewById(R.id.cc_surface_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    // 获取surface高度
                    surfaceHeight = height;
                    int[] codes = NativeBridge.codes;
                    GameLog.debug("CC>>>TestPage", "surfaceChanged()");
                    int flags = CCTestOneVideoPage.DEFAULT_FLAGS;
                    // Pending playback resumes here rather than in surfaceCreated because
                    // togglePlayback's width computation needs surfaceHeight, which is only set in
                    // this callback.
                    if (pendingPrepare) {
                        // surface已就绪，恢复播放
                        togglePlayback();
                        pendingPrepare = false;
                    }
                }
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    int[] codes = NativeBridge.codes;
                    GameLog.debug("CC>>>TestPage", "surfaceCreated()");
                    // Stored for togglePlayback, which does nothing while this is null.
                    surface = holder.getSurface();
                }
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    int[] codes = NativeBridge.codes;
                    GameLog.debug("CC>>>TestPage", "surfaceDestroyed()");
                    // Cleared so a later togglePlayback will not build a player on a destroyed
                    // surface.
                    surface = null;
                }
            });

            // 播放
            this.playPauseButton = findViewById(R.id.cc_play_pause_btn);
            this.playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int flags = CCTestOneVideoPage.DEFAULT_FLAGS;
                    // 开启播放、暂停
                    togglePlayback();
                }
            });

            // 停止
            this.stopButton = findViewById(R.id.cc_stop_btn);
            this.stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // savedPosition is not set here, so the next play click builds a new player
                    // starting from the beginning.
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });

            // 进度
            this.progressBar = findViewById(R.id.cc_progress_bar);
            this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the touch is released, not during the drag. The progress
                    // value is in seconds, so 42 becomes seekTo(42,000).
                    int progress = seekBar.getProgress();
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(progress * 1_000);
                    }
                }
            });

            // 播放器时长
            this.durationText = findViewById(R.id.cc_duration_tv);
        }
}
