/*
 * Lazily inflated overlay that holds a bubble text and a next-session layout for the plugin. The
 * tipText and nextSessionTipLayout fields exist only after onInflate, so every accessor checks
 * isInflated first. showTip posts a top tip through the player helper, and once it has done so it
 * does nothing until a caller clears tipShown. The main-looper handler carries the delayed hides.
 */
package app.player.watchsomeone;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.plugin.config.PluginConfig;
import app.player.helpers.PlayerHelper;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class WatchSomeoneTipView extends LazyInflatedView implements BaseView {
    /**
     * Bound to the main looper, so delayed hides posted here touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public RelativeLayout nextSessionTipLayout;
    public WatchSomeonePlugin presenter;
    public TextView tipText;
    public boolean tipShown = false;

    public WatchSomeoneTipView(Context context, ViewProvider<ViewGroup> viewProvider, String str, PluginConfig pluginConfig) {
        super(context, viewProvider, str, R.layout.watch_someone_tip, (ViewPlaceholder) null, pluginConfig);
    }

    public WatchSomeoneTipView(Context context, ViewProvider<ViewGroup> viewProvider, String str, ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(context, viewProvider, str, R.layout.watch_someone_tip, viewPlaceholder, pluginConfig);
    }

    public void hideTip() {
        hide();
        if (isInflated()) {
            // hide alone is not enough: tipText visibility is tracked separately, and isTipVisible
            // reads it.
            this.tipText.setVisibility(View.GONE);
        }
    }

    public boolean isTipVisible() {
        return isInflated() && this.tipText.getVisibility() == View.VISIBLE;
    }

    public void onInflate(View view) {
        this.tipText = (TextView) view.findViewById(R.id.plugin_watch_someone_tip_text);
        this.nextSessionTipLayout = (RelativeLayout) view.findViewById(R.id.plugin_watch_someone_next_session_tip_layout);
    }

    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (WatchSomeonePlugin) basePresenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Bridges the raw BaseView signature to the typed overload above.
        setPresenter((BasePresenter) presenter);
    }

    public void showTip(String str, int i) {
        Spanned charSequence;
        if (!this.tipShown) {
            show();
            if (isInflated() && !TextUtils.isEmpty(str)) {
                // Mode 0 builds the message that this episode's clips are finished and the next
                // episode's follow; mode 1 builds the message that there are no clips and the full
                // version is playing; any other mode leaves the text null but still marks the tip
                // shown.
                if (i == 0) {
                    charSequence = Html.fromHtml("本集" + str + "片段已播完，即将播放下集相关片段");
                } else if (i != 1) {
                    charSequence = null;
                } else {
                    charSequence = Html.fromHtml("本集无" + str + "片段, 已为您播放完整版");
                }
                // Set only when a tip is actually posted; an empty name or an uninflated view
                // leaves it false, so a later call can try again.
                this.tipShown = true;
                PlayerHelper.showTopTipFull(this.presenter.mPlayerContext, "watch_some_one_plugin", charSequence, -1, -1, 5000, false, null);
            }
        }
    }

    public boolean isNextSessionTipVisible() {
        return isInflated() && this.nextSessionTipLayout.getVisibility() == View.VISIBLE;
    }

    public void hideNextSessionTip() {
        hide();
        if (isInflated()) {
            this.nextSessionTipLayout.setVisibility(View.GONE);
        }
    }
}
