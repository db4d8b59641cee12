/*
 * Lazily inflated side panel that lists selectable items for the plugin. On inflation it wires an
 * adapter whose item clicks post a SwitchEpisodeRunnable to the plugin's handler, asks the plugin
 * to fill the list, and makes a tap on the panel background close the panel and show the
 * half-screen controls. show and hide slide the panel in from or out to the right only on a real
 * visibility change, and in accessibility mode they move talkback focus. setPresenter must run
 * before inflation, because onInflate dereferences the presenter.
 */
package app.player.watchsomeone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.plugin.config.PluginConfig;
import app.log4.ViewUtils;
import app.player.helpers.ActionCallback;
import app.player.helpers.PlayerUtils3;
import app.player.util3.PlayerUtils;
import app.layer.ViewProvider;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class WatchSomeoneListView extends LazyInflatedView implements BaseView<BasePresenter> {
    public WatchSomeoneAdapter adapter;
    public View definitionLayout;
    public ListView listView;
    public WatchSomeonePlugin presenter;
    public View rootView;


    public WatchSomeoneListView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, PluginConfig pluginConfig) {
        super(context, viewProvider, layerId, R.layout.player2_watch_someone, (ViewPlaceholder) null, pluginConfig);
    }

    public WatchSomeoneListView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(context, viewProvider, layerId, R.layout.player2_watch_someone, viewPlaceholder, pluginConfig);
    }

    public void hide() {
        // Before inflation there is no view to hide or animate, so the call does nothing.
        if (isInflated) {
            // Visibility is read before super.hide changes it, so the slide-out runs only when the
            // panel was actually showing.
            boolean wasVisible = mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (wasVisible) {
                PlayerUtils.slideOutToRight(mInflatedView, null);
            }
            if (DeviceUtils.isAccessibilityMode() && this.presenter != null) {
                PlayerUtils.setTalkbackFocus(this.presenter.getPlayerContext());
            }
        }
    }

    public void onInflate(View view) {
        ViewUtils.prepareView(view);
        this.definitionLayout = view.findViewById(R.id.definition_list_layout);
        this.listView = (ListView) view.findViewById(R.id.watch_someone_list);
        this.adapter = new WatchSomeoneAdapter(this.mContext);
        this.listView.setAdapter(this.adapter);
        this.adapter.itemClickListener = new WatchSomeoneAdapter.ItemClickListener() {
            public void onItemClick(int position) {
                WatchSomeonePlugin plugin = WatchSomeoneListView.this.presenter;
                // The switch is posted, so it runs on the plugin's handler instead of inside the
                // adapter's callback.
                plugin.handler.post(new SwitchEpisodeRunnable(plugin, position));
            }
        };
        // Fills the list now that the adapter exists; the presenter must already be set at this
        // point.
        this.presenter.refreshWatchListView();
        this.mInflatedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WatchSomeoneListView.this.hide();
                if (WatchSomeoneListView.this.presenter != null) {
                    PlayerUtils3.showControlHalf(WatchSomeoneListView.this.presenter.mPlayerContext);
                }
            }
        });
        PlayerUtils.restoreTouchArea(this.definitionLayout);
        // The root view is looked up only in accessibility mode, so rootView stays null otherwise.
        if (DeviceUtils.isAccessibilityMode()) {
            this.rootView = view.findViewById(R.id.rootView);
            PlayerUtils.setupHalfScreenTalkView(this.rootView, new ActionCallback() {
                public void onAction() {
                    WatchSomeoneListView.this.hide();
                    if (WatchSomeoneListView.this.presenter != null) {
                        PlayerUtils3.showControlHalf(WatchSomeoneListView.this.presenter.mPlayerContext);
                    }
                }
            });
        }
    }

    public void setPresenter(BasePresenter basePresenter) {
        // The cast means any presenter other than WatchSomeonePlugin throws ClassCastException.
        this.presenter = (WatchSomeonePlugin) basePresenter;
    }

    public void show() {
        // Captured before super.show, so the slide-in runs only when the panel was hidden.
        boolean isShow = isShow();
        super.show();
        if (!isShow) {
            PlayerUtils.slideInFromRight(mInflatedView, null);
        }
        if (DeviceUtils.isAccessibilityMode() && this.presenter != null) {
            PlayerUtils.updateTalkbackFocus(this.presenter.getPlayerContext(), this.definitionLayout, "已打开只看他面板");
        }
    }
}
