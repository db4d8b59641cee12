package app.youku.player.plugin.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.oneplayer.layer.LayerManager;
import com.youku.player2.view.PlayerView;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The core plug-in's views on its layer: the player view, the container of the subtitle views over
 * it, and the playback info panel (kernel mode, source, CDN, speed, clarity, preload ...) shown
 * while the debug info is switched on.
 */
public class HomePageContentDelegate {
    public final Context context;
    public final FrameLayout rootView;
    public final PlayerView playerView;
    public final FrameLayout subtitleContainer;
    public final TextView infoView;

    public String alixMode;
    public String offlineState;
    public String preloadInfo;
    public String cdnType;
    public String speedText;
    public String sourceInfo;
    public String feelingCost;
    public String preloadText;
    public String statusText;
    public String clarityTips;
    public String videoInfoText;
    public int feelingValue;
    /** Speeds shown since the last seek, newest last. */
    public final List<String> speedHistory = new ArrayList<>();

    public HomePageContentDelegate(Context context, LayerManager layerManager, String layerId) {
        this.context = context;
        rootView = new FrameLayout(context);
        playerView = new PlayerView(context);
        rootView.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        subtitleContainer = new FrameLayout(context);
        rootView.addView(subtitleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        infoView = new TextView(context);
        infoView.setTextColor(Color.GREEN);
        infoView.setTextSize(10);
        infoView.setBackgroundColor(0x66000000);
        infoView.setVisibility(View.GONE);
        rootView.addView(infoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        if (layerManager != null && layerId != null) {
            layerManager.getLayer(layerId, context).getUIContainer().addView(rootView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The layout MIUI needs: the player view is centred at full size and the panel kept below the
     * status bar, which MIUI draws over the window's top edge.
     */
    public void initMiuiLayout() {
        playerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        infoView.setFitsSystemWindows(true);
    }

    public void setClarityTips(String startClarity, String tipSwitch) {
        clarityTips = "startClarity:" + startClarity + " tipSwitch:" + tipSwitch;
    }

    public void setPreloadText(String text) {
        preloadText = text;
    }

    public void setStatusText(String text) {
        statusText = text;
    }

    public void setFeelingValue(int value) {
        feelingValue = value;
    }

    public void updateInfo(SdkVideoInfo videoInfo, String info) {
        videoInfoText = (videoInfo == null ? "" : "vid:" + videoInfo.getVid() + " ") + info;
    }

    /** Shows the panel with what is known now. */
    public void updateTips() {
        if (speedText != null && (speedHistory.isEmpty() || !speedText.equals(speedHistory.get(speedHistory.size() - 1)))) {
            speedHistory.add(speedText);
        }
        StringBuilder text = new StringBuilder();
        append(text, "mode", alixMode);
        append(text, "offline", offlineState);
        append(text, "source", sourceInfo);
        append(text, "cdn", cdnType);
        append(text, "speed", speedText);
        append(text, "clarity", clarityTips);
        append(text, "preload", preloadText);
        append(text, "preloadInfo", preloadInfo);
        append(text, "status", statusText);
        append(text, "feeling", feelingValue == 0 ? null : feelingValue + (feelingCost == null ? "" : " cost:" + feelingCost));
        append(text, "info", videoInfoText);
        infoView.setText(text);
        infoView.setVisibility(View.VISIBLE);
    }

    private static void append(StringBuilder text, String name, String value) {
        if (value != null) {
            text.append(name).append(": ").append(value).append('\n');
        }
    }

    /** Hides the info panel over the video. */
    public void hideControls() {
        infoView.setVisibility(View.GONE);
    }

    /** Forgets the played video's info and hides the panel. */
    public void releaseView() {
        offlineState = null;
        preloadInfo = null;
        cdnType = null;
        speedText = null;
        sourceInfo = null;
        feelingCost = null;
        preloadText = null;
        statusText = null;
        clarityTips = null;
        videoInfoText = null;
        feelingValue = 0;
        speedHistory.clear();
        hideControls();
    }
}
