/*
 * A control bar for multi-screen playback that is inflated lazily. It holds a play/pause button, a
 * seek bar, two text views and a next button, all looked up in onInflate and driven by the
 * PlayerControlPlugin passed to setPresenter. Seek bar touches go to the presenter as start,
 * change and stop tracking calls, and the presenter pushes state back through the setters. Most
 * setters return early until the layout is inflated, because the view fields stay null until
 * onInflate runs. showAnimated and hideAnimated also slide the bar in from or out to the bottom.
 */
package player.multiscreen.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import app.player.control2.PlayControlView;
import app.player.util3.PlayerAnimUtils;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;

import java.util.HashMap;

public class MultiScreenControlView extends LazyInflatedView implements View.OnClickListener, PlayControlView<BasePresenter> {

    public PlayControlButton playButton;
    public PlayerSeekBar seekBar = null;
    public TextView timeLeft = null;
    public TextView timeRight = null;
    public TextView nextButton;
    /**
     * Set by setPresenter. The listeners built in onInflate and onClick use it without a null
     * check, so it has to be set before the user can touch the bar.
     */
    public PlayerControlPlugin presenter;

    public MultiScreenControlView(Context context_, ViewProvider<ViewGroup> layerManager_, String layerId_, int viewStubId_, ViewPlaceholder viewPlaceholder_) {
        super(context_, layerManager_, layerId_, viewStubId_, viewPlaceholder_);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means any presenter other than a PlayerControlPlugin fails here with a
        // ClassCastException.
        this.presenter = (PlayerControlPlugin) presenter;
    }

    @Override
    public void onInflate(View inflatedView) {
        playButton = (PlayControlButton) inflatedView.findViewById(R.id.multi_screen_play_control_btn);
        playButton.setOnClickListener(this);
        seekBar = (PlayerSeekBar) inflatedView.findViewById(R.id.multi_screen_control_seekbar);

        // Read as a float and cut to an int when passed to setTrackPadding.
        float dimension = inflatedView.getContext().getResources().getDimension(R.dimen.plugin_fullscreen_bottom_layout_padding_right_left);
        int height = inflatedView.getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_seek_bar_container_height);

