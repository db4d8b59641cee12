/*
 * Lazily inflated view for the small progress bar and its mute button, driven by its presenter
 * plugin. show and hide slide the layout in from or out to the bottom only when its visibility
 * actually changes, while hideWithAnimation hides without inflating and animates only on request.
 * The muted flag set by the plugin decides, on each hidden-to-visible change, whether the mute
 * container appears.
 */
package channel.feed.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.plugin.playcontrol.PlayControlContract;

import app.task.util.AppUtils2;
import app.layer.ViewProvider;

public class ChannelFeedSmallProgressbarView extends LazyInflatedView implements PlayControlContract.View{

    /**
     * These views stay null until onInflate runs, which is why the setters check isInflated first.
     */
    public ProgressBar progressBar = null;
    public ViewGroup muteContainer;
    public View muteIcon;
    /**
     * Set by the plugin before show(); read only when the view goes from hidden to visible.
     */
    public boolean muted;

    public PlayControlContract.Presenter presenter;


    public ChannelFeedSmallProgressbarView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, layerId, layoutId, viewPlaceholder);
    }

    @Override
    public void setProgress(int progress) {
        if (isInflated) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void setDuration(int duration) {
        if (isInflated) {
            // setMax is skipped when the maximum already matches the duration.
            if (progressBar.getMax() != duration) {
                progressBar.setMax(duration);
            }
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {

    }

    @Override
    public void setPaused(boolean isPaused) {

    }

    @Override
    public void hide() {
        // Visibility is read before inflating, so a hide on a never-inflated view inflates it and
        // hides it without sliding out.
        boolean isVisible = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;
        if (!isInflated()) {
            inflate();
        }
        super.hide();
        if (isVisible) {
            AppUtils2.slideOutToBottom(mInflatedView, null);
        }
    }

    @Override
    public void onInflate(View inflatedView) {
        progressBar = inflatedView.findViewById(R.id.plugin_small_progressbar);
        muteIcon = inflatedView.findViewById(R.id.iv_feed_card_mute);
        // Reports the mute icon to accessibility services as a Button so it is announced as
        // clickable.
        muteIcon.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        muteContainer = inflatedView.findViewById(R.id.mute_container);

    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (PlayControlContract.Presenter) presenter;
    }

    @Override
    public void show() {
        // A disabled plugin turns show into a plain hide, so the bar never slides in.
        if (presenter instanceof ChannelFeedSmallPlayProgressbarPlugin) {
            ChannelFeedSmallPlayProgressbarPlugin plugin = (ChannelFeedSmallPlayProgressbarPlugin) presenter;
            //被关掉的时候，直接隐藏，不推出进度条
            if (!plugin.isEnable()) {
                hideWithAnimation(false);
                return;
            }
        }

        // Captured before super.show(); the mute setup and slide-in run only on a
        // hidden-to-visible change.
        boolean isVisible = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;

        super.show();
        if (!isVisible) {
            if (muted) {
                muteContainer.setVisibility(View.VISIBLE);
                if (presenter instanceof ChannelFeedSmallPlayProgressbarPlugin) {
                    ((ChannelFeedSmallPlayProgressbarPlugin) (presenter)).mPlayerContext.getEventBus().postSticky(new Event("kubus://mute_icon_show"));
                }
            } else {
                muteContainer.setVisibility(View.GONE);
            }

            AppUtils2.slideInFromBottom(mInflatedView, null);
        }
    }


    public void updateMuteText(boolean isMuted) {
        // Only a TextView icon gets its text and content description updated; any other view type
        // is left unchanged.
        if (muteIcon instanceof TextView) {
            if (isMuted) {
                ((TextView) muteIcon).setText(R.string.channel_small_progressbar_mute_on);
                muteIcon.setContentDescription("取消静音");
            } else {
                ((TextView) muteIcon).setText(R.string.channel_small_progressbar_mute_off);
                muteIcon.setContentDescription("静音");
            }

        }
    }

    /**
     * Does nothing before inflation; otherwise hides, and slides out only when the argument is
     * true.
     */
    public void hideWithAnimation(boolean visibility) {
        if (this.isInflated()) {
            super.hide();
            if (visibility) {
                AppUtils2.slideOutToBottom(mInflatedView, null);
            }

        }
    }
}
