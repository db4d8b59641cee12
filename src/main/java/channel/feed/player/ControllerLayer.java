package channel.feed.player;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The bottom controls of a feed player: play/pause, the quality label, mute and full screen, in
 * one bar at the bottom of the inflated layout. Taps go to the plugin's PluginCallback. In full
 * screen the quality label shows and the full-screen button hides; in small screen the reverse.
 * setLayoutEnabled(false) takes the quality label away (vertical full screen has none).
 */
public class ControllerLayer extends PluginLayer {
    public LinearLayout controlBar;
    public ImageView playButton;
    public ImageView pauseButton;
    public TextView qualityView;
    public ImageView muteButton;
    public ImageView fullScreenButton;
    public boolean fullScreen;
    public boolean layoutEnabled = true;
    public String qualityText;

    public ControllerLayer(Context context, Object layerManager, String layerId, int layoutId, ViewPlaceholder placeholder) {
        super(context, layerManager, layerId, layoutId, placeholder);
    }

    @Override
    protected void onInflate(View view) {
        ViewGroup root = (ViewGroup) view;
        int size = dp(36);
        controlBar = new LinearLayout(mContext);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = button(android.R.drawable.ic_media_play);
        pauseButton = button(android.R.drawable.ic_media_pause);
        controlBar.addView(playButton, new LinearLayout.LayoutParams(size, size));
        controlBar.addView(pauseButton, new LinearLayout.LayoutParams(size, size));
        controlBar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 1, 1f));
        qualityView = new TextView(mContext);
        qualityView.setTextColor(Color.WHITE);
        qualityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        qualityView.setPadding(dp(8), 0, dp(8), 0);
        controlBar.addView(qualityView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        qualityView.setGravity(Gravity.CENTER);
        qualityView.setText(qualityText);
        muteButton = button(android.R.drawable.ic_lock_silent_mode_off);
        controlBar.addView(muteButton, new LinearLayout.LayoutParams(size, size));
        fullScreenButton = button(android.R.drawable.ic_menu_crop);
        controlBar.addView(fullScreenButton, new LinearLayout.LayoutParams(size, size));
        root.addView(controlBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        View.OnClickListener playPause = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.togglePlayPause();
                }
            }
        };
        playButton.setOnClickListener(playPause);
        pauseButton.setOnClickListener(playPause);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.mute(!callback.isMute());
                    refreshMuteIcon();
                }
            }
        });
        qualityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.showQualityMenu();
                }
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickFullScreen();
                }
            }
        });
        setPauseButtonVisible(true);
        refreshMuteIcon();
        applyScreenState();
        if (!showByDefault) {
            view.setVisibility(View.GONE);
        }
    }

    private ImageView button(int icon) {
        ImageView button = new ImageView(mContext);
        button.setImageResource(icon);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return button;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /** The mute icon follows the plugin's mute state; the plugin is told the icon is shown. */
    public void refreshMuteIcon() {
        if (muteButton == null || callback == null) {
            return;
        }
        boolean mute = callback.isMute();
        muteButton.setImageResource(mute ? android.R.drawable.ic_lock_silent_mode : android.R.drawable.ic_lock_silent_mode_off);
        muteButton.setContentDescription(mute ? "打开声音" : "静音");
        callback.showMuteIcon();
    }

    /** Shows the play button (the player is paused) in place of the pause button. */
    public void setPlayButtonVisible(boolean visible) {
        if (playButton == null) {
            return;
        }
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        pauseButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /** Shows the pause button (the player is playing) in place of the play button. */
    public void setPauseButtonVisible(boolean visible) {
        setPlayButtonVisible(!visible);
    }

    /** Shows or hides the control bar; the layer itself stays as it is. */
    public void setControlVisible(boolean visible) {
        if (controlBar != null) {
            controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Full-screen state: the controls show with the quality label and without the full-screen button. */
    public void setFullScreenState(boolean animate) {
        fullScreen = true;
        show();
        setControlVisible(true);
        applyScreenState();
    }

    /** Small-screen state: the controls show with the full-screen button and without the quality label. */
    public void setSmallScreenState(boolean animate) {
        fullScreen = false;
        show();
        setControlVisible(true);
        applyScreenState();
    }

    public void setQualityText(String text) {
        qualityText = text;
        if (qualityView != null) {
            qualityView.setText(text);
        }
        applyScreenState();
    }

    /** Whether the quality label may show at all. */
    public void setLayoutEnabled(boolean enabled) {
        layoutEnabled = enabled;
        applyScreenState();
    }

    private void applyScreenState() {
        if (qualityView == null) {
            return;
        }
        boolean quality = fullScreen && layoutEnabled && qualityText != null && qualityText.length() > 0;
        qualityView.setVisibility(quality ? View.VISIBLE : View.GONE);
        qualityView.setEnabled(layoutEnabled);
        fullScreenButton.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }
}
