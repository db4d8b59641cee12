/*
 * Lazily inflated player overlay that shows a loading animation, a reveal sequence and an info
 * panel, all driven by numbered states. Each state change is wrapped in a StateTask and posted to
 * a main-looper handler, so updates run on the main thread in the order they were posted.
 * StateTask and the animation listeners read and write the public fields directly, and every click
 * path goes through the DolbyPlugin set by setPresenter. The info panel and its buttons stay null
 * until state 3 inflates their stub.
 */
package app.dolby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.player.util3.PlayerUtils;

import video.prefs.VideoPreferences;

import app.layer.ViewProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class DolbyView extends LazyInflatedView implements BaseView<BasePresenter>, View.OnClickListener {

    public DolbyPlugin presenter;
    public ViewStub infoStub;
    public View infoView;
    public View mongoliaView;
    public LottieAnimationView loadingAnimView;
    public RelativeLayout loadingLayout;
    public ImageView loadingLogo;
    public android.widget.TextView loadingText;
    public View vipText;
    public android.widget.TextView animText;
    public ImageView instructionImage;
    public ImageView infoButton;
    public ImageView infoCloseButton;
    public String explainMessage;
    /**
     * States 1 and 2 set this, and state 5 and HideTimeoutTask clear it. A queued timeout hides
     * the view only while it is true.
     */
    public boolean hideScheduled = false;
    /**
     * Decides which tracking ids onClick sends. State 3 overwrites it with the posted vip flag.
     */
    public boolean isVip = true;
    public boolean infoButtonVisible = true;
    /**
     * Bound to the main looper, so tasks posted from any thread touch views on the UI thread.
     */
    public android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    public DolbyView(Context context, ViewProvider<ViewGroup> rootProvider, String name, ViewPlaceholder placeholder) {
        super(context, rootProvider, name, R.layout.plugin_dolby, placeholder);
    }

    @Override
    public void hide() {
        super.hide();
        PlayerUtils.clearImage(instructionImage);
        PlayerUtils.clearImage(infoButton);
    }

    @Override
    public void onInflate(View view) {
        // Only the parts that always exist are looked up here. The info panel stays in its stub
        // until state 3 inflates it.
        loadingLayout = view.findViewById(R.id.dolby_loading_layout);
        loadingLogo = view.findViewById(R.id.dolby_loading_logo);
        loadingText = view.findViewById(R.id.dolby_loading_text);
        vipText = view.findViewById(R.id.dolby_vip_text);
        animText = view.findViewById(R.id.dolby_anim_text);
        loadingAnimView = view.findViewById(R.id.dolby_loading_view);
        mongoliaView = view.findViewById(R.id.dolby_mongolia);
        infoStub = view.findViewById(R.id.dolby_info_stub);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (DolbyPlugin) presenter;
    }

    @Override
    public void onClick(View view) {
        if (view == infoButton) {
            if (isVip) {
                presenter.trackDolbyExplain("fullplayer.dbswtich", "dbswtich", "");
            } else {
                presenter.trackDolbyExplain("fullplayer.dobly_explain_switch_nonvip", "dobly_explain_switch_nonvip", explainMessage);
            }
            if (infoView != null) infoView.setVisibility(View.GONE);
            // If video info exists and its currentStreamType is not 99, this calls openDolby when
            // dolbyStreamType is non-empty. Otherwise it turns off auto quality, then stores and
            // applies quality 99, skipping the manager call when qualityManager is null.
            DolbyPlugin plugin = presenter;
            if (plugin.getPlayerContext().getPlayer().getVideoInfo() != null
                    && plugin.getPlayerContext().getPlayer().getVideoInfo().currentStreamType != 99) {
                if (!TextUtils.isEmpty(plugin.mPlayerContext.getPlayer().getVideoInfo().dolbyStreamType)) {
                    plugin.openDolby();
                } else {
                    VideoPreferences.setAutoSwitchQuality(false);
                    VideoPreferences.setVideoQuality(99);
                    if (plugin.qualityManager != null) {
                        plugin.qualityManager.setQuality(99);
                    }
                }
            } else if (!plugin.getPlayerContext().getPlayer().isPlaying()) {
                plugin.getPlayerContext().getPlayer().start();
            }
        } else if (view == infoCloseButton) {
            if (infoView != null) infoView.setVisibility(View.GONE);
            AbsPlugin plugin = presenter;
            if (!plugin.getPlayerContext().getPlayer().isPlaying()) {
                plugin.getPlayerContext().getPlayer().start();
            }
        }
    }

    public void setInfoButtonVisible(boolean visible) {
        // The flag is stored even before the button exists, and every StateTask run reapplies it
        // once the panel has been inflated.
        infoButtonVisible = visible;
        if (infoButton != null) {
            infoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Defaults vip to true and info to an empty string. Only state 3 reads these.
     */
    public void postState(int state) {
        handler.post(new StateTask(this, state, true, ""));
    }

    public void postStateWithInfo(int state, boolean vip, String info) {
        handler.post(new StateTask(this, state, vip, info));
    }
}
