/*
 * Lazily inflated buffering overlay that shows a network speed label and a tips label above a
 * progress image. show inflates the layout on first use, and onInflate binds the speed text, tips
 * text and container, which stay null until then. showBufferingTips is the main entry: it shows
 * the view, fills the tips label from the quality code held in StateRegistry and then reveals the
 * container. updateSpeed turns a KB/s figure into a fixed-width label.
 */
package app.player.buffering;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.common.state.registry.QualityState;
import app.core.common.state.registry.StateRegistry;
import app.plugin.config.PluginConfig;
import app.main.log.tag.LogTags;
import app.player.helpers.TrackSwitch;
import app.log4.ViewUtils;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class BufferingView extends LazyInflatedView implements BaseView<BasePresenter> {
    public static final String TAG = "h";
    public TextView speedText;
    public PlayerContextProvider presenter;
    public TextView tipsText;
    public View bufferContainer;

    public BufferingView(Context context, ViewProvider<ViewGroup> layerManager,
                         String mName, int mLayerId, ViewPlaceholder viewPlaceholder, PluginConfig mPluginConfig) {
        super(context, layerManager, mName, mLayerId, viewPlaceholder, mPluginConfig);
    }

    @Override
    public void onInflate(View view) {
        // These lookups and the two style calls run once per inflation, so every method that
        // touches these fields must run after inflate or check them for null.
        bufferContainer = view.findViewById(R.id.buffer_container);
        speedText = (TextView) view.findViewById(R.id.buffering_txt_speed);
        tipsText = (TextView) view.findViewById(R.id.buffering_txt_tips);
        View mProgressBar = view.findViewById(R.id.buffering_progressbar_img);
        ViewUtils.applyProgressStyle(mProgressBar, speedText);
        ViewUtils.applyTextStyle(speedText, tipsText);
    }

    @Override
    public void hide() {
        super.hide();
    }

    /**
     * Speed arrives in KB/s, and integer division gives the whole MB and GB amounts, so any
     * fraction is dropped.
     */
    public void updateSpeed(int speedKB) {
        int speedMB = speedKB / 1024;
        int speedGB = speedMB / 1024;
        if (speedKB > 0) {
            speedText.setVisibility(View.VISIBLE);
            String speedString = "";
            // Picks the largest unit with a nonzero whole amount: 800 stays "800KB/s", 1536 gives
            // 1 MB, and 2097152 gives 2 GB.
            if (speedGB > 0) {
                speedString = MiscUtils.concat(speedGB, "GB/s");
            } else if (speedMB > 0) {
                speedString = MiscUtils.concat(speedMB, "MB/s");
            } else {
                speedString = MiscUtils.concat(speedKB, "KB/s");
            }
            // pad the text to a width of 8 characters
            if (speedString.length() < 8) {
                int len = 8 - speedString.length();
                for (int i = 0; i < len; i++) {
                    speedString = MiscUtils.concatText(speedString, " ");
                }
            }
            speedText.setText(speedString);
        } else {
            // Zero or negative speeds hide the label instead of showing a 0 value.
            speedText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // PlayerContextProvider.
        this.presenter = (PlayerContextProvider) presenter;
    }

    @Override
    public void show() {
        // Inflating first makes sure onInflate has bound the fields before the base class shows
        // the view.
        if (!isInflated) {
            inflate();
        }
        try {
            super.show();
        } catch (IllegalStateException e) {
            Logger2.logErrorWithTag(LogTags.TAG, Log.getStackTraceString(e));
        }
    }

    public void hideBufferContainer() {
        // Before inflation bufferContainer is null, so this call does nothing at all, not even the
        // base hide.
        if (bufferContainer != null) {
            bufferContainer.setVisibility(View.GONE);
            super.hide();
        }
    }

    public boolean isBufferContainerShowing() {
        // isInflated is checked first, so an uninflated view reports not showing.
        return isInflated && bufferContainer != null && bufferContainer.getVisibility() == View.VISIBLE;
    }

    public void showBufferingTips() {
        // show() runs first because it inflates the layout; without it tipsText and
        // bufferContainer could still be null below.
        show();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.newBuilder("wifi_quality_code default=").append(TrackSwitch.getLabel("default")).toString());
        }
        if (tipsText != null) {
            // A QualityState in the registry picks the label by its code as a string, e.g. code 2
            // looks up "2"; with no state the "default" label is used.
            if (StateRegistry.get(QualityState.key) != null) {
                Integer quaCode = ((QualityState) StateRegistry.get(QualityState.key)).qualityCode;
                tipsText.setText(TrackSwitch.getLabel(quaCode.toString()));
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "wifi_quality_code " + quaCode + ",=" + TrackSwitch.getLabel(quaCode.toString()));
                }
            } else {
                tipsText.setText(TrackSwitch.getLabel("default"));
            }
        }
        if (bufferContainer != null) {
            bufferContainer.setVisibility(View.VISIBLE);
        }
    }
}