        // While dragging, the thumb is half the container height; for example, a 40 px container
        // gives a 20 px thumb.
        seekBar.setThumbSizeOnDragging(height / 2);
        seekBar.setTrackPadding((int) dimension);
        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.logVerbose(LazyInflatedView.TAG, "SEEKBAR onTouchEvent");
                // Returning false only logs the touch and lets the seek bar handle the event
                // itself.
                return false;
            }
        });

        timeLeft = (TextView) mInflatedView.findViewById(R.id.multi_screen_control_time_left);
        timeRight = (TextView) mInflatedView.findViewById(R.id.multi_screen_control_time_right);
        nextButton = (TextView) inflatedView.findViewById(R.id.multi_screen_play_next_btn);
        nextButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekBar.SeekBarChangeListener() {

            // Non-null from onTouchDown until the first drag start, progress change or drag stop.
            // It marks that the start of tracking has not yet been reported.
            public Object touchState;

            @Override
            public void onTouchDown(PlayerSeekBar seekBar) {
                touchState = new Object();
                // Records the progress at the moment the finger lands, before the bar changes it.
                presenter.touchProgress = seekBar.getProgress();
            }

            @Override
            public void onDragStart(PlayerSeekBar seekBar) {
                touchState = null;
                presenter.onStartTrackingTouch(seekBar.getProgress(), false);
            }

            @Override
            public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser) {
                // A tap that moves the progress without a drag start would otherwise reach the
                // presenter with no start call. The start is reported once at the new progress and
                // the marker is cleared, so later changes don't repeat it. Example: down, then
                // change to 50, gives onStartTrackingTouch(50) followed by onProgressChanged(50).
                if (touchState != null) {
                    touchState = null;
                    presenter.onStartTrackingTouch(progress, false);
                }
                presenter.onProgressChanged(progress, fromUser, false);
            }

            @Override
            public void onDragStop(PlayerSeekBar seekBar) {
                touchState = null;
                presenter.onStopTrackingTouch(seekBar.getProgress(), false);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // The title goes into timeLeft. Before inflation, nothing happens.
        if (!isInflated()) {
            return;
        }
        if (timeLeft != null) {
            setText(timeLeft, title);
        }
    }

    @Override
    public void setIdText(String id) {
        if (!isInflated()) {
            return;
        }
        // The id text goes into timeRight, if that view was found.
        if (timeRight != null) {
            setText(timeRight, id);
        }
    }

    @Override
    public void setSeekEnabled(boolean playing) {
        if (isInflated() && playButton != null) {
            // With accessibility on, the state is kept as a tag instead of the selected flag. This
            // method stores false and setTrackVisible stores true.
            if (DeviceUtils.isAccessibilityOn()) {
                playButton.setTag(R.id.play_status_cache_id, false);
            } else {
                playButton.setSelected(false);
            }

            // When playing, the button animates with the play animation ending on anim_1.
            // Otherwise it jumps straight to that frame.
            if (playing) {
                playButton.playAnimation(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
            } else {
                playButton.setLastFrame(R.drawable.player_control_anim_1);
            }
        }
    }

    @Override
    public void setTrackVisible(boolean playing) {
        if (isInflated() && playButton != null) {
            if (DeviceUtils.isAccessibilityOn()) {
                playButton.setTag(R.id.play_status_cache_id, true);
            } else {
                playButton.setSelected(true);
            }

            // The counterpart of setSeekEnabled: it uses the pause animation ending on anim_19, or
            // jumps to that frame when not playing.
            if (playing) {
                playButton.playAnimation(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
            } else {
                playButton.setLastFrame(R.drawable.player_control_anim_19);
            }
        }
    }

    @Override
    public void setMaskColor(int progress) {
        if (isInflated() && seekBar != null) {
            Logger2.logVerbose (TAG, "setCurrentProgress: progress=" + progress);
            // Sets the primary progress of the seek bar.
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void setPosition(int progress) {
        if (isInflated() && seekBar != null) {
            // Sets the secondary progress, not the primary one.
            seekBar.setSecondaryProgress(progress);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        if (isInflated() && seekBar != null) {
            int max = seekBar.getMax();
            // Skips setMax when the max is unchanged; for example, max 3600 with a value of 3600
            // returns without touching the bar.
            if (max == bufferProgress) {
                return;
            }
            seekBar.setMax(bufferProgress);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        // Reads the isInflated field directly, while the other setters call isInflated().
        if (isInflated) {
            if (seekBar != null) {
                // Clickable and enabled both follow draggable, so a disabled bar also ignores
                // clicks.
                seekBar.setClickable(draggable);
                seekBar.setEnabled(draggable);
            }
        }
    }

    @Override
    public boolean isDragging() {
        if (isInflated) {
            if (seekBar != null) {
                // Reports the enabled state set by setDraggable. Returns true before inflation or
                // when the bar is missing.
                return seekBar.isEnabled();
            }
        }
        return true;
    }

    @Override
    public void setGestureEnabled(boolean isGestureEnable) {
        // Only a null check, with no inflation check. Before onInflate, seekBar is still null, so
        // this does nothing.
        PlayerSeekBar playerSeekBar = seekBar;
        if(playerSeekBar != null){
            seekBar.setIsDragging(isGestureEnable);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.multi_screen_play_control_btn) {
            presenter.togglePlayPause();
        } else if (id == R.id.multi_screen_play_next_btn) {
            // Asks the player to move to the next item by posting an event whose data holds value
            // TRUE. The call does not wait for any reply.
            Event event = new Event("kubus://player/request/play_next");
            HashMap<String, Object> data = new HashMap<>();
            data.put("value", Boolean.TRUE);
            event.data = data;
            presenter.playerContext.getEventBus().post(event);
        }
    }

    public void setNextButtonVisible(boolean visible) {
        if (isInflated()) {
            // The next button is shown only when a presenter exists and reports function "22"
            // enabled. In every other case it is hidden, whatever visible says.
            if (presenter != null && presenter.isFuncEnable("22")) {
                setVisibility(nextButton, visible ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(nextButton, View.GONE);
            }
        }
    }

    public void hideAnimated(boolean gone) {
        if (!isInflated()) return;
        // Hides first, then slides out to the bottom only when gone is true. With false, the bar
        // hides without animation.
        super.hide();

        if (gone) {
            PlayerAnimUtils.slideOutToBottom(mInflatedView, null);
        }
    }

    public void showAnimated(boolean noTitleBar) {
        // Captured before show() so that the slide-in runs only when the bar goes from hidden to
        // shown and noTitleBar is set.
        boolean wasShow = isShow();
        super.show();
        if (presenter != null) {
            // Runs on every call, even when the bar is already shown, so the next button state is
            // rebuilt each time.
            presenter.refreshView();
        }

        if (!wasShow && noTitleBar) {
            PlayerAnimUtils.slideInFromBottom(mInflatedView, null);
        }
    }
}
